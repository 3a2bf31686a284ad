/*
 * Turns window touches into game actions. Each point is divided by the pixels-per-unit factors to
 * get game units, and then the world's state decides what a press does. On the menu and after a
 * lost round, only a release on the play button moves the world on, so the press and release must
 * come in that order.
 */
package de.cyvirio.fm2helpers;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.InputAdapter;

import de.cyvirio.gameobjects.FlyMan;
import de.cyvirio.gameworld.GameWorld;
import de.cyvirio.ui.SimpleButton;

public class InputHandler extends InputAdapter {

	private GameWorld myWorld;
	private FlyMan myFlyMan;

	private List<SimpleButton> menuButtons;
	private SimpleButton playButton;

	// Window pixels per game unit
	private float scaleFactorX;
	private float scaleFactorY;

	public InputHandler(GameWorld myWorld, float scaleFactorX, float scaleFactorY) {
		this.myWorld = myWorld;
		myFlyMan = myWorld.getFlyMan();

		this.scaleFactorX = scaleFactorX;
		this.scaleFactorY = scaleFactorY;

		// The 29 by 16 play button, centred in the 136-wide view and below the logo and the
		// scoreboard, which end at midPointY - 3.
		menuButtons = new ArrayList<SimpleButton>();
		playButton = new SimpleButton(68 - 29 / 2.0f, myWorld.getMidPointY() + 10, 29, 16,
				AssetLoader.playButtonUp, AssetLoader.playButtonDown);
		menuButtons.add(playButton);
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		screenX = scaleX(screenX);
		screenY = scaleY(screenY);

		// In these two states a press only arms the play button, and the world changes on the
		// release.
		if (myWorld.isMenu() || myWorld.isGameOver()) {
			playButton.isTouchDown(screenX, screenY);
		} else if (myWorld.isReady()) {
			myWorld.start();
			myFlyMan.onClick();
		} else if (myWorld.isRunning()) {
			myFlyMan.onClick();
		} else if (myWorld.isHighScore()) {
			// On the high score screen any press restarts, without the play button.
			myWorld.restart();
		}

		// Every press is reported as handled, whatever the state.
		return true;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		screenX = scaleX(screenX);
		screenY = scaleY(screenY);

		// isTouchUp clears the button's press in every state, so a press left over from one screen
		// cannot click on a later one.
		if (playButton.isTouchUp(screenX, screenY)) {
			if (myWorld.isMenu()) {
				myWorld.ready();
			} else if (myWorld.isGameOver()) {
				myWorld.restart();
			}
			return true;
		}

		return false;
	}

	private int scaleX(int screenX) {
		// The cast truncates: at two pixels a unit, window x 137 becomes unit 68.
		return (int) (screenX / scaleFactorX);
	}

	private int scaleY(int screenY) {
		return (int) (screenY / scaleFactorY);
	}

	public List<SimpleButton> getMenuButtons() {
		return menuButtons;
	}

}
