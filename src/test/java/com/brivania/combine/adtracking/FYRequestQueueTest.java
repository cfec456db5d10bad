/*
 * Checks FYRequestQueue's ordering, duplicate ids, removal and failure counts, with a listener
 * that reorders the queue from inside each finished round. Rounds finish on another thread, so
 * results are collected in a blocking queue and read with a timeout.
 */
package com.brivania.combine.adtracking;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class FYRequestQueueTest {

    /**
     * Nothing listens at the tasks' url, so every round fails; the listener moves the task to the
     * end, or removes "a".
     */
    @Test
    public void roundsFollowTheOrderAndCountFailuresOfTasksLeftInTheQueue() throws Exception {
        String url;
        // The port is bound only to learn a free number and is closed by try-with-resources before
        // use, so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            url = "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
        BlockingQueue<FYRequestQueueTask> rounds = new LinkedBlockingQueue<>();
        // A one-element array lets the listener refer to the queue that is being built in the same
        // statement.
        FYRequestQueue[] queue = new FYRequestQueue[1];
        queue[0] = new FYRequestQueue("test", (success, response, header, task) -> {
            if (task.getTaskId().equals("a")) {
                queue[0].removeTask("a");
            } else {
                queue[0].moveTaskToEnd(task.getTaskId());
            }
            rounds.add(task);
        });
        FYRequestQueueTask a = new FYRequestQueueTask("a", url, new HashMap<>(), new HashMap<>());
        FYRequestQueueTask b = new FYRequestQueueTask("b", url, new HashMap<>(), new HashMap<>());
        queue[0].addTask(a);
        queue[0].addTask(b);
        // A second task with id "a"; the rounds later hand back the first object, so this one does
        // not replace it.
        queue[0].addTask(new FYRequestQueueTask("a", url, new HashMap<>(), new HashMap<>()));
        queue[0].addTask(new FYRequestQueueTask("c", url, new HashMap<>(), new HashMap<>()));
        // After the adds, the order is a, b, c; moving "a" gives b, c, a, and removing "c" leaves
        // b, a.
        queue[0].moveTaskToEnd("a");
        queue[0].removeTask("c");
        // Unknown ids are silently ignored by both removeTask and moveTaskToEnd.
        queue[0].removeTask("missing");
        queue[0].moveTaskToEnd("missing");

        // The two ticks yield three rounds, b, a, b, because the listener moves b back to the end
        // each time.
        queue[0].tick();
        queue[0].tick();
        assertSame(b, rounds.poll(10, TimeUnit.SECONDS));
        assertSame(a, rounds.poll(10, TimeUnit.SECONDS));
        // Read after a's round, b has failed once so far.
        assertEquals(1, b.getFailureTimes());
        assertSame(b, rounds.poll(10, TimeUnit.SECONDS));
        // a failed as well, but the listener removed it inside its round, so its count stays 0.
        assertEquals(0, a.getFailureTimes());
    }
}
