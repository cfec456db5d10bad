// Stand-in for the ad platform's event SDK settings (ad services are not rebuilt here).
package com.bytedance.applog;

/**
 * Holds each setting only so toString can print it; nothing in this stub acts on them, whereas the
 * SDK's init applies them.
 */
public class InitConfig {

    private final String mAppId;

    private final String mChannel;

    private int mUriConfig;

    private boolean mImeiEnable;

    private boolean mAutoTrackEnabled;

    private boolean mEnablePlay;

    private boolean mLogEnable;

    public InitConfig(String appId, String channel) {
        mAppId = appId;
        mChannel = channel;
    }

    public void setUriConfig(int uriConfig) {
        mUriConfig = uriConfig;
    }

    public void setImeiEnable(boolean enable) {
        mImeiEnable = enable;
    }

    public void setAutoTrackEnabled(boolean enable) {
        mAutoTrackEnabled = enable;
    }

    public void setEnablePlay(boolean enable) {
        mEnablePlay = enable;
    }

    public void setLogEnable(boolean enable) {
        mLogEnable = enable;
    }

    @Override
    public String toString() {
        return "appId=" + mAppId + " channel=" + mChannel + " uriConfig=" + mUriConfig + " imeiEnable=" + mImeiEnable
                + " autoTrackEnabled=" + mAutoTrackEnabled + " enablePlay=" + mEnablePlay + " logEnable=" + mLogEnable;
    }
}
