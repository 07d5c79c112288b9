// Stand-in for the Google Mobile Ads SDK (an ad service, not on Maven Central): a shown ad is used
// up and reports closed, as for a user who watched it to the end.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private final Context context;
    private AdListener listener;
    private boolean loading = false;
    private boolean loaded = false;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String unitId) {
        // The stand-in fills every ad unit alike.
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public void loadAd(AdRequest request) {
        loading = true;
        request.load(context, code -> {
            loading = false;
            loaded = AdRequest.ERROR_CODE_SUCCESS == code;
            if (null == listener) {
                return;
            }
            if (loaded) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(code);
            }
        });
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        // Closed is reported inside show() itself. The real SDK reports it later, after the ad
        // opens and the user closes it.
        loaded = false;
        if (null != listener) {
            listener.onAdClosed();
        }
    }
}
