package de.cyvirio.flyman2;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;

import de.cyvirio.fm2helpers.AssetLoader;
import de.cyvirio.fm2helpers.InputHandler;
import de.cyvirio.gameworld.GameRenderer;
import de.cyvirio.gameworld.GameWorld;

public class FM2Game extends ApplicationAdapter {

	private IActivityRequestHandler myRequestHandler;
	// Package-private so that the tests can drive and read the world the game made
	GameWorld world;
	private GameRenderer renderer;
	private float runTime;
	// null until the first request, so that one is always made
	private Boolean adsShown;

	public FM2Game(IActivityRequestHandler handler) {
		myRequestHandler = handler;
	}

	@Override
	public void create() {
		AssetLoader.load();

		// The view is 136 units wide; its height follows the window's shape.
		float screenWidth = Gdx.graphics.getWidth();
		float screenHeight = Gdx.graphics.getHeight();
		float gameWidth = 136;
		float gameHeight = screenHeight / (screenWidth / gameWidth);
		int midPointY = (int) (gameHeight / 2);

		world = new GameWorld(midPointY);
		// GameRenderer takes its buttons from the input processor, so it is set first.
		Gdx.input.setInputProcessor(new InputHandler(world, screenWidth / gameWidth,
				screenHeight / gameHeight));
		renderer = new GameRenderer(world, (int) gameHeight, midPointY);
		showAds();
	}

	@Override
	public void render() {
		float delta = Gdx.graphics.getDeltaTime();
		runTime += delta;
		world.update(delta);
		renderer.render(delta, runTime);
		showAds();
	}

	// Ads show on the menu and after a round, never while one is played; asked once per change.
	private void showAds() {
		boolean show = !world.isReady() && !world.isRunning();
		if (adsShown == null || adsShown != show) {
			adsShown = show;
			myRequestHandler.showAds(show);
		}
	}

	@Override
	public void dispose() {
		renderer.dispose();
		AssetLoader.dispose();
	}

}
