// Stand-in for the 2D engine: written from its callers; renders nothing.
package org.anddev.andengine.opengl.c.a.a;

import java.util.ArrayList;

import org.anddev.andengine.opengl.c.f;

/**
 * A bitmap texture atlas: the asset images placed in it.
 */
public class a_2 {

	private final int width;
	private final int height;
	private final ArrayList<String> sources = new ArrayList<>();

	public a_2(final int width, final int height, final f options) {
		this.width = width;
		this.height = height;
	}

	/**
	 * Removes all its images.
	 */
	public void h() {
		this.sources.clear();
	}

	void add(final String path, final int x, final int y, final int width, final int height) {
		if (x < 0 || y < 0 || x + width > this.width || y + height > this.height) {
			throw new IllegalArgumentException(path + " (" + width + "x" + height + " at " + x
					+ "," + y + ") does not fit the atlas of " + this.width + "x" + this.height);
		}
		this.sources.add(path);
	}

}
