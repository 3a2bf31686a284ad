/*
 * Owns and drives every scrolling piece: two grass strips and two cloud strips that leapfrog each
 * other, three birds recycled as a spaced queue, and a high-score sign. updateReady moves only
 * scenery before play, update moves everything and recycles what left the screen, and collides
 * awards points through GameWorld and reports bird hits. The sign moves only while the current
 * score is close to a stored high score above 10. stop freezes all pieces and onRestart lays them
 * out again as the constructor does.
 */
package de.cyvirio.gameobjects;

import com.badlogic.gdx.Gdx;

import de.cyvirio.fm2helpers.AssetLoader;
import de.cyvirio.gameworld.GameWorld;

public class ScrollHandler {

	/**
	 * Negative, so pieces move left at 59 units per second.
	 */
	public static final int SCROLL_SPEED = -59;
	/**
	 * Space between one bird's tail and the next bird's start.
	 */
	public static final int BIRD_GAP = 57;

	private Grass frontGrass, backGrass;
	private Cloud frontCloud, backCloud;
	private Bird bird1, bird2, bird3;
	private HighscoreSign highscoreSign;
	private GameWorld gameWorld;
	public float gameWidth;

	public ScrollHandler(GameWorld gameWorld, float yPos) {
		// Both divisions are integer divisions: a 480x800 screen gives 800/136 = 5 and 480/5 = 96;
		// a height under 136 makes the divisor 0 and throws ArithmeticException.
		gameWidth = Gdx.graphics.getWidth()
				/ (Gdx.graphics.getHeight() / 136);
		this.gameWorld = gameWorld;
		// Initialize all scrollable elements, cloud, grass and birds
		frontGrass = new Grass(0, yPos, 220, 11, SCROLL_SPEED);
		// Starts at the front strip's tail so the two 220-wide strips join into one continuous
		// band.
		backGrass = new Grass(frontGrass.getTailX(), yPos, 220, 11,
				SCROLL_SPEED);

		frontCloud = new Cloud(0, yPos, 220, 7, SCROLL_SPEED);
		backCloud = new Cloud(frontCloud.getTailX(), yPos, 220, 7, SCROLL_SPEED);

		// The heights 50, 60 and 50 are initial hitbox offsets, kept until each bird's first reset
		// rerolls them.
		bird1 = new Bird(170, 0, 22, 50, SCROLL_SPEED, yPos);
		bird2 = new Bird(bird1.getTailX() + BIRD_GAP, 0, 22, 60, SCROLL_SPEED,
				yPos);
		bird3 = new Bird(bird2.getTailX() + BIRD_GAP, 0, 22, 50, SCROLL_SPEED,
				yPos);

		// Starts at x 164 and stays put until the score condition in update lets it scroll.
		highscoreSign = new HighscoreSign(164, yPos, 90, 90, SCROLL_SPEED);
	}

	public void updateReady(float delta) {

		// Update both "front" and "back" grass
		frontGrass.update(delta);
		backGrass.update(delta);
		// Check if any of the grass are scrolled left,
		// Reset it accordingly
		if (frontGrass.isScrolledLeft()) {
			// At most one strip is recycled per frame, and it is placed at the other strip's tail.
			frontGrass.reset(backGrass.getTailX());

		} else if (backGrass.isScrolledLeft()) {
			backGrass.reset(frontGrass.getTailX());

		}

		// Update both "front" and "back" cloud
		frontCloud.update(delta);
		backCloud.update(delta);
		// Check if any of the cloud are scrolled left,
		// Reset it accordingly
		if (frontCloud.isScrolledLeft()) {
			frontCloud.reset(backCloud.getTailX());

		} else if (backCloud.isScrolledLeft()) {
			backCloud.reset(frontCloud.getTailX());

		}
		// With a stored high score of 20 the sign starts moving once the score reaches 17, since
		// 17 > 20 - 4; the score is read from preferences every frame.
		if (AssetLoader.getHighScore() > 10) {
			if (gameWorld.getScore() > AssetLoader.getHighScore() - 4) {
				highscoreSign.update(delta);
			}

		}

	}

