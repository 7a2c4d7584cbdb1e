// Stand-in for the 2D engine: written from its callers; renders nothing.
package org.anddev.andengine.d.a;

import org.anddev.andengine.d.a_2;
import org.anddev.andengine.h.a.e;

/**
 * A modifier of an entity.
 */
public interface f extends e {

	@Override
	f a();

	/**
	 * Moves it on by up to that many seconds; returns the seconds it used.
	 */
	float update(float seconds, a_2 entity);

}
