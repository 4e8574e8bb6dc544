/*
 * Starts the app with WearScreens.start, then uses Robolectric's shadow of the notification
 * manager to read the notification posted under WelcomeActivity.NOTIFICATION_ID. It checks the
 * notification's channel, ongoing flag and text, and recovers an OngoingActivity from the app
 * whose touch intent targets WelcomeActivity. Last, it runs the activity through pause, stop and
 * destroy and expects that notification to be gone.
 */
package com.zenrotor.compose.scenes

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.wear.ongoing.OngoingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * While the app runs it shows an ongoing notification (an OngoingActivity on the watch face) whose
 * tap reopens the app; it goes when the app closes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w227dp-h227dp-round-watch-xhdpi")
class WelcomeActivityNotificationTest {

    @Test
    fun theOngoingNotificationReopensTheAppAndGoesWithIt() {
        val controller = WearScreens.start()
        val app = RuntimeEnvironment.getApplication()
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // The shadow returns null if nothing was posted under this id by the end of setup.
        val notification = shadowOf(manager).getNotification(WelcomeActivity.NOTIFICATION_ID)
        assertNotNull(notification)
        assertEquals(WelcomeActivity.CHANNEL_ID, notification.channelId)
        assertNotNull(manager.getNotificationChannel(WelcomeActivity.CHANNEL_ID))
        // The bitwise and isolates the ongoing bit; a non-zero result means the flag is set.
        assertTrue(notification.flags and Notification.FLAG_ONGOING_EVENT != 0)
        assertEquals("GalteLio is running", notification.extras.getString(Notification.EXTRA_TEXT))

        val ongoing = OngoingActivity.recoverOngoingActivity(app)
        assertNotNull(ongoing)
        // touchIntent is a PendingIntent; the shadow's savedIntent is the Intent it wraps, so its
        // target can be checked without firing it.
        val reopen = shadowOf(ongoing!!.touchIntent).savedIntent
        assertEquals(WelcomeActivity::class.java.name, reopen.component!!.className)

        // The check runs after the whole sequence, so it passes whichever of pause, stop or
        // destroy cancels the notification.
        controller.pause().stop().destroy()
        assertEquals(null, shadowOf(manager).getNotification(WelcomeActivity.NOTIFICATION_ID))
    }
}
