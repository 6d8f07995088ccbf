package norrira.tablayout;

import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;

/**
 * Static holders shared across screens; viewPager and tabPagerAdapter are set in HomeTab.onCreate.
 */
public class Universal {
	public static ViewPager viewPager;
	public static HomeTab.TabPagerAdapter tabPagerAdapter;
	public static Bitmap Ringtone_Bitmap;
}
