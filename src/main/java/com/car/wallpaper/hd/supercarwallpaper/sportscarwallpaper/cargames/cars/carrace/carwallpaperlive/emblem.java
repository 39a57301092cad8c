package com.car.wallpaper.hd.supercarwallpaper.sportscarwallpaper.cargames.cars.carrace.carwallpaperlive;

/**
 * The app's config. Gson stores it as JSON under the preference "mast", and it is the "alas"
 * child of the remote config node. Each manoranjan field is an ad slot string read by never.
 */
public class emblem {
	long phishing, flint, mcguire, plague, shrikrishna;
	String cairo, molded, saxon, declare;
	/**
	 * Gson and Firebase match these fields by name, so renaming one drops its stored and remote
	 * value.
	 */
	String manoranjan11, manoranjan12, manoranjan21, manoranjan22, manoranjan31,
			manoranjan32, manoranjan41, manoranjan42;
}
