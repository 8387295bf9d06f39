/* Stand-in for AndEngine (GLES2), which no registry here serves: no rendering, no OpenGL. */
package org.andengine.entity.scene.background;

import java.util.ArrayList;

import org.andengine.entity.shape.Shape;

/** Holds its colour and layers; drawing them is the renderer's part, which this stand-in lacks. */
public class ParallaxBackground {
	private final ArrayList<ParallaxEntity> mParallaxEntities = new ArrayList<ParallaxEntity>();

	public ParallaxBackground(final float pRed, final float pGreen, final float pBlue) {
	}

	public void attachParallaxEntity(final ParallaxEntity pParallaxEntity) {
		mParallaxEntities.add(pParallaxEntity);
	}

	public static class ParallaxEntity {
		final float mParallaxFactor;
		final Shape mShape;

		public ParallaxEntity(final float pParallaxFactor, final Shape pShape) {
			mParallaxFactor = pParallaxFactor;
			mShape = pShape;
		}
	}
}
