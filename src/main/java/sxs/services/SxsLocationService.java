/*
 * Runs a foreground service that streams GPS fixes into the runtime model and to in-process
 * listeners, and slows down while the app sleeps. The constructor creates the low-importance
 * channel and the LocationManager. onCreate hands startUpdates to a worker: it posts the ongoing
 * notification, checks permissions, registers this listener on the main looper at 500 ms, and
 * broadcasts LocationStartEvent. Each fix goes to a new task that runs handleLocation under _lock;
 * handleLocation drops stale fixes, updates the model, broadcasts the fix, and may pause updates
 * and schedule resumeUpdates. _future holds that pending resume and is cancelled before any
 * restart or stop. Once the user has left, the service stops updates and stops itself.
 */
package sxs.services;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenrotor.R;

import java.util.concurrent.Future;

import sxs.activities.SxsApplication;
import sxs.activities.SxsNavigationActivity;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.models.SxsRuntimeModel;
import sxs.models.helpers.Utility.SxsBatteryHelper;
import sxs.threading.SxsThreadHelper;

public class SxsLocationService extends Service implements LocationListener {
    public static String START_FOREGROUND = "SxsLocationService.StartForeground";
    public static String STOP_FOREGROUND = "SxsLocationService.StopForeground";
    /**
     * This is set as the action of the foreground notification's intent, so the navigation
     * activity can tell a launch came from that notification.
     */
    public static String WAKE_GPS = "SxsLocationService.WakeGPS";
    public static String SBS_MAIN_ACTION = "SxsNavigationActivity.Action";
    public static String SBS_STOP_ACTION = "SxsLocationService.Stop.Action";
    private final IBinder binder = new SxsLocationServiceBinder();
    public static String SBS_NOTIFICATION_CHANNEL = "sxs_location_notification";
    /**
     * The ID given to startForeground for the ongoing notification.
     */
    public static int SBS_LOCATION_SERVICE_ACTION = 0x37; //55
    private LocationManager _locationManager;
    /**
     * Serializes handleLocation, since every fix runs on its own task and several may overlap.
     */
    private final Object _lock = new Object();
    /**
     * Holds the delayed resumeUpdates task, or null when none is pending. Each path that
     * schedules, restarts or stops cancels it first.
     */
    private Future _future;

    //Location interval updates settings.
    private final static long ACTIVE_UPDATE_INTERVAL = 500;
    /**
     * The sleep intervals are in milliseconds: 6 s for power mode 2, 30 s for mode 3, and 2 min
     * for any other mode except 1.
     */
    private final static long INACTIVE_UPDATE_INTERVAL_MEDIUMHIGH = 6000;
    private final static long MIN_ACTIVE_UPDATE_TIME = 200;
    private final static long INACTIVE_UPDATE_INTERVAL_MEDIUMLOW = 30000;
    private final static long INACTIVE_UPDATE_INTERVAL_LOW = 120000;

    private long _lastUpdate = 0;
    /**
     * The time of the last accepted fix. It starts at 0, so the first fix with a positive time is
     * always accepted.
     */
    private long _lastLocationTime = 0;
    /**
     * Counts fixes accepted since the last scheduled pause.
     */
    private int _locationsObtained = 0;
    /**
     * True once the foreground notification is up; stopUpdates clears it so the next start posts
     * it again.
     */
    private boolean _updatesAreStarted = false;

