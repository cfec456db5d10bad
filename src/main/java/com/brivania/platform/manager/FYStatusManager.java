/*
 * Holds one process-wide flag that records whether the one-tap sign-in service has been set up.
 * The flag starts false and changes only through the setter, so every reader of getInstance() sees
 * the last value written.
 */
package com.brivania.platform.manager;

public class FYStatusManager {

    private static final FYStatusManager sInstance = new FYStatusManager();

    private boolean mInitShanYanStatus;

    public static FYStatusManager getInstance() {
        return sInstance;
    }

    /**
     * Whether the one-tap sign-in service is set up.
     */
    public boolean isInitShanYanStatus() {
        return mInitShanYanStatus;
    }

    public void setInitShanYanStatus(boolean initShanYanStatus) {
        mInitShanYanStatus = initShanYanStatus;
    }
}
