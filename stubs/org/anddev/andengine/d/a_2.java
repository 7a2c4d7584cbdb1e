// Stand-in for the 2D engine: written from its callers; renders nothing.
package org.anddev.andengine.d;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.d.a.f;
import org.anddev.andengine.h.b;

/**
 * An entity: a node of the scene tree with a position relative to its parent, visibility,
 * colour, alpha, scale, rotation and blend function, and the modifiers that change them.
 */
public class a_2 implements c_2 {

	/**
	 * Rotation in degrees, and the centre of rotation and scale (local coordinates).
	 */
	protected float o;
	protected float p;
	protected float q;

	private a_2 parent;
	private final ArrayList<a_2> children = new ArrayList<>();
	private final ArrayList<f> modifiers = new ArrayList<>();
	private float x;
	private float y;
	private boolean visible = true;
	private float alpha = 1f;
	private float scale = 1f;
	private float red = 1f;
	private float green = 1f;
	private float blue = 1f;
	private int blendSource = 1;
	private int blendDestination = 771;

	@Override
	public void b(final c_2 child) {
		final a_2 entity = (a_2) child;
		if (entity.parent != null) {
			throw new IllegalStateException("The entity already has a parent");
		}
		entity.parent = this;
		this.children.add(entity);
	}

	public c_2 c(final int index) {
		return this.children.get(index);
	}

	public int getChildCount() {
		return this.children.size();
	}

	/**
	 * Detaches it from its parent.
	 */
	public void k() {
		if (this.parent != null) {
			this.parent.children.remove(this);
			this.parent = null;
		}
	}

	public void a_(final float x, final float y) {
		this.x = x;
		this.y = y;
	}

	public float b_() {
		return this.x;
	}

	public float c_() {
		return this.y;
	}

	public void b(final boolean visible) {
		this.visible = visible;
	}

	public boolean a_() {
		return this.visible;
	}

	public void e(final float alpha) {
		this.alpha = alpha;
	}

	public void d(final float scale) {
		this.scale = scale;
	}

	public float getScale() {
		return this.scale;
	}

	public void setRotation(final float degrees) {
		this.o = degrees;
	}

	public void a(final float red, final float green, final float blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	/**
	 * Sets the GL blend function, e.g. 770, 771 for alpha blending.
	 */
	public void b(final int source, final int destination) {
		this.blendSource = source;
		this.blendDestination = destination;
	}

	public void a(final f modifier) {
		this.modifiers.add(modifier);
	}

	/**
	 * Removes all its modifiers.
	 */
	public void l() {
		this.modifiers.clear();
	}

	/**
	 * The map from its local coordinates to the scene's: scale and rotation about (p, q), then
	 * the position, for it and each of its parents.
	 */
	public b p() {
		final b transformation = new b();
		for (a_2 entity = this; entity != null; entity = entity.parent) {
			transformation.append(entity.scale, entity.o, entity.p, entity.q, entity.x,
					entity.y);
		}
		return transformation;
	}

	/**
	 * The frame's update: its modifiers, then its children.
	 */
	public void onUpdate(final float seconds) {
		for (final f modifier : new ArrayList<>(this.modifiers)) {
			if (!this.modifiers.contains(modifier)) {
				continue;
			}
			modifier.update(seconds, this);
			if (modifier.isFinished() && modifier.isRemoveWhenFinished()) {
				this.modifiers.remove(modifier);
			}
		}
		for (final a_2 child : new ArrayList<>(this.children)) {
			if (child.parent == this) {
				child.onUpdate(seconds);
			}
		}
	}

	/**
	 * Draw hooks: before and after drawing. The stand-in draws nothing and never calls them.
	 */
	protected void a(final GL10 gl) {
	}

	protected void a(final GL10 gl, final org.anddev.andengine.c.a.a_2 camera) {
	}

}
