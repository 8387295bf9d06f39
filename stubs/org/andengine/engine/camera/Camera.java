/* Stand-in for AndEngine (GLES2), which no registry here serves: no rendering, no OpenGL. */
package org.andengine.engine.camera;

import org.andengine.entity.shape.Shape;

public class Camera {
	private final Shape mBounds;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		mBounds = new Shape(pX, pY, pWidth, pHeight);
	}

	/** Whether the shape's box overlaps the camera's. */
	public boolean isRectangularShapeVisible(final Shape pShape) {
		return mBounds.collidesWith(pShape);
	}
}
