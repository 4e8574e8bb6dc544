/*
 * Receives interstitial ad events for FindAndPlayFragment and closes the please-wait dialog the
 * fragment opened before loading. On load it shows the ad the fragment holds, on failure it logs
 * the placement and error code, and on show it tells the navigation activity; clicks and
 * dismissals are ignored.
 */
package sxs.activities.search;

import android.util.Log;

import com.elviza.android.ads.InterstitialAdListener;

import sxs.activities.SxsNavigationActivity;
import sxs.activities.helpers.SxsErrorHelper;

class InterstitialAdHandler implements InterstitialAdListener {
    final FindAndPlayFragment fragment;
    final SxsNavigationActivity activity;

    InterstitialAdHandler(FindAndPlayFragment fragment, SxsNavigationActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onInterstitialLoaded(String placement) {
        try {
            fragment.dialogStop();

           // Shows the ad stored in fragment._interstitialAd, which the fragment assigns before
           // calling loadAd.
           fragment._interstitialAd.show();
        } catch (Throwable e) {
            SxsErrorHelper.handleError(e);
        }
    }
    @Override
    public void onInterstitialFailed(String placement, int errorCode) {
        try {
            fragment.dialogStop();
            Log.e("Ad failed",placement);
            Log.e("Ad failed", String.valueOf(errorCode));
        } catch (Throwable e) {
            SxsErrorHelper.handleError(e);
        }
    }
    @Override
    public void onInterstitialShown(String placement) {
        Log.e("Ad shown",placement);
        activity.interstitialAdFragmentShown();
    }
    @Override
    public void onInterstitialClicked(String placement) {
    }
    @Override
    public void onInterstitialDismissed(String placement) {
    }
}
