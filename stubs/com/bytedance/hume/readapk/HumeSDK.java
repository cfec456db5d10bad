// Stand-in for the ad platform's APK reader (ad services are not rebuilt here). The real one reads
// the channel and version that the ad platform's packaging writes into the APK; here they are
// null until a run or a test sets them.
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {

    public static String channel;

    public static String version;

    /**
     * This stub ignores the context, unlike the real reader.
     */
    public static String getChannel(Context context) {
        return channel;
    }

    public static String getVersion() {
        return version;
    }
}
