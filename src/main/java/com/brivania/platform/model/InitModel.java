/*
 * Reads each field from the init JSON it was built with, at call time, and keeps no copy, so later
 * edits to that object show through. A missing number gives 0 and a missing url gives null, so
 * callers must check the urls before using them.
 */
package com.brivania.platform.model;

import org.json.JSONObject;

/**
 * The SDK server's init answer.
 */
public class InitModel {

    private final JSONObject mJson;

    public InitModel(JSONObject json) {
        mJson = json;
    }

    public int getDefault_login_type() {
        return mJson.optInt("default_login_type");
    }

    public int getEnable_mobile_login_android() {
        return mJson.optInt("enable_mobile_login_android");
    }

    public String getService_url() {
        return mJson.optString("service_url", null);
    }

    public String getPrivacy_url() {
        return mJson.optString("privacy_url", null);
    }
}
