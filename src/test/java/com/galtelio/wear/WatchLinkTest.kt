/*
 * Runs the phone's side of the Compose watch link in Robolectric, with the Wearable API shadowed
 * by PhoneLink. Setup signs a player up, starts a round on course 41 and puts the phone on the
 * first tee's latitude. Only then does it create the WatchLink, whose constructor resets
 * PhoneLink. Each test sends watch requests through the link, which hands them to the phone's
 * receiver and runs the services it starts. The test then waits for answers on wear paths, which
 * the watch repository reads into its state. Local round and scorecard models are read through
 * offMain, and the back end through its store.
 */
package com.galtelio.wear

import android.location.Location
import com.galtelio.GalteLioApplication
import com.galtelio.wear.services.WearLocationRequestingService
import com.galtelio.wear.services.WearRoundInProgressRequestingService
import com.zenrotor.link.PhoneLink
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sxs.BackendSession
import sxs.activities.PhoneScreens
import sxs.activities.SxsApplication
import sxs.activities.round.RoundCourses
import sxs.activities.round.RoundCourses.offMain
import sxs.models.helpers.Facades.SxsRoundFacade
import sxs.models.helpers.Facades.SxsScorecardFacade
import sxs.models.helpers.ORMLite.SxsClubShotORMLiteHelper

