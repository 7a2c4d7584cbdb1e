/*
 * Fills a list with one row per entry in the activity's game arrays instead of items added to the
 * ArrayAdapter. The row count comes from gameIcons, and getView uses the same position to read the
 * icon, name and category arrays, so those arrays must be the same length. Rows are recycled: a
 * new row is inflated once, and its child views are kept in an ItemHolder stored as the view's
 * tag.
 */
package com.ralvator.util;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.candystarsaga.R;

class GameListAdapter extends ArrayAdapter {
	
	final MyGameActivity activity;

	public GameListAdapter(MyGameActivity mygame, Context context,
			int resource) {
		super(context, resource);
		activity=mygame;
	}

	@Override
	public int getCount() {
		// The count comes only from gameIcons, so a shorter gameNames or gameCategories array
		// would overflow in getView.
		return activity.gameIcons.length;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View viewRow = convertView;
		ItemHolder holder = null;

		// A recycled row already carries its ItemHolder as its tag, so findViewById runs only when
		// a row is first inflated.
		if (viewRow != null) {
			holder = (ItemHolder) viewRow.getTag();
		} else {
			viewRow = activity.getLayoutInflater().inflate(R.layout.mygameitem,
					parent, false);
			holder = new ItemHolder(activity);
			holder.icon = (ImageView) viewRow.findViewById(R.id.iconid);
			holder.nameView = (TextView) viewRow.findViewById(R.id.myappname);
			holder.infoView = (TextView) viewRow.findViewById(R.id.myappinfo);

			viewRow.setTag(holder);
		}

		// The colour is set on every call because a recycled row keeps the colour of its previous
		// position; for example, position 4 gets LTGRAY and position 5 gets GRAY.
		if (position % 2 == 0) {
			viewRow.setBackgroundColor(Color.LTGRAY);
		} else {
			viewRow.setBackgroundColor(Color.GRAY);
		}

		holder.icon.setImageResource(activity.gameIcons[position]);
		holder.nameView.setText(activity.gameNames[position]);
		holder.infoView.setText(activity.gameCategories[position]);

		
		
		return viewRow;
	}


}
