/*
 * Plays the whole game headless. The class setup installs mocked graphics and GL, plus an input
 * that remembers its processor. Before each test, a fresh game is created, the saved best is reset
 * to 0, and the world and its objects are taken out for checks. Rounds are driven by tap (a press
 * then a release at one point), startRound (the play button, then a tap to start) and fly, which
 * steps the world in 1/60 s frames and taps whenever the flyman sinks below a level.
 */
package de.cyvirio.flyman2;

import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;

import java.nio.IntBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.mockito.stubbing.Answer;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;

import de.cyvirio.fm2helpers.AssetLoader;
import de.cyvirio.fm2helpers.InputHandler;
import de.cyvirio.gameobjects.Bird;
import de.cyvirio.gameobjects.FlyMan;
import de.cyvirio.gameobjects.HighscoreSign;
import de.cyvirio.gameobjects.ScrollHandler;
import de.cyvirio.gameworld.GameWorld;

public class FM2GameTest {

	// A 272x480 window gives a 136x240 view with midPointY 120, two window pixels a unit; the
	// play button spans 53.5..82.5 x 130..146 in game units.
	private static final int PLAY_X = 136, PLAY_Y = 276;
	private static final float FRAME = 1 / 60f;
	/**
	 * No y ever exceeds this level, so fly never taps.
	 */
	private static final float NO_TAPS = Float.MAX_VALUE;

	/**
	 * Every ad request in order; each test gets a new list because JUnit makes a new instance per
	 * test.
	 */
	private final List<Boolean> ads = new ArrayList<Boolean>();
	private FM2Game game;
	private GameWorld world;
	private FlyMan flyMan;
	private Bird bird1, bird2;
	private InputHandler input;

	@BeforeClass
	public static void startHeadless() throws Exception {
		// Keeps the player's own saved best out of reach of the tests
		System.setProperty("user.home", Files.createTempDirectory("flyman2").toString());
		// Starts the headless backend, which the high score test relies on for file access; GL,
		// graphics and input are assigned after it.
		new HeadlessApplication(new ApplicationAdapter() {
		});

		// The headless backend has no GL: shaders only need to compile and link.
		GL20 gl = mock(GL20.class, withSettings().stubOnly());
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		// Writes 1 at index 0 of the status buffer, which reports compile or link success.
		Answer<Void> ok = call -> {
			((IntBuffer) call.getArgument(2)).put(0, 1);
			return null;
		};
		doAnswer(ok).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
		doAnswer(ok).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
		Gdx.gl = Gdx.gl20 = gl;

		Graphics graphics = mock(Graphics.class, withSettings().stubOnly());
		// These are the same window sizes as the desktop launcher, so the view matches real play.
		when(graphics.getWidth()).thenReturn(272);
		when(graphics.getHeight()).thenReturn(480);
		// Each render advances exactly one frame of 1/60 s.
		when(graphics.getDeltaTime()).thenReturn(FRAME);
		Gdx.graphics = graphics;

		// The headless input forgets its processor, which GameRenderer reads back
		Gdx.input = new MockInput() {
			private InputProcessor processor;

			@Override
			public void setInputProcessor(InputProcessor processor) {
				this.processor = processor;
			}

			@Override
			public InputProcessor getInputProcessor() {
				return processor;
			}
		};
	}

	@Before
	public void start() {
		game = new FM2Game(ads::add);
		game.create();
		// Zeroing the best after create keeps one test's saved score from changing another test's
		// outcome.
		AssetLoader.setHighScore(0);
		world = game.world;
		flyMan = world.getFlyMan();
		bird1 = world.getScroller().getBird1();
		bird2 = world.getScroller().getBird2();
		// The test taps through the same handler that the renderer took its buttons from.
		input = (InputHandler) Gdx.input.getInputProcessor();
	}

	private void tap(int screenX, int screenY) {
		input.touchDown(screenX, screenY, 0, 0);
		input.touchUp(screenX, screenY, 0, 0);
	}

