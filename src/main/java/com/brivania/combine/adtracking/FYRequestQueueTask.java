/*
 * Holds one request's id, url, form params and listener extra, plus a failure count that only code
 * in this package can raise, since addFailure is package-private.
 */
package com.brivania.combine.adtracking;

import java.util.Map;

/**
 * One request of a FYRequestQueue: its params are POSTed to its url, its extra is kept for the
 * listener.
 */
public class FYRequestQueueTask {

    private final String mTaskId;

    private final String mUrl;

    private final Map<String, String> mParams;

    private final Map<String, String> mExtra;

    private int mFailureTimes;

    public FYRequestQueueTask(String taskId, String url, Map<String, String> params, Map<String, String> extra) {
        mTaskId = taskId;
        mUrl = url;
        // The maps are kept as given, not copied, so later changes the caller makes to them show
        // up in the next send.
        mParams = params;
        mExtra = extra;
    }

    public String getTaskId() {
        return mTaskId;
    }

    public String getUrl() {
        return mUrl;
    }

    public Map<String, String> getParams() {
        return mParams;
    }

    public Map<String, String> getExtra() {
        return mExtra;
    }

    public int getFailureTimes() {
        return mFailureTimes;
    }

    void addFailure() {
        mFailureTimes++;
    }
}
