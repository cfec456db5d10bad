// Stand-in for the Douyin game SDK's host (ad services are not rebuilt here): it writes what it is
// given to the log and answers as the real one does once set up.
package com.bytedance.ttgame.tob.common.host.api;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.bytedance.ttgame.tob.common.host.api.callback.InitCallback;
import com.bytedance.ttgame.tob.common.host.api.config.InitConfig;
import com.bytedance.ttgame.tob.optional.datalink.api.DataLinkReportService;

public class GBCommonSDK {

    public static void onCreate(Application application) {
        Log.d("GBCommonSDK", "onCreate application=" + application);
    }

    public static void setGameActivity(Activity activity) {
        Log.d("GBCommonSDK", "setGameActivity activity=" + activity);
    }

    public static void init(Activity activity, InitCallback callback, InitConfig config) {
        Log.d("GBCommonSDK", "init activity=" + activity + " packageChannel=" + config.getPackageChannel());
        callback.onSuccess();
    }

    public static <T> T getService(Class<T> type) {
        Object service = DataLinkReportService.getInstance();
        return type.isInstance(service) ? type.cast(service) : null;
    }
}
