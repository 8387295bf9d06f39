/* Stand-in for AndEngine (GLES2), which no registry here serves: no rendering, no OpenGL. */
package org.andengine.opengl.texture;

public interface ITexture {
	void load();
}
