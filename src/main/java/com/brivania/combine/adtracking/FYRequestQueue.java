/*
 * Callers drive the queue by adding tasks and calling tick. Each round ends by scheduling another
 * tick, so one tick keeps rounds going until the list is empty. The listener decides each task's
 * fate: removeTask drops it, moveTaskToEnd lets the next task go first, and leaving it in place
 * sends it again. All access to the task list and the running flag is guarded by the queue's own
 * lock.
 */
package com.brivania.combine.adtracking;

import com.brivania.core.utils.FYLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Tasks in order, sent one a round off the main thread: the first task's params are POSTed, the
 * listener gets the outcome, and a task that the listener leaves in the queue counts one failure.
 * While tasks remain, the next round starts after a pause.
 */
public class FYRequestQueue {

    public static final long ROUND_PAUSE_SECONDS = 3;

    private final String mName;

    private final FYRequestQueueListener mListener;

    private final List<FYRequestQueueTask> mTasks = new ArrayList<>();

    private final ScheduledExecutorService mExecutor;

    /**
     * True from the moment tick hands a task to the executor until that round's finally block, so
     * at most one request is in flight.
     */
    private boolean mRunning;

    public FYRequestQueue(String name, FYRequestQueueListener listener) {
        mName = name;
        mListener = listener;
        mExecutor = Executors.newSingleThreadScheduledExecutor(runnable -> {
            Thread thread = new Thread(runnable, "FYRequestQueue-" + name);
            thread.setDaemon(true);
            return thread;
        });
    }

    /**
     * An id that is already queued is not added twice.
     */
    public synchronized void addTask(FYRequestQueueTask task) {
        // Matching is by task id only, so a second task with the same id but other params is
        // dropped, not merged.
        if (findTask(task.getTaskId()) == null) {
            mTasks.add(task);
        }
    }

    public synchronized void removeTask(String taskId) {
        // An unknown id finds null, and removing null leaves the list unchanged.
        mTasks.remove(findTask(taskId));
    }

    public synchronized void moveTaskToEnd(String taskId) {
        FYRequestQueueTask task = findTask(taskId);
        if (task != null) {
            mTasks.remove(task);
            mTasks.add(task);
        }
    }

    /**
     * Starts a round unless one is running or nothing is queued.
     */
    public synchronized void tick() {
        if (mRunning || mTasks.isEmpty()) {
            return;
        }
        mRunning = true;
        // The head task is captured now, so the round still sends it even if it is removed before
        // the request goes out.
        FYRequestQueueTask task = mTasks.get(0);
        mExecutor.execute(() -> round(task));
    }

    private void round(FYRequestQueueTask task) {
        boolean success = false;
        String response = "";
        Map header = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(task.getUrl()).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream os = connection.getOutputStream()) {
                os.write(formEncode(task.getParams()).getBytes(StandardCharsets.UTF_8));
            }
            // Only status 200 counts as success; any other code, even another 2xx, leaves response
            // empty. The headers stay null when an IOException comes before they are read, so the
            // listener must accept a null map.
            success = connection.getResponseCode() == HttpURLConnection.HTTP_OK;
            header = connection.getHeaderFields();
            if (success) {
                try (InputStream is = connection.getInputStream()) {
                    response = new String(is.readAllBytes(), StandardCharsets.UTF_8);
                }
            }
            connection.disconnect();
        } catch (IOException e) {
            FYLog.d("FYRequestQueue>>" + mName + ">>taskId:" + task.getTaskId() + ">>error:" + e);
        }
        FYLog.d("FYRequestQueue>>" + mName + ">>taskId:" + task.getTaskId() + ">>success:" + success + ">>response:" + response);
        try {
            // The listener runs on the queue's thread, not the caller's, and the lock is not held
            // here, so it may call removeTask or moveTaskToEnd.
            mListener.response(success, response, header, task);
        } finally {
            synchronized (this) {
                // Example: with [A, B] queued, the listener moves A to the end after a failed
                // send; A is still listed, so its count goes from 0 to 1, and B is sent 3 seconds
                // later.
                if (mTasks.contains(task)) {
                    task.addFailure();
                }
                mRunning = false;
                if (!mTasks.isEmpty()) {
                    // The next tick runs on the same thread after the pause, and it also picks up
                    // tasks added while this round ran.
                    mExecutor.schedule(this::tick, ROUND_PAUSE_SECONDS, TimeUnit.SECONDS);
                }
            }
        }
    }

    private synchronized FYRequestQueueTask findTask(String taskId) {
        for (FYRequestQueueTask task : mTasks) {
            if (task.getTaskId().equals(taskId)) {
                return task;
            }
        }
        return null;
    }

    /**
     * Keys and values are URL-encoded as UTF-8 and joined as key=value with &, in the map's
     * iteration order; a null value is sent as the text null. Example: {a="1 2", b="x"} gives
     * a=1+2&b=x.
     */
    private static String formEncode(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8))
                    .append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), StandardCharsets.UTF_8));
        }
        return sb.toString();
    }

    public interface FYRequestQueueListener {
        void response(boolean success, String response, Map header, FYRequestQueueTask task);
    }
}