	/**
	 * The play button leads to READY, and the second tap starts the round with a first flap.
	 */
	private void startRound() {
		tap(PLAY_X, PLAY_Y);
		tap(0, 0);
	}

	// Plays for the given time, tapping whenever the flyman sinks below the given y
	private void fly(float seconds, float level) {
		// This runs about seconds × 60 frames, so 2.4 s gives 144.
		for (int i = 0; i < seconds / FRAME; i++) {
			// Screen y grows downward, so a larger y means lower, and a tap flaps upward.
			if (flyMan.getY() > level) {
				tap(0, 0);
			}
			world.update(FRAME);
		}
	}

	@Test
	public void startLoadsAssetsAndOpensTheMenu() {
		assertNotNull(AssetLoader.flyManAnimation);
		assertTrue(world.isMenu());
		assertEquals(1, input.getMenuButtons().size());
		// create makes exactly one request, to show ads, because the menu is neither ready nor
		// running.
		assertEquals(Arrays.asList(true), ads);
	}

	@Test
	public void playButtonLeadsFromMenuToReady() {
		// A tap that misses the play button leaves the menu as it is.
		tap(10, 10);
		// Pressed, then released off the button: no click, and the press is gone
		input.touchDown(PLAY_X, PLAY_Y, 0, 0);
		input.touchUp(10, 10, 0, 0);
		// The earlier release cleared the press, so this release on its own clicks nothing.
		input.touchUp(PLAY_X, PLAY_Y, 0, 0);
		assertTrue(world.isMenu());

		tap(PLAY_X, PLAY_Y);
		assertTrue(world.isReady());
	}

	@Test
	public void tapStartsTheRoundAndFlaps() {
		tap(PLAY_X, PLAY_Y);
		float startY = flyMan.getY();
		tap(0, 0);
		assertTrue(world.isRunning());

		fly(.2f, NO_TAPS);
		// The start flap first lifts the flyman to a smaller y; half a second later gravity has
		// brought it below the start.
		assertTrue(flyMan.getY() < startY);
		fly(.5f, NO_TAPS);
		assertTrue(flyMan.getY() > startY);
	}

	@Test
	public void eachBirdStripPassedScoresOnePoint() {
		startRound();
		// Hovering below the birds: bird 1 starts at x 170 and scrolls 59 units a second
		fly(2.4f, 140);
		assertEquals(0, world.getScore());
		fly(.2f, 140);
		assertEquals(1, world.getScore());
		fly(.6f, 140);
		assertEquals(2, world.getScore());
	}

	@Test
	public void birdHitKillsAndTheGroundEndsTheRound() {
		// A best of 5 stops this short round from becoming a high score, so it can end as a plain
		// game over.
		AssetLoader.setHighScore(5);
		startRound();
		// Hovering at the height of bird 1's lower strip, y 95 to 100
		fly(3.2f, 100);
		assertFalse(flyMan.isAlive());
		// The flyman is dead but the round is still running, since only the grass ends it.
		assertTrue(world.isRunning());

		float birdX = bird1.getX();
		fly(2, NO_TAPS);
		// With zero tolerance, this shows the scroller stopped on the hit, so bird 1 did not move
		// in 2 s.
		assertEquals(birdX, bird1.getX(), 0);
		assertTrue(world.isGameOver());
	}

	@Test
	public void newBestIsSavedAndALowerScoreKeepsIt() {
		startRound();
		fly(3.2f, 140);
		fly(2, NO_TAPS);
		int best = world.getScore();
		assertTrue(best > 0);
		assertTrue(world.isHighScore());
		assertEquals(best, AssetLoader.getHighScore());
		// The best is also read back from the preferences file under the temporary home.
		assertTrue(Gdx.files.external(".prefs/FlyMan2").readString()
				.contains("\"highScore\">" + best + "<"));

		// On the high score screen any tap restarts the round into READY.
		tap(0, 0);
		assertTrue(world.isReady());
		// This tap starts the second round with one flap; without more taps the flyman falls to
		// the grass and the saved best stays as it was.
		tap(0, 0);
		fly(2, NO_TAPS);
		assertTrue(world.isGameOver());
		assertEquals(best, AssetLoader.getHighScore());
	}

