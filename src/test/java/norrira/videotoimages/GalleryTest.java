/*
 * Drives the gallery path end to end. Videos inserted into a test MediaStore provider are grouped
 * into albums by GallaryListActivity, an album opens GallaryPhotosActivity with its videos, and a
 * pick sets the selected video and opens HomeTab.
 */
package norrira.videotoimages;

import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import mediastore.MediaStoreProvider;
import norrira.tablayout.HomeTab;
import norrira.util.Universal_Select;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

	/**
	 * The bucket id is the name's hash, so rows with the same name share an album.
	 */
	static void insert(String path, String bucket, long taken, int duration) {
		ContentValues row = new ContentValues();
		row.put(MediaStore.Video.Media.DATA, path);
		row.put(MediaStore.Video.Media.BUCKET_ID, bucket.hashCode());
		row.put(MediaStore.Video.Media.BUCKET_DISPLAY_NAME, bucket);
		row.put(MediaStore.Video.Media.DATE_TAKEN, taken);
		row.put(MediaStore.Video.Media.DURATION, duration);
		RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);
	}

	/**
	 * Builds a fresh row from the adapter instead of reading an on-screen one, so the check works
	 * without any layout pass.
	 */
	static String text(ListView list, int position, int id) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void albumsThenVideosThenPick() {
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		// AsyncTask work runs at once on the calling thread, so each screen's data is ready once
		// the looper idles.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		insert("/sdcard/DCIM/trip.mp4", "Camera", 100, 10000);
		insert("/sdcard/DCIM/party.mp4", "Camera", 300, 3725000);
		insert("/sdcard/Movies/film.mp4", "Movies", 200, 75000);
		// A video with an empty bucket name; the album count of 2 below checks that it forms no
		// album of its own.
		insert("/sdcard/loose.mp4", "", 400, 1000);

		GallaryListActivity albums = Robolectric.buildActivity(GallaryListActivity.class).setup().get();
		Fixtures.idle();
		ListView list = (ListView) albums.findViewById(R.id.listView);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Camera", text(list, 0, R.id.rowTitle));
		assertEquals("2", text(list, 0, R.id.rowDetail));
		assertEquals("Movies", text(list, 1, R.id.rowTitle));
		assertEquals("1", text(list, 1, R.id.rowDetail));

		// Clicks the Camera album. Robolectric records the started intent rather than launching
		// it.
		list.performItemClick(null, 0, 0);
		Intent open = shadowOf(albums).getNextStartedActivity();
		assertEquals(GallaryPhotosActivity.class.getName(), open.getComponent().getClassName());

		GallaryPhotosActivity videos = Robolectric.buildActivity(GallaryPhotosActivity.class, open).setup().get();
		assertEquals("Camera", ((TextView) videos.findViewById(R.id.textViewTitle)).getText().toString());
		ListView videoList = (ListView) videos.findViewById(R.id.listView);
		ListAdapter adapter = videoList.getAdapter();
		assertEquals(2, adapter.getCount());
		// The expected order puts party (taken at 300) before trip (taken at 100).
		assertEquals("party.mp4", text(videoList, 0, R.id.rowTitle));
		// 3725000 ms is 1 h 2 min 5 s, and 10000 ms shows as 0:10.
		assertEquals("1:02:05", text(videoList, 0, R.id.rowDetail));
		assertEquals("0:10", text(videoList, 1, R.id.rowDetail));

		// Row 1 is trip.mp4, whose name without its extension becomes the project name.
		videoList.performItemClick(null, 1, 1);
		assertEquals("/sdcard/DCIM/trip.mp4", Universal_Select.Selected_Video);
		assertEquals("trip", Universal_Select.projName);
		assertEquals(HomeTab.class.getName(), shadowOf(videos).getNextStartedActivity().getComponent().getClassName());
	}
}
