/* Stand-in for AndEngine (GLES2), which no registry here serves: no rendering, no OpenGL. */
package org.andengine.engine.handler.physics;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.Entity;

/** Moves its entity by its velocity, in pixels a second. */
public class PhysicsHandler implements IUpdateHandler {
	private final Entity mEntity;
	private float mVelocityX;
	private float mVelocityY;

	public PhysicsHandler(final Entity pEntity) {
		mEntity = pEntity;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		mEntity.setPosition(mEntity.getX() + mVelocityX * pSecondsElapsed, mEntity.getY() + mVelocityY * pSecondsElapsed);
	}

	@Override
	public void reset() {
		setVelocity(0, 0);
	}

	public float getVelocityX() {
		return mVelocityX;
	}

	public float getVelocityY() {
		return mVelocityY;
	}

	public void setVelocityX(final float pVelocityX) {
		mVelocityX = pVelocityX;
	}

	public void setVelocityY(final float pVelocityY) {
		mVelocityY = pVelocityY;
	}

	public void setVelocity(final float pVelocityX, final float pVelocityY) {
		mVelocityX = pVelocityX;
		mVelocityY = pVelocityY;
	}
}
