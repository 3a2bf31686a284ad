/*
 * A plain Scrollable for the grass row that adds nothing to the base.
 */
package de.cyvirio.gameobjects;

public class Grass extends Scrollable {

	public Grass(float x, float y, int width, int height, float scrollSpeed) {
		super(x, y, width, height, scrollSpeed);
	}

}