	@Test
	public void playButtonOnGameOverRestartsTheRound() {
		AssetLoader.setHighScore(5);
		float startY = flyMan.getY();
		startRound();
		fly(3.2f, 140);
		fly(2, NO_TAPS);
		assertTrue(world.isGameOver());

		tap(PLAY_X, PLAY_Y);
		assertTrue(world.isReady());
		assertEquals(0, world.getScore());
		assertEquals(startY, flyMan.getY(), 0);
		// Restart puts bird 1 back at 170 and bird 2 one gap behind bird 1's tail.
		assertEquals(170, bird1.getX(), 0);
		assertEquals(bird1.getTailX() + ScrollHandler.BIRD_GAP, bird2.getX(), 0);

		// Alive again, falling and scrolling
		tap(0, 0);
		fly(.75f, NO_TAPS);
		assertTrue(flyMan.isAlive());
		assertTrue(flyMan.getY() > startY);
		assertTrue(bird1.getX() < 170);
	}

	@Test
	public void adsShowOnlyOutsideARoundOncePerChange() {
		game.render();
		tap(PLAY_X, PLAY_Y);
		game.render();
		tap(0, 0);
		// 120 frames make two seconds, enough for the untapped flyman to reach the grass.
		for (int i = 0; i < 120; i++) {
			game.render();
		}
		assertTrue(world.isGameOver());
		// Ads show on the menu, hide once READY is rendered, and show again at game over, with one
		// request per change despite a render every frame.
		assertEquals(Arrays.asList(true, false, true), ads);
	}

	@Test
	public void flyManStopsAtTheCeilingAndFallsNoFasterThan200() {
		startRound();
		// Every y is above -100, so this taps on every frame and pins the flyman at the ceiling
		// near y -13.
		fly(2, -100);
		assertEquals(-13, flyMan.getY(), 3);

		fly(1, NO_TAPS);
		float y = flyMan.getY();
		world.update(FRAME);
		// After a second of falling, one frame moves the flyman 200 / 60 ≈ 3.33 units, the capped
		// fall speed.
		assertEquals(200 * FRAME, flyMan.getY() - y, .001f);
	}

	@Test
	public void recycledBirdsFollowTheOneBefore() {
		ScrollHandler scroller = world.getScroller();
		Bird bird3 = scroller.getBird3();
		// Bird 1 leaves the screen after about 3.3 s, bird 2 after 4.6 s
		for (int i = 0; i < 5 / FRAME; i++) {
			// Only the scroller is stepped, for 300 frames, so no round runs and the world stays
			// in the menu.
			scroller.update(FRAME);
		}
		// Each bird that leaves the screen is reset one gap behind the tail of the bird before it,
		// so bird 1 follows bird 3.
		assertEquals(bird3.getTailX() + ScrollHandler.BIRD_GAP, bird1.getX(), .01f);
		assertEquals(bird1.getTailX() + ScrollHandler.BIRD_GAP, bird2.getX(), .01f);
	}

	@Test
	public void highscoreSignMovesOnlyWithinThreeOfABestOverTen() {
		ScrollHandler scroller = world.getScroller();
		HighscoreSign sign = scroller.getHighscoreSign();
		AssetLoader.setHighScore(10);
		world.addScore(10);
		scroller.update(1);
		// A best of 10 is not over ten, so the sign stays at 164 even though the score has reached
		// the best.
		assertEquals(164, sign.getX(), 0);

		AssetLoader.setHighScore(20);
		world.addScore(6);
		scroller.update(1);
		// A score of 16 is four below 20, outside the three-point range, so the sign is still at
		// 164.
		assertEquals(164, sign.getX(), 0);

		world.addScore(1);
		scroller.update(1);
		// A score of 17 is within three of 20, so one second moves the sign by exactly
		// SCROLL_SPEED.
		assertEquals(164 + ScrollHandler.SCROLL_SPEED, sign.getX(), 0);
	}

}
