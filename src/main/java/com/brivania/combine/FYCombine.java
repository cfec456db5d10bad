/*
 * Single entry point of the combine module. It reports VERSION, reads channel_template_code from
 * the settings file through FYCoreConfigManager, and hands out one ad-tracking plug-in. That
 * plug-in is a FYCombineADTrackingContainer made on the first getADTracking call and returned by
 * every later call. Its interface takes login, register, pay and custom events as maps, along with
 * the activity lifecycle and Application callbacks that the game forwards to it.
 */
package com.brivania.combine;

import android.content.Context;
import android.content.Intent;

import com.brivania.combine.adtracking.FYCombineADTrackingContainer;
import com.brivania.core.manager.FYCoreConfigManager;

import java.util.Map;

public class FYCombine {

    public static final String VERSION = "1.0.0";

    private static final FYCombine sInstance = new FYCombine();

    private FYCombineADTrackingProtocol mADTracking;

    public static FYCombine getInstance() {
        return sInstance;
    }

    public String version() {
        return VERSION;
    }

    public String getChannelTemplateCode() {
        // Gives empty text when the settings file has no such key, because optString falls back to
        // an empty string.
        return FYCoreConfigManager.getInstance().config.optString("channel_template_code");
    }

    /**
     * The ad-tracking plug-in, created on the first call: the game hands FYAPP its Application
     * before it asks for it.
     */
    public synchronized FYCombineADTrackingProtocol getADTracking() {
        // The method is synchronized, so two threads asking at once still share one container.
        if (mADTracking == null) {
            mADTracking = new FYCombineADTrackingContainer();
        }
        return mADTracking;
    }

    public interface FYCombineADTrackingProtocol {

        void doInit();

        void doLogin(Map map);

        void doRegist(Map map);

        void doPay(Map map);

        void doADTrackingReport(String event, Map map);

        String getADTrackingData();

        void onCreate();

        void onStart();

        void onRestart();

        void onResumed();

        void onPaused();

        void onStop();

        void onDestroy();

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void onNewIntent(Intent data);

        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

        void doApplicationAttachBaseContext(Context base);

        void doApplicationOnCreate();
    }
}
