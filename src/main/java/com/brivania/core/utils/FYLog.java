/*
 * Writes every SDK message to logcat at debug level under the tag FYSDK.
 */
package com.brivania.core.utils;

import android.util.Log;

public class FYLog {

    public static final String TAG = "FYSDK";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
