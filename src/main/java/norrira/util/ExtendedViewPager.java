/*
 * Adds nothing to ViewPager; the two-argument constructor is the one that XML inflation calls.
 */
package norrira.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager that the snap preview layout inflates.
 */
public class ExtendedViewPager extends ViewPager {

	public ExtendedViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
