/*
 * Tests the password dialog on its own, with a fresh frame and mailbox but no router link, so any
 * command the dialog sends stays in the mailbox for the test to inspect. Each test opens the
 * dialog with user admin and password Secret. It drives the dialog with key events and clicks
 * dispatched on the event thread, then reads the fields, buttons and info text back on that
 * thread. The static helpers at the end wrap that event-thread access, and MainTest imports them.
 */
package dorvonex;

import static dorvonex.Main.FRAME;
import static dorvonex.Main.ROUTER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import dorvonex.Library.CMailBox;
import dorvonex.Library.MyBundle;
import dorvonex.Library.SureConnectFrame;

public class AdvSetPasswordTest
{
    private SureConnectFrame frame;
    private CMailBox mailBox;
    private AdvSetPassword dialog;

    @Before
    public void openDialog() throws Exception
    {
        // invokeAndWait makes the test thread wait until this setup has run on the event thread.
        onEdt(() ->
        {
            frame = new SureConnectFrame();
            mailBox = new CMailBox();
            dialog = new AdvSetPassword(frame, mailBox, ROUTER, FRAME);
            dialog.Set_UserName("admin");
            dialog.Set_Password("Secret");
            dialog.setVisible(true);
        });
        // Showing the dialog gives the first field the focus; wait for it to settle
        focus(dialog.jOldPasswordField);
    }

    @After
    public void close() throws Exception
    {
        // Window.dispose also disposes owned windows, and the dialog is owned by the frame, so
        // this closes both.
        onEdt(() -> frame.dispose());
    }

    @Test
    public void opensWithUserAndEmptyFieldsAndShowsEachFieldsInstruction() throws Exception
    {
        // The user name is expected as a label, matched by its exact text.
        assertNotNull(find(dialog.getContentPane(), JLabel.class, "admin"));
        assertEquals("", password(dialog.jOldPasswordField));
        assertEquals("", password(dialog.jNewPasswordField));
        assertEquals("", password(dialog.jRepeatPasswordField));
        assertFalse(dialog.jApplyButton.isEnabled());

        // Each change of focus is expected to replace the info text with that field's instruction.
        focus(dialog.jNewPasswordField);
        assertEquals(text("Adv_UP_EnterNewPassword"), info(dialog));
        focus(dialog.jRepeatPasswordField);
        assertEquals(text("Adv_UP_EnterRepeatPassword"), info(dialog));
        focus(dialog.jOldPasswordField);
        assertEquals(text("Adv_UP_EnterOldPassword"), info(dialog));
    }

    @Test
    public void applyIsEnabledOnlyWhileAllThreeFieldsHoldText() throws Exception
    {
        // With two fields filled Apply stays off; typing into the third turns it on.
        type(dialog.jOldPasswordField, "Secret");
        type(dialog.jNewPasswordField, "n");
        assertFalse(dialog.jApplyButton.isEnabled());
        type(dialog.jRepeatPasswordField, "n");
        assertTrue(dialog.jApplyButton.isEnabled());

        // One Backspace removes the only character, leaving the new field empty, and Apply is
        // expected to go off again.
        press(dialog.jNewPasswordField, KeyEvent.VK_BACK_SPACE);
        assertEquals("", password(dialog.jNewPasswordField));
        assertFalse(dialog.jApplyButton.isEnabled());
    }

