// Stand-in for the ad platform's conversion SDK (ad services are not rebuilt here): it writes
// what it is given to the log.
package com.bytedance.ads.convert;

import android.content.Context;
import android.util.Log;

import com.bytedance.applog.AppLog;

public class BDConvert {

    private static final BDConvert sInstance = new BDConvert();

    public static BDConvert getInstance() {
        return sInstance;
    }

    public void init(Context context, AppLog appLog) {
        Log.d("BDConvert", "init context=" + context + " appLog=" + appLog);
    }
}
