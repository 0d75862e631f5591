/*
 * Starts the program on the Swing event thread. It builds the main window with one button that
 * opens the password dialog, creates the router object from the login arguments, and starts a
 * background thread that takes the dialog's commands off a shared mailbox and hands them to the
 * router. The dialog and the link share one mailbox and the ROUTER number, which is how a command
 * the dialog sends reaches the link.
 */
package dorvonex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import dorvonex.Library.CMailBox;
import dorvonex.Library.MyButton;
import dorvonex.Library.MyToolkit;
import dorvonex.Library.SureConnectFrame;
import router.Router;

//==============================================================================
// Class Main: starts the program. Arguments: the router login's user name and
// password, admin and admin when left out.
//==============================================================================
public class Main
{
    // Mailbox numbers of the router and of the main window
    static final int ROUTER = 1;
    static final int FRAME  = 0;

    SureConnectFrame frame;
    Router router;
    AdvSetPassword dialog;

    public static void main(final String[] args)
    {
        // Swing components are built on the event dispatch thread, so start runs there and not on
        // the main thread.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                start(args);
            }
        });
    }

    //--------------------------------------------------------------------------
    // Build and show the main window, the password dialog and the router link
    //--------------------------------------------------------------------------
    static Main start(String[] args)
    {
        // With no arguments both values default; with one argument only the password defaults, so
        // ["root"] gives root and admin.
        String strUser = (args.length > 0) ? args[0] : "admin";
        String strPass = (args.length > 1) ? args[1] : "admin";
        final Main main = new Main();
        CMailBox mailBox = new CMailBox();

        main.frame = new SureConnectFrame();
        // The router and the dialog get the same user and password, so the old password the dialog
        // checks is the one the router accepts.
        main.router = new Router(strUser, strPass);
        main.dialog = new AdvSetPassword(main.frame, mailBox, ROUTER, FRAME);
        main.dialog.Set_UserName(strUser);
        main.dialog.Set_Password(strPass);

        MyButton jPasswordButton = new MyButton(0, 0, 200, 40, "PasswordSettingsMsg", "", true);
        jPasswordButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                main.dialog.setVisible(true);
            }
        });
        main.frame.getContentPane().add(jPasswordButton);
        main.frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        main.frame.setSize(300, 120);
        MyToolkit.centerWindow(main.frame);
        main.frame.setVisible(true);

        // The link thread is a daemon, so closing the frame with EXIT_ON_CLOSE ends the program
        // while the link still waits on the mailbox.
        new RouterLink(mailBox, ROUTER, main.frame, main.router, main.dialog).start();
        // Returned so that tests can reach the frame, the router and the dialog.
        return main;
    }
}
