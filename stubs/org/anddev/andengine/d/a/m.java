// Stand-in for the 2D engine: written from its callers; renders nothing.
package org.anddev.andengine.d.a;

import org.anddev.andengine.d.a_2;

/**
 * Plays its modifiers one after another.
 */
public class m extends c {

	private final f[] modifiers;
	private int index;

	public m(final f... modifiers) {
		this((g) null, modifiers);
	}

	public m(final g listener, final f... modifiers) {
		super(listener);
		this.modifiers = modifiers;
	}

	@Override
	protected float step(final float seconds, final a_2 entity) {
		float used = 0;
		while (this.index < this.modifiers.length) {
			used += this.modifiers[this.index].update(Math.max(0, seconds - used), entity);
			if (!this.modifiers[this.index].isFinished()) {
				break;
			}
			this.index++;
		}
		return used;
	}

	@Override
	protected boolean done() {
		return this.index >= this.modifiers.length;
	}

	@Override
	public void reset() {
		super.reset();
		this.index = 0;
		for (final f modifier : this.modifiers) {
			modifier.reset();
		}
	}

	@Override
	public m a() {
		return new m(this.listener, copy(this.modifiers));
	}

}
