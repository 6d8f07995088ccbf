/*
 * Exercises the snap screens under Robolectric against project folders of JPEG files set up by
 * Fixtures. One test goes from a project's grid of snaps to the pager for one snap, then shares
 * that snap and deletes it. The other test lists projects on Home, opens one of them and deletes
 * the other. Activities that the app starts are caught as intents rather than run, so each next
 * screen is built by hand from the intent the previous one started.
 */
package norrira.videotoimages;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A project's snaps (ShowSnapImageActivity, ShareSnapActivity) and My Creation (Home). */
@RunWith(RobolectricTestRunner.class)
public class SnapsTest {

	/**
	 * The cell is built afresh from the adapter instead of taken from the laid-out grid, so this
	 * reaches the app only if getView itself attaches the click handler. The result is the next
	 * started intent, taken off Robolectric's queue, or null if none was started.
	 */
	static Intent tapCell(Activity activity, GridView grid, int position) {
		grid.getAdapter().getView(position, null, grid).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Presses the positive button of the most recent AlertDialog, then calls Fixtures.idle before
	 * the caller checks files or views.
	 */
	static void answerYes() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Fixtures.idle();
	}

	@Test
	public void gridOpensSwipesSharesDeletes() throws Exception {
		File project = Fixtures.projectDir("proj");
		Fixtures.jpeg(project, "IMG0.jpg");
		Fixtures.jpeg(project, "IMG1.jpg");
		Fixtures.jpeg(project, "IMG2.jpg");
		// The activity gets only the project name and a flag, and with three JPEGs written its
		// adapter must report 3 cells.
		Intent show = new Intent().putExtra("projname", "proj").putExtra("fromlist", false);
		ShowSnapImageActivity snaps = Robolectric.buildActivity(ShowSnapImageActivity.class, show).setup().get();
		GridView grid = (GridView) snaps.findViewById(R.id.gvVideoList);
		assertEquals(3, grid.getAdapter().getCount());

		String second = snaps.imgList.get(1);
		Intent open = tapCell(snaps, grid, 1);
		assertEquals(ShareSnapActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(1, open.getIntExtra("position", -1));

		ShareSnapActivity share = Robolectric.buildActivity(ShareSnapActivity.class, open).setup().get();
		ViewPager pager = (ViewPager) share.findViewById(R.id.view_pager);
		assertEquals(1, pager.getCurrentItem());
		// Swiping away and back checks that sharing follows the shown page, which is again index
		// 1.
		pager.setCurrentItem(2);
		pager.setCurrentItem(1);
		share.findViewById(R.id.btnShare).performClick();
		// Sharing starts a chooser, so the SEND intent is nested in it under EXTRA_INTENT.
		Intent chooser = shadowOf(share).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.parse("file://" + second), send.getParcelableExtra(Intent.EXTRA_STREAM));

		share.findViewById(R.id.btnDelete).performClick();
		answerYes();
		// Confirming removes just this file, leaving 2 of 3, and finishes the share screen.
		assertFalse(new File(second).exists());
		assertEquals(2, project.list().length);
		assertTrue(share.isFinishing());

		// snaps was not finished, so its back button still works and starts MainActivity.
		snaps.findViewById(R.id.btn_back).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(snaps).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void myCreationListsOpensDeletes() throws Exception {
		File older = Fixtures.projectDir("older");
		Fixtures.jpeg(older, "IMG0.jpg");
		Fixtures.jpeg(older, "IMG1.jpg");
		// Distinct modification times let the order be checked: the later time, "newer", must be
		// row 0.
		older.setLastModified(1600000000000L);
		File newer = Fixtures.projectDir("newer");
		Fixtures.jpeg(newer, "IMG0.jpg");
		newer.setLastModified(1700000000000L);

		Home home = Robolectric.buildActivity(Home.class).setup().get();
		LinearLayout rows = (LinearLayout) home.findViewById(R.id.ll_container);
		assertEquals(2, rows.getChildCount());
		assertEquals("newer", ((TextView) rows.getChildAt(0).findViewById(R.id.tvMyProjectTitle)).getText().toString());
		assertEquals(1, ((GridView) rows.getChildAt(0).findViewById(R.id.gvImageList)).getAdapter().getCount());
		GridView olderGrid = (GridView) rows.getChildAt(1).findViewById(R.id.gvImageList);
		assertEquals(2, olderGrid.getAdapter().getCount());

		// Cell 0 of the second row must open a pager over that project's 2 images, not the first
		// row's 1.
		Intent open = tapCell(home, olderGrid, 0);
		ShareSnapActivity share = Robolectric.buildActivity(ShareSnapActivity.class, open).setup().get();
		assertEquals(2, ((ViewPager) share.findViewById(R.id.view_pager)).getAdapter().getCount());

		// Deleting row 0 removes the "newer" folder and its row, so "older" moves up to index 0.
		rows.getChildAt(0).findViewById(R.id.btnDelete).performClick();
		answerYes();
		assertFalse(newer.exists());
		assertEquals(1, rows.getChildCount());
		assertEquals("older", ((TextView) rows.getChildAt(0).findViewById(R.id.tvMyProjectTitle)).getText().toString());
	}
}
