/*
 * Builds the app config, starts the app context with it and the shared RuntimeData, then registers
 * a navigator and tells it the app is ready.
 */
package com.bravatro.assemble;

import android.app.Application;

import com.app.model.AppConfig;
import com.app.model.RuntimeData;

import app.navigation.AppNavigator;
import impl.AppContextImpl;

/**
 * The app's Application: it makes the settings, starts the services and the navigator.
 */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppConfig appConfig = new AppConfig();
        // A system property app.server_url, when set, takes the place of the server_url string
        // resource.
        appConfig.serverUrl = System.getProperty("app.server_url", getString(R.string.server_url));
        RuntimeData runtimeData = RuntimeData.getInstance();
        AppContextImpl.getInstance().initApp(this, appConfig, runtimeData);
        AppNavigator navigator = new AppNavigator();
        // The navigator is stored before onAppReady, so code that runs inside onAppReady can reach
        // it through RuntimeData.
        runtimeData.setNavigator(navigator);
        navigator.onAppReady();
    }
}
