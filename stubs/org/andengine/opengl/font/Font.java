/* Stand-in for AndEngine (GLES2), which no registry here serves: no rendering, no OpenGL. */
package org.andengine.opengl.font;

import android.graphics.Typeface;

public class Font {
	private final Typeface mTypeface;

	public Font(final Typeface pTypeface) {
		mTypeface = pTypeface;
	}

	/** Glyphs go to a texture only when drawn, which this stand-in does not do. */
	public void load() {
	}
}
