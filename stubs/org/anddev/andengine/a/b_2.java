// Stand-in for the 2D engine: written from its callers; renders nothing.
package org.anddev.andengine.a;

import java.util.ArrayList;

/**
 * An audio manager: keeps the entities its factory creates and releases them together.
 */
public abstract class b_2 implements d {

	private final ArrayList<a_2> entities = new ArrayList<>();

	@Override
	public float a() {
		return 1f;
	}

	public void a(final a_2 entity) {
		this.entities.add(entity);
	}

	/**
	 * Stops and releases every entity it holds.
	 */
	public void b() {
		for (final a_2 entity : new ArrayList<>(this.entities)) {
			entity.c();
			entity.d();
		}
		this.entities.clear();
	}

}
