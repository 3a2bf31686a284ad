/*
 * A scrolling obstacle that carries two thin 19x5 hitboxes: one at its top edge and one 38 units
 * right and 45 units lower. update lets Scrollable move the bird and then rebuilds both rectangles
 * from the new position, so collision tests in the same frame see current boxes. Each recycle
 * through reset rolls a new vertical offset and clears the two score flags that ScrollHandler sets
 * as the flyman passes each box.
 */
package de.cyvirio.gameobjects;

import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;

import java.util.Random;

public class Bird extends Scrollable {

	public static final int BIRD_WIDTH = 19;
	public static final int BIRD_HEIGHT = 15;

	/**
	 * Offsets of the second hitbox relative to the first, in world units.
	 */
	public static final int VERTICAL_GAP = 45;
	public static final int HORIZONTAL_GAP = 38;

	/**
	 * One flag per hitbox, so passing one bird can score twice; both are cleared in reset.
	 */
	private boolean isScored = false, isScored2 = false;
	private Random r;
	private Rectangle birdHorizontal, birdVertical;

	public Bird(float x, float y, int width, int height, float scrollSpeed,
			float groundY) {
		super(x, y, width, height, scrollSpeed);

		r = new Random();
		birdHorizontal = new Rectangle();
		birdVertical = new Rectangle();
	}

	@Override
	public void update(float delta) {
		super.update(delta);

		// height acts as the vertical offset: a bird at (100, 0) with height 50 has its top box at
		// (105, 50) and its second at (143, 95).
		birdHorizontal.set(position.x + 5, position.y + height, BIRD_WIDTH, 5);
		birdVertical.set(position.x + HORIZONTAL_GAP + 5, position.y + height
				+ VERTICAL_GAP, BIRD_WIDTH, 5);
	}

	@Override
	public void reset(float newX) {
		super.reset(newX);
		// nextInt(55) + 5 yields an offset from 5 to 59 inclusive.
		height = r.nextInt(55) + 5;
		isScored = false;
		isScored2 = false;
	}

	public void onRestart(float x, float scrollSpeed) {
		// Restores the horizontal speed first, then repositions and rerolls the offset exactly as
		// a normal recycle does.
		velocity.x = scrollSpeed;
		reset(x);
	}

	public Rectangle getBirdHorizontal() {
		return birdHorizontal;
	}

	public Rectangle getBirdVertical() {
		return birdVertical;
	}

	public int getBIRD_WIDTH() {
		return BIRD_WIDTH;
	}

	public int getBIRD_HEIGHT() {
		return BIRD_HEIGHT;
	}

	public boolean collides(FlyMan flyMan) {
		// Both boxes sit at or right of position.x, so while the bird starts past the flyman's
		// right edge no overlap is possible and the tests are skipped.
		if (position.x < flyMan.getX() + flyMan.getWidth()) {
			return (Intersector.overlaps(flyMan.getCollideBorders(),
					birdHorizontal) || Intersector.overlaps(
					flyMan.getCollideBorders(), birdVertical));
		}

		return false;
	}

	public boolean isScored() {
		return isScored;
	}

	public void setScored(boolean b) {
		isScored = b;
	}

	public boolean isScored2() {
		return isScored2;
	}

	public void setScored2(boolean b) {
		isScored2 = b;
	}

}
