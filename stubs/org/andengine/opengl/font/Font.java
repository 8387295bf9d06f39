/* Stand-in for AndEngine (GLES2), which no registry here serves: no rendering, no OpenGL. */
package org.andengine.opengl.font;

public class Font {
	/** Glyphs go to a texture only when drawn, which this stand-in does not do. */
	public void load() {
	}
}
