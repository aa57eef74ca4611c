// Stand-in for the ad service's banner view (not rebuilt): an empty View of the banner's size
// that loads no ad.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
	private final AdSize adSize;

	/**
	 * adUnitId is ignored here.
	 */
	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		this.adSize = adSize;
	}

	/** Fetches nothing: there is no ad service here. */
	public void loadAd(AdRequest request) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension((int) (adSize.width * density), (int) (adSize.height * density));
	}
}
