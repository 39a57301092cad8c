/*
 * Checks ad slots as read by never from the stored config, through the thighs counters for each
 * slot key and for the total. It covers an AdMob slot shown at start, a Unity slot counted on
 * finish, a Facebook decision ad on prior, a delayed ad that waits for faqs, a kept ad shown while
 * the gallery scrolls, and the frequency rule. After an ad is shown, the "nagaraj" marker reads
 * pref("abdominal"); while a delayed ad waits, it reads pref("incorrect").
 */
package com.car.wallpaper.hd.supercarwallpaper.sportscarwallpaper.cargames.cars.carrace.carwallpaperlive;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Gallery;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ThighsTest extends Screens {
	/** Starts the app once for its settings, then again with the given gallery slot. */
	private static ActivityController<WallpaperActivity> startWithSlot21(String slot) {
		// config() can only edit a "mast" that a start has already stored, so the app is started
		// once before the slot is written.
		start();
		config(c -> c.manoranjan21 = slot);
		return start();
	}

	@Test
	public void anAdmobSlotAskedForAtStartLoadsAndShowsCountingItsSlotAndTheTotal() {
		// Start count 0 and interval 1 let the ad show at the first chance. It is counted under
		// slot 21's key pref("enjoying") and the total pref("diff"), but not under slot 22's key
		// pref("beginning").
		WallpaperActivity app = startWithSlot21("admob,ca-app-pub-0000/1111,3,2,0,1,101,0").get();
		assertEquals(pref("abdominal"), pref("nagaraj"));
		assertEquals(1, thighs.todayShows(app, pref("enjoying")));
		assertEquals(1, thighs.todayShows(app, pref("diff")));
		assertEquals(0, thighs.todayShows(app, pref("beginning")));
	}

	@Test
	public void aUnitySlotShowsThePlacementItLoadedAndCountsItsFinish() {
		// For this slot the finish is counted as a click under the slot key and under the total.
		WallpaperActivity app = startWithSlot21("unity,1234567#video,3,2,0,1,101,0").get();
		assertEquals(1, thighs.todayClicks(app, pref("enjoying")));
		assertEquals(1, thighs.todayClicks(app, pref("diff")));
	}

	@Test
	public void aFacebookDecisionAdLoadedByPriorIsShownByItsSecondButton() {
		start();
		// Opening prior loads the slot 32 ad. The second button then shows it instead of closing
		// the screen, counts it under pref("decision") and clears the preload.
		config(c -> c.manoranjan32 = "facebook,1234_5678,3,2,0,1,101,0");
		prior screen = launch(prior.class, null).get();
		assertTrue(thighs.isPreloaded(screen));
		screen.findViewById(R.id.ashok).performClick();
		assertEquals(pref("abdominal"), pref("nagaraj"));
		assertEquals(1, thighs.todayShows(screen, pref("decision")));
		assertFalse(thighs.isPreloaded(screen));
		assertFalse(screen.isFinishing());
	}

	@Test
	public void aDelayedAdWaitsForFaqsToReturnOk() {
		// A delay of 500 ms makes the app start faqs and set the marker to pref("incorrect")
		// instead of showing the ad at once.
		ActivityController<WallpaperActivity> controller = startWithSlot21("admob,delayed,3,2,0,1,101,500");
		WallpaperActivity app = controller.get();
		assertEquals(pref("incorrect"), pref("nagaraj"));
		Intent wait = nextStarted(app);
		assertEquals(faqs.class.getName(), wait.getComponent().getClassName());

		// Left before the delay ends: the default result shows no ad.
		ActivityController<faqs> early = Robolectric.buildActivity(faqs.class, wait).setup();
		// Back finishes faqs with the default RESULT_CANCELED; passing that result to the app
		// shows nothing and leaves the marker as it was.
		early.get().onBackPressed();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(early.get()).getResultCode());
		shadowOf(app).receiveResult(wait, Activity.RESULT_CANCELED, null);
		assertEquals(pref("incorrect"), pref("nagaraj"));

		// A second faqs shows the pref("peruvian") text. After the looper runs 500 ms of posted
		// work it finishes with RESULT_OK, and that result makes the app show the ad.
		faqs waiting = Robolectric.buildActivity(faqs.class, wait).setup().get();
		assertEquals(pref("peruvian"), ((TextView) waiting.findViewById(R.id.vice)).getText().toString());
		assertFalse(waiting.isFinishing());
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertTrue(waiting.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(waiting).getResultCode());
		shadowOf(app).receiveResult(wait, Activity.RESULT_OK, null);
		assertEquals(pref("abdominal"), pref("nagaraj"));
	}

	@Test
	public void scrollingTheGalleryGivesAKeptAdItsChanceAndDestroyReleasesIt() {
		start();
		// The slot 22 ad is preloaded at start and is only shown when the gallery scrolls.
		config(c -> c.manoranjan22 = "admob,kept,3,2,0,1,101,0");
		ActivityController<WallpaperActivity> controller = start();
		WallpaperActivity app = controller.get();
		assertTrue(thighs.isPreloaded(app));
		Gallery gallery = app.findViewById(R.id.zamir);
		// Selection changes are tried up to eight times and stop at the first show, so the
		// assertion below checks exactly one.
		for (int i = 0; i < 8 && thighs.todayShows(app, pref("beginning")) == 0; i++) {
			gallery.setSelection(i % gallery.getCount());
			gallery.requestLayout();
			idle();
		}
		assertEquals(1, thighs.todayShows(app, pref("beginning")));
		assertEquals(pref("abdominal"), pref("nagaraj"));

		// The preload state is seen from another screen too: destroying the first screen releases
		// the ad for both.
		WallpaperActivity other = start().get();
		assertTrue(thighs.isPreloaded(other));
		controller.destroy();
		assertFalse(thighs.isPreloaded(other));
	}

	@Test
	public void frequencyAllowsFromTheStartCountEveryIntervalWhileTheRollIsUnderTheLimit() {
		Activity app = start().get();
		String key = pref("enjoying");
		// The roll count stored under "tribhuvan" plus the key is read first, so a limit of roll +
		// 1 keeps it under the limit. With 2 and 3, seven calls are allowed only at the third and
		// sixth.
		long roll = prefs().getLong("tribhuvan" + key, 0);
		StringBuilder allowed = new StringBuilder();
		for (int call = 1; call <= 7; call++) {
			allowed.append(thighs.frequencyAllows(app, key, 2L, 3L, roll + 1) ? 'y' : 'n');
		}
		assertEquals("nnynnyn", allowed.toString());
		// A limit equal to the roll read before the calls gives false.
		assertFalse(thighs.frequencyAllows(app, key, 2L, 3L, roll));
	}
}
