// Stand-in for the 2D engine: written from its callers; renders nothing.
package org.anddev.andengine.h;

/**
 * Math helpers.
 */
public class e {

	/**
	 * The distance between two points.
	 */
	public static float a(final float x1, final float y1, final float x2, final float y2) {
		final float dx = x2 - x1;
		final float dy = y2 - y1;
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

}
