/*
 * Static helpers that attach a banner, interstitial, reward video or preroll listener by passing
 * it straight to the mediator's own setter; the private constructor prevents instantiation.
 */
package com.elviza.android.ads;

class MediationPartnerFactory {

	private MediationPartnerFactory() {
	}

	static void setBannerListener(Mediator mediator,
			MediationBannerListener l) {

		mediator.setBannerListener(l);
	}

	static void setInterstitialListener(Mediator mediator,
			MediationInterstitialListener l) {

		mediator.setInterstitialListener(l);
	}

	static void setRewardVideoListener(Mediator mediator,
			MediationRewardVideoListener l) {

		mediator.setRewardVideoListener(l);
	}

	static void setPrerollVideoListener(Mediator mediator,
			MediationPrerollVideoListener l) {

		mediator.setPrerollVideoListener(l);
	}

}
