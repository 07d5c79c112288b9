package com.facebook.ads;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Process-wide ad policy. All state is static, so every caller shares one config and one HTTP
 * client.
 */
public class AdvertMTCloud {
    private static OkHttpClient okClient = null;
    private static final long TIMEOUT = 12000;
    private static AdvertMTConfig _config = new AdvertMTConfig();
    private static boolean _isInstallFromGP = true;
    private static volatile long _lastConfigLoad = 0;
    /**
     * Minimum gap between config fetches: 10 × 60 × 1000 = 600000 ms, which is ten minutes.
     */
    private static long _loadDuration = 10 * 60 * 1000;
    private static String cfgUrl = "http://config.example:8090/arder/advert/config";

    /**
     * Must run before InitConfig because the request reports the install source computed here. The
     * local defaults enable both options only when the installer is not the Play Store. A later
     * server reply can override them.
     */
    public static void OnActCreate(Context ctx) {
        _isInstallFromGP = isInstallFromGP(ctx, ctx.getPackageName());
        _config.canEliminate = !_isInstallFromGP;
        _config.canReFocus = !_isInstallFromGP;
    }

    /**
     * Any exception counts as not from Play, and so does a null installer name.
     */
    private static boolean isInstallFromGP(Context ctx, String packageName) {
        try {
            String source = ctx.getPackageManager().getInstallerPackageName(packageName);
            return "com.android.vending".equals(source);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The timestamp is set before the request is sent, so calls within ten minutes send nothing,
     * even while a fetch is still in flight. The first call always fetches because _lastConfigLoad
     * starts at 0.
     */
    public static void InitConfig(Context ctx) {
        if (System.currentTimeMillis() - _lastConfigLoad > _loadDuration) {
            _lastConfigLoad = System.currentTimeMillis();
            AdvertConfigGet(ctx);
        }
    }

    public static boolean AdvertCanReFocus() {
        return _config.canReFocus;
    }

    public static boolean AdvertCanEliminate() {
        return _config.canEliminate;
    }

    public static int AdvertEliminateTime() {
        return _config.Eliminate;
    }

    /**
     * The fetch is asynchronous. Config fields change later, on the OkHttp callback thread rather
     * than the caller's thread.
     */
    private static void AdvertConfigGet(Context ctx) {
        if (null == okClient) {
            OkHttpClient.Builder b = new OkHttpClient.Builder();
            b.readTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                    .writeTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                    .connectTimeout(TIMEOUT, TimeUnit.MILLISECONDS);
            okClient = b.build();
        }

        FormBody formBody = new FormBody.Builder()
                .add("package", ctx.getPackageName())
                .add("fromgp", _isInstallFromGP ? "1" : "0")
                .add("chanmt", GetChannel(ctx))
                .build();
        Request request = new Request.Builder().url(cfgUrl).post(formBody).build();
        okClient.newCall(request).enqueue(new Callback() {
            // Example: setting last = now - 600000 + 60000 makes the InitConfig gap reach 600000
            // ms after 60 s.
            @Override
            public void onFailure(Call call, IOException e) {
                // retry one minute later instead of waiting the full load interval
                _lastConfigLoad = System.currentTimeMillis() - _loadDuration + 1*60*1000;
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String result = response.body().string();
                    JSONObject obj = new JSONObject(result);
                    // Missing or mistyped keys keep the current value, so a partial reply changes
                    // only the fields it names.
                    _config.canReFocus = obj.optBoolean("IsReFocus", _config.canReFocus);
                    _config.canEliminate = obj.optBoolean("IsEliminate", _config.canEliminate);
                    _config.Eliminate = obj.optInt("Eliminate", _config.Eliminate);
                    Log.d(AdvertMTCloud.class.getSimpleName(), result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns "" when the meta-data key is absent or when the lookup throws.
     */
    private static String GetChannel(Context ctx) {
        try {
            ApplicationInfo info = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            if (null == info) {
                return "";
            }
            if (info.metaData.containsKey("chanmt")) {
                return String.valueOf(info.metaData.get("chanmt"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private static class AdvertMTConfig {
        /**
         * These are the defaults before any reply. OnActCreate overwrites both flags.
         */
        private volatile boolean canReFocus = false;
        private volatile boolean canEliminate = false;
        private volatile int Eliminate = 90;
    }
}
