/*
 * Exercises the launcher activity with a player signed up on a fresh backend session for each
 * test: start-up routing, push codes and links, the tab bar and back key, logout, the push token,
 * permission flows for contacts and location, the rate push and error recording. Each test starts
 * the activity through PhoneScreens and then polls with waitFor or waitForScreen. The main looper
 * only advances inside those waits, so results that background threads post to it show up there.
 * The nested ContactsProvider answers the contacts queries made by the friend form test.
 */
package sxs.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sxs.activities.PhoneScreens.findText;
import static sxs.activities.PhoneScreens.shown;
import static sxs.activities.PhoneScreens.waitFor;
import static sxs.activities.PhoneScreens.waitForScreen;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import com.zenrotor.R;

import sxs.BackendSession;
import sxs.activities.home.HomeFragment;
import sxs.activities.login.OnboardingFragment;
import sxs.activities.round.RoundCourses;
import sxs.activities.round.ScoreDialog;
import sxs.activities.search.FindAndPlayFragment;
import sxs.activities.search.SearchCoursesFragment;
import sxs.activities.settings.YouSettingsFragment;
import sxs.activities.you.YouHomeFragment;
import sxs.activities.you.friends.YouAddFriendFragment;
import sxs.activities.you.rounds.YouRoundsFragment;
import sxs.services.SxsFirebaseMessagingService;

@RunWith(RobolectricTestRunner.class)
public class SxsNavigationActivityTest {
    /**
     * Holds the backend and the signed-up player. Tests read the backend's store through
     * session.backend and the player's id through session.player.
     */
    private BackendSession session;

    @Before
    public void setUp() throws Throwable {
        // The player is signed up before the activity starts, which is why a plain start lands on
        // Home rather than onboarding.
        session = BackendSession.start().signUp("pat@example.com");
    }

    @After
    public void tearDown() {
        // Runs after every test, including failed ones, so the next test gets its own backend.
        session.stop();
    }

    @Test
    public void aSignedInPlayerWithoutARoundStartsOnHome() throws Throwable {
        SxsNavigationActivity activity = PhoneScreens.start(new Intent(RuntimeEnvironment.getApplication(), SxsNavigationActivity.class));
        waitForScreen(activity, HomeFragment.class);
        // The application keeps a reference to the running navigation activity, and it must be
        // this one.
        assertEquals(activity, SxsApplication.getInstance().getSxsNavigationActivity());
    }

    @Test
    public void pushCodesAndDeepLinksOpenTheirScreens() throws Throwable {
        // A "notifyCode" extra in the start intent picks the first screen: "courses" opens the
        // course search.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), SxsNavigationActivity.class).putExtra("notifyCode", "courses");
        SxsNavigationActivity activity = PhoneScreens.start(push);
        waitForScreen(activity, SearchCoursesFragment.class);

        // "you" goes to the settings screen; a VIEW_APP link carries its state in "code".
        activity.handlePushNotification("you");
        waitForScreen(activity, YouSettingsFragment.class);
        Intent link = new Intent().putExtra("category", "VIEW_APP").putExtra("code", "open-home");
        // onNewIntent is how a running activity receives a link, so the state in "code" is applied
        // without a new start.
        activity.onNewIntent(link);
        waitForScreen(activity, HomeFragment.class);
        // An unknown state falls back to Home.
        activity.loadLoggedInState("no-such-screen");
        waitForScreen(activity, HomeFragment.class);
    }

    @Test
    public void afterAPurchaseTheYouActionOpensTheRoundsList() throws Throwable {
        // What the upgrade screens send for a player who is not a Pro Looper.
        Intent afterPurchase = new Intent(RuntimeEnvironment.getApplication(), SxsNavigationActivity.class).putExtra("action", "you");
        // The "action" extra with "you" ends on the rounds list, not on the You home screen.
        waitForScreen(PhoneScreens.start(afterPurchase), YouRoundsFragment.class);
    }

    @Test
    public void theRoundsScorecardCountsAsARoundPage() throws Throwable {
        SxsNavigationActivity app = RoundCourses.startRound(session, 61, "Elm Park");
        app.findViewById(R.id.btnScore).performClick();
        RoundCourses.tap(ScoreDialog.class, R.id.fullScorecardBtn);
        // The full scorecard is reached through the score dialog, and the screen must count as a
        // round page.
        waitForScreen(app, sxs.activities.round.scorecard.ScorecardFragment.class);
        // The watches get the round's updates, and the GPS keeps running, only on a round page.
        assertTrue(SxsApplication.getInstance().getSbsRuntimeModel().isOnRoundPage());
    }

