/*
 * Turns MediaStore cursor rows into MediaItem lists.
 */
package norrira.util;

import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;

import norrira.model.MediaItem;
import norrira.model.MediaType;

public class Utils {

	/**
	 * One item per row of a MediaStore cursor: its _ID, its _data path and its length.
	 */
	public static ArrayList<MediaItem> extractMediaList(Cursor cursor, MediaType type) {
		ArrayList<MediaItem> list = new ArrayList<MediaItem>();
		// Throws if the cursor lacks the _data column. An empty cursor gives an empty list,
		// because moveToFirst then returns false.
		int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
		if (cursor.moveToFirst()) {
			// The id and the length text are read through ContentUtill, and the path is read from
			// the _data column.
			do {
				list.add(new MediaItem(ContentUtill.getLong(cursor), cursor.getString(dataColumn),
						ContentUtill.getTime(cursor, MediaStore.Video.VideoColumns.DURATION)));
			} while (cursor.moveToNext());
		}
		return list;
	}
}
