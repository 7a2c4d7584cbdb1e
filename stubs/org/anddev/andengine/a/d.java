// Stand-in for the 2D engine: written from its callers; renders nothing.
package org.anddev.andengine.a;

/**
 * An audio manager, as its entities see it.
 */
public interface d {

	/**
	 * The master volume, 1 for full.
	 */
	float a();

}
