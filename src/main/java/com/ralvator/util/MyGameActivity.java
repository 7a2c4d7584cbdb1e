/*
 * Shows a screen titled "More Game" with a list of games built from four parallel arrays. An
 * entry's icon, name, category and package sit at the same index in each array. GameListAdapter
 * reads the arrays by list position, and GameItemClickListener gets this activity.
 */
package com.ralvator.util;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.game.candystarsaga.R;

public class MyGameActivity extends Activity {
	/**
	 * Holds 19 entries. Its length sets the list's row count, so adding a game here means adding a
	 * matching entry at the same index in every other array.
	 */
	int[] gameIcons = { 
			R.drawable.jewelquest3,
			R.drawable.jewelmatch2, 
			R.drawable.jewelquest2, 
			R.drawable.gemsmission,
			R.drawable.ballpuzzle,
			R.drawable.bubbleattack,
			R.drawable.jewelcareer,
			R.drawable.traffic,
			R.drawable.unblock,
			R.drawable.fruitswipe,
			R.drawable.jewelmyth,
			R.drawable.jewelquest,
			R.drawable.bubble2,
			R.drawable.superstacker,
			R.drawable.egyptjewel,
			R.drawable.jewelmaze,
			R.drawable.angkorquest,
			R.drawable.mushroom,
			R.drawable.jewelmatch};
	
	/**
	 * Display names, index-aligned with gameIcons; index 1 here matches the jewelmatch2 icon.
	 */
	String[] gameNames={
			"Jewel Quest3", "Jewel Match2",
			"Jewel Quest2", "Gems Mission",
			"Ball's Puzzle", "Bubble Attack",
			"Jewels Career","Traffic Unblock",
			"Unblock Pro","Fruit Swipe","Jewel Myth",
			"Jewel Quest","Frozen Bubble2",
			"Super Stacker","Egypt Jewels","Jewel Maze",
			"Angkor Quest","Mushroom Garden","Jewel Match"};

	/**
	 * Categories, index-aligned with gameIcons; only index 12 differs from the rest.
	 */
	String[] gameCategories = { 
			"Brain & Puzzle", "Brain & Puzzle", "Brain & Puzzle", 
			"Brain & Puzzle", "Brain & Puzzle", "Brain & Puzzle", 
			"Brain & Puzzle", "Brain & Puzzle", "Brain & Puzzle", 
			"Brain & Puzzle", "Brain & Puzzle", "Brain & Puzzle", 
			"Arcade & Action", "Brain & Puzzle", "Brain & Puzzle", 
			"Brain & Puzzle", "Brain & Puzzle", "Brain & Puzzle", 
			"Brain & Puzzle"};

	/**
	 * Package names, index-aligned with the other arrays; index 1 is this app's own package, the
	 * one its R class comes from.
	 */
	String[] gamePackages = { 
			"com.ibubblegame.jewelquest3",
			"com.game.candystarsaga", 
			"com.ibubblegame.jewelquest2",
			"com.ibubblegame.gemsmission",
			"com.ibubblegame.ballpuzzle", 
			"com.ibubblegame.bubbleattack",
			"com.ibubblegame.jewelscareer", 
			"com.ibubblegame.trafficunblock",
			"com.ibubblegame.unblock", 
			"com.ibubblegame.fruitswipe", 
			"com.ralvator.jewelmyth", 
			"com.ralvator.jewelquest", 
			"com.ralvator.bubble2",
			"com.ralvator.buildblock", 
			"com.ralvator.egyptjewels", 
			"com.ralvator.jewelmaze", 
			"com.ralvator.angkorquest", 
			"com.ralvator.mushroomparden", 
			"com.ralvator.jewelmatch" };

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before findViewById, or R.id.list would not be found and lv would
		// be null.
		setContentView(R.layout.mygame);

		setTitle("More Game");
		ListView lv = (ListView) findViewById(R.id.list);
		// The activity is passed twice: once as the source of the data arrays and inflater, and
		// once as the adapter's Context.
		lv.setAdapter(new GameListAdapter(MyGameActivity.this,
				MyGameActivity.this, R.layout.mygameitem));
		lv.setOnItemClickListener(new GameItemClickListener(MyGameActivity.this));

	}


}
