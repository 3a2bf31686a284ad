package de.cyvirio.gameworld;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;

import de.cyvirio.TweenAccessors.Value;
import de.cyvirio.TweenAccessors.ValueAccessor;
import de.cyvirio.fm2helpers.AssetLoader;
import de.cyvirio.fm2helpers.InputHandler;
import de.cyvirio.gameobjects.Bird;
import de.cyvirio.gameobjects.Cloud;
import de.cyvirio.gameobjects.FlyMan;
import de.cyvirio.gameobjects.Grass;
import de.cyvirio.gameobjects.HighscoreSign;
import de.cyvirio.gameobjects.ScrollHandler;
import de.cyvirio.ui.SimpleButton;

import java.util.List;
import java.util.Random;

public class GameRenderer
{

	private GameWorld myWorld;

	private OrthographicCamera cam;
	private ShapeRenderer shapeRenderer;

	private SpriteBatch batcher;

	private int midPointY;
	private float stateTime;

	private FlyMan flyMan;
	private ScrollHandler scroller;
	private Grass frontGrass, backGrass;
	private Cloud frontCloud, backCloud;
	private Bird bird1, bird2, bird3;
	private HighscoreSign highScoreSign;

	private int xTwinkle;
	private int yTwinkle;

	Random r = new Random();

	// Game Objects
	private TextureRegion bg, grass, cloud, highScoreSignAsset;
	private Animation<TextureRegion> flyManAnimation, twinkleAnimation;
	private Animation<TextureRegion> birdAnimation;
	private TextureRegion flyManMid, gravestone;

	// Tap Indicators
	private TextureRegion ready, tapStart;

	// Texts, scoreboard and buttons
	private TextureRegion gameOver, highScore, scoreboard, retry;
	private List<SimpleButton> menuButtons;

	private TweenManager manager;
	private Color transitionColor;
	private Value alpha = new Value();

	private TextureRegion bronzeMedal;
	private TextureRegion silverMedal;
	private TextureRegion goldMedal;
	private TextureRegion platinMedal;
	private TextureRegion diamondMedal;
	private TextureRegion noMedal;

	private int twinkleAnimationFinishedCounter;

	public GameRenderer(GameWorld world, int gameHeight, int midPointY)
	{
		myWorld = world;

		this.midPointY = midPointY;

		// The input processor must already be set to an InputHandler before this constructor runs,
		// or the cast throws. The list is fetched once here and reused every frame.
		menuButtons = ((InputHandler) Gdx.input.getInputProcessor()).getMenuButtons();

		// create Camera
		cam = new OrthographicCamera();
		// y-down camera: y grows downwards, so subtracting from midPointY moves things up. The
		// world is 136 units wide, and every full-width rect below uses 136.
		cam.setToOrtho(true, 136, gameHeight);

		// create SpriteBatch
		batcher = new SpriteBatch();
		// ensure that it renders only what's visible in the camera
		batcher.setProjectionMatrix(cam.combined);

		// create ShapeRenderer
		shapeRenderer = new ShapeRenderer();
		// ensure that it renders only what's visible in the camera
		shapeRenderer.setProjectionMatrix(cam.combined);

		// initialise the gameObjects
		initGameObjects();
		// initialise the assets
		initAssets();

		transitionColor = new Color();
		// The screen starts fully white and fades out over half a second.
		prepareTransition(255, 255, 255, .5f);

		stateTime = 0f;

		twinkleAnimationFinishedCounter = 0;
		xTwinkle = 44;
		yTwinkle = midPointY - 38;
	}

	private void initGameObjects()
	{
		flyMan = myWorld.getFlyMan();
		scroller = myWorld.getScroller();
		frontGrass = scroller.getFrontGrass();
		backGrass = scroller.getBackGrass();
		frontCloud = scroller.getFrontCloud();
		backCloud = scroller.getBackCloud();
		bird1 = scroller.getBird1();
		bird2 = scroller.getBird2();
		bird3 = scroller.getBird3();
		highScoreSign = scroller.getHighscoreSign();
	}

