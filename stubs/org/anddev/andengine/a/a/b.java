// Stand-in for the 2D engine: written from its callers; renders nothing.
package org.anddev.andengine.a.a;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Loads a music from the assets into a prepared MediaPlayer.
 */
public class b {

	private static String base = "";

	public static void a(final String basePath) {
		base = basePath;
	}

	public static a a(final c manager, final Context context, final String path)
			throws IOException {
		final MediaPlayer player = new MediaPlayer();
		player.setDataSource(context.getAssets().openFd(base + path));
		player.prepare();
		final a music = new a(manager, player);
		manager.a(music);
		return music;
	}

}
