/*
 * Runs one round of a side-scrolling rocket game on AndEngine. Preferences read in
 * onCreateEngineOptions decide between tilt and on-screen-stick steering, and both
 * onCreateResources and onCreateScene branch on that choice. The scene's per-frame handler first
 * freezes the engine for a countdown dialog. After that it raises the level every six seconds,
 * speeds up the walls, spawns an enemy every fifth level, resolves rocket, wall, enemy and missile
 * collisions, and holds the rocket near the screen edges. Screen touches fire missiles from a
 * ten-slot ring. A crash calls gameOver, and Menu, Back and the lifecycle callbacks share one
 * pause child scene to stop and restart the engine.
 */
package com.dorvino.spacesurvivor;

import javax.microedition.khronos.opengles.GL10;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.opengl.GLES20;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorvino.spacesurvivor_objects.Enemy;
import com.dorvino.spacesurvivor_objects.Missile;
import com.dorvino.spacesurvivor_objects.MovingWall;
import com.makersf.andengine.extension.collisions.entity.sprite.PixelPerfectAnimatedSprite;
import com.makersf.andengine.extension.collisions.opengl.texture.region.PixelPerfectTextureRegionFactory;
import com.makersf.andengine.extension.collisions.opengl.texture.region.PixelPerfectTiledTextureRegion;
import com.mobclix.android.sdk.MobclixAdView;
import com.mobclix.android.sdk.MobclixMMABannerXLAdView;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.controls.AnalogOnScreenControl;
import org.andengine.engine.camera.hud.controls.BaseOnScreenControl;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.AutoParallaxBackground;
import org.andengine.entity.scene.background.ParallaxBackground;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.util.FPSLogger;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.input.sensor.acceleration.IAccelerationListener;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.activity.SimpleBaseGameActivity;

