/* Stand-in for AndEngine (GLES2), which no registry here serves: no rendering, no OpenGL. */
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

/** Sets a value on its entity that runs from start to end over its duration. */
public abstract class DurationEntityModifier extends EntityModifier {
	private final float mDuration;
	private float mSecondsElapsed;

	protected DurationEntityModifier(final float pDuration) {
		mDuration = pDuration;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final Entity pEntity) {
		final float used = Math.min(pSecondsElapsed, mDuration - mSecondsElapsed);
		mSecondsElapsed += used;
		onSetValue(pEntity, mDuration == 0 ? 1 : mSecondsElapsed / mDuration);
		return used;
	}

	@Override
	public boolean isFinished() {
		return mSecondsElapsed >= mDuration;
	}

	protected static float between(final float pFrom, final float pTo, final float pPercentage) {
		return pFrom + (pTo - pFrom) * pPercentage;
	}

	protected abstract void onSetValue(Entity pEntity, float pPercentage);
}
