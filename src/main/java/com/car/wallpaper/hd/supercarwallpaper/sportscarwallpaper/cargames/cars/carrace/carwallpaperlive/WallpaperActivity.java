/*
 * Shows a gallery of bundled car images with a large preview of the selected one, and buttons that
 * save it to Downloads, share it, or set it as the wallpaper. On create it decodes a bundled
 * settings file into the "promised" preferences, reads many string keys from them, and records
 * per-launch counters and random rolls. A JSON config stored under "mast" is checked against a
 * number kept in a Firebase Realtime Database node: on a match the stored config is applied,
 * otherwise the remote config is fetched and replaces it first. applyConfig, the gallery adapter
 * and onResume all read that JSON to decide when the thighs helper preloads or shows ads. The
 * prefs and editor fields are shared by every method and re-fetched after each write.
 */
package com.car.wallpaper.hd.supercarwallpaper.sportscarwallpaper.cargames.cars.carrace.carwallpaperlive;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Random;

public class WallpaperActivity extends Activity implements
		AdapterView.OnItemSelectedListener, View.OnClickListener {
	private Gallery mGallery;
	private ImageView mImageView;
	/**
	 * The one decode tracked at a time: onItemSelected cancels it before starting the next, and
	 * onPostExecute and onDestroy clear it.
	 */
	private ImageLoadTask mLoadTask;
	/**
	 * Bitmap in the preview; onPostExecute recycles the previous one before storing the new one
	 * here.
	 */
	private Bitmap mBitmap;
	private boolean mIsWallpaperSet;
	private boolean disableLoadWallpaper;

	/**
	 * Thumbnails for the gallery and full images for preview, save, share and wallpaper, both
	 * filled by loadResourceIds. A gallery position from mThumbIds is used as an index into
	 * mImageIds, so both arrays must list the same images in the same order.
	 */
	private ArrayList<Integer> mThumbIds;
	private ArrayList<Integer> mImageIds;

	/**
	 * 1 for save, 2 for share; recorded before the permission request and acted on in
	 * onRequestPermissionsResult.
	 */
	int pendingAction;
	/**
	 * Values read from the decoded settings in onCreate, with empty as the default for every
	 * lookup; selectedName is set by saveToDownloads and read by onSaved.
	 */
	String empty, delayedAdMarker, declareMarker, declareValue,
			ownerSuffix, selectedName;
	SharedPreferences.Editor editor;
	/**
	 * Ad slot keys; each gets its own roll stored under "tribhuvan" plus the key, and applyConfig,
	 * showAdIfDue and onResume pass enjoyingSlot and beginningSlot to thighs.
	 */
	String enjoyingSlot, decisionSlot, showdownSlot, hugsSlot, denialSlot, beginningSlot,
			qualifyingSlot, strandedSlot;
	/**
	 * Pieces of file paths, MediaStore column names and the share chooser title, all taken from
	 * preferences rather than literals.
	 */
	String shareTitle, afternoonKey, challengeKey, configPathPrefix, pathSeparator,
			resourceType, feathersKey, dateColumn, mimeTypeColumn,
			dataColumnSuffix;
	String supremeKey, geileKey, mechanismKey, cacheDirName, exhibits,
			prefixName, fileNameBase, fileExtension;
	/**
	 * Threshold stored locally under "shui"; zero means no config has been stored yet.
	 */
	Long storedThreshold;
	/**
	 * Value read from the "strips" child of the database node; null until that read finishes.
	 */
	Long remoteValue;
	/**
	 * maxCount comes from "curl" and batchLimit from "maize"; randomRoll is a value in 1..quality
	 * drawn once per onCreate.
	 */
	long maxCount, batchLimit, randomRoll;
	/**
	 * Parsed from the same "curl" key as maxCount, so both hold the same number; it is the bound
	 * for every random roll and the compress quality in shareWallpaper.
	 */
	int quality;
	String swivelKey;
	String startMarker;

	/**
	 * A deeds holds a Long "strips" threshold and an emblem "alas" config; that is the shape
	 * written to and read from the database.
	 */
	deeds remoteConfig, pendingConfig;
	emblem defaultConfig, mLocalConfig, currentConfig;
	/**
	 * All reads and writes in this class go to the "promised" file.
	 */
	SharedPreferences prefs;

	/**
	 * onRequestPermissionsResult ignores the request code, so pendingAction alone decides what
	 * runs after the grant.
	 */
	int permissionRequestCode;
	FirebaseDatabase database;
	DatabaseReference dataReference;
	boolean doOnce;

	String cheshireKey, defaultNumber;

	/**
	 * Thumbnails rendered since the last ad check; getView increments it and resets it after each
	 * check that fires.
	 */
	int scrollCounter = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reset so the first onResume after creation counts as 1 and is skipped.
		resumeCount = 0;
		galleryAdCount = 0;
		prefs = getSharedPreferences(
				"promised",
				Context.MODE_PRIVATE);
		editor = prefs.edit();
		// Must run before the getString calls below, because those keys come from the decoded
		// settings file.
		loadPrefsFromRaw();
		empty = "";
		// Fallback for the numeric keys below; whatever is found must be a decimal integer or
		// parseLong and parseInt throw NumberFormatException and onCreate fails.
		defaultNumber = prefs.getString("ionamin", empty);
		supremeKey = prefs.getString("supreme", empty);
		strandedSlot = prefs.getString("stranded", empty);
		denialSlot = prefs.getString("denial", empty);
		startMarker = prefs.getString("cannon", empty);
		enjoyingSlot = prefs.getString("enjoying", empty);
		beginningSlot = prefs.getString("beginning", empty);
		afternoonKey = prefs.getString("afternoon", empty);
		hugsSlot = prefs.getString("hugs", empty);
		decisionSlot = prefs.getString("decision", empty);
		 challengeKey  = prefs.getString("leaves", empty);
		showdownSlot = prefs.getString("showdown", empty);
		qualifyingSlot = prefs.getString("qualifying", empty);
		configPathPrefix =	 prefs.getString("swings", empty);
		mechanismKey = prefs.getString("abdominal", empty);
		delayedAdMarker = prefs.getString("incorrect",empty);
		declareMarker = prefs.getString("taxable", empty);
		declareValue = prefs.getString("striped", empty);
		cheshireKey = prefs.getString("ayyapan", empty);
		fileNameBase = prefs.getString("compiling", empty);
		cacheDirName = prefs.getString("vendor", empty);
		exhibits = prefs.getString("collectors", empty);
		prefixName =  prefs.getString("benchmarks", empty);
		geileKey = prefs.getString("unnamed", empty);
		pathSeparator = prefs.getString("powershot", empty);
		fileExtension = prefs.getString("console", empty);
		ownerSuffix = prefs.getString("owners", empty);
		dataColumnSuffix = prefs.getString("havoc", empty);
		dateColumn =	 prefs.getString("mahmud", empty);
		mimeTypeColumn = prefs.getString("polishing", empty);
		feathersKey = prefs.getString("carleton", empty);
		resourceType = prefs.getString("winamp", empty);
		shareTitle =	prefs.getString("deemed", empty);
		maxCount = Long.parseLong(prefs.getString("curl",
				defaultNumber));
		batchLimit = Long.parseLong(prefs.getString("maize",
				defaultNumber));
		// quality must be at least 1, because Random.nextInt throws for a bound of zero or less.
		quality = Integer.parseInt(prefs.getString("curl",
				defaultNumber));
		PackageInfo appInfo = null;
		try {
			appInfo = getPackageManager().getPackageInfo(getPackageName(),
					0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		scrollCounter = 0;
		thighs.loadIds(this);
		// Compared with the config's phishing value in applyConfig. With quality 100 and phishing
		// 70, rolls 71 to 100 clear "only", so about 30% of launches skip ads.
		randomRoll = new Random().nextInt(quality) + 1;

		editor = prefs.edit();

		// Per-launch state: "underway" counts launches, while "stunning", "nasty" and "targus"
		// restart at zero, so the increments in onWallpaperSet and onSaved count actions within
		// this launch.
		editor.putString("nagaraj", startMarker);
		editor.putLong("underway", prefs.getLong("underway", 0) + 1);
		editor.putLong("stunning", 0);
		editor.putLong("nasty", 0);
		editor.putLong("targus", 0);
		// Each ad slot key gets its own independent roll in 1..quality, stored under "tribhuvan"
		// plus the key.
		int interstitialChance = new Random().nextInt(quality) + 1;
		editor.putLong("tribhuvan" + strandedSlot, interstitialChance);
		interstitialChance = new Random().nextInt(quality) + 1;
		editor.putLong("tribhuvan" + denialSlot, interstitialChance);
		interstitialChance = new Random().nextInt(quality) + 1;
		editor.putLong("tribhuvan" + enjoyingSlot, interstitialChance);
		interstitialChance = new Random().nextInt(quality) + 1;
		editor.putLong("tribhuvan" + beginningSlot, interstitialChance);
		interstitialChance = new Random().nextInt(quality) + 1;
		editor.putLong("tribhuvan" + hugsSlot, interstitialChance);
		interstitialChance = new Random().nextInt(quality) + 1;
		editor.putLong("tribhuvan" + decisionSlot, interstitialChance);
		interstitialChance = new Random().nextInt(quality) + 1;
		editor.putLong("tribhuvan" + showdownSlot, interstitialChance);
		interstitialChance = new Random().nextInt(quality) + 1;
		editor.putLong("tribhuvan" + qualifyingSlot, interstitialChance);
		// "only" starts true each launch and applyConfig may clear it; "petroleum" starts false
		// and gates the error toasts below until applyConfig finds a matching declare value.
		editor.putBoolean("only", true);
		editor.putBoolean("petroleum", false);
		editor.putString("vice", prefs.getString("peruvian", empty));
		editor.apply();
		prefs = getSharedPreferences(
				"promised",
				Context.MODE_PRIVATE);

		setupViews();
		Gson gson = new Gson();
		// An empty "mast" means no config was saved, so storedThreshold stays 0 and the defaults
		// are written next.
		String json = prefs.getString("mast", empty);
		config = new deeds();
		storedThreshold = 0L;
		if (!json.equals(empty)) {
			config.alas = gson.fromJson(json, emblem.class);
			storedThreshold = prefs.getLong("shui", 0);
			config.strips = storedThreshold;
		}
		// After saveDefaultConfig, storedThreshold equals maxCount, which satisfies every
		// storedThreshold >= maxCount test below, so a first launch offline still applies the
		// defaults.
		if (storedThreshold == 0) {
			saveDefaultConfig();
			storedThreshold = maxCount;
		}
		// Without network the config is applied only when the stored threshold has reached
		// maxCount.
		if (isNetworkAvailable()) {
			try {
				if (isPlayServicesAvailable(this)) {
					remoteValue = null;
					database = FirebaseDatabase.getInstance();
					// The database path is configPathPrefix plus the "issn" preference.
					// writeRemoteConfig and fetchRemoteConfig use the same path, so all three must
					// stay in step.
					dataReference = database.getReference(configPathPrefix + prefs.getString("issn", empty)).child("strips");
					doOnce = false;
					
					// A single read of the threshold; the callback decides whether the stored
					// config is used as is or refreshed.
					database.getReference(configPathPrefix + prefs.getString("issn", empty)).child("strips").addListenerForSingleValueEvent(new ValueEventListener() {
		                @Override
		                public void onDataChange(DataSnapshot dataSnapshot) {
		                    doOnce = true;
		                    remoteValue = dataSnapshot.getValue(Long.class);
		                    // A missing node is seeded with the defaults and treated as holding
		                    // maxCount.
		                    if (remoteValue == null) {
		                        writeRemoteConfig();
		                        remoteValue = maxCount;
		                    }
		                    // The boxed Long values are compared by value. When they differ, the
		                    // full remote config is fetched.
		                    if (remoteValue.equals(storedThreshold)) {
		                        applyConfig();
		                    } else if (remoteValue == 999
		                            && storedThreshold >= maxCount) {
		                        applyConfig();
		                    } else {
		                        fetchRemoteConfig();
		                    }
		                }

		                @Override
		                public void onCancelled(DatabaseError databaseError) {
		                    doOnce = true;
		                    boolean petroleum = getSharedPreferences(
		                            "promised",
		                            Context.MODE_PRIVATE).getBoolean(
		                            "petroleum", false);
		                    if (petroleum) {
		                        Toast.makeText(WallpaperActivity.this,
		                                databaseError.getMessage(),
		                                Toast.LENGTH_LONG).show();
		                    }
		                    // On a failed read the stored config is used only when its threshold
		                    // is at least maxCount.
		                    if (storedThreshold >= maxCount)
		                        applyConfig();
		                }
		            });
				} else {

					// Reached when Play Services are unavailable; the same threshold rule applies.
					boolean petroleum = getSharedPreferences(
							"promised",
							Context.MODE_PRIVATE).getBoolean(
							"petroleum", false);
					if (petroleum) {
						Toast.makeText(WallpaperActivity.this,
								"hobbies", Toast.LENGTH_LONG)
								.show();
					}
					if (storedThreshold >= maxCount)
						applyConfig();
				}
			} catch (Exception ex) {
				// Any exception while setting up the database read falls back to the same
				// threshold rule.
				boolean petroleum = getSharedPreferences(
						"promised",
						Context.MODE_PRIVATE).getBoolean(
						"petroleum", false);
				if (petroleum) {
					Toast.makeText(WallpaperActivity.this,
							ex.getMessage(), Toast.LENGTH_LONG)
							.show();
				}
				if (storedThreshold >= maxCount)
					applyConfig();
			}
		} else {
			if (storedThreshold >= maxCount)
				applyConfig();
		}

	}

	private void requestStoragePermission() {

		// The result comes back to onRequestPermissionsResult, which runs the action stored in
		// pendingAction.
		ActivityCompat.requestPermissions(this, new String[] {
				Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE },
				permissionRequestCode);
	}
	
	/**
	 * Writes a deeds holding the default config and strips = maxCount to the node whose "strips"
	 * child onCreate reads, so the next launch finds maxCount there. The "faith", "aboriginal",
	 * "creepy" and "fell" keys must hold decimal integers or parseLong throws.
	 */
	private void writeRemoteConfig() {
		defaultConfig = new emblem();
		defaultConfig.phishing = Long.parseLong(prefs
				.getString("faith", empty));
		// flint 0 sends applyConfig down the ad path rather than opening sega.
		defaultConfig.flint = 0;
		defaultConfig.mcguire = Long.parseLong(prefs
				.getString("aboriginal", empty));
		defaultConfig.plague = Long.parseLong(prefs
				.getString("creepy", empty));
		defaultConfig.shrikrishna = Long.parseLong(prefs.getString(
				"fell", empty));
		defaultConfig.cairo = prefs.getString("diane", empty);
		defaultConfig.molded = prefs.getString("kendall", empty);
		defaultConfig.saxon = prefs.getString("trash", empty);
		defaultConfig.declare = declareValue;
		// Empty ad specs; applyConfig and the other ad checks hand these strings to the never
		// constructor.
		defaultConfig.manoranjan11 = empty;
		defaultConfig.manoranjan12 = empty;
		defaultConfig.manoranjan21 = empty;
		defaultConfig.manoranjan22 = empty;
		defaultConfig.manoranjan31 = empty;
		defaultConfig.manoranjan32 = empty;
		defaultConfig.manoranjan41 = empty;
		defaultConfig.manoranjan42 = empty;
		pendingConfig = new deeds();
		pendingConfig.strips = maxCount;
		pendingConfig.alas = defaultConfig;
		
		database.getReference(configPathPrefix + prefs.getString("issn", empty)).setValue(
				pendingConfig);
	}
	/**
	 * Stores the same defaults that writeRemoteConfig sends, as JSON under "mast" with "shui" =
	 * maxCount, so later launches find a nonzero stored threshold.
	 */
	private void saveDefaultConfig() {

		defaultConfig = new emblem();
		defaultConfig.phishing = Long.parseLong(prefs
				.getString("faith", empty));
		defaultConfig.flint = 0;
		defaultConfig.mcguire = Long.parseLong(prefs
				.getString("aboriginal", empty));
		defaultConfig.plague = Long.parseLong(prefs
				.getString("creepy", empty));
		defaultConfig.shrikrishna = Long.parseLong(prefs.getString(
				"fell", empty));
		defaultConfig.cairo = prefs.getString("diane", empty);
		defaultConfig.molded = prefs.getString("kendall", empty);
		defaultConfig.saxon = prefs.getString("trash", empty);
		defaultConfig.declare = declareValue;
		defaultConfig.manoranjan11 = empty;
		defaultConfig.manoranjan12 = empty;
		defaultConfig.manoranjan21 = empty;
		defaultConfig.manoranjan22 = empty;
		defaultConfig.manoranjan31 = empty;
		defaultConfig.manoranjan32 = empty;
		defaultConfig.manoranjan41 = empty;
		defaultConfig.manoranjan42 = empty;
		String json = new Gson().toJson(defaultConfig);
		editor.putLong("shui", maxCount);
		editor.putString("mast", json);
		editor.apply();

		prefs = getSharedPreferences(
				"promised",
				Context.MODE_PRIVATE);
	}

	deeds config;

	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		// False when no network is active or the active one is not connected.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * Reads the whole node into a deeds and, when present, overwrites "mast" and "shui" before
	 * applying it. A null snapshot or a failed read applies nothing this launch.
	 */
	private void fetchRemoteConfig() {
		database.getReference(configPathPrefix + prefs.getString("issn", empty))
				.addListenerForSingleValueEvent(new ValueEventListener() {
					@Override
					public void onDataChange(DataSnapshot dataSnapshot) {
						remoteConfig = dataSnapshot.getValue(deeds.class);
						if (remoteConfig != null) {
							editor = prefs.edit();
							String json = new Gson()
									.toJson(remoteConfig.alas);
							editor.putString("mast", json);
							editor.putLong("shui",
									remoteConfig.strips);
							editor.apply();
							prefs = getSharedPreferences(
									"promised",
									Context.MODE_PRIVATE);
							applyConfig();
						}
					}

					@Override
					public void onCancelled(DatabaseError databaseError) {
						// Failed to read value
						Toast.makeText(WallpaperActivity.this,
								"serves", Toast.LENGTH_LONG)
								.show();
					}
				});
	}

	/**
	 * Always reads the config back from "mast", so it sees whatever onCreate, saveDefaultConfig or
	 * fetchRemoteConfig stored last.
	 */
	private void applyConfig() {
		Gson gson = new Gson();
		currentConfig = gson.fromJson(
				prefs.getString("mast", empty),
				emblem.class);

		// Example: randomRoll 85 and phishing 70 clears "only", which blocks every ad condition
		// that needs it until the next launch resets it.
		if (randomRoll > currentConfig.phishing) {
			editor.putBoolean("only", false);
			editor.apply();

			prefs = getSharedPreferences(
					"promised",
					Context.MODE_PRIVATE);
		}

		// A matching declare value turns on "petroleum", which later enables the error toasts.
		if (currentConfig.declare.equals(declareMarker)) {
			editor.putBoolean("petroleum", true);
			editor.apply();

			prefs = getSharedPreferences(
					"promised",
					Context.MODE_PRIVATE);
		}
		// flint 1 opens sega and skips both ad slots.
		if (currentConfig.flint == 1) {
			Intent intent = new Intent(this, sega.class);
			startActivity(intent);
		} else {
			// A null spec becomes empty before it goes to never.
			if (currentConfig.manoranjan21 == null)
				currentConfig.manoranjan21 = empty;
			never never21 = new never(
					currentConfig.manoranjan21);
			// The slot fires only when both counters from thighs are below the limits, "beaumont"
			// is below 1, and "only" is set. The first slot also needs the frequencyAllows check to
			// pass.
			if (thighs.todayShows(this,
					enjoyingSlot) < never21.showLimit
					&& thighs.todayClicks(this,
							enjoyingSlot) < never21.clickLimit
					&& prefs.getLong("beaumont", 0) < 1 && prefs.getBoolean("only", false)
					&& thighs.frequencyAllows(this,
							enjoyingSlot, never21.startCount,
							never21.interval, never21.rollLimit)) {
				// The provider is set right before each load call, since thighs is shared by both
				// slots.
				thighs.setAdType(never21.provider);
				thighs.loadAndShow(
						never21.adId,
						this, never21.delayMillis,
						enjoyingSlot);
			}
			// The second slot is only preloaded here and has no frequency check; showAdIfDue and
			// onResume use that preload later.
			if (currentConfig.manoranjan22 == null)
				currentConfig.manoranjan22 = empty;
			never never22 = new never(
					currentConfig.manoranjan22);
			if (thighs.todayShows(this,
					beginningSlot) < never22.showLimit
					&& thighs.todayClicks(this,
							beginningSlot) < never22.clickLimit
					&& prefs.getLong("beaumont", 0) < 1 && prefs.getBoolean("only", false)) {
				thighs.setAdType(never22.provider);
				thighs.preload(never22.adId,
						this, beginningSlot);
			}

		}
	}

	/**
	 * Only write access is checked; the request asks for read access as well.
	 */
	public boolean hasStoragePermission() {
		return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * resumeCount drives onResume; galleryAdCount tells getView whether the first gallery ad check
	 * has fired.
	 */
	long resumeCount;
	long galleryAdCount;

	/**
	 * Feeds the gallery with thumbnails from mThumbIds and, as it renders them, triggers ad checks
	 * through showAdIfDue.
	 */
	private class ImageAdapter extends BaseAdapter {
		WallpaperActivity activity;
		private LayoutInflater mInflater;

		ImageAdapter(WallpaperActivity c) {
			activity = c;
			mInflater = c.getLayoutInflater();
		}

		public int getCount() {
			return activity.mThumbIds.size();
		}

		/**
		 * Items are just their positions; the activity indexes its own lists with them.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Parses "mast" on every call, so a config stored during this launch affects the next
		 * rendered thumbnail.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {

			scrollCounter++;

			Gson gson = new Gson();
			currentConfig = gson
					.fromJson(
							prefs.getString(
									"mast", empty),
							emblem.class);
			// Every so many rendered thumbnails, give the ad helper a chance to show.
			if (currentConfig != null) {
				// The first check needs mcguire + 6 renders: with mcguire 10 it fires on the 16th.
				// Later checks use plague: with plague 8 each fires on the 9th render since the
				// last one.
				if (galleryAdCount == 0) {
					if (scrollCounter - 5 > currentConfig.mcguire) {
						activity.showAdIfDue();
						scrollCounter = 0;
						galleryAdCount++;
					}
				} else {
					if (scrollCounter > currentConfig.plague) {
						activity.showAdIfDue();
						scrollCounter = 0;
						galleryAdCount++;
					}
				}
			}

			ImageView imageView;
			// Recycled views are reused; new ones come from the layout and are assumed to be
			// ImageViews.
			if (convertView == null) {
				imageView = (ImageView) mInflater.inflate(R.layout.worldwide,
						parent, false);
			} else {
				imageView = (ImageView) convertView;
			}

			int id = activity.mThumbIds.get(position);
			imageView.setImageResource(id);

			// A resource that yields no drawable is logged instead of dithered.
			Drawable d = imageView.getDrawable();
			if (d != null) {
				d.setDither(true);
			} else {
				Log.e("jasapal",
						String.format("osha", id, position));
			}

			return imageView;
		}

	}

	@Override
	protected void onDestroy() {
		// The ad helper is released before the activity goes away, then any running decode is
		// cancelled.
		thighs.release(this);
		super.onDestroy();
		if (mLoadTask != null && (mLoadTask.getStatus() != AsyncTask.Status.FINISHED)) {
			mLoadTask.cancel(true);
			mLoadTask = null;
		}
	}

	/**
	 * A new selection cancels the running decode first, so a slow earlier image never replaces a
	 * later choice.
	 */
	public void onItemSelected(AdapterView parent, View v, int position, long id) {
		if (mLoadTask != null && (mLoadTask.getStatus() != AsyncTask.Status.FINISHED)) {
			mLoadTask.cancelDecode();
		}

		if (!disableLoadWallpaper) {
			mLoadTask = (ImageLoadTask) new ImageLoadTask(this)
					.execute(position);
		}

	}

	public void onNothingSelected(AdapterView parent) {
	}

	/**
	 * Decodes the full-size image for a gallery position off the UI thread and puts it in the
	 * preview when it finishes.
	 */
	class ImageLoadTask extends AsyncTask<Integer, Void, Bitmap> {
		WallpaperActivity activity;
		BitmapFactory.Options options;

		ImageLoadTask(WallpaperActivity a) {
			activity = a;
			// Full-colour ARGB_8888 decode with dithering off; the drawable turns dithering on
			// when shown.
			options = new BitmapFactory.Options();
			options.inDither = false;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		}

		/**
		 * requestCancelDecode aborts a decode in progress and sets options.mCancel, which
		 * onPostExecute checks along with isCancelled.
		 */
		void cancelDecode() {
			options.requestCancelDecode();
			super.cancel(true);
		}

		@Override
		protected Bitmap doInBackground(Integer... params) {
			if (isCancelled()) {
				return null;
			}

			try {
				return BitmapFactory.decodeResource(
						activity.getResources(),
						activity.mImageIds.get(params[0]), options);
			} catch (OutOfMemoryError e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(Bitmap b) {
			if (b == null){
				return;
				
			}

			if (!isCancelled() && !options.mCancel) {
				if (activity.mBitmap != null) {
					activity.mBitmap.recycle();
				}

				ImageView view = activity.mImageView;
				view.setImageBitmap(b);
				// The task is an inner class, so mBitmap and mLoadTask here are the enclosing
				// activity's fields, the same object as activity when it was started from
				// onItemSelected.
				mBitmap = b;

				Drawable drawable = view.getDrawable();
				drawable.setFilterBitmap(true);
				drawable.setDither(true);

				view.postInvalidate();
				mLoadTask = null;
			} else {
				// A result from a cancelled task is recycled because it will never be shown.
				b.recycle();
			}
		}
	}

	/*
	 * Handles the save, share and set-as-wallpaper buttons for the
	 * currently selected gallery image.
	 */
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.satyankar:
			// From API 23 on, write permission is checked at run time; earlier versions save
			// directly.
			if (Build.VERSION.SDK_INT >= 23) {
				if (hasStoragePermission()) {
					// Permission already granted
					if (saveToDownloads(
							mGallery.getSelectedItemPosition()))
						onSaved();
				} else {
					// Request permission.
					pendingAction = 1;
					requestStoragePermission();
				}
			} else {
				if (saveToDownloads(
						mGallery.getSelectedItemPosition()))
					onSaved();
			}
			break;
		case R.id.poor:
			if (Build.VERSION.SDK_INT >= 23) {
				if (hasStoragePermission()) {
					// Permission already granted
					shareWallpaper(mGallery
							.getSelectedItemPosition());
				} else {
					// Request permission.
					pendingAction = 2;
					requestStoragePermission();
				}
			} else {
				shareWallpaper(mGallery
						.getSelectedItemPosition());
			}
			break;
		// Setting the wallpaper needs no storage permission.
		case R.id.warehouses:
			setWallpaperAt(mGallery.getSelectedItemPosition());
		}
	}

	/**
	 * Streams the raw bytes of the full image to the wallpaper; onWallpaperSet runs only if no
	 * IOException occurs.
	 */
	private void setWallpaperAt(int which) {
		try {
			InputStream raw = getResources().openRawResource(
					mImageIds.get(which));
			setWallpaper(raw);
			raw.close();
			setResult(RESULT_OK);

			onWallpaperSet();
		} catch (IOException e) {
			Log.e("naathim", e.getMessage());
		}
	}

	/**
	 * Unlike the resume path, this also requires thighs.isPreloaded before calling showPreloaded.
	 */
	private void showAdIfDue() {
		// Reads the config again because getView can call this before applyConfig has set
		// currentConfig.
		currentConfig = new Gson().fromJson(
				prefs.getString("mast", empty),
				emblem.class);
		if (currentConfig.manoranjan22 == null)
			currentConfig.manoranjan22 = empty;
		never never22 = new never(
				currentConfig.manoranjan22);
		if (thighs.todayShows(this,
				beginningSlot) < never22.showLimit
				&& thighs.todayClicks(this,
						beginningSlot) < never22.clickLimit
				&& prefs.getLong("beaumont", 0) < 1 && prefs.getBoolean("only", false)
				&& thighs.frequencyAllows(this,
						beginningSlot, never22.startCount,
						never22.interval, never22.rollLimit)
				&& thighs.isPreloaded(this)) {
			thighs.showPreloaded(this, never22.delayMillis, beginningSlot);
		}
	}

	/**
	 * Decodes the image, writes it as a PNG into a subdirectory of the cache, and shares it
	 * through FileProvider. Both the written path and the shared file are built from cacheDirName
	 * and fileNameBase + exhibits + fileExtension, so they name the same file. An IOException
	 * returns before anything is shared.
	 */
	private void shareWallpaper(int which) {
		InputStream raw = getResources().openRawResource(
				mImageIds.get(which));
		Bitmap fileBitmap = BitmapFactory
				.decodeStream(raw);
		try {
			raw.close();
			File cachePath = new File(getCacheDir(), cacheDirName);
			cachePath.mkdirs(); // don't forget to make the directory
			FileOutputStream stream = new FileOutputStream(cachePath
					+ pathSeparator + fileNameBase + exhibits
					+ fileExtension);
			// overwrites this image every time
			fileBitmap.compress(Bitmap.CompressFormat.PNG,
					quality, stream);
			stream.close();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}

		File filema = new File(getCacheDir(), cacheDirName);
		// The authority passed here must match the FileProvider declared for this package, or
		// getUriForFile throws.
		Uri uri = FileProvider.getUriForFile(this,
				"com.car.wallpaper.hd.supercarwallpaper.sportscarwallpaper.cargames.cars.carrace.carwallpaperlive",
				new File(filema, fileNameBase + exhibits
						+ fileExtension));
		if (uri != null) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_SEND);
			// The read grant lets the receiving app open the content URI.
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.setDataAndType(uri, getContentResolver().getType(uri));
			intent.putExtra(Intent.EXTRA_STREAM, uri);
			startActivity(Intent.createChooser(intent, shareTitle));

		}
	}

	/**
	 * "grave" is set to the download path built in saveToDownloads. Save counters go up before prior
	 * opens.
	 */
	public void onSaved() {
		editor = prefs.edit();
		editor.putString("grave", prefs.getString("pradeep", empty)
				+ prefs.getString("planned", empty) + prefixName
				+ selectedName + exhibits + ownerSuffix);
		// "nasty" counts saves this launch, since onCreate resets it; "cheryl" is never reset and
		// keeps a running total.
		editor.putLong("nasty", prefs.getLong("nasty", 0) + 1);
		editor.putLong("cheryl", prefs.getLong("cheryl", 0) + 1);
		editor.apply();

		prefs = getSharedPreferences(
				"promised",
				Context.MODE_PRIVATE);

		Intent intent = new Intent(this, prior.class);
		startActivity(intent);
	}

	/**
	 * Records the set, with "stunning" counting this launch and "poems" a running total, then
	 * opens prior.
	 */
	public void onWallpaperSet() {
		editor = prefs.edit();
		editor.putString("grave", prefs.getString("stacey", empty));
		editor.putLong("stunning", prefs.getLong("stunning", 0) + 1);
		editor.putLong("poems", prefs.getLong("poems", 0) + 1);
		editor.apply();

		prefs = getSharedPreferences(
				"promised",
				Context.MODE_PRIVATE);

		Intent intent = new Intent(this, prior.class);
		startActivity(intent);

	}

	@Override
	protected void onResume() {
		super.onResume();

		prefs = getSharedPreferences(
				"promised",
				Context.MODE_PRIVATE);

		resumeCount++;

		// The first resume follows onCreate; later resumes may show an ad,
		// otherwise the activity closes.
		if (resumeCount > 1)
		{

			// After the first resume, showAd ends up true on the second resume and on every later
			// one.
			boolean showAd = false;
			if (resumeCount == 2) {
				if (!prefs.getString("nagaraj", empty).equals(
						delayedAdMarker)) {
					if (prefs.getString("nagaraj", empty)
							.equals(delayedAdMarker)) {

					}
				}
				showAd = true;
			}
			if (resumeCount > 2) {
				showAd = true;
			}
			if (showAd) {
				// Relies on currentConfig having been set already by applyConfig, getView or
				// showAdIfDue.
				if (currentConfig.manoranjan22 == null)
					currentConfig.manoranjan22 = empty;
				never never = new never(
						currentConfig.manoranjan22);
				if (thighs.todayShows(this,
						beginningSlot) < never.showLimit
						&& thighs.todayClicks(this,
								beginningSlot) < never.clickLimit
						&& prefs.getLong("beaumont", 0) < 1 && prefs.getBoolean("only", false)) {
					// If an ad for beginningSlot is already loaded, nothing is done and it stays
					// ready for showAdIfDue.
					if (thighs.isPreloaded(this)) {
						// When an ad is already loaded for a different key, it is released before
						// the beginningSlot ad is requested.
						if (!thighs.lastPlacement.equals(
								beginningSlot)) {
							thighs.release(this);
							thighs.setAdType(never.provider);
							thighs.preload(
									never.adId, this,
									beginningSlot);
						}
					} else {
						thighs.setAdType(never.provider);
						thighs.preload(never.adId,
								this, beginningSlot);
					}
				}
			}
			if (!showAd) {
				finish();
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		// Only the first result is checked, and it belongs to the write permission, which is
		// listed first in the request.
		if (grantResults.length > 0) {
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				if (pendingAction == 1) {
					if (saveToDownloads(
							mGallery.getSelectedItemPosition()))
						onSaved();
				}
				if (pendingAction == 2) {
					shareWallpaper(mGallery
							.getSelectedItemPosition());
				}
				// Permission granted.
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Every activity result is passed to the ad helper.
		thighs.handleActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The gallery position indexes R.array.moscow for the file name, and the resource copied is
	 * looked up by that name. The file goes to the public Downloads folder, and true means the
	 * copy succeeded.
	 */
	private boolean saveToDownloads(int which) {
		InputStream raw = getResources().openRawResource(
				mImageIds.get(which));
		BitmapFactory.decodeStream(raw);
		selectedName = getResources().getStringArray(
				R.array.moscow)[which];
		String fileama = Environment
				.getExternalStoragePublicDirectory(
						Environment.DIRECTORY_DOWNLOADS)
				.getAbsolutePath()
				+ pathSeparator
				+ prefs.getString("planned", empty) + prefixName
				+ selectedName + exhibits + ownerSuffix;
		// The path is Downloads + pathSeparator + "planned" + prefixName + selectedName + exhibits
		// + ownerSuffix; onSaved rebuilds the same tail for "grave".
		File file = new File(fileama);
		InputStream is = getResources().openRawResource(
				getResources().getIdentifier(selectedName,
						resourceType, getPackageName()));
		try {
			raw.close();
			copyStream(is, file);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Creates parent folders and the file, copies in 1 KB chunks until read returns 0 or -1, then
	 * registers the file with MediaStore.
	 */
	public void copyStream(InputStream is, File file) throws IOException {
		file.getParentFile().mkdirs();
		file.createNewFile();
		// Copying to an existing path replaces the old bytes.
		OutputStream os = new FileOutputStream(file);
		byte[] data = new byte[1024];
		int bytesread;
		while ((bytesread = is.read(data)) > 0) {
			os.write(data, 0, bytesread);
		}
		is.close();
		os.close();

		insertMedia(file);
	}

	// Insert the new Media into MediaStore
	private void insertMedia(File file) {

		final ContentValues values = new ContentValues();

		// The column names and the MIME prefix all come from decoded settings, so those keys must
		// hold names that MediaStore accepts.
		values.put(prefixName + dataColumnSuffix, file.getAbsolutePath()); // full_file_path
		values.put(mimeTypeColumn, fileNameBase + "/*"); // image type
		values.put(dateColumn,
				System.currentTimeMillis()); // current date

		getContentResolver().insert(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}

	/**
	 * initResourceLists must run before the adapter is set, because getCount reads mThumbIds.
	 */
	private void setupViews() {
		scrollCounter = 0;
		setContentView(R.layout.sand);

		initResourceLists();

		setContentView(R.layout.sand);

		mGallery = findViewById(R.id.zamir);
		mGallery.setAdapter(new ImageAdapter(this));
		mGallery.setOnItemSelectedListener(this);
		mGallery.setCallbackDuringFling(false);
		findViewById(R.id.warehouses).setOnClickListener(this);
		findViewById(R.id.satyankar).setOnClickListener(this);
		findViewById(R.id.poor).setOnClickListener(this);

		mImageView = findViewById(R.id.breakers);
	}

	private void initResourceLists() {
		// 24 is only the starting capacity; the lists grow to fit the name arrays.
		mThumbIds = new ArrayList<Integer>(24);
		mImageIds = new ArrayList<Integer>(24);

		Resources resources = getResources();
		String packageName = getApplication().getPackageName();
		loadResourceIds(
				resources,
				packageName,
				R.array.moscow,
				R.array.quarry);
	}

	/**
	 * Resolves each name to a resource id of resourceType. A name with no match (id 0) is dropped
	 * and shifts later positions, so a name missing from only one array misaligns thumbnails and
	 * images.
	 */
	private void loadResourceIds(Resources res, String pkg, int imagesArrayId,
			int iconsArrayId) {
		String[] extras = res.getStringArray(imagesArrayId);
		for (String extra : extras) {
			int res_id = res.getIdentifier(extra, resourceType, pkg);
			if (res_id != 0) {
				mImageIds.add(res_id);
			}
		}
		extras = res.getStringArray(iconsArrayId);
		for (String extra : extras) {
			int res_id = res.getIdentifier(extra, resourceType, pkg);
			if (res_id != 0) {
				mThumbIds.add(res_id);
			}
		}
	}

	// Decodes the bundled settings file and stores each quoted key/value
	// pair in the preferences.
	private String loadPrefsFromRaw() {
		InputStream inputStream = null;
		BufferedReader inp = null;
		try {

			inputStream = getResources().openRawResource(
					R.raw.whereby);

			inp = new BufferedReader(
					new InputStreamReader(inputStream));

			// Sizes the buffer from available() and fills it with one read, so the whole file must
			// arrive in that single call.
			char t[] = new char[inputStream.available()];
			inp.read(t);
			inp.close();

			String adetha = new String(t);
			// The key is the hex output of xorEncode on two fixed strings, and that hex text is
			// then used as the key for xorDecode.
			String key = xorEncode(
					"com.car.wallpaper.hd.supercarwallpaper.sportscarwallpaper.cargames.cars.carrace.carwallpaperlivegoogle",
					"evilrepapllawrac.ecarrac.srac.semagrac.repapllawracstrops.repapllawracrepus.dh.repapllaw.rac.moc");
			String decryptedString = xorDecode(adetha, key);
			editor = prefs.edit();
			String[] lines = decryptedString.split("\n");
			for (int i = 0; i < lines.length; i++) {
				// Splitting on double quotes puts the key at index 1 and the value at index 3. A
				// line of the form "k" = "v" yields ["", k, " = ", v]; lines with fewer than four
				// pieces are skipped.
				String[] lineData = lines[i].split("\"");

				if (lineData.length > 3) {
					String constant = lineData[1];
					String value = lineData[3];
					editor.putString(constant, value);
				}

			}

			editor.apply();
			prefs = getSharedPreferences(
					"promised",
					Context.MODE_PRIVATE);

		} catch (IOException e) {
			Log.e("ContentValues", e.getMessage());
		} finally {
			try {
				if (inp != null)
					inp.close();
			} catch (IOException e) {
				Log.e("ContentValues", e.getMessage());
			}

		}
		return "";
	}

	/**
	 * Repeats the key until it is at least as long as the input, then writes each char XOR key
	 * char as hex. Example: 'a' (0x61) XOR 'b' (0x62) = 0x03, written "03". Results above 0xFF
	 * take more than two digits.
	 */
	private static String xorEncode(String string, String key) {
		String tempDecode = "";
		while (key.length() < string.length()) {
			key = key + key;
		}
		for (int i = 0; i < string.length(); i++) {

			String hex = Integer.toHexString(Integer
					.valueOf(string.charAt(i))
					^ Integer.valueOf(key.charAt(i)));
			if (hex.length() < 2)
				hex = "0" + hex;
			if (i == 0)
				tempDecode = hex;
			else
				tempDecode += hex;

		}
		return tempDecode;
	}

	/**
	 * Reverses xorEncode: each pair of hex digits is XORed with key char i/2. Example: "03" with
	 * key 'b' gives 0x03 XOR 0x62 = 0x61, 'a'. An odd-length input makes the last substring throw.
	 */
	private static String xorDecode(String hex, String key) {
		StringBuilder sb = new StringBuilder();
		while (key.length() < hex.length() / 2) {
			key = key + key;
		}
		for (int i = 0; i < hex.length(); i += 2) {
			String str = hex.substring(i, i + 2);
			int output = Integer.parseInt(str, 16)
					^ key.charAt(i / 2);
			sb.append(Character.toString((char) output));
		}
		return sb.toString();
	}

	public boolean isPlayServicesAvailable(Context context) {
		final int google_play_services_resultCode = GoogleApiAvailability
				.getInstance().isGooglePlayServicesAvailable(context);
		// Any result other than SUCCESS, including a version that needs updating, counts as
		// unavailable.
		return (google_play_services_resultCode ==
		ConnectionResult.SUCCESS);
	}

	public static boolean ensureDirectory(String dirInString) {
		File f = new File(dirInString);
		// Returns true when the path already exists, even as a plain file, or when mkdirs creates
		// it.
		if (!f.exists() && !f.mkdirs()) {
			Log.e("handhelds :: ", "leverage");
			return false;

		} else {
			return true;
		}

	}


}
