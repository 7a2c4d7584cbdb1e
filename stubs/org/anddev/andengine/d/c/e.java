// Stand-in for the 2D engine: written from its callers; renders nothing.
package org.anddev.andengine.d.c;

/**
 * A touch area of a scene.
 */
public interface e {

	/**
	 * Whether the scene point (x, y) lies on it.
	 */
	boolean a(float x, float y);

	/**
	 * It was touched at the local point (x, y); true if it handled the touch.
	 */
	boolean a(org.anddev.andengine.e.a.a_2 event, float x, float y);

}
