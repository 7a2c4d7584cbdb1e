/*
 * Return-button handler: calls clickSound.f() when effects are on, then switches the activity back
 * to its level list.
 */
package com.game.candystarsaga;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	BackClickListener(MainActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(View v) {
		if(MainActivity.effectEnabled)
			MainActivity.clickSound.f();
		activity.showLevelList();
	}
}
