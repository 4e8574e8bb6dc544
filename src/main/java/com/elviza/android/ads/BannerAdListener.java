package com.elviza.android.ads;

/**
 * The app's banner callbacks: loaded (with the view to show), failed (with an error code, see
 * ErrorCodes), clicked and closed.
 */
public interface BannerAdListener extends LVDOBannerAdListener {
}
