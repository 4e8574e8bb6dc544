/*
 * Checks the target handicap picker end to end against a signed-up back-end session. The fragment
 * is added over the main activity's content view on the back stack. A fragment result listener on
 * the activity collects what it returns, and the player's strokes-gained overview row in the store
 * holds what it saved. A second instance opened afterwards shows that the stored target comes back
 * already picked.
 */
package com.galtelio.scenes.user.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import androidx.recyclerview.widget.RecyclerView;

import com.galtelio.activity.main.MainActivity;
import com.galtelio.scenes.GalteLioScreens;
import com.galtelio.scenes.user.settings.selectHandicap.SelectTargetHandicapFragment;
import com.zenrotor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import sxs.BackendSession;
import sxs.activities.PhoneScreens;

/**
 * The target handicap screen over the app's start (MainActivity). It has no route and no screen
 * of the tree opens it, so it is put over the main screen as a screen of the activity: a target
 * picked and saved goes to the back end (the strokes-gained overview) and the screen closes with
 * its result, and the screen opened again shows the stored target picked.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectTargetHandicapFragmentTest {

    @Test
    public void setsATargetHandicap() throws Throwable {
        BackendSession session = BackendSession.start().signUp("target.galtelio@example.com");
        try {
            MainActivity activity = GalteLioScreens.start();
            List<Object> results = new ArrayList<>();
            // Registered before the screen opens so its result is not missed; each bundle's
            // "result" value is kept.
            activity.getSupportFragmentManager().setFragmentResultListener("SelectTargetHandicapFragment", activity,
                    (key, bundle) -> results.add(bundle.get("result")));
            SelectTargetHandicapFragment screen = new SelectTargetHandicapFragment();
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).addToBackStack(null).commit();
            // All nine target rows must be bound before any row is clicked.
            PhoneScreens.waitFor("the targets", () -> screen.getView() != null
                    && ((RecyclerView) screen.requireView().findViewById(R.id.list)).getAdapter().getItemCount() == 9);
            // Idling lets the list lay out its rows so that getChildAt finds them.
            PhoneScreens.idle();
            RecyclerView list = screen.requireView().findViewById(R.id.list);
            // Child 3 is the fourth row while the list is unscrolled; the store check below
            // expects this pick to save a target of 5.
            list.getChildAt(3).performClick();
            PhoneScreens.waitFor("the target picked", () -> screen.requireView().findViewById(R.id.submit).isEnabled());
            screen.requireView().findViewById(R.id.submit).performClick();
            PhoneScreens.waitFor("the result", () -> !results.isEmpty());
            PhoneScreens.idle();
            assertEquals(SelectTargetHandicapFragment.Results.INSTANCE, results.get(0));
            // The screen removes itself once it has delivered its result.
            assertFalse(screen.isAdded());
            // The overview row is keyed by the player's id.
            assertEquals(5, session.backend.getStore().get("strokesgainedoverviews", session.player.getPlayerId()).get("targetHandicap"));

            SelectTargetHandicapFragment again = new SelectTargetHandicapFragment();
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, again).addToBackStack(null).commit();
            PhoneScreens.waitFor("the targets again", () -> again.getView() != null
                    && ((RecyclerView) again.requireView().findViewById(R.id.list)).getAdapter().getItemCount() == 9);
            PhoneScreens.idle();
            // Submit is enabled without any click, so a target is already picked from the store.
            assertTrue(again.requireView().findViewById(R.id.submit).isEnabled());
            RecyclerView rows = again.requireView().findViewById(R.id.list);
            // The fourth row carries the picked highlight colour.
            assertEquals(Color.rgb(200, 230, 201), ((ColorDrawable) rows.getChildAt(3).getBackground()).getColor());
        } finally {
            // Stops the session even when an assertion fails.
            session.stop();
        }
    }
}
