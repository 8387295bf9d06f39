/* Stand-in for AndEngine (GLES2), which no registry here serves: no rendering, no OpenGL. */
package org.andengine.entity.util;

import android.util.Log;

import org.andengine.engine.handler.IUpdateHandler;

/** Logs the frames a second, once a second. */
public class FPSLogger implements IUpdateHandler {
	private int mFrames;
	private float mSecondsPassed;

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		mFrames++;
		mSecondsPassed += pSecondsElapsed;
		if (mSecondsPassed >= 1) {
			Log.d("AndEngine", "FPS: " + mFrames / mSecondsPassed);
			reset();
		}
	}

	@Override
	public void reset() {
		mFrames = 0;
		mSecondsPassed = 0;
	}
}
