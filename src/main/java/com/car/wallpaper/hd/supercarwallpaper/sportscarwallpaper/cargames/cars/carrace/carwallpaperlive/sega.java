/*
 * Shows a three-button screen for sharing, rating and closing, with labels and URL parts read from
 * the "promised" SharedPreferences. onCreate writes darker into the shared "nagaraj" marker. When
 * the stranded slot's limits from never allow it, onCreate loads and shows an ad and sets pending
 * to abdominal. Every button click clears pending, so a later resume finishes the screen unless
 * pending still holds abdominal.
 */
package com.car.wallpaper.hd.supercarwallpaper.sportscarwallpaper.cargames.cars.carrace.carwallpaperlive;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.gson.Gson;

import java.util.Iterator;

public class sega extends Activity implements View.OnClickListener {
	String darker;
	SharedPreferences prefs;
	String stranded;
	String helps;
	/**
	 * Holds abdominal while an ad started in onCreate is outstanding; each button clears it.
	 */
	String pending;
	Boolean created;
	long resumeCount;
	String mayer;
	String abdominal;
	String table;
	String ultrasound;
	String sans;
	String dice;
	String empty;
	String incorrect;

	@Override
	public void onClick(View view) {
		// The prabodh case has no break, but it is the last case, so nothing falls through.
		switch(view.getId()) {
			case R.id.fossil: {
				this.pending = "";
				Intent intent = new Intent();
				intent.setAction("android.intent.action.SEND");
				// Shares a plain-text store link for this app's own package name.
				intent.putExtra("android.intent.extra.TEXT", "http://play.google.com/store/apps/details?id=" + this.getPackageName());
				intent.setType("text/plain");
				this.startActivity(intent);
				return;
			}
			case R.id.naples: {
				this.pending = "";
				this.openStorePage(this, this.getPackageName());
				return;
			}
			case R.id.prabodh: {
				this.pending = "";
				this.finish();
			}
		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		this.resumeCount = 0;
		this.prefs = this.getSharedPreferences("promised", 0);
		this.empty = "";
		this.darker = this.prefs.getString("darker", "");
		this.stranded = this.prefs.getString("stranded", "");
		this.abdominal = this.prefs.getString("abdominal", "");
		this.incorrect = this.prefs.getString("incorrect", "");
		// These keys fall back to empty when missing, so later URL concatenations use only the
		// appId.
		this.table = this.prefs.getString("table", this.empty);
		this.ultrasound = this.prefs.getString("ultrasound", this.empty);
		this.sans = this.prefs.getString("sans", this.empty);
		this.dice = this.prefs.getString("dice", this.empty);
		this.mayer = this.prefs.getString("mayer", this.empty);
		this.helps = this.prefs.getString("helps", this.empty);
		this.setContentView(R.layout.chinthanaichelvan);
		Button closeButton = (Button)this.findViewById(R.id.prabodh);
		closeButton.setText(this.prefs.getString("sandeep", ""));
		closeButton.setOnClickListener(this);
		Button shareButton = (Button)this.findViewById(R.id.fossil);
		shareButton.setText(this.prefs.getString("kurt", ""));
		shareButton.setOnClickListener(this);
		Button rateButton = (Button)this.findViewById(R.id.naples);
		rateButton.setText(this.prefs.getString("etiquette", ""));
		rateButton.setOnClickListener(this);
		// Marks this screen as current in the marker that other screens compare on resume.
		this.prefs.edit().putString("nagaraj", this.darker).apply();
		this.created = true;
		this.findViewById(R.id.prabodh).setOnClickListener(this);
		emblem config = new Gson().fromJson(this.prefs.getString("mast", ""), emblem.class);
		if(config.manoranjan11 == null) {
			config.manoranjan11 = "";
		}
		// Ad ids are loaded before the limit checks and loadAndShow below.
		thighs.loadIds(this);
		never limits = new never(config.manoranjan11);
		// The ad runs only if today's shows and clicks are under the limits, beaumont is below 1,
		// the "only" flag is set, and frequencyAllows agrees.
		if(thighs.todayShows(this, this.stranded) < limits.showLimit && thighs.todayClicks(this, this.stranded) < limits.clickLimit && this.prefs.getLong("beaumont", 0) < 1 && this.prefs.getBoolean("only", false) && thighs.frequencyAllows(this, this.stranded, limits.startCount, limits.interval, limits.rollLimit)) {
			// Set before the ad starts, so the resume that follows the ad is recognised and the
			// screen stays open.
			this.pending = this.abdominal;
			thighs.setAdType(limits.provider);
			thighs.loadAndShow(limits.adId, this, limits.delayMillis, this.stranded);
		}
	}

	@Override  // android.app.Activity
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override  // android.app.Activity
	protected void onResume() {
		super.onResume();
		super.onResume();
		// Reloads the preferences reference before they are written.
		this.prefs = this.getSharedPreferences("promised", 0);
		++this.resumeCount;
		// Ignores the resume that directly follows onCreate.
		if(this.resumeCount <= 1L) {
			return;
		}
		// Stays open only when returning from the ad started in onCreate.
		boolean isResumed = this.resumeCount > 1L && this.abdominal.equals(this.pending);
		if(!isResumed) {
			// The marker is restored before finishing.
			this.prefs.edit().putString("nagaraj", this.darker).apply();
			this.finish();
		}
	}

	@Override  // android.app.Activity
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		thighs.handleActivityResult(requestCode, resultCode, data);
	}

	// Opens the store page for the app, preferring the configured store package when installed.
	public void openStorePage(Context context, String appId) {
		// The store URL is the table prefix plus appId; the first handler from the mayer package
		// is preferred, otherwise the ultrasound-prefixed URL is opened.
		Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(this.table + appId));
		PackageManager packageManager = context.getPackageManager();
		boolean appFound = false;
		Iterator<ResolveInfo> iterator = packageManager.queryIntentActivities(intent, 0).iterator();
		while(iterator.hasNext()) {
			ResolveInfo info = iterator.next();
			if(info.activityInfo.applicationInfo.packageName.equals(this.mayer)) {
				ActivityInfo activityInfo = info.activityInfo;
				ComponentName componentName = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setComponent(componentName);
				context.startActivity(intent);
				appFound = true;
				break;
			}
		}
		if(!appFound) {
			// No try block here, so an ActivityNotFoundException reaches onClick uncaught.
			context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.ultrasound + appId)));
		}
	}
}
