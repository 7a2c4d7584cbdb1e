// Stand-in for the 2D engine: written from its callers; renders nothing.
package org.anddev.andengine.opengl.c.a.a;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.opengl.c.c.d;

/**
 * Places asset images in atlases and makes their regions, sized as the image.
 */
public class b {

	private static String base = "";

	public static void a(final String basePath) {
		// Any base path is kept here, unlike the engine, which rejects a non-empty base path not
		// ending in "/"; in this stub, such a path runs straight into each asset name.
		base = basePath;
	}

	public static org.anddev.andengine.opengl.c.c.b a(final a_2 atlas, final Context context,
			final String path, final int x, final int y) {
		final int[] size = place(atlas, context, path, x, y);
		return new org.anddev.andengine.opengl.c.c.b(size[0], size[1]);
	}

	/**
	 * A region of cols x rows tiles.
	 */
	public static d a(final a_2 atlas, final Context context, final String path, final int x,
			final int y, final int cols, final int rows) {
		final int[] size = place(atlas, context, path, x, y);
		return new d(size[0], size[1], cols, rows);
	}

	private static int[] place(final a_2 atlas, final Context context, final String path,
			final int x, final int y) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = context.getAssets().open(base + path)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (final IOException e) {
			throw new IllegalArgumentException("Cannot read the asset " + base + path, e);
		}
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			throw new IllegalArgumentException("Not an image: " + base + path);
		}
		atlas.add(base + path, x, y, options.outWidth, options.outHeight);
		return new int[] { options.outWidth, options.outHeight };
	}

}
