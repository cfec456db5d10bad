/*
 * Reads environment_type from the settings file on each call; a missing key gives empty text,
 * which counts as production.
 */
package com.brivania.core.manager;

public class FYCUrlService {

    private static final FYCUrlService sInstance = new FYCUrlService();

    public static FYCUrlService getInstance() {
        return sInstance;
    }

    /**
     * "dev", "sit", or anything else for production.
     */
    public String getEnvironmentType() {
        return FYCoreConfigManager.getInstance().config.optString("environment_type");
    }
}
