// Stand-in for the Vungle SDK (com.vungle.warren), not the real library: not served; it never has an ad (no fill).
package com.vungle.warren.error;

/**
 * Stand-in for the Vungle SDK (com.vungle.warren), not the real library: it has only what the ads
 * SDK calls, and it never has an ad to serve (every load fails with a no-fill error).
 */
public class VungleException extends Exception {
    public static final int NO_SERVE = 1;
    public static final int AD_UNABLE_TO_PLAY = 10;

    private final int exceptionCode;

    public VungleException(int code) {
        super(code == NO_SERVE ? "no ad available" : "ad unable to play");
        exceptionCode = code;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
