package com.zenbevio.app_module_core;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/**
 * Static entry points for the game side. OnActCreate must run first, because every method
 * dereferences ctx or sdk.
 */
public class MuTaoBridge {
    public static final String TAG = MuTaoBridge.class.getSimpleName();
    private static BaseGameAct ctx;
    private static ISdkUnity sdk;

    public static void InitSdk() {
        Log.d(TAG, "InitSdk");
    }

    public static void OnActCreate(BaseGameAct act, ISdkUnity item) {
        ctx = act;
        sdk = item;
    }
    //=============================================================BANNER

    public static void AdvertBannerShow() {
        Log.d(TAG, "AdvertBannerShow");
        // Show calls hop to the UI thread. Hide, readiness queries, analytics and social calls run
        // on the caller's thread.
        ctx.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdk.AdvertBannerShow();
            }
        });
    }

    public static void AdvertBannerHide() {
        Log.d(TAG, "AdvertBannerHide");
        // Unlike AdvertBannerShow, this runs on the calling thread.
        sdk.AdvertBannerHide();
    }

    //=============================================================INTERSTITIAL
    public static void AdvertInterstitialShow(final String scenePortal) {
        Log.d(TAG, "AdvertInterstitialShow " + scenePortal);
        ctx.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdk.AdvertInterstitialShow(scenePortal);
            }
        });
    }

    public static boolean AdvertInterstitialIsReady(String scenePortal) {
        Log.d(TAG, "AdvertInterstitialIsReady " + scenePortal);
        // Runs on the calling thread, so the sdk implementation has to handle being called from
        // any thread.
        return sdk.AdvertInterstitialIsReady(scenePortal);
    }

    //=============================================================REWARD
    public static void AdvertRewardShow(final String scenePortal, final String subPortal) {
        Log.d(TAG, "AdvertRewardShow " + scenePortal);
        ctx.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdk.AdvertRewardShow(scenePortal, subPortal);
            }
        });
    }

    public static boolean AdvertRewardIsReady(String scenePortal) {
        // The single-argument form uses the scene as its own sub-portal.
        return AdvertRewardIsReady(scenePortal, scenePortal);
    }

    public static boolean AdvertRewardIsReady(String scenePortal, String subPortal) {
        Log.d(TAG, "AdvertRewardIsReady " + scenePortal);
        return sdk.AdvertRewardIsReady(scenePortal, subPortal);
    }

    public static void AdvertRewardBadgeCheck(String scenePortal, String... subPortals) {
        Log.d(TAG, "AdvertRewardBadgeCheck " + scenePortal);
        sdk.AdvertRewardBadgeCheck(scenePortal, subPortals);
    }

    //=============================================================APP
    public static void AppGameExit() {
        Log.d(TAG, "AppGameExit");
        // Exit and the social and pay calls go to the activity, not to the ad sdk.
        ctx.ExitGame();
    }

    public static void AppSplashClose() {
        Log.d(TAG, "AppSplashClose");
        sdk.OnHideSplash();
    }

    /**
     * Opens the store listing through the market: scheme. If no app handles that scheme,
     * startActivity throws and the https listing is opened instead. That second call is not
     * guarded.
     */
    public static void AppStar() {
        Log.d(TAG, "AppStar");
        ctx.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String packageName = BaseGameApp.instance().getPackageName();
                try {
                    ctx.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + packageName)));
                } catch (Exception anfe) {
                    ctx.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
            }
        });
    }

    /**
     * title becomes only the chooser caption. Only content goes into the shared text.
     */
    public static void AppShare(final String title, final String content) {
        Log.d(TAG, "AppShare " + content);
        ctx.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, content);
                intent.setType("text/plain");
                ctx.startActivity(Intent.createChooser(intent, title));
            }
        });
    }

    //===============================================================ANALYSIS
    public static void AnalysisLog(String category, String action, String label, long value) {
        // Defaults isPass to false.
        AnalysisLog(category, action, label, value, false);
    }

    public static void AnalysisLog(String category, String action, String label, long value, boolean isPass) {
        Log.d(TAG, "AnalysisLog category:" + category + " action:"
                + action + " label:" + label + " value:" + value + " isPass:" + isPass);
        sdk.AnalyzeLog(category, action, label, value, isPass);
    }


    //=============================================================SOCIAL

    public static void SocialRankUpload(String key, int value) {
        Log.d(TAG, "SocialRankUpload");
        ctx.SocialRankUpload(key, value);
    }

    public static boolean SocialRankOpen(String key) {
        Log.d(TAG, "SocialRankOpen");
        return ctx.SocialRankOpen(key);
    }

    public static void SocialAchieveUpload(String key, int progress) {
        Log.d(TAG, "SocialAchieveUpload");
        ctx.SocialAchieveUpload(key, progress);
    }

    public static boolean SocialAchieveOpen(String key) {
        Log.d(TAG, "SocialAchieveOpen");
        return ctx.SocialAchieveOpen(key);
    }

    //=============================================================PAY
    public static boolean PayBuyItem(String itemKey) {
        Log.d(TAG, "PayBuyItem");
        return ctx.PayBuyItem(itemKey);
    }

    public static boolean PayRestore(String itemKey) {
        Log.d(TAG, "PayRestore");
        return ctx.PayRestore(itemKey);
    }

    //=============================================================Opera

    public static void OnResumeFromHome() {
        // Each callback below forwards a fixed message name to the game with a null payload.
        // Renaming a string changes the message the game receives.
        Log.d(TAG, "OnResumeFromHome");
        ctx.SendMsgToUnity("OnAppResumeFromHome", null);
    }

    public static void OnAdvertRewardOk() {
        Log.d(TAG, "OnAdvertRewardOk");
        ctx.SendMsgToUnity("OnAdvertRewardOk", null);
    }

    public static void OnAdvertRewardClose() {
        Log.d(TAG, "OnAdvertRewardClose");
        ctx.SendMsgToUnity("OnAdvertRewardClose", null);
    }

    public static void OnAdvertRewardNoFill() {
        Log.d(TAG, "OnAdvertRewardNoFill");
        ctx.SendMsgToUnity("OnAdvertRewardNoFill", null);
    }

    public static void OnAdvertInterstitialOk() {
        Log.d(TAG, "OnAdvertInterstitialOk");
        ctx.SendMsgToUnity("OnAdvertInterstitialOk", null);
    }
}
