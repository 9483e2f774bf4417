/*
 * Holds one process-wide cached thread pool that creates threads on demand and reuses idle ones.
 */
package com.telvotor.pen.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolUtils {

    private static ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * The pool calls the Thread's run() on one of its own threads, and the Thread object itself is
     * never started.
     */
    public static void execute(Thread thread) {
        executor.execute(thread);
    }

    public static ExecutorService getExecutor() {
        return executor;
    }
}
