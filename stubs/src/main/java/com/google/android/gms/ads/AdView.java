// Stand-in for the Google Mobile Ads SDK (an ad service, not on Maven Central): a plain view where
// the banner would be drawn.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * This is a plain View, while the real AdView is a ViewGroup.
 */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
        // The stand-in draws nothing, so every size is alike.
    }

    public void setAdUnitId(String unitId) {
        // The stand-in fills every ad unit alike.
    }

    public void loadAd(AdRequest request) {
        // Nothing listens to a banner's load: the view stays as it is.
    }
}
