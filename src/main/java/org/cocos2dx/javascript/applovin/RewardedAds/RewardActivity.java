/*
 * A singleton through which the script side reaches the rewarded ad. IsReady reports readiness as
 * the string "true" or "false", ShowAd shows the ad only when it is ready, and showSuccess and
 * showFail send script call strings through AppActivity.setCocosData. init must be given the
 * RewardedActivity first; until then IsReady returns "false" and ShowAd does nothing.
 */
package org.cocos2dx.javascript.applovin.RewardedAds;

import android.util.Log;

import org.cocos2dx.javascript.AppActivity;

public class RewardActivity {
    private static final String TAG = "RewardActivity";

    private RewardedActivity rew;

    private static RewardActivity mInstance;

    public void showFail() {
        Log.d(TAG, "showSuccess1: ");
        // Passes a script expression that calls RewardApplovinjs.showFail() on the script side.
        AppActivity.setCocosData("RewardApplovinjs.showFail()");
        Log.d(TAG, "showSuccess2: ");
    }
    public void showSuccess() {
        Log.d(TAG, "showSuccess1: ");
        AppActivity.setCocosData("RewardApplovinjs.showSuccess()");
        Log.d(TAG, "showSuccess2: ");
    }

    public static String IsReady() {

        // The checks short-circuit in order (holder, ad object, isReady), so a missing object
        // gives "false" rather than failing.
        if (RewardActivity.getInstance().rew != null && RewardActivity.getInstance().rew.rewardedAd!=null&&RewardActivity.getInstance().rew.rewardedAd.isReady()) {
            return "true";
        } else {
            return "false";

        }
    }

    public static void ShowAd(final int i_time) {

        // When the ad is not ready, the request is dropped with no retry, unlike the banner's
        // ShowAd.
        if (RewardActivity.getInstance().rew != null && RewardActivity.getInstance().rew.rewardedAd!=null&&RewardActivity.getInstance().rew.rewardedAd.isReady()) {
            RewardActivity.getInstance().rew.rewardedAd.showAd();
        }
    }

    public static RewardActivity getInstance() {
        if (mInstance == null) {
            mInstance = new RewardActivity();
        }
        return mInstance;
    }

    public void init(RewardedActivity rew) {
        this.rew = rew;

    }


}
