package com.elviza.android.ads;

/**
 * Told once init has fetched the config and started the partners, or has failed.
 */
public interface InitCallback {
    void onSuccess();

    /**
     * The message is a text, not one of the ErrorCodes.
     */
    void onError(String message);
}
