/*
 * Builds a new GradientDrawable on each call, converting the dp sizes to pixels through the screen
 * density.
 */
package com.brivania.platform.util;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

public class FYPDrawableUtil {

    /**
     * A rounded button background: outlined in the colour, strokeWidth and radius in dp, and
     * filled with a light tint of the colour, so that text in the colour stays readable on it.
     */
    public static GradientDrawable getDrawable(Context context, int strokeWidth, int radius, int color) {
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable drawable = new GradientDrawable();
        // Keeps the colour's RGB and forces the alpha to 0x26 (38 of 255, about 15%), whatever
        // alpha the colour had; for example, 0xFFFF6600 fills as 0x26FF6600.
        drawable.setColor((color & 0x00FFFFFF) | 0x26000000);
        // The stroke is rounded to whole pixels, so 1 dp at density 2.75 gives 3 px; the corner
        // radius stays fractional.
        drawable.setStroke(Math.round(strokeWidth * density), color);
        drawable.setCornerRadius(radius * density);
        return drawable;
    }
}
