/* Stand-in for AndEngine (GLES2), which no registry here serves: no rendering, no OpenGL. */
package org.andengine.engine;

import java.util.ArrayList;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

/**
 * While started, ticks on the main thread's Handler: each tick adds the elapsed seconds to the
 * total and updates the engine's update handlers and the scene.
 */
public class Engine {
	private static final long TICK_MILLIS = 20;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private Scene mScene;
	private boolean mRunning;
	private long mLastTick;
	private float mSecondsElapsedTotal;

	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			final long now = SystemClock.uptimeMillis();
			final float secondsElapsed = (now - mLastTick) / 1000f;
			mLastTick = now;
			onUpdate(secondsElapsed);
			if (mRunning) {
				mHandler.removeCallbacks(this);
				mHandler.postDelayed(this, TICK_MILLIS);
			}
		}
	};

	public Engine(final EngineOptions pEngineOptions) {
	}

	public void start() {
		if (!mRunning) {
			mRunning = true;
			mLastTick = SystemClock.uptimeMillis();
			mHandler.postDelayed(mTick, TICK_MILLIS);
		}
	}

	public void stop() {
		mRunning = false;
		mHandler.removeCallbacks(mTick);
	}

	public boolean isRunning() {
		return mRunning;
	}

	public float getSecondsElapsedTotal() {
		return mSecondsElapsedTotal;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	public void setScene(final Scene pScene) {
		mScene = pScene;
	}

	protected void onUpdate(final float pSecondsElapsed) {
		mSecondsElapsedTotal += pSecondsElapsed;
		for (final IUpdateHandler updateHandler : new ArrayList<IUpdateHandler>(mUpdateHandlers)) {
			updateHandler.onUpdate(pSecondsElapsed);
		}
		if (mScene != null) {
			mScene.onUpdate(pSecondsElapsed);
		}
	}

	/** A touch on the render view reaches the scene while the engine runs. */
	public boolean onTouchEvent(final MotionEvent pMotionEvent) {
		return mRunning && mScene != null
				&& mScene.onSceneTouchEvent(new TouchEvent(pMotionEvent.getX(), pMotionEvent.getY(), pMotionEvent.getActionMasked()));
	}
}
