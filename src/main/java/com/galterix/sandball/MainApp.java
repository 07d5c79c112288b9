/*
 * Installs an EmptySdk as the application's sdk and passes app creation to it.
 */
package com.galterix.sandball;

import com.zenbevio.app_module_core.BaseGameApp;

public class MainApp extends BaseGameApp {
    @Override public void OnAppCreate() {
        sdk = new EmptySdk();
        sdk.OnAppCreate(this);
    }
}
