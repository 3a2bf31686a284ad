package de.cyvirio.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

public class SimpleButton {

	private TextureRegion buttonUp;
	private TextureRegion buttonDown;
	private Rectangle bounds;
	private boolean isPressed = false;

	/**
	 * Position and size are in game units, the same as the touch points handed in.
	 */
	public SimpleButton(float x, float y, float width, float height,
			TextureRegion buttonUp, TextureRegion buttonDown) {
		this.buttonUp = buttonUp;
		this.buttonDown = buttonDown;
		bounds = new Rectangle(x, y, width, height);
	}

	public void draw(SpriteBatch batcher) {
		// The down region shows while the button is held
		batcher.draw(isPressed ? buttonDown : buttonUp, bounds.x, bounds.y,
				bounds.width, bounds.height);
	}

	public boolean isTouchDown(int screenX, int screenY) {
		if (bounds.contains(screenX, screenY)) {
			isPressed = true;
			return true;
		}
		return false;
	}

	/**
	 * A click is a release inside the button after a press on it. A release anywhere else only
	 * clears the press.
	 */
	public boolean isTouchUp(int screenX, int screenY) {
		boolean clicked = isPressed && bounds.contains(screenX, screenY);
		isPressed = false;
		return clicked;
	}

}
