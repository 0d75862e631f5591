/*
 * Runs the whole path: Main.start wires the mailbox, the link thread and the router, and the
 * frame's button opens the dialog. Each test types a change, applies it and polls until the
 * router's answer shows in the dialog. The link thread answers on its own thread, so
 * changePassword waits for the info text and not for the click. The router starts with admin and
 * Secret, the arguments given to start.
 */
package dorvonex;

import static dorvonex.AdvSetPasswordTest.cancelButton;
import static dorvonex.AdvSetPasswordTest.fill;
import static dorvonex.AdvSetPasswordTest.find;
import static dorvonex.AdvSetPasswordTest.focus;
import static dorvonex.AdvSetPasswordTest.info;
import static dorvonex.AdvSetPasswordTest.onEdt;
import static dorvonex.AdvSetPasswordTest.password;
import static dorvonex.AdvSetPasswordTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.AbstractButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// Through the start's wiring: the main window, the router link and the router stand-in
public class MainTest
{
    private Main main;

    @Before
    public void startAndOpenTheDialog() throws Exception
    {
        main = onEdt(() -> Main.start(new String[] {"admin", "Secret"}));
        // Clicks the main window's button, as a user would, to open the dialog.
        onEdt(() -> find(main.frame.getContentPane(), AbstractButton.class,
                         text("PasswordSettingsMsg")).doClick());
        focus(main.dialog.jOldPasswordField);
    }

    @After
    public void close() throws Exception
    {
        onEdt(() -> main.frame.dispose());
    }

    @Test
    public void routerTakesTheNewPassword() throws Exception
    {
        changePassword("Secret", "Adv_UP_ExitBox");
        // After the change to newpass, calling the router directly with newpass as the old
        // password succeeds, which shows the router stored it.
        Vector<String> data = new Vector<>(Arrays.asList("admin", "newpass", "admin", "other"));
        assertTrue(main.router.execute(1536, data));
        // The dialog is also expected to have taken newpass as its own password, with Exit shown
        // instead of Apply and Cancel.
        assertEquals("newpass", main.dialog.Get_Password());
        assertTrue(main.dialog.jExitButton.isVisible());
        assertFalse(main.dialog.jApplyButton.isVisible());
        assertFalse(cancelButton(main.dialog).isVisible());
        // The link clears the flag in the same event-thread task that shows the answer, so it is
        // already false when the info text matches.
        assertFalse(main.frame.isWaitingCMD());
    }

    @Test
    public void routerRefusesTheOldPasswordInAnotherCase() throws Exception
    {
        // The router compares passwords with equals, so it refuses SECRET even though the dialog's
        // own check let it through. The dialog is then expected to clear all three fields and
        // enable them again.
        changePassword("SECRET", "Adv_UP_Failure");
        assertEquals("", password(main.dialog.jOldPasswordField));
        assertEquals("", password(main.dialog.jNewPasswordField));
        assertEquals("", password(main.dialog.jRepeatPasswordField));
        assertTrue(main.dialog.jOldPasswordField.isEnabled());
        assertTrue(main.dialog.jNewPasswordField.isEnabled());
        assertTrue(main.dialog.jRepeatPasswordField.isEnabled());
        assertTrue(cancelButton(main.dialog).isEnabled());
    }

    @Test
    public void exitHidesTheDialogAndRestoresIt() throws Exception
    {
        changePassword("Secret", "Adv_UP_ExitBox");
        // Exit is expected to hide the dialog and set Apply, Cancel and the first instruction back
        // for the next opening.
        onEdt(() -> main.dialog.jExitButton.doClick());
        assertFalse(main.dialog.isVisible());
        assertTrue(main.dialog.jApplyButton.isVisible());
        assertTrue(cancelButton(main.dialog).isVisible());
        assertFalse(main.dialog.jExitButton.isVisible());
        assertEquals(text("Adv_UP_EnterOldUser"), info(main.dialog));
    }

    // Types the old password and newpass twice, applies, and waits for the router's answer
    private void changePassword(String strOld, String strAnswerKey) throws Exception
    {
        fill(main.dialog, strOld, "newpass", "newpass");
        onEdt(() -> main.dialog.jApplyButton.doClick());
        // At most 250 polls 20 ms apart, about 5 seconds, for the link thread's answer to reach
        // the info text.
        for(int i = 0; i < 250 && !text(strAnswerKey).equals(info(main.dialog)); i++)
        {
            Thread.sleep(20);
        }
        // Fails with the last info text if the answer never came.
        assertEquals(text(strAnswerKey), info(main.dialog));
    }
}
