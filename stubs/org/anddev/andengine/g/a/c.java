// Stand-in for the 2D engine: written from its callers; renders nothing.
package org.anddev.andengine.g.a;

import android.os.Bundle;

import org.anddev.andengine.opengl.view.RenderSurfaceView;

/**
 * A game activity whose view comes from a layout that holds the engine's surface.
 */
public abstract class c extends a {

	/**
	 * The layout id.
	 */
	protected abstract int e();

	/**
	 * The id of the RenderSurfaceView in that layout.
	 */
	protected abstract int f();

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(this.e());
		((RenderSurfaceView) this.findViewById(this.f())).setEngine(this.aT);
	}

}
