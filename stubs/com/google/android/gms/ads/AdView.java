package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the ad service's banner (the ad service is not rebuilt): an empty view that loads
 * nothing.
 */
public class AdView extends View {

	/**
	 * Attributes such as the ad size are not read here, unlike the library's AdView.
	 */
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
	}
}
