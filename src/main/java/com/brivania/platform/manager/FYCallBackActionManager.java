/*
 * The game registers one FYLoginCallBack. A later setLoginCallBack replaces it, and setting null
 * stops delivery.
 */
package com.brivania.platform.manager;

import com.brivania.core.utils.FYLog;

/**
 * Hands login outcomes to the login callback that the game gave the SDK.
 */
public class FYCallBackActionManager {

    private static final FYCallBackActionManager sInstance = new FYCallBackActionManager();

    private FYLoginCallBack mLoginCallBack;

    public static FYCallBackActionManager getInstance() {
        return sInstance;
    }

    public void setLoginCallBack(FYLoginCallBack loginCallBack) {
        mLoginCallBack = loginCallBack;
    }

    public void setLoginCancelInfo(String msg) {
        // The message is logged even when no callback is set; in that case it goes nowhere else.
        FYLog.d("FYCallBackActionManager>>setLoginCancelInfo>>msg:" + msg);
        if (mLoginCallBack != null) {
            mLoginCallBack.onLoginCancel(msg);
        }
    }

    public interface FYLoginCallBack {
        void onLoginCancel(String msg);
    }
}
