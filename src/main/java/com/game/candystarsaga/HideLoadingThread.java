/*
 * Hides the match's loading image; GONE also frees the space it held in the layout.
 */
package com.game.candystarsaga;

import android.view.View;
import android.widget.ImageView;

class HideLoadingThread extends Thread {
	final JewelMatch2 match;
	
	HideLoadingThread(JewelMatch2 m) {
		match = m;
	}
	
	@Override
	public void run() {
		ImageView loading = (ImageView)match.findViewById(R.id.loadingImage);
		loading.setVisibility(View.GONE);        				
	}
}
