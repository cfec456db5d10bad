/*
 * Each getter reads its key from the settings file on every call and returns the stored text, or
 * empty text when the key is missing.
 */
package com.brivania.platform.config;

import com.brivania.core.manager.FYCoreConfigManager;

/**
 * The platform's display settings, from the settings file.
 */
public class InitConfig {

    private static final InitConfig sInstance = new InitConfig();

    public static InitConfig getInstance() {
        return sInstance;
    }

    /**
     * "1" is portrait.
     */
    public String getmOrientation() {
        // A missing key gives empty text, which is not "1".
        return FYCoreConfigManager.getInstance().config.optString("orientation");
    }

    public String getThemeColor() {
        return FYCoreConfigManager.getInstance().config.optString("theme_color");
    }

    public String getDisplayLogo() {
        return FYCoreConfigManager.getInstance().config.optString("display_logo");
    }
}
