/*
 * Shows the current round's scorecards as one text line per player in a ListView, choosing a round
 * or rectangular layout from the isRound argument. While started it listens for the app's
 * round-data-updated local broadcast, and both onStart and each broadcast run updateScorecards
 * through SxsThreadHelper.startPromptThread. updateScorecards reads the round map and then
 * rebuilds the adapter on the main thread.
 */
package com.zenrotor.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenrotor.R;
import com.zenrotor.activities.SbsApplication;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.threading.SxsThreadHelper;

import java.util.List;
import java.util.Map;

/**
 * The round's scorecards, one row a player with gross and net score, refreshed whenever round
 * data changes.
 */
public class SbsScorecardFragment extends Fragment
{
    ListView _listView;
    ArrayAdapter<String> _scorecardArrayAdapter;
    boolean _isRound = false;

    @Override
    public void setArguments(Bundle args)
    {
        super.setArguments(args);
        // The layout choice is read here, so arguments must be set before onCreateView runs.
        _isRound = args.getBoolean("isRound");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v;
        if (_isRound)
            v = inflater.inflate(R.layout.scorecard_circle_fragment, container, false);
        else
            v = inflater.inflate(R.layout.scorecard_rect_fragment, container, false);

        _listView = v.findViewById(R.id.listView);
        _scorecardArrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        _listView.setAdapter(_scorecardArrayAdapter);
        return v;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so updates arrive only while the
        // fragment is started; the immediate update covers changes made while it was stopped.
        LocalBroadcastManager.getInstance(SbsApplication.getInstance()).
            registerReceiver(_localBroadcastReceiver, new IntentFilter(SbsApplication.ROUND_DATA_UPDATED_EVENT));
        SxsThreadHelper.startPromptThread(this::updateScorecards);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        LocalBroadcastManager.getInstance(SbsApplication.getInstance()).unregisterReceiver(_localBroadcastReceiver);
    }

    private final BroadcastReceiver _localBroadcastReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            SxsThreadHelper.startPromptThread(SbsScorecardFragment.this::updateScorecards);
        }
    };

    private void updateScorecards()
    {
        // The map is fetched on the calling thread; the adapter is changed only inside the
        // Runnable given to startOnMainThread.
        final Map<String, Object> roundMap = SbsApplication.getInstance().getRoundMap();
        SxsThreadHelper.startOnMainThread(new Runnable() { public void run()
        {
            try
            {
                // Cleared first, so a missing map or missing scorecards leaves an empty list
                // instead of stale rows.
                _scorecardArrayAdapter.clear();
                if (roundMap == null || roundMap.get("scorecards") == null)
                {
                    return;
                }
                for (Map<String, Object> scorecardMap : (List<Map<String, Object>>) roundMap.get("scorecards"))
                {
                    // Each row is name, gross and net in parentheses; e.g. name "Player 1", gross
                    // 82 and net 74 give "Player 1  82 (74)", and a missing key prints as null.
                    _scorecardArrayAdapter.add(scorecardMap.get("name") + "  " + scorecardMap.get("gross") + " (" + scorecardMap.get("net") + ")");
                }
            }
            catch (Throwable error)
            {
                // Any error, including a cast failure when scorecards is not a list of maps, goes
                // to SxsErrorHelper instead of escaping the main-thread Runnable.
                SxsErrorHelper.handleError(error);
            }
        }});
    }
}
