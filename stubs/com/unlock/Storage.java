// Stand-in for the outside unlock (purchase) check behind the second level set. It answers
// locked; only a test's own call to setUnlocked changes that.
package com.unlock;

import android.content.Context;

public class Storage {
	/** The answer D() gives while the set is locked. */
	public static final int LOCKED = 2;
	private static boolean unlocked;

	public Storage(Context context) {
	}

	/** 2 while locked, 1 once unlocked. */
	public int D() {
		return unlocked ? 1 : LOCKED;
	}

	/** For tests only: no start, setting or class of the app calls this. */
	public static void setUnlocked(boolean value) {
		unlocked = value;
	}
}
