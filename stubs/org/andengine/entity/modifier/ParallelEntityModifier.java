/* Stand-in for AndEngine (GLES2), which no registry here serves: no rendering, no OpenGL. */
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

/** Runs its modifiers together until the longest has finished. */
public class ParallelEntityModifier extends EntityModifier {
	private final EntityModifier[] mEntityModifiers;

	public ParallelEntityModifier(final EntityModifier... pEntityModifiers) {
		mEntityModifiers = pEntityModifiers;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final Entity pEntity) {
		float used = 0;
		for (final EntityModifier entityModifier : mEntityModifiers) {
			if (!entityModifier.isFinished()) {
				used = Math.max(used, entityModifier.onUpdate(pSecondsElapsed, pEntity));
			}
		}
		return used;
	}

	@Override
	public boolean isFinished() {
		for (final EntityModifier entityModifier : mEntityModifiers) {
			if (!entityModifier.isFinished()) {
				return false;
			}
		}
		return true;
	}
}
