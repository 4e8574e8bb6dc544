package jq

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kq.BannerState

/**
 * Loads the bottom banner for an ad unit. No ad network is linked to this part in this build, so
 * a banner is never filled: the load answers Delayed, and the activity shows the upgrade action
 * and tries again later.
 */
class BottomBannerSource {

    data class Instructions(val adUnitId: String)

    /**
     * Always a single Delayed, then the flow completes; lifecycle and ad unit are not read.
     */
    fun flowFor(lifecycle: Lifecycle, instructions: Instructions): Flow<BannerState> = flowOf(BannerState.Delayed)
}
