/*
 * A plain Scrollable for clouds that adds nothing to the base.
 */
package de.cyvirio.gameobjects;

public class Cloud extends Scrollable {

	public Cloud(float x, float y, int width, int height, float scrollSpeed) {
		super(x, y, width, height, scrollSpeed);
	}

}
