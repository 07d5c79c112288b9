// Stand-in for the Google Mobile Ads SDK (an ad service, not on Maven Central).
package com.google.android.gms.ads.rewarded;

/**
 * This class lacks the real one's opened and failed-to-show callbacks.
 */
public abstract class RewardedAdCallback {
    public abstract void onUserEarnedReward(RewardItem reward);

    public void onRewardedAdClosed() {
    }
}
