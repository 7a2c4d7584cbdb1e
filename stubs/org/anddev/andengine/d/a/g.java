// Stand-in for the 2D engine: written from its callers; renders nothing.
package org.anddev.andengine.d.a;

import org.anddev.andengine.d.c_2;
import org.anddev.andengine.h.a.e;

/**
 * Told when a modifier starts and finishes on an entity.
 */
public interface g {

	/**
	 * Finished.
	 */
	void a(e modifier, c_2 entity);

	/**
	 * Started.
	 */
	void b(e modifier, c_2 entity);

}
