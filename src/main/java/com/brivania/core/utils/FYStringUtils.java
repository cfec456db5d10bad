/*
 * Small string helpers for null checks and random ids.
 */
package com.brivania.core.utils;

import java.util.UUID;

public class FYStringUtils {

    public static boolean isEmpty(String str) {
        // Whitespace-only text such as " " is not empty here.
        return str == null || str.length() == 0;
    }

    /**
     * null gives "", anything else is returned as it is.
     */
    public static String clearNull(String str) {
        return str == null ? "" : str;
    }

    public static String getRandomUUID() {
        return UUID.randomUUID().toString();
    }
}
