/*
 * A password-change dialog that shows the user name given through Set_UserName and collects the
 * old password, the new one and a repeat of the new one. Every key event re-checks the fields, and
 * Apply is enabled only while the user name and all three fields are non-empty. On Apply the input
 * is checked, the controls are locked, and a four-element message is posted to a shared CMailBox
 * under its monitor once the mailbox can send to m_nTo and the parent frame is not waiting for a
 * command. Outside code reports the outcome through confirmSuccess or confirmFailure, and both of
 * these unlock the close box. bFocusSynchro is shared by the three focus listeners so that a focus
 * change the code requests does not overwrite the message shown with it.
 */
package dorvonex;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

import dorvonex.Library.CMailBox;
import dorvonex.Library.MyBundle;
import dorvonex.Library.MyButton;
import dorvonex.Library.MyToolkit;
import dorvonex.Library.SureConnectDialog;
import dorvonex.Library.SureConnectFrame;

//==============================================================================
// Class AdvSetPassword
//==============================================================================
public class AdvSetPassword extends SureConnectDialog
{
    private JLabel lblUser = new JLabel(MyBundle.getString("Adv_UP_OldUser"));
    /**
     * Bold read-only label that displays strLog; it is refreshed only by Set_UserName and by the
     * data initialisation in jbInit.
     */
    private JLabel txtUser = new JLabel();

    private JLabel lblPasswordOld = new JLabel(MyBundle.getString("Adv_UP_OldPassword"));
    JPasswordField jOldPasswordField = new JPasswordField();

    private JLabel lblPasswordNew = new JLabel(MyBundle.getString("Adv_UP_NewPassword"));
    JPasswordField jNewPasswordField = new JPasswordField();
    private JLabel lblPasswordRepeat = new JLabel(MyBundle.getString("Adv_UP_RepeatPassword"));
    JPasswordField jRepeatPasswordField = new JPasswordField();

    /**
     * Apply and Exit share the same bounds, so only one is visible at a time: Exit starts hidden,
     * confirmSuccess swaps it in, and jExitButton_action swaps Apply and Cancel back.
     */
    MyButton jApplyButton;
    private  MyButton jCancelButton;
    MyButton jExitButton;

    /**
     * Current password as known to the dialog: set through Set_Password and replaced by the new
     * password in confirmSuccess. An empty value skips the old-password check in
     * jApplyButton_action. strLog holds the user name from Set_UserName.
     */
    private String strPass = null;
    private String strLog  = null;

    /**
     * Set to true just before a code-driven requestFocus. The next focusGained on any of the three
     * password fields clears it and returns without changing the info text, so the message written
     * alongside the focus request stays visible. confirmSuccess sets it while focusing the Exit
     * button, which has no such listener, so the flag stays set until a password field next gains
     * focus.
     */
    boolean bFocusSynchro = false;

    /**
     * The mailbox is both the message channel and the lock that jApplyButton_action waits on.
     * m_nTo and m_nFrom are the destination and sender ids passed to sendMessage, and parent is
     * polled through isWaitingCMD.
     */
    private CMailBox mailBox;
    private int m_nTo;
    private int m_nFrom;
    private SureConnectFrame parent;

