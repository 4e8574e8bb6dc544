/*
 * Lists the current round's club shots, one line per shot showing club, distance and measurement
 * unit. The layout depends on the isRound flag read in setArguments, so arguments must be set
 * before onCreateView runs. While started, the fragment listens for the round-data-updated local
 * broadcast. Each broadcast, and each resume, refreshes the list: the application's round map is
 * read on a worker thread, then the adapter is cleared and refilled on the main thread.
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
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenrotor.R;
import com.zenrotor.activities.SbsApplication;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.threading.SxsThreadHelper;

import java.util.List;
import java.util.Map;

public class SbsClubTrackerFragment extends Fragment
{
    ListView _listView;
    ClubTrackerArrayAdapter _clubTrackerArrayAdapter;
    /**
     * Chooses between the round and rectangular layouts; it stays false until setArguments
     * supplies the flag.
     */
    boolean _isRound = false;

    public SbsClubTrackerFragment()
    {
    	
    }
    
    /**
     * args must be non-null here; a bundle without the isRound key reads as false.
     */
    @Override
    public void setArguments (Bundle args)
    {
    	super.setArguments(args);
    	
        _isRound = args.getBoolean("isRound");
    }
    
    /**
     * If building the view fails, the error is reported and the method returns null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {
    	View v = null;
    	
    	try
    	{
    		v = createView(inflater, container);
    	}
    	catch (Throwable error)
    	{
    		SxsErrorHelper.handleError(error);
    	}
        
        return v;
    }

    /**
     * Refreshing on every resume lets the list pick up round changes that arrived while the
     * receiver was unregistered after onStop.
     */
    @Override
    public void onResume() 
    {
        super.onResume();

        try
        {
        	resume();
        }
    	catch (Throwable error)
    	{
    		SxsErrorHelper.handleError(error);
    	}
    }

    @Override
    public void onStart()
    {
    	super.onStart();
    	
        try
        {
        	start();
        }
    	catch (Throwable error)
    	{
    		SxsErrorHelper.handleError(error);
    	}
    }

    @Override
    public void onStop()
    {
    	super.onStop();

        try
        {
        	stop();
        }
    	catch (Throwable error)
    	{
    		SxsErrorHelper.handleError(error);
    	}
    }

    private View createView(LayoutInflater inflater, ViewGroup container) throws Throwable
    {
    	View v = null;
    	
    	// Create the view
    	if (_isRound)
    	{
    		v = inflater.inflate(R.layout.club_tracker_circle_fragment, container, false);
    	}
    	else
    	{
    		v = inflater.inflate(R.layout.club_tracker_rect_fragment, container, false);
    	}
    	
    	// Set the adapter for the list view
    	_listView = v.findViewById(R.id.listView); 
    	_clubTrackerArrayAdapter = new ClubTrackerArrayAdapter(getActivity(), android.R.layout.simple_list_item_1);
    	_listView.setAdapter(_clubTrackerArrayAdapter);
    	
    	return v;
    }
    
    /**
     * updateShots must not run on the main thread, as its verifyBackgroundOperation check
     * requires, so it is handed to SxsThreadHelper.startPromptThread.
     */
    private void resume() throws Throwable
    {
    	SxsThreadHelper.startPromptThread(new Runnable() { public void run() 
    	{
    	    try
    	    {
    	    	updateShots();
    	    }
			catch (Throwable error)
			{
				SxsErrorHelper.handleError(error);
			}
        }});
    }
    
    /**
     * Registered here and unregistered in onStop, so update broadcasts reach this fragment only
     * while it is started.
     */
    private void start() throws Throwable
    {
        LocalBroadcastManager.getInstance(SbsApplication.getInstance()).
        	registerReceiver(_localBroadcastReceiver, new IntentFilter(SbsApplication.ROUND_DATA_UPDATED_EVENT));
    }
    
    private void stop() throws Throwable
    {
        LocalBroadcastManager.getInstance(SbsApplication.getInstance()).unregisterReceiver(_localBroadcastReceiver);
    }
    
    /**
     * LocalBroadcastManager delivers onReceive on the main thread, so the refresh is moved to a
     * prompt thread before updateShots is called.
     */
    private BroadcastReceiver _localBroadcastReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, final Intent intent)
        {
        	SxsThreadHelper.startPromptThread(new Runnable() { public void run() 
        	{
        	    try
        	    {
        	    	// Rechecks the action, ignoring case, even though the filter admits only this
        	    	// event.
        	    	if (intent.getAction().equalsIgnoreCase(SbsApplication.ROUND_DATA_UPDATED_EVENT))
            		{
        	    		updateShots();
            		}
        	    }
    			catch (Throwable error)
    			{
    				SxsErrorHelper.handleError(error);
    			}
            }});
        }
    };

    /**
     * Reads the round map off the main thread, then touches the adapter only on the main thread.
     * The adapter is cleared first, so a missing round, or a round without a clubShots list,
     * leaves the list empty.
     */
    private void updateShots() throws Throwable
    {
    	SxsThreadHelper.verifyBackgroundOperation();
		
    	final Map<String, Object> roundMap = SbsApplication.getInstance().getRoundMap();
    	
    	SxsThreadHelper.startOnMainThread(new Runnable() { public void run() 
    	{
    	    try
    	    {
    	    	// Prep the club tracker
    	    	_clubTrackerArrayAdapter.clear();
    	    	
    	    	// Verify there is a round
    	    	if (roundMap == null)
    	    	{
    	    		return;
    	    	}
    	        
    	        // See if there are any shots
    	        List<Map<String, Object>> clubShots = (List<Map<String, Object>>)roundMap.get("clubShots");
    	        // Each entry is a map whose club and distance values
    	        // ClubTrackerArrayAdapter.getView reads to build its line.
    	        if (clubShots == null)
    	        {
    	        	return;
    	        }
    	        
    	        // Update the club tracker
    	        _clubTrackerArrayAdapter.addAll(clubShots);
    	    }
			catch (Throwable error)
			{
				SxsErrorHelper.handleError(error);
			}
        }});
    }

    /**
     * Renders each shot map as one text line, keeping a ViewHolder in each row's tag so recycled
     * rows skip the findViewById lookup.
     */
    private class ClubTrackerArrayAdapter extends ArrayAdapter<Map<String, Object>>
    {
    	/**
    	 * Read from the round map on the first getView call, then reused for every later row this
    	 * adapter draws.
    	 */
    	private String _measurementType;
    	
    	private class ViewHolder
        {
        	TextView text1;
        }
        
        public ClubTrackerArrayAdapter(Context context, int textViewResourceId) 
        {
            super(context, textViewResourceId);
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) 
        {
            ViewHolder holder;

            // Create a view
            if (convertView == null) 
            {
            	holder = new ViewHolder();
            	
            	LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(android.R.layout.simple_list_item_1, null);
                convertView.setTag(holder);
                
                // Setup the view
                holder.text1 = convertView.findViewById(android.R.id.text1);
            }
            else
            {
            	// A recycled row already carries the holder stored in its tag when it was first
            	// inflated.
            	holder = (ViewHolder)convertView.getTag();
            }
            
            // Get the measurement type
            if (_measurementType == null) 
            {
            	_measurementType = (String)SbsApplication.getInstance().getRoundMap().get("measurementType");
            }
            
            // Fill in the view
            Map<String, Object> clubShot = getItem(position);
            // For example, club Driver, distance 230 and measurement type m give the line Driver -
            // 230m; a missing entry shows as the text null through string concatenation.
            holder.text1.setText(clubShot.get("club") + " - " + clubShot.get("distance") + _measurementType);
            
            return convertView;
        }
    }
}
