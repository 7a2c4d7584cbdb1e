// Stand-in for the 2D engine: written from its callers; renders nothing.
package org.anddev.andengine.d.c.b;

import org.anddev.andengine.d.c.b_2;

/**
 * A scene fixed to the camera: its points are relative to the camera's top left corner.
 */
public class a_2 extends b_2 {

	private final org.anddev.andengine.c.a.a_2 camera;

	public a_2(final org.anddev.andengine.c.a.a_2 camera) {
		this.camera = camera;
	}

	@Override
	public boolean onSceneTouchEvent(final org.anddev.andengine.e.a.a_2 event) {
		return super.onSceneTouchEvent(new org.anddev.andengine.e.a.a_2(event.e(),
				event.b() - this.camera.getMinX(), event.c() - this.camera.getMinY()));
	}

}
