/*
 * Reads device facts: a name-based UUID from ANDROID_ID, taken through FYAPP's Application, and
 * the model and OS release from Build.
 */
package com.brivania.core.utils;

import android.os.Build;
import android.provider.Settings;

import com.brivania.core.base.FYAPP;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class FYDeviceInfo {

    /**
     * Derived from ANDROID_ID, so it is the same id for this device every time.
     */
    public static String getDeviceUUID() {
        String androidId = Settings.Secure.getString(FYAPP.getInstance().getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // nameUUIDFromBytes gives an MD5-based version 3 UUID. A null ANDROID_ID becomes the text
        // null, which still yields one fixed UUID.
        return UUID.nameUUIDFromBytes(String.valueOf(androidId).getBytes(StandardCharsets.UTF_8)).toString();
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }
}
