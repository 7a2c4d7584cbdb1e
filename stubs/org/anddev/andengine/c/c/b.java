// Stand-in for the 2D engine: written from its callers; renders nothing.
package org.anddev.andengine.c.c;

/**
 * Screen orientation.
 */
public enum b {
	PORTRAIT
}
