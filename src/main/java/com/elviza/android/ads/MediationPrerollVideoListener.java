/*
 * Callbacks a preroll video mediator uses to report load, failure, display, display error, click
 * and completion; a load is reported with either an ad object or a view.
 */
package com.elviza.android.ads;

import android.view.View;

public interface MediationPrerollVideoListener {

	void onPrerollAdLoaded(Mediator mediator,
			Object prerollVideo);
	
	void onPrerollAdLoaded(Mediator mediator, View bannerView);

	void onPrerollAdFailed(Mediator mediator, View ad,
                           int error);

	void onPrerollAdShown(Mediator mediator, View ad);

	void onPrerollAdShownError(Mediator mediator, View ad,
                               int error);

	void onPrerollAdClicked(Mediator mediator, View ad);
	
	void onPrerollAdCompleted(Mediator mediator, View ad);
}
