// Stand-in for the 2D engine: written from its callers; renders nothing.
package org.anddev.andengine.c.b;

/**
 * An update handler, called by its scene every frame.
 */
public interface a_2 {

	void a(float seconds);

	/**
	 * Resets it.
	 */
	void d_();

}
