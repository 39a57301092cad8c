package com.car.wallpaper.hd.supercarwallpaper.sportscarwallpaper.cargames.cars.carrace.carwallpaperlive;

import android.app.Activity;
import android.os.Bundle;

/**
 * The screen prior's main button opens, instead of the developer page, once the store page has
 * been offered.
 */
public class dessert extends Activity {
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// The layout's root must stay a TextView: PriorTest reads it as the content view's first
		// child.
		setContentView(R.layout.dessert);
	}
}
