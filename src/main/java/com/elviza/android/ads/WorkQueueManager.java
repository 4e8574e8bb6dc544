/*
 * Runs submitted tasks on a thread pool that is created lazily on the first submission and torn
 * down when a stop is requested while nothing is waiting. submitEvent builds a ThreadPoolExecutor
 * backed by a bounded queue and stores both in fields. stopIfQueueEmpty shuts the pool down and
 * nulls both fields, so the next submission builds a fresh pool. Both methods synchronize on the
 * single instance, so the executor and queue fields always change together.
 */
package com.elviza.android.ads;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The Event Queue Manager
 */
class WorkQueueManager {
    private static final String TAG = "EventQueueManager";

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * CPU count minus one, clamped to the range 2 to 4: 8 CPUs give 4, and 2 CPUs give 1, which is
     * raised to 2.
     */
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    /**
     * With 4 CPUs this is 4 * 2 + 1 = 9 threads.
     */
    private static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;
    private static final int KEEP_ALIVE_SECONDS = 30;
    private static final int QUEUE_CAPACITY = 128;
    private static WorkQueueManager INSTANCE = new WorkQueueManager();

    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger threadCounter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            // The counter is never reset, so threads in a recreated pool keep numbering from where
            // the previous pool stopped.
            return new Thread(runnable, "AsyncTask #" + threadCounter.getAndIncrement());
        }
    };

    private BlockingQueue<Runnable> queue;
    private ExecutorService executor = null;

    private WorkQueueManager() {
        this.queue = null;
    }

    public static WorkQueueManager getInstance() {
        return INSTANCE;
    }

    synchronized void stopIfQueueEmpty() {
        if (queue == null) {
            return;
        }
        ChocolateLogger.d(TAG, "Removed Event Size : " + queue.size());
        // Only tasks still waiting are counted; shutdown lets running and queued tasks finish but
        // accepts no new ones.
        if (queue.isEmpty()) {
            if (executor != null) {
                executor.shutdown();
            }
            executor = null;
            queue = null;
            ChocolateLogger.d(TAG, "No Event in Queue so Stopped...");
        } else {
            ChocolateLogger.d(TAG, "Process Next Event from Queue...");
        }
    }

    synchronized void submitEvent(Runnable r) {
        try {
            ChocolateLogger.d(TAG, "Added Event in QueueManager...");
            if (executor == null) {
                ChocolateLogger.d(TAG, "Executor Created...");
                queue = new LinkedBlockingQueue<Runnable>(QUEUE_CAPACITY);
                // Tasks use core threads first, then wait in the 128-slot queue, then get extra
                // threads up to MAX_POOL_SIZE; past that, submit throws
                // RejectedExecutionException.
                executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE,
                        KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                        queue, THREAD_FACTORY);
            }
            executor.submit(r);
            ChocolateLogger.d(TAG, "Add Event Ended...");
        } catch (RejectedExecutionException ex) {
            ChocolateLogger.info(TAG, ex);
            // After a rejection, every task still waiting in the queue is discarded.
            queue.clear();
        }
    }

}
