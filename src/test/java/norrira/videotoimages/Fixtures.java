/*
 * Robolectric test helpers. projectDir makes a folder named after the app under external storage,
 * jpeg writes a mid-grey file, and video registers a fake clip with the shadow metadata retriever.
 * Each fake frame's grey level encodes its second, so secondOf can tell which moment a saved JPEG
 * shows.
 */
package norrira.videotoimages;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;

import javax.imageio.ImageIO;

import static org.robolectric.Shadows.shadowOf;

/** What the tests set up: project folders, JPEGs, and a video whose frame at second t is grey t * 25. */
class Fixtures {

	static File projectDir(String name) {
		File dir = new File(Environment.getExternalStorageDirectory(),
				RuntimeEnvironment.getApplication().getString(R.string.app_name) + "/" + name);
		dir.mkdirs();
		return dir;
	}

	static Bitmap frame(int grey) {
		Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.rgb(grey, grey, grey));
		return bitmap;
	}

	static File jpeg(File dir, String name) throws Exception {
		File file = new File(dir, name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			frame(128).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	static void video(String path, int seconds) {
		// The duration is given in milliseconds and frames are keyed in microseconds, one per
		// whole second with both ends included. A 10-second clip gets 11 frames, grey 0 through
		// 250.
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "" + seconds * 1000);
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "8");
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "8");
		for (int t = 0; t <= seconds; t++) {
			ShadowMediaMetadataRetriever.addFrame(path, t * 1000000L, frame(t * 25));
		}
	}

	/** The second of the video that a saved JPEG shows. */
	static int secondOf(File jpeg) throws Exception {
		// JPEG shifts colours slightly, so the blue value of the centre pixel is rounded to the
		// nearest second: grey 100 read back as 102 still gives 4.
		return Math.round((ImageIO.read(jpeg).getRGB(4, 4) & 0xff) / 25f);
	}

	static void idle() {
		// Runs the queued main-thread work so that posted callbacks land before the assertions.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
