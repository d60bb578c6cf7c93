/*
 * Manages the MAX rewarded ad for the activity passed to createRewardedAd and keeps requesting new
 * ads. It reloads at creation, after an ad is hidden, immediately after a display failure, and
 * after a load failure with an exponential delay. Each load sends an rwd_load_request event
 * through AppActivity.send_event. A reward sends rwd_show_success and then rwd_given_success, then
 * notifies the script through RewardActivity.showSuccess; a display failure notifies it through
 * showFail. RewardActivity reads rewardedAd to check readiness and to show the ad.
 */
package org.cocos2dx.javascript.applovin.RewardedAds;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

import java.util.concurrent.TimeUnit;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class RewardedActivity extends Activity implements MaxRewardedAdListener {
    private static final String TAG = "RewardedActivity";
    public MaxRewardedAd rewardedAd;
    /**
     * Counts consecutive load failures for the backoff delay; it is reset only in onAdLoaded.
     */
    private int retryAttempt;


    public void createRewardedAd(Activity activity) {

        Log.d(TAG, "createRewardedAd: this:"+this);
        // getInstance obtains the SDK's rewarded-ad object for this ad unit rather than building a
        // new one; setListener then points its callbacks at this object.
        rewardedAd = MaxRewardedAd.getInstance("eb9508d0b99f2af3", activity);
        rewardedAd.setListener(this);

        // Load the first ad
        rewardedAd.loadAd();
        Log.d(TAG, "createRewardedAd: ------------");
        JSONObject json = new JSONObject();
        try {
            // 发送json对象
            json.put("event", "rwd_load_request");
            json.put("data", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppActivity.send_event(json.toString());
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        Log.d(TAG, "onAdLoaded: ------------");
        // Rewarded ad is ready to be shown. rewardedAd.isReady() will now return 'true'
        // Reset retry attempt
        retryAttempt = 0;
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        // Impressions are forwarded on display; the reward itself is granted separately in
        // onUserRewarded.
        AppActivity.AdSendEvent(ad);
        Log.d(TAG, "onAdDisplayed: ------------");
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        Log.d(TAG, "onAdHidden: ------------");
        // The reload starts before revenue is reported. Until the new ad finishes loading,
        // RewardActivity.IsReady returns "false".
        rewardedAd.loadAd();
        JSONObject json = new JSONObject();
        try {
            // 发送json对象
            json.put("event", "rwd_load_request");
            json.put("data", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppActivity.send_event(json.toString());
        AppActivity.onAdRevenuePaid(ad);
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        Log.d(TAG, "onAdClicked: ------------");
    }

    /**
     * The two events are sent in a fixed order: show success, then reward given. Only after both
     * does the script side learn of the reward through RewardActivity.showSuccess.
     */
    @Override
    public void onUserRewarded(MaxAd ad, MaxReward reward) {
        // Rewarded ad was displayed and user should receive the reward
        // 发送json对象
        JSONObject json1 = new JSONObject();
        try {
            // 发送json对象
            json1.put("event", "rwd_show_success");
            json1.put("data", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppActivity.send_event(json1.toString());
        // 发送json对象
        JSONObject json2 = new JSONObject();
        try {
            // 发送json对象
            json2.put("event", "rwd_given_success");
            json2.put("data", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppActivity.send_event(json2.toString());
        RewardActivity.getInstance().showSuccess();
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        Log.d(TAG, "onAdLoadFailed: ------------");

        // Rewarded ad failed to load
        // Retry with exponentially higher delays up to a maximum delay (in this case 64 seconds)
        retryAttempt++;
        // Uses the same backoff as the interstitial: 2^min(6, retryAttempt) seconds. For example,
        // retryAttempt 2 gives 4000 ms, and any value of 6 or more gives 64000 ms.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

        // The Handler is bound to the calling thread's Looper, and the delayed reload and its
        // event run on that thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rewardedAd.loadAd();
                JSONObject json = new JSONObject();
                try {
                    // 发送json对象
                    json.put("event", "rwd_load_request");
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
        Log.d(TAG, "onAdDisplayFailed: ------------");
        // Reloads immediately without backoff, and tells the script side through showFail.
        rewardedAd.loadAd();
        JSONObject json = new JSONObject();
        try {
            // 发送json对象
            json.put("event", "rwd_load_request");
            json.put("data", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppActivity.send_event(json.toString());
        RewardActivity.getInstance().showFail();
    }
}