    public AdvSetPassword(SureConnectFrame frame, CMailBox mailBox, int nTo, int nFrom)
    {
        // Stores the collaborators, fixes the window at 380 by 330 and centres it. An exception
        // thrown by jbInit is printed rather than rethrown, so the constructor still returns if
        // the layout fails part way.
        super(frame);
        this.parent = frame;
        m_nTo = nTo;
        this.mailBox = mailBox;
        m_nFrom = nFrom;

        setTitle(MyBundle.getString("PasswordSettingsMsg"));
        setSize(380, 330);
        MyToolkit.centerWindow(this);

        //Initialize components
        try { jbInit();}
        catch(Exception e) { e.printStackTrace();}
    }
    //--------------------------------------------------------------------------
    // Initialize Component
    //--------------------------------------------------------------------------
    private void jbInit() throws Exception
    {
        // With a null layout every component must be placed with setBounds. COORD_TY comes from
        // the base class and is added to every y coordinate.
        getContentPane().setLayout(null);

        //------------------------------------------------------------------
        // Initialize components
        //------------------------------------------------------------------
        lblUser.setBounds(10, 4+COORD_TY, 200, 16);
        // Labels sit in the left column at x 10 and inputs in the right column at x 226; password
        // rows are 40 pixels apart, starting 44 below the user row.
        txtUser.setBounds(226, 4+COORD_TY, 124, 16);
        lblPasswordOld.setBounds(10, 48+COORD_TY, 200, 16);
        jOldPasswordField.setBounds(226, 44+COORD_TY, 124, 24);
        lblPasswordNew.setBounds(10, 88+COORD_TY, 200, 16);
        jNewPasswordField.setBounds(226, 84+COORD_TY, 124, 24);
        lblPasswordRepeat.setBounds(10, 128+COORD_TY, 200, 16);
        jRepeatPasswordField.setBounds(226, 124+COORD_TY, 124, 24);

        // jInfoTextPane1 is inherited from the base class and is the single place where
        // instructions and error messages appear.
        jInfoTextPane1.setBounds(10, 172+COORD_TY, 200, 106);

        jApplyButton  = new MyButton(226, 172+COORD_TY, 124, 24, "Adv_UP_Apply",
                                     "Adv_UP_ApplyAccelerator", false);
        // Cancel sits one button height plus a 12-pixel gap below Apply: 172 + 24 + 12 = 208 plus
        // COORD_TY.
        jCancelButton = new MyButton(226, 172+COORD_TY +24+12, 124, 24, "Adv_UP_Cancel", "", true);
        jExitButton   = new MyButton(226, 172+COORD_TY, 124, 24, "Adv_UP_Exit",
                                     "Adv_UP_ExitAccelerator", true);

        //------------------------------------------------------------------
        // Set Properties
        //------------------------------------------------------------------
        getContentPane().setBackground(MyBundle.getColor("DialogBoxBG"));

        // A null font makes the label inherit the font of its container; only the user name is
        // given a bold variant.
        lblUser.setFont(null);
        txtUser.setFont(MyToolkit.deriveFont(getContentPane().getFont(), Font.BOLD));

        lblPasswordOld.setFont(null);
        // setLabelFor ties each caption to its field so that accessibility and label mnemonics
        // target the field.
        lblPasswordOld.setLabelFor(jOldPasswordField);
        lblPasswordNew.setFont(null);
        lblPasswordNew.setLabelFor(jNewPasswordField);
        lblPasswordRepeat.setFont(null);
        lblPasswordRepeat.setLabelFor(jRepeatPasswordField);

        // Apply starts disabled; AllFields_TextCheck enables it only once the user name and all
        // three fields hold text.
        jApplyButton.setEnabled(false);
        jExitButton.setVisible(false);

        // The info pane is for display only: it is disabled, not editable, and drawn with a
        // lowered bevel.
        jInfoTextPane1.setEnabled(false);
        Border aBorder = BorderFactory.createBevelBorder(BevelBorder.LOWERED,
                                                         Color.lightGray, Color.darkGray,
                                                         Color.lightGray, Color.white);
        jInfoTextPane1.setBorder(aBorder);
        jInfoTextPane1.setEditable(false);
        jInfoTextPane1.setText(MyBundle.getString("Adv_UP_EnterOldUser"));
        //------------------------------------------------------------------
        // Add components to container
        //------------------------------------------------------------------
        this.getContentPane().add(lblUser, null);
        this.getContentPane().add(txtUser, null);
        this.getContentPane().add(lblPasswordOld, null);
        this.getContentPane().add(jOldPasswordField, null);
        this.getContentPane().add(lblPasswordNew, null);
        this.getContentPane().add(jNewPasswordField, null);
        this.getContentPane().add(lblPasswordRepeat, null);
        this.getContentPane().add(jRepeatPasswordField, null);

        this.getContentPane().add(jInfoTextPane1, null);
        this.getContentPane().add(this.jApplyButton, null);
        this.getContentPane().add(jCancelButton, null);
        this.getContentPane().add(this.jExitButton, null);

        //------------------------------------------------------------------
        // add listeners
        //------------------------------------------------------------------
        jOldPasswordField.addFocusListener(new FocusListener()
        {
            public void focusGained(FocusEvent e)
            {
                // A pending code-driven focus request consumes the flag here instead of replacing
                // the info text. Otherwise the helper is called and the instruction is then set
                // unconditionally, so it also appears when the field is disabled.
                if(bFocusSynchro)
                {
                    bFocusSynchro = false;
                    return;
                }

                jOldPasswordField_focusGained(e);
                jInfoTextPane1.setText(MyBundle.getString("Adv_UP_EnterOldPassword"));
            }
            public void focusLost(FocusEvent e)
            {
            }
        });
        jNewPasswordField.addFocusListener(new FocusListener()
        {
            public void focusGained(FocusEvent e)
            {
                if(bFocusSynchro)
                {
                    bFocusSynchro = false;
                    return;
                }

                jNewPasswordField_focusGained(e);
                jInfoTextPane1.setText(MyBundle.getString("Adv_UP_EnterNewPassword"));
            }
            public void focusLost(FocusEvent e)
            {
            }
        });

        jRepeatPasswordField.addFocusListener(new FocusListener()
        {
            public void focusGained(FocusEvent e)
            {
                if(bFocusSynchro)
                {
                    bFocusSynchro = false;
                    return;
                }

                jRepeatPasswordField_focusGained(e);
                jInfoTextPane1.setText(MyBundle.getString("Adv_UP_EnterRepeatPassword"));
            }
            public void focusLost(FocusEvent e)
            {
            }
        });
        // Each key listener re-evaluates Apply on every typed, pressed and released event. The
        // old-password and repeat listeners also refresh their instruction on key press, passing
        // null because the helpers never read the event.
        jOldPasswordField.addKeyListener(new KeyAdapter()
        {
            public void keyTyped(KeyEvent e)
            {
                AllFields_TextCheck();
                IsValidPassword(jOldPasswordField);
             }

            public void keyPressed(KeyEvent e)
            {
                jOldPasswordField_focusGained(null);
                AllFields_TextCheck();
                IsValidPassword(jOldPasswordField);
            }

            public void keyReleased(KeyEvent e)
            {
                AllFields_TextCheck();
                // On release the field already holds the edited text. Enter submits only when that
                // text is 15 characters or fewer and Apply is enabled; a 16-character entry makes
                // Enter here do nothing.
                if(!IsValidPassword(jOldPasswordField))
                {
                    return;
                }

                if((e.getKeyCode() == KeyEvent.VK_ENTER) && jApplyButton.isEnabled())
                {
                    jApplyButton_action();
                    return;
                }
            }
        });

        // This listener, unlike the old and repeat ones, does not refresh the field instruction on
        // key press.
        jNewPasswordField.addKeyListener(new KeyListener()
        {
            public void keyTyped(KeyEvent e)
            {
                AllFields_TextCheck();
                IsValidPassword(jNewPasswordField);
             }

            public void keyPressed(KeyEvent e)
            {
                AllFields_TextCheck();
                IsValidPassword(jNewPasswordField);
            }

            public void keyReleased(KeyEvent e)
            {
                AllFields_TextCheck();
                if(!IsValidPassword(jNewPasswordField))
                {
                    return;
                }

                if((e.getKeyCode() == KeyEvent.VK_ENTER) && jApplyButton.isEnabled())
                {
                    jApplyButton_action();
                    return;
                }
            }
        });

        jRepeatPasswordField.addKeyListener(new KeyListener()
        {
            public void keyTyped(KeyEvent e)
            {
                AllFields_TextCheck();
                IsValidPassword(jRepeatPasswordField);
             }

            public void keyPressed(KeyEvent e)
            {
                jRepeatPasswordField_focusGained(null);
                AllFields_TextCheck();
                IsValidPassword(jRepeatPasswordField);
            }

            public void keyReleased(KeyEvent e)
            {
                AllFields_TextCheck();
                if(!IsValidPassword(jRepeatPasswordField))
                {
                    return;
                }

                if((e.getKeyCode() == KeyEvent.VK_ENTER) && jApplyButton.isEnabled())
                {
                    jApplyButton_action();
                    return;
                }
            }
        });
        // Enter on a focused button acts on key release. The Apply and Cancel handlers check their
        // own enabled state, so a disabled button ignores Enter.
        jApplyButton.addKeyListener(new KeyListener()
        {
            public void keyTyped(KeyEvent e) {}
            public void keyPressed(KeyEvent e) {}

            public void keyReleased(KeyEvent e)
            {
                if(e.getKeyCode()==KeyEvent.VK_ENTER)
                {
                    jApplyButton_action();
                    return;
                }
            }
        });
        jCancelButton.addKeyListener(new KeyListener()
        {
            public void keyTyped(KeyEvent e) {}
            public void keyPressed(KeyEvent e) {}

            public void keyReleased(KeyEvent e)
            {
                if(e.getKeyCode()==KeyEvent.VK_ENTER)
                {
                    jCancelButton_action();
                }
            }
        });
        jExitButton.addKeyListener(new KeyListener()
        {
            public void keyTyped(KeyEvent e) {}
            public void keyPressed(KeyEvent e) {}

            public void keyReleased(KeyEvent e)
            {
                if(e.getKeyCode()==KeyEvent.VK_ENTER)
                {
                    jExitButton_action();
                }
            }
        });
        // Mouse clicks and keyboard activation arrive here, and each listener checks the button is
        // enabled before acting.
        jApplyButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                if(jApplyButton.isEnabled())
                {
                    jApplyButton_action();
                }
            }
        });
        jCancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                if(jCancelButton.isEnabled())
                {
                    jCancelButton_action();
                }
            }
        });
        jExitButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                if(jExitButton.isEnabled())
                {
                    jExitButton_action();
                }
            }
        });

        //------------------------------------------------------------------
        // Initialize data
        //------------------------------------------------------------------
        txtUser.setText(strLog);
        jOldPasswordField.setText("");
        jNewPasswordField.setText("");
        jRepeatPasswordField.setText("");

        // Enables the fields and Cancel. AllFields_TextCheck then treats the null user name as
        // empty, so Apply stays disabled.
        enableControls(true);

        // Closing the window takes the Cancel path, so the fields are cleared and re-enabled the
        // same way as with the Cancel button.
        addWindowListener( new WindowAdapter()
        {
            public void windowClosing( WindowEvent e )
            {
               	jCancelButton_action();
            }
        });
    }

    //--------------------------------------------------------------------------
    // reconocedor de password válido
    //--------------------------------------------------------------------------
    public static boolean IsValidPassword(JPasswordField password)
    {
    	String strPass;

        strPass = new String(password.getPassword());
        if(strPass == null)
        {
            return false;
        }

        // Only the length limit rejects: 15 characters returns true and 16 returns false. An empty
        // field passes here, so emptiness is left to AllFields_TextCheck and jApplyButton_action.
        if(strPass.length() > 15)
        {
            return false;
        }

        return true;
    }

    //--------------------------------------------------------------------------
    // Show the instruction for the field if it is enabled
    //--------------------------------------------------------------------------
    final void jOldPasswordField_focusGained(FocusEvent e)
    {
        // Shows the instruction only while the field is enabled. The event argument is not read,
        // which lets the key listeners pass null.
        if(jOldPasswordField.isEnabled())
        {
            jInfoTextPane1.setText(MyBundle.getString("Adv_UP_EnterOldPassword"));
        }
    }
    final void jNewPasswordField_focusGained(FocusEvent e)
    {
        if(jNewPasswordField.isEnabled())
        {
            jInfoTextPane1.setText(MyBundle.getString("Adv_UP_EnterNewPassword"));
        }
    }
    final void jRepeatPasswordField_focusGained(FocusEvent e)
    {
        if(jRepeatPasswordField.isEnabled())
        {
            jInfoTextPane1.setText(MyBundle.getString("Adv_UP_EnterRepeatPassword"));
        }
    }

    //--------------------------------------------------------------------------
    // Asignación de variables definidas o externas al objeto
    //--------------------------------------------------------------------------
    public void Set_UserName(String strUsername)
    {
        // Stores the name and shows it at once. jApplyButton_action reads the length of strLog, so
        // this should be called before Apply can be pressed.
        strLog = strUsername;

        txtUser.setText(strLog);
    }
    public void Set_Password(String strPassword)
    {
        // The stored value is what the old-password field is compared against. jApplyButton_action
        // reads its length, so set it before Apply can be pressed.
        strPass = strPassword;
    }

    public String Get_UserName()
    {
        return strLog;
    }
    public String Get_Password()
    {
        return strPass;
    }
    //--------------------------------------------------------------------------
    // Validate the fields and send the new password to the router
    //--------------------------------------------------------------------------
    void jApplyButton_action()
    {
        String  strPassNewCfg;
        String  strPassOld;
        String  strPassRepeat;
        Vector  vData = null;

        // The Enter handlers of the three fields check the enabled state before calling, and this
        // guard repeats that check so every path has it.
        if(!jApplyButton.isEnabled())
        {
            return;
        }

        strPassOld    = new String(jOldPasswordField.getPassword());
        strPassNewCfg = new String(jNewPasswordField.getPassword());
        strPassRepeat = new String(jRepeatPasswordField.getPassword());

        // Checks run in a fixed order: user name, empty new password, old password, then repeat.
        // The first failure writes its message and returns without sending.
        if(strLog.length() == 0)
        {
            jInfoTextPane1.setText(MyBundle.getString("Adv_UP_UserEmpty"));
            return;
        }
        if(strPassNewCfg.length() == 0)
        {
            // An empty new password clears the repeat field, and AllFields_TextCheck then disables
            // Apply because a field is now empty.
            jRepeatPasswordField.setText("");
            jRepeatPasswordField.setCaretPosition(0);
            AllFields_TextCheck();
            jInfoTextPane1.setText(MyBundle.getString("Adv_UP_PasswordEmpty"));
            return;
        }
        // The old password is checked only when a stored password exists, using
        // MyToolkit.compareToIgnoreCase, where a nonzero result counts as a mismatch. With strPass
        // empty, any old-password text is accepted.
        if((strPass.length() > 0) &&
            (MyToolkit.compareToIgnoreCase(strPass, strPassOld) != 0))
        {
            jOldPasswordField.setText("");
            jOldPasswordField.setCaretPosition(0);
            AllFields_TextCheck();
            // requestFocus delivers its focus event later, after the error text below has been
            // set. The flag makes the field's focus listener skip its instruction so the error
            // stays visible.
            bFocusSynchro = true;
            jOldPasswordField.requestFocus();
            jInfoTextPane1.setText(MyBundle.getString("Adv_UP_InvalidUserPassword"));
            return;
        }
        if(MyToolkit.compareToIgnoreCase(strPassNewCfg, strPassRepeat) != 0)
        {
            jRepeatPasswordField.setText("");
            jRepeatPasswordField.setCaretPosition(0);
            AllFields_TextCheck();
            bFocusSynchro = true;
            jRepeatPasswordField.requestFocus();
            jInfoTextPane1.setText(MyBundle.getString("Adv_UP_PasswordNotConfirmed"));
            return;
        }

        // Focus moves to Apply before enableControls disables the three password fields.
        jApplyButton.requestFocus();

        // From here until confirmSuccess or confirmFailure, the fields and both buttons are
        // disabled and the close box does nothing. windowClosing calls jCancelButton_action, which
        // returns while Cancel is disabled.
        enableControls(false);
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

        jInfoTextPane1.setText(MyBundle.getString("RouterAccessInstructWait20Msg"));

        try
        {
            // wait and notify require holding the mailbox monitor. wait(250) releases it and
            // re-checks the condition at least every 250 ms until the mailbox can send to m_nTo
            // and the parent is not waiting for a command. When reached from the Swing listeners,
            // this loop runs on the event thread, so the dialog handles no other events until it
            // ends.
            synchronized(mailBox)
            {
                // espero mi turno si es necesario
                while(!mailBox.canSend(m_nTo) || parent.isWaitingCMD())
                {
                    mailBox.wait(250);
                }

                // Payload order is user, old password, user, new password, sent with command code
                // 1536 from m_nFrom to m_nTo.
                vData = new Vector();
                vData.addElement(strLog);
                vData.addElement(strPassOld);

                vData.addElement(strLog);
                vData.addElement(strPassNewCfg);

                // router command code
                mailBox.sendMessage(m_nTo, vData, 1536, m_nFrom);
                // notify wakes one thread waiting on the mailbox monitor, which is released when
                // this block exits.
                mailBox.notify();
            }
        }
        catch (InterruptedException e)
        {
            System.out.println("Interruption error occurred:");
        }
    }
    //--------------------------------------------------------------------------
    // Hide the dialog and reset it
    //--------------------------------------------------------------------------
    void jCancelButton_action()
    {
	      // While a request is pending Cancel is disabled, so both the button and the window close
	      // return here without hiding.
	      if(!jCancelButton.isEnabled())
        {
            return;
        }
    	  // The dialog is hidden first, then the fields are cleared and the controls re-enabled,
    	  // so the next showing starts empty with Apply disabled.
    	  this.hide();

        // Reset fields
    	  jOldPasswordField.setText("");
        jNewPasswordField.setText("");
        jRepeatPasswordField.setText("");
        jOldPasswordField.setCaretPosition(0);
        jNewPasswordField.setCaretPosition(0);
        jRepeatPasswordField.setCaretPosition(0);

        // enable all fields
        enableControls(true);
    }
    //--------------------------------------------------------------------------
    // Enable or disable the input fields and buttons
    //--------------------------------------------------------------------------
    private void enableControls(boolean bEnable)
    {
        jOldPasswordField.setEnabled(bEnable);
        jNewPasswordField.setEnabled(bEnable);
        jRepeatPasswordField.setEnabled(bEnable);

        // Enabling never turns Apply on directly; AllFields_TextCheck decides it from the field
        // contents. Disabling forces Apply off.
        if(bEnable)
        {
            AllFields_TextCheck();
        }
        else
        {
            jApplyButton.setEnabled(bEnable);
        }

       	// Cancel simply follows bEnable, which is what makes both Cancel and the window close
       	// inert while a request is pending.
       	jCancelButton.setEnabled(bEnable);
    }
    //--------------------------------------------------------------------------
    // Enables apply button if all fields have text
    // this method should be called from every handler of a change of any field
    //--------------------------------------------------------------------------
    final void AllFields_TextCheck()
    {
        String strUser      = this.strLog;
        char[] strPassOld   = jOldPasswordField.getPassword();
        char[] strPassNew   = jNewPasswordField.getPassword();
        char[] strPassRep   = jRepeatPasswordField.getPassword();

        // A null user name, the state before Set_UserName is called, counts as empty.
        if(strUser == null)
        {
            strUser = "";
        }

        // The enabled state changes only on a transition; otherwise it is left alone. For example,
        // with user "admin" and old "a", new "b" and repeat "", Apply is disabled, and typing one
        // character into repeat enables it.
        if(jApplyButton.isEnabled() &&
            ((strUser.length()   == 0) ||
            (strPassOld.length  == 0) ||
            (strPassNew.length  == 0) ||
            (strPassRep.length  == 0)))
        {
    	      jApplyButton.setEnabled(false);
        }
        else if(!jApplyButton.isEnabled() &&
            (strUser.length() > 0) &&
            (strPassOld.length > 0) &&
            (strPassNew.length > 0) &&
            (strPassRep.length > 0))
        {
            jApplyButton.setEnabled(true);
        }
    }
    //--------------------------------------------------------------------------
    // The router accepted the new password
    //--------------------------------------------------------------------------
    public void confirmSuccess()
    {
        setDefaultCloseOperation(HIDE_ON_CLOSE);
        setCursor(Cursor.getDefaultCursor());
        // The new password is read before the fields are cleared. Reading it afterwards would
        // store an empty string, which would make the next Apply skip the old-password check.
        strPass = new String(jNewPasswordField.getPassword());

        //------------
        // Reset fields
        //------------
    	  jOldPasswordField.setText("");
        jNewPasswordField.setText("");
        jRepeatPasswordField.setText("");
        jOldPasswordField.setCaretPosition(0);
        jNewPasswordField.setCaretPosition(0);
        jRepeatPasswordField.setCaretPosition(0);

        // enableControls is not called here, so the password fields and Cancel stay disabled.
        // Apply and Cancel are hidden, and Exit takes Apply's place and receives focus.
        bFocusSynchro = true;
        jInfoTextPane1.setText(MyBundle.getString("Adv_UP_ExitBox"));
        jApplyButton.setVisible(false);
        jCancelButton.setVisible(false);
        jExitButton.setVisible(true);
        jExitButton.requestFocus();
    }
    //--------------------------------------------------------------------------
    // The router rejected the new password
    //--------------------------------------------------------------------------
    public void confirmFailure()
    {
        setDefaultCloseOperation(HIDE_ON_CLOSE);
        setCursor(Cursor.getDefaultCursor());
        // strPass is left unchanged, so the next attempt is checked against the same stored
        // password.
        jInfoTextPane1.setText(MyBundle.getString("Adv_UP_Failure"));

        //==========================================================
        // Reset Fields
        //==========================================================
    	  jOldPasswordField.setText("");
        jNewPasswordField.setText("");
        jRepeatPasswordField.setText("");

        jOldPasswordField.setCaretPosition(0);
        jNewPasswordField.setCaretPosition(0);
        jRepeatPasswordField.setCaretPosition(0);

        //==========================================================
        // Enable all fields
        //==========================================================
        enableControls(true);
        bFocusSynchro = true;
        // The flag keeps the failure message from being replaced by the old-password instruction
        // when focus arrives.
        jOldPasswordField.requestFocus();
    }
    //--------------------------------------------------------------------------
    // Hide the dialog and restore its initial state
    //--------------------------------------------------------------------------
    void jExitButton_action()
    {
        // Restores the layout from before confirmSuccess: Exit is hidden and Apply and Cancel are
        // shown again. enableControls re-enables the fields and Cancel, and Apply stays disabled
        // because confirmSuccess cleared the fields.
        hide();

        jExitButton.setVisible(false);
        jApplyButton.setVisible(true);
        jCancelButton.setVisible(true);
        enableControls(true);

        // Display initial instruction
        jInfoTextPane1.setText(MyBundle.getString("Adv_UP_EnterOldUser"));
    }
};