	private void initAssets()
	{
		bg = AssetLoader.bg;
		grass = AssetLoader.grass;
		cloud = AssetLoader.cloud;
		flyManAnimation = AssetLoader.flyManAnimation;
		flyManMid = AssetLoader.flyMan;
		birdAnimation = AssetLoader.birdAnimation;

		ready = AssetLoader.ready;
		gameOver = AssetLoader.gameOver;
		highScore = AssetLoader.highScore;
		scoreboard = AssetLoader.scoreboard;
		retry = AssetLoader.retry;
		gravestone = AssetLoader.gravestone;
		highScoreSignAsset = AssetLoader.highScoreSign;

		noMedal = AssetLoader.noMedal;
		bronzeMedal = AssetLoader.bronzeMedal;
		silverMedal = AssetLoader.silverMedal;
		goldMedal = AssetLoader.goldMedal;
		platinMedal = AssetLoader.platinMedal;
		diamondMedal = AssetLoader.diamondMedal;

		twinkleAnimation = AssetLoader.twinkleAnimation;

		tapStart = AssetLoader.tapStart;
	}

	private void drawGrass()
	{
		// draw front grass
		batcher.draw(grass, frontGrass.getX(), frontGrass.getY(),
				frontGrass.getWidth(), frontGrass.getHeight());
		// draw back grass
		batcher.draw(grass, backGrass.getX(), backGrass.getY(),
				backGrass.getWidth(), backGrass.getHeight());
	}

	/**
	 * The sign follows its own x but is always drawn at y 105, 15 by 15.
	 */
	private void drawHighscoreSign()
	{
		// draw highscoresign
		batcher.draw(highScoreSignAsset, highScoreSign.getX(), 105, 15, 15);
	}

	private void drawCloud()
	{
		// draw front cloud at the top of the screen
		batcher.draw(cloud, frontCloud.getX(), 0, frontCloud.getWidth(),
				frontCloud.getHeight());
		// draw back cloud at the top of the screen
		batcher.draw(cloud, backCloud.getX(), 0, backCloud.getWidth(),
				backCloud.getHeight());
	}

	/**
	 * Uses a fixed x of 64, 15 units above FlyMan's y. It always plays the flapping animation,
	 * whatever the alive state.
	 */
	private void drawFlyManCentered(float runTime)
	{
		// Use the HALF of width and height of the fly as rotation origin
		batcher.draw(flyManAnimation.getKeyFrame(runTime), 64, flyMan.getY() - 15,
				flyMan.getWidth() / 2.0f, flyMan.getHeight() / 2.0f, flyMan.getWidth(),
				flyMan.getHeight(), 1, 1, flyMan.getRotation());
	}

	/**
	 * A dead FlyMan is an unrotated gravestone sized with getFlymanHeight. A living one is the
	 * mid-flap frame or the animation, rotated around its centre.
	 */
	private void drawFlyMan(float runTime)
	{
		// if FlyMan is dead
		if (!flyMan.isAlive())
		{
			// draw gravestone
			batcher.draw(gravestone, flyMan.getX(), flyMan.getY(),
					flyMan.getWidth(), flyMan.getFlymanHeight());
		}
		// if it's not dead but in middleflap interval
		else if (flyMan.shouldntFlap())
		{
			// draw midflap-flyMan
			// the origin is relative to the position, so half of width and
			// height makes the flyMan rotate around its middle
			batcher.draw(flyManMid, flyMan.getX(), flyMan.getY(),
					flyMan.getWidth() / 2.0f, flyMan.getHeight() / 2.0f, flyMan.getWidth(),
					flyMan.getHeight(), 1, 1, flyMan.getRotation());
		}
		// if it's not dead and not in middleflap interval
		else
		{
			// draw the flappy Animation
			// the origin is relative to the position, so half of width and
			// height makes the flyMan rotate around its middle
			batcher.draw(flyManAnimation.getKeyFrame(runTime), flyMan.getX(), flyMan.getY(),
					flyMan.getWidth() / 2.0f, flyMan.getHeight() / 2.0f, flyMan.getWidth(),
					flyMan.getHeight(), 1, 1, flyMan.getRotation());
		}
	}

