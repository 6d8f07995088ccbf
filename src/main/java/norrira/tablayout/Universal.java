package norrira.tablayout;

import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;

/**
 * Static holders shared across screens; vobj and fadt are set in HomeTab.onCreate.
 */
public class Universal {
	public static ViewPager vobj;
	public static HomeTab.TabPagerAdapter fadt;
	public static Bitmap Ringtone_Bitmap;
}
