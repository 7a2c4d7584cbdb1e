package com.ralvator.util;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the store page of the clicked game; the row position indexes gamePackages.
 */
class GameItemClickListener implements AdapterView.OnItemClickListener {

	final MyGameActivity activity;

	GameItemClickListener(MyGameActivity mygame) {
		activity = mygame;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row position must follow gamePackages' order. The market: link goes to whatever app
		// handles that scheme.
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + activity.gamePackages[position]));
		activity.startActivity(intent);
	}

}
