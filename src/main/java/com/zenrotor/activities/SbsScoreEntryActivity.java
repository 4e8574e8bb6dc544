package com.zenrotor.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.wearable.activity.WearableActivity;
import android.support.wearable.view.WatchViewStub;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrotor.R;
import sxs.activities.helpers.SxsErrorHelper;
import com.zenrotor.helpers.SbsScorecardHelper;
import sxs.threading.SxsThreadHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SbsScoreEntryActivity extends WearableActivity {

    private TextView _scoreEntryTitle;
    private ListView _listView;
    private ScoreEntryArrayAdapter _scoreEntryArrayAdapter;
    private Map<String, Object> _scoreEntryMap;

    private int _scoreEntryArea = 0;
    private static int SCORE_AREA           = 1;
    private static int PUTTS_AREA           = 2;
    private static int DRIVE_RESULT_AREA    = 3;
    private static int PENALTIES_AREA       = 4;
    private static int BUNKER_HIT_AREA      = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAmbientEnabled();

        try {
            readyForContent();
        }
        catch (Throwable e) {
            SxsErrorHelper.handleError(e);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        try {
            start();
        }
        catch (Throwable e) {
            SxsErrorHelper.handleError(e);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        try {
            pause();
        }
        catch (Throwable e) {
            SxsErrorHelper.handleError(e);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        try {
            stop();
        }
        catch (Throwable e) {
            SxsErrorHelper.handleError(e);
        }
    }

    private void readyForContent() throws Throwable {
        SbsApplication sbsApplication = SbsApplication.getInstance();
        Map<String, Object> roundMap = sbsApplication.getRoundMap();
        if (roundMap == null) {
            setContentView(R.layout.scorecard_disabled_fragment);
            return;
        }

        // for this activity, we want to make sure there is at least a single scorecard
        // for the current round, otherwise show the disabled layout
        final List<Map<String, Object>> scorecardMaps = (List<Map<String, Object>>) roundMap.get("scorecards");
        // With no scorecards there is no player to enter scores for, so the disabled layout is
        // shown instead.
        if (scorecardMaps.size() <= 0) {
            // show the disabled scorecard layout
            setContentView(R.layout.scorecard_disabled_fragment);
            return;
        }

        // set the underlying activity content view to the main layout (so the
        // watch view stub can inflate the scorecard view)
        setContentView(R.layout.score_entry_layout);

        // find the watch view stub so we can register ourselves for inflation notification
        final WatchViewStub stub = findViewById(R.id.stub);
        // The list views exist only after the stub inflates its round or square layout, so all
        // view lookup and the first layout pass wait for this callback.
        stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(WatchViewStub stub) {
                _scoreEntryTitle = findViewById(R.id.score_entry_title);
                _listView = findViewById(R.id.listView);
                _scoreEntryArrayAdapter = new ScoreEntryArrayAdapter(SbsScoreEntryActivity.this,
                        android.R.layout.simple_list_item_1);
                _listView.setAdapter(_scoreEntryArrayAdapter);
                _listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                        // Click handling runs on a prompt thread because updateScoreEntryData and
                        // updateScoreEntryLayout both verify they are off the main thread.
                        SxsThreadHelper.startPromptThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    updateScoreEntryData(position);
                                    // Data is stored first for the area currently shown; the
                                    // layout call then advances to the next area or player.
                                    updateScoreEntryLayout();
                                }
                                catch (Throwable e) {
                                    SxsErrorHelper.handleError(e);
                                }
                            }
                        });
                    }
                });

                if (scorecardMaps.size() > 0) {
                    startScoreEntryLayoutUpdate();
                }
            }
        });
    }

    /**
     * Builds a fresh entry map each start, holding the hole number and one entry for the first
     * scorecard's player; stop discards it, so entry restarts after the activity is stopped.
     */
    private void start() throws Throwable {

        // the activity has been started, set up the score entry map
        SbsApplication sbsApplication = SbsApplication.getInstance();
        Map<String, Object> roundMap = sbsApplication.getRoundMap();
        // Assumes a round map is present; readyForContent shows the disabled layout when it is
        // missing, but this still runs and would throw.
        List<Map<String, Object>> scorecardMaps = (List<Map<String, Object>>) roundMap.get("scorecards");

        // ensure we have scorecards to display, which should have been checked when we
        // initially displayed
        if (scorecardMaps.size() > 0) {
            // create holeMap to store scores
            _scoreEntryMap = new HashMap<>();
            _scoreEntryMap.put("holeNum", roundMap.get("holeNum"));

            // start score entry for the player of the first scorecard
            List<Map<String, Object>> playerScoreMaps = new ArrayList<>();
            Map<String, Object> playerScoreMap = new HashMap<>();
            Map<String, Object> firstScorecardMap = scorecardMaps.get(0);
            playerScoreMap.put("playerId", firstScorecardMap.get("playerId"));
            playerScoreMaps.add(playerScoreMap);
            _scoreEntryMap.put("scores", playerScoreMaps);

            // restart entry from the first area and redisplay it if the layout already exists
            _scoreEntryArea = 0;
            if (_scoreEntryArrayAdapter != null) {
                startScoreEntryLayoutUpdate();
            }
        }
    }

    /** Lays out the current entry area on a prompt thread, as updateScoreEntryLayout requires. */
    private void startScoreEntryLayoutUpdate() {
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    updateScoreEntryLayout();
                }
                catch (Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            }
        });
    }

    private void pause() throws Throwable {
        // record a scores entered date five seconds from now
        SbsApplication sbsApplication = SbsApplication.getInstance();
        Date scoresEnteredDate = new Date();
        // The stored date is five seconds in the future, e.g. pausing at 12:00:00 records
        // 12:00:05.
        scoresEnteredDate = new Date(scoresEnteredDate.getTime() + 5000);
        sbsApplication.setScoresEnteredDate(scoresEnteredDate);
    }

    private void stop() throws Throwable {
        // Clearing the map means any click or layout pass after stop throws until start rebuilds
        // it.
        _scoreEntryMap = null;
    }

    private void updateScoreEntryLayout() throws Throwable {
        // Must run off the main thread; the view changes themselves are posted to the main thread
        // below.
        SxsThreadHelper.verifyBackgroundOperation();

        final SbsApplication sbsApplication = SbsApplication.getInstance();
        final Map<String, Object> roundMap = sbsApplication.getRoundMap();
        final List<Map<String, Object>> scoreEntryMaps = (List<Map<String, Object>>) _scoreEntryMap.get("scores");
        final List<Map<String, Object>> scorecardMaps =  (List<Map<String, Object>>) roundMap.get("scorecards");

        // make sure to update the layout on the main thread
        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The entry list only grows, so its last element is the player being entered;
                    // its index also selects the matching scorecard, keeping entries and
                    // scorecards aligned by position.
                    Map<String, Object> scoreEntryMap = scoreEntryMaps.get(scoreEntryMaps.size() - 1);
                    Map<String, Object> scorecardMap = scorecardMaps.get(scoreEntryMaps.size() - 1);

                    // check to see if the current player has been completed
                    boolean playerComplete = scoreEntryIsCompleteForPlayer(scorecardMap);
                    if (playerComplete) {
                        // check to see if there are additional players to enter scores for
                        if (scoreEntryMaps.size() == scorecardMaps.size()) {
                            // start a sending thread to send the score entry map
                            SxsThreadHelper.startPromptThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        sbsApplication.sendScoreEntry(_scoreEntryMap);

                                        // and finish the activity
                                        finish();
                                    }
                                    catch (Throwable e) {
                                        SxsErrorHelper.handleError(e);
                                    }
                                }
                            });
                            // Returning here skips repopulating the list and the title, since the
                            // activity finishes once sending completes.
                            return;
                        }
                        else {
                            // over-write score entry area so we can start over
                            _scoreEntryArea = 0;

                            // move on to the next player's scorecard
                            // and create a new score entry map
                            scorecardMap = scorecardMaps.get(scoreEntryMaps.size());
                            scoreEntryMap = new HashMap<>();
                            scoreEntryMap.put("playerId", scorecardMap.get("playerId"));
                            scoreEntryMaps.add(scoreEntryMap);
                        }
                    }

                    // populate the score entry list
                    _scoreEntryArrayAdapter.clear();
                    int par;
                    // Each call advances exactly one area: 0 to score, score to putts, putts to
                    // drive, drive to penalties, penalties to bunker. The area shown is the one
                    // the next click is recorded against.
                    if (_scoreEntryArea == 0) {
                        // score entry
                        _scoreEntryArea = SCORE_AREA;
                        par = SbsScorecardHelper.getPar(roundMap);
                        // Fifteen rows for scores 1 to 15; row i - 1 holds score i, which is why
                        // updateScoreEntryData adds one to the position.
                        for (int i = 1; i < 16; i++) {
                            _scoreEntryArrayAdapter.add(SbsScorecardHelper.getScoreTerm(i, par));
                        }
                        // Selection is posted with a 100 ms delay after the rows are added, and is
                        // run on the main thread because it touches the list view.
                        SxsThreadHelper.startOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                // need to update selection from within main thread as well
                                _listView.setSelection(par - 1);
                            }
                        }, 100);
                    }
                    else if (_scoreEntryArea == SCORE_AREA) {
                        // putts entry
                        _scoreEntryArea = PUTTS_AREA;
                        // Rows 0 to 7 putts; the row position is stored as the putt count
                        // directly.
                        for (int i = 0; i < 8; i++) {
                            _scoreEntryArrayAdapter.add(i + " putts");
                        }
                        SxsThreadHelper.startOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                // need to update selection from within main thread as well
                                _listView.setSelection(2);
                            }
                        }, 100);
                    }
                    else if (_scoreEntryArea == PUTTS_AREA) {
                        // drive result entry
                        _scoreEntryArea = DRIVE_RESULT_AREA;
                        // Five drive rows; their order is fixed by the position-to-value table in
                        // updateScoreEntryData, so both must change together.
                        for (int i = 0; i < 5; i++) {
                            _scoreEntryArrayAdapter.add(SbsScorecardHelper.getDriveResultTerm(i));
                        }
                        SxsThreadHelper.startOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                // need to update selection from within main thread as well
                                _listView.setSelection(0);
                            }
                        }, 100);
                    }
                    else if (_scoreEntryArea == DRIVE_RESULT_AREA) {
                        // penalty strokes entry
                        _scoreEntryArea = PENALTIES_AREA;
                        // Rows 0 to 5 penalty strokes, stored by position like putts.
                        for (int i = 0; i < 6; i++) {
                            _scoreEntryArrayAdapter.add(i + " pnlty");
                        }
                        SxsThreadHelper.startOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                // need to update selection from within main thread as well
                                _listView.setSelection(0);
                            }
                        }, 100);
                    }
                    else if (_scoreEntryArea == PENALTIES_AREA) {
                        // bunker hit entry
                        _scoreEntryArea = BUNKER_HIT_AREA;
                        // Row 0 is term 0 and row 1 is term 1, matching bunker true and false in
                        // updateScoreEntryData.
                        _scoreEntryArrayAdapter.add(SbsScorecardHelper.getBunkerHitTerm(0));
                        _scoreEntryArrayAdapter.add(SbsScorecardHelper.getBunkerHitTerm(1));
                        SxsThreadHelper.startOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                               // need to update selection from within main thread as well
                                _listView.setSelection(0);
                            }
                        }, 100);
                   }

                   // update the score entry title view (so within this method for the
                   // case of switching players on the watch)
                   _scoreEntryTitle.setText("#" + roundMap.get("holeNum") + " - " + scorecardMap.get("name"));
                }
                catch (Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            }
        });
    }

    /**
     * The parameter is a scorecard map, read for its "scorecardDepth" value; a scorecard without
     * that value throws, since the string is dereferenced.
     */
    private boolean scoreEntryIsCompleteForPlayer(Map<String, Object> scoreEntryMap) throws Throwable {
        // based on player's scorecard depth and whether or not they are looping
        boolean complete;
        String scorecardDepth = (String) scoreEntryMap.get("scorecardDepth");
        SbsApplication sbsApplication = SbsApplication.getInstance();
        Map<String, Object> roundMap = sbsApplication.getRoundMap();
        // A missing "isLooper" key, or no round map, counts as not a looper.
        boolean isLooper = (roundMap != null && roundMap.containsKey("isLooper")) ? ((boolean) roundMap.get("isLooper")) : false;

        // friend scorecards are complete right away
        if (scorecardDepth.equalsIgnoreCase("friend")) {
            complete = true;
        }
        // full scorecards for loopers go through to the bunker hit entry
        else if (scorecardDepth.equalsIgnoreCase("full") && isLooper) {
            complete = _scoreEntryArea == BUNKER_HIT_AREA;
        }
        // otherwise they enter score and putts
        else {
            // Every depth other than friend and looper-full stops after putts.
            complete = _scoreEntryArea == PUTTS_AREA;
        }

        return (complete);
    }

    /**
     * scoreEntry is the clicked list position, interpreted by the area currently shown; it must
     * run before updateScoreEntryLayout advances the area.
     */
    private void updateScoreEntryData(int scoreEntry) throws Throwable {
        SxsThreadHelper.verifyBackgroundOperation();

        List<Map<String, Object>> scoreMaps = (List<Map<String, Object>>) _scoreEntryMap.get("scores");
        // Values always go into the latest entry, which belongs to the player currently shown.
        Map<String, Object> scoreMap = scoreMaps.get(scoreMaps.size() - 1);
        if (_scoreEntryArea == SCORE_AREA) {
            // increment the score entry to 1-based numbering
            scoreMap.put("score", scoreEntry + 1);
        }
        else if (_scoreEntryArea == PUTTS_AREA) {
            // 0-based putts
            scoreMap.put("putts", scoreEntry);
        }
        else if (_scoreEntryArea == DRIVE_RESULT_AREA) {
            // map the drive result list position to its stored value
            if (scoreEntry == 0) {
                scoreMap.put("drive", 4);
            }
            else if (scoreEntry == 1) {
                scoreMap.put("drive", 3);
            }
            else if (scoreEntry == 2) {
                scoreMap.put("drive", 5);
            }
            else if (scoreEntry == 3) {
                scoreMap.put("drive", 6);
            }
            else if (scoreEntry == 4) {
                scoreMap.put("drive", 7);
            }
        }
        else if (_scoreEntryArea == PENALTIES_AREA) {
            // 0-based penalty strokes
            scoreMap.put("penalties", scoreEntry);
        }
        else if (_scoreEntryArea == BUNKER_HIT_AREA) {
            // Position 0 stores true and position 1 stores false.
            if (scoreEntry == 0) {
                scoreMap.put("bunker", true);
            }
            else if (scoreEntry == 1) {
                scoreMap.put("bunker", false);
            }
        }
    }

    /**
     * List adapter that renders each string row with a bordered background and recycles rows
     * through a view holder.
     */
    private class ScoreEntryArrayAdapter extends ArrayAdapter<String> {
        public ScoreEntryArrayAdapter(Context context, int textViewResourceId) {
            super(context, textViewResourceId);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            View view;
            // New rows get their holder stored in the tag, so recycled rows can skip findViewById.
            if (convertView == null) {
                // create a new holder and apply it to the new view
                viewHolder = new ViewHolder();
                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(android.R.layout.simple_list_item_1, null);
                view.setTag(viewHolder);
                view.setBackgroundResource(R.drawable.button_border);
                viewHolder.text1 = view.findViewById(android.R.id.text1);
            }
            else {
                // get the view holder from the tag of the view
                viewHolder = (ViewHolder) convertView.getTag();
                view = convertView;
            }

            // set each subview
            String listItem = getItem(position);
            viewHolder.text1.setText(listItem);

            return view;
        }
        private class ViewHolder {
            TextView text1;
        }
    }
}