    @Test
    public void applyRejectsWrongOldPasswordAndUnconfirmedRepeat() throws Exception
    {
        // Secrets differs from Secret by one letter, so the dialog is expected to refuse the
        // change itself: it clears only the old field and sends nothing, and the still-empty
        // ROUTER slot proves nothing was sent.
        fill(dialog, "Secrets", "newpass", "newpass");
        onEdt(() -> dialog.jApplyButton.doClick());
        assertEquals("", password(dialog.jOldPasswordField));
        assertEquals("newpass", password(dialog.jNewPasswordField));
        assertEquals(text("Adv_UP_InvalidUserPassword"), info(dialog));
        assertTrue(mailBox.canSend(ROUTER));

        // The old password passes in another case; the repeat differs from the new one
        type(dialog.jOldPasswordField, "SECRET");
        // One Backspace and an x turn the repeat newpass into newpasx, which differs from the new
        // field only in its last letter.
        press(dialog.jRepeatPasswordField, KeyEvent.VK_BACK_SPACE);
        type(dialog.jRepeatPasswordField, "x");
        onEdt(() -> dialog.jApplyButton.doClick());
        // Only the repeat is cleared; SECRET stays, since the dialog's own check ignores case.
        assertEquals("", password(dialog.jRepeatPasswordField));
        assertEquals("SECRET", password(dialog.jOldPasswordField));
        assertEquals("newpass", password(dialog.jNewPasswordField));
        assertEquals(text("Adv_UP_PasswordNotConfirmed"), info(dialog));
        assertTrue(mailBox.canSend(ROUTER));
    }

    @Test
    public void enterInFieldOfSixteenCharactersSubmitsNothing() throws Exception
    {
        // sixteen-letters! has 16 characters. The dialog is expected to send nothing and stay
        // editable here, unlike the 15-character case in the next test.
        fill(dialog, "Secret", "sixteen-letters!", "sixteen-letters!");
        press(dialog.jRepeatPasswordField, KeyEvent.VK_ENTER);
        assertTrue(mailBox.canSend(ROUTER));
        assertTrue(dialog.jRepeatPasswordField.isEnabled());
    }

    @Test
    public void validApplySendsOneMessageAndLocksTheDialogWhilePending() throws Exception
    {
        fill(dialog, "Secret", "fifteen-letters", "fifteen-letters");
        // Enter in the repeat field is expected to submit, as Apply does.
        press(dialog.jRepeatPasswordField, KeyEvent.VK_ENTER);

        AbstractButton jCancelButton = cancelButton(dialog);
        assertFalse(dialog.jOldPasswordField.isEnabled());
        assertFalse(dialog.jNewPasswordField.isEnabled());
        assertFalse(dialog.jRepeatPasswordField.isEnabled());
        assertFalse(dialog.jApplyButton.isEnabled());
        assertFalse(jCancelButton.isEnabled());
        assertEquals(text("RouterAccessInstructWait20Msg"), info(dialog));

        // While the command waits for an answer, Enter on Cancel, a click on it and a
        // window-closing event are all expected to leave the dialog open with its fields
        // unchanged.
        press((JComponent)jCancelButton, KeyEvent.VK_ENTER);
        onEdt(() ->
        {
            jCancelButton.doClick();
            dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
        });
        assertTrue(dialog.isVisible());
        assertEquals("Secret", password(dialog.jOldPasswordField));

        // No link thread runs here, so the message is still in the slot; receive takes it out,
        // which the last assertion checks.
        CMailBox.Message message = mailBox.receive(ROUTER);
        // Code 1536 with the data ordered user, old password, user, new password is the form the
        // router's execute accepts.
        assertEquals(1536, message.m_nCmd);
        assertEquals(FRAME, message.m_nFrom);
        assertEquals(Arrays.asList("admin", "Secret", "admin", "fifteen-letters"), message.data);
        assertTrue(mailBox.canSend(ROUTER));
    }

    @Test
    public void cancelHidesTheDialogAndClearsTheFields() throws Exception
    {
        fill(dialog, "Secret", "n", "n");
        onEdt(() -> cancelButton(dialog).doClick());
        assertFalse(dialog.isVisible());
        assertEquals("", password(dialog.jOldPasswordField));
        assertEquals("", password(dialog.jNewPasswordField));
        assertEquals("", password(dialog.jRepeatPasswordField));
    }

    //--------------------------------------------------------------------------
    // Helpers, shared with MainTest
    //--------------------------------------------------------------------------
    static <T> T onEdt(Callable<T> call) throws Exception
    {
        // invokeLater with FutureTask.get brings the callable's value back to the test thread; get
        // wraps any exception the callable throws in ExecutionException, and it would block for
        // good if called on the event thread itself.
        FutureTask<T> task = new FutureTask<>(call);
        SwingUtilities.invokeLater(task);
        return task.get();
    }

