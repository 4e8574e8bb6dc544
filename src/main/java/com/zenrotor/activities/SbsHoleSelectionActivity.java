/*
 * Lists a score-entry row followed by the round's holes. Tapping a row either opens score entry or
 * switches to that hole. After the stub inflates, it reads the application's round map: row 0 is
 * "HOLE n SCORE" built from "holeNum", and each map in "holes" adds a "Hole n / Par p" row. The
 * click handler runs on SxsThreadHelper.startPromptThread. Position 0 starts
 * SbsScoreEntryActivity, any other position calls changeHole with that position, and the screen
 * finishes either way. onStart and onStop delegate to empty methods.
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

import com.zenrotor.R;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.threading.SxsThreadHelper;

import java.util.List;
import java.util.Map;

public class SbsHoleSelectionActivity extends WearableActivity {

    ListView _listView;
    HoleSelectionArrayAdapter _holeSelectionArrayAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAmbientEnabled();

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
        setContentView(R.layout.hole_selection_layout);
        final WatchViewStub stub = findViewById(R.id.stub);
        stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(WatchViewStub stub) {
                // Read once at inflation, so the labels do not change if the round map is replaced
                // while this screen is open.
                Map<String, Object> roundMap = SbsApplication.getInstance().getRoundMap();

                _listView = findViewById(R.id.listView);
                _holeSelectionArrayAdapter = new HoleSelectionArrayAdapter(SbsHoleSelectionActivity.this, android.R.layout.simple_list_item_1);
                _listView.setAdapter(_holeSelectionArrayAdapter);
                _listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                        SxsThreadHelper.startPromptThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Row 0 is the score row added first below, so hole rows begin
                                    // at position 1.
                                    if (position == 0) {
                                        Intent intent = new Intent(SbsHoleSelectionActivity.this, SbsScoreEntryActivity.class);
                                        startActivity(intent);
                                    } else {
                                        // The list position is sent, not the row's "holeNum". For
                                        // example, the third row (position 2) sends holeNum=2,
                                        // which names the right hole only if "holes" runs from
                                        // hole 1 with no gaps.
                                        SbsApplication.getInstance().changeHole(position);
                                    }
                                } catch (Throwable throwable) {
                                    SxsErrorHelper.handleError(throwable);
                                }
                                // Also runs after score entry is started, so that screen takes
                                // this one's place and back does not return here.
                                finish();
                            }
                        });
                    }
                });

                // Added before the hole rows to keep the score row at position 0; holeNum 4 gives
                // "HOLE 4 SCORE".
                _holeSelectionArrayAdapter.add(""+"HOLE "+roundMap.get("holeNum")+" SCORE");
                // Each hole map provides "holeNum" and "par", e.g. 5 and 4 give "Hole 5 / Par 4".
                List<Map<String, Object>> holes = (List<Map<String, Object>>) roundMap.get("holes");
                for (Map<String, Object> holeMap : holes) {
                    _holeSelectionArrayAdapter.add(""+"Hole "+holeMap.get("holeNum")+" / Par "+holeMap.get("par"));
                }
            }
        });
    }

    private void start() throws Throwable {
    }

    private void stop() throws Throwable {

    }

    /**
     * Works like the club list adapter: each row is a simple_list_item_1 with the button_border
     * background, and the constructor's layout id only goes to super.
     */
    private class HoleSelectionArrayAdapter extends ArrayAdapter<String> {
        public HoleSelectionArrayAdapter(Context context, int rlid) {
            super(context, rlid);
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            ViewHolder holder;
            // A recycled row keeps its holder in the view tag, so inflation and the text view
            // lookup happen only once per row.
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
