/*
 * Robolectric tests of the watch's score entry screen for a basic scorecard. startOnBasicScorecard
 * drains the service start made at app creation, stores a one-hole round for one player through
 * WatchRound, and builds the activity. Each test then taps rows by position and polls until the
 * adapter size shows which step is up: 15 rows for the score and 8 for the putts. The send is
 * caught as the next started service, whose json_string extra must carry the entered values.
 */
package com.zenrotor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.zenrotor.R;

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
 * Basic score entry on the older Java Wear screen: a basic scorecard takes the score, then the
 * putts, and the app then sends both to the phone as a scorecards POST.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SbsApplication.class)
public class SbsScoreEntryActivityTest {

    /** Ann's basic scorecard on hole 7 (par 5), and the score entry screen started over it. */
    private static ActivityController<SbsScoreEntryActivity> startOnBasicScorecard(SbsApplication app) throws Throwable {
        // Consumed here so that each test's later getNextStartedService returns the score send and
        // not this start.
        shadowOf(app).getNextStartedService(); // the start from SbsApplication.onCreate

        Map<String, Object> hole = new HashMap<>();
        hole.put("holeNum", 7);
        hole.put("par", 5);
        Map<String, Object> scorecard = new HashMap<>();
        scorecard.put("playerId", 21);
        scorecard.put("name", "Ann");
        scorecard.put("scorecardDepth", "basic");
        Map<String, Object> roundMap = new HashMap<>();
        roundMap.put("holeNum", 7);
        roundMap.put("holes", Arrays.asList(hole));
        roundMap.put("scorecards", Arrays.asList(scorecard));
        // The round's holeNum matches its only hole, whose par of 5 the score labels are built
        // against.
        WatchRound.set(app, roundMap);

        return Robolectric.buildActivity(SbsScoreEntryActivity.class).setup();
    }

    @Test
    public void basicScorecardSendsScoreAndPutts() throws Throwable {
        SbsApplication app = SbsApplication.getInstance();
        ActivityController<SbsScoreEntryActivity> controller = startOnBasicScorecard(app);
        ListView listView = controller.get().findViewById(R.id.listView);
        WatchRound.idleUntil(() -> listView.getAdapter().getCount() == 15);
        assertEquals(15, listView.getAdapter().getCount());
        // Row 3 is a score of 4, one under par 5, so score rows run from 1 at row 0.
        assertEquals("4 Birdie", listView.getAdapter().getItem(3));

        // Tapping row 3 enters a score of 4 and turns the list to putts.
        listView.performItemClick(null, 3, 3);
        WatchRound.idleUntil(() -> listView.getAdapter().getCount() == 8);
        // Row 2 reads "2 putts", so putt rows start from 0 at row 0.
        assertEquals("2 putts", listView.getAdapter().getItem(2));
        listView.performItemClick(null, 2, 2);
        Intent[] sent = new Intent[1];
        // The one-slot array lets the lambda store the intent it found, since a lambda can only
        // capture effectively final locals.
        WatchRound.idleUntil(() -> (sent[0] = shadowOf(app).getNextStartedService()) != null);
        String json = sent[0].getStringExtra("json_string");
        assertTrue(json, json.contains("http://api/v1/scorecards"));
        assertTrue(json, json.contains("\"score\":4"));
        assertTrue(json, json.contains("\"putts\":2"));
        assertTrue(json, json.contains("\"playerId\":21"));
        // The screen finishes itself once the send has gone out.
        WatchRound.idleUntil(() -> controller.get().isFinishing());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void enteringStartsAgainWithTheScoreAfterTheScreenStops() throws Throwable {
        SbsApplication app = SbsApplication.getInstance();
        ActivityController<SbsScoreEntryActivity> controller = startOnBasicScorecard(app);
        ListView listView = controller.get().findViewById(R.id.listView);
        WatchRound.idleUntil(() -> listView.getAdapter().getCount() == 15);
        listView.performItemClick(null, 3, 3);
        WatchRound.idleUntil(() -> listView.getAdapter().getCount() == 8);

        // the watch screen goes off and on before the putts are entered: the score entered is gone
        // with the stop, so entry starts again with the score
        controller.pause().stop().start().resume();
        WatchRound.idleUntil(() -> listView.getAdapter().getCount() == 15);
        assertEquals(15, listView.getAdapter().getCount());
        // Row 4 is a score of 5 (row index plus one); the JSON check below shows that 5, not the 4
        // entered before the stop, was sent.
        listView.performItemClick(null, 4, 4);
        WatchRound.idleUntil(() -> listView.getAdapter().getCount() == 8);
        listView.performItemClick(null, 2, 2);
        Intent[] sent = new Intent[1];
        WatchRound.idleUntil(() -> (sent[0] = shadowOf(app).getNextStartedService()) != null);
        String json = sent[0].getStringExtra("json_string");
        assertTrue(json, json.contains("\"score\":5"));
        assertTrue(json, json.contains("\"putts\":2"));
    }
}
