package de.cyvirio.flyman2;

/**
 * Stand-in for the host's ad service on the desktop, which has none: it only prints each request.
 */
public class DesktopRequestHandler implements IActivityRequestHandler {

	@Override
	public void showAds(boolean show) {
		System.out.println(show ? "Ads: show" : "Ads: hide");
	}

}
