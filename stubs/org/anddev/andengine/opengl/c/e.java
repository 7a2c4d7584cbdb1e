// Stand-in for the 2D engine: written from its callers; renders nothing.
package org.anddev.andengine.opengl.c;

import java.util.ArrayList;

import org.anddev.andengine.opengl.c.a.a.a_2;

/**
 * The texture manager: keeps the atlases that are loaded.
 */
public class e {

	private final ArrayList<a_2> loaded = new ArrayList<>();

	public void a(final a_2... atlases) {
		for (final a_2 atlas : atlases) {
			if (!this.loaded.contains(atlas)) {
				this.loaded.add(atlas);
			}
		}
	}

}
