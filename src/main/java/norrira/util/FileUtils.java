/*
 * Shared helpers and app-wide state: the title font path, the video list handed between the
 * gallery screens, and a dp-to-pixel conversion.
 */
package norrira.util;

import android.content.res.Resources;

import java.util.ArrayList;

import norrira.model.MediaItem;

public class FileUtils {

	/** The title font, under the app's assets. */
	public static final String appFontTitle = "fonts/title.ttf";

	/** The videos of the album last tapped in GallaryListActivity, read by GallaryPhotosActivity. */
	public static ArrayList<MediaItem> cursorData = new ArrayList<MediaItem>();

	/**
	 * Uses the system display density and rounds the result: 12 dp at density 2.0 gives 24 px.
	 */
	public static int dpToPx(int dp) {
		return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
	}
}
