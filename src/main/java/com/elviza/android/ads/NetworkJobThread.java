/*
 * The base for one server request: startNetworkJob spawns a new thread that runs the subclass's
 * fetchConfig on the url and feeds the reply to handleConfigResult. It then passes the filled
 * WebServiceResult to the handler through LVDOAdUtil.runOnUiThread. Each call starts its own
 * thread.
 */
package com.elviza.android.ads;

/**
 * Fetches and parses one server reply off the UI thread, then hands the result to its handler on
 * the UI thread.
 */
abstract class NetworkJobThread {
    private static final String TAG = "NetworkJobThread";

    private final RemoteResponseHandler handler;
    private final String url;
    private final int requestCode;

    NetworkJobThread(RemoteResponseHandler handler, String url, int requestCode) {
        this.handler = handler;
        this.url = url;
        this.requestCode = requestCode;
    }

    abstract String fetchConfig(String url) throws Exception;

    abstract void handleConfigResult(String configResult, WebServiceResult webServiceResult);

    void startNetworkJob() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final WebServiceResult result = new WebServiceResult(requestCode);
                try {
                    handleConfigResult(fetchConfig(url), result);
                } catch (Exception e) {
                    ChocolateLogger.e(TAG, "network job failed: " + url, e);
                    // Any exception in fetching or handling marks the result with status 1 and
                    // error code 3 (internal error) and keeps the exception; the handler is called
                    // in both cases.
                    result.setStatus(1);
                    result.setErrorCode(3);
                    result.setException(e);
                }
                LVDOAdUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handler.onHandleWebServiceResult(result);
                    }
                });
            }
        }, TAG).start();
    }
}
