/*
 * Player physics: update adds gravity of 460 each second, caps falling speed at 200, holds the top
 * at y -13, moves, refreshes a 4-wide hit box and tilts the sprite within ±5 degrees. onClick sets
 * a fixed upward speed while alive; die stops vertical motion and decelerate removes gravity.
 * updateReady bobs the character on a sine wave before play, and onRestart restores motion, tilt
 * and life for a new round.
 */
package de.cyvirio.gameobjects;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import de.cyvirio.fm2helpers.AssetLoader;

public class FlyMan {

	public static final int FLYMAN_WIDTH = 8;
	public static final int FLYMAN_HEIGHT = 15;

	private Vector2 position;
	private Vector2 velocity;
	private Vector2 acceleration;
	private float rotation;
	private int width;
	private int height;
	private float originalY;
	private Rectangle collideBorders;

	private boolean isAlive;

	public FlyMan(float x, float y, int width, int height) {
		this.width = width;
		this.height = height;
		originalY = y;

		position = new Vector2(x, y);
		velocity = new Vector2(0, 0);
		// Positive y acceleration pulls down, since y grows downward.
		acceleration = new Vector2(0, 460);

		collideBorders = new Rectangle();

		isAlive = true;
	}

	public void update(float delta) {
		// cpy() keeps the stored acceleration from being scaled in place.
		velocity.add(acceleration.cpy().scl(delta));
		if (velocity.y > 200) {
			velocity.y = 200;
		}
		// The clamp tests last frame's position, so one frame can carry y below -13 by velocity ×
		// delta, about 2.3 units at -140 and 1/60 s, before the next update pulls it back.
		if (position.y < -13) {
			position.y = -13;
			velocity.y = 0;
		}
		position.add(velocity.cpy().scl(delta));
		// Set the borders of characterFlyman
		collideBorders.set(position.x + 2, position.y, 4, FLYMAN_HEIGHT);

		// Rotate while rising
		if (velocity.y < 0) {
			// At 600 degrees per second and 60 fps each frame turns 10 degrees, so the -5 cap is
			// reached in one frame.
			rotation -= 600 * delta;
			if (rotation < -5) {
				rotation = -5;
			}
		}

		// Rotate if falling
		if (isFalling()) {
			// Only applies once downward speed exceeds 180, close to the 200 cap.
			rotation += 480 * delta;
			if (rotation > 5) {
				rotation = 5;
			}
		}
	}

	public void updateReady(float runTime) {
		// Amplitude 2 units and 7 rad/s, a period of about 0.9 s, always centred on the
		// constructor's y; onRestart does not change originalY.
		position.y = originalY + 2 * (float) Math.sin(7 * runTime);
	}

	public boolean isFalling() {
		return velocity.y > 180;
	}

	public boolean shouldntFlap() {
		// True when falling faster than 70 or dead.
		return velocity.y > 70 || !isAlive;
	}

	public void onClick() {
		if (isAlive) {
			AssetLoader.flap.play();
			// Replaces rather than adds to the current speed, so every tap gives the same upward
			// kick.
			velocity.y = -140;
		}
	}

	public void die() {
		isAlive = false;
		// Gravity is left on, so the body falls again unless decelerate is also called.
		velocity.y = 0;
	}

	public void decelerate() {
		// Zeroes only the y acceleration; the current velocity is kept, so the body keeps drifting
		// at its last speed.
		acceleration.y = 0;
	}

	/**
	 * Keeps x and originalY; only vertical position, motion, tilt and life are restored.
	 */
	public void onRestart(int y) {
		rotation = 0;
		position.y = y;
		velocity.x = 0;
		velocity.y = 0;
		acceleration.x = 0;
		acceleration.y = 460;
		isAlive = true;
	}

	public float getX() {
		return position.x;
	}

	public float getY() {
		return position.y;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public float getRotation() {
		return rotation;
	}

	public Rectangle getCollideBorders() {
		return collideBorders;
	}

	public boolean isAlive() {
		return isAlive;
	}

	public int getFlymanWidth() {
		return FLYMAN_WIDTH;
	}

	public int getFlymanHeight() {
		return FLYMAN_HEIGHT;
	}

}
