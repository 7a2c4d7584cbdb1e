/*
 * Switches the menu between its loading view and its level list, recording the shown screen in
 * viewState: 2 for the list, 1 for loading.
 */
package com.game.candystarsaga;

import android.view.View;

class ToggleViewRunnable implements Runnable {
	final MainActivity activity;
	private final int showList;
	
	ToggleViewRunnable(MainActivity a, int s) {
		activity = a;
		showList = s;
	}

	@Override
	public void run() {
        if(showList == 1) {
        	// Levels are populated before notifyDataSetChanged so the adapter redraws from the new
        	// data.
        	activity.populateLevels();
        	activity.levelAdapter.notifyDataSetChanged();
            activity.loadingView.setVisibility(View.GONE);
            activity.levelList.setVisibility(View.VISIBLE);
            activity.viewState = 2;
        } else {
        	// Any showList value other than 1 takes this branch.
        	activity.loadingView.setVisibility(View.VISIBLE);
            activity.levelList.setVisibility(View.GONE);
            activity.viewState = 1;
        }		
	}
}
