/*
 * Signs up a player on a back-end session, saves one lesson category and one coach in its store,
 * then opens the main activity and clicks the Academy tab. The test waits for the category's name
 * to appear and checks that the upgrade button is visible. A tap on the coach's name must start
 * the browse activity with the category's id as an extra. The session is stopped in the finally
 * block even when an assertion fails.
 */
package com.galtelio.scenes.academy.drills;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.galtelio.activity.main.MainActivity;
import com.zenrotor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Json;
import galtelio.activities.drillslessons.BrowseTopActivity;
import sxs.BackendSession;
import sxs.activities.PhoneScreens;

/** The Academy tab: the lessons' categories and faculty, a drill, and the upgrade button of an unpaid player. */
@RunWith(RobolectricTestRunner.class)
public class DrillsFragmentTest {

    @Test
    public void listsTheCategoriesOpensADrillAndOffersTheUpgradeWhileUnpaid() throws Throwable {
        BackendSession session = BackendSession.start().signUp("lee.galtelio@example.com");
        try {
            // The category and coach are saved before the activity is built, so the tab's first
            // load can find them.
            session.backend.getStore().save("lessoncategories", "rowId", Json.map("CategoryId", "2", "CategoryName", "Putting"));
            session.backend.getStore().save("coaches", "rowId", Json.map("CoachId", "3", "CoachName", "Ann Short"));
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            PhoneScreens.idle();
            activity.findViewById(R.id.academy).performClick();
            View root = activity.getWindow().getDecorView();
            // The list fills after the click, so the check waits for the text instead of asserting
            // at once.
            PhoneScreens.waitFor("the categories", () -> PhoneScreens.findText(root, "Putting") != null);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.drillsUpgradeButton).getVisibility());

            PhoneScreens.tapText(root, "Ann Short");
            Intent drill = shadowOf(activity).getNextStartedActivity();
            assertEquals(BrowseTopActivity.class.getName(), drill.getComponent().getClassName());
            // The extra is "2", the seeded CategoryId, not "3", the coach's id, even though the
            // tap was on the coach's name.
            assertEquals("2", drill.getStringExtra("categoryId"));
        } finally {
            session.stop();
        }
    }
}
