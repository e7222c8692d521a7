/* Stand-in for the host server's value formatting (not the real product). */
package psdi.util;

import java.util.Locale;

public class MXFormat {
	/** Booleans are stored as 1 and 0 in the stand-in database. */
	public static String booleanToString(boolean b, Locale locale) {
		return b ? "1" : "0";
	}
}