	/**
	 * Each Bird has a horizontal and a vertical hitbox, and one sprite is drawn per hitbox. Each
	 * sprite is shifted 5 units up from its hitbox because y grows downwards.
	 */
	public void drawBird(float runTime)
	{
		// Draw a bird sprite at each horizontal and vertical Bird hitbox
		final int verticalHitboxDelta = -5;

		// draw both Birds of the particular Bird
		batcher.draw(birdAnimation.getKeyFrame(runTime), bird1.getBirdHorizontal().getX(),
				bird1.getBirdHorizontal().getY() + verticalHitboxDelta, bird1.getBIRD_WIDTH(),
				bird1.getBIRD_HEIGHT());
		batcher.draw(birdAnimation.getKeyFrame(runTime), bird1.getBirdVertical().getX(),
				bird1.getBirdVertical().getY() + verticalHitboxDelta, bird1.getBIRD_WIDTH(),
				bird1.getBIRD_HEIGHT());

		// draw both Birds of the particular Bird
		batcher.draw(birdAnimation.getKeyFrame(runTime), bird2.getBirdHorizontal().getX(),
				bird2.getBirdHorizontal().getY() + verticalHitboxDelta, bird2.getBIRD_WIDTH(),
				bird2.getBIRD_HEIGHT());
		batcher.draw(birdAnimation.getKeyFrame(runTime), bird2.getBirdVertical().getX(),
				bird2.getBirdVertical().getY() + verticalHitboxDelta, bird2.getBIRD_WIDTH(),
				bird2.getBIRD_HEIGHT());

		// draw both Birds of the particular Bird
		batcher.draw(birdAnimation.getKeyFrame(runTime), bird3.getBirdHorizontal().getX(),
				bird3.getBirdHorizontal().getY() + verticalHitboxDelta, bird3.getBIRD_WIDTH(),
				bird3.getBIRD_HEIGHT());
		batcher.draw(birdAnimation.getKeyFrame(runTime), bird3.getBirdVertical().getX(),
				bird3.getBirdVertical().getY() + verticalHitboxDelta, bird3.getBIRD_WIDTH(),
				bird3.getBIRD_HEIGHT());
	}

	private void drawMenuUI()
	{
		batcher.draw(AssetLoader.fm2Logo, 3, midPointY - 50,
				AssetLoader.fm2Logo.getRegionWidth() / 1.2f, AssetLoader.fm2Logo.getRegionHeight() / 1.2f);

		for (SimpleButton button : menuButtons)
		{
			button.draw(batcher);
		}
	}

	private void drawScoreboard()
	{
		// Scoreboard
		batcher.draw(scoreboard, 22, midPointY - 48, 97, 45);

		// Empty medal slot, covered by a medal from a score of 25 on
		batcher.draw(noMedal, 44, midPointY - 38, 23, 26);

		// Bronze medal
		if (myWorld.getScore() > 24 && myWorld.getScore() < 50)
		{
			// The score ranges don't overlap: bronze 25 to 49, silver 50 to 99, gold 100 to 149,
			// platin 150 to 249, diamond 250 and up. So at most one medal and one drawTwinkle call
			// happen per frame.
			batcher.draw(bronzeMedal, 44, midPointY - 38, 23, 26);
			drawTwinkle();
		}

		// Silver medal
		if (myWorld.getScore() > 49 && myWorld.getScore() < 100)
		{
			batcher.draw(silverMedal, 44, midPointY - 38, 23, 26);
			drawTwinkle();
		}

		// Gold
		if (myWorld.getScore() > 99 && myWorld.getScore() < 150)
		{
			batcher.draw(goldMedal, 44, midPointY - 38, 23, 26);
			drawTwinkle();
		}

		// Platin
		if (myWorld.getScore() > 149 && myWorld.getScore() < 250)
		{
			batcher.draw(platinMedal, 44, midPointY - 38, 23, 26);
			drawTwinkle();
		}

		// Diamond medal
		if (myWorld.getScore() > 249)
		{
			batcher.draw(diamondMedal, 44, midPointY - 38, 23, 26);
			drawTwinkle();
		}

		// The score moves 2 units left per digit, so 42 is drawn at x 100. The high score moves
		// 2.5 per digit, so 150 is drawn at x 96.5.
		int length = ("" + myWorld.getScore()).length();
		AssetLoader.whiteFont.draw(batcher, "" + myWorld.getScore(), 104 - (2 * length), midPointY - 38);
		int length2 = ("" + AssetLoader.getHighScore()).length();
		AssetLoader.whiteFont.draw(batcher, "" + AssetLoader.getHighScore(), (104 - (2.5f * length2)), midPointY - 14);
	}

