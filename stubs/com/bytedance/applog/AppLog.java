// Stand-in for the ad platform's event SDK (ad services are not rebuilt here): it writes what it
// is given to the log.
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

public class AppLog {

    private static final AppLog sInstance = new AppLog();

    public static AppLog getInstance() {
        return sInstance;
    }

    public static void setEncryptAndCompress(boolean enable) {
        Log.d("AppLog", "setEncryptAndCompress " + enable);
    }

    public static void init(Context context, InitConfig config) {
        Log.d("AppLog", "init context=" + context + " " + config);
    }
}
