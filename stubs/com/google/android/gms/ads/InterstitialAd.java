package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad service's full-screen ad (the ad service is not rebuilt): it is never
 * loaded, so callers never show it.
 */
public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	/**
	 * The id is dropped, while the library stores it and requires it before loadAd.
	 */
	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
