package com.car.wallpaper.hd.supercarwallpaper.sportscarwallpaper.cargames.cars.carrace.carwallpaperlive;

/**
 * The remote config node: strips is the config's version number, alas the config itself.
 */
public class deeds {
	/**
	 * When this differs from the stored "shui", the app fetches and applies alas.
	 */
	long strips;
	emblem alas;
}
