package com.zenbevio.sdk_module_gplay;

import com.facebook.ads.AdvertMTCloud;

public class GPlayParameter {
    public static final String AdRewardUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/REWARD_UNIT_ID";
    public static final String AdInterstitialUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/INTERSTITIAL_UNIT_ID";
    public static final String AdBannerUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/BANNER_UNIT_ID";

    /**
     * Maps a requested scene to the one to show an interstitial for, where "" means skip it.
     * HomeResume and Eliminate depend on the cloud flags. Every other scene passes through
     * unchanged.
     */
    public static String InterstitialShowScene(String scene) {
        if ("RePlay".equals(scene)) {
            return "RePlay";
        }
        if ("HomeResume".equals(scene)) {
            return AdvertMTCloud.AdvertCanReFocus() ? scene : "";
        }
        if ("ReviveSkip".equals(scene)) {
            return "ReviveSkip";
        }
        if ("Eliminate".equals(scene)) {
            return AdvertMTCloud.AdvertCanEliminate() ? scene : "";
        }
        if ("GameOver".equals(scene)) {
            return scene;
        }
        return scene;
    }
}
