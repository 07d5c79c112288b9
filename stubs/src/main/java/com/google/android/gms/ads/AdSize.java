// Stand-in for the Google Mobile Ads SDK (an ad service, not on Maven Central).
package com.google.android.gms.ads;

public class AdSize {
    /**
     * Unlike the real SMART_BANNER, this size carries no width or height.
     */
    public static final AdSize SMART_BANNER = new AdSize();
}
