// Stand-in for the Google Mobile Ads SDK (an ad service, not on Maven Central).
package com.google.android.gms.ads.rewarded;

/**
 * The real RewardItem is an interface giving type and amount; this one has neither.
 */
public class RewardItem {
}
