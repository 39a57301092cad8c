package com.car.wallpaper.hd.supercarwallpaper.sportscarwallpaper.cargames.cars.carrace.carwallpaperlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/** What the tests share: the app's preferences, its start, and the next screen it opens. */
abstract class Screens {
	static SharedPreferences prefs() {
		// The app's own preference file, so the tests read exactly the keys the app writes.
		return RuntimeEnvironment.getApplication().getSharedPreferences("promised", Context.MODE_PRIVATE);
	}

	static String pref(String key) {
		// A missing key reads as empty, so an assertEquals of two unset keys still passes.
		return prefs().getString(key, "");
	}

	static void idle() {
		// Runs the main-looper tasks due now; delayed posts need idleFor.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Brings a screen to resumed with the given intent, and lets what it posted run. */
	static <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
		// setup brings the screen through create, start and resume and makes it visible.
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		idle();
		return controller;
	}

	/** Starts the app as the launcher does. */
	static ActivityController<WallpaperActivity> start() {
		return launch(WallpaperActivity.class, null);
	}

	/** Changes the stored config ("mast") that the next screen reads. */
	static void config(Consumer<emblem> change) {
		// Needs a stored config: with no "mast" fromJson gives null and the change throws, so call
		// start() first.
		emblem config = new Gson().fromJson(pref("mast"), emblem.class);
		change.accept(config);
		prefs().edit().putString("mast", new Gson().toJson(config)).commit();
	}

	static Intent nextStarted(Activity from) {
		// Pops the intent, so each started screen can be taken only once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			fail("no screen was started");
		}
		return intent;
	}

	/** Opens the screen that the given one started, as Android would. */
	static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
		Intent intent = nextStarted(from);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return launch(type, intent);
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// 500 rounds of at least 10 ms: about five seconds before the test fails.
		for (int i = 0; i < 500; i++) {
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(10);
		}
		fail("timed out");
	}
}