    @Test
    public void theTabBarAndBackWalkTheScreenStack() throws Throwable {
        SxsNavigationActivity activity = PhoneScreens.start(new Intent(RuntimeEnvironment.getApplication(), SxsNavigationActivity.class));
        waitForScreen(activity, HomeFragment.class);
        // The tab items share a top edge, so they sit on one row. This is checked again after
        // switching to You, once that screen's layout is in place.
        assertEquals(activity.findViewById(R.id.homeLayout).getTop(), activity.findViewById(R.id.youLayout).getTop());

        activity.findViewById(R.id.youLayout).performClick();
        waitForScreen(activity, YouHomeFragment.class);
        assertEquals(activity.findViewById(R.id.homeLayout).getTop(), activity.findViewById(R.id.youLayout).getTop());
        activity.findViewById(R.id.homeLayout).performClick();
        waitForScreen(activity, HomeFragment.class);
        activity.findViewById(R.id.findAndPlayLayout).performClick();
        waitForScreen(activity, FindAndPlayFragment.class);

        // Back pops the pushed screen; at the root it closes the app.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        waitForScreen(activity, HomeFragment.class);
        // The result of this second back, at the root, is not checked; only the finishing of the
        // activity is.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor("the app to close", activity::isFinishing);
    }

    @Test
    public void logoutForgetsThePlayerAndShowsOnboarding() throws Throwable {
        SxsNavigationActivity activity = PhoneScreens.start(new Intent(RuntimeEnvironment.getApplication(), SxsNavigationActivity.class));
        waitForScreen(activity, HomeFragment.class);

        activity.logout();
        waitForScreen(activity, OnboardingFragment.class);
        // Logout must clear the stored access token, not just switch the screen.
        assertNull(SxsApplication.getInstance().getAccessToken());
        assertTrue(shown(activity) instanceof OnboardingFragment);
    }

    @Test
    public void thePushTokenIsSavedOnThePlayer() throws Throwable {
        // The token is handed to the messaging service before the activity starts. The waits below
        // then require it to reach both the player record and the device token list.
        Robolectric.buildService(SxsFirebaseMessagingService.class).create().get().onNewToken("token-1");
        SxsNavigationActivity activity = PhoneScreens.start(new Intent(RuntimeEnvironment.getApplication(), SxsNavigationActivity.class));
        waitForScreen(activity, HomeFragment.class);

        // The player map is read once. The condition below looks up "deviceToken" in that same map
        // on each poll, expecting the token with the "android::" prefix.
        java.util.Map<String, Object> player = session.backend.getStore().get("players", session.player.getPlayerId());
        waitFor("the token on the server", () -> "android::token-1".equals(player.get("deviceToken")));
        // The coaching service gets it for its pushes too.
        waitFor("the token on the coaching service", () -> session.backend.getStore().list("devicetokens").stream()
                .anyMatch(device -> "token-1".equals(device.get("deviceToken"))));
    }

