/* Stand-in for the AndEngine pixel-perfect collision extension, which no registry here serves. */
package com.makersf.andengine.extension.collisions.opengl.texture.region;

import android.content.Context;
import android.graphics.BitmapFactory;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;

public class PixelPerfectTextureRegionFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	/**
	 * Ignores the alpha threshold, which the extension uses to build pixel masks; only the image
	 * size and tile grid are kept.
	 */
	public static PixelPerfectTiledTextureRegion createTiledFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTextureX, final int pTextureY, final int pTileColumns, final int pTileRows, final int pAlphaThreshold) {
		final BitmapFactory.Options size = BitmapTextureAtlasTextureRegionFactory.readSize(pContext, sAssetBasePath + pAssetPath);
		return new PixelPerfectTiledTextureRegion(size.outWidth, size.outHeight, pTileColumns, pTileRows);
	}
}
