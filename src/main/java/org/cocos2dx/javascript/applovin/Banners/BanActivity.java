/*
 * A singleton that holds back banner show and hide requests until the banner is ready: a
 * BannerActivity must have been passed to init, it must have loaded an ad (successLoad), and it
 * must have an ad view. Until then each request schedules a fresh TimerTask on the shared Timer
 * that makes the same call after i_time ms, and then every 500 ms until the banner is ready. Once
 * it is ready, the request goes to BannerActivity.ShowAd or HideAd. Every retry runs on the
 * Timer's single background thread.
 */
package org.cocos2dx.javascript.applovin.Banners;

import java.util.Timer;
import java.util.TimerTask;

public class BanActivity {
    private static final String TAG = "BanActivity";

    /**
     * Stays null until init is called; while it is null, every ShowAd and HideAd call keeps
     * rescheduling itself.
     */
    private BannerActivity banner;

    private static BanActivity mInstance;
    Timer timer = new Timer();

    public static void ShowAd(final int i_time) {
        // getInstance runs first in this condition, so mInstance is non-null when the branch below
        // uses it directly.
        if (BanActivity.getInstance().banner == null || BanActivity.getInstance().banner.successLoad==false || BanActivity.getInstance().banner.adView == null) {
            // A TimerTask can be scheduled only once, so each retry builds a new one. Overwriting
            // the field does not cancel a task already scheduled, so repeated calls before the
            // banner loads each keep their own retry chain.
            mInstance.showTimerTask = new TimerTask() {
                @Override
                public void run() {
                    ShowAd(500);
                }
            };
            mInstance.timer.schedule(mInstance.showTimerTask, i_time);
        }else{
            BanActivity.getInstance().banner.ShowAd();
        }
    }
    public static void HideAd(final int i_time) {
        // Hide requests use the same three readiness checks and retry the same way as ShowAd, in a
        // separate task field.
        if (BanActivity.getInstance().banner == null || BanActivity.getInstance().banner.successLoad==false || BanActivity.getInstance().banner.adView == null) {
            mInstance.hideTimerTask = new TimerTask() {
                @Override
                public void run() {
                    HideAd(500);
                }
            };
            mInstance.timer.schedule(mInstance.hideTimerTask, i_time);
        }else{
            BanActivity.getInstance().banner.HideAd();
        }


    }



    /**
     * These starting values are always replaced by ShowAd or HideAd before anything is scheduled.
     */
    TimerTask showTimerTask = new TimerTask() {
        @Override
        public void run() {
            ShowAd(500);
        }
    };
    TimerTask hideTimerTask = new TimerTask() {
        @Override
        public void run() {
            HideAd(500);
        }
    };

    /**
     * Creates the instance lazily on the first call, without synchronization.
     */
    public static BanActivity getInstance() {
        if (mInstance == null) {
            mInstance = new BanActivity();
        }
        return mInstance;
    }

    public void init(BannerActivity banner) {
        this.banner = banner;

    }

}