    /** The phone's contacts: contact 7 is Sam Lee, with one e-mail address. */
    public static class ContactsProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true marks the provider as created, so queries reach it.
            return true;
        }

        /**
         * E-mail queries are told apart by a path that begins with "/data/emails". Every other URI
         * is treated as a single-contact lookup by id.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            if (uri.getPath().startsWith("/data/emails")) {
                MatrixCursor emails = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Email.DATA});
                // Only a selection exactly equal to the CONTACT_ID column followed by " = 7" gets
                // the address. Any other text, including a "?" placeholder with selection
                // arguments, gives an empty cursor.
                if ((ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = 7").equals(selection))
                    emails.addRow(new Object[]{"sam@example.com"});
                return emails;
            }
            MatrixCursor contacts = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
            // parseId reads the last path segment as the id. Any id other than 7 gives an empty
            // cursor with the same two columns.
            if (ContentUris.parseId(uri) == 7)
                contacts.addRow(new Object[]{"7", "Sam Lee"});
            return contacts;
        }

        /**
         * Writes and type lookups are not served: each of these methods returns null or zero.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void theContactsPermissionAndThePickedContactFillTheFriendForm() throws Throwable {
        // Registers the provider under the contacts authority, so ContactsContract URIs queried in
        // this test reach it.
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        SxsNavigationActivity activity = PhoneScreens.start(new Intent(RuntimeEnvironment.getApplication(), SxsNavigationActivity.class));
        waitForScreen(activity, HomeFragment.class);
        // Pushes the friend form from a separate thread that is joined at once. A Throwable from
        // startFragment ends only that thread, and the failure then shows as a timeout.
        Thread opener = new Thread(() -> {
            try {
                activity.startFragment(new YouAddFriendFragment());
            } catch (Throwable t) {
                throw new RuntimeException(t);
            }
        });
        opener.start();
        opener.join();
        waitForScreen(activity, YouAddFriendFragment.class);

        // Without the permission the app asks for it; once granted, the picker opens.
        activity.findViewById(R.id.fillfromcontactBtn).performClick();
        ShadowActivity shadow = shadowOf(activity);
        // The shadow records permission requests instead of showing the system prompt, so the test
        // waits for a record to appear.
        waitFor("the permission request", () -> shadow.getLastRequestedPermission() != null);
        assertEquals(Manifest.permission.READ_CONTACTS, shadow.getLastRequestedPermission().requestedPermissions[0]);
        // The grant is set in the application first, so any permission check the activity makes
        // after the result also succeeds.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // The result is delivered by hand, with the activity's own request code for contacts.
        activity.onRequestPermissionsResult(SxsNavigationActivity.CONTACT_PERMISSIONS,
                new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The single-element array lets the lambda keep what it finds.
        // getNextStartedActivityForResult removes each entry it returns, so entries that are not
        // ACTION_PICK are skipped for good.
        ShadowActivity.IntentForResult[] pick = new ShadowActivity.IntentForResult[1];
        waitFor("the contact picker", () -> {
            ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
            if (started != null && Intent.ACTION_PICK.equals(started.intent.getAction()))
                pick[0] = started;
            return pick[0] != null;
        });

        // Answers the picker with contact URI 7, for which the provider above returns the name and
        // one e-mail address.
        shadow.receiveResult(pick[0].intent, Activity.RESULT_OK,
                new Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 7)));
        EditText nickName = activity.findViewById(R.id.nickNameEt);
        EditText email = activity.findViewById(R.id.emailEt);
        // The form fills after the result, so the test waits for the name before checking the
        // e-mail field.
        waitFor("the contact in the form", () -> "Sam Lee".contentEquals(nickName.getText()));
        assertEquals("sam@example.com", email.getText().toString());
    }

    /** Refuses the location permission on the home screen and returns the app's alert. */
    private static Dialog refuseLocation(SxsNavigationActivity activity) throws Throwable {
        // A denied result for fine location, with the activity's location request code, triggers
        // the app's alert.
        activity.onRequestPermissionsResult(SxsNavigationActivity.LOCATION_PERMISSIONS,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        Dialog[] alert = new Dialog[1];
        // The assignment inside the condition keeps the latest dialog. It counts only when it is
        // showing and contains the app's location permission message.
        waitFor("the location alert", () -> (alert[0] = ShadowDialog.getLatestDialog()) != null && alert[0].isShowing()
                && findText(alert[0].getWindow().getDecorView(), activity.getString(R.string.location_permission_msg)) != null);
        // getNextStartedActivity removes each entry it returns, so the empty loop stops once the
        // record of started activities is empty.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // only what the alert starts counts
        }
        return alert[0];
    }

    @Test
    public void aRefusedLocationPermissionOffersTheAppsSettings() throws Throwable {
        SxsNavigationActivity activity = PhoneScreens.start(new Intent(RuntimeEnvironment.getApplication(), SxsNavigationActivity.class));
        waitForScreen(activity, HomeFragment.class);
        Dialog alert = refuseLocation(activity);
        ShadowActivity shadow = shadowOf(activity);

        // "Never ask again" was chosen (no rationale to show), so Yes goes to the app's settings.
        alert.findViewById(R.id.btnConfirm).performClick();
        Intent[] settings = new Intent[1];
        // Whatever starts next after the button click must be the settings screen for this app.
        waitFor("the app's settings", () -> (settings[0] = shadow.getNextStartedActivity()) != null);
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings[0].getAction());
        // The data addresses this app as "package:" followed by its package name.
        assertEquals("package:" + activity.getPackageName(), settings[0].getDataString());
    }

    @Test
    public void aLocationRefusalWithARationaleAsksAgainWithoutTheSettings() throws Throwable {
        SxsNavigationActivity activity = PhoneScreens.start(new Intent(RuntimeEnvironment.getApplication(), SxsNavigationActivity.class));
        waitForScreen(activity, HomeFragment.class);
        // With a rationale to show, the activity is in the case where it may ask again instead of
        // sending the player to settings.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        Dialog alert = refuseLocation(activity);
        ShadowActivity shadow = shadowOf(activity);
        // The check compares identity, so a new request for the same permission still counts as
        // asked again.
        Object before = shadow.getLastRequestedPermission();

        alert.findViewById(R.id.btnConfirm).performClick();
        waitFor("the permission asked again", () -> shadow.getLastRequestedPermission() != before);
        assertEquals(SxsNavigationActivity.LOCATION_PERMISSIONS, shadow.getLastRequestedPermission().requestCode);
        // After idling, every started activity is drained, and none of them may be the app's
        // settings screen.
        PhoneScreens.idle();
        for (Intent started; (started = shadow.getNextStartedActivity()) != null; )
            assertNotEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
    }

    @Test
    public void theRatePushOpensTheStoreOverTheShownScreenOrHome() throws Throwable {
        SxsNavigationActivity activity = PhoneScreens.start(new Intent(RuntimeEnvironment.getApplication(), SxsNavigationActivity.class));
        waitForScreen(activity, HomeFragment.class);

        // The push reaches a running activity that is showing Home.
        activity.onNewIntent(new Intent().putExtra("notifyCode", "showRate"));
        ShadowActivity shadow = shadowOf(activity);
        Intent[] store = new Intent[1];
        waitFor("the store", () -> (store[0] = shadow.getNextStartedActivity()) != null && Intent.ACTION_VIEW.equals(store[0].getAction()));
        // The store is opened at the market URI that carries this app's package name.
        assertEquals("market://details?id=" + activity.getPackageName(), store[0].getDataString());
        PhoneScreens.idle();
        // Home must still be shown after the store starts: the screen under it is kept.
        assertTrue(shown(activity) instanceof HomeFragment);

        // A tapped push starts a new activity, with no screen to keep: Home is shown under the store.
        SxsNavigationActivity tapped = PhoneScreens.start(new Intent(RuntimeEnvironment.getApplication(), SxsNavigationActivity.class).putExtra("notifyCode", "showRate"));
        // A fresh activity started from the push must open the store and end with Home shown.
        waitFor("the store", () -> (store[0] = shadowOf(tapped).getNextStartedActivity()) != null && Intent.ACTION_VIEW.equals(store[0].getAction()));
        waitForScreen(tapped, HomeFragment.class);
    }

    @Test
    public void aHandledErrorIsRecordedByCrashlytics() throws Throwable {
        SxsNavigationActivity activity = PhoneScreens.start(new Intent(RuntimeEnvironment.getApplication(), SxsNavigationActivity.class));
        waitForScreen(activity, HomeFragment.class);

        // The error carries a message unique to this test, which is then searched for in the app's
        // files.
        sxs.activities.helpers.SxsErrorHelper.handleError(new IllegalStateException("a fault the test reports"));
        // Crashlytics keeps each recorded event in a file of its open session.
        waitFor("the recorded event", () -> {
            // Files.walk is closed by try-with-resources. Any failure while walking, such as a
            // file removed mid-walk, counts as not yet recorded, and the poll runs again.
            try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(activity.getFilesDir().toPath())) {
                return files.anyMatch(file -> file.getFileName().toString().startsWith("event")
                        && read(file).contains("a fault the test reports"));
            } catch (Exception e) {
                return false;
            }
        });
    }

    /**
     * Reads the whole file as UTF-8. On an IOException it returns an empty string, which never
     * contains the message, so that file just fails to match.
     */
    private static String read(java.nio.file.Path file) {
        try {
            return new String(java.nio.file.Files.readAllBytes(file), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            return "";
        }
    }
}