	public void update(float delta) {
		// Update our objects
		frontGrass.update(delta);
		backGrass.update(delta);
		frontCloud.update(delta);
		backCloud.update(delta);
		// Birds move only here, so they stay in place during the ready phase.
		bird1.update(delta);
		bird2.update(delta);
		bird3.update(delta);
		if (AssetLoader.getHighScore() > 10) {
			if (gameWorld.getScore() > AssetLoader.getHighScore() - 4) {
				highscoreSign.update(delta);
			}

		}

		// Check if any of the grass are scrolled left,
		// If so, reset.
		if (frontGrass.isScrolledLeft()) {
			frontGrass.reset(backGrass.getTailX());

		} else if (backGrass.isScrolledLeft()) {
			backGrass.reset(frontGrass.getTailX());

		}

		// Same with birds

		if (bird1.isScrolledLeft()) {

			// Each recycled bird goes behind the one ahead of it in the cycle 1, 2, 3, and reset
			// also rerolls its offset and clears its score flags.
			bird1.reset(bird3.getTailX() + BIRD_GAP);

		} else if (bird2.isScrolledLeft()) {

			bird2.reset(bird1.getTailX() + BIRD_GAP);

		} else if (bird3.isScrolledLeft()) {
			bird3.reset(bird2.getTailX() + BIRD_GAP);

		}

		if (frontCloud.isScrolledLeft()) {
			frontCloud.reset(backCloud.getTailX());

		} else if (backCloud.isScrolledLeft()) {
			backCloud.reset(frontCloud.getTailX());

		}

	}

	public void stop() {
		// Stop all elements when needed (called once)
		frontGrass.stop();
		backGrass.stop();
		frontCloud.stop();
		backCloud.stop();
		bird1.stop();
		bird2.stop();
		bird3.stop();
		highscoreSign.stop();
	}

	// Scores birds the flyman has passed and checks for a collision with a bird

	public boolean collides(FlyMan flyMan) {

		// The else-if chain awards at most one point per call, so a second box passed in the same
		// frame scores on the next call. The first three branches test a bird's top box and the
		// last three its second box: for a bird at x 40, the top box scores once 59 < flyman x +
		// width, the second once 94 < it.
		if (!bird1.isScored()
				&& bird1.getX() + bird1.getBirdHorizontal().width < flyMan.getX()
						+ flyMan.getWidth()) {
			addScore(1);
			bird1.setScored(true);
			AssetLoader.coin.play();

		} else if (!bird2.isScored()
				&& bird2.getX() + bird2.getBirdHorizontal().width < flyMan.getX()
						+ flyMan.getWidth()) {
			addScore(1);
			bird2.setScored(true);
			AssetLoader.coin.play();

		} else if (!bird3.isScored()
				&& bird3.getX() + bird3.getBirdHorizontal().width < flyMan.getX()
						+ flyMan.getWidth()) {
			addScore(1);
			bird3.setScored(true);
			AssetLoader.coin.play();

		} else if (!bird1.isScored2()
				&& bird1.getX() + 35
						+ bird1.getBirdVertical().width < flyMan.getX()
						+ flyMan.getWidth()) {
			addScore(1);
			bird1.setScored2(true);
			AssetLoader.coin.play();

		} else if (!bird2.isScored2()
				&& bird2.getX() + 35
						+ bird2.getBirdVertical().width < flyMan.getX()
						+ flyMan.getWidth()) {
			addScore(1);
			bird2.setScored2(true);
			AssetLoader.coin.play();

		} else if (!bird3.isScored2()
				&& bird3.getX() + 35
						+ bird3.getBirdVertical().width < flyMan.getX()
						+ flyMan.getWidth()) {
			addScore(1);
			bird3.setScored2(true);
			AssetLoader.coin.play();

		}
		// Hit detection runs apart from scoring and tests all three birds each call.
		return bird1.collides(flyMan) || bird2.collides(flyMan)
				|| bird3.collides(flyMan);
	}

	// Reset all elements

	public void onRestart() {
		// Front pieces restart first, because each back piece and later bird is placed from the
		// tail of the one before it.
		frontGrass.onRestart(0, SCROLL_SPEED);
		backGrass.onRestart(frontGrass.getTailX(), SCROLL_SPEED);

		frontCloud.onRestart(0, SCROLL_SPEED);
		backCloud.onRestart(frontCloud.getTailX(), SCROLL_SPEED);

		bird1.onRestart(170, SCROLL_SPEED);
		bird2.onRestart(bird1.getTailX() + BIRD_GAP, SCROLL_SPEED);
		bird3.onRestart(bird2.getTailX() + BIRD_GAP, SCROLL_SPEED);

		// Returns the sign to its starting x of 164.
		highscoreSign.onRestart(164, SCROLL_SPEED);

	}

	public Grass getFrontGrass() {
		return frontGrass;
	}

	public Grass getBackGrass() {
		return backGrass;

	}

	public Cloud getFrontCloud() {
		return frontCloud;

	}

	public Cloud getBackCloud() {
		return backCloud;

	}

	public Bird getBird1() {
		return bird1;

	}

	public Bird getBird2() {
		return bird2;

	}

	public Bird getBird3() {
		return bird3;

	}

	public HighscoreSign getHighscoreSign() {
		return highscoreSign;

	}

	/**
	 * The score lives in GameWorld, which update and updateReady read back to decide when the sign
	 * moves.
	 */
	private void addScore(int increment) {
		gameWorld.addScore(increment);
	}
}
