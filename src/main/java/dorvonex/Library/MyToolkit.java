/*
 * Holds stateless static wrappers over AWT and String calls: one centres a window, one restyles a
 * font and one compares strings without regard to case.
 */
package dorvonex.Library;

import java.awt.Font;
import java.awt.Window;

//==============================================================================
// Class MyToolkit
//==============================================================================
public class MyToolkit
{
    //--------------------------------------------------------------------------
    // Centre the window on the screen
    //--------------------------------------------------------------------------
    public static void centerWindow(Window window)
    {
        // A null reference component centres the window on the screen; the position is worked out
        // from the window's current size, so set the size first, as Main does.
        window.setLocationRelativeTo(null);
    }

    public static Font deriveFont(Font font, int nStyle)
    {
        // The style is a Font constant such as Font.BOLD; the family and the size stay those of
        // font.
        return font.deriveFont(nStyle);
    }

    //--------------------------------------------------------------------------
    // 0 when both strings are equal, ignoring case
    //--------------------------------------------------------------------------
    public static int compareToIgnoreCase(String str1, String str2)
    {
        // Otherwise the result is negative or positive, like compareTo; "Admin" against "ADMIN"
        // gives 0.
        return str1.compareToIgnoreCase(str2);
    }
}
