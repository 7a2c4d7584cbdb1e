// Stand-in for the 2D engine: written from its callers; renders nothing.
package org.anddev.andengine.opengl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The engine's view: a plain view that keeps the resolution policy's ratio and turns its touches
 * into camera coordinates for the engine.
 */
public class RenderSurfaceView extends View {

	private org.anddev.andengine.c.a_2 engine;

	public RenderSurfaceView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public void setEngine(final org.anddev.andengine.c.a_2 engine) {
		this.engine = engine;
		this.requestLayout();
	}

	@Override
	protected void onMeasure(final int widthSpec, final int heightSpec) {
		if (this.engine == null) {
			super.onMeasure(widthSpec, heightSpec);
			return;
		}
		final float ratio = this.engine.getOptions().getPolicy().getRatio();
		int width = MeasureSpec.getSize(widthSpec);
		int height = MeasureSpec.getSize(heightSpec);
		if (height > 0 && width > height * ratio) {
			width = Math.round(height * ratio);
		} else {
			height = Math.round(width / ratio);
		}
		this.setMeasuredDimension(width, height);
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		if (this.engine != null) {
			final org.anddev.andengine.c.a.a_2 camera = this.engine.getCamera();
			final float scaleX = this.getWidth() > 0 ? camera.getWidth() / this.getWidth() : 1f;
			final float scaleY = this.getHeight() > 0 ? camera.getHeight() / this.getHeight() : 1f;
			this.engine.onTouch(event.getActionMasked(), event.getX() * scaleX,
					event.getY() * scaleY);
		}
		return true;
	}

}
