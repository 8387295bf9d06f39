/* Stand-in for AndEngine (GLES2), which no registry here serves: no rendering, no OpenGL. */
package org.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);

	void reset();
}
