/*
 * Sprite that moves only along x at a constant speed. Once it passes x 800 it stops and is moved
 * down to y 1000.
 */
package com.dorvino.spacesurvivor_objects;

import com.makersf.andengine.extension.collisions.entity.sprite.PixelPerfectAnimatedSprite;
import com.makersf.andengine.extension.collisions.opengl.texture.region.PixelPerfectTiledTextureRegion;

import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Missile extends PixelPerfectAnimatedSprite {
	private final PhysicsHandler mPhysicsHandler = new PhysicsHandler(this);
	public Missile(float pX, float pY,PixelPerfectTiledTextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, float startVelocity) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		this.registerUpdateHandler(mPhysicsHandler);
		// Vertical velocity is always zero.
		mPhysicsHandler.setVelocity(startVelocity, 0);
	}
	
	public void setVelocity(float velocity){
		this.mPhysicsHandler.setVelocity(velocity, 0);
	}
	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		
		
		// The check repeats every frame, so the missile stays parked once it has stopped, because
		// x stays above 800.
		if(this.getX() > 800) {
			this.setVelocity(0);
			this.setY(1000);
		}		
			
		// The physics handler registered in the constructor moves the sprite during this super
		// call, after the check.
		super.onManagedUpdate(pSecondsElapsed);
	}	

}
