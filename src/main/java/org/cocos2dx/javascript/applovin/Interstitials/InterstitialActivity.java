/*
 * Manages one MAX interstitial for the activity passed to createInterstitialAd and keeps
 * requesting new ads. It reloads at creation, after an ad is hidden, immediately after a display
 * failure, and after a load failure with an exponential delay. Each load is mirrored by an
 * isl_load_request event sent to AppActivity.send_event. Clicks send isl_adclick, impressions go
 * to AppActivity.AdSendEvent, and revenue is reported when an ad is hidden. Showing is not done
 * here; callers use the public interstitialAd field.
 */
package org.cocos2dx.javascript.applovin.Interstitials;

import android.app.Activity;
import android.os.Handler;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

import java.util.concurrent.TimeUnit;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class InterstitialActivity extends Activity implements MaxAdListener {
    private static final String TAG = "InterstitialActivity";
    public MaxInterstitialAd interstitialAd;
    /**
     * Counts consecutive load failures. It sets the backoff delay and is reset only when an ad
     * loads.
     */
    private int retryAttempt;

    public void createInterstitialAd(Activity activity) {
        // The listener is set before the first load, so that load's callbacks arrive here.
        interstitialAd = new MaxInterstitialAd("7233e52a939aa60c", activity);
        interstitialAd.setListener(this);
        // Load the first ad
        interstitialAd.loadAd();
        JSONObject json = new JSONObject();
        try {
            // 发送json对象
            json.put("event", "isl_load_request");
            json.put("data", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppActivity.send_event(json.toString());
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        // Interstitial ad is ready to be shown. interstitialAd.isReady() will now return 'true'
        // Reset retry attempt
        retryAttempt = 0;
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        AppActivity.AdSendEvent(ad);
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        // An ad is shown only once, so a new one is requested as soon as the current one is
        // dismissed.
        interstitialAd.loadAd();
        JSONObject json = new JSONObject();
        try {
            // 发送json对象
            json.put("event", "isl_load_request");
            json.put("data", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppActivity.send_event(json.toString());
        // Revenue is reported once per impression, when the ad is hidden, as for the rewarded ad.
        AppActivity.onAdRevenuePaid(ad);
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        // A click only sends an event; it does not reload or change the retry count.
        JSONObject json = new JSONObject();
        try {
            // 发送json对象
            json.put("event", "isl_adclick");
            json.put("data", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppActivity.send_event(json.toString());
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        // Interstitial ad failed to load
        // Retry with exponentially higher delays up to a maximum delay (in this case 64 seconds)
        retryAttempt++;
        // The delay is 2^min(6, retryAttempt) seconds. The first failure waits 2000 ms, the third
        // 8000 ms, and the tenth is capped at 2^6, which gives 64000 ms.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

        // new Handler() binds to the Looper of the calling thread, so this callback must arrive on
        // a thread that has one. The posted reload runs on that same thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                interstitialAd.loadAd();
                JSONObject json = new JSONObject();
                try {
                    // 发送json对象
                    json.put("event", "isl_load_request");
                    json.put("data", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AppActivity.send_event(json.toString());
            }
        }, delayMillis);
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        // Reloads immediately, with no delay and without changing retryAttempt.
        interstitialAd.loadAd();
        JSONObject json = new JSONObject();
        try {
            // 发送json对象
            json.put("event", "isl_load_request");
            json.put("data", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppActivity.send_event(json.toString());
    }
}
