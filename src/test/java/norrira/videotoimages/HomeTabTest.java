/*
 * Checks HomeTab on a fake 10-second clip whose frames record their second, so each saved
 * IMG<n>.jpg can be read back as a moment. Before each test, async work is made to run inline, a
 * video is picked the way GallaryPhotosActivity picks one, and HomeTab is built. The tests cover
 * Done on the interval tab, Done on the capture tab, and the back dialog.
 */
package norrira.videotoimages;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import norrira.tablayout.FragementPhotos;
import norrira.tablayout.FragmentVideo;
import norrira.tablayout.HomeTab;
import norrira.util.Universal_Select;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Snapping the picked 10-second video: every N seconds (tab 0) and at the moment shown (tab 1). */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

	HomeTab home;
	File project;

	@Before
	public void pickVideo() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Universal_Select.Selected_Video = "/sdcard/DCIM/clip.mp4";
		Universal_Select.projName = "clip";
		Fixtures.video(Universal_Select.Selected_Video, 10);
		home = Robolectric.buildActivity(HomeTab.class).setup().get();
		project = Fixtures.projectDir("clip");
	}

	/**
	 * Done can post work, so the looper is idled before any files are checked.
	 */
	void done() {
		home.findViewById(R.id.btn_done).performClick();
		Fixtures.idle();
	}

	void assertOpensSnaps() {
		assertEquals(ShowSnapImageActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * The folder must hold exactly IMG0.jpg, IMG1.jpg and so on, in order of the seconds given.
	 * With no seconds it must be empty.
	 */
	void assertSnaps(int... seconds) throws Exception {
		assertEquals(seconds.length, project.list().length);
		for (int i = 0; i < seconds.length; i++) {
			assertEquals(seconds[i], Fixtures.secondOf(new File(project, "IMG" + i + ".jpg")));
		}
	}

	@Test
	public void intervalSnapsEveryTwoSeconds() throws Exception {
		FragementPhotos.seekbar_snap.setProgress(20);
		assertEquals("2.0", FragementPhotos.snaptime.getText().toString());
		done();
		// A 2-second interval over 10 seconds gives snaps at 2, 4, 6 and 8; neither 0 nor the end
		// is saved.
		assertSnaps(2, 4, 6, 8);
		assertOpensSnaps();
	}

	@Test
	public void emptyIntervalSnapsEveryTwoSeconds() throws Exception {
		// An empty box gives the same four snaps as a 2-second interval.
		FragementPhotos.snaptime.setText("");
		done();
		assertSnaps(2, 4, 6, 8);
	}

	@Test
	public void intervalOutsideTheClipIsRefused() throws Exception {
		FragementPhotos.snaptime.setText("10");
		// An interval of 10 equals the clip length and is refused, and the box and seek bar are
		// put back to 2 seconds.
		FragementPhotos.seekbar_snap.setProgress(100);
		done();
		assertEquals("Snap time value lower than cutting duration..", ShadowToast.getTextOfLatestToast());
		assertEquals("2.0", FragementPhotos.snaptime.getText().toString());
		assertEquals(20, FragementPhotos.seekbar_snap.getProgress());

		// Zero is refused with its own message, and neither attempt writes a snap.
		FragementPhotos.snaptime.setText("0");
		done();
		assertEquals("Snap time greater than Zero..", ShadowToast.getTextOfLatestToast());
		assertSnaps();
	}

	void openCaptureTab() {
		FragementPhotos.btnPlayVideo.performClick();
		assertTrue(FragementPhotos.videoView.isPlaying());
		// The sliding tab layout's first child is its title strip, and child 1 is the capture
		// tab's title.
		ViewGroup strip = (ViewGroup) ((ViewGroup) home.findViewById(R.id.sliding_tabs)).getChildAt(0);
		strip.getChildAt(1).performClick();
		Fixtures.idle();
		assertEquals(1, ((ViewPager) home.findViewById(R.id.pager)).getCurrentItem());
		// Switching tabs leaves tab 0's player stopped.
		assertFalse(FragementPhotos.videoView.isPlaying());
	}

	void captureAt(int ms) {
		// Seeking sets the position that the capture button reads. Idling lets each snap task
		// finish before the next capture.
		FragmentVideo.videoView.seekTo(ms);
		home.findViewById(R.id.btnCapture).performClick();
		Fixtures.idle();
	}

	@Test
	public void captureTheMomentsShown() throws Exception {
		openCaptureTab();
		captureAt(3000);
		captureAt(7000);
		done();
		assertSnaps(3, 7);
		assertOpensSnaps();
		// Done leaves the list of captured times empty after saving.
		assertEquals(0, FragmentVideo.imgList.size());
	}

	@Test
	public void doneWithoutCaptureAsks() throws Exception {
		openCaptureTab();
		done();
		assertEquals("Sorry , Capture Image?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertSnaps();
		// With no captures, Done asks for one instead of saving, and the screen stays open.
		assertFalse(home.isFinishing());
	}

	/**
	 * Back after a capture asks whether to delete, and either answer closes the screen.
	 */
	void backAndAnswer(int button) {
		home.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure you want to delete this images ?", shadowOf(dialog).getMessage());
		dialog.getButton(button).performClick();
		Fixtures.idle();
		assertTrue(home.isFinishing());
	}

	@Test
	public void backWithCapturesYesDeletesTheProject() {
		openCaptureTab();
		captureAt(3000);
		backAndAnswer(DialogInterface.BUTTON_POSITIVE);
		assertFalse(project.exists());
	}

	@Test
	public void backWithCapturesNoKeepsTheProject() {
		openCaptureTab();
		captureAt(3000);
		backAndAnswer(DialogInterface.BUTTON_NEGATIVE);
		// Saying no keeps the one captured snap.
		assertEquals(1, project.list().length);
	}
}
