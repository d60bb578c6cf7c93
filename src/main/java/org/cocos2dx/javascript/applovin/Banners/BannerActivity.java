/*
 * Creates a MAX banner view inside the host activity's content area and registers this object as
 * its ad, revenue and request listener. Load requests and load success are reported to
 * AppActivity.send_event as JSON strings of the form {"event": ..., "data": ""}. ShowAd and HideAd
 * do not touch the view: they set the static IsNeedShow and IsChange flags and call
 * AppActivity.ChangeBanner. BanActivity polls adView and successLoad to decide when to forward
 * requests here.
 */
package org.cocos2dx.javascript.applovin.Banners;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRequestListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerActivity extends Activity implements MaxAdViewAdListener, MaxAdRevenueListener, MaxAdRequestListener {
    private static final String TAG = "BannerActivity";
    public MaxAdView adView = null;
    /**
     * Both flags are static, so they are shared across instances; ShowAd and HideAd set IsChange
     * to true on every call.
     */
    public static boolean IsChange = false;
    public static boolean IsNeedShow = true;
    /**
     * Becomes true in onAdLoaded, and none of the code here sets it back to false, not even a
     * failed reload.
     */
    public Boolean successLoad = false;
    /**
     * Hiding is unconditional; unlike ShowAd, it is not blocked by the remove-ads or game flags.
     */
    public void HideAd() {
        IsNeedShow = false;
        BannerActivity.IsChange = true;
        AppActivity.ChangeBanner();
    }
    public void ShowAd() {
        Log.d(TAG, "**********---->03-20 1BannerActivity  ShowAd: 1  hasRemoveAdFlag="+AppActivity.hasRemoveAdFlag);
        // If either flag equals 1, the method returns before any flag changes. For example, with
        // onGameFlag at 1 after a HideAd, IsNeedShow stays false and the hide remains recorded.
        if (AppActivity.hasRemoveAdFlag == 1) {
            return;
        }
        if(AppActivity.onGameFlag==1){
            return;
        }
        IsNeedShow = true;
        BannerActivity.IsChange = true;
        AppActivity.ChangeBanner();
    }

    //------------------------------------------------------------------------------------------


    public static MaxAdView adStaticView = null;

    /**
     * 创建Banner广告
     */
    public void createBannerAd(Activity activity) {

        Log.d(TAG, "createBannerAd: ");
        // The listeners are attached before loadAd, so the callbacks from this first load reach
        // this object.
        adView = new MaxAdView("301e0bb7a5159ade", activity);
        /* Listeners */
        adView.setListener(this);
        adView.setRevenueListener(this);
        adView.setRequestListener(this);
        ViewGroup rootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        rootView.addView(adView);
        // The layout parameters are set after the view is added to the content root. They give
        // full width and a height of 30*3 = 90 pixels; the third argument is the gravity.
        adView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                30*3
                ,
                -29));
        adView.loadAd();
        // A static handle to the most recently created view.
        adStaticView = adView;
        JSONObject json = new JSONObject();
        try {
            // 发送json对象
            json.put("event", "banner_load_request");
            json.put("data", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppActivity.send_event(json.toString());

        // When a game or the remove-ads flag is active at creation time, a hide is recorded at
        // once, so the banner that is still loading is not requested to show.
        if(AppActivity.onGameFlag==1||AppActivity.hasRemoveAdFlag==1){
            HideAd();
        }

    }

    @Override
    public void finishActivity(int requestCode) {
        super.finishActivity(requestCode);
    }


    @Override
    public void onAdLoaded(MaxAd ad) {
        // This is the readiness signal BanActivity waits for. Although the event below is named
        // banner_show_success, it is sent when the ad loads.
        successLoad = true;
        JSONObject json = new JSONObject();
        try {
            // 发送json对象
            json.put("event", "banner_show_success");
            json.put("data", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppActivity.send_event(json.toString());
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        // Each banner impression is passed to AppActivity.AdSendEvent.
        AppActivity.AdSendEvent(ad);
    }

    @Override
    public void onAdHidden(MaxAd ad) {

    }

    @Override
    public void onAdClicked(MaxAd ad) {

    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {

    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {

    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        // For banners, revenue is forwarded when the SDK reports it, not when an ad is hidden.
        AppActivity.onAdRevenuePaid(ad);
    }

    /**
     * MaxAdViewAdListener unused method
     *
     * @param ad
     */
    @Override
    public void onAdExpanded(MaxAd ad) {

    }

    /**
     * MaxAdViewAdListener unused method
     *
     * @param ad
     */
    @Override
    public void onAdCollapsed(MaxAd ad) {

    }

    @Override
    public void onAdRequestStarted(String adUnitId) {

    }
}
