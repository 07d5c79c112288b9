/*
 * The contract an ad and analytics sdk fills, shown here by EmptySdk and GPlaySdk. It has hooks
 * for app creation, activity creation and splash hiding, then ad readiness and show calls keyed by
 * place and target, banner show and hide, and one analytics event call.
 */
package com.zenbevio.app_module_core;

import android.app.Activity;
import android.app.Application;

/**
 * The app's ad and analytics sdk, as the bridge and the app see it. An app picks one in its
 * OnAppCreate.
 */
public interface ISdkUnity {
    void OnAppCreate(Application app);

    void OnActCreate(Activity act);

    void OnHideSplash();

    //------------------------------
    boolean AdvertRewardIsReady(String place, String target);

    void AdvertRewardBadgeCheck(String place, String... target);

    void AdvertRewardShow(String place, String target);

    boolean AdvertInterstitialIsReady(String place);

    void AdvertInterstitialShow(String place);

    void AdvertBannerShow();

    void AdvertBannerHide();

    //------------------------------
    void AnalyzeLog(String eventCategory, String eventAction, String eventLabel, long eventValue, boolean isNonInteraction);
}
