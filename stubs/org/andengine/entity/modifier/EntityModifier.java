/* Stand-in for AndEngine (GLES2), which no registry here serves: no rendering, no OpenGL. */
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public abstract class EntityModifier {
	/** Runs up to the given seconds of this modifier on the entity and returns the seconds used. */
	public abstract float onUpdate(float pSecondsElapsed, Entity pEntity);

	public abstract boolean isFinished();
}