    /**
     * A Service has no base context during construction, so system services come through the
     * application singleton. If that singleton is null, neither the channel nor _locationManager
     * is set here.
     */
    public SxsLocationService() {
        try {
            if (SxsApplication.getInstance() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                // Low importance lets the ongoing notification show without sound.
                NotificationChannel notificationChannel = new NotificationChannel(SBS_NOTIFICATION_CHANNEL,
                        "Swing by Swing GPS Manager",
                        NotificationManager.IMPORTANCE_LOW);

                // Configure the notification channel.
                notificationChannel.setDescription("Help Swing by Swing optimize location data with this notification");

                NotificationManager notificationManager = (NotificationManager) SxsApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);

                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(notificationChannel);
                }
            }
        }
        catch (Throwable exc) {
            SxsErrorHelper.handleError(exc);
        }

        try {
            if (SxsApplication.getInstance() != null) {
                _locationManager = (LocationManager) SxsApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
            }
        }
        catch (Throwable exc) {
            SxsErrorHelper.handleError(exc);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed. Updates begin
        // from onCreate, not from this command.
        return Service.START_STICKY;
    }

    /**
     * Posts the ongoing notification and moves the service to the foreground. It must run before
     * updates are requested so location work is tied to a visible notification.
     */
    private void createNotificationAndForeground() throws Throwable {
        Intent notificationIntent = new Intent(this, SxsNavigationActivity.class);
        notificationIntent.setAction(WAKE_GPS);

        PendingIntent pendingIntent = PendingIntent.getActivity(SxsApplication.getInstance(), 0, notificationIntent, 0);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, SBS_NOTIFICATION_CHANNEL)
                .setContentTitle("GalteLio")
                .setTicker("GalteLio")
                .setContentText("Requesting location data")
                .setSmallIcon(getNotificationIcon())
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setSound(null)
                .setContentIntent(pendingIntent)
                .setOngoing(true);

        startForeground(SBS_LOCATION_SERVICE_ACTION, notificationBuilder.build());

        _updatesAreStarted = true;
    }

    private int getNotificationIcon() {
        boolean lollipopOrAbove = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
        return (lollipopOrAbove) ? R.mipmap.ic_push_notification : R.mipmap.ic_launcher;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // startUpdates runs through SxsThreadHelper rather than inline in onCreate. Failures are
        // reported, not thrown.
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    startUpdates();
                }
                catch (Throwable exc) {
                    SxsErrorHelper.handleError(exc);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        try {
            stopUpdates();
        }
        catch (Throwable exc) {
          SxsErrorHelper.handleError(exc);
        }

        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a fresh binder, whose getService yields this same instance.
        return new SxsLocationServiceBinder();
    }

    @Override
    public void onLocationChanged(final Location location) {
        // Each fix is handed to its own task. verifyBackgroundOperation runs before the lock is
        // taken.
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
                public void run() {
                SxsThreadHelper.verifyBackgroundOperation();

                try {
                    synchronized (_lock) {
                        handleLocation(location);
                    }
                }
                catch (Throwable exc) {
                    SxsErrorHelper.handleError(exc);
                }
            }
        });
    }

    private void handleLocation(Location location) throws Throwable {
        SxsApplication app = SxsApplication.getInstance();
        long updateInterval = 0;
        SxsRuntimeModel model = app.getSbsRuntimeModel();

        //-- Check if service needs to be stopped.
        if (app.getUserHasLeft()) {
            Log.w("ZenroTor", "-------- FORCE STOP LOCATION UPDATES --------");
            app.setForceStoppedLocationUpdates(true);

            if (_future != null) {
                _future.cancel(true);
                _future = null;
            }

            SxsThreadHelper.startPromptThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        stopUpdates();
                        stopForeground(true);
                        stopSelf();
                    }
                    catch (Throwable exc) {
                        SxsErrorHelper.handleError(exc);
                    }
                }
            }, 0);

            return;
        }

        //-- Check duplicate
        if (location.getTime() - _lastLocationTime <= 0) {
            return;
        }
        else {
            //-- Update Model
            model.setLocation(location);

            //-- Bookmarking location
            _lastLocationTime = location.getTime();
            _locationsObtained++;

            //-- Broadcast Location
            Intent intent = new Intent("com.zenrotor.NewLocationEvent");
            intent.putExtra("location", location);

            // sendBroadcastSync runs the receivers before returning, still inside _lock, so a slow
            // receiver delays the next fix.
            LocalBroadcastManager.getInstance(app).sendBroadcastSync(intent);

            //-- Check for location update interval refresh.
            int powerModeSetting = model.getPowerMode();

            // Pausing requires that the app is sleeping, that 7 fixes have arrived or the accuracy
            // type is 3, and that power mode is not 1. For example, in mode 3, the 7th fix while
            // sleeping picks 30000 ms.
            if (model.getApplicationIsSleeping() &&
                    (_locationsObtained >= 7 || model.getLocationAccuracyType().intValue() == 3) &&
                    powerModeSetting != 1) {
                if (powerModeSetting == 2) {
                    updateInterval = INACTIVE_UPDATE_INTERVAL_MEDIUMHIGH;
                }
                else if (powerModeSetting == 3){
                    updateInterval = INACTIVE_UPDATE_INTERVAL_MEDIUMLOW;
                }
                else {
                    updateInterval = INACTIVE_UPDATE_INTERVAL_LOW;
                }
            }

            // Updates are paused whatever the battery level. At 10% or below no resume is
            // scheduled, so they stay paused.
            if (updateInterval > 0) {
                if (_future != null) {
                    _future.cancel(true);
                    _future = null;
                }

                pauseUpdates();

                if (SxsBatteryHelper.getBatteryLevel(app) > 10) {
                    // Resetting the count means another 7 fixes are needed before the next pause,
                    // unless the accuracy type is 3.
                    _locationsObtained = 0;

                    _future = SxsThreadHelper.startPromptThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                resumeUpdates();
                            }
                            catch (Throwable exc) {
                                SxsErrorHelper.handleError(exc);
                            }
                        }
                    }, updateInterval);
                }
            }
        }

        return;
    }


    /**
     * Returned from onBind so bound clients can call this service's public methods directly.
     */
    public class SxsLocationServiceBinder extends Binder {
        public SxsLocationService getService() {
            return SxsLocationService.this;
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    /**
     * Both fine and coarse location must be granted.
     */
    private boolean hasPermissions() throws Throwable {
        return SxsApplication.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                && SxsApplication.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Background location exists as a separate permission from API 29. Below that, it counts as
     * granted.
     */
    private boolean hasBackgroundPermissions() throws Throwable {
        if (Build.VERSION.SDK_INT >= 29) {
            return SxsApplication.hasPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        }
        else {
            return true;
        }
    }

    /**
     * Results arrive at the navigation activity under request code 203, which is the same code
     * used for the background request.
     */
    private void requestPermissions() throws Throwable {
        ActivityCompat.requestPermissions(SxsApplication.getInstance().getSxsNavigationActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 203);
    }

    private void requestBackgroundPermissions() throws Throwable {
        if (Build.VERSION.SDK_INT >= 29) {
            ActivityCompat.requestPermissions(SxsApplication.getInstance().getSxsNavigationActivity(), new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}, 203);
        }
    }

    /**
     * This only removes the listener. The foreground notification stays up and no stop event is
     * broadcast.
     */
    public final void pauseUpdates() throws Throwable {
        if (_locationManager != null) {
            _locationManager.removeUpdates(this);
        }
    }

    /**
     * Uses the same 500 ms and 0 m settings as startUpdates. A SecurityException here leads to a
     * permission request instead of an error.
     */
    public final void resumeUpdates() throws Throwable {
        try {
            if (_locationManager != null) {
                _locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, ACTIVE_UPDATE_INTERVAL, 0, this, Looper.getMainLooper());
            }
        }
        catch (SecurityException exc) {
            requestPermissions();
        }
    }


    /**
     * Cancels any pending resume before starting, so a delayed resumeUpdates cannot register a
     * second time.
     */
    public final void startUpdates() throws Throwable {
        if (_future != null) {
            _future.cancel(true);
            _future = null;
        }

        if (!_updatesAreStarted) {
            createNotificationAndForeground();
        }

        if (hasPermissions()) {
            // On API 29 and above, background access is requested only when no rationale is due.
            if (Build.VERSION.SDK_INT >= 29 && !ActivityCompat.shouldShowRequestPermissionRationale(SxsApplication.getInstance().getSxsNavigationActivity(), Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                if (!hasBackgroundPermissions()) {
                    requestBackgroundPermissions();
                }
            }

            try {
                // Retries the lookup in case the application singleton was null when the
                // constructor ran.
                if (_locationManager == null && SxsApplication.getInstance() != null) {
                    _locationManager = (LocationManager) SxsApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
                }

                if (_locationManager != null) {
                    // MinTime - minimum time interval between location updates, in milliseconds
                    // MinDistance - minimum distance between location updates, in meters
                    _locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, ACTIVE_UPDATE_INTERVAL, 0, this, Looper.getMainLooper());
                    Intent intent = new Intent("com.zenrotor.LocationStartEvent");
                    LocalBroadcastManager.getInstance(SxsApplication.getInstance()).sendBroadcast(intent);
                }
            }
            catch (SecurityException exc) {
                // If registration is refused, permissions are asked for again only when a
                // rationale should be shown. Otherwise the service runs without updates.
                if (ActivityCompat.shouldShowRequestPermissionRationale(SxsApplication.getInstance().getSxsNavigationActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                    requestPermissions();
                }
            }
        }
        else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(SxsApplication.getInstance().getSxsNavigationActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                requestPermissions();
            }
        }
    }

    /**
     * Fully stops updates: cancels the pending resume, removes the listener, broadcasts
     * LocationStopEvent and leaves the foreground.
     */
    public final void stopUpdates() throws Throwable {
        if (_future != null) {
            _future.cancel(true);
            _future = null;
        }

        _locationManager.removeUpdates(this);

        Intent intent = new Intent("com.zenrotor.LocationStopEvent");
        LocalBroadcastManager.getInstance(SxsApplication.getInstance()).sendBroadcast(intent);

        stopForeground(true);

        _updatesAreStarted = false;
    }
}
