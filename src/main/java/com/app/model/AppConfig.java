/*
 * Plain holder of the app settings, with defaults for version name and channel.
 */
package com.app.model;

/**
 * The app's settings, made by the Application at start. The server's base URL is a setting: the
 * system property "app.server_url" when set, else the string resource server_url.
 */
public class AppConfig {
    public String buglyId = "";
    public String version_name = "1.0";
    public String channel = "official";
    public boolean debug;
    /**
     * No default here; null until set.
     */
    public String serverUrl;

    public boolean getDebug() {
        return debug;
    }
}
