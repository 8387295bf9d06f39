/*
 * Sprite that scrolls left at the speed it is given. After it has fully left the screen, it wraps
 * back to the right with a randomly chosen frame, so the same instance can be reused as an endless
 * stream of obstacles.
 */
package com.dorvino.spacesurvivor_objects;

import com.makersf.andengine.extension.collisions.entity.sprite.PixelPerfectAnimatedSprite;
import com.makersf.andengine.extension.collisions.opengl.texture.region.PixelPerfectTiledTextureRegion;

import java.util.Random;

import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class MovingWall extends PixelPerfectAnimatedSprite {
	private final PhysicsHandler mPhysicsHandler = new PhysicsHandler(this);
	public MovingWall(float pX,PixelPerfectTiledTextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, float startVelocity) {
		super(pX,0, pTextureRegion, pVertexBufferObjectManager);
		this.registerUpdateHandler(mPhysicsHandler);
		// The speed is negated, so a positive startVelocity moves the wall left.
		mPhysicsHandler.setVelocity(-startVelocity, 0);
	}
	
	public void setVelocity(float velocity){
		this.mPhysicsHandler.setVelocity(-velocity, 0);
	}
	
	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		// The wall has fully left the screen only when its right edge has passed x 0. For a wall
		// 100 wide, that is when x drops below -100.
		if(this.getX() < -this.getWidth()) {
			this.setX(1000);
			// Any frame of the region can be picked, including the current one.
			int randInt = new Random().nextInt(this.getTileCount());
			this.setCurrentTileIndex(randInt);
		}
		
			
		super.onManagedUpdate(pSecondsElapsed);
	}
}
