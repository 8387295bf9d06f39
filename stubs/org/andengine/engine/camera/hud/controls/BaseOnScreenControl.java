/* Stand-in for AndEngine (GLES2), which no registry here serves: no rendering, no OpenGL. */
package org.andengine.engine.camera.hud.controls;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A joystick: a touch that starts on its base, and its moves, give the listener the touch's
 * offset from the base's centre, -1 to 1 on each axis; letting go gives 0, 0.
 */
public abstract class BaseOnScreenControl extends CameraScene {
	private final Sprite mControlBase;
	private final IOnScreenControlListener mOnScreenControlListener;
	private boolean mTouched;

	/**
	 * The knob region and pTimeBetweenUpdates go unused: no knob is drawn and the listener hears
	 * of each touch event, unlike AndEngine, which moves a knob and reports on a timer at that
	 * interval.
	 */
	public BaseOnScreenControl(final float pX, final float pY, final Camera pCamera, final ITextureRegion pControlBaseTextureRegion, final ITextureRegion pControlKnobTextureRegion, final float pTimeBetweenUpdates, final VertexBufferObjectManager pVertexBufferObjectManager, final IOnScreenControlListener pOnScreenControlListener) {
		super(pCamera);
		mControlBase = new Sprite(pX, pY, pControlBaseTextureRegion, pVertexBufferObjectManager);
		mOnScreenControlListener = pOnScreenControlListener;
		attachChild(mControlBase);
	}

	public Sprite getControlBase() {
		return mControlBase;
	}

	@Override
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final float halfWidth = mControlBase.getWidth() / 2;
		final float halfHeight = mControlBase.getHeight() / 2;
		final float valueX = (pSceneTouchEvent.getX() - mControlBase.getX() - halfWidth) / halfWidth;
		final float valueY = (pSceneTouchEvent.getY() - mControlBase.getY() - halfHeight) / halfHeight;
		if (pSceneTouchEvent.isActionDown()) {
			mTouched = Math.abs(valueX) <= 1 && Math.abs(valueY) <= 1;
		} else if (pSceneTouchEvent.isActionUp() && mTouched) {
			mTouched = false;
			mOnScreenControlListener.onControlChange(this, 0, 0);
			return true;
		}
		if (mTouched) {
			mOnScreenControlListener.onControlChange(this, Math.max(-1, Math.min(1, valueX)), Math.max(-1, Math.min(1, valueY)));
		}
		return mTouched;
	}

	public interface IOnScreenControlListener {
		void onControlChange(BaseOnScreenControl pBaseOnScreenControl, float pValueX, float pValueY);
	}
}