	/**
	 * Plays the twinkle forward, then in reverse, then moves it to a random spot: x from 40 to 62,
	 * y from midPointY - 41 to midPointY - 16, matching the 23 by 26 medal. twinkleAnimation is
	 * the same object as AssetLoader.twinkleAnimation, so the play mode set here changes it for
	 * every holder of that reference.
	 */
	private void drawTwinkle()
	{
		// stateTime only advances while a medal is drawn, that is from a score of 25 on.
		stateTime += Gdx.graphics.getDeltaTime();
		// draw the twinkleAnimation
		batcher.draw(twinkleAnimation.getKeyFrame(stateTime), xTwinkle, yTwinkle);

		// After 1st animationcycle is done
		if (twinkleAnimation.isAnimationFinished(stateTime))
		{
			// add one to the twinkleAnimationFinishedCounter
			twinkleAnimationFinishedCounter++;
			// reset the stateTime
			stateTime = 0.0f;
			// turn animation into reverse mode
			twinkleAnimation.setPlayMode(PlayMode.REVERSED);
			// after 2nd cycle (the normal & the reversed cycle are done)
			if (twinkleAnimationFinishedCounter == 2)
			{
				// turn animation back to normal mode
				twinkleAnimation.setPlayMode(PlayMode.NORMAL);
				// reset the finished counter
				twinkleAnimationFinishedCounter = 0;
				// calculate new x position
				xTwinkle = r.nextInt(23) + 40;
				// calculate new y position
				yTwinkle = (r.nextInt(26) + (midPointY - 38)) - 3;
			}
		}
	}

	// Retry button
	private void drawRetry()
	{
		batcher.draw(retry, 36, midPointY + 10, 66, 14);
	}

	private void drawReady()
	{
		batcher.draw(ready, 36, midPointY - 50, 68, 14);
		// A Tap to Start! - Text
		batcher.draw(tapStart, 9, midPointY - 5);
	}

	private void drawGameOver()
	{
		// GameOver
		batcher.draw(gameOver, 24, midPointY - 64, 92, 14);

		for (SimpleButton button : menuButtons)
		{
			button.draw(batcher);
		}
	}

	// Print the current score centered at the top
	// length gives us the number of digits so we can adjust to that
	// number 310 gives us length = 3
	private void drawScore()
	{
		// 68 is half of the 136-unit width, so a score of 310 starts at x 59. The shadow is drawn
		// first and one unit lower, so the font lands on top of it.
		int length = ("" + myWorld.getScore()).length();
		AssetLoader.shadow.draw(batcher, "" + myWorld.getScore(),
				68 - (3 * length), midPointY - 54);
		AssetLoader.font.draw(batcher, "" + myWorld.getScore(),
				68 - (3 * length), midPointY - 55);
	}

	private void drawHighScore()
	{
		// draw highscore text
		batcher.draw(highScore, 22, midPointY - 50, 96, 14);
	}

