/*
 * Reads the program's texts and colours by key from one resource bundle, which is loaded once,
 * when the class is first used.
 */
package dorvonex.Library;

import java.awt.Color;
import java.util.ResourceBundle;

//==============================================================================
// Class MyBundle: the program's texts and colours, from dorvonex/Texts.properties
//==============================================================================
public class MyBundle
{
    /**
     * If the bundle cannot be found, that first use of the class fails with an exception, and so
     * does every later use.
     */
    private static final ResourceBundle bundle = ResourceBundle.getBundle("dorvonex.Texts");

    public static String getString(String strKey)
    {
        // A key missing from the bundle throws MissingResourceException, so callers never get null
        // or a default text.
        return bundle.getString(strKey);
    }

    //--------------------------------------------------------------------------
    // A colour is written as #RRGGBB
    //--------------------------------------------------------------------------
    public static Color getColor(String strKey)
    {
        // Color.decode reads the text as an integer, so #FF8000 gives red 255, green 128 and blue
        // 0; text that is not a number throws NumberFormatException.
        return Color.decode(bundle.getString(strKey));
    }
}
