package com.elviza.android.ads;

/**
 * The outcome of one web service call: status 0 with the parsed data, or a status, an error code
 * and the exception.
 */
class WebServiceResult {
    private final int requestCode;
    private int status;
    private int errorCode;
    private Object response;
    private Exception exception;

    /**
     * Status and error code start at 0, so a result that nobody marks as failed reads as status 0.
     */
    WebServiceResult(int requestCode) {
        this.requestCode = requestCode;
    }

    int getRequestCode() {
        return requestCode;
    }

    void setStatus(int status) {
        this.status = status;
    }

    int getStatusCode() {
        return status;
    }

    void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    int getErrorCode() {
        return errorCode;
    }

    void setResponse(Object response) {
        this.response = response;
    }

    /**
     * Whatever setResponse stored; null if it was never set.
     */
    Object getData() {
        return response;
    }

    void setException(Exception exception) {
        this.exception = exception;
    }

    Exception getException() {
        return exception;
    }
}
