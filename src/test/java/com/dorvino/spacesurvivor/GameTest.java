/*
 * Robolectric tests that reach the game activity through the menu and the new-game screen, then
 * advance time with idle so the countdown, physics and level timers run. A fake accelerometer is
 * registered before each test so tilt can post readings. Touches go straight to the game view, and
 * key presses call onKeyDown. Private state such as the engine, rocket, walls, missiles and scenes
 * is read through TestSupport.field by name, so those strings must match the game's field names.
 */
package com.dorvino.spacesurvivor;

import static com.dorvino.spacesurvivor.TestSupport.field;
import static com.dorvino.spacesurvivor.TestSupport.fromMenu;
import static com.dorvino.spacesurvivor.TestSupport.idle;
import static com.dorvino.spacesurvivor.TestSupport.prefs;
import static com.dorvino.spacesurvivor.TestSupport.startNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvino.spacesurvivor_objects.Enemy;
import com.dorvino.spacesurvivor_objects.Missile;
import com.dorvino.spacesurvivor_objects.MovingWall;

import org.andengine.engine.Engine;
import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	private SensorManager sensors;

	@Before
	public void addAccelerometer() {
		sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// Without this, the shadow manager has no accelerometer for the game to use or for tilt to
		// look up.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
	}

	/** Menu, New game, Start: the game activity as the system starts it. */
	private static ActivityController<GameActivity> startGame() {
		NewGameActivity newGame = fromMenu(R.id.newGameButton, NewGameActivity.class);
		newGame.findViewById(R.id.startGame).performClick();
		// Builds the intent that NewGameActivity started, and setup runs create, start and resume
		// on it.
		return Robolectric.buildActivity(GameActivity.class, shadowOf(newGame).getNextStartedActivity()).setup();
	}

	/** Starts a game and taps the countdown's number to skip it. */
	private static GameActivity play() {
		GameActivity game = startGame().get();
		// 20 ms is enough for the loading dialog to give way to the countdown.
		idle(20);
		// Tapping the countdown number skips the rest of it.
		ShadowDialog.getLatestDialog().findViewById(R.id.Tv1).performClick();
		return game;
	}

	private static Engine engine(GameActivity game) {
		return field(game, "mEngine");
	}

	private static Entity rocket(GameActivity game) {
		return field(game, "rocket");
	}

	private static boolean onScene(GameActivity game, Entity entity) {
		// Being in the main scene's child list stands for being on screen.
		return ((List<?>) field(game.mMainScene, "mChildren")).contains(entity);
	}

	private static String text(Object text) {
		return field(text, "mText").toString();
	}

	private void tilt(float x, float y) {
		Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// Readings are x, y and z, with z fixed at 0.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { x, y, 0 }).setTimestamp(1).build());
	}

	private static void touch(GameActivity game, int action, float x, float y) {
		// The game view is taken as the first child of the content root's first child; the event
		// is dispatched to it directly.
		ViewGroup frame = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		frame.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	private static void key(GameActivity game, int keyCode) {
		// Calling onKeyDown directly runs the activity's key handling whether or not any view has
		// focus.
		game.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
	}

	@Test
	public void startShowsLoadingThenCountdownThenDistanceAndSpeed() {
		GameActivity game = startGame().get();
		ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		idle(20);
		assertFalse(loading.isShowing());
		Dialog countdown = ShadowDialog.getLatestDialog();
		TextView number = (TextView) countdown.findViewById(R.id.Tv1);
		assertEquals("3", number.getText().toString());
		// Timeline: "3" at 20 ms, "2" after 1.5 s more, "1" after another second. The countdown
		// closes and the engine starts within the next 0.6 s.
		idle(1500);
		assertEquals("2", number.getText().toString());
		idle(1000);
		assertEquals("1", number.getText().toString());
		assertFalse(engine(game).isRunning());
		idle(600);
		assertFalse(countdown.isShowing());
		assertTrue(engine(game).isRunning());

		idle(2000);
		// Children are read by index, 3 for distance and 4 for speed, so adding scene children
		// before them shifts these checks.
		List<?> scene = field(game.mMainScene, "mChildren");
		String distance = text(scene.get(3));
		// Stripping every non-digit leaves only the number.
		int km = Integer.parseInt(distance.replaceAll("\\D", ""));
		// Two seconds of play should give about 20, ten per second, with one unit of slack either
		// way.
		assertTrue(distance, distance.startsWith("Distance: ") && km >= 19 && km <= 21);
		assertEquals("Speed: 001", text(scene.get(4)));
		// The speed label reaches 002 after six seconds of play.
		idle(4000);
		assertEquals("Speed: 002", text(scene.get(4)));
	}

	@Test
	public void countdownSkipsOnBackAndSearch() {
		// Both keys close the countdown and start the engine at once; each key gets a fresh game.
		for (int keyCode : new int[] { KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_SEARCH }) {
			GameActivity game = startGame().get();
			idle(20);
			Dialog countdown = ShadowDialog.getLatestDialog();
			countdown.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
			assertFalse(countdown.isShowing());
			assertTrue(engine(game).isRunning());
		}
	}

	@Test
	public void tiltingSteersAndTheTopEdgeStopsTheRocket() {
		GameActivity game = play();
		Entity rocket = rocket(game);
		// The checks encode a start at (50, 200) and 130 px per second for each unit of tilt: x 1
		// gives +130, y 0.5 gives +65.
		tilt(1, 0.5f);
		idle(1000);
		assertEquals(50 + 130, rocket.getX(), 3);
		assertEquals(200 + 65, rocket.getY(), 3);

		// A strong upward tilt drives the rocket past y 0. The top edge then zeroes vertical speed
		// with the rocket less than 20 px above, and play continues.
		tilt(0, -5);
		idle(1000);
		PhysicsHandler physics = field(game, "physicsHandlerRocket");
		assertEquals(0, physics.getVelocityY(), 0);
		assertTrue(rocket.getY() < 0 && rocket.getY() > -20);
		assertEquals(2, game.playerQuadrantPosition);
		assertTrue(engine(game).isRunning());
	}

	@Test
	public void joystickSteersWithControlTypeSingle() {
		prefs().edit().putString("ControlType", "Single").commit();
		GameActivity game = play();
		Entity rocket = rocket(game);
		// In this mode tilt is ignored, so y stays at exactly 200.
		tilt(5, 5);
		// Base 128 x 128 at the bottom left: its right edge is full speed to the right.
		touch(game, MotionEvent.ACTION_DOWN, 128, 480 - 64);
		idle(500);
		// Half a second at full right speed adds about 150 px, within 7 px.
		assertEquals(50 + 150, rocket.getX(), 7);
		assertEquals(200, rocket.getY(), 0);
		touch(game, MotionEvent.ACTION_UP, 128, 480 - 64);
		float x = rocket.getX();
		idle(500);
		// Releasing the stick stops the rocket at once.
		assertEquals(x, rocket.getX(), 0);
		// A joystick touch in this mode fires no missile.
		assertNull(((Missile[]) field(game, "missile"))[0]);
	}

	@Test
	public void touchesFireMissilesThatWallsStop() {
		GameActivity game = play();
		Missile[] missiles = field(game, "missile");
		// A missile starts 100 px right of and 15 px below the rocket's position.
		touch(game, MotionEvent.ACTION_DOWN, 400, 100);
		Missile first = missiles[0];
		assertEquals(rocket(game).getX() + 100, first.getX(), 0);
		assertEquals(rocket(game).getY() + 15, first.getY(), 0);
		idle(1000);
		// Starting from x 150, it is near 410 one second later, about 260 px per second.
		assertEquals(150 + 260, first.getX(), 6);
		idle(1500);
		// Once past the screen it is parked at y 1000 and removed from the scene.
		assertEquals(1000, first.getY(), 0);
		assertFalse(onScene(game, first));

		// Eleven more shots are enough to wrap around to slot 0, which must then hold a new
		// missile, attached like slot 9.
		for (int i = 0; i < 11; i++) {
			touch(game, MotionEvent.ACTION_DOWN, 400, 100);
		}
		assertNotSame(first, missiles[0]);
		assertTrue(onScene(game, missiles[0]));
		assertTrue(onScene(game, missiles[9]));
	}

	@Test
	public void levelsSpeedUpWallsAndThreeHitsRemoveTheEnemy() {
		GameActivity game = play();
		tilt(0, 5);
		// After 18.1 s the level is 4 and walls move left at 130 px per second, with no enemy yet.
		idle(18100);
		assertEquals(4, game.currentLevel);
		PhysicsHandler wallPhysics = field(((MovingWall[]) field(game, "wall"))[0], "mPhysicsHandler");
		assertEquals(-130, wallPhysics.getVelocityX(), 0);
		assertNull(field(game, "enemy"));

		// 6.6 s later walls move at 140 and an enemy has appeared inside the screen.
		idle(6600);
		assertEquals(-140, wallPhysics.getVelocityX(), 0);
		Enemy enemy = field(game, "enemy");
		assertTrue(onScene(game, enemy));
		assertTrue(enemy.getX() < 800 && enemy.getY() > 0);

		// The enemy's movement is cleared and it is placed level with the rocket so each shot hits
		// it.
		enemy.clearEntityModifiers();
		enemy.setPosition(400, rocket(game).getY());
		AnimatedSprite fire1 = field(game, "fire1");
		AnimatedSprite fire2 = field(game, "fire2");
		// Each shot raises the hit count. fire1 shows from the first hit and fire2 from the
		// second; the third removes the enemy and shows the good message.
		for (int hit = 1; hit <= 3; hit++) {
			touch(game, MotionEvent.ACTION_DOWN, 400, 100);
			idle(1000);
			assertEquals(hit, enemy.getColpito());
			assertSame(hit >= 1, field(fire1, "mVisible"));
			assertSame(hit >= 2, field(fire2, "mVisible"));
		}
		assertFalse(onScene(game, enemy));
		assertEquals(game.getString(R.string.good), text(field(game, "textPointMessage")));
		assertTrue(engine(game).isRunning());
	}

	@Test
	public void hittingAWallEndsTheGameWithVibrationAndTheDistance() {
		GameActivity game = play();
		Vibrator vibrator = (Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE);
		MovingWall[] walls = field(game, "wall");
		tilt(0, 5);
		// Steps 20 ms at a time until the first wall nears the left side, then steers up into it.
		while (walls[0].getX() > 40)
			idle(20);
		tilt(0, -10);
		idle(500);
		AnimatedSprite rocket = (AnimatedSprite) rocket(game);
		// The rocket ends in contact with both walls of the pair.
		assertTrue(walls[0].collidesWith(rocket) && walls[1].collidesWith(rocket));
		assertFalse(engine(game).isRunning());
		assertTrue(game.isFinishing());
		// A 300 ms vibration marks the crash.
		assertEquals(300, shadowOf(vibrator).getMilliseconds());
		Intent over = shadowOf(game).getNextStartedActivity();
		assertEquals(GameOverActivity.class.getName(), over.getComponent().getClassName());
		// The score extra is ten times the engine's elapsed seconds, cut to an int.
		assertEquals((int) (engine(game).getSecondsElapsedTotal() * 10), over.getIntExtra("score", -1));
		// A score over 60 means more than six seconds of engine time.
		assertTrue(over.getIntExtra("score", -1) > 60);
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void leavingTheScreenEndsTheGameWithoutVibrationWhenOff() {
		prefs().edit().putBoolean("VibrationEnabled", false).commit();
		GameActivity game = play();
		// A hard left tilt pushes the rocket off screen within 100 ms.
		tilt(-100, 0);
		idle(100);
		assertTrue(game.isFinishing());
		assertFalse(shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
		// Replay on the game-over screen starts a new game, which opens its loading dialog again.
		GameOverActivity over = startNext(game, GameOverActivity.class);
		over.findViewById(R.id.replay).performClick();
		startNext(over, GameActivity.class);
		assertTrue(((ProgressDialog) ShadowDialog.getLatestDialog()).isShowing());
	}

	@Test
	public void menuPausesAndResumes() {
		GameActivity game = play();
		key(game, KeyEvent.KEYCODE_MENU);
		assertFalse(engine(game).isRunning());
		assertSame(field(game, "mPauseScene"), game.mMainScene.getChildScene());
		// Engine time stays frozen while the pause scene is shown.
		float elapsed = engine(game).getSecondsElapsedTotal();
		idle(1000);
		assertEquals(elapsed, engine(game).getSecondsElapsedTotal(), 0);
		key(game, KeyEvent.KEYCODE_MENU);
		assertTrue(engine(game).isRunning());
		assertNull(game.mMainScene.getChildScene());
	}

	@Test
	public void backPausesAndAsksToEnd() {
		GameActivity game = play();
		key(game, KeyEvent.KEYCODE_BACK);
		assertFalse(engine(game).isRunning());
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals(game.getString(R.string.end_game_confirm), ((TextView) confirm.findViewById(R.id.Tv1)).getText().toString());
		// Btn2 declines: the dialog closes, the activity stays, and the engine stays paused.
		confirm.findViewById(R.id.Btn2).performClick();
		assertFalse(confirm.isShowing());
		assertFalse(game.isFinishing());
		assertFalse(engine(game).isRunning());

		key(game, KeyEvent.KEYCODE_BACK);
		// Btn1 confirms and finishes the activity.
		ShadowDialog.getLatestDialog().findViewById(R.id.Btn1).performClick();
		assertTrue(game.isFinishing());
	}

	@Test
	public void leavingTheActivityPausesTheGame() {
		ActivityController<GameActivity> controller = startGame();
		idle(20);
		ShadowDialog.getLatestDialog().findViewById(R.id.Tv1).performClick();
		controller.pause();
		assertFalse(engine(controller.get()).isRunning());
		assertSame(field(controller.get(), "mPauseScene"), controller.get().mMainScene.getChildScene());
		// Resuming the activity leaves the engine stopped until the menu key closes the pause
		// scene.
		controller.resume();
		assertFalse(engine(controller.get()).isRunning());
		key(controller.get(), KeyEvent.KEYCODE_MENU);
		assertTrue(engine(controller.get()).isRunning());
	}
}
