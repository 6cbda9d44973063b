/*
 * Eager singleton holding the last config object set; readers such as PopupHelper must handle null
 * until the config request has finished.
 */
package com.branemex.mj.util;

import org.json.JSONObject;

/**
 * Holds the "data" of app/getEssentialInformation (startPageImage, callOutImage, aboutUs,
 * servicePhone) in memory; null until loaded.
 */
public class AppConfig {
    private static final AppConfig instance = new AppConfig();
    private JSONObject config;

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return instance;
    }

    public void setConfig(JSONObject config) {
        this.config = config;
    }

    public JSONObject getConfig() {
        return config;
    }
}
