/*
 * Checks what a launch does. It decodes the settings file into the "promised" preferences, counts
 * launches in "underway" and fills the gallery from the quarry array. It stores the default config
 * as JSON under "mast" and its version under "shui". With Play services present it writes the
 * remote config node when it is missing, and fetches and applies it when its strips differ from
 * "shui". It also checks how the applied config decides whether an ad is asked for and whether
 * "petroleum" turns on.
 */
package com.car.wallpaper.hd.supercarwallpaper.sportscarwallpaper.cargames.cars.carrace.carwallpaperlive;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.widget.Gallery;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends Screens {
	@Test
	public void startDecodesSettingsCountsLaunchBuildsGalleryAndStoresDefaultConfig() {
		WallpaperActivity activity = start().get();

		// The settings file is decoded into the preferences.
		assertEquals("drawable", pref("winamp"));
		// "underway" counts launches, 1 after the first and 2 after the second.
		assertEquals(1, prefs().getLong("underway", 0));
		assertEquals(pref("cannon"), pref("nagaraj"));
		assertEquals(activity.getResources().getStringArray(R.array.quarry).length,
				((Gallery) activity.findViewById(R.id.zamir)).getCount());
		emblem config = new Gson().fromJson(pref("mast"), emblem.class);
		assertEquals(pref("diane"), config.cairo);
		assertEquals(Long.parseLong(pref("faith")), config.phishing);
		// The stored config version "shui" starts at the number held in pref("curl").
		assertEquals(Long.parseLong(pref("curl")), prefs().getLong("shui", 0));
		assertTrue(prefs().getBoolean("only", false));

		start();
		assertEquals(2, prefs().getLong("underway", 0));
	}

	@Test
	public void remoteConfigIsWrittenWhenMissingAndFetchedWhenItsStripsDiffer() {
		// Registers a package named com.google.android.gms so that the app finds Play services
		// installed when it goes to the remote config.
		PackageInfo playServices = new PackageInfo();
		playServices.packageName = "com.google.android.gms";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(playServices);
		start();
		// The node path is pref("swings") plus pref("issn"). Clearing it makes the next start find
		// the node missing.
		DatabaseReference node = FirebaseDatabase.getInstance().getReference(pref("swings") + pref("issn"));
		node.setValue(null);

		// A start with no node writes the default config there, with strips from pref("curl") and
		// alas.saxon as pref("trash"), and opens no other screen.
		WallpaperActivity first = start().get();
		deeds written = read(node);
		assertEquals(Long.parseLong(pref("curl")), written.strips);
		assertEquals(pref("trash"), written.alas.saxon);
		assertNull(shadowOf(first).getNextStartedActivity());

		// Strips 101 no longer matches "shui", so the next start fetches the node, stores 101 and
		// the new slot 21, and applies flint 1.
		written.strips = 101;
		written.alas.flint = 1;
		written.alas.manoranjan21 = "admob,remote-id,3,2,0,1,101,0";
		node.setValue(written);
		WallpaperActivity second = start().get();
		assertEquals(101, prefs().getLong("shui", 0));
		assertEquals("admob,remote-id,3,2,0,1,101,0", new Gson().fromJson(pref("mast"), emblem.class).manoranjan21);
		// Applied: flint 1 opens sega.
		assertEquals(sega.class.getName(), nextStarted(second).getComponent().getClassName());
	}

	/**
	 * The one-element array lets the listener hand back the value. idle() runs the main looper so
	 * the callback has run before returning, and the result stays null if nothing was delivered.
	 */
	private static deeds read(DatabaseReference node) {
		final deeds[] value = new deeds[1];
		node.addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot snapshot) {
				value[0] = snapshot.getValue(deeds.class);
			}

			@Override
			public void onCancelled(DatabaseError error) {
			}
		});
		idle();
		return value[0];
	}

	@Test
	public void applyConfigAsksForNoAdWithEmptySlotsOrALostRollAndTurnsOnDebugByDeclare() {
		start();
		// "none" is a sentinel: a start with the default config must leave thighs.lastRequestKey
		// untouched, so no ad is asked for.
		thighs.lastRequestKey = "none";
		start();
		assertEquals("none", thighs.lastRequestKey);

		// With phishing 0, even a filled slot 21 asks for no ad, and the start stores "only" and
		// "petroleum" as false.
		config(c -> {
			c.phishing = 0;
			c.manoranjan21 = "admob,lost-roll,3,2,0,1,101,0";
		});
		start();
		assertFalse(prefs().getBoolean("only", true));
		assertEquals("none", thighs.lastRequestKey);
		assertFalse(prefs().getBoolean("petroleum", true));

		// Setting declare to pref("taxable") turns "petroleum" on and shows the toast text
		// pref("armour").
		config(c -> {
			c.phishing = 100;
			c.declare = pref("taxable");
			c.manoranjan21 = "";
			c.manoranjan22 = "nobody,id,3,2,0,1,101,0";
		});
		start();
		assertTrue(prefs().getBoolean("petroleum", false));
		assertEquals(pref("armour"), ShadowToast.getTextOfLatestToast());
	}
}
