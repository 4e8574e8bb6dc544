package com.zenrotor.compose.scenes

import com.zenrotor.link.PhoneLink
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The link to the phone: at start the watch finds the phone by its "message_sending" capability;
 * the phone's round, user and location messages (as WearLocationMessageSender sends them) take the watch
 * from Home to the round, whose hole page shows the distances.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w227dp-h227dp-round-watch-xhdpi", shadows = [PhoneLink.ShadowWearable::class], instrumentedPackages = ["com.google.android.gms.wearable.Wearable"])
class WelcomeActivityPhoneLinkTest {
    /**
     * Read when the test instance is built, before any test body runs, so it holds the handler
     * that was in force before a test replaced it.
     */
    private val handler = Thread.getDefaultUncaughtExceptionHandler()

    @After
    fun restoreHandler() = Thread.setDefaultUncaughtExceptionHandler(handler)

    @Test
    fun thePhonesRoundTakesTheWatchToTheHoleDistances() {
        val activity = WearScreens.start().get()
        // The sends below happen only after isConnected is true, so the watch has its phone node
        // before any user, round or location message arrives.
        WearScreens.waitFor("the phone node") { activity.wearManager.isConnected() }

        val service = WearScreens.service()
        // The user message goes first, then the round, then the location for hole 3 of that round.
        PhoneLink.send(service, "http://wear/user", """{"userId": 12, "subscription": false}""")
        PhoneLink.send(service, "http://wear/round", """{"roundId": 77, "holeNum": 3, "isAnonymous": false, "isLooper": false, "measurementType": "YDS",
            "holes": [{"holeNum": 1, "par": 4}, {"holeNum": 2, "par": 3}, {"holeNum": 3, "par": 5}],
            "scorecards": [], "clubs": [{"clubId": 5, "name": "7 Iron", "type": "7i"}]}""")
        PhoneLink.send(service, "http://wear/location", """{"holeNum": 3, "par": 5, "distance": 142, "frontDistance": 131, "backDistance": 155,
            "isOnNextHole": false, "isSleeping": false, "locationAccuracyType": 1}""")

        WearScreens.waitForRoute(activity, "round")
        // The route alone can switch before the distances are drawn, so the test waits for 142
        // (the location's distance). It then checks the hole label and the front (131) and back
        // (155) distances.
        WearScreens.waitForText(activity, "142")
        val texts = WearScreens.texts(activity)
        println("Round screen: $texts")
        assertTrue(texts.toString(), texts.containsAll(listOf("Hole 3", "131", "155")))
    }

    @Test
    fun aRoundWithoutItsHolesDoesNotCrashTheWatch() {
        // the phone sends the round before the course's holes: the current par must not throw
        val crashes = mutableListOf<Throwable>()
        // Exceptions on any thread land in crashes instead of ending the run; the check at the end
        // expects the list to stay empty.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes.add(e) }
        val activity = WearScreens.start().get()
        WearScreens.waitFor("the phone node") { activity.wearManager.isConnected() }
        // The round names holeNum 1, but its holes list is empty, so no par can be found for the
        // current hole.
        PhoneLink.send(WearScreens.service(), "http://wear/round", """{"roundId": 77, "holeNum": 1, "isAnonymous": false, "isLooper": false,
            "measurementType": "YDS", "holes": [], "scorecards": []}""")
        WearScreens.waitForRoute(activity, "round")
        assertEquals(emptyList<Throwable>(), crashes)
    }
}
