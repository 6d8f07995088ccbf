/*
 * Static helpers that read a named column from the cursor's current row. getColumnIndexOrThrow
 * throws when the column is absent instead of returning -1. getLong returns the row's _ID as text.
 */
package norrira.util;

import android.database.Cursor;
import android.provider.MediaStore;

public class ContentUtill {

	public static String getLong(Cursor cursor) {
	    int index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID);
	    return "" + cursor.getLong(index);
	}

	public static String getTime(Cursor cursor, String columnName) {
	    int time = getInt(cursor, columnName);
	    return TimeUtils.toFormattedTime(time);
	}

	public static int getInt(Cursor cursor, String columnName) {
	    int index = cursor.getColumnIndexOrThrow(columnName);
	    return cursor.getInt(index);
	}
}
