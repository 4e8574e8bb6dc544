/*
 * Holds the process-wide state that activities share through getInstance(): the session, lazily
 * built helpers and models, UI feedback, push, GPS sleep and billing. The access token lives in
 * Hawk and the player id in SharedPreferences; getCurrentPlayer and getSbsRuntimeModel load their
 * models from the local database on first use and cache them. Spinner and alert calls may come
 * from any thread: each posts to the main thread and draws on the registered
 * SxsNavigationActivity, dropping the request when none is live. Club shots live both in the
 * database and as the runtime's open shot, and each successful save broadcasts a local event so
 * screens redraw. onCreate must run before getInstance, hasPermission or any Hawk access is used.
 */
package sxs.activities;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.getpebble.android.kit.PebbleKit;
import com.google.firebase.FirebaseApp;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;
import com.zenrotor.R;

import org.json.JSONObject;
import org.solovyev.android.checkout.Billing;
import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.Inventory;
import org.solovyev.android.checkout.Purchase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import galtelio.models.MasterFacultyBean;
import galtelio.network.ApiManager.ApiClient;
import galtelio.network.ApiManager.ApiInterface;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import sxs.activities.helpers.SxsAnalyticsHelper;
import sxs.activities.helpers.SxsUncaughtExceptionHandler;
import sxs.activities.helpers.SxsConnectivityBroadcastReceiver;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.activities.you.upgrade.PremiumUpgradeActivity;
import sxs.activities.you.upgrade.WebViewUpgradeActivity;
import sxs.activities.you.upgrade.YouUpgradeActivity;
import sxs.activities.you.upgrade.YouUpgradeTakeoverActivity;
import sxs.extensions.SxsAlertDialog;
import sxs.extensions.SxsAlertInterface;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsClubShotModel;
import sxs.models.SxsConstants;
import sxs.models.SxsPlayerModel;
import sxs.models.SxsRoundModel;
import sxs.models.SxsRuntimeModel;
import sxs.models.SxsSubscriptionModel;
import sxs.models.helpers.Facades.SxsClubShotFacade;
import sxs.models.helpers.Facades.SxsLoginFacade;
import sxs.models.helpers.Facades.SxsPlayerFacade;
import sxs.models.helpers.Facades.SxsRoundFacade;
import sxs.models.helpers.Facades.SxsRuntimeFacade;
import sxs.models.helpers.Facades.SxsSubscriptionFacade;
import sxs.models.helpers.ORMLite.SxsClubShotORMLiteHelper;
import sxs.models.helpers.ORMLite.SxsORMLiteHelper;
import sxs.models.helpers.ORMLite.SxsPlayerORMLiteHelper;
import sxs.models.helpers.SxsRoundSyncHelper;
import sxs.models.helpers.Utility.SxsJsonHelper;
import sxs.threading.SxsThreadHelper;

/**
 * The phone app's Application: the session (access token and player id in the "SbsPreferences"
 * preferences, the current player and runtime model), the local database, the app-wide spinner and
 * alerts shown on the navigation activity, billing through Checkout and the GPS sleep state.
 */
public class SxsApplication extends Application {
    /**
     * Name of the MODE_PRIVATE SharedPreferences file holding the player id, rated flag and
     * notification count; the access token key is used with Hawk, not with this file.
     */
    private static final String PREFERENCES = "SbsPreferences";
    private static final String PREF_ACCESS_TOKEN = "accessToken";
    private static final String PREF_PLAYER_ID = "playerId";
    private static final String PREF_HAS_RATED = "hasRatedGalteLio";
    private static final String PREF_NOTIFICATION_COUNT = "galteLioNotificationCount";
    /**
     * How long a temporary wake lasts before the re-sleep check: 30000 ms, that is 30 s.
     */
    private static final long TEMPORARY_WAKE_MILLIS = 30000;

    /**
     * Set in onCreate; getInstance answers null before that.
     */
    private static SxsApplication _instance;

    /**
     * Replaced by the runnables that load purchases (LoadSubsSkusRunnable).
     */
    public Checkout mCheckout;

