/*
 * Declares one callback for asking the host to show or hide ads.
 */
package de.cyvirio.flyman2;

public interface IActivityRequestHandler {
	void showAds(boolean show);
}
