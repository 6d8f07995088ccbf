/*
 * Formats lengths given in milliseconds for display.
 */
package norrira.util;

public class TimeUtils {

	/**
	 * Milliseconds as "m:ss", or "h:mm:ss" when there are hours: 75000 gives "1:15".
	 */
	public static String toFormattedTime(int time) {
		int seconds = time / 1000 % 60;
		int minutes = time / 60000 % 60;
		// Hours are not wrapped, so 3725000 ms gives 1:02:05.
		int hours = time / 3600000;
		if (hours > 0) {
			return String.format("%d:%02d:%02d", hours, minutes, seconds);
		}
		return String.format("%d:%02d", minutes, seconds);
	}
}
