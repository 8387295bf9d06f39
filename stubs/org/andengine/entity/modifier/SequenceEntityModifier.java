/* Stand-in for AndEngine (GLES2), which no registry here serves: no rendering, no OpenGL. */
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

/** Runs its modifiers one after another; time left over by one goes to the next. */
public class SequenceEntityModifier extends EntityModifier {
	private final EntityModifier[] mEntityModifiers;
	private int mCurrentIndex;

	public SequenceEntityModifier(final EntityModifier... pEntityModifiers) {
		mEntityModifiers = pEntityModifiers;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final Entity pEntity) {
		float used = 0;
		while (!isFinished() && used < pSecondsElapsed) {
			used += mEntityModifiers[mCurrentIndex].onUpdate(pSecondsElapsed - used, pEntity);
			if (mEntityModifiers[mCurrentIndex].isFinished()) {
				mCurrentIndex++;
			}
		}
		return used;
	}

	@Override
	public boolean isFinished() {
		return mCurrentIndex >= mEntityModifiers.length;
	}
}
