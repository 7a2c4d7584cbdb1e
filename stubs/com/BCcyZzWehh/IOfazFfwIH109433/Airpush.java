// Stand-in for the outside push and wall ad SDK: it shows no ad and reaches no server.
package com.BCcyZzWehh.IOfazFfwIH109433;

import android.content.Context;

public class Airpush {
	public Airpush(Context context) {
	}

	public void startSmartWallAd() {
	}
}
