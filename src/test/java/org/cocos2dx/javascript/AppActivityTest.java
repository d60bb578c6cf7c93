package org.cocos2dx.javascript;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.cocos2dx.javascript.applovin.Banners.BanActivity;
import org.cocos2dx.javascript.applovin.Banners.BannerActivity;
import org.cocos2dx.javascript.applovin.RewardedAds.RewardActivity;
import org.cocos2dx.javascript.applovin.RewardedAds.RewardedActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Before
    public void reset() throws Exception {
        AppActivity.hasRemoveAdFlag = 0;
        AppActivity.onGameFlag = 0;
        // Clearing mInstance makes RewardActivity.getInstance build a fresh facade; without it
        // IsReady would report the previous test's ad.
        Field facade = RewardActivity.class.getDeclaredField("mInstance");
        facade.setAccessible(true);
        facade.set(null, null);
    }

    private static AppActivity start() {
        // setup takes the activity through create, start and resume, so onCreate requests all
        // three ads.
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /**
     * idle(0) runs what is already due without moving the clock; a positive value also runs
     * callbacks posted with a delay up to that point.
     */
    private static void idle(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** What the tag logged, in order. */
    private static List<String> log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /**
     * data is raw JSON, so string data comes in quoted: event("ad_show", "\"7233e52a939aa60c\"")
     * gives send_event: {"event":"ad_show","data":"7233e52a939aa60c"}.
     */
    private static String event(String name, String data) {
        return "send_event: {\"event\":\"" + name + "\",\"data\":" + data + "}";
    }

    private static long count(String name) {
        // Only events whose data is the empty string are counted, which is how the load requests
        // are logged.
        return log("AppActivity").stream().filter(event(name, "\"\"")::equals).count();
    }

    private static int banner() {
        return BannerActivity.adStaticView.getVisibility();
    }

    @Test
    public void startLoadsTheThreeAdsAndShowsTheBanner() {
        AppActivity app = start();
        assertEquals(List.of(event("banner_load_request", "\"\""), event("isl_load_request", "\"\""),
                event("rwd_load_request", "\"\""), event("banner_show_success", "\"\"")),
                log("AppActivity").subList(0, 4));
        // The banner must be the first child of the content view, so it was added to the
        // activity's layout.
        assertSame(BannerActivity.adStaticView, ((ViewGroup) app.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals(View.VISIBLE, banner());
    }

    @Test
    public void bannerHidesAndShows() {
        start();
        BanActivity.HideAd(0);
        idle(0);
        assertEquals(View.GONE, banner());
        BanActivity.ShowAd(0);
        idle(0);
        assertEquals(View.VISIBLE, banner());
    }

    @Test
    public void adsOffOrInGameDropShowsAndHideANewBanner() {
        // Set before start, so the banner is hidden as it is created.
        AppActivity.hasRemoveAdFlag = 1;
        start();
        assertEquals(View.GONE, banner());
        BanActivity.ShowAd(0);
        idle(0);
        assertEquals(View.GONE, banner());
        AppActivity.hasRemoveAdFlag = 0;
        AppActivity.onGameFlag = 1;
        BanActivity.ShowAd(0);
        idle(0);
        assertEquals(View.GONE, banner());
        AppActivity.onGameFlag = 0;
        BanActivity.ShowAd(0);
        idle(0);
        assertEquals(View.VISIBLE, banner());
    }

    @Test
    public void bannerShowRequestedBeforeLoadIsRetriedUntilLoaded() throws Exception {
        // create alone, with the flag set so that no show is made at creation.
        AppActivity.onGameFlag = 1;
        Robolectric.buildActivity(AppActivity.class).create();
        AppActivity.onGameFlag = 0;
        BanActivity.ShowAd(0);
        Thread.sleep(200);
        assertEquals(View.GONE, banner());
        // Real sleeps, since the retry comes from another thread on wall-clock time; idle(0) then
        // runs what it posted to the main looper. Thirty rounds allow about 3 s.
        for (int i = 0; i < 30 && banner() != View.VISIBLE; i++) {
            Thread.sleep(100);
            idle(0);
        }
        assertEquals(View.VISIBLE, banner());
    }

    @Test
    public void rewardedShowRewardsTheUserAndReloads() {
        start();
        assertEquals("true", RewardActivity.IsReady());
        RewardActivity.ShowAd(0);
        idle(0);
        List<String> events = log("AppActivity");
        int shown = events.indexOf(event("rwd_show_success", "\"\""));
        // After the show the rewarded ad displays, rewards the user, is reloaded at once and
        // reports revenue 0.01, in that order.
        assertEquals(List.of(event("rwd_show_success", "\"\""), event("rwd_given_success", "\"\""),
                event("rwd_load_request", "\"\""), event("ad_revenue_paid", "0.01")),
                events.subList(shown, shown + 4));
        assertEquals(List.of("evalString: RewardApplovinjs.showSuccess()"), log("Cocos2dxJavascriptJavaBridge"));
        // Ready again because the reload's load callback ran in the same idle.
        assertEquals("true", RewardActivity.IsReady());
    }

    @Test
    public void rewardedIsNotReadyBeforeInitNorWhileUsedUp() {
        assertEquals("false", RewardActivity.IsReady());
        // Before init, ShowAd must do nothing.
        RewardActivity.ShowAd(0);
        start();
        RewardActivity.ShowAd(0);
        assertEquals("false", RewardActivity.IsReady());
        RewardActivity.ShowAd(0);
        idle(0);
        assertEquals(1, count("rwd_show_success"));
    }

    @Test
    public void rewardFailedReachesTheScripts() {
        String failed = "evalString: RewardApplovinjs.showFail()";
        RewardActivity.getInstance().showFail();
        assertEquals(List.of(failed), log("Cocos2dxJavascriptJavaBridge"));
        RewardedActivity rewarded = new RewardedActivity();
        rewarded.createRewardedAd(start());
        rewarded.onAdDisplayFailed(new MaxAd("eb9508d0b99f2af3", 0.01), null);
        assertEquals(List.of(failed, failed), log("Cocos2dxJavascriptJavaBridge"));
    }

    @Test
    public void interstitialShowsReloadsOnCloseAndReportsClicks() {
        AppActivity app = start();
        AppActivity.ShowInterstitialAd(0);
        idle(0);
        List<String> events = log("AppActivity");
        // The interstitial closes inside the same idle, so a reload request follows its
        // impression.
        assertEquals(List.of(event("ad_show", "\"7233e52a939aa60c\""), event("isl_load_request", "\"\""),
                event("ad_revenue_paid", "0.01")), events.subList(events.size() - 3, events.size()));
        app.interstitial.onAdClicked(new MaxAd("7233e52a939aa60c", 0.01));
        events = log("AppActivity");
        assertEquals(event("isl_adclick", "\"\""), events.get(events.size() - 1));
    }

    @Test
    public void shownAdsAndPaidRevenueReachTheEventSink() {
        start();
        List<String> events = log("AppActivity");
        // Indices 4 and 5 follow the four start events: the banner's impression and its 0.001
        // revenue.
        assertEquals(List.of(event("ad_show", "\"301e0bb7a5159ade\""), event("ad_revenue_paid", "0.001")),
                events.subList(4, 6));
    }

    @Test
    public void loadFailuresBackOffAndDisplayFailuresReloadAtOnce() {
        AppActivity app = start();
        assertBackoff(app.interstitial, "isl_load_request");
        RewardedActivity rewarded = new RewardedActivity();
        rewarded.createRewardedAd(app);
        // Lets the new instance's own first load run before its failures are counted.
        idle(0);
        assertBackoff(rewarded, "rwd_load_request");
    }

    /** Failures 1 to 7 reload after 2, 4, 8, 16, 32, 64 and 64 s; a load resets the count. */
    private static void assertBackoff(MaxAdListener ads, String request) {
        // All seven failures land at time zero, so reloads fall due at 2, 4, 8, 16, 32, 64 and 64
        // s; made holds running totals, reaching 7 at 64 s because two fall due together.
        for (int i = 0; i < 7; i++) {
            ads.onAdLoadFailed("id", null);
        }
        long before = count(request);
        long[] seconds = {2, 4, 8, 16, 32, 64};
        long[] made = {1, 2, 3, 4, 5, 7};
        long now = 0;
        long previous = 0;
        for (int i = 0; i < seconds.length; i++) {
            // Stops 1 ms short of each deadline: for i = 1, 4000 - 1 - 2000 = 1999 ms, where the
            // count must still be the previous total.
            idle(seconds[i] * 1000 - 1 - now);
            assertEquals(before + previous, count(request));
            idle(1);
            assertEquals(before + made[i], count(request));
            now = seconds[i] * 1000;
            previous = made[i];
        }
        // The reloads above loaded, resetting the count, so this failure waits 2 s again.
        ads.onAdLoadFailed("id", null);
        idle(1999);
        assertEquals(before + 7, count(request));
        idle(1);
        assertEquals(before + 8, count(request));
        // A display failure reloads synchronously, with no idle.
        ads.onAdDisplayFailed(null, null);
        assertEquals(before + 9, count(request));
    }
}
