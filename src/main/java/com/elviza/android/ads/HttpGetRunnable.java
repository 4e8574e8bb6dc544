/*
 * Sends one GET to a url on whatever thread runs it and logs the status with the description;
 * afterwards it asks the WorkQueueManager to stop if no work is left.
 */
package com.elviza.android.ads;

/**
 * A tracking GET run on the WorkQueueManager; the queue is stopped when it has run dry.
 */
class HttpGetRunnable implements Runnable {
    private static final String TAG = "HttpGetRunnable";

    private final WorkQueueManager workQueueManager;
    private final String url;
    private final String description;

    HttpGetRunnable(WorkQueueManager workQueueManager, String url, String description) {
        this.workQueueManager = workQueueManager;
        this.url = url;
        this.description = description;
    }

    @Override
    public void run() {
        // Any Throwable is caught and logged, so the runnable never throws.
        try {
            HttpMessage.HttpResponse response = new HttpMessage(url).get();
            ChocolateLogger.d(TAG, description + ": " + url + " -> " + response.statusCode);
        } catch (Throwable t) {
            ChocolateLogger.e(TAG, "GET failed: " + url + " " + t);
        } finally {
            // This runs after success and failure alike, so the queue is checked after every
            // request.
            workQueueManager.stopIfQueueEmpty();
        }
    }
}
