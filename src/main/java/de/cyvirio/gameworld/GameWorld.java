/*
 * Holds the round's state and score, and steps the flyman and the scroller each frame according to
 * that state. In the menu and ready states both only idle. While a round runs, a bird hit kills
 * the flyman and stops the scrolling. Touching the grass row ends the round as game over, or as
 * high score when the score beats the saved best, which is then stored. In game over and high
 * score, update does nothing, so the scene stays frozen until restart.
 */
package de.cyvirio.gameworld;

import de.cyvirio.fm2helpers.AssetLoader;
import de.cyvirio.gameobjects.FlyMan;
import de.cyvirio.gameobjects.ScrollHandler;

public class GameWorld {

	private FlyMan flyMan;
	private ScrollHandler scroller;

	private int score = 0;
	private float runTime = 0;
	private int midPointY;
	// The grass row starts here; GameRenderer paints it at the same y.
	private int groundY;

	private GameState currentState;

	public enum GameState {
		MENU, READY, RUNNING, GAMEOVER, HIGHSCORE
	}

	public GameWorld(int midPointY) {
		this.midPointY = midPointY;
		// The grass row is 66 units below the middle, so midPointY 120 gives 186.
		groundY = midPointY + 66;
		currentState = GameState.MENU;
		flyMan = new FlyMan(33, midPointY - 5, FlyMan.FLYMAN_WIDTH,
				FlyMan.FLYMAN_HEIGHT);
		scroller = new ScrollHandler(this, groundY);
	}

	public void update(float delta) {
		runTime += delta;

		switch (currentState) {
		case MENU:
		case READY:
			updateReady(delta);
			break;

		case RUNNING:
			updateRunning(delta);
			break;

		default:
			break;
		}
	}

	private void updateReady(float delta) {
		flyMan.updateReady(runTime);
		scroller.updateReady(delta);
	}

	private void updateRunning(float delta) {
		flyMan.update(delta);
		scroller.update(delta);

		// A bird hit kills the flyman, who then falls to the ground
		if (flyMan.isAlive() && scroller.collides(flyMan)) {
			scroller.stop();
			flyMan.die();
			AssetLoader.dead.play();
		}

		// Reaching the grass row ends the round
		if (flyMan.getY() + flyMan.getHeight() > groundY) {
			AssetLoader.fall.play();
			scroller.stop();
			flyMan.die();
			flyMan.decelerate();
			currentState = GameState.GAMEOVER;

			// The comparison is strictly greater, so equalling the best is a plain game over and
			// leaves the saved value alone.
			if (score > AssetLoader.getHighScore()) {
				AssetLoader.setHighScore(score);
				currentState = GameState.HIGHSCORE;
			}
		}
	}

	public void addScore(int increment) {
		score += increment;
	}

	public void ready() {
		currentState = GameState.READY;
	}

	public void start() {
		currentState = GameState.RUNNING;
	}

	/**
	 * This ends in READY, not MENU, so a restart skips the menu and the next tap starts the round.
	 */
	public void restart() {
		score = 0;
		flyMan.onRestart(midPointY - 5);
		scroller.onRestart();
		ready();
	}

	public boolean isMenu() {
		return currentState == GameState.MENU;
	}

	public boolean isReady() {
		return currentState == GameState.READY;
	}

	public boolean isRunning() {
		return currentState == GameState.RUNNING;
	}

	public boolean isGameOver() {
		return currentState == GameState.GAMEOVER;
	}

	public boolean isHighScore() {
		return currentState == GameState.HIGHSCORE;
	}

	public FlyMan getFlyMan() {
		return flyMan;
	}

	public ScrollHandler getScroller() {
		return scroller;
	}

	public int getScore() {
		return score;
	}

	public int getMidPointY() {
		return midPointY;
	}

}