/**
 * The phone side of the Compose watch's link (com/galtelio/wear), in the com.galtelio app (its
 * manifest and Application): a round on the phone (hole 1's tee at 30.28, -97.74, its green 445 m
 * north), the watch's requests as its own code sends them, the answers as the watch reads them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PhoneLink.ShadowWearable::class], instrumentedPackages = ["com.google.android.gms.wearable.Wearable"])
class WatchLinkTest {
    private lateinit var session: BackendSession
    private lateinit var link: WatchLink

    @Before
    fun setUp() {
        // Guards that the test config runs under the app's own Application class.
        assertTrue("the com.galtelio app's Application", RuntimeEnvironment.getApplication() is GalteLioApplication)
        session = BackendSession.start().signUp("pat@example.com")
        RoundCourses.startRound(session, 41, "Oak Hills")
        // Puts the phone on the tee's latitude so the first location answer has a distance from
        // there.
        phoneAt(30.28)
        // Created last, so its PhoneLink reset comes after the round has started.
        link = WatchLink()
    }

    @After
    fun tearDown() {
        session.stop()
    }

    private fun phoneAt(latitude: Double) {
        // Longitude stays at -97.74, so only latitude moves the phone; the model is set through
        // offMain.
        offMain { SxsApplication.getInstance().sbsRuntimeModel.setLocation(Location("gps").apply { this.latitude = latitude; longitude = -97.74 }) }
    }

    @Test
    fun theWatchsLocationRequestGetsTheRoundAndTheLocationAsThePhoneMoves() {
        link.send("request_location", link.location(30.28, -97.74, "ACTION_START"))
        // Answer counts are cumulative per path, so 1 waits for the first location answer.
        link.waitForAnswers("http://wear/location", 1)
        assertEquals(485, link.watch.onLocationReceived.value.data!!.distance)
        // Moves the phone 0.002 degrees north, toward the green.
        phoneAt(30.282)
        link.send("request_location", link.location(30.282, -97.74, "ACTION_START"))
        // 2 waits for the second location answer, the one sent after the move.
        link.waitForAnswers("http://wear/location", 2)

        // Each location request also brought a round and a user answer, so there are two of each
        // by now.
        link.waitForAnswers("http://wear/round", 2)
        link.waitForAnswers("http://wear/user", 2)
        // The watch holds the last round answer it read.
        val round = link.watch.onRoundReceived.value.roundData!!
        assertEquals(1, round.holeNum)
        assertEquals(18, round.holes!!.size)
        assertEquals(session.player.playerId, link.watch.onUserReceived.value.userData!!.userId)
        // 221 m from the green now, in yards
        assertEquals(242, link.watch.onLocationReceived.value.data!!.distance)
    }

    @Test
    @Suppress("UNCHECKED_CAST")
    fun aScoreOnTheCurrentHoleMovesTheWatchToTheNextAndBothHolesReachTheBackEnd() {
        // the round's own upload is done before the watch scores
        PhoneScreens.waitFor("the round's cards on the server") { session.backend.store.list("scorecards").isNotEmpty() }
        // Sends one player's score for a hole, with two putts and versus off.
        fun score(hole: Int, score: Int) = link.send("scorecards", mapOf("holeNum" to hole, "versus" to false,
            "scores" to listOf(mapOf("playerId" to session.player.playerId, "score" to score, "putts" to 2))))
        score(1, 5)
        // Scoring the current hole moves the phone on to the next one.
        PhoneScreens.waitFor("the phone on hole 2") { offMain { SxsRoundFacade.getLocalSbsRoundModel().currentHole } == 2 }
        // A fresh location request makes the phone send the round again, now on hole 2.
        link.send("request_location", link.location(30.28, -97.74, "ACTION_START"))
        link.waitForAnswers("http://wear/round", 1)
        assertEquals(2, link.watch.onRoundReceived.value.roundData!!.holeNum)
        score(2, 3)

        // True when the card's hole list has this score on this hole.
        fun scored(holes: List<Map<String, Any>>, hole: Int, score: Int) = holes.any { it["holeNum"] == hole && it["score"] == score }
        PhoneScreens.waitFor("both holes on the player's one card on the server") {
            // Exactly one card for the player, so both holes must land on the card the round
            // uploaded rather than on a new one.
            val cards = session.backend.store.list("scorecards").filter { it["playerId"] == session.player.playerId }
            cards.size == 1 && (cards[0]["holes"] as List<Map<String, Any>>).let { scored(it, 1, 5) && scored(it, 2, 3) }
        }
    }

    @Test
    fun aShotTrackedOnTheWatchIsStoredOnceWhenTheWatchEndsTheRound() {
        // Club id 5, as a Long, is the clubId later looked for on the server.
        link.send("start-shot", mapOf("clubId" to 5L))
        link.waitForAnswers("http://wear/club-shot", 1)
        // Non-null shot data on the watch means tracking has begun.
        assertNotNull("tracking on the watch", link.watch.onClubShotReceived.value!!.data)
        // the shot is ended once the phone has stored it, as a player walks to the ball first
        PhoneScreens.waitFor("the shot stored") { SxsClubShotORMLiteHelper.getFromORMLite().any { it.isOpen } }

        // The phone's position when the shot ends becomes its end latitude, 30.2813, which the
        // server check matches.
        phoneAt(30.2813)
        link.send("end-open-shot", emptyMap())
        // The second club-shot answer clears the watch's tracking.
        link.waitForAnswers("http://wear/club-shot", 2)
        assertNull("tracking ended on the watch", link.watch.onClubShotReceived.value!!.data)
        PhoneScreens.waitFor("the shot on the server") {
            session.backend.store.list("clubshots").any { it["clubId"] == 5 && it["endLat"] == 30.2813 }
        }

        // Save ends the round: the local model goes null, every card is finished and the shot is
        // stored once, not again at the end.
        link.send("save", emptyMap())
        PhoneScreens.waitFor("the round ended on the phone") { offMain { SxsRoundFacade.getLocalSbsRoundModel() } == null }
        assertTrue("the cards finished", session.backend.store.list("scorecards").all { it["isFinished"] == true })
        assertEquals(1, session.backend.store.list("clubshots").size)
    }

    @Test
    fun deleteOnTheWatchDropsTheRoundOnThePhoneAndTheServer() {
        // Delete only after the round has a server id above 0, so there is a server round to drop.
        PhoneScreens.waitFor("the round on the server") { offMain { SxsRoundFacade.getLocalSbsRoundModel().roundId } > 0 }
        link.send("delete", emptyMap())
        PhoneScreens.waitFor("the round dropped on the phone") { offMain { SxsRoundFacade.getLocalSbsRoundModel() } == null }
        assertTrue(session.backend.store.list("rounds").isEmpty())
    }

    @Test
    fun strokesGainedStaysLockedForAnUnpaidPlayerAndTheWatchFollowsThePhone() {
        // Asks to toggle strokes gained on for a player who has not paid.
        link.send("settings", mapOf("toggle" to true))
        // A location request brings the round and user answers that carry the outcome.
        link.send("location", link.location(30.28, -97.74, "ACTION_START"))
        link.waitForAnswers("http://wear/round", 1)
        link.waitForAnswers("http://wear/user", 1)
        // as the round settings screen refuses versus to a player who has not paid
        assertEquals(false, link.watch.onRoundReceived.value.roundData!!.strokesGained)
        // The phone's own card keeps versus off as well.
        assertEquals(false, offMain { SxsScorecardFacade.getLocalSbsScorecardModel(session.player.playerId).shouldUseVersus() })
        assertEquals(false, link.watch.onUserReceived.value.userData!!.subscription)
    }

    @Test
    fun theWatchAsksThePhoneToStop() {
        // Each request type starts its own service, and WatchLink keeps one controller per service
        // class.
        link.send("request_location", link.location(30.28, -97.74, "ACTION_START"))
        link.send("location", link.location(30.28, -97.74, "ACTION_START"))
        link.waitForAnswers("http://wear/location", 2)

        // The stop requests reach the same service instances, which stop themselves; the location
        // service also leaves the foreground.
        link.send("request_location", link.location(30.28, -97.74, "ACTION_STOP"))
        link.send("location", link.location(30.28, -97.74, "ACTION_STOP"))
        // Keyed by the class name under which send stored each service's controller.
        val location = shadowOf(link.services[WearLocationRequestingService::class.java.name]!!.get())
        assertTrue(location.isStoppedBySelf && location.isForegroundStopped)
        assertTrue(shadowOf(link.services[WearRoundInProgressRequestingService::class.java.name]!!.get()).isStoppedBySelf)
    }

    @Test
    fun theRoundInProgressRequestAnswersWithTheRound() {
        // A location request alone is enough to get the round answer.
        link.send("location", link.location(30.28, -97.74, "ACTION_START"))

        link.waitForAnswers("http://wear/round", 1)
        val round = link.watch.onRoundReceived.value.roundData!!
        // The round id matches the phone's local round, and its single card is the signed-up
        // player's.
        assertEquals(offMain { SxsRoundFacade.getLocalSbsRoundModel().roundId }.toLong(), round.roundId)
        assertEquals(1, round.holeNum)
        assertEquals(session.player.playerId, round.scorecards!!.single().playerId)
    }
}
