package com.car.wallpaper.hd.supercarwallpaper.sportscarwallpaper.cargames.cars.carrace.carwallpaperlive;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

/**
 * Shown before a delayed ad: it shows the "vice" text, waits "movable" milliseconds, then returns
 * RESULT_OK so that the opener hands the result to thighs.handleActivityResult, which shows the ad. Leaving it
 * earlier returns the default result, and no ad is shown.
 */
public class faqs extends Activity {
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.faqs);
		((TextView) findViewById(R.id.vice)).setText(getIntent().getStringExtra("vice"));
		// With no "movable" extra the delay is 0, so RESULT_OK comes on the next main-loop turn.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// If the user already left, the cancelled default result stays and no ad follows.
				if (!isFinishing()) {
					setResult(RESULT_OK);
					finish();
				}
			}
		}, getIntent().getLongExtra("movable", 0));
	}
}
