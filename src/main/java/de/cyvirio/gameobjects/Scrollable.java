package de.cyvirio.gameobjects;

import com.badlogic.gdx.math.Vector2;

/**
 * Base of everything that scrolls left at a fixed speed: grass, clouds, birds and the high score
 * sign.
 */
public class Scrollable {

	protected Vector2 position;
	// velocity.x is the scroll speed, negative to move left
	protected Vector2 velocity;
	protected int width;
	protected int height;
	protected boolean isScrolledLeft;

	public Scrollable(float x, float y, int width, int height, float scrollSpeed) {
		position = new Vector2(x, y);
		velocity = new Vector2(scrollSpeed, 0);
		this.width = width;
		this.height = height;
		isScrolledLeft = false;
	}

	public void update(float delta) {
		position.add(velocity.cpy().scl(delta));

		// Once the tail has passed x 0 the object is no longer visible
		if (position.x + width < 0) {
			isScrolledLeft = true;
		}
	}

	public void reset(float newX) {
		position.x = newX;
		isScrolledLeft = false;
	}

	public void onRestart(float x, float scrollSpeed) {
		// Restores the scroll speed that stop() removed before repositioning.
		velocity.x = scrollSpeed;
		reset(x);
	}

	public void stop() {
		velocity.x = 0;
	}

	public boolean isScrolledLeft() {
		return isScrolledLeft;
	}

	public float getTailX() {
		return position.x + width;
	}

	public float getX() {
		return position.x;
	}

	public float getY() {
		return position.y;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

}
