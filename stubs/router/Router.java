//==============================================================================
// STAND-IN for the router device, which cannot run here. It holds the router
// login's user name and password and answers the password change command the
// way the device is asked to; it sends nothing anywhere.
//==============================================================================
package router;

import java.util.Vector;

public class Router
{
    private String strUser;
    private String strPass;

    public Router(String strUsername, String strPassword)
    {
        strUser = strUsername;
        strPass = strPassword;
    }

    //--------------------------------------------------------------------------
    // Command 1536 with [user, old password, user, new password] changes the
    // password when the user and the old password equal the login (case counts).
    // True when the router accepted; anything else it refuses.
    //--------------------------------------------------------------------------
    public synchronized boolean execute(int nCmd, Vector data)
    {
        if((nCmd == 1536) && (data.size() == 4) &&
            strUser.equals(data.elementAt(0)) &&
            strPass.equals(data.elementAt(1)) &&
            strUser.equals(data.elementAt(2)))
        {
            strPass = (String)data.elementAt(3);
            return true;
        }
        return false;
    }
}
