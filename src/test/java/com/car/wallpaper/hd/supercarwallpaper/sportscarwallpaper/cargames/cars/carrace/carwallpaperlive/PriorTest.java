/*
 * Checks the prior screen: its rate image, its button texts and layout, which page its main button
 * opens, and whether it stays open when resumed. Each test calls start() first, because that
 * launch writes the settings and default config into the "promised" preferences. Expected texts
 * and links are then read back with pref rather than written into the test. Counters such as
 * "beaumont", "stunning", "poems" and "cheryl" are written straight into the preferences before
 * openPrior, and the new screen chooses its image, layout and links from them.
 */
package com.car.wallpaper.hd.supercarwallpaper.sportscarwallpaper.cargames.cars.carrace.carwallpaperlive;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PriorTest extends Screens {
	/**
	 * Launches prior with no intent, so the screen reads whatever counters and config the
	 * preferences hold at that moment; write them before calling this.
	 */
	private static ActivityController<prior> openPrior() {
		return launch(prior.class, null);
	}

	/**
	 * Gives the resource id that the rate image's drawable was created from, so it can be compared
	 * with R.drawable.nicotine or R.drawable.aloe.
	 */
	private static int rateImage(prior screen) {
		return shadowOf(((ImageView) screen.findViewById(R.id.rate_5star_img)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void afterASetPriorOffersTheStoreThenDessert() {
		// Goes through the wallpaper screen's set button so that prior is opened from the intent
		// the app itself started.
		WallpaperActivity app = start().get();
		app.findViewById(R.id.warehouses).performClick();
		prior screen = open(app, prior.class).get();
		assertEquals(R.drawable.nicotine, rateImage(screen));
		Button main = screen.findViewById(R.id.salvador);
		assertEquals(pref("brain"), main.getText().toString());
		assertEquals(pref("lenses"), ((Button) screen.findViewById(R.id.ashok)).getText().toString());

		main.performClick();
		// The first main click offers the store page, pref("ultrasound") plus the package name,
		// and sets "beaumont" to 1.
		Intent store = nextStarted(screen);
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(pref("ultrasound") + screen.getPackageName(), store.getDataString());
		assertEquals(1, prefs().getLong("beaumont", 0));

		// One set makes the counters odd, which chooses dessert.
		main.performClick();
		// open also asserts that the started intent names dessert before it launches it.
		dessert next = open(screen, dessert.class).get();
		// Dessert's layout puts a single text view first under the content frame, and it must show
		// the more_wallpapers string.
		TextView text = (TextView) ((ViewGroup) next.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(next.getString(R.string.more_wallpapers), text.getText().toString());
	}

	@Test
	public void rateImageAndButtonLayoutFollowTheCounters() {
		start();
		prior plain = openPrior().get();
		assertEquals(R.drawable.nicotine, rateImage(plain));
		assertEquals(View.VISIBLE, plain.findViewById(R.id.ashok).getVisibility());
		assertEquals(View.GONE, plain.findViewById(R.id.pinch).getVisibility());
		// With no decision ad, the second button closes the screen.
		plain.findViewById(R.id.ashok).performClick();
		assertTrue(plain.isFinishing());

		// With "poems" 10, "cheryl" 6 and "stunning" 2, the next prior hides ashok, shows pinch,
		// centres salvador instead of aligning it right, and sets "targus" to 1.
		prefs().edit().putLong("poems", 10).putLong("cheryl", 6).putLong("stunning", 2).commit();
		prior swapped = openPrior().get();
		assertEquals(View.GONE, swapped.findViewById(R.id.ashok).getVisibility());
		assertEquals(View.VISIBLE, swapped.findViewById(R.id.pinch).getVisibility());
		int[] rules = ((RelativeLayout.LayoutParams) swapped.findViewById(R.id.salvador).getLayoutParams()).getRules();
		// In getRules, 0 means a rule is unset and RelativeLayout.TRUE means it is set.
		assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
		assertEquals(1, prefs().getLong("targus", 0));
		swapped.findViewById(R.id.pinch).performClick();
		assertTrue(swapped.isFinishing());

		// Once "beaumont" is 1, the store has been offered and the rate image changes to aloe.
		prefs().edit().putLong("beaumont", 1).commit();
		assertEquals(R.drawable.aloe, rateImage(openPrior().get()));
	}

	@Test
	public void afterTheStoreTheMainButtonOpensTheDeveloperPageByMoldedAndParity() {
		start();
		// With the store already offered and an even "stunning", the main button opens the
		// developer page, pref("sans") plus pref("trash"); opening the screen also sets the
		// "nagaraj" marker to pref("arcadia").
		prefs().edit().putLong("beaumont", 1).putLong("stunning", 2).commit();
		prior even = openPrior().get();
		even.findViewById(R.id.salvador).performClick();
		Intent developer = nextStarted(even);
		assertEquals(pref("sans") + pref("trash"), developer.getDataString());
		assertEquals(pref("arcadia"), pref("nagaraj"));

		// With molded set to the upper-case form of pref("lumpur") and "stunning" odd, the main
		// button still opens the same developer page.
		config(c -> c.molded = pref("lumpur").toUpperCase());
		prefs().edit().putLong("stunning", 1).commit();
		prior odd = openPrior().get();
		odd.findViewById(R.id.salvador).performClick();
		assertEquals(pref("sans") + pref("trash"), nextStarted(odd).getDataString());
	}

	/**
	 * Pauses a new prior, writes another marker into "nagaraj" as another screen would, then
	 * resumes it. The screen writes its own marker, pref("afternoon"), back on resume, and the
	 * result tells whether it stayed open.
	 */
	private static boolean staysOnResumeAfter(String marker) {
		ActivityController<prior> controller = openPrior();
		controller.pause();
		prefs().edit().putString("nagaraj", marker).commit();
		controller.resume();
		assertEquals(pref("afternoon"), pref("nagaraj"));
		return !controller.get().isFinishing();
	}

	@Test
	public void resumeStaysForItsOwnMarkerAPendingAdOrItsOwnAdAndClosesOtherwise() {
		start();
		// Its own marker and the pref("incorrect") marker, which ThighsTest shows is set while a
		// delayed ad waits, both keep the screen open.
		assertTrue(staysOnResumeAfter(pref("afternoon")));
		assertTrue(staysOnResumeAfter(pref("incorrect")));
		thighs.lastKey = pref("hugs");
		// The shown-ad marker keeps prior open only when thighs.lastKey is pref("hugs"). With the
		// gallery slot's key pref("enjoying"), or with sega's marker pref("darker"), prior closes.
		assertTrue(staysOnResumeAfter(pref("abdominal")));
		thighs.lastKey = pref("enjoying");
		assertFalse(staysOnResumeAfter(pref("abdominal")));
		assertFalse(staysOnResumeAfter(pref("darker")));
	}
}
