/*
 * Implements every ISdkUnity hook as a no-op: lifecycle, advert and analytics calls do nothing,
 * and both advert readiness checks return false, so any code asking this SDK for an advert is told
 * none is ready.
 */
package com.galterix.sandball;

import android.app.Activity;
import android.app.Application;

import com.zenbevio.app_module_core.ISdkUnity;

@SuppressWarnings({"unused","UnusedParameters"})
//класс интеграции стандартного модуля
public class EmptySdk implements ISdkUnity {
    @Override public void OnAppCreate(Application act){ }
    @Override public void OnActCreate(Activity act){ }
    @Override public void OnHideSplash(){ }
    //------------------------------
    @Override public boolean AdvertRewardIsReady(String place, String target){return false;}
    @Override public void AdvertRewardBadgeCheck(String place, String ...target){}
    @Override public void AdvertRewardShow(String place, String target){}
    // Returns false for every place, as with the rewarded check above.
    @Override public boolean AdvertInterstitialIsReady(String place){return false;}
    @Override public void AdvertInterstitialShow(String place){}
    @Override public void AdvertBannerShow(){}
    @Override public void AdvertBannerHide(){}
    //------------------------------
    @Override public void AnalyzeLog(String eventCategory, String eventAction, String eventLabel, long eventValue, boolean isNonInteraction){}
}
