/*
 * A plain Scrollable for the high score sign that adds nothing to the base.
 */
package de.cyvirio.gameobjects;

public class HighscoreSign extends Scrollable {

	public HighscoreSign(float x, float y, int width, int height, float scrollSpeed) {
		super(x, y, width, height, scrollSpeed);
	}

}
