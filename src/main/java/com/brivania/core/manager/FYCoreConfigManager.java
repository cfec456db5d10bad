/*
 * The single instance is built on the first getInstance call and never rebuilt, so the settings
 * are read once per process. A missing or unparsable file leaves an empty config, and every key
 * then reads as empty text.
 */
package com.brivania.core.manager;

import com.brivania.core.base.FYAPP;
import com.brivania.core.utils.FYJSONUtils;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads the settings file from the assets once, after the game has handed over its Application.
 * The other managers read their own keys from {@link #config}.
 */
public class FYCoreConfigManager {

    public static final String CONFIG_FILE = "fy_sdk_config.json";

    private static FYCoreConfigManager sInstance;

    public final JSONObject config;

    public String FY_GAME_APPID;

    public String FY_GAME_CHANNELID;

    public String FY_GAME_COMPANYID;

    public String FY_GAME_APPKEY;

    private FYCoreConfigManager() {
        String json = null;
        // Needs FYAPP.init to have run first, because the Application's assets are opened here.
        try (InputStream is = FYAPP.getInstance().getApplication().getAssets().open(CONFIG_FILE)) {
            json = new String(is.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
        }
        JSONObject object = FYJSONUtils.jsonToJSONObject(json);
        // Falling back to an empty object keeps config non-null, so callers never have to check
        // it.
        config = object == null ? new JSONObject() : object;
        FY_GAME_APPID = config.optString("FY_GAME_APPID");
        FY_GAME_CHANNELID = config.optString("FY_GAME_CHANNELID");
        FY_GAME_COMPANYID = config.optString("FY_GAME_COMPANYID");
        FY_GAME_APPKEY = config.optString("FY_GAME_APPKEY");
    }

    /**
     * Synchronized, so two threads calling at the same moment cannot build two instances.
     */
    public static synchronized FYCoreConfigManager getInstance() {
        if (sInstance == null) {
            sInstance = new FYCoreConfigManager();
        }
        return sInstance;
    }

    public String getDebug() {
        // Unlike the other keys, a missing debug key gives null, not empty text.
        return config.optString("debug", null);
    }
}
