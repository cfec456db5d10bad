/*
 * Singleton whose getServerTime returns milliseconds since the epoch, so moving the device clock
 * moves the result.
 */
package com.brivania.core.utils;

/**
 * No server gives a clock offset here, so the server time is the device clock.
 */
public class FYServerTime {

    private static final FYServerTime sInstance = new FYServerTime();

    public static FYServerTime getInstance() {
        return sInstance;
    }

    public long getServerTime() {
        return System.currentTimeMillis();
    }
}
