/*
 * Draws a row of a ViewPager's page titles and keeps it in step with the pager. setViewPager
 * rebuilds one TextView per page inside the inner TabStrip and installs the pager's page listener.
 * Scroll callbacks slide the strip's indicator between titles and scroll the row to the current
 * title. A settled selection also goes to HomeTab.onTabSwitched. Colours come from a TabColorizer,
 * and nothing is drawn until one is set.
 */
package norrira.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.util.FileUtils;

/**
 * A strip of the pager's page titles above it; a tap on a title shows its page, and the indicator
 * under the shown title follows the pager. A selected page is handed to HomeTab.onTabSwitched.
 */
public class SlidingTabLayout extends HorizontalScrollView {

	/**
	 * Gives, by title position, the colour of the bar under a title and of the divider after it.
	 */
	public interface TabColorizer {
		int getIndicatorColor(int position);

		int getDividerColor(int position);
	}

	private final TabStrip tabStrip;
	/**
	 * Read only while tabs are being added, so it must be set before setViewPager to have any
	 * effect.
	 */
	private boolean distributeEvenly;

	public SlidingTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		// Stretches the strip to the scroll view's width, which evenly shared tabs need in order
		// to fill the row.
		setFillViewport(true);
		tabStrip = new TabStrip(context);
		addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	public void setDistributeEvenly(boolean distributeEvenly) {
		this.distributeEvenly = distributeEvenly;
	}

	public void setCustomTabColorizer(TabColorizer tabColorizer) {
		tabStrip.colorizer = tabColorizer;
		tabStrip.invalidate();
	}

	public void setViewPager(final ViewPager viewPager) {
		// Clearing first means a second call, for another pager, leaves no stale titles behind.
		tabStrip.removeAllViews();
		PagerAdapter adapter = viewPager.getAdapter();
		int padding = FileUtils.dpToPx(12);
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(padding, padding, padding, padding);
			final int position = i;
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(position);
				}
			});
			// With even distribution each tab gets zero width and weight 1, so three tabs share
			// the row in thirds. Otherwise each tab is as wide as its text.
			tabStrip.addView(tab, distributeEvenly
					? new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
					: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}
		// setOnPageChangeListener keeps a single listener, so any listener already on the pager is
		// replaced.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				tabStrip.onViewPagerPageChanged(position, positionOffset);
				// Keeps the title of the page being scrolled from at the row's left edge while the
				// pager moves.
				smoothScrollTo(tabStrip.getChildAt(position).getLeft(), 0);
			}

			@Override
			public void onPageSelected(int position) {
				tabStrip.onViewPagerPageChanged(position, 0f);
				// Only a settled selection reaches HomeTab, not every scroll step.
				HomeTab.onTabSwitched(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	static class TabStrip extends LinearLayout {
		TabColorizer colorizer;
		/**
		 * The title the indicator starts from; selectionOffset, from 0 up to but not including 1,
		 * is how far the indicator has moved toward the next title.
		 */
		int selectedPosition;
		float selectionOffset;
		final Paint paint = new Paint();

		TabStrip(Context context) {
			super(context);
			// LinearLayout skips onDraw by default, and without this call the indicator and the
			// dividers would never be painted.
			setWillNotDraw(false);
		}

		void onViewPagerPageChanged(int position, float positionOffset) {
			selectedPosition = position;
			selectionOffset = positionOffset;
			invalidate();
		}

		@Override
		protected void onDraw(Canvas canvas) {
			if (colorizer == null || getChildCount() == 0) {
				return;
			}
			int height = getHeight();
			View selected = getChildAt(selectedPosition);
			float left = selected.getLeft(), right = selected.getRight();
			// The bar is interpolated toward the next title. At offset 0.5, between titles
			// spanning 0..100 and 100..250, it spans 50..175. The last title has no next one, so
			// it is skipped.
			if (selectionOffset > 0f && selectedPosition < getChildCount() - 1) {
				View next = getChildAt(selectedPosition + 1);
				left += selectionOffset * (next.getLeft() - left);
				right += selectionOffset * (next.getRight() - right);
			}
			paint.setColor(colorizer.getIndicatorColor(selectedPosition));
			// A 3 dp bar along the bottom edge.
			canvas.drawRect(left, height - FileUtils.dpToPx(3), right, height, paint);
			// One divider after every title but the last, 1 dp wide, covering the middle half of
			// the height.
			for (int i = 0; i < getChildCount() - 1; i++) {
				paint.setColor(colorizer.getDividerColor(i));
				int x = getChildAt(i).getRight();
				canvas.drawRect(x, height / 4, x + FileUtils.dpToPx(1), height * 3 / 4, paint);
			}
		}
	}
}
