// Stand-in for the 2D engine: written from its callers; renders nothing.
package org.anddev.andengine.d;

/**
 * An entity of the scene tree.
 */
public interface c_2 {

	/**
	 * Attaches a child.
	 */
	void b(c_2 child);

}
