/*
 * Checks that BaseRepositoryImpl.onMessageReceived sorts each JSON message by its path into one of
 * three state flows, read back through their current value, and that an unknown path or cut-off
 * JSON leaves them unset. Each test builds its own repository, so no flow state carries from one
 * test to the next.
 */
package com.zenrotor.compose.repository.base

import android.app.Application
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The watch's receiving end of the phone link: messages shaped as the phone's SxsWearOutputHelper
 * sends them ({ "path", "method", "data" } on /wear/message) land in the repository's flows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseRepositoryImplTest {

    @Test
    fun roundLocationAndUserMessagesFillTheirFlows() = runBlocking {
        // A fresh repository, so any non-null value read below can only come from these three
        // messages.
        val repository = BaseRepositoryImpl()
        repository.onMessageReceived("""{ "path": "http://wear/round", "method": "POST", "data": {"holeNum": 3, "isAnonymous": false, "isLooper": true, "currentPar": 4, "roundId": 77} }""")
        repository.onMessageReceived("""{ "path": "http://wear/location", "method": "POST", "data": {"holeNum": 3, "par": 4, "distance": 142, "frontDistance": 131, "backDistance": 155} }""")
        repository.onMessageReceived("""{ "path": "http://wear/user", "method": "POST", "data": {"userId": 12, "subscription": true} }""")

        // The expected id is written as 77L because assertEquals compares boxed values: an Int
        // roundId would not equal a Long.
        assertEquals(77L, repository.onRoundReceived.value.roundData?.roundId)
        assertEquals(4, repository.onRoundReceived.value.roundData?.currentPar)
        // The location payload is read from a property named data, not roundData or userData like
        // the other two flows.
        assertEquals(142, repository.onLocationReceived.value.data?.distance)
        assertEquals(true, repository.onUserReceived.value.userData?.subscription)
    }

    @Test
    fun unknownPathAndBrokenJsonLeaveTheFlowsAsTheyWere() = runBlocking {
        val repository = BaseRepositoryImpl()
        // The unknown path carries an empty data object, so only the path decides that no flow
        // changes.
        repository.onMessageReceived("""{ "path": "http://wear/unknown", "method": "POST", "data": {} }""")
        // This JSON stops after "data":, so parsing it must not throw out of onMessageReceived, or
        // the test fails before its asserts.
        repository.onMessageReceived("""{ "path": "http://wear/round", "data": """)

        // Both flows still hold null after the two bad messages.
        assertNull(repository.onRoundReceived.value.roundData)
        assertNull(repository.onLocationReceived.value.data)
    }
}
