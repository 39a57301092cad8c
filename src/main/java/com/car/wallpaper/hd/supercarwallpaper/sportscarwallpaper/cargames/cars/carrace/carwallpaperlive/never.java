package com.car.wallpaper.hd.supercarwallpaper.sportscarwallpaper.cargames.cars.carrace.carwallpaperlive;

/**
 * One ad slot, read from a slot string of eight comma-separated values: provider, ad id, daily
 * show limit, daily click limit, start count, interval, roll limit and delay in ms, e.g.
 * "admob,ca-app-pub-0000/1111,3,2,1,2,101,0". Any other string gives zero limits and empty
 * strings, so no ad is asked for.
 */
public class never {
	String provider = "", adId = "";
	long showLimit, clickLimit, startCount, interval, rollLimit, delayMillis;

	/**
	 * A null slot throws NullPointerException here.
	 */
	never(String slot) {
		// An empty string splits to one part, so no ad is asked for; a non-number among the last
		// six throws NumberFormatException.
		String[] parts = slot.split(",");
		if (parts.length == 8) {
			provider = parts[0];
			adId = parts[1];
			showLimit = Long.parseLong(parts[2]);
			clickLimit = Long.parseLong(parts[3]);
			startCount = Long.parseLong(parts[4]);
			interval = Long.parseLong(parts[5]);
			rollLimit = Long.parseLong(parts[6]);
			delayMillis = Long.parseLong(parts[7]);
		}
	}
}
