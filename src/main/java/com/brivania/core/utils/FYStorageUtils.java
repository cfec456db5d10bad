/*
 * Each instance fetches the fy_storage preferences when it is constructed, which needs FYAPP.init
 * to have run.
 */
package com.brivania.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivania.core.base.FYAPP;

/**
 * Flags kept in the app's SharedPreferences, so that they outlast a restart.
 */
public class FYStorageUtils {

    private final SharedPreferences mPreferences = FYAPP.getInstance().getApplication()
            .getSharedPreferences("fy_storage", Context.MODE_PRIVATE);

    public boolean getBool(String key) {
        // A key that was never set reads as false.
        return mPreferences.getBoolean(key, false);
    }

    public void setBool(String key, boolean value) {
        // apply writes to disk in the background, but a following getBool already sees the new
        // value.
        mPreferences.edit().putBoolean(key, value).apply();
    }
}