    static void onEdt(Runnable run) throws Exception
    {
        // invokeAndWait throws when called from the event thread, so both onEdt helpers are for
        // the test thread only.
        SwingUtilities.invokeAndWait(run);
    }

    static AbstractButton cancelButton(AdvSetPassword dialog)
    {
        // Matched by the bundle's Cancel text among the content pane's direct children.
        return find(dialog.getContentPane(), AbstractButton.class, text("Adv_UP_Cancel"));
    }

    static String text(String strKey)
    {
        return MyBundle.getString(strKey);
    }

    static String info(AdvSetPassword dialog) throws Exception
    {
        // A null text takes the first JTextPane among the direct children, whatever its text.
        return onEdt(() -> find(dialog.getContentPane(), JTextPane.class, null).getText());
    }

    // The first component of that class in the container, with that text where strText is not null
    static <T extends Component> T find(Container container, Class<T> type, String strText)
    {
        // Only direct children are searched, not nested containers. Only labels and buttons have a
        // text to match, so a text given for any other class never matches.
        for(Component c : container.getComponents())
        {
            String strShown = (c instanceof JLabel) ? ((JLabel)c).getText()
                : (c instanceof AbstractButton) ? ((AbstractButton)c).getText() : null;
            if(type.isInstance(c) && (strText == null || strText.equals(strShown)))
            {
                return type.cast(c);
            }
        }
        // Null when nothing matches, which the assertNotNull in the first test relies on.
        return null;
    }

    // Each character reaches the component as a user's key press, typed key and release
    static void type(JComponent c, String strKeys) throws Exception
    {
        for(char ch : strKeys.toCharArray())
        {
            // The pressed and released events need a key code taken from the character. The typed
            // event carries the character with VK_UNDEFINED, since a KEY_TYPED KeyEvent with any
            // other key code is rejected.
            int nCode = KeyEvent.getExtendedKeyCodeForChar(ch);
            key(c, KeyEvent.KEY_PRESSED, nCode, ch);
            key(c, KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, ch);
            key(c, KeyEvent.KEY_RELEASED, nCode, ch);
        }
    }

    static void fill(AdvSetPassword dialog, String strOld, String strNew, String strRepeat)
        throws Exception
    {
        // The fields are filled in screen order, old then new then repeat.
        type(dialog.jOldPasswordField, strOld);
        type(dialog.jNewPasswordField, strNew);
        type(dialog.jRepeatPasswordField, strRepeat);
    }

    // A key without a character, such as Enter or Backspace, pressed and released
    static void press(JComponent c, int nCode) throws Exception
    {
        key(c, KeyEvent.KEY_PRESSED, nCode, KeyEvent.CHAR_UNDEFINED);
        key(c, KeyEvent.KEY_RELEASED, nCode, KeyEvent.CHAR_UNDEFINED);
    }

    private static void key(JComponent c, int nId, int nCode, char ch) throws Exception
    {
        // Modifiers are 0, so no Shift is set even for capitals; the character itself still comes
        // with the event.
        onEdt(() -> c.dispatchEvent(new KeyEvent(c, nId, System.currentTimeMillis(), 0, nCode, ch)));
    }

    static String password(JPasswordField field) throws Exception
    {
        // getPassword gives a char array; turning it into a String lets assertEquals compare it
        // with a text.
        return onEdt(() -> String.valueOf(field.getPassword()));
    }

    static void focus(JComponent field) throws Exception
    {
        // Asked again while another window that was just shown takes the focus first
        for(int i = 0; i < 50 && !onEdt(() -> field.isFocusOwner()); i++)
        {
            // At most 50 tries 50 ms apart, about 2.5 seconds, before the assertion below fails.
            onEdt(() -> field.requestFocus());
            Thread.sleep(50);
        }
        assertTrue(onEdt(() -> field.isFocusOwner()));
    }
}
