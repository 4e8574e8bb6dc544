/*
 * Checks the Wear app's club selection screen under SbsApplication. A round map with two clubs is
 * stored through WatchRound, and the activity must list both. A click on the second row must start
 * the send-message service with a start-shot request for club 5 and then finish the activity. Both
 * of these happen asynchronously, so each is polled for.
 */
package com.zenrotor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.zenrotor.R;
import com.zenrotor.services.SbsWearableListenerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The older Java Wear app's club selection: it lists the round's clubs (with their average where
 * there is one), and picking a club sends the phone a start-shot request for its id and closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SbsApplication.class)
public class SbsClubSelectionActivityTest {

    /**
     * A null average gives a row showing only the club type.
     */
    private static Map<String, Object> club(int clubId, String type, Integer average) {
        Map<String, Object> club = new HashMap<>();
        club.put("clubId", clubId);
        club.put("type", type);
        club.put("average", average);
        return club;
    }

    @Test
    public void listsTheRoundsClubsAndPickingOneStartsAShot() throws Throwable {
        SbsApplication app = SbsApplication.getInstance();
        // Takes the start from app creation off the started-services queue, so the next one read
        // is the click's.
        assertEquals("start_service", shadowOf(app).getNextStartedService().getAction());

        Map<String, Object> roundMap = new HashMap<>();
        roundMap.put("measurementType", "yds");
        // The round's measurement type is the unit that follows each average, as in Driver's row.
        roundMap.put("clubs", Arrays.asList(club(1, "Driver", 250), club(5, "7i", null)));
        WatchRound.set(app, roundMap);

        ActivityController<SbsClubSelectionActivity> controller =
                Robolectric.buildActivity(SbsClubSelectionActivity.class).setup();
        ListView listView = controller.get().findViewById(R.id.listView);
        assertEquals(2, listView.getAdapter().getCount());
        assertEquals("Driver - 250yds", listView.getAdapter().getItem(0));
        assertEquals("7i", listView.getAdapter().getItem(1));

        // Row 1 is the 7i, club id 5.
        listView.performItemClick(null, 1, 1);
        Intent sent = null;
        // Up to 100 tries 20 ms apart, idling the main looper each time until a service start
        // appears.
        for (int i = 0; i < 100 && sent == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            sent = shadowOf(app).getNextStartedService();
        }
        assertEquals(SbsWearableListenerService.SEND_MESSAGE_ACTION, sent.getAction());
        assertTrue(sent.getStringExtra("json_string").contains("http://api/round/start-shot?clubId=5"));
        // Finishing is polled the same way, but without idling the looper.
        for (int i = 0; i < 100 && !controller.get().isFinishing(); i++) {
            Thread.sleep(20);
        }
        assertTrue(controller.get().isFinishing());
    }
}
