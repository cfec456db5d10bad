/*
 * All helpers go through FYAPP's Application, so FYAPP.init must have run first. The id helpers
 * differ only in the resource type they pass.
 */
package com.brivania.core.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.brivania.core.base.FYAPP;

/**
 * Resource ids looked up by name in the app's package.
 */
public class FYResUtils {

    public static int getId(String name) {
        return getIdentifier(name, "id");
    }

    public static int getLayoutId(String name) {
        return getIdentifier(name, "layout");
    }

    public static int getDrawableId(String name) {
        return getIdentifier(name, "drawable");
    }

    public static Drawable getDrawableRes(int resId) {
        return FYAPP.getInstance().getApplication().getDrawable(resId);
    }

    private static int getIdentifier(String name, String type) {
        Context context = FYAPP.getInstance().getApplication();
        // getIdentifier returns 0 when no resource of that name and type exists, so callers get 0
        // rather than an exception.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
