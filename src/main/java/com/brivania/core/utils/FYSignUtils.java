/*
 * Builds the request sign from a map of params and an app key, recomputing it on every call.
 */
package com.brivania.core.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class FYSignUtils {

    /**
     * The md5 sign that the pay gateway checks: lowercase hex md5 of the entries in key order,
     * written key=value and joined with &, with the app key appended.
     */
    public static String signV2(Map<String, String> params, String appKey) {
        StringBuilder sb = new StringBuilder();
        // The TreeMap sorts keys by String order, so uppercase keys come before lowercase ones.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        // Example: {b=2, a=1} with key K hashes the text a=1&b=2K; an empty map hashes the key
        // alone.
        sb.append(appKey);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Each byte gives two hex digits, so the result is always 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
