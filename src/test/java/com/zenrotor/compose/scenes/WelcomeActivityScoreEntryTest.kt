package com.zenrotor.compose.scenes

import com.zenrotor.link.PhoneLink
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Score entry for the current hole from the round's actions: basic entry starts the score at the
 * hole's par and sends the phone a scorecard; with strokes gained on the round and a subscription,
 * the advanced ("versus") entry sends the versus scorecard. A square watch has its own basic entry.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w227dp-h227dp-round-watch-xhdpi", shadows = [PhoneLink.ShadowWearable::class], instrumentedPackages = ["com.google.android.gms.wearable.Wearable"])
class WelcomeActivityScoreEntryTest {
    /**
     * The runner's own handler, captured when the test instance is made, so the collecting handler
     * a test installs can be put back afterwards.
     */
    private val handler = Thread.getDefaultUncaughtExceptionHandler()

    /**
     * Runs after every test; a collecting handler left in place would swallow uncaught exceptions
     * in later tests.
     */
    @After
    fun restoreHandler() = Thread.setDefaultUncaughtExceptionHandler(handler)

    @Test
    fun basicEntrySendsTheScoreAndPuttsOfTheHole() {
        // the round has no scorecards yet: storing it again as Enter score opens must not throw
        val crashes = mutableListOf<Throwable>()
        // An exception thrown on another thread would not fail the test, so it is collected here
        // and checked to be empty at the end.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes.add(e) }
        val activity = WearScreens.startRound(holeNum = 2, pars = listOf(4, 5, 3))
        // On a round watch the actions sit one page right of the page the round opens on.
        WearScreens.page(activity, right = true)
        WearScreens.click(activity, "Enter score")
        WearScreens.waitForRoute(activity, "enter_score/{scorecardHoleId}")
        // the score starts at par 5, putts at 2
        assertEquals(listOf("5", "2"), WearScreens.texts(activity).filter { it == "5" || it == "2" })
        WearScreens.click(activity, "+")
        WearScreens.click(activity, "Save score")

        // The send follows the click on its own schedule, so it is polled for rather than read at
        // once.
        WearScreens.waitFor("the scorecard sent") { PhoneLink.sentTo("scorecards") != null }
        val sent = PhoneLink.sentTo("scorecards")!!
        assertEquals("POST", sent.getString("method"))
        val data = sent.getJSONObject("data")
        assertEquals(2, data.getInt("holeNum"))
        // Basic entry always sends versus false; only the advanced entry sends true.
        assertFalse(data.getBoolean("versus"))
        val score = data.getJSONArray("scores").getJSONObject(0)
        // Par 5 plus the one tap on "+" gives 6.
        assertEquals(6, score.getInt("score"))
        // untouched, the putts shown are sent
        assertEquals(2, score.getInt("putts"))
        assertEquals(12, score.getInt("playerId"))
        WearScreens.waitForRoute(activity, "round")
        assertEquals(emptyList<Throwable>(), crashes)
    }

    @Test
    @Config(qualifiers = "w227dp-h227dp-notround-watch-xhdpi")
    fun squareEntrySendsThePuttsItShowsWhenUntouched() {
        // hole 1 is scored; the square pager opens on the rounds page, two pages left of the actions
        val activity = WearScreens.startRound(holeNum = 2, pars = listOf(4, 5, 3),
            scorecards = """[{"hole": 1, "holeId": 1, "par": 4, "gross": 5, "putts": 2, "playerId": 12, "holeChange": false}]""")
        WearScreens.page(activity, right = true)
        WearScreens.page(activity, right = true)
        WearScreens.click(activity, "Enter score")
        WearScreens.waitForRoute(activity, "enter_score/{scorecardHoleId}")
        WearScreens.click(activity, "+")
        WearScreens.click(activity, "Save score")

        WearScreens.waitFor("the scorecard sent") { PhoneLink.sentTo("scorecards") != null }
        val data = PhoneLink.sentTo("scorecards")!!.getJSONObject("data")
        assertEquals(2, data.getInt("holeNum"))
        val score = data.getJSONArray("scores").getJSONObject(0)
        // One tap on "+" gives 1, so the square entry starts the score at 0, not at the hole's
        // par.
        assertEquals(1, score.getInt("score"))
        // untouched, the putts shown (0) are sent
        assertEquals(0, score.getInt("putts"))
    }

    @Test
    fun advancedEntryOnAParThreeSendsTheVersusScore() {
        // Hole 3 is the par 3 of pars. Strokes gained and a subscription together turn on the
        // advanced entry.
        val activity = WearScreens.startRound(holeNum = 3, pars = listOf(4, 5, 3), subscription = true, strokesGained = true)
        WearScreens.page(activity, right = true)
        WearScreens.click(activity, "Enter score")
        // The advanced entry is checked by its first question's text, not by a route.
        WearScreens.waitForText(activity, "Tee shot error")
        WearScreens.click(activity, "Big miss")
        WearScreens.click(activity, "Save score")

        WearScreens.waitFor("the versus scorecard sent") { PhoneLink.sentTo("scorecards") != null }
        val data = PhoneLink.sentTo("scorecards")!!.getJSONObject("data")
        assertTrue(data.getBoolean("versus"))
        assertEquals(3, data.getInt("holeNum"))
        val score = data.getJSONArray("scores").getJSONObject(0)
        // The "Big miss" choice goes to the phone as the value "big-miss".
        assertEquals("big-miss", score.getString("approachPenalty"))
        assertEquals(12, score.getInt("playerId"))
    }
}
