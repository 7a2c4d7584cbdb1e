// Stand-in for the 2D engine: written from its callers; renders nothing.
package org.anddev.andengine.f;

import org.xml.sax.Attributes;

/**
 * Loads the entity of one tag of a level file.
 */
public interface b {

	void a(String tag, Attributes attributes);

}
