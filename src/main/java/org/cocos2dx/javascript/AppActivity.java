package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.applovin.mediation.MaxAd;

import org.cocos2dx.javascript.applovin.Banners.BanActivity;
import org.cocos2dx.javascript.applovin.Banners.BannerActivity;
import org.cocos2dx.javascript.applovin.Interstitials.InterstitialActivity;
import org.cocos2dx.javascript.applovin.RewardedAds.RewardActivity;
import org.cocos2dx.javascript.applovin.RewardedAds.RewardedActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's launcher activity. It creates the banner, interstitial and rewarded ads, hands them
 * to the static facades, and is the app's event sink and its way into the JS layer.
 */
public class AppActivity extends Activity {
    private static final String TAG = "AppActivity";
    /**
     * When either equals 1, banner show requests are dropped and a banner created then is hidden.
     */
    public static int hasRemoveAdFlag = 0;
    public static int onGameFlag = 0;

    /**
     * Set by onCreate. ChangeBanner needs it set, while ShowInterstitialAd does nothing as long as
     * it is null.
     */
    private static AppActivity app;
    InterstitialActivity interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = this;
        // The startup load requests follow this creation order: banner, then interstitial, then
        // rewarded.
        BannerActivity banner = new BannerActivity();
        banner.createBannerAd(this);
        BanActivity.getInstance().init(banner);
        interstitial = new InterstitialActivity();
        interstitial.createInterstitialAd(this);
        RewardedActivity rewarded = new RewardedActivity();
        rewarded.createRewardedAd(this);
        RewardActivity.getInstance().init(rewarded);
    }

    /**
     * Applies a pending banner visibility change. It is called from BanActivity's Timer thread
     * too, so the view is changed on the UI thread.
     */
    public static void ChangeBanner() {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The flag is cleared on the UI thread before the change is applied, so several
                // queued runs apply one pending change only once.
                if (BannerActivity.IsChange) {
                    BannerActivity.IsChange = false;
                    BannerActivity.adStaticView.setVisibility(BannerActivity.IsNeedShow ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    /**
     * i_time is ignored. If no interstitial is ready, nothing happens.
     */
    public static void ShowInterstitialAd(final int i_time) {
        // Checked in this order so a call before onCreate, or before the ad exists, does nothing
        // instead of dereferencing null.
        if (app != null && app.interstitial.interstitialAd != null && app.interstitial.interstitialAd.isReady()) {
            app.interstitial.interstitialAd.showAd();
        }
    }

    /**
     * The app's event sink: each event is written to the log.
     */
    public static void send_event(String json) {
        Log.d(TAG, "send_event: " + json);
    }

    public static void AdSendEvent(MaxAd ad) {
        JSONObject json = new JSONObject();
        try {
            json.put("event", "ad_show");
            json.put("data", ad.getAdUnitId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send_event(json.toString());
    }

    public static void onAdRevenuePaid(MaxAd ad) {
        JSONObject json = new JSONObject();
        // JSONObject.put throws only for a NaN or infinite number, so this fails only on a
        // non-finite revenue; the event then goes out without data.
        try {
            json.put("event", "ad_revenue_paid");
            json.put("data", ad.getRevenue());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send_event(json.toString());
    }

    /**
     * Runs the script in the Cocos JS runtime.
     */
    public static void setCocosData(String js) {
        Cocos2dxJavascriptJavaBridge.evalString(js);
    }
}
