package com.elviza.android.ads;

/**
 * What every ad format offers its owner.
 */
interface ChocolatePlatformAd {
    void destroyView();

    String getWinningPartnerName();

    /**
     * Whether a winning ad is loaded and can be shown or placed.
     */
    boolean isReady();
}
