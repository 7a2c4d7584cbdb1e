// Stand-in for the 2D engine: written from its callers; renders nothing.
package org.anddev.andengine.d.b;

/**
 * A plain rectangle.
 */
public class b extends org.anddev.andengine.d.d.b {

	public b(final float x, final float y, final float width, final float height) {
		super(x, y, width, height);
	}

}
