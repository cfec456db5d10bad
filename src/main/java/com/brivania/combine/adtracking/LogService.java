/*
 * Each builder call returns the same instance, so an entry is built in one chain; report can be
 * called any number of times, each time writing the current state.
 */
package com.brivania.combine.adtracking;

import com.brivania.core.utils.FYLog;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One log entry: init() starts it, eventId, desc and addExtra fill it, report() writes it as one
 * line through FYLog.
 */
public class LogService {

    private String mEventId = "";

    private String mDesc = "";

    /**
     * Insertion order is kept. A repeated key replaces the value at its first position, so a=1,
     * b=2, a=3 holds a=3 then b=2.
     */
    private final Map<String, String> mExtras = new LinkedHashMap<>();

    public static LogService init() {
        return new LogService();
    }

    public LogService eventId(String eventId) {
        mEventId = eventId;
        return this;
    }

    public LogService desc(String desc) {
        mDesc = desc;
        return this;
    }

    public LogService addExtra(String key, String value) {
        mExtras.put(key, value);
        return this;
    }

    public void report() {
        FYLog.d("LogService>>eventId:" + mEventId + ">>desc:" + mDesc + ">>extras:" + new JSONObject(mExtras));
    }
}
