package com.zenbevio.sdk_module_gplay;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.zenbevio.app_module_core.IGameUnity;

/**
 * Wraps one rewarded ad unit. It keeps an ad loading or loaded and replaces it after each show.
 */
public class AdReward {
    private GPlaySdk advert;
    private String AdRewardUnit;
    private volatile RewardedAd adReward;
    /**
     * These flags mirror the load callbacks so IsReady can answer off the main thread without
     * touching the ad object.
     */
    private volatile boolean IsRewardLoading = false;
    private volatile boolean IsRewardLoaded = false;

    public AdReward(GPlaySdk item, String unitID) {
        advert = item;
        AdRewardUnit = unitID;
        adReward = createAndLoadRewardedAd(true);
    }

    /**
     * Without force, a load already in flight is reused instead of starting another. Forced
     * creation always builds a new ad and resets both flags.
     */
    private RewardedAd createAndLoadRewardedAd(boolean isForce) {
        if (IsRewardLoading && !isForce) {
            if (adReward != null) {
                return adReward;
            }
        }
        RewardedAd rewardedAd = new RewardedAd(advert.ctx, AdRewardUnit);
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                IsRewardLoading = false;
                IsRewardLoaded = true;
            }

            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                IsRewardLoading = false;
                IsRewardLoaded = false;
            }
        };
        IsRewardLoading = true;
        IsRewardLoaded = false;
        rewardedAd.loadAd(GPlaySdk.buildRequest(), adLoadCallback);
        return rewardedAd;
    }

    public void Show() {
        // Passing true means a missing ad starts a load while nothing is shown on this call.
        if (IsReady(true)) {
            adReward.show(advert.ctx, new GameRewardCallback(advert, this));
        }
    }

    /**
     * On the main thread this asks the ad directly. Elsewhere it reads IsRewardLoaded and
     * schedules any reload on the UI thread. With isForce, a false result also starts a reload.
     */
    public boolean IsReady(boolean isForce) {
        boolean isReady;

        if (GPlaySdk.isMainThread()) {
            isReady = null != adReward && adReward.isLoaded();
            if (!isReady && isForce) {
                adReward = createAndLoadRewardedAd(false);
            }
            return isReady;
        }
        isReady = null != adReward && IsRewardLoaded;
        if (!isReady && isForce) {
            advert.ctx.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adReward = createAndLoadRewardedAd(false);
                }
            });
        }
        return isReady;
    }

    private static void OnRewardResult(IGameUnity game, boolean isOk) {
        if (isOk) {
            game.OnAdvertRewardOk();
        } else {
            game.OnAdvertRewardClose();
        }
    }

    private static class GameRewardCallback extends RewardedAdCallback {
        private boolean isRewarded = false;
        private AdReward item;
        private GPlaySdk advert;

        GameRewardCallback(GPlaySdk sdk, AdReward reward) {
            advert = sdk;
            item = reward;
        }

        @Override
        public void onUserEarnedReward(RewardItem rewardItem) {
            // Recording the reward here stops the later close from also reporting a plain close.
            isRewarded = true;
            OnRewardResult(advert.game, true);
        }

        @Override
        public void onRewardedAdClosed() {
            super.onRewardedAdClosed();
            if (!isRewarded) {
                OnRewardResult(advert.game, false);
            }
            // A shown ad cannot be reused, so a fresh one is force-loaded on every close.
            item.adReward = item.createAndLoadRewardedAd(true);
        }
    }
}
