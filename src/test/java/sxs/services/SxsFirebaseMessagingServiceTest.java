/*
 * Builds the messaging service under Robolectric and feeds it RemoteMessages made from bundles. It
 * then inspects the notification manager's shadow, each notification's pending intents, the app's
 * counter and token, and a local-broadcast receiver. The second test sends three kinds of message
 * in turn through one service, to check that each notification's intents hold only that message's
 * code.
 */
package sxs.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import sxs.activities.SxsApplication;

/**
 * A push that opens a screen of the app posts a notification carrying its code, counts it and
 * asks the open screens to refresh; a new token is kept.
 */
@RunWith(RobolectricTestRunner.class)
public class SxsFirebaseMessagingServiceTest {
    @Test
    public void viewAppPushPostsANotificationWithItsCode() {
        SxsApplication app = SxsApplication.getInstance();
        AtomicInteger refreshes = new AtomicInteger();
        // The test expects exactly one PUSH_DATA_REFRESH broadcast, sent for the single VIEW_APP
        // push.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshes.incrementAndGet();
            }
        }, new IntentFilter("PUSH_DATA_REFRESH"));

        Bundle bundle = new Bundle();
        bundle.putString("category", "VIEW_APP");
        bundle.putString("code", "42");
        // The gcm.n.* keys are the ones RemoteMessage reads as its notification part, and gcm.n.e
        // set to 1 marks the message as carrying one. category and code stay plain data keys.
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", "Lesson ready");
        bundle.putString("gcm.n.body", "Your coach replied");
        SxsFirebaseMessagingService service = Robolectric.buildService(SxsFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(bundle));
        service.onNewToken("token-1");
        // Local broadcasts and other posted work run on the main looper, so the looper is idled
        // before the refresh count and the other results are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Lesson ready", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("42", shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("notifyCode"));
        // Its Settings action carries its own intent, without the push's code.
        assertEquals("", shadowOf(notification.actions[0].actionIntent).getSavedIntent().getStringExtra("notifyCode"));
        assertEquals(1, app.getGalteLioNotificationCount());
        assertEquals(1, refreshes.get());
        assertEquals("token-1", app.getFirebaseInstanceToken());
    }

    @Test
    public void plainAndWebNotificationsDoNotCarryAnEarlierPushsCode() {
        SxsFirebaseMessagingService service = Robolectric.buildService(SxsFirebaseMessagingService.class).create().get();
        Bundle push = new Bundle();
        push.putString("category", "VIEW_APP");
        push.putString("code", "courses");
        push.putString("gcm.n.e", "1");
        push.putString("gcm.n.title", "New courses");
        push.putString("gcm.n.body", "Near you");
        // Sent first, so the service has just handled a VIEW_APP push with the code 'courses'. The
        // plain message that follows must not pick that code up.
        service.onMessageReceived(new RemoteMessage(push));
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);

        // No category and no title, only a body. Its content intent carries no notifyCode at all:
        // null, not the empty string.
        Bundle plain = new Bundle();
        plain.putString("gcm.n.e", "1");
        plain.putString("gcm.n.body", "Welcome back");
        service.onMessageReceived(new RemoteMessage(plain));
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Welcome back", notification.extras.getString(Notification.EXTRA_TEXT));
        assertNull(shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("notifyCode"));

        // Sent again just before the web message, so its code is once more the latest the service
        // has seen.
        service.onMessageReceived(new RemoteMessage(push));
        Bundle web = new Bundle();
        web.putString("category", "VIEW_WEB");
        web.putString("link", "https://golfapp.example/news");
        web.putString("gcm.n.e", "1");
        web.putString("gcm.n.title", "News");
        web.putString("gcm.n.body", "Read on");
        // The web notification's Settings action intent has no notifyCode key. The VIEW_APP push's
        // action intent, by contrast, holds an empty one.
        service.onMessageReceived(new RemoteMessage(web));
        notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("News", notification.extras.getString(Notification.EXTRA_TITLE));
        // Its Settings action opens the app, not the screen of the push before.
        assertNull(shadowOf(notification.actions[0].actionIntent).getSavedIntent().getStringExtra("notifyCode"));
    }
}
