/*
 * Lists the current round's clubs and, when one is tapped, starts a shot with it and closes. After
 * the WatchViewStub inflates, it reads "clubs" and "measurementType" from the application's round
 * map, adds one label per club to a string adapter, and sets a click handler. That handler runs on
 * SxsThreadHelper.startPromptThread: it re-reads the round map, takes the club at the tapped
 * position, calls startShot with its "clubId", broadcasts SHOT_START_EVENT, and finishes whether
 * or not those steps threw. onStart and onStop delegate to start and stop, which are empty.
 */
package com.zenrotor.activities;

import android.content.Context;
import android.content.Intent;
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

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenrotor.R;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.threading.SxsThreadHelper;

import java.util.List;
import java.util.Map;

public class SbsClubSelectionActivity extends WearableActivity {

    /**
     * Both are set inside the inflate callback, so they stay null between setContentView and that
     * callback.
     */
    ListView _listView;
    ClubSelectionArrayAdapter _clubSelectionArrayAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAmbientEnabled();

        // Any Throwable from setup is passed to SxsErrorHelper instead of escaping onCreate.
        try {
            readyForContent();
        }
        catch (Throwable throwable) {
            SxsErrorHelper.handleError(throwable);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        try {
            start();
        }
        catch (Throwable throwable) {
            SxsErrorHelper.handleError(throwable);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        try {
            stop();
        }
        catch (Throwable throwable) {
            SxsErrorHelper.handleError(throwable);
        }
    }

    private void readyForContent() throws Throwable {
        setContentView(R.layout.club_selection_layout);
        final WatchViewStub stub = findViewById(R.id.stub);
        // The list view exists only after the stub has inflated its layout, so all setup happens
        // in this callback.
        stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(WatchViewStub stub) {
                Map<String, Object> roundMap = SbsApplication.getInstance().getRoundMap();
                // Each entry must be a map that holds "type" for its label, and "clubId" for a
                // click to work.
                List<Map<String, Object>> clubs = (List<Map<String, Object>>) roundMap.get("clubs");
                String measurementType = (String)roundMap.get("measurementType");

                _listView = findViewById(R.id.listView);
                _clubSelectionArrayAdapter = new ClubSelectionArrayAdapter(SbsClubSelectionActivity.this, android.R.layout.simple_list_item_1);
                _listView.setAdapter(_clubSelectionArrayAdapter);
                _listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                        // startShot begins with verifyBackgroundOperation, so the click work runs
                        // in this runnable rather than directly in onItemClick.
                        SxsThreadHelper.startPromptThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The map is read again at click time, so any round update
                                    // since inflation is used. Position still matches the label
                                    // only if the club list kept its order.
                                    Map<String, Object> roundMap = SbsApplication.getInstance().getRoundMap();
                                    List<Map<String, Object>> clubs = (List<Map<String, Object>>) roundMap.get("clubs");
                                    Map<String, Object> club = clubs.get(position);

                                    // The (int) cast works only if "clubId" is stored as an
                                    // Integer. A Long or String throws ClassCastException, which
                                    // goes to handleError.
                                    SbsApplication.getInstance().startShot((int)club.get("clubId"));

                                    // Sent once startShot returns, which means the request has
                                    // been handed to the service, not that it has been answered.
                                    Intent intent = new Intent(SbsApplication.SHOT_START_EVENT);
                                    LocalBroadcastManager.getInstance(SbsApplication.getInstance()).sendBroadcast(intent);
                                }
                                catch (Throwable throwable) {
                                    SxsErrorHelper.handleError(throwable);
                                }
                                // Outside the try, so the screen closes even when the shot request
                                // fails.
                                finish();
                            }
                        });
                    }
                });

                // One label per club, in list order, so each adapter position equals the club's
                // index in "clubs"; the click handler depends on this.
                for (Map<String, Object> clubMap : clubs) {
                    if (clubMap.get("average") != null) {
                        // The unit is appended directly after the average, e.g. type "Driver",
                        // average 230 and measurementType "yds" give "Driver - 230yds".
                        _clubSelectionArrayAdapter.add(clubMap.get("type") + " - " + clubMap.get("average") + measurementType);
                    }
                    else {
                        // Concatenating with "" turns a missing type into the text "null" instead
                        // of throwing.
                        _clubSelectionArrayAdapter.add(""+clubMap.get("type"));
                    }
                }
            }
        });
    }

    private void start() throws Throwable {

    }

    private void stop() throws Throwable {

    }

    /**
     * Inflates simple_list_item_1 itself and adds the button_border background to each row. The
     * layout id given to the constructor is only passed on to super.
     */
    private class ClubSelectionArrayAdapter extends ArrayAdapter<String> {
        public ClubSelectionArrayAdapter(Context context, int rlid) {
            super(context, rlid);
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            ViewHolder holder;
            // A recycled row reuses its cached holder, so the background and the text view lookup
            // are done only when a row is first inflated.
            if (v == null) {

                LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                holder = new ViewHolder();
                v = vi.inflate(android.R.layout.simple_list_item_1, null);
                v.setTag(holder);

                v.setBackgroundResource(R.drawable.button_border);
                holder.text1 = v.findViewById(android.R.id.text1);
            } else {
                holder = (ViewHolder) v.getTag();
            }
            holder.text1.setText(getItem(position));
            return v;
        }

        private class ViewHolder {
            TextView text1;
        }
    }
}
