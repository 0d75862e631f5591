package dorvonex;

import javax.swing.SwingUtilities;

import dorvonex.Library.CMailBox;
import dorvonex.Library.SureConnectFrame;
import router.Router;

//==============================================================================
// Class RouterLink: takes the dialog's commands off the mailbox, hands them to
// the router and gives its answer back to the dialog
//==============================================================================
public class RouterLink extends Thread
{
    private CMailBox mailBox;
    private int m_nRouter;
    private SureConnectFrame frame;
    private Router router;
    private AdvSetPassword dialog;

    public RouterLink(CMailBox mailBox, int nRouter, SureConnectFrame frame, Router router,
                      AdvSetPassword dialog)
    {
        this.mailBox = mailBox;
        m_nRouter = nRouter;
        this.frame = frame;
        this.router = router;
        this.dialog = dialog;
        setDaemon(true);
    }

    public void run()
    {
        try
        {
            while(true)
            {
                CMailBox.Message message;

                // The sender's notify wakes this wait. The frame is marked as waiting while
                // the mailbox is still held, so no other command is sent meanwhile.
                synchronized(mailBox)
                {
                    while(mailBox.canSend(m_nRouter))
                    {
                        mailBox.wait();
                    }
                    message = mailBox.receive(m_nRouter);
                    frame.Set_WaitingCMD(true);
                }

                final boolean bAccepted = router.execute(message.m_nCmd, message.data);

                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        if(bAccepted)
                        {
                            dialog.confirmSuccess();
                        }
                        else
                        {
                            dialog.confirmFailure();
                        }
                        frame.Set_WaitingCMD(false);
                    }
                });
            }
        }
        catch(InterruptedException e)
        {
            System.out.println("Router link interrupted");
        }
    }
}
