/*
 * Shows a two-button screen whose labels, URLs and comparison keys are strings read from the
 * "promised" SharedPreferences, plus a config object parsed by Gson from the "mast" entry.
 * onCreate loads these values and decides from stored counters whether to show one centred button
 * with a close button. It may also load and show an ad through thighs when the limits built by
 * never allow it, and it preloads a second ad for the decision slot. The "nagaraj" preference acts
 * as a shared marker: it is written on create, on destroy and on each later resume, and onResume
 * compares it to decide between staying open and finishing. The click listeners start dessert,
 * launch a VIEW intent, open the store page and count it in "beaumont", or show the preloaded ad.
 */
package com.car.wallpaper.hd.supercarwallpaper.sportscarwallpaper.cargames.cars.carrace.carwallpaperlive;

import android.app.Activity;
import android.content.ActivityNotFoundException;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.Iterator;

/**
 * Most String fields cache preference values of the same key name, loaded once in onCreate;
 * openStorePage and the inner listeners read them later through prior.this.
 */
public class prior extends Activity {
	Button salvadorButton;
	Button ashokButton;
	/**
	 * Counters loaded from long preferences with matching keys; beaumontCount and targusCount are
	 * also incremented in memory whenever their stored values are bumped, so both stay in step
	 * within one activity instance.
	 */
	long stunning;
	long nasty;
	long poemsCount;
	long cherylCount;
	long underwayCount;
	long beaumontCount;
	long targusCount;
	SharedPreferences prefs;
	/**
	 * Counts onResume calls; the call that follows onCreate is number 1 and is ignored.
	 */
	long resumeCount;
	emblem emblemHolder;
	String afternoon;
	String hugs;
	String decision;
	String incorrect;
	String abdominal;
	String arcadiaValue;
	String diff;
	String fanindra;
	String lumpur;
	String mayer;
	SharedPreferences.Editor editor;
	private InterstitialAd interstitialAd;
	String empty;
	String ayyapan;
	String compiling;
	String powershot;
	String collectors;
	String unnamed;
	String console;
	String owners;
	String table;
	String ultrasound;
	String sans;
	String dice;
	String supreme;
	String carleton;
	/**
	 * Added as Intent flags to the VIEW intent built in ActionClickListener.
	 */
	int flags;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		this.resumeCount = 0;
		this.emblemHolder = new emblem();
		this.prefs = this.getSharedPreferences("promised", 0);
		this.afternoon = this.prefs.getString("afternoon", "");
		this.hugs = this.prefs.getString("hugs", "");
		this.decision = this.prefs.getString("decision", "");
		this.incorrect = this.prefs.getString("incorrect", "");
		this.abdominal = this.prefs.getString("abdominal", "");
		this.arcadiaValue = this.prefs.getString("arcadia", "");
		this.diff = this.prefs.getString("diff", "");
		this.fanindra = this.prefs.getString("fanindra", "");
		this.lumpur = this.prefs.getString("lumpur", "");
		this.mayer = this.prefs.getString("mayer", "");
		this.empty = "";
		this.ayyapan = this.prefs.getString("ayyapan", "");
		this.compiling = this.prefs.getString("compiling", "");
		this.collectors = this.prefs.getString("collectors", "");
		this.unnamed = this.prefs.getString("unnamed", "");
		this.powershot = this.prefs.getString("powershot", "");
		this.console = this.prefs.getString("console", "");
		this.owners = this.prefs.getString("owners", "");
		this.table = this.prefs.getString("table", "");
		this.ultrasound = this.prefs.getString("ultrasound", "");
		this.sans = this.prefs.getString("sans", "");
		this.dice = this.prefs.getString("dice", "");
		this.supreme = this.prefs.getString("supreme", "");
		this.carleton = this.prefs.getString("carleton", "");
		// The "seem" string, or supreme when that key is missing, must parse as a decimal int, or
		// Integer.parseInt throws NumberFormatException and onCreate fails.
		this.flags = Integer.parseInt(this.prefs.getString("seem", this.supreme));
		// Marks this screen as current in "nagaraj"; onResume later compares this marker against
		// incorrect, abdominal and afternoon.
		this.getSharedPreferences("promised", 0).edit().putString("nagaraj", this.afternoon).apply();
		emblem config = new Gson().fromJson(this.prefs.getString("mast", ""), emblem.class);
		this.stunning = this.prefs.getLong("stunning", 0);
		this.nasty = this.prefs.getLong("nasty", 0);
		this.poemsCount = this.prefs.getLong("poems", 0);
		this.cherylCount = this.prefs.getLong("cheryl", 0);
		this.underwayCount = this.prefs.getLong("underway", 0);
		this.beaumontCount = this.prefs.getLong("beaumont", 0);
		this.targusCount = this.prefs.getLong("targus", 0);
		this.setContentView(R.layout.auto);
		this.salvadorButton = (Button)this.findViewById(R.id.salvador);
		this.salvadorButton.setText(this.prefs.getString("brain", ""));
		this.ashokButton = (Button)this.findViewById(R.id.ashok);
		this.ashokButton.setText(this.prefs.getString("lenses", ""));
		// The main button runs ActionClickListener; the second button shows the preloaded decision
		// ad.
		this.salvadorButton.setOnClickListener(new ActionClickListener(this));
		this.ashokButton.setOnClickListener(new PlayClickListener(this));
		ImageView rateImage = (ImageView)this.findViewById(R.id.rate_5star_img);
		Button closeButton = (Button)this.findViewById(R.id.pinch);
		// The close button stays hidden unless the single-button layout below is chosen.
		closeButton.setVisibility(View.GONE);
		closeButton.setOnClickListener(new FinishClickListener(this));
		// Replaces a null field so that never is always built from a non-null string.
		if(config.manoranjan31 == null) {
			config.manoranjan31 = "";
		}
		// Ad ids are loaded before any todayShows, todayClicks or loadAndShow call below.
		thighs.loadIds(this);
		never hugsLimits = new never(config.manoranjan31);
		// True when any limit for the hugs slot is reached, "beaumont" is already set, the "only"
		// flag is off, or frequencyAllows rejects; a true value skips the ad call at the end.
		boolean isBlocked = thighs.todayShows(this, this.hugs) >= hugsLimits.showLimit || thighs.todayClicks(this, this.hugs) >= hugsLimits.clickLimit || this.prefs.getLong("beaumont", 0) >= 1 || !this.prefs.getBoolean("only", false) || !thighs.frequencyAllows(this, this.hugs, hugsLimits.startCount, hugsLimits.interval, hugsLimits.rollLimit);
		// Chooses the nicotine image only when the diff slot has no shows today, the hugs ad is
		// blocked, and the stored counters allow it. Example: with targusCount 4 and beaumontCount
		// 0 the branch runs; once the inner block raises targus to 5, later launches fall through
		// to aloe.
		if(thighs.todayShows(this, this.diff) == 0 && isBlocked && this.beaumontCount < 1 && this.targusCount < 5) {
			rateImage.setImageResource(R.drawable.nicotine);
			config = new Gson().fromJson(this.prefs.getString("mast", ""), emblem.class);
			if(config.manoranjan32 == null) {
				config.manoranjan32 = "";
			}
			new never(config.manoranjan32);
			// Because && binds tighter than ||, this reads as (A && B && C) || (D && E). Example:
			// poems 10 + cheryl 6 = 16 > 15 and stunning 1 + nasty 1 = 2 > 1 make it true without
			// checking cairo or shrikrishna.
			if((!this.prefs.getBoolean("only", false) || thighs.todayShows(this, this.diff) == 0) && this.stunning + this.nasty > config.shrikrishna && config.cairo.equals(this.carleton) || this.poemsCount + this.cherylCount > 15L && this.stunning + this.nasty > 1L) {
				this.findViewById(R.id.ashok).setVisibility(View.GONE);
				Button mainButton = (Button)this.findViewById(R.id.salvador);
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mainButton.getLayoutParams();
				// Removing ALIGN_PARENT_RIGHT and setting CENTER_IN_PARENT centres the remaining button.
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
				layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
				mainButton.setLayoutParams(layoutParams);
				closeButton.setVisibility(View.VISIBLE);
				this.editor = this.prefs.edit();
				// Increments the stored value rather than the field, so the preference count grows
				// even if the two have drifted apart.
				this.editor.putLong("targus", this.prefs.getLong("targus", 0) + 1L);
				this.editor.apply();
				// Refreshes the preferences reference after the write.
				this.prefs = this.getSharedPreferences("promised", 0);
				++this.targusCount;
			}
		}
		else {
			rateImage.setImageResource(R.drawable.aloe);
		}
		((TextView)this.findViewById(R.id.axes)).setText(this.prefs.getString("grave", ""));
		// The hugs ad is loaded and shown only when none of the blocking conditions above hold.
		if(!isBlocked) {
			thighs.setAdType(hugsLimits.provider);
			thighs.loadAndShow(hugsLimits.adId, this, hugsLimits.delayMillis, this.hugs);
		}
		if(config.manoranjan32 == null) {
			config.manoranjan32 = "";
		}
		// Decision limits come from manoranjan32. Here the ad is only preloaded; PlayClickListener
		// and onResume decide when it is shown.
		never decisionLimits = new never(config.manoranjan32);
		if(thighs.todayShows(this, this.decision) < decisionLimits.showLimit && thighs.todayClicks(this, this.decision) < decisionLimits.clickLimit && this.prefs.getLong("beaumont", 0) < 1 && this.prefs.getBoolean("only", false)) {
			thighs.setAdType(decisionLimits.provider);
			thighs.preload(decisionLimits.adId, this, this.decision);
		}
	}

	@Override  // android.app.Activity
	protected void onDestroy() {
		// Resets the marker to this screen's value so that another screen reading "nagaraj" sees
		// it.
		this.getSharedPreferences("promised", 0).edit().putString("nagaraj", this.afternoon).apply();
		super.onDestroy();
	}

	@Override  // android.app.Activity
	protected void onResume() {
		super.onResume();
		++this.resumeCount;
		// Skips the resume that directly follows onCreate; only returns from another activity are
		// checked.
		if(this.resumeCount <= 1L) {
			return;
		}
		boolean isResumed = false;
		if(this.resumeCount > 1L) {
			// The marker is whatever the most recent writer stored: afternoon from this screen,
			// arcadiaValue from ActionClickListener, or values written elsewhere. Each branch
			// compares against a different expected value.
			if(this.getSharedPreferences("promised", 0).getString("nagaraj", "").equals(this.incorrect)) {
				isResumed = true;
			}
			else if(this.getSharedPreferences("promised", 0).getString("nagaraj", "").equals(this.abdominal)) {
				// Staying open here also needs thighs.lastKey to equal hugs.
				isResumed = thighs.lastKey.equals(this.hugs);
			}
			else if(this.getSharedPreferences("promised", 0).getString("nagaraj", "").equals(this.afternoon)) {
				isResumed = true;
			}
		}
		// On a kept resume, the decision ad is preloaded again when its limits still allow it.
		if(isResumed) {
			emblem config = new Gson().fromJson(this.prefs.getString("mast", ""), emblem.class);
			if(config.manoranjan32 == null) {
				config.manoranjan32 = "";
			}
			never limits = new never(config.manoranjan32);
			if(thighs.todayShows(this, this.decision) < limits.showLimit && thighs.todayClicks(this, this.decision) < limits.clickLimit && this.prefs.getLong("beaumont", 0) < 1 && this.prefs.getBoolean("only", false)) {
				// When isPreloaded is true the ad runs only if decision differs from thighs.lastPlacement,
				// after release.
				if(thighs.isPreloaded(this)) {
					if(!thighs.lastPlacement.equals(this.decision)) {
						thighs.release(this);
						thighs.setAdType(limits.provider);
						thighs.preload(limits.adId, this, this.decision);
					}
				}
				else {
					thighs.setAdType(limits.provider);
					thighs.preload(limits.adId, this, this.decision);
				}
			}
		}
		// Both paths restore the marker, but only a resume that was not recognised finishes the
		// activity.
		if(isResumed) {
			this.getSharedPreferences("promised", 0).edit().putString("nagaraj", this.afternoon).apply();
			return;
		}
		this.getSharedPreferences("promised", 0).edit().putString("nagaraj", this.afternoon).apply();
		this.finish();
	}

	@Override  // android.app.Activity
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// super.onActivityResult is not called; results go only to thighs.handleActivityResult.
		thighs.handleActivityResult(requestCode, resultCode, data);
	}

	// Opens the store page for the app, preferring the configured store package when installed.
	public void openStorePage(Context context, String appId) {
		// The URL is the table prefix followed by the package id passed in.
		Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(this.table + appId));
		PackageManager packageManager = context.getPackageManager();
		boolean appFound = false;
		// Lists every activity able to handle the VIEW intent and takes the first one whose
		// package equals mayer.
		Iterator<ResolveInfo> iterator = packageManager.queryIntentActivities(intent, 0).iterator();
		while(iterator.hasNext()) {
			ResolveInfo info = iterator.next();
			if(info.activityInfo.applicationInfo.packageName.equals(this.mayer)) {
				ActivityInfo activityInfo = info.activityInfo;
				ComponentName componentName = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
				// NEW_TASK lets a Context that is not an Activity start it.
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
			// Fallback when no handler from mayer is found; any ActivityNotFoundException
			// propagates to the caller, which ActionClickListener catches.
			Uri uri = Uri.parse(this.ultrasound + appId);
			Intent marketIntent = new Intent("android.intent.action.VIEW", uri);
			context.startActivity(marketIntent);
		}
	}

	/**
	 * Handles the main button. The config is parsed once, when the listener is created, so later
	 * changes to "mast" are not seen by it.
	 */
	class ActionClickListener implements View.OnClickListener {
		final prior activity;
		emblem config;

		ActionClickListener(prior owner) {
			super();
			this.config = new Gson().fromJson(prior.this.prefs.getString("mast", ""), emblem.class);
			this.activity = owner;
		}

		@Override  // android.view.View$OnClickListener
		public void onClick(View view) {
			// The store page is opened only on the first path: diff has no shows today, beaumont
			// is below 1 and targus is below 5. Every other case goes to dessert or to the VIEW
			// intent.
			if(thighs.todayShows(this.activity, prior.this.diff) != 0 || this.activity.beaumontCount >= 1 || this.activity.targusCount >= 5) {
				// Parity of the two counters. Example: stunning 3 + nasty 2 = 5, and 5 % 2 = 1, so
				// the fanindra match cannot apply.
				long clickParity = (this.activity.stunning + this.activity.nasty) % 2;
				// dessert starts unless molded lowercased equals lumpur, or the sum is even and
				// molded lowercased equals fanindra.
				if((clickParity != 0 || !this.config.molded.toLowerCase().equals(prior.this.fanindra)) && !this.config.molded.toLowerCase().equals(prior.this.lumpur)) {
					this.activity.startActivity(new Intent(this.activity, dessert.class));
					return;
				}
				Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(prior.this.sans + this.activity.prefs.getString("trash", "")));
				intent.addFlags(prior.this.flags);
				try {
					// The marker is set before launching so that the later onResume can judge the
					// return by it.
					prior.this.getSharedPreferences("promised", 0).edit().putString("nagaraj", prior.this.arcadiaValue).apply();
					this.activity.startActivity(intent);
				}
				catch(ActivityNotFoundException unused_ex) {
					this.activity.finish();
				}
				return;
			}
			try {
				prior.this.openStorePage(this.activity, this.activity.getPackageName());
				this.activity.editor = this.activity.prefs.edit();
				// Counts one store visit; with beaumont at 1 or more, ads are blocked and this
				// path is no longer taken.
				this.activity.editor.putLong("beaumont", 1 + this.activity.prefs.getLong("beaumont", 0));
				this.activity.editor.apply();
				prior.this.prefs = prior.this.getSharedPreferences("promised", 0);
				++this.activity.beaumontCount;
			}
			catch(ActivityNotFoundException unused_ex) {
				this.activity.finish();
			}
		}
	}


	class FinishClickListener implements View.OnClickListener {
		final prior activity;

		FinishClickListener(prior owner) {
			super();
			this.activity = owner;
		}

		@Override  // android.view.View$OnClickListener
		public void onClick(View view) {
			this.activity.finish();
		}
	}


	class PlayClickListener implements View.OnClickListener {
		final prior activity;

		PlayClickListener(prior owner) {
			super();
			this.activity = owner;
		}

		@Override  // android.view.View$OnClickListener
		public void onClick(View view) {
			emblem config = new Gson().fromJson(prior.this.prefs.getString("mast", ""), emblem.class);
			if(config.manoranjan32 == null) {
				config.manoranjan32 = "";
			}
			never limits = new never(config.manoranjan32);
			// These are the same gates as in onCreate. Failing any of them, or frequencyAllows,
			// finishes the activity instead of showing an ad.
			if(thighs.todayShows(this.activity, prior.this.decision) < limits.showLimit && thighs.todayClicks(this.activity, prior.this.decision) < limits.clickLimit && prior.this.prefs.getLong("beaumont", 0) < 1 && prior.this.prefs.getBoolean("only", false)) {
				if(!thighs.frequencyAllows(this.activity, prior.this.decision, limits.startCount, limits.interval, limits.rollLimit)) {
					this.activity.finish();
					return;
				}
				// A preloaded ad is shown after limits.delayMillis; without one, the screen simply
				// closes.
				if(thighs.isPreloaded(this.activity)) {
					thighs.showPreloaded(this.activity, limits.delayMillis, prior.this.decision);
					return;
				}
				this.activity.finish();
				return;
			}
			this.activity.finish();
		}
	}

}
