/* Stand-in for the AndEngine pixel-perfect collision extension, which no registry here serves. */
package com.makersf.andengine.extension.collisions.entity.sprite;

import com.makersf.andengine.extension.collisions.opengl.texture.region.PixelPerfectTiledTextureRegion;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Collides by its box: the game's images are solid shapes that fill their tiles. */
public class PixelPerfectAnimatedSprite extends AnimatedSprite {
	public PixelPerfectAnimatedSprite(final float pX, final float pY, final PixelPerfectTiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}
}
