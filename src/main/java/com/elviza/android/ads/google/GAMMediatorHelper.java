package com.elviza.android.ads.google;

import com.google.android.gms.ads.AdRequest;

/**
 * Maps Google Mobile Ads error codes to the SDK's own codes (ErrorCodes).
 */
final class GAMMediatorHelper {

    private GAMMediatorHelper() {
    }

    /**
     * No fill gives 0, an invalid request 1, a network error 2; any other code, including an
     * internal error, gives 3.
     */
    static int mapErrorCode(int googleErrorCode) {
        switch (googleErrorCode) {
            case AdRequest.ERROR_CODE_NO_FILL:
                return 0;
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                return 1;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                return 2;
            default:
                return 3;
        }
    }
}