    private Billing _billing;
    /**
     * Two separate lock objects, so building the runtime model, which starts database threads,
     * does not block callers of getSxsORMLiteHelper.
     */
    private final Object _ormLiteLock = new Object();
    private final Object _runtimeLock = new Object();
    private SxsORMLiteHelper _sxsORMLiteHelper;
    private SxsRoundSyncHelper _sxsRoundSyncHelper;
    private SxsNavigationActivity _sxsNavigationActivity;
    /**
     * volatile because setSbsRuntimeModel writes it outside _runtimeLock, and other threads must
     * see that write.
     */
    private volatile SxsRuntimeModel _sxsRuntimeModel;
    private SxsPlayerModel _currentPlayer;
    private Map<String, Object> _galteLioSub;
    /**
     * Starts empty, so lookups before setMasterFacultyBeanHashMap answer null instead of failing.
     */
    private HashMap<String, MasterFacultyBean> _masterFacultyBeanHashMap = new HashMap<>();
    /**
     * The single spinner that dialogStart and dialogStop share; it is written only inside their
     * main-thread runnables.
     */
    private Dialog _dialogSpinner;
    private PowerManager.WakeLock _partialWakeLock;
    private SxsConnectivityBroadcastReceiver _connectivityReceiver;
    private String _firebaseInstanceToken;
    /**
     * Boxed; read through isEligibleForFreeTrial, which treats null as false.
     */
    private Boolean _eligibleForFreeTrial = false;
    /**
     * In memory only, so it resets on every process start; temporarilyWakeApplication re-sleeps
     * only while it is true.
     */
    private boolean _userHasLeft = false;
    private boolean _forceStoppedLocationUpdates = false;
    private boolean _shouldRefreshPlayerOnStart = true;
    private boolean _numberOfVideosHasBeenUpdated = false;
    private int _videoLibraryCount = 0;
    /**
     * Counts temporary wakes; each delayed re-sleep task compares its own number with this to tell
     * whether a later wake superseded it.
     */
    private int _temporaryWakeCount = 0;

    /**
     * Base for the inventory callbacks of the purchase loaders.
     */
    public static abstract class InventoryCallback implements Inventory.Callback {
    }

    public static SxsApplication getInstance() {
        return _instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // What FirebaseInitProvider does before onCreate where the libraries' manifests are merged.
        FirebaseApp.initializeApp(this);
        // Set before Hawk and the handlers are built, so anything they trigger can already reach
        // the application through getInstance.
        _instance = this;
        // Hawk must be built before getAccessToken, setAccessToken or goToUpgrade run, since all
        // of them read Hawk storage.
        Hawk.init(this).build();
        // Replaces the default handler for every thread that has none of its own, so uncaught
        // crashes go to SxsUncaughtExceptionHandler.
        Thread.setDefaultUncaughtExceptionHandler(new SxsUncaughtExceptionHandler());
        SxsAnalyticsHelper.initAnalytics(this);
    }

    // region Session

