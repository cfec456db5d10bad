/*
 * Converts between text, maps and org.json objects without throwing on bad input.
 */
package com.brivania.core.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class FYJSONUtils {

    /**
     * The object, or null for null or for text that is no JSON object.
     */
    public static JSONObject jsonToJSONObject(String json) {
        if (json == null) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }

    public static String mapToJSON(Map map) {
        // A null map gives "{}", the same text as an empty map.
        return map == null ? "{}" : new JSONObject(map).toString();
    }
}
