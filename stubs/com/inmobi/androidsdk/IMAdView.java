// Stand-in for the outside banner ad SDK: a plain empty view that loads and shows no ad.
package com.inmobi.androidsdk;

import android.app.Activity;
import android.view.View;

public class IMAdView extends View {
	public IMAdView(Activity activity, int adSize, String appId) {
		super(activity);
	}

	/** Asks for an ad: the stand-in reaches no server and shows nothing. */
	public void loadNewAd() {
	}

	public void refresh() {
		loadNewAd();
	}
}
