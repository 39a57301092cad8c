package com.car.wallpaper.hd.supercarwallpaper.sportscarwallpaper.cargames.cars.carrace.carwallpaperlive;

/**
 * One ad slot, read from a slot string of eight comma-separated values: provider, ad id, daily
 * show limit, daily click limit, start count, interval, roll limit and delay in ms, e.g.
 * "admob,ca-app-pub-0000/1111,3,2,1,2,101,0". Any other string gives zero limits and empty
 * strings, so no ad is asked for.
 */
public class never {
	String express = "", hurditya = "";
	long purified, dome, error, quartet, tutor, minority;

	never(String slot) {
		String[] parts = slot.split(",");
		if (parts.length == 8) {
			express = parts[0];
			hurditya = parts[1];
			purified = Long.parseLong(parts[2]);
			dome = Long.parseLong(parts[3]);
			error = Long.parseLong(parts[4]);
			quartet = Long.parseLong(parts[5]);
			tutor = Long.parseLong(parts[6]);
			minority = Long.parseLong(parts[7]);
		}
	}
}
