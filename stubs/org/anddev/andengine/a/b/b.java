// Stand-in for the 2D engine: written from its callers; renders nothing.
package org.anddev.andengine.a.b;

import android.content.Context;

import java.io.IOException;

/**
 * Loads sounds from the assets into the manager's SoundPool.
 */
public class b {

	private static String base = "";

	public static void a(final String basePath) {
		base = basePath;
	}

	public static a a(final c manager, final Context context, final String path)
			throws IOException {
		final int id = manager.c().load(context.getAssets().openFd(base + path), 1);
		final a sound = new a(manager, id);
		manager.a(sound);
		return sound;
	}

}
