/*
 * Builds, but does not post, the notification offered while a golf round is in progress. The one
 * method registers a high-importance channel and prepares an activity intent that opens
 * WelcomeActivity. It also prepares a broadcast intent that fires when the notification is
 * dismissed. It returns the configured builder, so the caller chooses when to notify and with
 * which id.
 */
package com.zenrotor.helpers

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build

import androidx.core.app.NotificationCompat

import com.zenrotor.R
import com.zenrotor.compose.scenes.WelcomeActivity

object SbsNotificationHelper {
    private const val NOTIFICATION_DELETED_INTENT = "sbs.notificationDeleted"

    private var _isNotificationActive = false

    fun buildRoundInProgressNotification(
        context: Context,
    ): NotificationCompat.Builder {
        val notificationActionIntent = Intent(context, WelcomeActivity::class.java)

        // From API 31, every PendingIntent must declare its mutability. Older versions get a
        // one-shot intent, which can be sent only once.
        val flag = if (Build.VERSION.SDK_INT > 30) {
            PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_ONE_SHOT
        }

        val pendingResultIntent =
            PendingIntent.getActivity(context, 0, notificationActionIntent, flag)

        _isNotificationActive = true



        val flagDeleteIntent = if (Build.VERSION.SDK_INT > 30) {
            PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_ONE_SHOT
        }

        // This implicit broadcast carries only the action string and is sent when the user
        // dismisses the notification.
        val intent = Intent(NOTIFICATION_DELETED_INTENT)
        val deleteIntent = PendingIntent.getBroadcast(
            context,
            0,
            intent,
            flagDeleteIntent
        )



        // The channel id and the builder's channel id must match for the notification to be shown.
        // Creating an existing channel again does not change its importance.
        val chan = NotificationChannel("su-01", "SU-PN", NotificationManager.IMPORTANCE_HIGH)

        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        manager.createNotificationChannel(chan)
        val action = NotificationCompat.Action.Builder(
            R.drawable.circle_button,
            "",
            pendingResultIntent
        )
            .build()

        // Large icon for the notification.
        val bitmapArt = BitmapFactory.decodeResource(context.resources, R.drawable.bottom_bg)

        // Index 0 refers to the single action added below, so a tap on the notification body runs
        // it on Wear.
        val wearableExtender = NotificationCompat.WearableExtender()
            .setContentAction(0)


        val notificationBuilder = NotificationCompat.Builder(context, "su-01")
            .setSmallIcon(R.mipmap.ic_launcher)
            .setLargeIcon(bitmapArt)
            .setContentTitle("Golf GPS")
            .setContentText("Continue your round")
            .addAction(action)
            .setDeleteIntent(deleteIntent)
            .setChannelId("su-01")
            .extend(wearableExtender)

        return notificationBuilder
    }

}
