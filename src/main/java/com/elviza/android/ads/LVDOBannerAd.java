package com.elviza.android.ads;

import android.content.Context;

/**
 * Banner ad that delegates all work to an {@link InternalBannerAd}.
 */
class LVDOBannerAd implements ChocolatePlatformAd {

    /**
     * Every public call forwards to this instance, so all state and behaviour lives in
     * InternalBannerAd.
     */
    private final InternalBannerAd internalAd;

    /**
     * Creates a BannerAd using the default size.
     * @param context the activity's context.
     */
    public  LVDOBannerAd(Context context) {
        internalAd = new InternalBannerAd(context);
    }

    /**
     * Constructs a BannerAd object.
     * @param context the activity's context.
     * @param adSize the size of the desired banner ad
     * @param adListener the listener for ad callbacks
     */
    public  LVDOBannerAd(final Context context,
                     final AdSize adSize, final LVDOBannerAdListener adListener) {
        internalAd = new InternalBannerAd(context, adSize, adListener);
    }


    /** Clears any prefetched ads.
     * @deprecated
     */
    @Deprecated
    public static void clearPrefetchCache() {
        // This is static and clears the shared Cache, so it affects every banner, not just this
        // one.
        Cache.clearAll();
    }

    /**
     * Returns number of prefetched Ads in the caches
     * @return the number of prefetched ads
     * @deprecated
     */
    @Deprecated
    public static int getNumPrefetchedAds() {
        // Reads the count from the shared Cache, so the result covers all banner instances.
        return Cache.getViewCount();
    }


    void setAutoRefreshEnabled(boolean enabled) {
        internalAd.setAutoRefreshEnabled(enabled);
    }

    @Override
    public void destroyView() {
        internalAd.destroyView();
    }
    public int getBannerAdRefreshSeconds() {
       return internalAd.getBannerAdRefreshSeconds();
    }

    public String getWinningAuctionId(){
       return internalAd.getWinningAuctionId();
    }

    /**
     * Returns the name of the partner whose ad won.
     * @return the winning partner name
     */
    @Override
    public String getWinningPartnerName() {
        return internalAd.getWinningPartnerName();
    }

    @Override
    public boolean isReady() {
        return internalAd.isReady();
    }

    /**
     * Sends an ad request.
     *
     * @param extraInfo extra information specific to the mediation partner from the SDK integrator.
     * See the {@link AdRequest} class for more details.
     */
   public void loadAd(final AdRequest extraInfo) {

       // Passes a null placement, so this is the same as calling loadAd(extraInfo, null).
       internalAd.loadAd(extraInfo, null);
    }

    public void onPause(){
        internalAd.onPause();
    }

    public void onResume(){
        internalAd.onResume();
    }

    /**
     * Sets the {@link LVDOBannerAdListener} which listens to ad notification messages.
     *
     * @param adListener the listener
     */
    public void setAdListener(final LVDOBannerAdListener adListener) {
        internalAd.setAdListener(adListener);
    }

    /**
     * Sets the size of this banner object
     * @param adsize the Adsize to set
     */
    public void setAdSize(final AdSize adsize) {
        internalAd.setAdSize(adsize);
    }

    /** Set the time period after which an ad should be auto-refreshed.
     * @param seconds the desired time interval
     */
    public void setBannerAdRefreshSeconds(final int seconds) {
       // The value is passed on unchanged. Any range check or clamping happens inside
       // InternalBannerAd.
       internalAd.setBannerAdRefreshSeconds(seconds);
    }

    /**
     * Sends an ad request for the given placement.
     * @param extraInfo the ad request
     * @param adPlacement the ad placement
     */
    public void loadAd(final AdRequest extraInfo, final String adPlacement) {
        internalAd.loadAd(extraInfo, adPlacement);
    }



}
