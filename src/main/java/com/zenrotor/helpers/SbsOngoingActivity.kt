/*
 * Posts and clears the Wear OS ongoing-activity notification shown during play. setOngoingActivity
 * builds an ongoing notification and attaches a status and a tap intent to WelcomeActivity. It
 * then creates the channel, posts the notification if permission is granted, and stores its id in
 * shared preferences under "notification". The static cancelNotification reads that stored id,
 * cancels the notification and resets the id to -1, so it works without the instance that posted
 * it.
 */
package com.zenrotor.helpers

import android.Manifest.permission.POST_NOTIFICATIONS
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.wear.ongoing.OngoingActivity
import androidx.wear.ongoing.Status

import com.zenrotor.R
import com.zenrotor.compose.scenes.WelcomeActivity
import com.zenrotor.utils.SbsSharedPreferences

class SbsOngoingActivity {

    /**
     * This is assigned in setOngoingActivity and stays null until that method has run.
     */
    private var notificationManager: NotificationManagerCompat? = null

    companion object {
        private const val NOTIFICATION_ID = 1237
        private const val CHANNEL_ID = "wear_os_id"
        /**
         * The context must not be null, because the !! throws a NullPointerException otherwise.
         */
        fun cancelNotification(context: Context?) {
            val notificationManager = NotificationManagerCompat.from(context!!)
            val notifId = SbsSharedPreferences.getInt("notification")
            // -1 means no id is recorded, so a second cancel call does nothing.
            if (notifId != -1) {
                notificationManager.cancel(notifId)
                SbsSharedPreferences.saveInt(-1, "notification")
            }
        }

        private fun pendingIntent(context: Context): PendingIntent {
            val notificationActionIntent = Intent(context, WelcomeActivity::class.java)

            val flag = if (Build.VERSION.SDK_INT > 30) {
                PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_ONE_SHOT
            }

            return PendingIntent.getActivity(
                context,
                0,
                notificationActionIntent,
                flag
            )
        }
    }

    fun setOngoingActivity(context: Context) {

        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_galtelio_logo_small)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setOngoing(true)

        val status = Status.Builder()
            .addTemplate(context.getString(R.string.app_name))
            .addPart("type", Status.TextPart("Playing golf"))
            .build()

        val ongoingActivity = OngoingActivity.Builder(context, NOTIFICATION_ID, builder)
            .setStaticIcon(R.drawable.ic_galtelio_logo_small)
            .setTouchIntent(pendingIntent(context))
            .setStatus(status)
            .build()

        // apply adds the ongoing-activity data to builder, so it must run before builder.build()
        // below.
        ongoingActivity.apply(context)

        notificationManager =
            NotificationManagerCompat.from(context)

        val channel = NotificationChannel(
            CHANNEL_ID,
            context.getString(R.string.app_name),
            NotificationManager.IMPORTANCE_DEFAULT
        )

        notificationManager!!.createNotificationChannel(channel)

        // Without POST_NOTIFICATIONS, the method returns before posting and before saving the id,
        // so the stored value stays as it was.
        if (ActivityCompat.checkSelfPermission(
                context,
                POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED

        ) {
            return
        }

        notificationManager!!.notify(NOTIFICATION_ID, builder.build())
        // The id is saved only after notify, so cancelNotification knows which notification to
        // cancel.
        SbsSharedPreferences.saveInt(NOTIFICATION_ID, "notification")
    }

}
