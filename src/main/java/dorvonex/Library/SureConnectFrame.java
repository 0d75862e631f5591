package dorvonex.Library;

import javax.swing.JFrame;

//==============================================================================
// Class SureConnectFrame: the program's main window
//==============================================================================
public class SureConnectFrame extends JFrame
{
    // True while a command sent to the router still waits for its answer
    private volatile boolean bWaitingCMD = false;

    public boolean isWaitingCMD()
    {
        return bWaitingCMD;
    }
    public void Set_WaitingCMD(boolean bWaiting)
    {
        bWaitingCMD = bWaiting;
    }
}
