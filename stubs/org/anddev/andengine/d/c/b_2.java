// Stand-in for the 2D engine: written from its callers; renders nothing.
package org.anddev.andengine.d.c;

import java.util.ArrayList;

import org.anddev.andengine.d.a_2;

/**
 * A scene: the root entity, with its touch areas, update handlers, touch listener and an optional
 * child scene shown on top.
 */
public class b_2 extends a_2 {

	private final ArrayList<org.anddev.andengine.c.b.a_2> handlers = new ArrayList<>();
	private final ArrayList<e> areas = new ArrayList<>();
	private d listener;
	private b_2 child;
	private boolean background = true;

	/**
	 * Whether its background is drawn.
	 */
	public void a(final boolean enabled) {
		this.background = enabled;
	}

	public void a(final e area) {
		this.areas.add(area);
	}

	public void a(final org.anddev.andengine.c.b.a_2 handler) {
		this.handlers.add(handler);
	}

	public void b(final org.anddev.andengine.c.b.a_2 handler) {
		this.handlers.remove(handler);
	}

	/**
	 * Shows that scene on top of this one.
	 */
	public void a(final b_2 child) {
		this.child = child;
	}

	public boolean b() {
		return this.child != null;
	}

	public void d() {
		this.child = null;
	}

	public void a(final d listener) {
		this.listener = listener;
	}

	/**
	 * The frame's update: its handlers, its entity tree, then its child scene.
	 */
	@Override
	public void onUpdate(final float seconds) {
		for (final org.anddev.andengine.c.b.a_2 handler : new ArrayList<>(this.handlers)) {
			if (this.handlers.contains(handler)) {
				handler.a(seconds);
			}
		}
		super.onUpdate(seconds);
		final b_2 child = this.child;
		if (child != null) {
			child.onUpdate(seconds);
		}
	}

	/**
	 * A touch at a point of this scene: the child scene first, then the visible touch areas that
	 * contain the point, last registered first, then the touch listener; stops at the first that
	 * handles it.
	 */
	public boolean onSceneTouchEvent(final org.anddev.andengine.e.a.a_2 event) {
		if (this.child != null && this.child.onSceneTouchEvent(event)) {
			return true;
		}
		final float x = event.b();
		final float y = event.c();
		final ArrayList<e> areas = new ArrayList<>(this.areas);
		for (int i = areas.size() - 1; i >= 0; i--) {
			final e area = areas.get(i);
			float localX = x;
			float localY = y;
			if (area instanceof a_2) {
				final a_2 entity = (a_2) area;
				if (!entity.a_()) {
					continue;
				}
				// Only the area's position is subtracted, so its rotation, scale and parents are
				// ignored; AndEngine converts the point through the area's full transformation.
				localX -= entity.b_();
				localY -= entity.c_();
			}
			if (area.a(x, y) && area.a(event, localX, localY)) {
				return true;
			}
		}
		return this.listener != null && this.listener.a(this, event);
	}

}
