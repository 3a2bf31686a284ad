/*
 * Desktop entry point: opens a titled portrait window and runs the game, sending its ad requests
 * to a handler that prints them.
 */
package de.cyvirio.flyman2;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

public class DesktopLauncher {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("FlyMan 2");
		// Portrait; at least 136 high, since ScrollHandler divides by height / 136
		config.setWindowedMode(272, 480);
		new Lwjgl3Application(new FM2Game(new DesktopRequestHandler()), config);
	}

}
