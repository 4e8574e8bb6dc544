package sxs.services;

import static org.junit.Assert.assertEquals;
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
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshes.incrementAndGet();
            }
        }, new IntentFilter("PUSH_DATA_REFRESH"));

        Bundle bundle = new Bundle();
        bundle.putString("category", "VIEW_APP");
        bundle.putString("code", "42");
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", "Lesson ready");
        bundle.putString("gcm.n.body", "Your coach replied");
        SxsFirebaseMessagingService service = Robolectric.buildService(SxsFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(bundle));
        service.onNewToken("token-1");
        shadowOf(android.os.Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Lesson ready", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("42", shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("notifyCode"));
        assertEquals(1, app.getGalteLioNotificationCount());
        assertEquals(1, refreshes.get());
        assertEquals("token-1", app.getFirebaseInstanceToken());
    }
}
