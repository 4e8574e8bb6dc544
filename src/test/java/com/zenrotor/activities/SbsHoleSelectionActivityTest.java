/*
 * Checks the Wear app's hole selection screen. A round map on hole 1, with holes 1 (par 4) and 2
 * (par 3), is stored through WatchRound. The list must then start with a score row for the current
 * hole before the hole rows. Clicking the row for hole 2 must start the send-message service with
 * a set-hole request and finish the activity.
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

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The older Java Wear app: its Application (activities.SbsApplication) holds the round the phone
 * sent; the hole selection screen lists the holes with their par, and tapping one sends the phone
 * a set-hole request through SbsWearableListenerService.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SbsApplication.class)
public class SbsHoleSelectionActivityTest {

    /**
     * Holes carry only a number and a par here.
     */
    private static Map<String, Object> hole(int holeNum, int par) {
        Map<String, Object> hole = new HashMap<>();
        hole.put("holeNum", holeNum);
        hole.put("par", par);
        return hole;
    }

    @Test
    public void listsTheRoundsHolesAndTappingOneSendsSetHole() throws Throwable {
        SbsApplication app = SbsApplication.getInstance();
        // the service start from SbsApplication.onCreate
        assertEquals("start_service", shadowOf(app).getNextStartedService().getAction());

        Map<String, Object> roundMap = new HashMap<>();
        // The current hole, which titles the list's first row.
        roundMap.put("holeNum", 1);
        roundMap.put("holes", Arrays.asList(hole(1, 4), hole(2, 3)));
        WatchRound.set(app, roundMap);

        ActivityController<SbsHoleSelectionActivity> controller =
                Robolectric.buildActivity(SbsHoleSelectionActivity.class).setup();
        ListView listView = controller.get().findViewById(R.id.listView);
        // Two holes make three rows, the first being the current hole's score row.
        assertEquals(3, listView.getAdapter().getCount());
        assertEquals("HOLE 1 SCORE", listView.getAdapter().getItem(0));
        assertEquals("Hole 2 / Par 3", listView.getAdapter().getItem(2));

        // Row 2 is hole 2, so the request must carry holeNum=2.
        listView.performItemClick(null, 2, 2);
        Intent[] sent = new Intent[1];
        // The array lets the lambda keep the intent it finds; idleUntil runs until a service start
        // appears.
        WatchRound.idleUntil(() -> (sent[0] = shadowOf(app).getNextStartedService()) != null);
        assertEquals(SbsWearableListenerService.SEND_MESSAGE_ACTION, sent[0].getAction());
        assertTrue(sent[0].getStringExtra("json_string").contains("http://gear/set-hole?holeNum=2"));
        // The screen closes right after sending.
        assertTrue(controller.get().isFinishing());
    }
}
