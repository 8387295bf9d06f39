/* Stand-in for AndEngine (GLES2), which no registry here serves: no rendering, no OpenGL. */
package org.andengine.input.sensor.acceleration;

/** One reading of the accelerometer, in m/s² along the device's x and y axes. */
public class AccelerationData {
	private final float[] mValues;

	public AccelerationData(final float[] pValues) {
		mValues = pValues;
	}

	public float getX() {
		return mValues[0];
	}

	public float getY() {
		return mValues[1];
	}
}
