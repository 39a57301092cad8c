// Stand-in for Unity Ads, an ad service that is not rebuilt here: load makes a placement ready at
// once with no network, telling every listener given to initialize on the main thread; show uses a
// ready placement up and tells the listeners it started and finished COMPLETED; a placement that
// is not ready gives the listeners an error instead. A listener of the same class as one already
// given replaces it, as a caller that asks again hands in the same listener anew.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UnityAds {
	public enum FinishState {
		ERROR, SKIPPED, COMPLETED
	}

	public enum UnityAdsError {
		SHOW_ERROR
	}

	private static final List<IUnityAdsListener> listeners = new ArrayList<IUnityAdsListener>();
	private static final Set<String> ready = new HashSet<String>();

	public static void initialize(Activity activity, String gameId, IUnityAdsListener listener,
			boolean testMode) {
		for (int i = listeners.size() - 1; i >= 0; i--) {
			if (listeners.get(i).getClass() == listener.getClass()) {
				listeners.remove(i);
			}
		}
		listeners.add(listener);
	}

	public static void load(final String placementId) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				ready.add(placementId);
				for (IUnityAdsListener listener : new ArrayList<IUnityAdsListener>(listeners)) {
					listener.onUnityAdsReady(placementId);
				}
			}
		});
	}

	public static boolean isReady(String placementId) {
		return ready.contains(placementId);
	}

	/**
	 * Listeners hear start and finish inside this call, not later as the real SDK does.
	 */
	public static void show(Activity activity, String placementId) {
		boolean shown = ready.remove(placementId);
		for (IUnityAdsListener listener : new ArrayList<IUnityAdsListener>(listeners)) {
			if (shown) {
				listener.onUnityAdsStart(placementId);
				listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
			} else {
				listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, placementId + " is not ready");
			}
		}
	}
}