    private SharedPreferences getPreferences() {
        return getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** Kept in Hawk, where the lessons server's RequestController and SxsContentHelper read it. */
    public String getAccessToken() {
        // Answers null before any login or after setAccessToken(null); updateDeviceForPush treats
        // that as signed out.
        return Hawk.get(PREF_ACCESS_TOKEN);
    }

    public void setAccessToken(String accessToken) {
        // Null removes the key; a new token also stamps access_token_date with the current time in
        // epoch milliseconds.
        if (accessToken == null) {
            Hawk.delete(PREF_ACCESS_TOKEN);
        } else {
            Hawk.put(PREF_ACCESS_TOKEN, accessToken);
            Hawk.put("access_token_date", new Date().getTime());
        }
    }

    public int getPlayerIdFromPrefs() {
        // 0 means no player saved yet; getCurrentPlayer then skips the database, and
        // composeSupportMail prints Player: 0.
        return getPreferences().getInt(PREF_PLAYER_ID, 0);
    }

    public void savePlayerIdToPrefs(SxsPlayerModel player) throws Throwable {
        // A null player leaves the stored id unchanged; apply() writes asynchronously, but later
        // reads in this process already see the new id.
        if (player != null)
            getPreferences().edit().putInt(PREF_PLAYER_ID, player.getPlayerId()).apply();
    }

    /**
     * The player in memory, else the one stored for the player id in the preferences.
     */
    public SxsPlayerModel getCurrentPlayer() {
        // Loads only when nothing is cached and an id above 0 is stored. A failed load is logged
        // and answers null, and the next call tries again; setCurrentPlayer(null) likewise forces
        // a reload.
        if (_currentPlayer == null && getPlayerIdFromPrefs() > 0) {
            try {
                _currentPlayer = SxsPlayerORMLiteHelper.getCurrentFromORMLite();
            } catch (Throwable e) {
                SxsErrorHelper.handleError(e);
            }
        }
        return _currentPlayer;
    }

    public void setCurrentPlayer(SxsPlayerModel player) {
        _currentPlayer = player;
    }

    public boolean getShouldRefreshPlayerOnStart() {
        return _shouldRefreshPlayerOnStart;
    }

    public void setShouldRefreshPlayerOnStart(boolean shouldRefresh) {
        _shouldRefreshPlayerOnStart = shouldRefresh;
    }

    /**
     * Signs in again with the given login parameters and keeps the new token.
     */
    public void requestSbsToken(Map<String, Object> params, final boolean showErrors) {
        // Runs asynchronously: the outcome arrives in one of the two runnables below, and nothing
        // is returned to the caller.
        SxsLoginFacade.getLogin(params, new SxsRunnable<String>() {
            @Override
            public void run(String accessToken) {
                // A null or empty token is ignored without an alert, so the previous token stays
                // in Hawk.
                if (accessToken != null && accessToken.length() > 0) {
                    setAccessToken(accessToken);
                    Hawk.put("access_token_date", new Date().getTime());
                }
            }
        }, new SxsRunnable<Throwable>() {
            @Override
            public void run(Throwable e) {
                SxsErrorHelper.handleError(e);
                // Errors are always logged; the server alert appears only when showErrors is true
                // and a navigation activity can host it.
                if (showErrors)
                    showAlertDialog(getString(R.string.err_server), getString(R.string.ok));
            }
        });
    }

    // endregion

    // region Models and helpers

    public SxsORMLiteHelper getSxsORMLiteHelper() {
        // Lazy, one helper per process, guarded by its own lock rather than the application
        // monitor or _runtimeLock.
        synchronized (_ormLiteLock) {
            if (_sxsORMLiteHelper == null)
                _sxsORMLiteHelper = new SxsORMLiteHelper(this);
            return _sxsORMLiteHelper;
        }
    }

    /**
     * Synchronized on the application instance, the same monitor that registerConnectivityReceiver
     * and getBilling use; one helper is created and then reused.
     */
    public synchronized SxsRoundSyncHelper getSbsRoundSyncHelper() {
        if (_sxsRoundSyncHelper == null)
            _sxsRoundSyncHelper = new SxsRoundSyncHelper();
        return _sxsRoundSyncHelper;
    }

    /**
     * The runtime in memory, else the stored one, else a new one. A new runtime starts threads
     * that read the database, so no other lock of the application is held meanwhile.
     */
    public SxsRuntimeModel getSbsRuntimeModel() {
        // Fallbacks in order: the cached field, then the stored runtime, then a fresh one. If
        // loading or creating throws, the error is logged and null is returned; the next call
        // tries again.
        synchronized (_runtimeLock) {
            if (_sxsRuntimeModel == null) {
                try {
                    _sxsRuntimeModel = SxsRuntimeFacade.getSbsRuntimeModel();
                    if (_sxsRuntimeModel == null)
                        _sxsRuntimeModel = SxsRuntimeModel.createSbsRuntimeModel();
                } catch (Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            }
            return _sxsRuntimeModel;
        }
    }

    public void setSbsRuntimeModel(SxsRuntimeModel runtimeModel) {
        // Passing null makes the next getSbsRuntimeModel load or create the runtime again.
        _sxsRuntimeModel = runtimeModel;
    }

    public SxsNavigationActivity getSxsNavigationActivity() {
        return _sxsNavigationActivity;
    }

    public void setSxsNavigationActivity(SxsNavigationActivity activity) {
        _sxsNavigationActivity = activity;
    }

    public void setMasterFacultyBeanHashMap(HashMap<String, MasterFacultyBean> map) {
        // The map is kept as passed, so later changes by the caller show through; a null map makes
        // every lookup answer null.
        _masterFacultyBeanHashMap = map;
    }

    public MasterFacultyBean getMasterFacultyDetailById(String coachId) {
        return _masterFacultyBeanHashMap == null ? null : _masterFacultyBeanHashMap.get(coachId);
    }

    public boolean getNumberOfVideosHasBeenUpdated() {
        return _numberOfVideosHasBeenUpdated;
    }

    public void setNumberOfVideosHasBeenUpdated(boolean updated) {
        _numberOfVideosHasBeenUpdated = updated;
    }

    public int getVideoLibraryCount() {
        return _videoLibraryCount;
    }

    public void setVideoLibraryCount(int count) {
        // Any count, even an unchanged one, raises the updated flag; it stays raised until
        // setNumberOfVideosHasBeenUpdated(false).
        _videoLibraryCount = count;
        _numberOfVideosHasBeenUpdated = true;
    }

    public boolean getHasRatedGalteLio() {
        // Persisted in SharedPreferences, so it survives restarts, unlike in-memory flags such as
        // _userHasLeft.
        return getPreferences().getBoolean(PREF_HAS_RATED, false);
    }

    public void setHasRatedGalteLio(boolean hasRated) {
        getPreferences().edit().putBoolean(PREF_HAS_RATED, hasRated).apply();
    }

    public boolean getUserHasLeft() {
        return _userHasLeft;
    }

    public void setUserHasLeft(boolean userHasLeft) {
        _userHasLeft = userHasLeft;
    }

    public boolean getForceStoppedLocationUpdates() {
        return _forceStoppedLocationUpdates;
    }

    public void setForceStoppedLocationUpdates(boolean stopped) {
        _forceStoppedLocationUpdates = stopped;
    }

    public boolean getIsPebbleWatchConnected() {
        // Any Throwable from PebbleKit, not only a missing watch, is reported as not connected.
        try {
            return PebbleKit.isWatchConnected(this);
        } catch (Throwable e) {
            return false;
        }
    }

    // endregion

    // region Dialogs

    public void dialogStart(final String title) {
        // Posted to the main thread, so callers on any thread may use it. The Dialog needs the
        // navigation activity as its context and is skipped when that activity is gone or
        // finishing.
        SxsThreadHelper.startOnMainThread(() -> {
            try {
                Activity activity = getSxsNavigationActivity();
                if (activity == null || activity.isFinishing())
                    return;
                // Only one spinner is tracked: a showing one is dismissed before the field is
                // replaced, so dialogStop always reaches the visible one.
                if (_dialogSpinner != null && _dialogSpinner.isShowing())
                    _dialogSpinner.dismiss();
                _dialogSpinner = new Dialog(activity, R.style.startdialog);
                // FLAG_NOT_FOCUSABLE keeps focus and key input with the activity underneath while
                // the spinner shows.
                _dialogSpinner.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                _dialogSpinner.setContentView(R.layout.progressbar);
                _dialogSpinner.getWindow().getAttributes().width = WindowManager.LayoutParams.WRAP_CONTENT;
                _dialogSpinner.getWindow().getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
                TextView todayTipText = _dialogSpinner.findViewById(R.id.todayTipText);
                // A null or empty title hides the text view, leaving only the progress layout.
                if (title != null && title.length() > 0)
                    todayTipText.setText(title);
                else
                    todayTipText.setVisibility(View.GONE);
                // Not cancelable, so Back does not close it; only dialogStop or a later
                // dialogStart removes it.
                _dialogSpinner.setCancelable(false);
                _dialogSpinner.show();
            } catch (Throwable e) {
                SxsErrorHelper.handleError(e);
            }
        });
    }

    public void dialogStop() {
        SxsThreadHelper.startOnMainThread(() -> {
            try {
                if (_dialogSpinner != null && _dialogSpinner.isShowing())
                    _dialogSpinner.dismiss();
                // Cleared even when the dialog was not showing, so maybeDialogStop sees no spinner
                // afterwards.
                _dialogSpinner = null;
            } catch (Throwable e) {
                SxsErrorHelper.handleError(e);
            }
        });
    }

    /**
     * Closes a spinner left over from the screen that was just replaced, if there is one.
     */
    public void maybeDialogStop() {
        // Checks the field on the calling thread: if a dialogStart's main-thread work has not run
        // yet, the field is still null and nothing is posted.
        if (_dialogSpinner != null)
            dialogStop();
    }

    public void showAlertDialog(String message, String confirmText) {
        // The shorter overloads pass an empty title and a null orientation, then all route to the
        // private showAlertDialog.
        showAlertDialog(null, "", message, confirmText, "", null, null);
    }

    public void showAlertDialog(String message, String confirmText, String cancelText, SxsRunnable<Boolean> callback) {
        showAlertDialog(null, "", message, confirmText, cancelText, null, callback);
    }

    public void showAlertDialog(String title, String message, String confirmText, String cancelText, SxsRunnable<Boolean> callback) {
        showAlertDialog(null, title, message, confirmText, cancelText, null, callback);
    }

    public void showAlertDialog(Activity activity, String message, String confirmText, String cancelText, SxsRunnable<Boolean> callback) {
        showAlertDialog(activity, "", message, confirmText, cancelText, null, callback);
    }

    public void showAlertDialog(Activity activity, String title, String message, String confirmText, String cancelText, SxsRunnable<Boolean> callback) {
        showAlertDialog(activity, title, message, confirmText, cancelText, null, callback);
    }

    public void showAlertDialog(String title, String message, String confirmText, String cancelText, SxsAlertDialog.Orientation orientation, SxsRunnable<Boolean> callback) {
        showAlertDialog(null, title, message, confirmText, cancelText, orientation, callback);
    }

    /**
     * Shows the alert on the given activity, else on the navigation activity; the callback gets
     * true for the confirm button and false for the other, and the dialog closes either way.
     */
    private void showAlertDialog(final Activity activity, final String title, final String message, final String confirmText,
                                 final String cancelText, final SxsAlertDialog.Orientation orientation, final SxsRunnable<Boolean> callback) {
        SxsThreadHelper.startOnMainThread(() -> {
            try {
                // An explicit activity wins over the navigation one. When the host is missing or
                // finishing, the alert is dropped and the callback never runs, so callers must not
                // wait on it.
                Activity host = activity != null ? activity : getSxsNavigationActivity();
                if (host == null || host.isFinishing())
                    return;
                // For either button the dialog is dismissed first, then the callback gets
                // confirmed.
                SxsAlertInterface listener = (dialog, confirmed) -> {
                    dialog.dismiss();
                    if (callback != null)
                        callback.run(confirmed);
                };
                // A null cancelText becomes empty before it reaches SxsAlertDialog; the
                // orientation constructor is used only when an orientation is given.
                SxsAlertDialog dialog = orientation == null
                        ? new SxsAlertDialog(host, title, message, confirmText, cancelText == null ? "" : cancelText, listener)
                        : new SxsAlertDialog(host, title, message, confirmText, cancelText == null ? "" : cancelText, orientation, listener);
                dialog.show();
            } catch (Throwable e) {
                SxsErrorHelper.handleError(e);
            }
        });
    }

    public void composeMail(String body, String subject, String address) {
        // SENDTO with a mailto URI limits the chooser to mail apps; the address is also passed in
        // EXTRA_EMAIL.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        Activity activity = getSxsNavigationActivity();
        if (activity != null) {
            activity.startActivity(Intent.createChooser(intent, subject));
        } else {
            // Starting an activity from the application context requires FLAG_ACTIVITY_NEW_TASK,
            // which is why only this branch adds it.
            Intent chooser = Intent.createChooser(intent, subject);
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(chooser);
        }
    }

    public void composeSupportMail() {
        // The leading blank lines and the -- separator leave room above for the user's message.
        // The footer carries the player id, app version and build, maker, model and Android
        // release, for example Player: 42.
        String body = String.format("\n\n--\nPlayer: %d\nApp: %s (%s)\nDevice: %s %s, Android %s",
                getPlayerIdFromPrefs(), SxsConstants.getVersion(), SxsConstants.getBuildNumber(),
                Build.MANUFACTURER, Build.MODEL, Build.VERSION.RELEASE);
        // The subject is the app name followed by " Support", and it also titles the chooser.
        composeMail(body, getString(R.string.app_name) + " Support", "support@golfapp.example");
    }

    // endregion

    // region Permissions, connectivity and push

    public static boolean hasPermission(String permission) {
        // Static, but it reads getInstance, so it works only after onCreate has set _instance.
        return ContextCompat.checkSelfPermission(getInstance(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    public synchronized void registerConnectivityReceiver() {
        // The null check under the monitor means repeated calls register the receiver only once.
        if (_connectivityReceiver != null)
            return;
        _connectivityReceiver = new SxsConnectivityBroadcastReceiver();
        registerReceiver(_connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public String getFirebaseInstanceToken() {
        return _firebaseInstanceToken;
    }

    public void setFirebaseInstanceToken(String token) {
        _firebaseInstanceToken = token;
    }

    /**
     * Registers this device's push token with the coaching service.
     */
    public void updateDeviceForPush() {
        String accessToken = getAccessToken();
        // Needs both a session token and the push token. If either is missing it returns silently,
        // so it must be called again once the later one arrives.
        if (accessToken == null || _firebaseInstanceToken == null)
            return;
        JsonObject body = new JsonObject();
        body.addProperty("deviceToken", _firebaseInstanceToken);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // Only transport failures reach onFailure; every HTTP answer, error statuses included,
        // ends in the empty onResponse.
        apiService.registerDeviceForPush(accessToken, "android", body).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                SxsErrorHelper.handleError(t);
            }
        });
    }

    public int getGalteLioNotificationCount() {
        return getPreferences().getInt(PREF_NOTIFICATION_COUNT, 0);
    }

    public void setGalteLioNotificationCount(int count) {
        getPreferences().edit().putInt(PREF_NOTIFICATION_COUNT, count).apply();
    }

    public void clearGalteLioNotificationCount() {
        setGalteLioNotificationCount(0);
    }

    /**
     * Tells the open screens to load their data again, as a data push does.
     */
    public void requestDataRefresh() {
        // Sent through LocalBroadcastManager, so only receivers registered with it in this process
        // get PUSH_DATA_REFRESH.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("PUSH_DATA_REFRESH"));
    }

    // endregion

    // region Sleep and wake

    public void sleepApplication() throws Throwable {
        // Marks the runtime as sleeping and keeps the CPU running with a partial wake lock tagged
        // for GPS.
        SxsRuntimeModel runtimeModel = getSbsRuntimeModel();
        runtimeModel.setApplicationIsSleeping(true);
        // Created once and reused. isHeld guards the acquire because wake locks count acquires by
        // default, so one releasePartialWakeLock frees it.
        if (_partialWakeLock == null) {
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            _partialWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ZenroTor:gps");
        }
        // acquire() has no timeout: the lock stays held until releasePartialWakeLock, which
        // wakeApplication does not call.
        if (!_partialWakeLock.isHeld())
            _partialWakeLock.acquire();
    }

    public void wakeApplication() throws Throwable {
        // Only clears the sleeping flag; any held wake lock stays held.
        getSbsRuntimeModel().setApplicationIsSleeping(false);
    }

    /**
     * Wakes a sleeping app for a short while (a watch asked for data), then lets it sleep again
     * unless the user came back meanwhile.
     */
    public void temporarilyWakeApplication() throws Throwable {
        final SxsRuntimeModel runtimeModel = getSbsRuntimeModel();
        // Does nothing unless the app is sleeping, so repeated calls during a wake neither extend
        // it nor add timers.
        if (!runtimeModel.getApplicationIsSleeping())
            return;
        runtimeModel.setApplicationIsSleeping(false);
        // Example: wake 1 at 0 s, the app sleeps again at 5 s, wake 2 at 10 s. At 30 s task 1 sees
        // 1 != 2 and stops; at 40 s task 2 re-sleeps if the user is still away.
        final int wakeCount = ++_temporaryWakeCount;
        // startPromptThread runs the check after TEMPORARY_WAKE_MILLIS; the wake lock is not
        // touched here.
        SxsThreadHelper.startPromptThread(() -> {
            try {
                if (wakeCount == _temporaryWakeCount && _userHasLeft)
                    getSbsRuntimeModel().setApplicationIsSleeping(true);
            } catch (Throwable e) {
                SxsErrorHelper.handleError(e);
            }
        }, TEMPORARY_WAKE_MILLIS);
    }

    public void releasePartialWakeLock() {
        // Does nothing when no lock was created or it is not held, so it may be called more than
        // once.
        if (_partialWakeLock != null && _partialWakeLock.isHeld())
            _partialWakeLock.release();
    }

    // endregion

    // region Club shots

    /**
     * Starts a tracked shot with the given club at the current location; an open shot is dropped.
     * Answers the shot: the runtime's open shot reads null until the save is done.
     */
    public SxsClubShotModel startClubShot(int clubId) throws Throwable {
        // An open shot stored from before is deleted first, with the runtime's cached round and
        // open shot cleared, so the new shot replaces it.
        deleteOpenClubShot();
        SxsRuntimeModel runtimeModel = getSbsRuntimeModel();
        android.location.Location location = runtimeModel.getLocation();
        Map<String, Object> map = new HashMap<>();
        map.put("clubId", clubId);
        map.put("playerId", getPlayerIdFromPrefs());
        // Without a location fix, the start coordinates are left out of the map rather than stored
        // as zero.
        if (location != null) {
            map.put("startLat", location.getLatitude());
            map.put("startLng", location.getLongitude());
        }
        map.put("inserted", sxs.models.helpers.Utility.SxsDateHelper.getLocalDateString());
        SxsRoundModel round = SxsRoundFacade.getLocalSbsRoundModel();
        // roundId is added only when a local round exists; a shot outside a round has none.
        if (round != null)
            map.put("roundId", round.getRoundId());
        SxsClubShotModel shot = SxsClubShotModel.createSbsClubShotModel(map);
        shot.setTempClubShotId(shot.getClubShotId());
        // The runtime holds the shot before the save begins, and on success clubShotSaved sets it
        // again and broadcasts shotStarted. A failed save is only logged, so the shot stays open
        // in the runtime with no broadcast.
        runtimeModel.setOpenClubShotModel(shot);
        SxsClubShotFacade.saveSbsClubShotModel(shot, clubShotSaved(shot, "shotStarted"), new SxsRunnable<Throwable>() {
            @Override
            public void run(Throwable e) {
                SxsErrorHelper.handleError(e);
            }
        });
        return shot;
    }

    /**
     * Ends the open tracked shot at the current location.
     */
    public void endOpenClubShot() throws Throwable {
        SxsClubShotModel shot = findOpenClubShot();
        android.location.Location location = getSbsRuntimeModel().getLocation();
        // Nothing changes when no open shot is stored or there is no location fix; the shot then
        // stays open.
        if (shot == null || location == null)
            return;
        shot.setJsonMapValue("endLat", location.getLatitude());
        shot.setJsonMapValue("endLng", location.getLongitude());
        shot.isDirty = true;
        // Cleared before the save; the success callback clears it again and broadcasts shotEnded.
        getSbsRuntimeModel().setOpenClubShotModel(null);
        SxsClubShotFacade.saveSbsClubShotModel(shot, clubShotSaved(null, "shotEnded"), new SxsRunnable<Throwable>() {
            @Override
            public void run(Throwable e) {
                SxsErrorHelper.handleError(e);
            }
        });
    }

    public void deleteOpenClubShot() throws Throwable {
        SxsClubShotModel shot = findOpenClubShot();
        if (shot != null) {
            // Removes the stored row by id and clears the runtime; unlike a start or end save, no
            // event is broadcast here.
            SxsClubShotORMLiteHelper.deleteFromORMLite(shot.getClubShotId());
            getSbsRuntimeModel().setCachedRound(null);
            getSbsRuntimeModel().setOpenClubShotModel(null);
        }
    }

    /**
     * Once a shot is stored: the runtime's open shot (which the screens and the watch's location
     * message read) becomes openShot again, and the round screens hear the event and redraw.
     */
    private SxsRunnable<SxsClubShotModel> clubShotSaved(final SxsClubShotModel openShot, final String event) {
        // The saved model passed to run is ignored; openShot decides the runtime's value, which is
        // the new shot after a start and null after an end.
        return new SxsRunnable<SxsClubShotModel>() {
            @Override
            public void run(SxsClubShotModel saved) {
                try {
                    getSbsRuntimeModel().setOpenClubShotModel(openShot);
                    LocalBroadcastManager.getInstance(SxsApplication.this).sendBroadcast(new Intent(event));
                } catch (Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            }
        };
    }

    private SxsClubShotModel findOpenClubShot() throws Throwable {
        // Reads every stored shot and returns the first open one, or null when there is none; the
        // cost grows with the number of stored shots.
        for (SxsClubShotModel model : SxsClubShotORMLiteHelper.getFromORMLite()) {
            if (model.isOpen())
                return model;
        }
        return null;
    }

    // endregion

    // region Subscriptions and billing

    public boolean isLooper() {
        try {
            // A null player or any error answers false, so an unknown session counts as not a
            // looper.
            SxsPlayerModel player = getCurrentPlayer();
            return player != null && player.isLooper();
        } catch (Throwable e) {
            SxsErrorHelper.handleError(e);
            return false;
        }
    }

    public boolean isProLooper() {
        try {
            SxsPlayerModel player = getCurrentPlayer();
            return player != null && player.isProLooper();
        } catch (Throwable e) {
            SxsErrorHelper.handleError(e);
            return false;
        }
    }

    /**
     * The coaching service's subscription of the player (its "subscriptionDetails"), or null until
     * checkSwingSubs has read it.
     */
    public Map<String, Object> getGalteLioSub() {
        return _galteLioSub;
    }

    /**
     * Reads the player's coaching subscription from the coaching service.
     */
    @SuppressWarnings("unchecked")
    public void checkSwingSubs(final SxsRunnable<String> successRunnable, final SxsRunnable<Throwable> errorRunnable) {
        // The token is passed as read, null included; both remaining arguments are the literal
        // android.
        String accessToken = getAccessToken();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        apiService.checkSwingSubs(accessToken, "android", "android").enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    // A non-2xx status or an empty body clears the cached subscription and throws,
                    // so the catch below hands errorRunnable an exception naming the status code.
                    if (!response.isSuccessful() || response.body() == null) {
                        _galteLioSub = null;
                        throw new Exception("Subscription check failed: " + response.code());
                    }
                    String json = response.body().toString();
                    Map<String, Object> result = SxsJsonHelper.toMap(json);
                    Object data = result.get("data");
                    // Keeps the data object when the body wraps one, else the whole body. Example:
                    // {"data":{"level":2}} stores {level=2}, while {"level":2} or a non-map data
                    // value stores the whole map.
                    _galteLioSub = data instanceof Map ? (Map<String, Object>) data : result;
                    // successRunnable gets the raw JSON text, not the parsed map; an exception it
                    // throws is routed to errorRunnable.
                    if (successRunnable != null) successRunnable.run(json);
                } catch (Throwable e) {
                    if (errorRunnable != null) errorRunnable.run(e);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A transport failure leaves any earlier _galteLioSub in place, unlike an HTTP
                // error, which clears it.
                if (errorRunnable != null) errorRunnable.run(t);
            }
        });
    }

    public boolean isEligibleForFreeTrial() {
        // Null-safe unboxing; false until getFreeTrialEligibility has answered.
        return _eligibleForFreeTrial != null && _eligibleForFreeTrial;
    }

    /**
     * Asks the server whether the player may have the introductory offer, and keeps the answer.
     */
    public void getFreeTrialEligibility(final SxsRunnable<Boolean> callback) {
        SxsPlayerFacade.getFreeTrialEligibility(new SxsRunnable<Boolean>() {
            @Override
            public void run(Boolean eligible) {
                // A null answer counts as not eligible; the callback gets the stored value.
                _eligibleForFreeTrial = eligible != null && eligible;
                if (callback != null) callback.run(_eligibleForFreeTrial);
            }
        }, new SxsRunnable<Throwable>() {
            @Override
            public void run(Throwable e) {
                SxsErrorHelper.handleError(e);
                // On error the flag resets to false, dropping an earlier yes, and the callback
                // still runs with false.
                _eligibleForFreeTrial = false;
                if (callback != null) callback.run(false);
            }
        });
    }

    /**
     * Play billing through Checkout. The store key is a placeholder, as the app's other keys are,
     * so no purchase verifies as bought.
     */
    public synchronized Billing getBilling() {
        // One Billing per process, created on first use under the application monitor.
        if (_billing == null) {
            _billing = new Billing(this, new Billing.DefaultConfiguration() {
                @Override
                public String getPublicKey() {
                    return "YOUR_PLAY_PUBLIC_KEY";
                }
            });
        }
        return _billing;
    }

    public static List<String> getInAppSkus() {
        // Returns a new ArrayList on each call, so a caller may change it without affecting
        // others.
        return new ArrayList<>(Arrays.asList(
                "looper.monthly.android.v5",
                "looper.yearly.android.v5",
                "looper.yearly.android.v5.2",
                "looper.yearly.android.v5.4",
                "galtelio_premium.monthly.android.v4",
                "galtelio_premium.yearly.android.v4",
                "galtelio_premiumplus.monthly.android.v1",
                "galtelio_premiumplus.yearly.android.v2"));
    }

    /**
     * Loads the SKUs of the player's purchased subscriptions.
     */
    public void getPurchasedItems(SxsRunnable<List<String>> callback) {
        // Hands LoadSubsSkusRunnable a new empty list and the callback, and runs it on the main
        // thread.
        SxsThreadHelper.startOnMainThread(new LoadSubsSkusRunnable(this, new ArrayList<String>(), callback));
    }

    public void getPurchasedItemsAsPurchases(SxsRunnable<List<Purchase>> callback) {
        // Works like getPurchasedItems, but with LoadSubsPurchasesRunnable and a list of Purchase
        // objects.
        SxsThreadHelper.startOnMainThread(new LoadSubsPurchasesRunnable(this, new ArrayList<Purchase>(), callback));
    }

    /**
     * Records a completed store purchase: it is queued locally and sent to the server, which
     * decides the player's new level. Without a purchase the player is sent to the upgrade screen.
     */
    public void purchaseForProduct(String sku, Purchase purchase) {
        // With no purchase nothing is recorded; the upgrade screen opens only when a navigation
        // activity is registered.
        if (purchase == null) {
            Activity activity = getSxsNavigationActivity();
            if (activity != null)
                goToUpgrade(activity);
            return;
        }
        try {
            // Built from the SKU, the purchase's raw data and its order id. The success runnable
            // is null, so only errors are observed, and they are logged.
            SxsSubscriptionModel model = SxsSubscriptionModel.createSbsSubscriptionModel(sku, purchase.data, purchase.orderId);
            SxsSubscriptionFacade.flushSbsSubscriptionModel(model, null, new SxsRunnable<Throwable>() {
                @Override
                public void run(Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            });
        } catch (Throwable tr) {
            SxsErrorHelper.handleError(tr);
        }
    }

    /**
     * The web checkout when the admin preferences set "test" to "forceWebCheckout", else the
     * store's upgrade screen.
     */
    public void goToUpgrade(Activity activity) {
        // admin_preferences is read from Hawk as a JSONObject. optString answers an empty string
        // for a missing test key, so only the exact value forceWebCheckout picks
        // WebViewUpgradeActivity.
        JSONObject admin = Hawk.contains("admin_preferences") ? Hawk.get("admin_preferences") : null;
        boolean web = admin != null && "forceWebCheckout".equals(admin.optString("test"));
        activity.startActivity(new Intent(activity, web ? WebViewUpgradeActivity.class : YouUpgradeActivity.class));
    }

    public void goToLooperUpgrade(Activity activity) {
        Intent intent = new Intent(activity, YouUpgradeTakeoverActivity.class);
        // Opens the same takeover screen as goToPremiumPlusUpgrade; the showPremium extra, false
        // here and true there, is the only difference.
        intent.putExtra("showPremium", false);
        activity.startActivity(intent);
    }

    public void goToPremiumUpgrade(Activity activity) {
        activity.startActivity(new Intent(activity, PremiumUpgradeActivity.class));
    }

    public void goToPremiumPlusUpgrade(Activity activity) {
        Intent intent = new Intent(activity, YouUpgradeTakeoverActivity.class);
        intent.putExtra("showPremium", true);
        activity.startActivity(intent);
    }

    // endregion
}
