// Stand-in for the 2D engine: written from its callers; renders nothing.
package org.anddev.andengine.d.a;

import org.anddev.andengine.d.a_2;

/**
 * Base of the entity modifiers: tells the listener when it starts and when it finishes.
 */
public abstract class c implements f {

	protected final g listener;
	private boolean started;
	private boolean finished;
	private boolean remove = true;

	protected c(final g listener) {
		this.listener = listener;
	}

	@Override
	public final float update(final float seconds, final a_2 entity) {
		if (this.finished) {
			return 0;
		}
		if (!this.started) {
			this.started = true;
			if (this.listener != null) {
				this.listener.b(this, entity);
			}
		}
		final float used = this.step(seconds, entity);
		if (this.done()) {
			this.finished = true;
			if (this.listener != null) {
				this.listener.a(this, entity);
			}
		}
		return used;
	}

	/**
	 * Moves it on by up to that many seconds; returns the seconds used.
	 */
	protected abstract float step(float seconds, a_2 entity);

	protected abstract boolean done();

	@Override
	public boolean isFinished() {
		return this.finished;
	}

	@Override
	public void a(final boolean removeWhenFinished) {
		this.remove = removeWhenFinished;
	}

	@Override
	public boolean isRemoveWhenFinished() {
		return this.remove;
	}

	@Override
	public void reset() {
		this.started = false;
		this.finished = false;
	}

	static f[] copy(final f[] modifiers) {
		final f[] copies = new f[modifiers.length];
		for (int i = 0; i < modifiers.length; i++) {
			copies[i] = modifiers[i].a();
		}
		return copies;
	}

}
