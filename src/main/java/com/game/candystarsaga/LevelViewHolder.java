/*
 * Caches one grid cell's views so LevelAdapter can rebind a recycled cell without lookups.
 */
package com.game.candystarsaga;

import android.widget.ImageView;
import android.widget.TextView;

class LevelViewHolder {
	final MainActivity activity;
	
	LevelViewHolder(MainActivity a) {
		activity = a;
	}
	
	TextView levelText;
    ImageView levelImage;
    ImageView starImage;
}
