package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

/**
 * Stand-in for the AppLovin MAX SDK's interstitial, as a plain ad network that always fills:
 * callbacks are posted to the main looper. A load makes it ready; a show uses the ad up, displays
 * it, and the user closes it.
 */
public class MaxInterstitialAd {
    protected final String adUnitId;
    protected MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    /**
     * A load here always succeeds and never calls onAdLoadFailed, unlike the SDK.
     */
    public void loadAd() {
        post(() -> {
            ready = true;
            listener.onAdLoaded(new MaxAd(adUnitId, 0.01));
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (!ready) {
            return;
        }
        ready = false;
        MaxAd ad = new MaxAd(adUnitId, 0.01);
        post(() -> {
            listener.onAdDisplayed(ad);
            onShown(ad);
            listener.onAdHidden(ad);
        });
    }

    /** What happens between the display and the close; nothing for an interstitial. */
    protected void onShown(MaxAd ad) {
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
