/*
 * Turns FYServerTime's milliseconds into a string of whole seconds.
 */
package com.brivania.core.manager;

import com.brivania.core.utils.FYServerTime;

public class FYServerConfigManager {

    private static final FYServerConfigManager sInstance = new FYServerConfigManager();

    public static FYServerConfigManager getInstance() {
        return sInstance;
    }

    /**
     * The server time as a timestamp string, in seconds.
     */
    public String getServerTime() {
        // Integer division drops the milliseconds: 1700000000999 ms gives "1700000000".
        return String.valueOf(FYServerTime.getInstance().getServerTime() / 1000);
    }
}
