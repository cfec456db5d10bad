/*
 * Looks up single values under the combine_extra object of the settings file that
 * FYCoreConfigManager loaded, reading it again on each call.
 */
package com.brivania.combine.manager;

import com.brivania.core.manager.FYCoreConfigManager;

import org.json.JSONObject;

public class FYCombineConfigManager {

    private static final FYCombineConfigManager sInstance = new FYCombineConfigManager();

    public static FYCombineConfigManager getInstance() {
        return sInstance;
    }

    /**
     * The combine extras of the settings file; null when the key is not there.
     */
    public String getCombineExtra(String key) {
        JSONObject extras = FYCoreConfigManager.getInstance().config.optJSONObject("combine_extra");
        // A missing combine_extra, or one that is not an object, also gives null.
        return extras == null ? null : extras.optString(key, null);
    }
}
