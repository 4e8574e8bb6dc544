/*
 * Turns the integer error codes given to the SDK's listeners into short texts for the log, using
 * one switch over the known codes.
 */
package com.elviza.android.ads;

/**
 * The error codes the SDK passes to its listeners, with a text for the log.
 */
public final class ErrorCodes {

    private ErrorCodes() {
    }

    public static String getErrorDescription(int errorCode) {
        switch (errorCode) {
            case 0: return "no fill";
            case 1: return "invalid request";
            case 2: return "no data parsed";
            case 3: return "internal error";
            case 4: return "insecure or empty response";
            case 5: return "request throttled";
            case 7: return "ad already showing";
            case 8: return "no api key";
            case 10: return "partner not initialized";
            case 11: return "ad expired";
            case 12: return "GDPR status does not allow ads";
            case 13: return "partner not ready";
            case 14: return "bid not usable";
            // Any code without its own case, such as 6, 9 or a negative value, is logged as
            // "error" plus its number, for example "error 6".
            default: return "error " + errorCode;
        }
    }
}
