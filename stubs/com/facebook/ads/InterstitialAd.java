// Stand-in for Facebook Audience Network's interstitial ad, an ad service that is not rebuilt
// here: it loads at once with no network, telling its listener on the main thread; show uses the
// loaded ad up and tells the listener it was displayed; with nothing loaded it shows nothing.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
	private InterstitialAdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context, String placementId) {
	}

	public void setAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	/**
	 * Always loads, unlike the real ad, which can report onError.
	 */
	public void loadAd() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					loaded = true;
					listener.onAdLoaded(InterstitialAd.this);
				}
			}
		});
	}

	public boolean isAdLoaded() {
		return loaded;
	}

	public boolean show() {
		if (!loaded) {
			return false;
		}
		loaded = false;
		listener.onInterstitialDisplayed(this);
		return true;
	}

	public void destroy() {
		loaded = false;
		listener = null;
	}
}
