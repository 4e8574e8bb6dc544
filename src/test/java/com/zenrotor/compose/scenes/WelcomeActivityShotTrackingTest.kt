package com.zenrotor.compose.scenes

import com.zenrotor.link.PhoneLink
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Shot tracking per club from the round's actions: the picked club's id goes to the phone as
 * start-shot, the phone's shot distance shows, Save ends the open shot and returns to the round;
 * the club button swaps the club and comes back to the shot, and a shot the phone ends (a club-shot
 * message without data) returns to the round. On a square watch the shot screen shows the picked club.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w227dp-h227dp-round-watch-xhdpi", shadows = [PhoneLink.ShadowWearable::class], instrumentedPackages = ["com.google.android.gms.wearable.Wearable"])
class WelcomeActivityShotTrackingTest {

    @Test
    fun aPickedClubStartsTheShotAndSaveEndsIt() {
        val activity = startShotWithTheDriver()

        WearScreens.click(activity, "Save")
        WearScreens.waitFor("end-open-shot sent") { PhoneLink.sentTo("end-open-shot") != null }
        assertNotNull(PhoneLink.sentTo("end-open-shot"))
        WearScreens.waitForRoute(activity, "round")
    }

    @Test
    fun theClubButtonSwapsTheClubAndAShotThePhoneEndsReturnsToTheRound() {
        val activity = startShotWithTheDriver()
        // the button under the distance holds the picked club
        WearScreens.click(activity, "Dr")
        // Changing the club uses the same selection route as the first pick.
        WearScreens.waitForRoute(activity, "club_selection/{change}")
        WearScreens.waitForText(activity, "7i")
        WearScreens.click(activity, "7i")
        WearScreens.waitFor("change-club sent") { PhoneLink.sentTo("change-club") != null }
        // The change-club message carries the id of the new club, as start-shot carried the first
        // club's.
        assertEquals(5, PhoneLink.sentTo("change-club")!!.getJSONObject("data").getInt("clubId"))
        WearScreens.waitForRoute(activity, "track_shots")
        WearScreens.waitForText(activity, "7i")

        // The JSON literal null as data is a club-shot without data: the phone has ended the shot,
        // and the watch goes back to the round.
        PhoneLink.send(WearScreens.service(), "http://wear/club-shot", "null")
        WearScreens.waitForRoute(activity, "round")
    }

    @Test
    @Config(qualifiers = "w227dp-h227dp-notround-watch-xhdpi")
    fun theSquareShotScreenShowsThePickedClub() {
        // hole 1 is scored; the square pager opens on the rounds page, one page left of the hole's
        val activity = WearScreens.startRound(holeNum = 2, pars = listOf(4, 5, 3),
            scorecards = """[{"hole": 1, "holeId": 1, "par": 4, "gross": 5, "putts": 2, "playerId": 12, "holeChange": false}]""")
        // On a square watch one page right of the rounds page reaches the hole's actions.
        WearScreens.page(activity, right = true)
        WearScreens.click(activity, "Track shots")
        WearScreens.waitForText(activity, "Dr")
        WearScreens.click(activity, "Dr")
        WearScreens.waitForRoute(activity, "track_shots")
        // the club list gone, the button under the distance holds the picked club
        WearScreens.waitFor("Dr alone in ${WearScreens.texts(activity)}") { WearScreens.texts(activity).let { "7i" !in it && "Dr" in it } }
    }

    private fun startShotWithTheDriver(): WelcomeActivity {
        val activity = WearScreens.startRound(holeNum = 1, pars = listOf(4, 5, 3))
        // Two pages right of the opening page, where Track shots sits on a round watch.
        WearScreens.page(activity, right = true)
        println("P1 " + WearScreens.texts(activity))
        WearScreens.page(activity, right = true)
        println("P2 " + WearScreens.texts(activity))
        WearScreens.click(activity, "Track shots")
        WearScreens.waitForRoute(activity, "club_selection/{change}")
        WearScreens.waitForText(activity, "Dr")
        WearScreens.click(activity, "Dr")

        WearScreens.waitFor("start-shot sent") { PhoneLink.sentTo("start-shot") != null }
        // start-shot carries the id of the picked club.
        assertEquals(6, PhoneLink.sentTo("start-shot")!!.getJSONObject("data").getInt("clubId"))
        WearScreens.waitForRoute(activity, "track_shots")
        // The phone answers the started shot with its club-shot. The distance shows with "yds"
        // appended, so 231 shows as "231yds".
        PhoneLink.send(WearScreens.service(), "http://wear/club-shot", """{"club": "Dr", "clubShotId": 40, "distance": 231}""")
        WearScreens.waitForText(activity, "231yds")
        return activity
    }
}
