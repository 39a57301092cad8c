/*
 * Manages interstitial ads from one of three providers: AdMob, Facebook or Unity Ads. The provider
 * is chosen by matching the lowercased adType against selector strings that loadIds reads from the
 * "promised" preferences. There are two request paths. loadAndShow requests an ad that shows
 * itself once loaded. preload keeps an ad that showPreloaded shows later, either at once or after
 * the faqs activity returns RESULT_OK to handleActivityResult, which calls showLoadedAd. Daily
 * impression counts ("mongolia" keys) and click or completion counts ("flash" keys) go into the
 * same preferences, and todayShows and todayClicks read them back. Calls must come in order:
 * setAdType and loadIds before any request, and a request before isPreloaded or a show, because
 * the static fields these read are set only there.
 */
package com.car.wallpaper.hd.supercarwallpaper.sportscarwallpaper.cargames.cars.carrace.carwallpaperlive;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

public class thighs {
    /**
     * Lowercased provider selector set by setAdType. Every dispatch compares it with admobId,
     * facebookId and unityId in that order, so if two selectors are equal the first one wins.
     */
    private static String adType;
    /**
     * admobId, facebookId and unityId are the selector strings that adType is compared against,
     * read once by loadIds. The ad unit ids themselves arrive as the adId argument of each
     * request.
     */
    private static String admobId;
    private static String facebookId;
    private static String unityId;
    /**
     * Fallback text for adRequestCode, parsed when nothing is stored under "transistor".
     */
    private static String requestCodeText;
    /**
     * Appended to AdMob error codes and to several "perimeter" log lines.
     */
    private static String errorSuffix;
    /**
     * dateSeparator and defaultValue are set only in loadIds. todayShows and todayClicks strip
     * dateSeparator from the date, so they need loadIds to have run first, or String.replace gets
     * null and throws NullPointerException.
     */
    private static String dateSeparator;
    private static String defaultValue;
    /**
     * Number of loadAndShow and preload calls since the first loadIds. isPreloaded returns false
     * while it is 0.
     */
    private static int adCount;
    /**
     * Request code used to start faqs. handleActivityResult reacts only to this code.
     */
    private static int adRequestCode;
    /**
     * Activity of the latest loadAndShow or preload request. Listeners, show calls and class-name
     * checks all use it, so a newer request redirects callbacks that belong to an older one.
     */
    private static Activity currentActivity;
    /**
     * Activity passed to the latest showPreloaded. It starts faqs on the preload path.
     */
    private static Activity activityRef;
    /**
     * Set to true by showLoadedAdForActivity and to false by showPreloaded. showLoadedAd reads it
     * to choose between the loadAndShow ads and the preload ads.
     */
    private static boolean fromLoadAndShow;
    /**
     * toastContext follows the latest request. appContext (below) is set only by showPreloaded and
     * is used for its toasts and those of isPreloaded and showLoadedAd.
     */
    private static Context toastContext;
    private static Context appContext;
    /**
     * Handle to the "promised" preferences. Most methods reassign it from their activity argument
     * on entry, listeners reload it after each write, and release and showLoadedAd use whatever
     * value an earlier call left.
     */
    private static SharedPreferences prefs;
    private static AdRequest adRequest;
    /**
     * lastPlacement and lastLoadAndShowKey tag click counts from the preload and loadAndShow
     * listeners. lastRequestKey is written by both request methods, and lastKey by both show
     * methods.
     */
    public static String lastPlacement;
    public static String lastKey;
    public static String lastLoadAndShowKey;
    public static String lastRequestKey;

    // AdMob
    public static InterstitialAd admobAdSimple;
    /**
     * admobAdSimple above is filled by preload and admobAd by loadAndShow. showLoadedAd picks
     * between them by fromLoadAndShow.
     */
    private static InterstitialAd admobAd;

    // Facebook
    private static com.facebook.ads.InterstitialAd facebookInterstitial;
    /**
     * facebookInterstitial belongs to loadAndShow and facebookAd to preload, mirroring the two
     * AdMob fields.
     */
    private static com.facebook.ads.InterstitialAd facebookAd;

