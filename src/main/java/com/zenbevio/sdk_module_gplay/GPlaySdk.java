package com.zenbevio.sdk_module_gplay;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.ads.AdvertMTCloud;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.zenbevio.app_module_core.IGameUnity;
import com.zenbevio.app_module_core.ISdkUnity;

/**
 * Google Mobile Ads implementation. The activity given to OnActCreate must implement IGameUnity,
 * or the cast throws.
 */
public class GPlaySdk implements ISdkUnity {
    Activity ctx;
    IGameUnity game;

    private boolean isInterstitialLoadOk = false;
    private boolean isInitOk = false;

    private String AdRewardUnit = GPlayParameter.AdRewardUnitId;
    private String AdBannerUnit = GPlayParameter.AdBannerUnitId;
    private String AdInterstitialUnit = GPlayParameter.AdInterstitialUnitId;

    private Handler handler;
    private ViewGroup bannerParent;
    private FrameLayout bContainer;
    private AdView bannerAd;
    private InterstitialAd interstitialAd;
    private AdReward rewardAd;

    @Override
    public void OnAppCreate(Application app) {
        // OnAppCreate must run before OnActCreate because InitAds posts to this handler. Handler()
        // binds to the current thread's looper.
        handler = new Handler();
    }

    @Override
    public void OnActCreate(Activity act) {
        ctx = act;
        game = (IGameUnity) act;
        AdvertMTCloud.OnActCreate(act);
        AdvertMTCloud.InitConfig(act);

        MobileAds.initialize(ctx, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
            }
        });
        // Ads are created without waiting for the initialization callback.
        InitAds();
    }

    @Override
    public void OnHideSplash() {

    }

    @Override
    public void AdvertBannerShow() {
    }

    @Override
    public void AdvertBannerHide() {
    }

    @Override
    public void AdvertInterstitialShow(String scene) {
        if (null == interstitialAd) {
            return;
        }
        String s = GPlayParameter.InterstitialShowScene(scene);
        if ("".equals(s)) {
            return;
        }
        if (interstitialAd.isLoaded()) {
            // The flag is cleared before showing, so AdvertInterstitialIsReady stays false until
            // the next onAdLoaded. The game is told before show() is called.
            isInterstitialLoadOk = false;
            game.OnAdvertInterstitialOk();
            interstitialAd.show();
        } else {
            // Nothing is shown this time. A load starts for a later request.
            LoadInterstitial();
        }
    }

    @Override
    public boolean AdvertInterstitialIsReady(String key) {
        // Reads only the flag. Unlike the reward path, this never triggers a load.
        return null != interstitialAd && isInterstitialLoadOk;
    }

    @Override
    public void AdvertRewardShow(String key, String subKey) {
        // IsReady(true) starts a load when the ad is not ready, so a no-fill reply is followed by
        // loading.
        if (rewardAd.IsReady(true)) {
            rewardAd.Show();
        } else {
            game.OnAdvertRewardNoFill();
        }
    }

    @Override
    public boolean AdvertRewardIsReady(String key, String subKey) {
        return rewardAd.IsReady(true);
    }

    @Override
    public void AdvertRewardBadgeCheck(String key, String... params) {

    }

    @Override
    public void AnalyzeLog(String category, String action, String label, long value, boolean isNonInteraction) {

    }

    private void InitAds() {
        if (isInitOk) {
            return;
        }
        System.out.println("初始化广告");
        isInitOk = true;
        rewardAd = new AdReward(this, AdRewardUnit);
        // The banner is created 1.5 s later. The container check in initBannerView limits it to
        // one.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initBannerView();
            }
        }, 1500);

        interstitialAd = new InterstitialAd(ctx);
        interstitialAd.setAdUnitId(AdInterstitialUnit);
        LoadInterstitial();
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                isInterstitialLoadOk = true;
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                LoadInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Retries every 5 s for as long as loads keep failing.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LoadInterstitial();
                    }
                }, 5 * 1000);
            }
        });
    }

    private void initBannerView() {
        if (null != bContainer) {
            return;
        }
        bContainer = new FrameLayout(ctx);
        bannerAd = new AdView(ctx);
        bannerAd.setAdSize(AdSize.SMART_BANNER);
        bannerAd.setAdUnitId(AdBannerUnit);
        // With no parent set, the banner sits in an overlay anchored bottom-center across the full
        // width.
        if (null == bannerParent) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            ctx.addContentView(bContainer, params);
            bContainer.addView(bannerAd);
        } else {
            bannerParent.addView(bannerAd);
        }
        bannerAd.loadAd(buildRequest());
    }

    private void LoadInterstitial() {
        // Skipped while a load is in flight, so repeated calls do not stack requests.
        if (!interstitialAd.isLoading()) {
            interstitialAd.loadAd(buildRequest());
        }
    }

    public static AdRequest buildRequest() {
        return new AdRequest.Builder().build();
    }

    public static boolean isMainThread() {
        // True only on the thread that owns the main looper.
        return Looper.getMainLooper() == Looper.myLooper();
    }
}
