// Stand-in for the 2D engine: written from its callers; renders nothing.
package org.anddev.andengine.b;

/**
 * Hit tests on polygons.
 */
public class c {

	/**
	 * Whether (x, y) lies inside the polygon whose corners are the first count floats of xy, as
	 * x, y pairs (even-odd rule).
	 */
	public static boolean a(final float[] xy, final int count, final float x, final float y) {
		boolean inside = false;
		for (int i = 0, j = count - 2; i < count; j = i, i += 2) {
			final float xi = xy[i], yi = xy[i + 1], xj = xy[j], yj = xy[j + 1];
			if ((yi > y) != (yj > y) && x < (xj - xi) * (y - yi) / (yj - yi) + xi) {
				inside = !inside;
			}
		}
		return inside;
	}

}
