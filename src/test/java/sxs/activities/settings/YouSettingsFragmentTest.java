/*
 * Robolectric tests, with the main looper paused, of the settings screens reached from the me tab,
 * run against a signed-up fake backend (first name Pat). openSettings starts the app, opens the me
 * tab and taps the settings row. Each test then clicks through a sub-screen and checks the effect
 * where it lands: the stored player record, the runtime model, Hawk, a toast or a dialog. The
 * activity field is set only by the no-argument openSettings, so tests call that before any
 * waitForScreen on the activity. One test builds the admin preferences adapter by hand, without
 * opening any screen.
 */
package sxs.activities.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static sxs.activities.PhoneScreens.click;
import static sxs.activities.PhoneScreens.text;
import static sxs.activities.PhoneScreens.waitFor;
import static sxs.activities.PhoneScreens.waitForScreen;
import static sxs.activities.you.YouHomeFragmentTest.openMe;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.hawk.Hawk;
import com.zenrotor.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Json;
import sxs.BackendSession;
import sxs.activities.PhoneScreens;
import sxs.activities.SxsApplication;
import sxs.activities.SxsNavigationActivity;
import sxs.activities.login.OnboardingFragment;
import sxs.extensions.SxsAlertDialog;
import sxs.models.SxsPlayerModel;
import sxs.models.SxsRuntimeModel;
import sxs.models.helpers.Facades.SxsPlayerFacade;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class YouSettingsFragmentTest {
    private BackendSession session;
    private SxsNavigationActivity activity;
    /**
     * The key under which the signed-up player's record is read back from the store.
     */
    private int playerId;

    @Before
    public void setUp() throws Throwable {
        session = BackendSession.start().signUp("pat@example.com");
        playerId = session.player.getPlayerId();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /** The settings hub, opened from the "me" tab of the app started here. */
    private YouSettingsFragment openSettings() throws Throwable {
        activity = PhoneScreens.start();
        return openSettings(activity);
    }

    private static YouSettingsFragment openSettings(SxsNavigationActivity activity) throws Throwable {
        // openMe opens the me tab and gives back the screen holding the settings row.
        click(openMe(activity), R.id.settingsLayout);
        return waitForScreen(activity, YouSettingsFragment.class);
    }

    @Test
    public void tournamentModeTurnsTheGameAidsOffAndBackOn() throws Throwable {
        YouSettingsFragment hub = openSettings();
        // For this player, who has no extra role, the admin row is hidden; the admin test below
        // adds role 16 and expects it shown.
        assertEquals("not an internal player", View.GONE, hub.getView().findViewById(R.id.adminPreferencesLayout).getVisibility());
        click(hub, R.id.appSettingsLayout);
        YouAppSettingsFragment settings = waitForScreen(activity, YouAppSettingsFragment.class);
        // The runtime model is fetched once, and the same object is read after both toggles.
        SxsRuntimeModel runtime = SxsApplication.getInstance().getSbsRuntimeModel();

        // Turning tournament mode on hides the game settings and flips three aids: extended
        // distances hidden, plays-like wind off, club suggestion off. The second click restores
        // all three.
        click(settings, R.id.tournamentLayout);
        waitFor("tournament mode", () -> tournamentMode(runtime));
        waitFor("game settings hidden", () -> settings.getView().findViewById(R.id.layoutGameSettings).getVisibility() == View.GONE);
        assertTrue(runtime.getShouldHideExtendedDistanceData());
        assertFalse(runtime.getPlaysLikeWindSpeed());
        assertFalse(runtime.getShouldShowClubSuggestion());

        click(settings, R.id.tournamentLayout);
        waitFor("tournament mode off", () -> !tournamentMode(runtime));
        assertFalse(runtime.getShouldHideExtendedDistanceData());
        assertTrue(runtime.getPlaysLikeWindSpeed());
        assertTrue(runtime.getShouldShowClubSuggestion());
    }

    @Test
    public void metersAreSavedToThePlayer() throws Throwable {
        click(openSettings(), R.id.appSettingsLayout);
        click(waitForScreen(activity, YouAppSettingsFragment.class), R.id.uniteOfMeasureLayout);
        UnitOfMeasurementFragment units = waitForScreen(activity, UnitOfMeasurementFragment.class);
        RecyclerView rows = units.getView().findViewById(R.id.recyclerView);
        waitFor("the units", () -> rows.findViewHolderForAdapterPosition(1) != null);
        // Taps the second unit row; the screen returns to app settings, and the store is expected
        // to hold measurementTypeId 1 for the player.
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.containerLayout).performClick();
        waitForScreen(activity, YouAppSettingsFragment.class);
        // Integer.valueOf(1).equals(...) is false while the field is still absent, so the wait
        // simply keeps polling.
        waitFor("meters saved", () -> Integer.valueOf(1).equals(session.backend.getStore().get("players", playerId).get("measurementTypeId")));
    }

    @Test
    public void logoutForgetsTheSessionAndShowsOnboarding() throws Throwable {
        click(openSettings(), R.id.logoutBtn);
        waitForScreen(activity, OnboardingFragment.class);
        // Logging out shows onboarding and leaves no access token in the application.
        assertNull(SxsApplication.getInstance().getAccessToken());
    }

    @Test
    public void accountInfoIsEditedAndSaved() throws Throwable {
        click(openSettings(), R.id.accountInfoLayout);
        YouAccountInfoFragment account = waitForScreen(activity, YouAccountInfoFragment.class);
        // The form is filled from the player ("Pat"), with privacy shown as "Searchable", before
        // anything is edited.
        waitFor("the first name", () -> text(account, R.id.firstNameEt).equals("Pat"));
        assertEquals("Searchable", text(account, R.id.privacyPolicyText));
        ((EditText) account.getView().findViewById(R.id.firstNameEt)).setText("Patricia");
        click(account, R.id.genderLayout);
        click(waitForScreen(activity, YouGenderFragment.class), R.id.femaleBtn);
        waitForScreen(activity, YouAccountInfoFragment.class);
        click(account, R.id.privacyPolicyLayout);
        click(waitForScreen(activity, YouSecurityTypeFragment.class), R.id.hiddenBtn);
        waitForScreen(activity, YouAccountInfoFragment.class);
        waitFor("the privacy level", () -> text(account, R.id.privacyPolicyText).equals("Hidden"));
        // Save returns to the hub. The stored record then has the new first name, isMale false for
        // the female pick, and "high" as the securityType behind "Hidden".
        click(account, R.id.saveBtn);

        waitForScreen(activity, YouSettingsFragment.class);
        Map<String, Object> player = session.backend.getStore().get("players", playerId);
        assertEquals("Patricia", player.get("firstName"));
        assertEquals(false, player.get("isMale"));
        assertEquals("high", player.get("securityType"));
    }

    @Test
    public void notificationGroupsAreSavedAsPushTypes() throws Throwable {
        click(openSettings(), R.id.notificationLayout);
        YouNotificationSettingsFragment notifications = waitForScreen(activity, YouNotificationSettingsFragment.class);
        click(notifications, R.id.sxsArticlesImage);
        // Push types are stored as one comma-joined string: "news", then "in-round,news" with both
        // on, then "in-round" once news is off again.
        waitFor("news on", () -> "news".equals(session.backend.getStore().get("players", playerId).get("pushTypes")));
        // Firebase Messaging queues the topic's subscription until its server has it.
        waitFor("the news topic", () -> activity.getSharedPreferences("com.google.android.gms.appid", 0)
                .getString("topic_operation_queue", "").contains("S!news"));
        click(notifications, R.id.roundAlertImage);
        waitFor("in-round and news on", () -> "in-round,news".equals(session.backend.getStore().get("players", playerId).get("pushTypes")));
        click(notifications, R.id.sxsArticlesImage);
        waitFor("news off", () -> "in-round".equals(session.backend.getStore().get("players", playerId).get("pushTypes")));
    }

    @Test
    public void accessoriesSwitchTheWatchBridges() throws Throwable {
        click(openSettings(), R.id.accessoriesLayout);
        YouAccessoriesFragment accessories = waitForScreen(activity, YouAccessoriesFragment.class);
        // Wear is ON before anything is touched; the off button in the accessory dialog turns it
        // OFF on screen and in the runtime model.
        waitFor("wear on (the default)", () -> text(accessories, R.id.androidWearTv).equals("ON"));
        click(accessories, R.id.androidWearBtn);
        waitFor("the on/off dialog", () -> ShadowDialog.getLatestDialog() instanceof YouAccessoryDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.offBtn).performClick();
        waitFor("wear off", () -> text(accessories, R.id.androidWearTv).equals("OFF"));
        assertFalse(SxsApplication.getInstance().getSbsRuntimeModel().getShouldUseWear());
    }

    @Test
    public void adminPreferencesAreForInternalPlayersAndKeptOnSave() throws Throwable {
        // The test's own doing: the server marks this player as internal.
        session.backend.getStore().get("players", playerId).put("roles", List.of(Json.map("roleId", 16)));
        BackendSession.<SxsPlayerModel>await((ok, err) -> SxsPlayerFacade.getCurrentSbsPlayerModelFromServer(ok, err));
        YouSettingsFragment hub = openSettings();
        assertEquals(View.VISIBLE, hub.getView().findViewById(R.id.adminPreferencesLayout).getVisibility());
        click(hub, R.id.adminPreferencesLayout);
        AdminPreferencesFragment admin = waitForScreen(activity, AdminPreferencesFragment.class);
        RecyclerView rows = admin.getView().findViewById(R.id.preferencesRV);
        waitFor("the default row", () -> rows.findViewHolderForAdapterPosition(0) != null);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        // The first row is the default preference "test" with value "forceWebCheckout"; it is
        // edited to "noTrial" and saved.
        assertEquals("test", ((TextView) row.findViewById(R.id.preferenceName)).getText().toString());
        assertEquals("forceWebCheckout", ((TextView) row.findViewById(R.id.preferenceValue)).getText().toString());
        ((EditText) row.findViewById(R.id.preferenceValue)).setText("noTrial");
        click(admin, R.id.savePreferencesBtn);
        waitFor("the saved message", () -> "Admin Preferences Saved Successfully".equals(ShadowToast.getTextOfLatestToast()));
        // Saving writes the preferences as a JSONObject under "admin_preferences" in Hawk and
        // shows the success toast.
        assertEquals("noTrial", ((JSONObject) Hawk.get("admin_preferences")).getString("test"));
    }

    @Test
    public void aReboundPreferenceRowLeavesTheRowItWasBoundToBefore() throws Throwable {
        // Mutable maps, so that any write the adapter makes while binding would show up in them.
        List<Map<String, Object>> items = new ArrayList<>(List.of(new HashMap<>(Map.of("a", "1")), new HashMap<>(Map.of("b", "2"))));
        AdminPreferencesFragment.AdminPreferencesAdapter adapter =
                new AdminPreferencesFragment().new AdminPreferencesAdapter(SxsApplication.getInstance(), items);
        AdminPreferencesFragment.AdminPreferencesAdapter.ViewHolder holder =
                adapter.onCreateViewHolder(new FrameLayout(SxsApplication.getInstance()), 0);
        // One holder is bound to row 0 and then rebound to row 1; each map must still hold its own
        // value afterwards.
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        assertEquals("1", items.get(0).get("a"));
        assertEquals("2", items.get(1).get("b"));
    }

    @Test
    public void clearCacheReloadsThePlayer() throws Throwable {
        YouSettingsFragment hub = openSettings();
        // The server's first name is changed only after the hub is open, so "Patsy" can reach the
        // app only through the clear-cache reload.
        session.backend.getStore().get("players", playerId).put("firstName", "Patsy");
        click(hub, R.id.clearCacheBtn);
        waitFor("the confirmation", () -> ShadowDialog.getLatestDialog() instanceof SxsAlertDialog && ShadowDialog.getLatestDialog().isShowing());
        // The check runs once the confirmation dialog is showing, so the reload has to be done by
        // then.
        assertEquals("Patsy", SxsApplication.getInstance().getCurrentPlayer().getFirstName());
    }

    /**
     * A throw from the runtime model reads as false, so waitFor keeps polling instead of failing.
     */
    private static boolean tournamentMode(SxsRuntimeModel runtime) {
        try {
            return runtime.getTournamentMode();
        } catch (Throwable t) {
            return false;
        }
    }
}
