/*
 * Builds the notification a foreground service shows. It first registers a notification channel
 * group and a high-importance channel, then returns a notification on that channel. Tapping the
 * notification opens WelcomeActivity.
 */
package com.zenrotor.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import com.zenrotor.R
import com.zenrotor.compose.scenes.WelcomeActivity

class NotificationServicesBuilder(
    private val context: Context,
) {
    /**
     * The channel created below and the builder must use this same id so the notification lands on
     * the channel configured here.
     */
    private val channelId = "galtelio_service_channel"

    /**
     * Notification channels and channel groups exist only from API 26, so callers must check the
     * SDK level before calling this.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun generateForegroundNotification(): Notification {
        val intent = Intent(context, WelcomeActivity::class.java)
        // Request code 0 with FLAG_IMMUTABLE gives an equivalent PendingIntent on every call, and
        // the system cannot change its extras.
        val pendingIntent =
            PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val newGroup =
            NotificationChannelGroup("rounds_group", "Rounds")
        // Creating a group or channel with an id that already exists updates it rather than adding
        // a copy, so repeated calls do not pile up channels.
        notificationManager.createNotificationChannelGroup(newGroup)
        val importance = NotificationManager.IMPORTANCE_HIGH
        val notificationChannel =
            NotificationChannel(channelId, context.resources.getString(R.string.app_name), importance)
        notificationChannel.enableLights(false)
        // VISIBILITY_SECRET hides this channel's notifications on a secure lock screen.
        notificationChannel.lockscreenVisibility = Notification.VISIBILITY_SECRET
        notificationManager.createNotificationChannel(notificationChannel)
        val notificationBuilder = NotificationCompat.Builder(context, channelId)
        // setWhen(0) and setOnlyAlertOnce keep the timestamp fixed and stop updates from alerting
        // again. The notification is not marked as ongoing.
        notificationBuilder
            .setContentTitle("${context.resources.getString(R.string.app_name)} service is running")
            .setTicker("${context.resources.getString(R.string.app_name)} service is running")
            .setContentText("Touch to open")
            .setSmallIcon(R.mipmap.ic_launcher)
            .setCategory(Notification.CATEGORY_SERVICE)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setWhen(0)
            .setOnlyAlertOnce(true)
            .setContentIntent(pendingIntent)
            .extend(NotificationCompat.WearableExtender().setContentAction(0))
            .setOngoing(false)
        return notificationBuilder.build()
    }
}
