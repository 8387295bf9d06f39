/* Stand-in for AndEngine (GLES2), which no registry here serves: no rendering, no OpenGL. */
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** A sprite of one tile of its region at a time; animate steps through the tiles. */
public class AnimatedSprite extends Sprite {
	private final int mTileCount;
	private int mCurrentTileIndex;
	private boolean mAnimationRunning;
	private long mFrameDurationMillis;
	private boolean mLoop;
	private float mFrameMillisPassed;

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		mTileCount = pTiledTextureRegion.getTileCount();
	}

	public int getTileCount() {
		return mTileCount;
	}

	/**
	 * The index is only stored here; in AndEngine it also picks which tile of the region gets
	 * drawn.
	 */
	public void setCurrentTileIndex(final int pCurrentTileIndex) {
		mCurrentTileIndex = pCurrentTileIndex;
	}

	public void animate(final long pFrameDurationEach, final boolean pLoop) {
		mFrameDurationMillis = pFrameDurationEach;
		mLoop = pLoop;
		mFrameMillisPassed = 0;
		mCurrentTileIndex = 0;
		mAnimationRunning = true;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		if (mAnimationRunning) {
			mFrameMillisPassed += pSecondsElapsed * 1000;
			while (mAnimationRunning && mFrameMillisPassed >= mFrameDurationMillis) {
				mFrameMillisPassed -= mFrameDurationMillis;
				if (mCurrentTileIndex + 1 < mTileCount) {
					mCurrentTileIndex++;
				} else if (mLoop) {
					mCurrentTileIndex = 0;
				} else {
					mAnimationRunning = false;
				}
			}
		}
		super.onManagedUpdate(pSecondsElapsed);
	}
}
