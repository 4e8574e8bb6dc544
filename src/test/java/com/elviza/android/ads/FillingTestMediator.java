package com.elviza.android.ads;

import android.content.Context;
import android.view.View;

/**
 * A partner adapter for the tests that always has an ad: a banner view, or an interstitial that
 * shows and is dismissed at once. Its ad unit id "nofill" makes it answer no fill instead.
 */
public class FillingTestMediator extends Mediator {

    public FillingTestMediator(Partner partner, Context context) {
        super(partner, context);
    }

    private boolean fills() {
        // Only the ad unit id decides this. Any id other than "nofill" fills.
        return !"nofill".equals(mPartner.getAdUnitId());
    }

    @Override
    protected boolean isBannerSupported() {
        // Returning true lets banner entries for this adapter take part in auctions.
        return true;
    }

    @Override
    protected void showBannerAd() {
        if (fills()) {
            View view = new View(mContext);
            // The tests compare this tag with the partner id they configured.
            view.setTag(mPartner.getPartnerId());
            mBannerListener.onBannerAdLoaded(this, view);
        } else {
            mBannerListener.onBannerAdFailed(this, null, 0);
        }
    }

    @Override
    protected void loadInterstitialAd() {
        if (fills()) {
            mInterstitialListener.onInterstitialLoaded(this, mPartner.getPartnerId());
        } else {
            mInterstitialListener.onInterstitialFailed(this, null, 0);
        }
    }

    @Override
    protected void showInterstitialAd() {
        // Shown and dismissed are sent synchronously and in that order, so tests read both events
        // right after show() without waiting.
        mInterstitialListener.onInterstitialShown(this, mPartner.getPartnerId());
        mInterstitialListener.onInterstitialDismissed(this, mPartner.getPartnerId());
    }

    @Override
    protected void showPushdownAd() {
    }

    @Override
    protected void pause() {
    }

    @Override
    protected void resume() {
    }

    @Override
    protected void clear() {
    }
}
