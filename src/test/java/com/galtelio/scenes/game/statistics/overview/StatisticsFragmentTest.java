/*
 * Drives the stats screen of the main activity on one finished round, as a Robolectric test over a
 * signed-up back-end session. Setup seeds the store with a course of two tee types, a round, its
 * scorecard and a handicap entry. It then navigates the bottom navigation to the stats tab with
 * the round's id and waits until the stats WebView has loaded that round's page. The edit test
 * fakes the page's menu tap through the "Android" JavaScript bridge. It finds the menu and the tee
 * picker by tag in the stats fragment's child fragment manager and checks the store after each
 * choice.
 */
package com.galtelio.scenes.game.statistics.overview;

import static backend.Json.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.galtelio.activity.main.MainActivity;
import com.galtelio.scenes.GalteLioScreens;
import com.galtelio.scenes.application.main.components.MainBottomNavigationNavigator;
import com.zenrotor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.Store;
import stats.NavArguments;
import sxs.BackendSession;
import sxs.activities.PhoneScreens;

/** The Stats tab, opened on a finished round the way Home's last-round event opens it, and its edit-round menu. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsFragmentTest {
    private BackendSession session;
    private Store store;
    /**
     * Ids returned by store.save, used after each edit to read the seeded rows back.
     */
    private int roundId;
    private int scorecardId;
    private MainActivity activity;
    /**
     * The stats WebView, found during setup; every helper reaches the stats fragment through it.
     */
    private WebView page;

    @Before
    public void openStatsOnARound() throws Throwable {
        session = BackendSession.start().signUp("lee.galtelio@example.com");
        store = session.backend.getStore();
        int playerId = session.player.getPlayerId();
        // Course 31 with two tee types, which the tee picker then lists as its two rows.
        store.save("courses", "courseId", map("courseId", 31, "name", "Oak Hollow", "holeCount", 18,
                "stats", List.of(map("teeTypeId", 1, "teeType", "Men"), map("teeTypeId", 2, "teeType", "Women"))));
        roundId = store.save("rounds", "roundId", map("playerId", playerId, "courseId", 31, "inserted", 1700000000000L));
        // The card starts on tee type 1, so picking the picker's second row must change it to 2.
        scorecardId = store.save("scorecards", "scorecardId", map("roundId", roundId, "playerId", playerId, "teeTypeId", 1,
                "holes", List.of(map("score", 5), map("score", 4))));
        // Counted in the handicap, so the exclusion has a flag to turn false.
        store.save("handicapentries", "handicapEntryId", map("roundId", roundId, "playerId", playerId, "scorecardId", scorecardId,
                "usedInHandicap", true));

        activity = GalteLioScreens.start();
        new ViewModelProvider(activity).get(MainBottomNavigationNavigator.class).navigateTo(R.id.stats, true, new NavArguments((long) roundId, null));
        // The round page the fragment is expected to load for this player and round.
        String url = session.backend.getBase() + "/gps/stats/players/" + playerId + "/rounds/" + roundId + "?deviceType=android";
        // The view is looked up on each poll because it may not exist yet, and the wait ends only
        // when its last loaded URL equals this one.
        PhoneScreens.waitFor(url, () -> {
            page = activity.findViewById(R.id.statisticsWebView);
            return page != null && url.equals(shadowOf(page).getLastLoadedUrl());
        });
    }

    @After
    public void stop() {
        session.stop();
    }

    @Test
    public void opensTheRoundsPageFromTheBackEnd() {
        assertEquals(StatisticsFragment.class, androidx.fragment.app.FragmentManager.findFragment(page).getClass());
        assertEquals(View.GONE, activity.findViewById(R.id.banner).getVisibility());
    }

    @Test
    public void theEditMenuChangesTheTeesThenExcludesTheRoundFromTheHandicap() throws Exception {
        pick("Change tees");
        PhoneScreens.waitFor("the tees", () -> tees() != null && tees().getListView().getCount() == 2);
        // Row 1 is the second tee, whose teeTypeId of 2 the next wait looks for.
        tees().getListView().performItemClick(null, 1, 1);
        PhoneScreens.waitFor("the women's tee", () -> Integer.valueOf(2).equals(store.get("scorecards", scorecardId).get("teeTypeId")));

        pick("Exclude from handicap");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Only one handicap entry is seeded, so index 0 is this round's.
        PhoneScreens.waitFor("the exclusion", () -> store.get("rounds", roundId).get("excludedAt") != null
                && Boolean.FALSE.equals(store.list("handicapentries").get(0).get("usedInHandicap")));

        // An excluded round's menu no longer offers the exclusion, and its tees are locked.
        post();
        assertNull(PhoneScreens.findText(menu().requireView(), "Exclude from handicap"));
        // The tee item still shows, but it now opens a notice instead of the picker.
        PhoneScreens.findText(menu().requireView(), "Change tees").performClick();
        PhoneScreens.idle();
        PhoneScreens.waitFor("the notice", () -> ShadowDialog.getLatestDialog().findViewById(android.R.id.message) instanceof TextView
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()
                .equals(activity.getString(R.string.McResetHandicapDialog)));
        assertNull(tees());
    }

    private void pick(String item) throws Exception {
        // The menu only exists after a tap message, so every pick posts one first.
        post();
        PhoneScreens.findText(menu().requireView(), item).performClick();
        PhoneScreens.idle();
    }

    private void post() throws Exception {
        // The shadow returns the registered bridge as a plain Object, so postMessage is called by
        // reflection with the JSON the page would send, roundId as a string.
        Object bridge = shadowOf(page).getJavascriptInterface("Android");
        bridge.getClass().getMethod("postMessage", String.class).invoke(bridge,
                "{\"event\":\"stats_round_edit_menu_tap\",\"data\":{\"roundId\":\"" + roundId + "\"}}");
        // The wait ends once the menu's view holds the tee item, which the menu shows both before
        // and after the exclusion.
        PhoneScreens.waitFor("the edit menu", () -> menu() != null && menu().getView() != null
                && PhoneScreens.findText(menu().requireView(), "Change tees") != null);
    }

    private Fragment stats() {
        // Looked up from the WebView on each call rather than kept in a field.
        return androidx.fragment.app.FragmentManager.findFragment(page);
    }

    private DialogFragment menu() {
        return (DialogFragment) stats().getChildFragmentManager().findFragmentByTag("EditRoundMenuFragment");
    }

    /**
     * Returns null when no fragment is tagged "Select tee", which the locked-tee check relies on.
     */
    private AlertDialog tees() {
        DialogFragment picker = (DialogFragment) stats().getChildFragmentManager().findFragmentByTag("Select tee");
        return picker == null ? null : (AlertDialog) picker.getDialog();
    }
}
