/*
 * Sends a round on hole 1 of three holes to a subscriber, opens Settings one page right of where
 * the round opens, and checks the screen's three texts. It then flips the first switch and expects
 * a settings message to reach the phone with data.toggle true.
 */
package com.zenrotor.compose.scenes

import com.zenrotor.link.PhoneLink
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Settings from the round's actions: the advanced-stats switch (subscribers) tells the phone;
 * the version is shown.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w227dp-h227dp-round-watch-xhdpi", shadows = [PhoneLink.ShadowWearable::class], instrumentedPackages = ["com.google.android.gms.wearable.Wearable"])
class WelcomeActivitySettingsTest {

    @Test
    fun advancedStatsIsSentToThePhone() {
        val activity = WearScreens.startRound(holeNum = 1, pars = listOf(4, 5, 3), subscription = true)
        WearScreens.page(activity, right = true)
        WearScreens.click(activity, "Settings")
        WearScreens.waitForRoute(activity, "settings")
        // The version text must match in full, build number in parentheses included.
        assertTrue(WearScreens.texts(activity).containsAll(listOf("Advanced stats", "Don't disturb", "Version: (15844) 9.1.0")))

        // Index 0 is the first node with a toggleable state in the semantics tree's depth-first
        // walk.
        WearScreens.toggle(activity, 0)
        WearScreens.waitFor("settings sent") { PhoneLink.sentTo("settings") != null }
        // A true toggle after a single tap means the switch was off when the screen opened.
        assertEquals(true, PhoneLink.sentTo("settings")!!.getJSONObject("data").getBoolean("toggle"))
    }
}
