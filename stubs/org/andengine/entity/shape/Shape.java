/* Stand-in for AndEngine (GLES2), which no registry here serves: no rendering, no OpenGL. */
package org.andengine.entity.shape;

import org.andengine.entity.Entity;

public class Shape extends Entity {
	public Shape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	/** Blending only matters to drawing, which this stand-in does not do. */
	public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction) {
	}

	/** Whether the two boxes overlap; false for null. */
	public boolean collidesWith(final Shape pOtherShape) {
		return pOtherShape != null
				&& mX < pOtherShape.mX + pOtherShape.mWidth && pOtherShape.mX < mX + mWidth
				&& mY < pOtherShape.mY + pOtherShape.mHeight && pOtherShape.mY < mY + mHeight;
	}
}
