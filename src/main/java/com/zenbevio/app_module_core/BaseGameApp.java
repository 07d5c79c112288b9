/*
 * Makes the running Application reachable through instance() and gives subclasses the place to set
 * sdk.
 */
package com.zenbevio.app_module_core;

import android.app.Application;

/**
 * The game's Application. A subclass picks its sdk in OnAppCreate.
 */
public abstract class BaseGameApp extends Application {
    private static BaseGameApp app;
    public ISdkUnity sdk;

    public static BaseGameApp instance() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This is assigned before OnAppCreate, so the subclass may already call instance(); before
        // this point instance() gives null.
        app = this;
        OnAppCreate();
    }

    public abstract void OnAppCreate();
}