    // Unity
    public static String unityGameId = "";
    /**
     * unityGameId and unityPlacementId come from preload's adId, and unityAppId and unityPlacement
     * from loadAndShow's. Each pair is cleared to empty before splitting, so an id that does not
     * split into two parts leaves both empty.
     */
    public static String unityPlacementId = "";
    public static String unityAppId = "";
    public static String unityPlacement = "";

    /**
     * Comparisons stay case-sensitive on the stored side, so a selector with any uppercase letter
     * never matches the lowercased type. A null type throws NullPointerException here.
     */
    public static void setAdType(String type) {
        adType = type.toLowerCase();
    }

    /**
     * Reads the provider selectors and settings once per process. The facebookId null check is the
     * guard: getString with a non-null default does not return null, so after a successful run the
     * block is skipped.
     */
    public static void loadIds(Activity activity) {
        if (facebookId == null) {
            prefs = activity.getSharedPreferences("promised", Context.MODE_PRIVATE);
            // The request counter is reset only by this first run, never by later calls.
            adCount = 0;
            defaultValue = "";
            errorSuffix = prefs.getString("ayyapan", defaultValue);
            // requestCodeText is read before adRequestCode because it is the fallback for the
            // "transistor" lookup below.
            requestCodeText = prefs.getString("ionamin", defaultValue);
            facebookId = prefs.getString("flatbed", defaultValue);
            admobId = prefs.getString("cabernet", defaultValue);
            unityId = prefs.getString("returned", defaultValue);
            // The stored value must be a decimal integer. Otherwise parseInt throws
            // NumberFormatException, and loadIds fails after the ids above have been set, so the
            // guard skips it on every later call.
            adRequestCode = Integer.parseInt(prefs.getString("transistor", requestCodeText));
            dateSeparator = "-";
        }
    }

    /**
     * Returns today's impression count for key, or 0 if none was recorded. Counters from earlier
     * days stay stored but are not read.
     */
    public static long todayShows(Activity activity, String key) {
        // java.sql.Date.toString gives yyyy-mm-dd. Removing the separator leaves an eight-digit
        // yyyymmdd string, so for key "home" the lookup becomes "mongolia" + yyyymmdd + "home".
        String todayDate = new Date(System.currentTimeMillis()).toString();
        todayDate = todayDate.replace(dateSeparator, defaultValue);
        // The key is built as prefix, then compact date, then caller key. It must match the
        // "mongolia" keys written in showPreloaded and showLoadedAdForActivity, or the
        // result stays 0.
        key = "mongolia" + todayDate + key;
        prefs = activity.getSharedPreferences("promised", Context.MODE_PRIVATE);
        return prefs.getLong(key, 0L);
    }

    /**
     * Reads the "flash" counters that the listeners raise on an AdMob or Facebook click, or on a
     * Unity completion or error. Date handling is the same as in todayShows, and the result is 0
     * when the key is absent.
     */
    public static long todayClicks(Activity activity, String key) {
        String todayDate = new Date(System.currentTimeMillis()).toString();
        todayDate = todayDate.replace(dateSeparator, defaultValue);
        key = "flash" + todayDate + key;
        prefs = activity.getSharedPreferences("promised", Context.MODE_PRIVATE);
        return prefs.getLong(key, 0L);
    }

