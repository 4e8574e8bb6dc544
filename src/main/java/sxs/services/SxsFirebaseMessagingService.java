/*
 * Receives Firebase Cloud Messaging pushes and turns them into system notifications.
 * onMessageReceived picks a builder from the data map's "category" key. VIEW_WEB opens the "link"
 * value in a viewer. VIEW_APP with a "code" key passes that code to the navigation activity as the
 * "notifyCode" extra. Other messages with a notification payload show its body under the app name.
 * All three builders post on channel "su-01" under the single ID WEB_INTENT_ID, so a new push
 * replaces the one on screen, and each raises the application's notification counter by one.
 * Except for web and "custom" messages, a local "PUSH_DATA_REFRESH" broadcast follows, and
 * onNewToken hands each new token to the application.
 */
package sxs.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zenrotor.R;

import java.util.Map;

import sxs.activities.SxsApplication;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.models.SxsConstants;

public class SxsFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Every builder passes this same ID to notify, so at most one of these notifications is on
     * screen at a time. It is public, static and not final.
     */
    public static int WEB_INTENT_ID = 10300;

    /**
     * Builds the generic notification whose tap opens the navigation activity with no extras.
     * Callers pass the app name as the title.
     */
    private void buildAppNotification(String title, String msg) throws Throwable {
        SxsApplication app = SxsApplication.getInstance();

        Intent appIntent = new Intent(app, sxs.activities.SxsNavigationActivity.class);
        // A new PendingIntent in place of the one an earlier push left with its notifyCode.
        PendingIntent pendingIntent = PendingIntent.getActivity(app, 0, appIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        Intent intentSettings = new Intent(app, sxs.activities.SxsNavigationActivity.class);
        // Request code 0 and the same target as appIntent make this resolve to the PendingIntent
        // created just above, so the Settings action opens the same screen as a tap.
        PendingIntent pendingIntentSettings = PendingIntent.getActivity(app, 0, intentSettings, 0);

        String notificationChannelId = "su-01";
        Notification.Builder builder = new Notification.Builder(this).setContentTitle(title)
                .setAutoCancel(true)
                .setContentText(msg);

        // A null icon can only match the Icon overload of Action.Builder, which needs API 23. That
        // is why the action is added only under this check, while both branches set the same
        // content intent.
        if (SxsConstants.isMarshmallowOrAbove()){
            builder.addAction(new Notification.Action.Builder(null, "Settings", pendingIntentSettings).build());
            builder.setContentIntent(pendingIntent);

        }
        else{
            builder.setContentIntent(pendingIntent);
        }

        // Any error while resolving or decoding the icons is swallowed, so the method still goes
        // on to post.
        try {
            builder.setSmallIcon(getNotificationIcon());
            builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher));
        } catch (Throwable exc) {

        }

        NotificationManager notificationManager = ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE));

        // Channels are required from Android O. Creating the channel on every call keeps any
        // existing channel with this ID rather than adding a second one.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(notificationChannelId, "SU-PN", NotificationManager.IMPORTANCE_HIGH);
            builder.setChannelId(notificationChannelId);
            notificationManager.createNotificationChannel(channel);
        }

        notificationManager.notify(WEB_INTENT_ID, builder.build());

        // This is a read-then-write on the application counter, adding one for each notification
        // posted here.
        app.setGalteLioNotificationCount(app.getGalteLioNotificationCount() + 1);

    }

    private int getNotificationIcon() {
        boolean lollipopOrAbove = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
        return (lollipopOrAbove) ? R.mipmap.ic_push_notification : R.mipmap.ic_launcher;
    }

    /**
     * FLAG_UPDATE_CURRENT on request code 0 writes this notifyCode into any matching PendingIntent
     * still held, so a tap delivers the newest code.
     */
    public void buildPushNotification(String title, String msg, String notifyCode) throws Throwable {
        SxsApplication app = SxsApplication.getInstance();

        Intent ints = new Intent(app, sxs.activities.SxsNavigationActivity.class);
        ints.putExtra("notifyCode", notifyCode);
        PendingIntent pendingIntent = PendingIntent.getActivity(app, 0, ints, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent intentSettings = new Intent(app, sxs.activities.SxsNavigationActivity.class);
        // An empty notifyCode marks a launch from the Settings action as carrying no code.
        intentSettings.putExtra("notifyCode", "");
        // Its own request code keeps the system from handing back the content intent's PendingIntent.
        PendingIntent pendingIntentSettings = PendingIntent.getActivity(app, 1, intentSettings, 0);

        String notificationChannelId = "su-01";
        Notification.Builder builder = new Notification.Builder(this).setContentTitle(title)
                .setAutoCancel(true)
                .setContentText(msg);

        if (SxsConstants.isMarshmallowOrAbove()){
            builder.addAction(new Notification.Action.Builder(null, "Settings", pendingIntentSettings).build());
            builder.setContentIntent(pendingIntent);

        }
        else{
            builder.setContentIntent(pendingIntent);
        }

        try {
            builder.setSmallIcon(getNotificationIcon());
            builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher));
        } catch (Throwable exc) {

        }

        NotificationManager notificationManager = ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE));

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(notificationChannelId, "SU-PN", NotificationManager.IMPORTANCE_HIGH);
            builder.setChannelId(notificationChannelId);
            notificationManager.createNotificationChannel(channel);
        }

        notificationManager.notify(WEB_INTENT_ID, builder.build());

        app.setGalteLioNotificationCount(app.getGalteLioNotificationCount() + 1);

    }

    /**
     * Shows a notification that opens link through ACTION_VIEW. The link comes unchecked from the
     * "link" value of the data map.
     */
    public void buildWebNotification(String title, String msg, String link) throws Throwable {
        SxsApplication app = SxsApplication.getInstance();

        Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        PendingIntent pendingIntent = PendingIntent.getActivity(app, 0, appIntent, 0);

        Intent intentSettings = new Intent(app, sxs.activities.SxsNavigationActivity.class);
        // FLAG_CANCEL_CURRENT on request code 0 drops any PendingIntent for the navigation
        // activity left by an earlier notification.
        PendingIntent pendingIntentSettings = PendingIntent.getActivity(app, 0, intentSettings, PendingIntent.FLAG_CANCEL_CURRENT);

        String notificationChannelId = "su-01";
        // PRIORITY_MIN is ignored from Android O, where the high-importance channel set below
        // decides how the notification appears.
        Notification.Builder builder = new Notification.Builder(this)
                .setPriority(Notification.PRIORITY_MIN)
                .setContentTitle(title)
                .setContentText(msg)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        if (SxsConstants.isMarshmallowOrAbove()){
            builder.addAction(new Notification.Action.Builder(null, "Settings", pendingIntentSettings).build());
            builder.setContentIntent(pendingIntent);

        }
        else{
            builder.setContentIntent(pendingIntent);
        }

        try {
            builder.setSmallIcon(getNotificationIcon());
            builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher));
        } catch (Throwable exc) {

        }

        NotificationManager notificationManager = ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE));

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(notificationChannelId, "SU-PN", NotificationManager.IMPORTANCE_HIGH);
            builder.setChannelId(notificationChannelId);
            notificationManager.createNotificationChannel(channel);
        }

        notificationManager.notify(WEB_INTENT_ID, builder.build());

        app.setGalteLioNotificationCount(app.getGalteLioNotificationCount() + 1);

    }

    /**
     * Routes one push by its data map and notification payload. Any Throwable, including one from
     * reading a missing notification payload in the category branches, goes to SxsErrorHelper and
     * skips the refresh broadcast.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try {
            Map data = remoteMessage.getData();
            Intent messageAsIntent = remoteMessage.toIntent();
            RemoteMessage.Notification remoteNotification = remoteMessage.getNotification();

            boolean needsRefresh = true;

            if (data.containsKey("category")) {
                // The category is compared without regard to case, so "view_web" also selects the
                // web notification. Web pushes do not trigger a data refresh.
                if (((String) data.get("category")).equalsIgnoreCase(("VIEW_WEB"))) {
                    buildWebNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody(), (String) data.get("link"));
                    needsRefresh = false;
                }
                else if (((String) data.get("category")).equalsIgnoreCase(("VIEW_APP"))){
                    if (data.containsKey("code")) {
                        String code = (String) data.get("code");
                        buildPushNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody(), code);
                    }
                    else {
                        // A VIEW_APP push without a "code" key falls back to the generic app
                        // notification.
                        buildAppNotification(getString(R.string.app_name), remoteMessage.getNotification().getBody());
                    }
                }
                else{
                    // An unknown category shows a notification only when there is a payload, but
                    // the refresh broadcast is sent either way.
                    if (remoteMessage.getNotification() != null){
                        buildAppNotification(getString(R.string.app_name), remoteMessage.getNotification().getBody());
                    }
                }
            } else {
                // Check if message contains a notification payload.
                if (remoteMessage.getNotification() != null) {
                    buildAppNotification(getString(R.string.app_name), remoteMessage.getNotification().getBody());
                } else if (data.containsKey("custom")){
                    // A data-only message with a "custom" key shows nothing and sends no refresh.
                    needsRefresh = false;
                } else {
                    String output = "";

                    for (Object key : data.keySet()) {
                        output += String.format("%s -> %s ||", key, data.get(key));
                    }

                    // A data-only message that matches no case is reported as an error.
                    // needsRefresh stays true, so the refresh broadcast still goes out.
                    SxsErrorHelper.handleError(new Throwable("message not handled"));
                }
            }

            if (needsRefresh) {
                // LocalBroadcastManager delivers only to receivers registered in this process.
                Intent intent = new Intent("PUSH_DATA_REFRESH");
                LocalBroadcastManager.getInstance(SxsApplication.getInstance()).sendBroadcast(intent);
            }
        }
        catch (Throwable exc) {
            SxsErrorHelper.handleError(exc);
        }
    }

    @Override
    public void onNewToken(String s) {
        // Errors while storing the token are reported rather than thrown back into the messaging
        // service.
        super.onNewToken(s);
        try{
            SxsApplication.getInstance().setFirebaseInstanceToken(s);
        }
        catch(Throwable exc){
            SxsErrorHelper.handleError(exc);
        }
    }

}
