/*
 * Hands out an InitModel built from the settings file on each call, so every caller gets a new
 * object.
 */
package com.brivania.platform.manager;

import com.brivania.core.manager.FYCoreConfigManager;
import com.brivania.platform.model.InitModel;

public class FYModelManager {

    private static final FYModelManager sInstance = new FYModelManager();

    public static FYModelManager getInstance() {
        return sInstance;
    }

    /**
     * The init model comes from the SDK server's init, which is not part of this code: here it is
     * the settings file's init_model.
     */
    public InitModel getOnInitModel() {
        // optJSONObject gives null when init_model is missing or not an object, and that null is
        // passed to InitModel.
        return new InitModel(FYCoreConfigManager.getInstance().config.optJSONObject("init_model"));
    }
}
