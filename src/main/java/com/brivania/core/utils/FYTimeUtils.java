/*
 * Formats a millisecond timestamp with the device's default locale and time zone. A new formatter
 * is made per call, so no formatter is shared across threads.
 */
package com.brivania.core.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FYTimeUtils {

    public static String formatTimePlus(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
