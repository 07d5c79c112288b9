// Stand-in for the Google Mobile Ads SDK (an ad service, not on Maven Central). A request is
// filled later on the main looper, never inside the load call, and fails while the device has
// no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.function.IntConsumer;

public class AdRequest {
    public static final int ERROR_CODE_SUCCESS = -1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    private AdRequest() {
    }

    /**
     * The stand-in's loader: answers ERROR_CODE_SUCCESS, or the error code, on the main looper.
     */
    public void load(Context context, IntConsumer result) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        int code = null != network && network.isConnected() ? ERROR_CODE_SUCCESS : ERROR_CODE_NETWORK_ERROR;
        new Handler(Looper.getMainLooper()).post(() -> result.accept(code));
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
