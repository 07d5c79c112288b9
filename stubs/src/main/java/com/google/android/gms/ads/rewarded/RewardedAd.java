// Stand-in for the Google Mobile Ads SDK (an ad service, not on Maven Central): a shown ad is used
// up, reports the reward earned and then closed, as for a user who watched it to the end.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class RewardedAd {
    private final Context context;
    private boolean loaded = false;

    public RewardedAd(Context context, String unitId) {
        // The stand-in fills every ad unit alike, so the unit id is not kept.
        this.context = context;
    }

    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        request.load(context, code -> {
            loaded = AdRequest.ERROR_CODE_SUCCESS == code;
            if (loaded) {
                callback.onRewardedAdLoaded();
            } else {
                callback.onRewardedAdFailedToLoad(code);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, RewardedAdCallback callback) {
        if (!loaded) {
            return;
        }
        loaded = false;
        // Both callbacks run inside show() with no opened call. The real SDK calls them later, as
        // the user watches and closes the ad.
        callback.onUserEarnedReward(new RewardItem());
        callback.onRewardedAdClosed();
    }
}
