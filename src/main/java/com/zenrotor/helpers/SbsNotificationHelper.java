/*
 * Builds a "round in progress" notification that opens SbsRoundActivity and tracks whether the
 * user has dismissed it. Each build registers a receiver for a custom broadcast, marks the
 * notification active, and attaches a delete intent that sends that broadcast, so swiping the
 * notification away clears the flag that isNotificationActive reports. The caller must post the
 * returned builder itself.
 */
package com.zenrotor.helpers;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;

import com.zenrotor.R;
import com.zenrotor.activities.SbsRoundActivity;

public class SbsNotificationHelper {

    private static final String NOTIFICATION_DELETED_INTENT = "sbs.notificationDeleted";

    /**
     * Static state shared by all callers. It is set true when a notification is built, not when it
     * is posted, and set false only by the receiver.
     */
    private static boolean _isNotificationActive;

    private static final BroadcastReceiver _broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            _isNotificationActive = false;
        }
    };

    public static NotificationCompat.Builder buildRoundInProgressNotification (Context context) throws Throwable {
        Intent roundIntent = new Intent(context, SbsRoundActivity.class);
        PendingIntent roundPendingIntent = PendingIntent.getActivity(context, 0, roundIntent, PendingIntent.FLAG_IMMUTABLE);

        IntentFilter notificationDeletedFilter = new IntentFilter(NOTIFICATION_DELETED_INTENT);
        // The receiver is registered before the delete intent exists, so the dismissal broadcast
        // has a listener.
        context.registerReceiver(_broadcastReceiver, notificationDeletedFilter);
        _isNotificationActive = true;

        Intent deleteRoundIntent = new Intent(NOTIFICATION_DELETED_INTENT);
        // This sends the same action string the receiver's filter matches, which links dismissal
        // to the flag.
        PendingIntent snoozePendingIntent = PendingIntent.getBroadcast(context, 0, deleteRoundIntent, PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Action goToRoundAction = new NotificationCompat.Action.Builder(R.drawable.circle_button, "", roundPendingIntent).build();
        Bitmap background = BitmapFactory.decodeResource(context.getResources(), R.drawable.bottom_bg);

        return new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.icon)
                .setLargeIcon(background)
                .setContentTitle("Golf GPS")
                .setContentText("Continue your round")
                .addAction(goToRoundAction)
                .setDeleteIntent(snoozePendingIntent)
                .extend(new NotificationCompat.WearableExtender()
                        .setContentAction(0));
    }

    public static boolean isNotificationActive() {
        return _isNotificationActive;
    }
}
