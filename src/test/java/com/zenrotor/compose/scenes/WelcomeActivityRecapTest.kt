package com.zenrotor.compose.scenes

import com.zenrotor.link.PhoneLink
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The recaps: after the front nine of an 18-hole round the round's hole page shows the 9-hole recap and
 * Continue goes on to hole 10; after hole 18 it shows the 18-hole recap and Continue ends the round.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w227dp-h227dp-round-watch-xhdpi", shadows = [PhoneLink.ShadowWearable::class], instrumentedPackages = ["com.google.android.gms.wearable.Wearable"])
class WelcomeActivityRecapTest {

    /**
     * A one-hole scorecard. hole also sets holeId, and scorecardHoleId is 100 + hole, so hole 9
     * gives 109.
     */
    private fun card(hole: Int, gross: Int, net: Int) = """{"gross": $gross, "hcp": 7, "hole": $hole, "name": "Sam", "net": $net, "par": 4,
        "playerId": 12, "points": 2, "roundId": 77, "scorecardDepth": "full", "scorecardType": "stroke", "teeType": "white", "yards": 380,
        "scorecardHoleId": ${100 + hole}, "putts": 2, "penalty": 0, "holeId": $hole, "holeChange": false}"""

    @Test
    fun nineHoleRecapContinuesToTheBackNine() {
        // On hole 10 with a hole-9 card, the hole page shows the 9-hole recap with gross 41 and
        // net 37.
        val activity = WearScreens.startRound(holeNum = 10, pars = List(18) { 4 }, scorecards = "[${card(9, 41, 37)}]")
        WearScreens.waitForText(activity, "9 Hole Recap")
        assertTrue(WearScreens.texts(activity).containsAll(listOf("41", "37")))
        WearScreens.click(activity, "Continue")
        WearScreens.waitForText(activity, "Hole 10")
    }

    @Test
    fun eighteenHoleRecapEndsTheRound() {
        // holeNum 19 is past the last of 18 holes; startRound's coerceAtMost reads hole 18's par
        // for the location.
        val activity = WearScreens.startRound(holeNum = 19, pars = List(18) { 4 }, scorecards = "[${card(18, 80, 72)}]")
        WearScreens.waitForText(activity, "18 Hole Recap")
        assertTrue(WearScreens.texts(activity).containsAll(listOf("80", "72")))
        WearScreens.click(activity, "Continue")
        WearScreens.waitForRoute(activity, "end_round")
    }
}