    // Counts calls per key; allows an ad once startCount is passed, then every interval calls, while the launch roll stays below rollLimit.
    public static Boolean frequencyAllows(Activity activity, String key, Long startCount, Long interval, Long rollLimit) {
        prefs = activity.getSharedPreferences("promised", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // The counter key is "axis" plus key. Nothing in this code resets it, so pacing runs
        // across days rather than per day.
        String countKey = "axis" + key;
        Long count = prefs.getLong(countKey, 0L);
        // Pre-increment stores the new count, so the first call for a key records 1.
        editor.putLong(countKey, ++count);
        editor.apply();
        prefs = activity.getSharedPreferences("promised", Context.MODE_PRIVATE);
        // The roll is only read here and never written by this method. WallpaperActivity stores a
        // new one under "tribhuvan" plus the key on every launch.
        Long roll = prefs.getLong("tribhuvan" + key, 0L);
        // With startCount 2 and interval 3, calls 3, 6 and 9 give diff 0, 3 and 6 and pass. Calls
        // 1 and 2 fail the first test, and calls 4 and 5 leave remainders 1 and 2. An interval of
        // 0 makes % throw ArithmeticException, and null arguments throw on unboxing.
        Long diff = count - startCount - 1L;
        if (count > startCount && diff % interval == 0L && roll < rollLimit) {
            return true;
        }
        return false;
    }

    /**
     * Requests an interstitial and shows it as soon as it loads. The AdMob listener passes
     * delayMillis and adKey on to showLoadedAdForActivity. The Facebook and Unity branches show
     * directly and ignore delayMillis. The method returns at once, and every outcome arrives
     * through a listener.
     */
    public static void loadAndShow(final String adId, Activity activity, final Long delayMillis, final String adKey) {
        // prefs is set before the try so that the catch block can read the "petroleum" flag.
        prefs = activity.getSharedPreferences("promised", Context.MODE_PRIVATE);
        try {
            currentActivity = activity;
            toastContext = activity;
            lastLoadAndShowKey = adKey;
            lastRequestKey = adKey;
            // Counted before the provider is checked, so a request that matches no provider still
            // raises adCount.
            adCount++;

            // A null adType, meaning setAdType was never called, throws NullPointerException here,
            // and the catch below prints it.
            if (adType.equals(admobId)) {
                admobAd = new InterstitialAd(activity);
                admobAd.setAdUnitId(adId);
                // adRequest is a shared static that each AdMob request in either path replaces.
                adRequest = new AdRequest.Builder().build();
                admobAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int error) {
                        // Failures are printed and, when the "petroleum" flag is true, also
                        // toasted through the context of the latest request.
                        System.out.println(error + errorSuffix);
                        if (prefs.getBoolean("petroleum", false)) {
                            Toast.makeText(toastContext, error + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdLoaded() {
                        if (admobAd != null) {
                            // This request shows itself as soon as it loads. It goes through
                            // showLoadedAdForActivity, which sets fromLoadAndShow so showLoadedAd picks
                            // admobAd rather than admobAdSimple.
                            showLoadedAdForActivity(currentActivity, delayMillis, adKey);
                        }
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Counts one click for the request key and one for the key stored under
                        // "diff", each under "flash" plus today's compact date.
                        SharedPreferences.Editor editor = prefs.edit();
                        String date = new Date(System.currentTimeMillis()).toString();
                        // The listener reads lastLoadAndShowKey when the click arrives, not when the
                        // request was made. A later loadAndShow call changes which key gets the
                        // credit.
                        String todayKey = "flash" + date.replace(dateSeparator, defaultValue) + lastLoadAndShowKey;
                        // If the "diff" value equals the request key, both puts read the same
                        // stored value before apply, so that key rises by 1, not 2.
                        editor.putLong(todayKey, 1L + prefs.getLong(todayKey, 0L));
                        todayKey = "flash" + date.replace(dateSeparator, defaultValue) + prefs.getString("diff", defaultValue);
                        editor.putLong(todayKey, 1L + prefs.getLong(todayKey, 0L));
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("promised", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdOpened() {
                    }
                });
                admobAd.loadAd(adRequest);
            } else {
                if (adType.equals(facebookId)) {
                    // Replaces any earlier loadAndShow Facebook ad. The listener below refers to
                    // the field, not to this instance.
                    facebookInterstitial = new com.facebook.ads.InterstitialAd(activity, adId);
                    facebookInterstitial.setAdListener(new InterstitialAdListener() {
                        public void onInterstitialDisplayed(Ad ad) {
                        }

                        public void onInterstitialDismissed(Ad ad) {
                        }

                        public void onError(Ad ad, AdError adError) {
                            System.out.println(adError.getErrorMessage());
                            if (prefs.getBoolean("petroleum", false)) {
                                Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                            }
                        }

                        public void onAdLoaded(Ad ad) {
                            if (facebookInterstitial != null) {
                                // This shows directly, bypassing showLoadedAdForActivity, so this
                                // path writes no "mongolia" impression and applies no delay.
                                facebookInterstitial.show();
                            }
                        }

                        public void onAdClicked(Ad ad) {
                            // Click handling is the same as the AdMob branch: the latest
                            // loadAndShow key and the "diff" key each gain one "flash" count.
                            SharedPreferences.Editor editor = prefs.edit();
                            String date = new Date(System.currentTimeMillis()).toString();
                            String todayKey = "flash" + date.replace(dateSeparator, defaultValue) + lastLoadAndShowKey;
                            editor.putLong(todayKey, 1L + prefs.getLong(todayKey, 0L));
                            todayKey = "flash" + date.replace(dateSeparator, defaultValue) + prefs.getString("diff", defaultValue);
                            editor.putLong(todayKey, 1L + prefs.getLong(todayKey, 0L));
                            editor.apply();
                            prefs = currentActivity.getSharedPreferences("promised", Context.MODE_PRIVATE);
                        }

                        public void onLoggingImpression(Ad ad) {
                        }
                    });
                    facebookInterstitial.loadAd();
                    // The return skips the Unity check that follows. The AdMob branch needs no
                    // return because it is the if part of the else.
                    return;
                }
                if (adType.equals(unityId)) {
                    // adId must be "game#placement" with exactly one '#'. For example,
                    // "game#video" gives app id "game" and placement "video", while "a#b#c" gives
                    // three parts and nothing is initialised.
                    String[] parts = adId.split("#");
                    unityAppId = "";
                    unityPlacement = "";
                    if (parts.length == 2) {
                        unityAppId = parts[0];
                        unityPlacement = parts[1];
                        // The "petroleum" flag, passed last, is also used as the test-mode
                        // argument of UnityAds.initialize.
                        UnityAds.initialize(currentActivity, unityAppId, new IUnityAdsListener() {
                            public void onUnityAdsReady(String placementId) {
                                // Ready events for other placements are ignored. The match reads
                                // the static unityPlacement, so a later loadAndShow retargets this
                                // listener.
                                if (placementId.equals(unityPlacement)) {
                                    UnityAds.show(currentActivity, unityPlacement);
                                }
                            }

                            public void onUnityAdsStart(String placementId) {
                            }

                            public void onUnityAdsFinish(String placementId, UnityAds.FinishState state) {
                                SharedPreferences.Editor editor;
                                String date;
                                String todayKey;
                                // A completed or errored view adds one to both "flash" counters,
                                // and a skipped view adds nothing.
                                if (state == UnityAds.FinishState.COMPLETED) {
                                    editor = prefs.edit();
                                    date = new Date(System.currentTimeMillis()).toString();
                                    todayKey = "flash" + date.replace(dateSeparator, defaultValue) + lastLoadAndShowKey;
                                    editor.putLong(todayKey, 1L + prefs.getLong(todayKey, 0L));
                                    todayKey = "flash" + date.replace(dateSeparator, defaultValue) + prefs.getString("diff", defaultValue);
                                    editor.putLong(todayKey, 1L + prefs.getLong(todayKey, 0L));
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("promised", Context.MODE_PRIVATE);
                                } else if (state == UnityAds.FinishState.SKIPPED) {
                                    // skipped
                                } else if (state == UnityAds.FinishState.ERROR) {
                                    editor = prefs.edit();
                                    date = new Date(System.currentTimeMillis()).toString();
                                    todayKey = "flash" + date.replace(dateSeparator, defaultValue) + lastLoadAndShowKey;
                                    editor.putLong(todayKey, 1L + prefs.getLong(todayKey, 0L));
                                    todayKey = "flash" + date.replace(dateSeparator, defaultValue) + prefs.getString("diff", defaultValue);
                                    editor.putLong(todayKey, 1L + prefs.getLong(todayKey, 0L));
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("promised", Context.MODE_PRIVATE);
                                }
                            }

                            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                                System.out.println(message);
                                if (prefs.getBoolean("petroleum", false)) {
                                    Toast.makeText(toastContext, message, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("petroleum", false));
                        UnityAds.load(unityPlacement);
                        return;
                    } else if (prefs.getBoolean("petroleum", false)) {
                        Toast.makeText(toastContext, prefs.getString("armour", defaultValue), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            if (prefs.getBoolean("petroleum", false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Loads an ad and keeps it for a later show. Unlike loadAndShow, none of its listeners show the
     * ad on load. Showing waits for showPreloaded or showLoadedAd.
     */
    public static void preload(final String adId, Activity activity, final String adKey) {
        prefs = activity.getSharedPreferences("promised", Context.MODE_PRIVATE);
        try {
            currentActivity = activity;
            toastContext = activity;
            // lastPlacement tags clicks from this path's listeners. A later preload reassigns it
            // before an earlier ad may be clicked.
            lastPlacement = adKey;
            lastRequestKey = adKey;
            adCount++;

            if (adType.equals(admobId)) {
                // Replaces any earlier preloaded AdMob ad. Besides this line, only release changes
                // the field, by clearing it.
                admobAdSimple = new InterstitialAd(activity);
                admobAdSimple.setAdUnitId(adId);
                adRequest = new AdRequest.Builder().build();
                admobAdSimple.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int error) {
                        Log.e("perimeter", error + errorSuffix);
                        if (prefs.getBoolean("petroleum", false)) {
                            Toast.makeText(toastContext, error + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdClosed() {
                    }

                    // Nothing happens on load. isPreloaded polls isLoaded instead, and a show call
                    // shows the ad.
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor editor = prefs.edit();
                        String date = new Date(System.currentTimeMillis()).toString();
                        String todayKey = "flash" + date.replace(dateSeparator, defaultValue) + lastPlacement;
                        editor.putLong(todayKey, 1L + prefs.getLong(todayKey, 0L));
                        todayKey = "flash" + date.replace(dateSeparator, defaultValue) + prefs.getString("diff", defaultValue);
                        editor.putLong(todayKey, 1L + prefs.getLong(todayKey, 0L));
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("promised", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdOpened() {
                    }
                });
                admobAdSimple.loadAd(adRequest);
            } else {
                if (adType.equals(facebookId)) {
                    // Replaces any earlier preloaded Facebook ad. isPreloaded and showLoadedAd
                    // read this field.
                    facebookAd = new com.facebook.ads.InterstitialAd(activity, adId);
                    facebookAd.setAdListener(new InterstitialAdListener() {
                        public void onInterstitialDisplayed(Ad ad) {
                        }

                        public void onInterstitialDismissed(Ad ad) {
                        }

                        public void onError(Ad ad, AdError adError) {
                            Log.e("perimeter", adError.getErrorMessage() + errorSuffix);
                            if (prefs.getBoolean("petroleum", false)) {
                                Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                            }
                        }

                        // The load is not acted on. isPreloaded checks isAdLoaded later.
                        public void onAdLoaded(Ad ad) {
                        }

                        public void onAdClicked(Ad ad) {
                            SharedPreferences.Editor editor = prefs.edit();
                            String date = new Date(System.currentTimeMillis()).toString();
                            String todayKey = "flash" + date.replace(dateSeparator, defaultValue) + lastPlacement;
                            editor.putLong(todayKey, 1L + prefs.getLong(todayKey, 0L));
                            todayKey = "flash" + date.replace(dateSeparator, defaultValue) + prefs.getString("diff", defaultValue);
                            editor.putLong(todayKey, 1L + prefs.getLong(todayKey, 0L));
                            editor.apply();
                            prefs = currentActivity.getSharedPreferences("promised", Context.MODE_PRIVATE);
                        }

                        public void onLoggingImpression(Ad ad) {
                        }
                    });
                    facebookAd.loadAd();
                } else {
                    if (adType.equals(unityId)) {
                        // The id format is the same as in loadAndShow: exactly one '#' separating
                        // game id and placement.
                        String[] parts = adId.split("#");
                        unityGameId = "";
                        unityPlacementId = "";
                        if (parts.length == 2) {
                            unityGameId = parts[0];
                            unityPlacementId = parts[1];
                            UnityAds.initialize(currentActivity, unityGameId, new IUnityAdsListener() {
                                // Readiness is not acted on. isPreloaded asks UnityAds.isReady for
                                // unityPlacementId instead.
                                public void onUnityAdsReady(String placementId) {
                                }

                                public void onUnityAdsStart(String placementId) {
                                }

                                public void onUnityAdsFinish(String placementId, UnityAds.FinishState state) {
                                    SharedPreferences.Editor editor;
                                    String date;
                                    String todayKey;
                                    if (state == UnityAds.FinishState.COMPLETED) {
                                        editor = prefs.edit();
                                        date = new Date(System.currentTimeMillis()).toString();
                                        todayKey = "flash" + date.replace(dateSeparator, defaultValue) + lastPlacement;
                                        editor.putLong(todayKey, 1L + prefs.getLong(todayKey, 0L));
                                        todayKey = "flash" + date.replace(dateSeparator, defaultValue) + prefs.getString("diff", defaultValue);
                                        editor.putLong(todayKey, 1L + prefs.getLong(todayKey, 0L));
                                        editor.apply();
                                        prefs = currentActivity.getSharedPreferences("promised", Context.MODE_PRIVATE);
                                    } else if (state == UnityAds.FinishState.SKIPPED) {
                                        // skipped
                                    } else if (state == UnityAds.FinishState.ERROR) {
                                        editor = prefs.edit();
                                        date = new Date(System.currentTimeMillis()).toString();
                                        todayKey = "flash" + date.replace(dateSeparator, defaultValue) + lastPlacement;
                                        editor.putLong(todayKey, 1L + prefs.getLong(todayKey, 0L));
                                        todayKey = "flash" + date.replace(dateSeparator, defaultValue) + prefs.getString("diff", defaultValue);
                                        editor.putLong(todayKey, 1L + prefs.getLong(todayKey, 0L));
                                        editor.apply();
                                        prefs = currentActivity.getSharedPreferences("promised", Context.MODE_PRIVATE);
                                    }
                                }

                                public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                                    System.out.println(message);
                                    if (prefs.getBoolean("petroleum", false)) {
                                        Toast.makeText(toastContext, message, Toast.LENGTH_LONG).show();
                                    }
                                }
                            }, prefs.getBoolean("petroleum", false));
                            UnityAds.load(unityPlacementId);
                            return;
                        }
                        // An id that does not split into two parts returns here without any
                        // message, unlike loadAndShow, which toasts the "armour" text.
                        return;
                    }
                    // Reached only when adType matches none of the three selectors.
                    if (prefs.getBoolean("petroleum", false)) {
                        Toast.makeText(toastContext, toastContext.getSharedPreferences("promised", Context.MODE_PRIVATE).getString("armour", defaultValue), Toast.LENGTH_LONG).show();
                        return;
                    }
                    return;
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            // Failures are both printed and logged under the "perimeter" tag, then toasted if the
            // flag is on.
            Log.e("perimeter", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("petroleum", false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Returns true only after at least one request in this process, when the caller has the same
     * activity class as the requester, and when the stored, preloaded ad of the active provider
     * reports loaded.
     */
    public static boolean isPreloaded(Activity activity) {
        // currentActivity stays null until the first loadAndShow or preload call.
        if (currentActivity == null) {
            return false;
        }
        if (activity == null) {
            return false;
        }
        prefs = activity.getSharedPreferences("promised", Context.MODE_PRIVATE);
        // Compares class names, not instances, so a new instance of the requesting activity class
        // still passes.
        if (!currentActivity.getLocalClassName().equals(activity.getLocalClassName())) {
            return false;
        }
        try {
            if (adCount == 0) {
                return false;
            }
            if (adType.equals(admobId)) {
                if (admobAdSimple == null) {
                    return false;
                }
                // isLoaded is false while the ad is still loading or after a failed load.
                return admobAdSimple.isLoaded();
            }
            if (adType.equals(facebookId)) {
                if (facebookAd == null) {
                    return false;
                }
                // A Facebook ad destroyed by release stays in the field, so this call is made on
                // that destroyed object.
                return facebookAd.isAdLoaded();
            }
            if (adType.equals(unityId)) {
                // Checks the placement set by preload. The one used by loadAndShow is
                // not checked.
                return UnityAds.isReady(unityPlacementId);
            }
            if (prefs.getBoolean("petroleum", false)) {
                // appContext is set only by showPreloaded, so this toast depends on that
                // method having run first.
                Toast.makeText(appContext, prefs.getString("armour", defaultValue), Toast.LENGTH_LONG).show();
            }
            return false;
        } catch (Exception e) {
            Log.e("perimeter", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("petroleum", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
            return false;
        }
    }

    /**
     * Records an impression for adKey and for the "diff" key, then shows the preloaded ad of the
     * active provider, either now or after faqs returns.
     */
    public static void showPreloaded(Activity activity, long delayMillis, String adKey) {
        prefs = activity.getSharedPreferences("promised", Context.MODE_PRIVATE);
        // Set before the try, so even an early return leaves showLoadedAd pointed at the preload
        // ads.
        fromLoadAndShow = false;
        try {
            activityRef = activity;
            appContext = activity.getApplicationContext();
            // With no earlier request, currentActivity is null and this line throws; the catch
            // logs it and nothing is shown. A class mismatch shows the "material" message when the
            // flag is on.
            if (!currentActivity.getLocalClassName().equals(activityRef.getLocalClassName())) {
                if (prefs.getBoolean("petroleum", false)) {
                    Toast.makeText(appContext, prefs.getString("material", defaultValue), Toast.LENGTH_LONG).show();
                }
                return;
            }

            lastKey = adKey;
            // The impression is written before any show is attempted, so it counts whether or not
            // the ad had loaded or faqs returns RESULT_OK.
            SharedPreferences.Editor editor = prefs.edit();
            String date = new Date(System.currentTimeMillis()).toString();
            String todayKey = "mongolia" + date.replace(dateSeparator, defaultValue) + adKey;
            editor.putLong(todayKey, 1L + prefs.getLong(todayKey, 0L));
            // For example, with adKey "home" and "diff" holding "all", today's "mongolia" counters
            // for both "home" and "all" each rise by one.
            todayKey = "mongolia" + date.replace(dateSeparator, defaultValue) + prefs.getString("diff", defaultValue);
            editor.putLong(todayKey, 1L + prefs.getLong(todayKey, 0L));
            editor.apply();
            prefs = activity.getSharedPreferences("promised", Context.MODE_PRIVATE);

            // A nonzero delay hands control to faqs for a result. The ad is then shown only
            // through handleActivityResult, once the result code equals adRequestCode and the
            // result is RESULT_OK. A zero delay shows the ad at once.
            if (delayMillis != 0L) {
                Intent intent = new Intent(appContext, faqs.class);
                intent.putExtra("movable", delayMillis);
                intent.putExtra("vice", prefs.getString("vice", defaultValue));
                activityRef.startActivityForResult(intent, adRequestCode);
            } else {
                showLoadedAd();
            }
        } catch (Exception e) {
            Log.e("perimeter", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("petroleum", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Used when a loadAndShow load completes. Marks the loadAndShow path so that showLoadedAd shows the
     * ad from loadAndShow, and counts one impression for adKey and one for the "diff" key.
     */
    public static void showLoadedAdForActivity(Activity activity, long delayMillis, String adKey) {
        prefs = activity.getSharedPreferences("promised", Context.MODE_PRIVATE);
        // Set before the try, so showLoadedAd, whether called below or later from
        // handleActivityResult, uses admobAd, facebookInterstitial or unityPlacement.
        fromLoadAndShow = true;
        try {
            lastKey = adKey;
            SharedPreferences.Editor editor = prefs.edit();
            String date = new Date(System.currentTimeMillis()).toString();
            String todayKey = "mongolia" + date.replace(dateSeparator, defaultValue) + adKey;
            editor.putLong(todayKey, 1L + prefs.getLong(todayKey, 0L));
            todayKey = "mongolia" + date.replace(dateSeparator, defaultValue) + prefs.getString("diff", defaultValue);
            editor.putLong(todayKey, 1L + prefs.getLong(todayKey, 0L));
            editor.apply();
            prefs = activity.getSharedPreferences("promised", Context.MODE_PRIVATE);

            if (delayMillis != 0L) {
                // Before faqs starts, "nagaraj" takes the value stored under "incorrect".
                // showLoadedAd overwrites it with the "abdominal" value just before a show.
                prefs.edit().putString("nagaraj", prefs.getString("incorrect", defaultValue)).apply();
                // Uses the activity and context saved by the last loadAndShow, not the activity
                // argument.
                Intent intent = new Intent(toastContext, faqs.class);
                intent.putExtra("movable", delayMillis);
                intent.putExtra("vice", prefs.getString("vice", defaultValue));
                currentActivity.startActivityForResult(intent, adRequestCode);
            } else {
                showLoadedAd();
            }
        } catch (Exception e) {
            // Failures here are only toasted, never printed or logged.
            if (prefs.getBoolean("petroleum", false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * For the active provider, drops the AdMob references or destroys both Facebook ads; Unity has
     * nothing released here. The Facebook fields keep their destroyed objects, and the activity
     * argument serves only as toast context.
     */
    public static void release(Activity activity) {
        try {
            // Without setAdType there is no provider to release.
            if (adType == null) {
                return;
            }
            if (adType.equals(admobId)) {
                if (admobAdSimple != null) {
                    admobAdSimple = null;
                }
                if (admobAd != null) {
                    admobAd = null;
                }
            } else if (adType.equals(facebookId)) {
                if (facebookAd != null) {
                    facebookAd.destroy();
                }
                if (facebookInterstitial != null) {
                    facebookInterstitial.destroy();
                }
            } else if (!adType.equals(unityId) && prefs.getBoolean("petroleum", false)) {
                Toast.makeText(activity, prefs.getString("armour", defaultValue), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Log.e("perimeter", e.getMessage());
            if (prefs.getBoolean("petroleum", false)) {
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Only a RESULT_OK result with adRequestCode triggers a show. showLoadedAd then follows
     * fromLoadAndShow as it stands when the result arrives, which a show call made in between may
     * have changed.
     */
    static void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == adRequestCode && resultCode == Activity.RESULT_OK) {
            showLoadedAd();
        }
    }

    /**
     * Picks which stored ad to show from fromLoadAndShow: loadAndShow ads when it is true, and
     * preload ads when it is false. It relies on prefs, adType and currentActivity
     * left by earlier calls.
     */
    static void showLoadedAd() {
        try {
            // The "abdominal" value is copied into "nagaraj" right before a show call, and only
            // when one is reached. For AdMob and Facebook that requires the chosen ad object to be
            // non-null.
            String pending = prefs.getString("abdominal", defaultValue);
            if (adType.equals(admobId)) {
                if (fromLoadAndShow) {
                    if (admobAd != null) {
                        prefs.edit().putString("nagaraj", pending).apply();
                        // isLoaded is not checked before showing; the stored object is shown as it
                        // is.
                        admobAd.show();
                    }
                } else if (admobAdSimple != null) {
                    prefs.edit().putString("nagaraj", pending).apply();
                    admobAdSimple.show();
                }
            } else if (adType.equals(facebookId)) {
                if (fromLoadAndShow) {
                    if (facebookInterstitial != null) {
                        prefs.edit().putString("nagaraj", pending).apply();
                        facebookInterstitial.show();
                    }
                } else if (facebookAd != null) {
                    prefs.edit().putString("nagaraj", pending).apply();
                    facebookAd.show();
                }
            } else if (adType.equals(unityId)) {
                // Unity keeps no ad object, so the placement string decides: unityPlacement from
                // loadAndShow or unityPlacementId from preload, both shown in currentActivity.
                if (fromLoadAndShow) {
                    prefs.edit().putString("nagaraj", pending).apply();
                    UnityAds.show(currentActivity, unityPlacement);
                } else {
                    prefs.edit().putString("nagaraj", pending).apply();
                    UnityAds.show(currentActivity, unityPlacementId);
                }
            } else if (prefs.getBoolean("petroleum", false)) {
                // Reached only when adType matches no provider. The toast uses appContext, which
                // showPreloaded sets.
                Toast.makeText(appContext, prefs.getString("armour", defaultValue), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Log.e("perimeter", e.getMessage());
            if (prefs.getBoolean("petroleum", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
