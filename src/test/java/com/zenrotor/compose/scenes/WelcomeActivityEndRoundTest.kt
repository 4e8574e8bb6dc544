package com.zenrotor.compose.scenes

import com.zenrotor.link.PhoneLink
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Ending the round from its actions: Save tells the phone and returns to Home; Delete asks first,
 * tells the phone and closes the app.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w227dp-h227dp-round-watch-xhdpi", shadows = [PhoneLink.ShadowWearable::class], instrumentedPackages = ["com.google.android.gms.wearable.Wearable"])
class WelcomeActivityEndRoundTest {

    @Test
    fun saveSendsSaveAndReturnsHome() {
        val activity = WearScreens.startRound(holeNum = 18, pars = List(18) { 4 })
        WearScreens.page(activity, right = true)
        WearScreens.click(activity, "End round")
        WearScreens.waitForRoute(activity, "end_round")
        WearScreens.clickButton(activity, 1)
        WearScreens.waitFor("save sent") { PhoneLink.sentTo("save") != null }
        WearScreens.waitForRoute(activity, "home")
    }

    @Test
    fun deleteSendsDeleteAndClosesTheApp() {
        val activity = WearScreens.startRound(holeNum = 4, pars = List(9) { 4 })
        WearScreens.page(activity, right = true)
        WearScreens.click(activity, "End round")
        WearScreens.waitForRoute(activity, "end_round")
        WearScreens.clickButton(activity, 0)
        WearScreens.waitForText(activity, "This will permanently delete your round")
        WearScreens.click(activity, "Delete")
        WearScreens.waitFor("delete sent") { PhoneLink.sentTo("delete") != null }
        WearScreens.waitFor("the app closed") { activity.isFinishing }
        assertTrue(activity.isFinishing)
    }
}
