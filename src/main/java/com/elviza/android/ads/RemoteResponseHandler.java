package com.elviza.android.ads;

/**
 * Receives the result of a NetworkJobThread.
 */
interface RemoteResponseHandler {
    /**
     * NetworkJobThread calls this on the UI thread, once per job, for success and for failure.
     */
    void onHandleWebServiceResult(WebServiceResult webServiceResult);
}