	public void render(float delta, float runTime)
	{
		// color for clearing the screen
		Gdx.gl.glClearColor(0, 0, 0, 1);
		// clear the screen
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// open ShapeRenderer
		shapeRenderer.begin(ShapeType.Filled);

		// sky
		shapeRenderer.setColor(142f / 255.0f, 206f / 255.0f, 255f / 255.0f, 1);
		// The sky ends at midPointY + 66, where the grass strip starts.
		shapeRenderer.rect(0, 0, 136, midPointY + 66);

		// grass, in bright green
		shapeRenderer.setColor(111f / 255.0f, 186f / 255.0f, 45f / 255.0f, 1);
		shapeRenderer.rect(0, midPointY + 66, 136, 11);

		// brown ground strip
		shapeRenderer.setColor(186f / 255.0f, 96f / 255.0f, 37f / 255.0f, 1);
		shapeRenderer.rect(0, midPointY + 77, 136, 52);

		// end ShapeRenderer
		shapeRenderer.end();

		// open SpriteBatch
		batcher.begin();
		// the background is opaque, so draw it without blending
		batcher.disableBlending();

		batcher.draw(bg, 0, (midPointY + 7), 136, 43);

		// Blending is switched back on before any sprite with transparency is drawn.
		batcher.enableBlending();

		// draw according to the game state
		if (myWorld.isRunning())
		{
			drawFlyMan(runTime);
			drawBird(runTime);
			drawHighscoreSign();
			drawScore();
		}
		else if (myWorld.isReady())
		{
			drawFlyMan(runTime);
			drawReady();
		}
		else if (myWorld.isMenu())
		{
			// FlyMan centered above the menu
			drawFlyManCentered(runTime);
			drawMenuUI();
		}
		else if (myWorld.isGameOver())
		{
			// Birds are drawn first so the scoreboard and FlyMan lie over them.
			drawBird(runTime);

			drawScoreboard();

			// draw FlyMan
			drawFlyMan(runTime);

			// draw highscoresign
			drawHighscoreSign();

			// The game-over screen draws the same button list as the menu.
			drawGameOver();

		}
		else if (myWorld.isHighScore())
		{
			drawBird(runTime);

			drawScoreboard();

			drawFlyMan(runTime);
			drawHighscoreSign();
			drawHighScore();

		}

		// draw grass & cloud
		drawGrass();
		// Grass and clouds come after the state-specific sprites, so they stay in front of them.
		drawCloud();

		// close SpriteBatch
		batcher.end();

		// Drawn after batcher.end(), so the overlay lies above everything drawn this frame.
		drawTransition(delta);

		boolean debugCollision = false;

		if (debugCollision)
		{
			// open ShapeRenderer
			shapeRenderer.begin(ShapeType.Filled);

			shapeRenderer.setColor(Color.RED);

			// Flyman collide rectangles
			shapeRenderer.rect(flyMan.getCollideBorders().x, flyMan.getCollideBorders().y,
					flyMan.getCollideBorders().width, flyMan.getCollideBorders().height);

			// BIRD 1
			// Bird horizontal hitbox
			shapeRenderer.rect(bird1.getBirdHorizontal().getX(), bird1.getBirdHorizontal().getY(),
					bird1.getBirdHorizontal().width, bird1.getBirdHorizontal().height);

			// Bird 2
			// Bird horizontal hitbox
			shapeRenderer.rect(bird2.getBirdHorizontal().getX(), bird2.getBirdHorizontal().getY(),
					bird2.getBirdHorizontal().width, bird2.getBirdHorizontal().height);

			// Bird 3
			// Bird horizontal hitbox
			shapeRenderer.rect(bird3.getBirdHorizontal().getX(), bird3.getBirdHorizontal().getY(),
					bird3.getBirdHorizontal().width, bird3.getBirdHorizontal().height);

			// BIRD1
			// secondary bird hitbox
			shapeRenderer.rect(bird1.getBirdVertical().getX(), bird1.getBirdVertical().getY(),
					bird1.getBirdVertical().width, bird1.getBirdVertical().height);

			// BIRD 2
			// secondary bird hitbox
			shapeRenderer.rect(bird2.getBirdVertical().getX(), bird2.getBirdVertical().getY(),
					bird2.getBirdVertical().width, bird2.getBirdVertical().height);

			// BIRD 3
			// secondary bird hitbox
			shapeRenderer.rect(bird3.getBirdVertical().getX(), bird3.getBirdVertical().getY(),
					bird3.getBirdVertical().width, bird3.getBirdVertical().height);

			// end ShapeRenderer
			shapeRenderer.end();
		}
	}

	public void prepareTransition(int r, int g, int b, float duration)
	{
		// r, g and b are expected in 0 to 255 and are scaled to 0 to 1 here.
		transitionColor.set(r / 255.0f, g / 255.0f, b / 255.0f, 1);

		alpha.setValue(1);

		Tween.registerAccessor(Value.class, new ValueAccessor());

		// Each call replaces the manager, so a fade still running is dropped and starts again from
		// full opacity.
		manager = new TweenManager();

		// -1 is the tween type handed to ValueAccessor. alpha eases from 1 to 0 over duration
		// seconds.
		Tween.to(alpha, -1, duration).target(0).ease(TweenEquations.easeOutQuad).start(manager);

	}

	private void drawTransition(float delta)
	{
		// Once alpha reaches 0 the manager is no longer updated and nothing is drawn.
		if (alpha.getValue() > 0)
		{
			manager.update(delta);
			// ShapeRenderer only shows the alpha if GL blending is on. It is switched off again
			// afterwards.
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			shapeRenderer.begin(ShapeType.Filled);

			shapeRenderer.setColor(transitionColor.r, transitionColor.g, transitionColor.b, alpha.getValue());
			// 300 units tall, so it covers any gameHeight up to 300.
			shapeRenderer.rect(0, 0, 136, 300);

			shapeRenderer.end();
			Gdx.gl.glDisable(GL20.GL_BLEND);
		}
	}

	public void dispose()
	{
		batcher.dispose();
		shapeRenderer.dispose();
	}
}
