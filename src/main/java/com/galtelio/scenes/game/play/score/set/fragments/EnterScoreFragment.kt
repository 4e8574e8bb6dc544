/*
 * Base fragment for score entry screens. It carries the `Result` type for returning a hole number.
 * Each time it starts or stops, it asks the hosting activity to show a 320x50 banner built by the
 * injected `AdsManager`.
 */
package com.galtelio.scenes.game.play.score.set.fragments

import android.os.Parcelable
import cu.BindingFactory
import javax.inject.Inject
import ji.AdsHost
import jq.AdsManager
import kotlinx.parcelize.Parcelize
import xq.BaseFragment

abstract class EnterScoreFragment(
    bindingFactory: BindingFactory
): BaseFragment(bindingFactory) {

    companion object

    /**
     * Holds only the hole number. It is Parcelable so it can travel in a Bundle.
     */
    @Parcelize
    data class Result(
        val holeNumber: Int
    ): Parcelable

    /**
     * Must be injected before `onStart`; otherwise reading it throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var adsManager: AdsManager

    override fun onStart() {
        super.onStart()
        // If the activity is not an `AdsHost`, the safe call skips `showBanner`, and its argument
        // is never evaluated, so no banner is created.
        val extraParams = mapOf("amazonSlotId" to "YOUR_AMAZON_SLOT_ID_START")
        (requireActivity() as? AdsHost)?.showBanner(
            adsManager.bannerFactory().createBanner(
                width = 320,
                height = 50,
                adUnitId = "YOUR_AD_UNIT_ID_START",
                extraParams = extraParams
            )
        )
    }

    override fun onStop() {
        super.onStop()
        // Same steps as `onStart`, but with different slot and ad unit ids.
        val extraParams = mapOf("amazonSlotId" to "YOUR_AMAZON_SLOT_ID_STOP")
        (requireActivity() as? AdsHost)?.showBanner(
            adsManager.bannerFactory().createBanner(
                width = 320,
                height = 50,
                adUnitId = "YOUR_AD_UNIT_ID_STOP",
                extraParams = extraParams
            )
        )
    }
}
