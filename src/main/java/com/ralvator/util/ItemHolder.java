/*
 * Keeps one list row's child views so GameListAdapter can fill them again without looking them up.
 */
package com.ralvator.util;

import android.widget.ImageView;
import android.widget.TextView;

class ItemHolder {
    final MyGameActivity activity;

    ImageView icon;
    TextView nameView;
    TextView infoView;

    ItemHolder(MyGameActivity mygame) {
        activity = mygame;
    }
}
