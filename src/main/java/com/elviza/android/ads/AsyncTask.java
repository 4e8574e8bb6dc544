/*
 * execute hands doInBackground to a shared cached thread pool, then posts onPostExecute to the
 * main looper with the result. A throw in doInBackground is logged and onPostExecute still runs,
 * with null. A throw in onPostExecute is logged and swallowed.
 */
package com.elviza.android.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's own small AsyncTask: doInBackground runs on a worker thread, onPostExecute on the UI
 * thread with its result.
 */
public abstract class AsyncTask<Params, Result> {
    /**
     * Shared by all tasks; idle threads are reused and new ones are made as needed.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    @SafeVarargs
    public final void execute(final Params... params) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Stays null if doInBackground throws, so onPostExecute must accept null.
                Result result = null;
                try {
                    result = doInBackground(params);
                } catch (Throwable t) {
                    ChocolateLogger.e("AsyncTask", "doInBackground failed", t);
                }
                final Result finalResult = result;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            onPostExecute(finalResult);
                        } catch (Throwable t) {
                            ChocolateLogger.e("AsyncTask", "onPostExecute failed", t);
                        }
                    }
                });
            }
        });
    }
}
