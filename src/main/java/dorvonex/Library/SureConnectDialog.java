package dorvonex.Library;

import javax.swing.JDialog;
import javax.swing.JTextPane;

//==============================================================================
// Class SureConnectDialog: the base of the program's dialogs
//==============================================================================
public class SureConnectDialog extends JDialog
{
    // How far each dialog's layout is shifted down from the top of its content pane
    protected static final int COORD_TY = 4;

    // The info pane; each dialog places, styles and fills it itself
    protected JTextPane jInfoTextPane1 = new JTextPane();

    public SureConnectDialog(SureConnectFrame frame)
    {
        super(frame);
    }
}
