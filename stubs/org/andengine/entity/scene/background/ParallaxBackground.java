/* Stand-in for AndEngine (GLES2), which no registry here serves: no rendering, no OpenGL. */
package org.andengine.entity.scene.background;

import org.andengine.entity.shape.Shape;

/** Drawing the colour and layers is the renderer's part, which this stand-in lacks. */
public class ParallaxBackground {
	public ParallaxBackground(final float pRed, final float pGreen, final float pBlue) {
	}

	public void attachParallaxEntity(final ParallaxEntity pParallaxEntity) {
	}

	public static class ParallaxEntity {
		public ParallaxEntity(final float pParallaxFactor, final Shape pShape) {
		}
	}
}
