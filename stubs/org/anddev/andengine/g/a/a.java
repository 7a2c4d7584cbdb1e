// Stand-in for the 2D engine: written from its callers; renders nothing.
package org.anddev.andengine.g.a;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

/**
 * The base game activity: makes the engine when created; on its first resume loads the
 * resources and the scene; runs the engine's loop while resumed.
 */
public abstract class a extends Activity {

	protected org.anddev.andengine.c.a_2 aT;
	private boolean loaded;

	/**
	 * Makes the engine.
	 */
	public abstract org.anddev.andengine.c.a_2 b();

	/**
	 * Loads the resources.
	 */
	public abstract void c();

	/**
	 * Makes the scene.
	 */
	public abstract org.anddev.andengine.d.c.b_2 d();

	/**
	 * Loading is complete.
	 */
	public abstract void a();

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.aT = this.b();
		final org.anddev.andengine.c.c.a_2 options = this.aT.getOptions();
		if (options.isFullscreen()) {
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		if (options.getOrientation() == org.anddev.andengine.c.c.b.PORTRAIT) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!this.loaded) {
			this.loaded = true;
			this.c();
			this.aT.setScene(this.d());
			this.a();
		}
		this.aT.start();
	}

	@Override
	protected void onPause() {
		this.aT.stop();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		this.aT.stop();
		if (this.p() != null) {
			this.p().b();
		}
		if (this.q() != null) {
			this.q().b();
		}
		super.onDestroy();
	}

	/**
	 * Runs the task on the engine's update loop, before the next frame.
	 */
	public void a(final Runnable task) {
		this.aT.runOnUpdateThread(task);
	}

	public org.anddev.andengine.a.b.c p() {
		return this.aT.getSoundManager();
	}

	public org.anddev.andengine.a.a.c q() {
		return this.aT.getMusicManager();
	}

	public org.anddev.andengine.c.a_2 getEngine() {
		return this.aT;
	}

}
