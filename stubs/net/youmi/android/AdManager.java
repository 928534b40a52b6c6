package net.youmi.android;

/**
 * Stand-in for the Youmi ad SDK's AdManager, which no package registry serves. Ad services are
 * not rebuilt here: init takes the app's id, secret, refresh interval and test flag and shows no
 * ads.
 */
public class AdManager {
	public static void init(String appId, String appSecret, int refreshSeconds, boolean testMode) {
	}
}