public class GameActivity 
	extends SimpleBaseGameActivity 
	implements IAccelerationListener, IOnSceneTouchListener 
{
	/**
	 * World size seen by the camera; RatioResolutionPolicy keeps this 800:480 aspect on any
	 * screen, and fixed positions such as the speed text at x 625 are laid out against it.
	 */
	private static int CAMERA_WIDTH = 800;
	private static int CAMERA_HEIGHT = 480;
	
	private static final int PLAYER_START_X = 50;
	private static final int PLAYER_START_Y = 200;
	private static final float LEVEL_START_VELOCITY = 100;
	/**
	 * Added to currentEnemyVelocity after each level change, so the walls move at 100 + 10 *
	 * (level - 1): level 1 gets 100, level 4 gets 130.
	 */
	private static final float LEVEL_INCREMENT_VELOCITY = 10;//coinvolge la velocita nel gioco
	/**
	 * Seconds of engine time per level, used as elapsed / 6 + 1 both for currentLevel and the
	 * speed label; 13 s of play gives level 3.
	 */
	private static final int SECONDS_FOR_NEXT_LEVEL = 6;
	/**
	 * Multiplies the analog stick's X and Y values into the rocket's velocity.
	 */
	private static final int SENSIBILITY_JOYPAD = 300;
	/**
	 * Multiplies raw accelerometer X and Y into the rocket's velocity; a reading of 2 along X
	 * gives 260 units per second.
	 */
	private static final int SENSIBILITY_ACELEROMETER = 130;
	
	private static final String CONTROL_ACELEROMETER_KEY = "Acelerometer";
	private static final String CONTROL_SINGLE_KEY = "Single";
	
	/**
	 * Preference key whose value is compared with the two constants above; steering only works
	 * when the stored value equals one of them.
	 */
	private static final String CONTROL_TYPE_KEY = "ControlType";
	private static final String VIBRATION_ENABLED_KEY = "VibrationEnabled";

	private static final float MISSILE_VELOCITY = 260;
	
	/**
	 * Defaults to tilt steering; overwritten from preferences before any resource or scene code
	 * reads it.
	 */
	String controlType = CONTROL_ACELEROMETER_KEY;
	
	AnalogOnScreenControl velocityOnScreenControl;
	/**
	 * Keypad-style position of the rocket relative to the screen edges, rewritten every frame: 1
	 * to 3 along the top, 4 left edge, 5 inside, 6 right edge, 7 to 9 along the bottom.
	 */
	int playerQuadrantPosition = 5;
	/**
	 * Added to elapsed distance both in the on-screen score and in the final score.
	 */
	private int bonusesPoints = 0;
	
	private int finalScore;
	protected int currentLevel;
	/**
	 * Velocity the walls receive at the next level change; grows by LEVEL_INCREMENT_VELOCITY each
	 * time.
	 */
	protected float currentEnemyVelocity = LEVEL_START_VELOCITY;
	/**
	 * Level seen on the previous frame; starting at 0 makes the first frame count as a level
	 * change, which gives the walls their first velocity.
	 */
	protected int prevLevel = 0;
	protected int prevBonusNumber = 0;
	protected boolean bonusShowed = false;
	/**
	 * Becomes true on the first update frame so the countdown popup is launched only once.
	 */
	protected boolean started = false;
	/**
	 * True while no enemy has been created yet, so the fire sprites are not detached from an enemy
	 * that does not exist.
	 */
	private boolean firstMonster = true;
	private boolean vibrationEnabled = true;
	protected int mBonusCurrentTile = 0;
	
	/**
	 * Set when the countdown ends; until then the distance label keeps its initial text.
	 */
	private boolean timeCanStart = false;
	
	private float centerX; 
	private float centerY; 
	
	protected Scene mMainScene;
	private CameraScene mPauseScene;
	private Camera mCamera;
	private PhysicsHandler physicsHandlerRocket;
	
	private Vibrator vibrator;
	private ProgressDialog progressDialog;	
	private AnimatedSprite fire1;
	private AnimatedSprite fire2;
		
	private PixelPerfectTiledTextureRegion mWallTextureRegion1;
	private BitmapTextureAtlas mAutoParallaxBackgroundTexture;
	
	private PixelPerfectTiledTextureRegion mMissileTextureRegion;
	private BitmapTextureAtlas mMissileBitmapTextureAtlas;
	
	private PixelPerfectTiledTextureRegion mEnemyTextureRegion;
	private BitmapTextureAtlas mEnemyBitmapTextureAtlas;
	
	private PixelPerfectTiledTextureRegion mFireTextureRegion;
	private BitmapTextureAtlas mFireBitmapTextureAtlas;
	
	private PixelPerfectTiledTextureRegion mRocketTextureRegion;
	private BitmapTextureAtlas mRocketBitmapTextureAtlas;
	
	private PixelPerfectTiledTextureRegion mRocketFlareTextureRegion;
	private BitmapTextureAtlas mRocketFlareBitmapTextureAtlas;
	
	private ITextureRegion mOnScreenControlBaseTextureRegion;
	private ITextureRegion mOnScreenControlKnobTextureRegion;
	private BitmapTextureAtlas mOnScreenControlTexture;
	
	private ITextureRegion mParallaxLayerFront;
	private ITextureRegion mParallaxLayerBack;
	private ITextureRegion mParallaxLayerMid;
	
	private MobclixAdView _MobclixAdView;
	private Context context;
	
	private ITextureRegion mPausedTextureRegion;
	private BitmapTextureAtlas mWallBitmapTextureAtlas1;
	private PixelPerfectAnimatedSprite rocket;	
	private PixelPerfectAnimatedSprite rocket_flame;	
	private BitmapTextureAtlas mPausedBitmapTextureAtlas;
	private Text textPointMessage;
	private Font mFontRed;
	
	/**
	 * Three walls created once in onCreateScene and reused for the whole round.
	 */
	private MovingWall[] wall = new MovingWall[3];
	/**
	 * Ring of missile slots; each slot stays null until a shot fills it, and rocketFireMissile
	 * overwrites the oldest slot.
	 */
	private Missile[] missile = new Missile[10];
	
	private Enemy enemy;
	Typeface tf1;
	private int currentMissileIndex = 0;
	
	@Override
	public EngineOptions onCreateEngineOptions() 
	{				
		// Spinner covering resource loading; the first scene update dismisses it.
		progressDialog = ProgressDialog.show(this, "", getString(R.string.loading_game), true,false);
		
		context = getApplicationContext();
		
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		
		mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

		final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
		
		// Preferences are read here because AndEngine calls onCreateEngineOptions before
		// onCreateResources and onCreateScene, which both branch on controlType.
		vibrationEnabled = pref.getBoolean(VIBRATION_ENABLED_KEY, true);
		controlType = pref.getString(CONTROL_TYPE_KEY, CONTROL_ACELEROMETER_KEY);
		
		// The first argument requests fullscreen; the orientation is fixed to landscape to match
		// the 800x480 camera.
		EngineOptions engineOptions = 
			new EngineOptions(
					true, 
					ScreenOrientation.LANDSCAPE_FIXED, 
					new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), 
					mCamera);
		
		return engineOptions;
	}

	@Override
	public void onCreateResources() 
	{
		// Both factories resolve asset names under gfx/, so the file names below are relative to
		// that folder.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		PixelPerfectTextureRegionFactory.setAssetBasePath("gfx/");
		
		tf1= Typeface.createFromAsset(getAssets(), "fonts/GooDog.otf");
		
		// Dedicated 256x256 texture into which the red 48-pixel glyphs are rendered.
		final ITexture goodogTextureRed = new BitmapTextureAtlas(getTextureManager(), 256, 256, TextureOptions.BILINEAR);
	    mFontRed = FontFactory.createFromAsset(getFontManager(), goodogTextureRed, getAssets(), "fonts/GooDog.otf", 48, true, Color.RED);
	    mFontRed.load();
	    
	    mMissileBitmapTextureAtlas = new BitmapTextureAtlas(getTextureManager(), 128, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Tiled regions are cut by column and row counts, here four frames in one row; the
		// pixel-perfect regions back the collidesWith checks done on these sprites.
		mMissileTextureRegion = PixelPerfectTextureRegionFactory.createTiledFromAsset(mMissileBitmapTextureAtlas, this, "missile.png", 0, 0, 4, 1, 0);
		mMissileBitmapTextureAtlas.load();
		
		mEnemyBitmapTextureAtlas = new BitmapTextureAtlas(getTextureManager(), 192, 96, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mEnemyTextureRegion = PixelPerfectTextureRegionFactory.createTiledFromAsset(this.mEnemyBitmapTextureAtlas, this, "enemy.png", 0, 0, 2, 1, 0);
		mEnemyBitmapTextureAtlas.load();	
		
		mFireBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 84, 60, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mFireTextureRegion = PixelPerfectTextureRegionFactory.createTiledFromAsset(mFireBitmapTextureAtlas, this, "fire.png", 0, 0, 2, 1, 0);
		mFireBitmapTextureAtlas.load();
		
		mRocketBitmapTextureAtlas = new BitmapTextureAtlas(getTextureManager(), 120, 120, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mRocketTextureRegion = PixelPerfectTextureRegionFactory.createTiledFromAsset(this.mRocketBitmapTextureAtlas, this, "rocket.png", 0, 0, 1, 2, 0);
		mRocketBitmapTextureAtlas.load();
		
		mRocketFlareBitmapTextureAtlas = new BitmapTextureAtlas(getTextureManager(), 50, 120, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mRocketFlareTextureRegion = PixelPerfectTextureRegionFactory.createTiledFromAsset(this.mRocketFlareBitmapTextureAtlas, this, "rocket_flame.png", 0, 0, 1, 2, 0);
		mRocketFlareBitmapTextureAtlas.load();
		
		mWallBitmapTextureAtlas1 = new BitmapTextureAtlas(getTextureManager(), 1000, 1000, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mWallTextureRegion1 = PixelPerfectTextureRegionFactory.createTiledFromAsset(this.mWallBitmapTextureAtlas1, this, "walls1.png", 0, 0, 2, 2, 0);
		mWallBitmapTextureAtlas1.load();
		
		mPausedBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 400, 200, TextureOptions.BILINEAR);
		mPausedTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mPausedBitmapTextureAtlas, this, "paused.png", 0, 0);
		mPausedBitmapTextureAtlas.load();
				
		// Stick textures load only in single mode, and onCreateScene builds the stick under the
		// same condition; the two checks must stay in step or the stick would read unloaded
		// regions.
		if (controlType.equals(CONTROL_SINGLE_KEY))
		{		
			mOnScreenControlTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 128, TextureOptions.BILINEAR);
			mOnScreenControlBaseTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mOnScreenControlTexture, this, "onscreen_control_base.png", 0, 0);
			mOnScreenControlKnobTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mOnScreenControlTexture, this, "onscreen_control_knob.png", 128, 0);
			mOnScreenControlTexture.load();
		}
		
		// One 1024x2048 atlas holds the three background layers stacked vertically at y 0, 481 and
		// 962, so each layer must fit within 481 pixels of height.
		mAutoParallaxBackgroundTexture = new BitmapTextureAtlas(this.getTextureManager(), 1024, 2048);
		
		this.mParallaxLayerFront = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mAutoParallaxBackgroundTexture, this, "bg_front.png", 0, 0);
		this.mParallaxLayerBack = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mAutoParallaxBackgroundTexture, this, "bg_back.jpg", 0, 481);
		this.mParallaxLayerMid = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mAutoParallaxBackgroundTexture, this, "bg_mid.png", 0, 962);
		this.mAutoParallaxBackgroundTexture.load();
	}

	@Override
	public Scene onCreateScene() 
	{
		mEngine.registerUpdateHandler(new FPSLogger());
		
		// Integer division on the int constants, giving 400 and 240 for the default size.
		centerX = CAMERA_WIDTH  / 2;
		centerY = CAMERA_HEIGHT / 2;

		// Overlay shown while paused; its background is disabled so the frozen game stays visible
		// behind the paused sprite.
		mPauseScene = new CameraScene(mCamera); 
		
		final Sprite pausedSprite = new Sprite(centerX-190, centerY-100, mPausedTextureRegion, this.getVertexBufferObjectManager());
		mPauseScene.attachChild(pausedSprite);
		mPauseScene.setBackgroundEnabled(false);
		
		mMainScene = new Scene();
		mMainScene.setOnSceneTouchListener(this);
	
		// The final argument is the scroll rate per second; each layer's factor scales it, so the
		// back layer stands still and the front, at -14, moves twice as fast as the middle.
		final AutoParallaxBackground autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 5);
		final VertexBufferObjectManager vertexBufferObjectManager = this.getVertexBufferObjectManager();
		autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0.0f, new Sprite(0, 0, mParallaxLayerBack, vertexBufferObjectManager)));
		autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(-7.0f, new Sprite(0, 0, mParallaxLayerMid, vertexBufferObjectManager)));
		autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(-14.0f, new Sprite(0, 0, mParallaxLayerFront, vertexBufferObjectManager)));
		mMainScene.setBackground(autoParallaxBackground);
		
		//inizializzo ostacoliiiiii
		for (int i = 0; i < wall.length; i++) 
		{
			// Walls start past the right edge, one tile width apart: wall i begins at x = 800 + w
			// + i * w.
			this.wall[i] = new MovingWall(CAMERA_WIDTH + mWallTextureRegion1.getWidth() + i * mWallTextureRegion1.getWidth(), mWallTextureRegion1, getVertexBufferObjectManager(), LEVEL_START_VELOCITY); 
			mMainScene.attachChild(wall[i]);
		}	
		
		//punteggio
		final Text scoreText = new Text(15, 0, mFontRed, "Distance: 0 km", "XXXXXXXXXXXXXXXXXXXXXX".length(), getVertexBufferObjectManager());
		mMainScene.attachChild(scoreText);
		// Every 0.1 s the distance becomes elapsed seconds * 10 plus bonus points; 12.34 s shows
		// 123 km.
		mMainScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() 
        {
                @Override
                public void onTimePassed(final TimerHandler pTimerHandler) 
                {
                	if (timeCanStart) 
                		scoreText.setText(String.format("Distance: %d km", ((int)(mEngine.getSecondsElapsedTotal() * 10) + bonusesPoints)));
                }
        }));
		
		//livello
		final Text levelText = new Text(625, 0, mFontRed, "Speed: 001", "XXXXXXXXXXXXXXXXXXXXXX".length(), getVertexBufferObjectManager());
		mMainScene.attachChild(levelText);
		// Once a second the label shows the level, zero-padded to three digits, by the same
		// formula as currentLevel; 13 s shows 003.
		mMainScene.registerUpdateHandler(new TimerHandler(1f, true, new ITimerCallback() 
        {
                @Override
                public void onTimePassed(final TimerHandler pTimerHandler) 
                {
                	levelText.setText(String.format("Speed: %03d", (((int)mEngine.getSecondsElapsedTotal() / SECONDS_FOR_NEXT_LEVEL) + 1)));
                }
        }));
		
		//inizializzo il giocatore
		rocket = new PixelPerfectAnimatedSprite(PLAYER_START_X, PLAYER_START_Y, mRocketTextureRegion, this.getVertexBufferObjectManager());
		// The handler moves the rocket by its velocity each frame; the steering callbacks set that
		// velocity and the edge checks zero parts of it.
		physicsHandlerRocket = new PhysicsHandler(rocket);
		rocket.registerUpdateHandler(physicsHandlerRocket);
		mMainScene.attachChild(rocket);
		
		// Attached as a child so the flame moves with the rocket.
		rocket_flame = new PixelPerfectAnimatedSprite(0, 0, mRocketFlareTextureRegion, this.getVertexBufferObjectManager());
		rocket_flame.animate(100, true);
		rocket.attachChild(rocket_flame);
		
		//inizializzo fuocoo per i nemici
		fire1 = new AnimatedSprite(5, 20, this.mFireTextureRegion, this.getVertexBufferObjectManager());
		fire1.animate(90, true);
		
		fire2 = new AnimatedSprite(50, 5, this.mFireTextureRegion, this.getVertexBufferObjectManager());
		fire2.animate(110, true);
			
		if (controlType.equals(CONTROL_SINGLE_KEY))
		{
			//velocita Joypad
			final float y = CAMERA_HEIGHT - this.mOnScreenControlBaseTextureRegion.getHeight();
			
			this.velocityOnScreenControl = new AnalogOnScreenControl(0, y, this.mCamera, this.mOnScreenControlBaseTextureRegion, this.mOnScreenControlKnobTextureRegion, 0.1f, this.getVertexBufferObjectManager(), new AnalogOnScreenControl.IAnalogOnScreenControlListener() 
			{
				@Override
				public void onControlChange(final BaseOnScreenControl pBaseOnScreenControl, final float pValueX, final float pValueY) 
				{
					physicsHandlerRocket.setVelocity(pValueX * SENSIBILITY_JOYPAD, pValueY * SENSIBILITY_JOYPAD);
				}

				@Override
				public void onControlClick(final AnalogOnScreenControl pAnalogOnScreenControl) 
				{
					
				}
			});
			
			// Standard alpha blending plus 0.5 alpha make the stick base see-through over the
			// game.
			velocityOnScreenControl.getControlBase().setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			velocityOnScreenControl.getControlBase().setAlpha(0.5f);
			
			// Installed as a child scene; the Menu resume path reinstalls it because
			// clearChildScene removes it.
			mMainScene.setChildScene(velocityOnScreenControl);
		}	    
		
				
		mMainScene.registerUpdateHandler(new IUpdateHandler() 
		{			
			@Override
			public void reset() {	
			}
 
			@Override
			public void onUpdate(float pSecondsElapsed) 
			{
				// lancio dialog di countdown				
				if (!started)
				{
					// First frame only: close the loading spinner, freeze the engine and show the
					// countdown. The dialog is built via runOnUiThread because this handler runs
					// on the engine's update thread.
					progressDialog.dismiss();					
					mEngine.stop();
					started = true;
					
					runOnUiThread(new Runnable() 
					{						
						@Override
						public void run() 
						{
							showCountdownPopup();
						}
					});
				}
				
				// Engine elapsed time stops while the engine is stopped, so pauses and the
				// countdown do not advance the level.
				currentLevel = (int) (mEngine.getSecondsElapsedTotal() / SECONDS_FOR_NEXT_LEVEL) + 1;
				
				//cambio livello
				if (currentLevel > prevLevel)
				{
					// Levels 5, 10, 15 and so on replace the enemy. The old one is detached, the
					// fires move to a new Enemy built with currentLevel / 5 (1 at level 5, 2 at
					// level 10), and they start hidden.
					if (currentLevel != 0 && currentLevel%5==0) 
					{
						mMainScene.detachChild(enemy);
						if (!firstMonster)
						{
							enemy.detachChild(fire1);
							enemy.detachChild(fire2);
						}
						
						enemy = new Enemy(mEnemyTextureRegion, getVertexBufferObjectManager(), currentLevel/5);
						enemy.attachChild(fire1);
						enemy.attachChild(fire2);
						fire1.setVisible(false);
						fire2.setVisible(false);
						firstMonster = false;
						
						mMainScene.attachChild(enemy);
					}
					
					// Walls take the current velocity before the increment, so level n uses the
					// value accumulated over the previous n - 1 changes.
					for (int i = 0; i < wall.length; i++) 
					{
						wall[i].setVelocity(currentEnemyVelocity);
					}
					
					//incremento la velocita
					currentEnemyVelocity += LEVEL_INCREMENT_VELOCITY;
				}
				
				prevLevel = currentLevel;
				

				// Several collisions can call gameOver in one frame; the isFinishing guard inside
				// it makes only the first call count.
				for (int i = 0; i < wall.length; i++) 
				{
					if (rocket.collidesWith(wall[i])) 
						gameOver();
				}
				
				if (rocket.collidesWith(enemy))
					gameOver();
				
				// A missile hitting a wall is stopped, moved far below the view and detached.
				// Moving it matters because collidesWith tests geometry, not attachment, so the
				// missile would otherwise keep matching on later frames.
				for (int i = 0; i < wall.length; i++) 
				{
					for (int j = 0; j < missile.length; j++) 
					{
						if (wall[i].collidesWith(missile[j]))
						{
							missile[j].setVelocity(0);
							missile[j].setY(1000);
							mMainScene.detachChild(missile[j]);
						}
					}
				}
				
				// Each missile hit counts once on the enemy. The first hit shows fire1, the second
				// fire2, and from the third on the enemy shows a message, stops its modifiers and
				// is moved off-screen and detached.
				if (enemy != null)//missile colpisce enemy
				{
					for (int i = 0; i < missile.length; i++) 
					{
						if (enemy.collidesWith(missile[i]))
						{
							missile[i].setVelocity(0);
							missile[i].setY(1000);
							mMainScene.detachChild(missile[i]);
							enemy.colpito();
							
							if (enemy.getColpito() == 1)//morto a meta
								fire1.setVisible(true);
							
							else if (enemy.getColpito() == 2)
								fire2.setVisible(true);
								
							else if (enemy.getColpito() >= 3)
							{
								rocket.detachChild(fire1);
								rocket.detachChild(fire2);
								
								showRedMessage(enemy.getX(), enemy.getY(), getString(R.string.good));
								
								enemy.clearEntityModifiers();
								enemy.setPosition(800, 500);
								mMainScene.detachChild(enemy);
							}
						}						
					}
				}
				
				// Leaving the camera view entirely ends the round, even though the edge checks
				// below only stop outward motion.
				if (!mCamera.isRectangularShapeVisible(rocket))
					gameOver();
				
				// The rocket may drift 30 units past the left edge before horizontal motion stops;
				// the other edges are the screen bounds minus the rocket's size.
				int rocketLeftMargin = -30;
				int rocketTopMargin = 0;
				int rocketHeight = (int) rocket.getHeight();
				int rocketWidth = (int) rocket.getWidth();
				
				float velx = physicsHandlerRocket.getVelocityX();
				float vely = physicsHandlerRocket.getVelocityY();
				
	            // At an edge only the outward velocity component is zeroed and inward motion
	            // stays. For example, at x = -35 a velx of -50 becomes 0, while +50 is kept so the
	            // player can steer back.
	            if (rocket.getX() < rocketLeftMargin)
	            {
	            	if (rocket.getY() < rocketTopMargin)
	            	{				
			            playerQuadrantPosition = 1;
			            if (velx < 0) physicsHandlerRocket.setVelocityX(0);
						if (vely < 0) physicsHandlerRocket.setVelocityY(0);
	            	}
	            	else if (rocket.getY() > CAMERA_HEIGHT - rocketHeight)
	            	{
	            		playerQuadrantPosition = 7;
	            		if (velx < 0) physicsHandlerRocket.setVelocityX(0);
						if (vely > 0) physicsHandlerRocket.setVelocityY(0);
	            	}
	            	else
	            	{
	            		playerQuadrantPosition = 4;
	            		if (velx < 0) physicsHandlerRocket.setVelocityX(0);
	            	}
	            }				                    
	            else if(rocket.getX() > CAMERA_WIDTH - rocketWidth)
	            {                    
	            	if (rocket.getY() < rocketTopMargin)
	            	{				
						playerQuadrantPosition = 3;
						if (velx > 0) physicsHandlerRocket.setVelocityX(0);
						if (vely < 0) physicsHandlerRocket.setVelocityY(0);
	            	}
	            	else if	(rocket.getY() > CAMERA_HEIGHT - rocketHeight)
	            	{
		            	playerQuadrantPosition = 9;
						if (velx > 0) physicsHandlerRocket.setVelocityX(0);
						if (vely > 0) physicsHandlerRocket.setVelocityY(0);
	            	}
	            	else
	            	{
	            		playerQuadrantPosition = 6;
			            if (velx > 0) physicsHandlerRocket.setVelocityX(0);
	            	}
	            }			
	        	
				else if (rocket.getY()< rocketTopMargin)
				{                    
	                playerQuadrantPosition = 2;
					if (vely < 0) physicsHandlerRocket.setVelocityY(0);					
				}		
				else if (rocket.getY() > CAMERA_HEIGHT - rocketHeight) 
				{	                        
	                playerQuadrantPosition = 8;
					if (vely > 0) physicsHandlerRocket.setVelocityY(0);
				}
	            else 
	            	playerQuadrantPosition = 5;
			}
		});

		return mMainScene;
	}
	
	/**
	 * Only one message exists at a time: the previous text is detached before a new one is created
	 * at the given point.
	 */
	protected void showRedMessage(float x, float y, String message) 
	{
		mMainScene.detachChild(textPointMessage);
		
		textPointMessage = new Text(x, y, mFontRed, message, this.getVertexBufferObjectManager());
		
		// Fades in over 0.4 s while growing from half size over 0.7 s, then shrinks to 5% and
		// fades out over 0.7 s; each parallel step lasts its longest child, so about 1.4 s in all.
		textPointMessage.registerEntityModifier(
				
				new SequenceEntityModifier(
						
							new ParallelEntityModifier(
								new AlphaModifier(0.4f, 0, 1),
								new ScaleModifier(0.7f, 0.5f, 1)
							),
							
							new ParallelEntityModifier(
								new ScaleModifier(0.7f, 1.0f, 0.05f),
								new AlphaModifier(0.7f, 1, 0)
							)
				)
		);
			
		// Standard alpha blending so the alpha modifiers actually fade the glyphs.
		textPointMessage.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		
		mMainScene.attachChild(textPointMessage);
	}

	private void gameOver() 
	{
		// One update may find several crashes; only the first one ends the game.
		if (isFinishing())
			return;
		
		mEngine.stop();
		// Uses the same distance formula as the on-screen score, read after the engine stops so it
		// matches the last frame.
		finalScore = (int)(mEngine.getSecondsElapsedTotal() * 10) + bonusesPoints;
		
		if (vibrationEnabled)
			vibrator.vibrate(300);
		
		// After finish, isFinishing returns true, which is what the guard above relies on;
		// GameOverActivity receives the score under the extra "score".
		finish();
		
		Intent intGameOver = new Intent(context, GameOverActivity.class);	
		intGameOver.putExtra("score", finalScore);
		startActivity(intGameOver);		
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) 
	{
		// Menu toggles pause. The pause scene is attached with modal flags for draw, update and
		// touch of false, true and true, so the game stays drawn but neither updates nor receives
		// touches.
		if(pEvent.getAction() == KeyEvent.ACTION_DOWN) 
		{
			switch(pKeyCode) 
			{
			
			case KeyEvent.KEYCODE_MENU:
				
				if(mEngine.isRunning()) 
				{
					mMainScene.setChildScene(mPauseScene, false, true, true);
					mEngine.stop();
				}
				else 
				{
					// Resuming removes the pause overlay, which also removes the stick, so the
					// stick is reattached in single mode.
					mMainScene.clearChildScene();
					if (controlType.equals(CONTROL_SINGLE_KEY)) 
					{
						mMainScene.setChildScene(velocityOnScreenControl);
					}
					mEngine.start();
				}
				return true;
				
			// Back pauses first and then asks for confirmation; declining leaves the game paused
			// until Menu is pressed.
			case KeyEvent.KEYCODE_BACK:
				
				if(mEngine.isRunning()) 
				{
					mMainScene.setChildScene(mPauseScene, false, true, true);
					mEngine.stop();
				}
				
				showPopupReallyEndGame();
				return true;
			}
		}
		
		return super.onKeyDown(pKeyCode, pEvent);
	}
	
	/**
	 * Freezes the engine, resets the rocket and shows an uncancellable countdown. The engine
	 * restarts and the score starts updating when it ends, or sooner when Search, Back or the
	 * label is used.
	 */
	private void showCountdownPopup()
	{
		final Dialog mDialog = new Dialog(this);
		
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.countdown_dialog);
		mDialog.setCancelable(false);
		
		final TextView text = (TextView)mDialog.findViewById(R.id.Tv1);
		text.setTypeface(tf1);
		
		mEngine.stop();
		setRocketPositionToStart();
		
		mDialog.show();
		
		// Three seconds with ticks every 500 ms. The label is remaining / 1000 + 1, so 2500 ms
		// shows 3, 1500 ms shows 2 and 500 ms shows 1. The rocket is reset on every tick to hold
		// it at the start point.
		final CountDownTimer timer = new CountDownTimer(3000, 500)
	    {
	        @Override
	        public void onTick(long millisUntilFinished) 
	        {
	        	text.setText(String.valueOf(millisUntilFinished/1000 + 1));
	        	setRocketPositionToStart();
	        }

	        @Override
	        public void onFinish()
	        {
	        	mDialog.dismiss();
	        	setRocketPositionToStart();
	        	mEngine.start();
	        	timeCanStart = true;	
	        }
	    };
	    
	    mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() 
        {
	        @Override
	        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) 
	        {
	            // Search or Back (ignoring key repeats) skips the countdown: cancel stops further
	            // ticks, then onFinish is called directly to start play.
	            if (keyCode == KeyEvent.KEYCODE_SEARCH && event.getRepeatCount() == 0) 
	            {
	                timer.cancel();
	                timer.onFinish();
	            } 
	            else if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) 
	            {
	                timer.cancel();
	                timer.onFinish();
	            } 
	            else 
	            {
	                return false;
	            }

	            return true;
	        }
        });
	        
	    timer.start();
	    
	    // Tapping the number also skips the countdown by the same cancel-then-finish pair.
	    text.setOnClickListener(new View.OnClickListener() 
	    {  
	    	@Override
	    	public void onClick(View v) 
	    	{  
	    		timer.cancel();
                timer.onFinish();
	    	}  
	    });  
	}

	
	protected void setRocketPositionToStart()
	{
		rocket.setPosition(PLAYER_START_X, PLAYER_START_Y);
	}
	
	/**
	 * Confirmation dialog: Btn1 closes the activity without the game-over screen or a score, and
	 * Btn2 only closes the dialog, leaving the game paused.
	 */
	private void showPopupReallyEndGame()
	{
		final Dialog myDialog = new Dialog(this);
		
		myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog.setContentView(R.layout.confirm_dialog);
		
		final TextView text = (TextView)myDialog.findViewById(R.id.Tv1);
		text.setText(getString(R.string.end_game_confirm));
		text.setTypeface(tf1);
		
		final Button button = (Button)myDialog.findViewById(R.id.Btn1);
		button.setTypeface(tf1);		
		
		button.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{				
				myDialog.cancel();
				finish();				
			}
		});
		
		final Button button2 = (Button)myDialog.findViewById(R.id.Btn2);
		button2.setTypeface(tf1);		
		
		button2.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{				
				myDialog.cancel();
			}
		});
		
		myDialog.show();
	}
	
	/**
	 * Leaving the activity pauses the game through the same overlay as Menu, so onResumeGame can
	 * detect it.
	 */
	@Override
	protected void onPause() 
	{
		if(mEngine.isRunning()) 
		{
			mMainScene.setChildScene(mPauseScene, false, true, true);
			mEngine.stop();
		}
		
		super.onPause();
	}
	
	/**
	 * Replaces AndEngine's default content view with a FrameLayout: the render surface uses the
	 * engine's standard layout params, and an ad banner overlays the bottom-right corner.
	 */
	@Override
	protected void onSetContentView() 
	{
		final FrameLayout frameLayout = new FrameLayout(this);
		final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);

		mRenderSurfaceView = new RenderSurfaceView(this);
		mRenderSurfaceView.setRenderer(mEngine, this);

		final FrameLayout.LayoutParams surfaceViewLayoutParams = 
			new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) SimpleBaseGameActivity.createSurfaceViewLayoutParams());

		final FrameLayout.LayoutParams adViewLayoutParams = 
		    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.BOTTOM);
		    
		_MobclixAdView = new MobclixMMABannerXLAdView(this);

		frameLayout.addView(mRenderSurfaceView, surfaceViewLayoutParams);
		frameLayout.addView(_MobclixAdView, adViewLayoutParams);

		this.setContentView(frameLayout, frameLayoutLayoutParams);
	}

	@Override
	public void onAccelerationAccuracyChanged(AccelerationData pAccelerationData) 
	{
		
	}

	/**
	 * Tilt is ignored in stick mode; the sensor is only registered between onResumeGame and
	 * onPauseGame.
	 */
	@Override
	public void onAccelerationChanged(AccelerationData pAccelerationData) 
	{	
		if (controlType.equals(CONTROL_ACELEROMETER_KEY))
		{
			physicsHandlerRocket.setVelocity(
					pAccelerationData.getX() * SENSIBILITY_ACELEROMETER, 
					pAccelerationData.getY() * SENSIBILITY_ACELEROMETER);
		}
	}
	

	/**
	 * Re-registers the tilt listener each time the game becomes active.
	 */
	@Override
	public void onResumeGame() 
	{
		super.onResumeGame();
		this.enableAccelerationSensor(this);
		// A game left while paused stays paused until Menu is pressed.
		if (mMainScene.getChildScene() == mPauseScene)
			mEngine.stop();
	}

	@Override
	public void onPauseGame() 
	{
		super.onPauseGame();
		// Unregisters the tilt listener so no velocity updates arrive while the game is not
		// active.
		this.disableAccelerationSensor();
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) 
	{
		boolean eventHandled = false;
		// Each finger-down on the scene fires one missile; moves and releases are left unhandled.
		if (pSceneTouchEvent.isActionDown())
		{
			rocketFireMissile();
			eventHandled = true;
		}		
		
		return eventHandled;
		
	}
	
	/**
	 * Fires from the current ring slot. The slot's previous missile is detached first, so with ten
	 * slots the eleventh shot removes the first.
	 */
	private void rocketFireMissile() 
	{		
		mMainScene.detachChild(missile[currentMissileIndex]);
		
		// Spawns 100 units right and 15 down from the rocket's top-left corner, at
		// MISSILE_VELOCITY.
		missile[currentMissileIndex] = new Missile(rocket.getX()+100, rocket.getY()+15, mMissileTextureRegion, this.getVertexBufferObjectManager(), MISSILE_VELOCITY);
		mMainScene.attachChild(missile[currentMissileIndex]);
		
		currentMissileIndex++;
		
		// Wraps the index back to 0 after slot 9 to keep the ring cycling.
		if (currentMissileIndex >= missile.length)
			currentMissileIndex = 0;
	}
}
