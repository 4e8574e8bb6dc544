// Stand-in for the Nimbus SDK (com.adsbynimbus), not the real library: not served; it never has a bid.
package com.adsbynimbus;

/**
 * Stand-in for the Nimbus SDK (com.adsbynimbus) with its Facebook extension, not the real library:
 * it has only what the ads SDK calls, and it never has a bid (every request fails with a no-bid
 * error).
 */
public class NimbusError {
    public enum ErrorType {
        NO_BID, NETWORK_ERROR, RENDERER_ERROR, CONTROLLER_ERROR
    }

    public final ErrorType errorType;
    public final String message;

    public NimbusError(ErrorType errorType, String message) {
        this.errorType = errorType;
        this.message = message;
    }

    @Override
    public String toString() {
        return errorType + ": " + message;
    }
}
