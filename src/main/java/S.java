/**
 * Number parsing for M.
 */
public class S {
	
	// The decimal value of s, or 0 where s holds no number.
	public static int parseInt(String s) {
		try {
			// Empty, non-numeric or out-of-int-range text all give 0 here.
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
