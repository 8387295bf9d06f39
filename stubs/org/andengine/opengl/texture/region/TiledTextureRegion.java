/* Stand-in for AndEngine (GLES2), which no registry here serves: no rendering, no OpenGL. */
package org.andengine.opengl.texture.region;

/** An image cut into columns and rows of tiles: its width and height are a tile's. */
public class TiledTextureRegion extends TextureRegion {
	private final int mTileCount;

	public TiledTextureRegion(final float pWidth, final float pHeight, final int pTileColumns, final int pTileRows) {
		super(pWidth / pTileColumns, pHeight / pTileRows);
		mTileCount = pTileColumns * pTileRows;
	}

	public int getTileCount() {
		return mTileCount;
	}
}
