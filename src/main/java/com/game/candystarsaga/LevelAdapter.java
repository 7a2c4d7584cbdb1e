/*
 * Feeds the level grid one cell per level: 175 in arcade mode and 120 otherwise. Cells past the
 * unlocked count are drawn as locks, and the rest show the level number and a star image. The
 * static arcadeMode flag picks the count, the info list and the unlocked count. Changing the flag
 * needs notifyDataSetChanged before the grid matches it.
 */
package com.game.candystarsaga;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

class LevelAdapter extends BaseAdapter {
	final MainActivity activity;
	private LayoutInflater inflater;
    /**
     * Indexed by LevelInfo.stars, which must lie from 0 to 3 or the lookup throws.
     */
    private int[] starDrawables = {R.drawable.star0, R.drawable.star1,
    		R.drawable.star2, R.drawable.star3};
    Typeface typeface;
    
	public LevelAdapter(MainActivity a) {
		super();
		activity = a;
		inflater = LayoutInflater.from(activity.getApplicationContext());
        typeface = Typeface.createFromAsset(activity.getAssets(), "level.ttf");		
	}

	@Override
	public int getCount() {
		return MainActivity.arcadeMode ? 175 : 120;
	}

	@Override
	public Object getItem(int pos) {
		return pos;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		LevelInfo levelInfo;
		if(MainActivity.arcadeMode) {
			// The info is looked up before the lock check, so locked positions are read as well.
			levelInfo = (LevelInfo)activity.arcadeLevelInfos.get(pos);
		} else {
			levelInfo = (LevelInfo)activity.levelInfos.get(pos);
		}
		LevelViewHolder holder;
		// A recycled view reuses the holder stored in its tag, which skips inflation and the
		// findViewById calls.
		if (view == null) {		
            holder = new LevelViewHolder(activity);
            view = inflater.inflate(R.layout.levelitem, parent, false);
            // 关卡背景
            holder.levelImage = (ImageView)view.findViewById(R.id.levelimage);
            // 关卡数字对象
            holder.levelText = (TextView)view.findViewById(R.id.level);
            holder.levelText.setTypeface(typeface);
            // 星级
            holder.starImage = (ImageView)view.findViewById(R.id.starimage);
            view.setTag(holder);
        } else {
            holder = (LevelViewHolder) view.getTag();
        }
        // Both branches set every visibility because a recycled cell may come from the other
        // state. For example, with levelCount 5, positions 0 to 4 show their level and stars, and
        // position 5 onward shows a lock.
        if(pos >= (MainActivity.arcadeMode ? activity.arcadeLevelCount
        		: activity.levelCount)) {
        	holder.levelImage.setBackgroundResource(R.drawable.lock);
        	holder.levelText.setVisibility(View.GONE);
        	holder.starImage.setVisibility(View.GONE);
        } else {
        	holder.levelImage.setBackgroundResource(R.drawable.unlock);
        	holder.levelText.setVisibility(View.VISIBLE);
            holder.levelText.setText(levelInfo.level + "");
            holder.starImage.setVisibility(View.VISIBLE);
            holder.starImage.setBackgroundResource(starDrawables[levelInfo.stars]);
        }
		return view;
	}

}
