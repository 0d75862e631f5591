package dorvonex.Library;

import javax.swing.JButton;

//==============================================================================
// Class MyButton: a button placed at absolute bounds, with its texts from MyBundle
//==============================================================================
public class MyButton extends JButton
{
    // strAcceleratorKey names the bundle's mnemonic letter; an empty name means none
    public MyButton(int nX, int nY, int nWidth, int nHeight, String strTextKey,
                    String strAcceleratorKey, boolean bEnabled)
    {
        super(MyBundle.getString(strTextKey));
        setBounds(nX, nY, nWidth, nHeight);
        if(strAcceleratorKey.length() > 0)
        {
            setMnemonic(MyBundle.getString(strAcceleratorKey).charAt(0));
        }
        setEnabled(bEnabled);
    }
}
