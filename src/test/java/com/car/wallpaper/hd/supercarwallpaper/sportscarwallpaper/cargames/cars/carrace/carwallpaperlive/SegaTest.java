/*
 * Checks the sega screen, which a start opens when the stored config has flint set to 1. It shares
 * the app, rates it, closes, and writes the pref("darker") marker. On resume it stays open only if
 * it has shown its own ad from slot 11.
 */
package com.car.wallpaper.hd.supercarwallpaper.sportscarwallpaper.cargames.cars.carrace.carwallpaperlive;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SegaTest extends Screens {
	/**
	 * The first start writes the default config that config() edits. The second start then reads
	 * flint 1 and opens sega, and open asserts that sega is what was started.
	 */
	private static ActivityController<sega> openSega() {
		start();
		config(c -> c.flint = 1);
		return open(start().get(), sega.class);
	}

	@Test
	public void segaSharesTheAppRatesItAndCloses() {
		sega screen = openSega().get();
		assertEquals(pref("darker"), pref("nagaraj"));
		Button share = screen.findViewById(R.id.fossil);
		assertEquals(pref("kurt"), share.getText().toString());
		assertEquals(pref("etiquette"), ((Button) screen.findViewById(R.id.naples)).getText().toString());
		Button close = screen.findViewById(R.id.prabodh);
		assertEquals(pref("sandeep"), close.getText().toString());

		// Share sends ACTION_SEND text ending in the package name, and rate opens the store page,
		// pref("ultrasound") plus the package name.
		share.performClick();
		Intent sent = nextStarted(screen);
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith(screen.getPackageName()));
		screen.findViewById(R.id.naples).performClick();
		assertEquals(pref("ultrasound") + screen.getPackageName(), nextStarted(screen).getDataString());
		close.performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void segaStaysOnResumeOnlyAfterItsOwnAd() {
		ActivityController<sega> plain = openSega();
		// With no ad, a pause and resume closes sega and leaves its marker as pref("darker").
		plain.pause().resume();
		assertTrue(plain.get().isFinishing());
		assertEquals(pref("darker"), pref("nagaraj"));

		// A slot 11 with start count 0 lets sega show an ad at once, counted under
		// pref("stranded"), so the later resume keeps it open.
		config(c -> c.manoranjan11 = "admob,sega-ad,3,2,0,1,101,0");
		ActivityController<sega> withAd = open(start().get(), sega.class);
		assertEquals(1, thighs.todayShows(withAd.get(), pref("stranded")));
		withAd.pause().resume();
		assertFalse(withAd.get().isFinishing());
	}
}
