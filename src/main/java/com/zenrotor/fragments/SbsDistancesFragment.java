/*
 * Shows the hole number, par, distances to a target and to its front and back, and the current
 * shot's club and distance, all read from the location and round maps held by the application
 * object, with backgrounds colored by location accuracy. onStart registers one receiver for five
 * broadcast actions and onStop removes it. Each broadcast is handled on a prompt (background)
 * thread, and updateDistances then either opens score entry or posts the view changes to the main
 * thread. The shot label relies on two ignore flags and the ambient flag, which the click
 * handlers, the receiver and the refresh code all read and write.
 */
package com.zenrotor.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenrotor.R;
import com.zenrotor.activities.SbsApplication;
import com.zenrotor.activities.SbsClubSelectionActivity;
import com.zenrotor.activities.SbsHoleSelectionActivity;
import com.zenrotor.activities.SbsScoreEntryActivity;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.threading.SxsThreadHelper;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class SbsDistancesFragment extends Fragment
{
  // views
  Button _holeButton;
  Button _parButton;
  Button _distanceButton;
  Button _frontButton;
  Button _backButton;
  Button _shotButton;
  TextView _activeText;

  // helpers
  boolean _ignoreNoShotData = false;
  /**
   * Set just after endShot so that refreshes still carrying a shot distance leave the "ENDING"
   * label alone, and cleared by the first refresh without one. _ignoreNoShotData above works the
   * same way for "STARTING": it is set when a shot starts and cleared once a shot distance
   * appears.
   */
  boolean _ignoreShotData = false;
  /**
   * Compared with the location map's "locationAccuracyType": GOOD paints green, MEDIUM orange, and
   * any other value, BAD included, red.
   */
  public static final int ACCURACY_BAD = 1;
  public static final int ACCURACY_MEDIUM = 2;
  public static final int ACCURACY_GOOD = 3;
  /**
   * Chooses the circle or the rectangle layout, so it must be set through setArguments before
   * onCreateView runs.
   */
  boolean _isRound = false;
  /**
   * Set by dimDisplay and cleared by brightenDisplay; while true, updateDistances paints the
   * readouts black whatever the accuracy.
   */
  boolean _isAmbient = false;

  @Override
  public void setArguments(Bundle args)
  {
    super.setArguments(args);
    // A missing key reads as false, which selects the rectangular layout.
    _isRound = args.getBoolean("isRound");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View result = null;
    try
    {
      // If inflating or wiring throws, the error is reported and null is returned, leaving the
      // fragment with no view.
      result = createView(inflater, container);
    }
    catch(Throwable e)
    {
      SxsErrorHelper.handleError(e);
    }
    return(result);
  }

  @Override
  public void onResume()
  {
    super.onResume();
    try
    {
      resume();
    }
    catch(Throwable e)
    {
      SxsErrorHelper.handleError(e);
    }
  }

  @Override
  public void onPause()
  {
    super.onPause();
    try
    {
      pause();
    }
    catch(Throwable e)
    {
      SxsErrorHelper.handleError(e);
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
    catch(Throwable e)
    {
      SxsErrorHelper.handleError(e);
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
    catch(Throwable e)
    {
      SxsErrorHelper.handleError(e);
    }
  }

  /**
   * The listeners set up below use fields that are assigned later in this method (such as
   * _activeText), which works because clicks can only arrive after the view is returned.
   */
  private View createView(LayoutInflater inflater, ViewGroup container) throws Throwable
  {
    View view = null;
    if(_isRound)
      view = inflater.inflate(R.layout.distances_circle_fragment, container, false);
    else
      view = inflater.inflate(R.layout.distances_rect_fragment, container, false);

    _holeButton = view.findViewById(R.id.hole_button);
    _holeButton.setOnClickListener(new Button.OnClickListener()
    {
      public void onClick(View view)
      {
        try
        {
          // The hole and par buttons both open hole selection.
          Intent intent = new Intent(getActivity(), SbsHoleSelectionActivity.class);
          getActivity().startActivity(intent);
        }
        catch(Throwable e)
        {
          SxsErrorHelper.handleError(e);
        }
      }
    });

    _parButton = view.findViewById(R.id.par_button);
    _parButton.setOnClickListener(new Button.OnClickListener()
    {
      public void onClick(View view)
      {
        try
        {
          Intent intent = new Intent(getActivity(), SbsHoleSelectionActivity.class);
          getActivity().startActivity(intent);
        }
        catch(Throwable e)
        {
          SxsErrorHelper.handleError(e);
        }
      }
    });

    _distanceButton = view.findViewById(R.id.distance_button);
    _distanceButton.setOnClickListener(new Button.OnClickListener()
    {
      public void onClick(View view)
      {
        // The distance, front and back buttons all act alike: they wake the GPS on a background
        // thread and blank every readout on the main thread until the next location broadcast
        // fills them in again. The two tasks are started independently, so their relative order is
        // not fixed.
        SxsThreadHelper.startPromptThread(new Runnable()
        {
          public void run()
          {
            try
            {
              SbsApplication.getInstance().wakeGPS();
            }
            catch(Throwable e)
            {
              SxsErrorHelper.handleError(e);
            }
          }
        });
        SxsThreadHelper.startOnMainThread(new Runnable()
        {
          public void run()
          {
            try
            {
              _activeText.setText("...");
              _distanceButton.setText("--");
              _frontButton.setText("--");
              _backButton.setText("--");
              _shotButton.setText("--");
            }
            catch(Throwable e)
            {
              SxsErrorHelper.handleError(e);
            }
          }
        });
      }
    });

    _frontButton = view.findViewById(R.id.front_button);
    _frontButton.setOnClickListener(new Button.OnClickListener()
    {
      public void onClick(View view)
      {
        SxsThreadHelper.startPromptThread(new Runnable()
        {
          public void run()
          {
            try
            {
              SbsApplication.getInstance().wakeGPS();
            }
            catch(Throwable e)
            {
              SxsErrorHelper.handleError(e);
            }
          }
        });
        SxsThreadHelper.startOnMainThread(new Runnable()
        {
          public void run()
          {
            try
            {
              _activeText.setText("...");
              _distanceButton.setText("--");
              _frontButton.setText("--");
              _backButton.setText("--");
              _shotButton.setText("--");
            }
            catch(Throwable e)
            {
              SxsErrorHelper.handleError(e);
            }
          }
        });
      }
    });

    _backButton = view.findViewById(R.id.back_button);
    _backButton.setOnClickListener(new Button.OnClickListener()
    {
      public void onClick(View view)
      {
        SxsThreadHelper.startPromptThread(new Runnable()
        {
          public void run()
          {
            try
            {
              SbsApplication.getInstance().wakeGPS();
            }
            catch(Throwable e)
            {
              SxsErrorHelper.handleError(e);
            }
          }
        });
        SxsThreadHelper.startOnMainThread(new Runnable()
        {
          public void run()
          {
            try
            {
              _activeText.setText("...");
              _distanceButton.setText("--");
              _frontButton.setText("--");
              _backButton.setText("--");
              _shotButton.setText("--");
            }
            catch(Throwable e)
            {
              SxsErrorHelper.handleError(e);
            }
          }
        });
      }
    });

    _shotButton = view.findViewById(R.id.shot_button);
    _shotButton.setOnClickListener(new Button.OnClickListener()
    {
      public void onClick(View view)
      {
        // Runs on a prompt thread because toggleClubTracker checks that it is off the main thread.
        SxsThreadHelper.startPromptThread(new Runnable()
        {
          public void run()
          {
            try
            {
              toggleClubTracker();
            }
            catch(Throwable e)
            {
              SxsErrorHelper.handleError(e);
            }
          }
        });
      }
    });

    _activeText = view.findViewById(R.id.active_text);

    return(view);
  }

  private void resume() throws Throwable
  {
    // updateDistances runs before auto score entry is re-enabled, so this first refresh still sees
    // the flag value left from before the resume.
    SxsThreadHelper.startPromptThread(new Runnable()
    {
      public void run()
      {
        try
        {
          updateDistances();
          brightenDisplay();
          SbsApplication.getInstance().setCanAutoEnterScore(true);
        }
        catch(Throwable e)
        {
          SxsErrorHelper.handleError(e);
        }
      }
    });
  }

  private void pause() throws Throwable
  {
    SxsThreadHelper.startPromptThread(new Runnable()
    {
      public void run()
      {
      }
    });
  }

  private void start() throws Throwable
  {
    // The same receiver is registered under five separate filters, and the single
    // unregisterReceiver call in stop removes all of them.
    LocalBroadcastManager.getInstance(SbsApplication.getInstance()).registerReceiver(_localBroadcastReceiver, new IntentFilter(SbsApplication.ROUND_DATA_UPDATED_EVENT));
    LocalBroadcastManager.getInstance(SbsApplication.getInstance()).registerReceiver(_localBroadcastReceiver, new IntentFilter(SbsApplication.LOCATION_DATA_UPDATED_EVENT));
    LocalBroadcastManager.getInstance(SbsApplication.getInstance()).registerReceiver(_localBroadcastReceiver, new IntentFilter(SbsApplication.SHOT_START_EVENT));
    LocalBroadcastManager.getInstance(SbsApplication.getInstance()).registerReceiver(_localBroadcastReceiver, new IntentFilter(SbsApplication.ENTER_AMBIENT_EVENT));
    LocalBroadcastManager.getInstance(SbsApplication.getInstance()).registerReceiver(_localBroadcastReceiver, new IntentFilter(SbsApplication.EXIT_AMBIENT_EVENT));
  }

  private void stop() throws Throwable
  {
    LocalBroadcastManager.getInstance(SbsApplication.getInstance()).unregisterReceiver(_localBroadcastReceiver);
  }

  /**
   * Must run off the main thread, as the verify call checks. It reads both maps and then either
   * opens score entry or posts the display refresh, so it is never both.
   */
  private void updateDistances() throws Throwable
  {
    SxsThreadHelper.verifyBackgroundOperation();
    SbsApplication app = SbsApplication.getInstance();
    final Map<String, Object> roundMap = app.getRoundMap();
    final Map<String, Object> locationMap = app.getLocationMap();

    // Opens score entry only when auto entry is enabled, the location reports being on the next
    // hole, the location and round hole numbers match, there is at least one scorecard, and more
    // than 10000 ms have passed since scores were last entered. For example, with scores entered
    // at time T, an update at T+8000 ms takes the refresh branch, while one at T+12000 ms opens
    // score entry. The && chain stops at the first failing test, so later lookups run only when
    // earlier tests pass.
    if(app.getCanAutoEnterScore() && (Boolean)locationMap.get("isOnNextHole") && ((Integer)locationMap.get("holeNum")).intValue() == ((Integer)roundMap.get("holeNum")).intValue() && ((List)roundMap.get("scorecards")).size() > 0 && (new Date().getTime() > app.getScoresEnteredDate().getTime() + 10000))
    {
      // Cleared before launching so that later broadcasts do not open score entry again until
      // resume sets the flag back to true.
      app.setCanAutoEnterScore(false);
      startActivity(new Intent(getActivity(), SbsScoreEntryActivity.class));
    }
    else
    {
      // The view changes are posted to the main thread. Each distance is joined to the round's
      // measurement type, so a distance of 150 with type "y" shows as "150y", and a null distance
      // shows "--".
      SxsThreadHelper.startOnMainThread(new Runnable()
      {
        public void run()
        {
          try
          {
            // update hole
            _holeButton.setText("" + locationMap.get("holeNum"));

            // update par
            _parButton.setText("PAR " + locationMap.get("par"));

            // update distance
            if(locationMap.get("distance") != null)
              _distanceButton.setText("" + locationMap.get("distance") + roundMap.get("measurementType"));
            else
              _distanceButton.setText("--");

            // update front
            if(locationMap.get("frontDistance") != null)
              _frontButton.setText("" + locationMap.get("frontDistance") + roundMap.get("measurementType"));
            else
              _frontButton.setText("--");

            // update back
            if(locationMap.get("backDistance") != null)
              _backButton.setText("" + locationMap.get("backDistance") + roundMap.get("measurementType"));
            else
              _backButton.setText("--");

            // update color
            int locationAccuracyType = (Integer)locationMap.get("locationAccuracyType");
            // The ambient check comes first, so dimmed mode keeps black backgrounds even though
            // the distance texts are still refreshed.
            if(_isAmbient)
            {
              _distanceButton.setBackgroundColor(Color.BLACK);
              _frontButton.setBackgroundColor(Color.BLACK);
              _backButton.setBackgroundColor(Color.BLACK);
              _activeText.setBackgroundColor(Color.BLACK);
            }
            else if(locationAccuracyType == ACCURACY_GOOD)
            {
              _distanceButton.setBackgroundColor(getResources().getColor(R.color.dark_green_background));
              _frontButton.setBackgroundColor(getResources().getColor(R.color.dark_green_background));
              _backButton.setBackgroundColor(getResources().getColor(R.color.dark_green_background));
              _activeText.setBackgroundColor(getResources().getColor(R.color.dark_green_background));
            }
            else if(locationAccuracyType == ACCURACY_MEDIUM)
            {
              _distanceButton.setBackgroundColor(getResources().getColor(R.color.dark_orange_background));
              _frontButton.setBackgroundColor(getResources().getColor(R.color.dark_orange_background));
              _backButton.setBackgroundColor(getResources().getColor(R.color.dark_orange_background));
              _activeText.setBackgroundColor(getResources().getColor(R.color.dark_orange_background));
            }
            else
            {
              _distanceButton.setBackgroundColor(getResources().getColor(R.color.dark_red_background));
              _frontButton.setBackgroundColor(getResources().getColor(R.color.dark_red_background));
              _backButton.setBackgroundColor(getResources().getColor(R.color.dark_red_background));
              _activeText.setBackgroundColor(getResources().getColor(R.color.dark_red_background));
            }

            // update active state
            if((Boolean)locationMap.get("isSleeping"))
              _activeText.setText("- tap to wake -");
            else
              _activeText.setText("awake");

            // update shot data
            if(locationMap.get("shotDistance") != null)
            {
              // Once a shot distance exists, the shot start has taken effect, so "STARTING" no
              // longer needs protecting.
              _ignoreNoShotData = false;
              // Right after endShot the label keeps "ENDING" until the maps stop reporting a shot
              // distance.
              if(!_ignoreShotData)
              {
                String shotText;
                // With no club recorded the label starts with "??" and still shows the distance.
                if(locationMap.get("club") != null)
                  shotText = "" + locationMap.get("club") + " - " + locationMap.get("shotDistance") + roundMap.get("measurementType");
                else
                  shotText = "?? - " + locationMap.get("shotDistance") + roundMap.get("measurementType");
                _shotButton.setText(shotText);
              }
            }
            else
            {
              // Having no shot distance means the shot has ended, so the "ENDING" guard is
              // dropped. While a start is pending, "STARTING" stays in place of "--".
              _ignoreShotData = false;
              if(!_ignoreNoShotData)
                _shotButton.setText("--");
            }
          }
          catch(IllegalStateException e)
          {
            // do nothing - the fragment may no longer be attached when this runs
          }
          catch(Throwable e)
          {
            SxsErrorHelper.handleError(e);
          }
        }
      });
    }
  }

  /**
   * Toggles based on the location map: if there is no shot distance, it starts a shot, or opens
   * club selection when the round's "isLooper" is true; otherwise it ends the current shot. Each
   * branch sets the matching ignore flag, so the next refreshes keep the transitional label.
   */
  private void toggleClubTracker() throws Throwable
  {
    SxsThreadHelper.verifyBackgroundOperation();
    SbsApplication app = SbsApplication.getInstance();
    Map<String, Object> roundMap = app.getRoundMap();
    Map<String, Object> locationMap = app.getLocationMap();

    if(locationMap.get("shotDistance") == null)
    {
      if(!((Boolean) roundMap.get("isLooper")))
      {
        // Passes -1 to startShot as it stands, then shows "STARTING" immediately instead of
        // waiting for a broadcast.
        app.startShot(-1);
        _ignoreNoShotData = true;
        SxsThreadHelper.startOnMainThread(new Runnable()
        {
          public void run()
          {
            _shotButton.setText("STARTING");
          }
        });
      }
      else
      {
        Intent intent = new Intent(getActivity(), SbsClubSelectionActivity.class);
        getActivity().startActivity(intent);
      }
    }
    else
    {
      // The "ENDING" label stays until a refresh arrives without a shot distance.
      app.endShot();
      _ignoreShotData = true;
      SxsThreadHelper.startOnMainThread(new Runnable()
      {
        public void run()
        {
          _shotButton.setText("ENDING");
        }
      });
    }
  }

  /**
   * Marks ambient mode first, so that refreshes running alongside this one also paint black. It
   * then darkens the hole and shot text to a fixed dark color, makes the par and status text
   * black, and blackens the readout backgrounds.
   */
  private void dimDisplay() throws Throwable
  {
    _isAmbient = true;
    SxsThreadHelper.startOnMainThread(new Runnable()
    {
      public void run()
      {
        _holeButton.setTextColor(Color.argb(255, 10, 31, 38));
        _parButton.setTextColor(Color.BLACK);
        _shotButton.setTextColor(Color.argb(255, 10, 31, 38));
        _activeText.setTextColor(Color.BLACK);
        _distanceButton.setBackgroundColor(Color.BLACK);
        _frontButton.setBackgroundColor(Color.BLACK);
        _backButton.setBackgroundColor(Color.BLACK);
        _activeText.setBackgroundColor(Color.BLACK);
      }
    });
  }

  /**
   * Returns early unless dimmed, so each resume does not reset the status text. The backgrounds
   * are not restored here; a later updateDistances repaints them by accuracy once _isAmbient is
   * false. "..." stands until a refresh writes "awake" or the tap prompt.
   */
  private void brightenDisplay() throws Throwable
  {
    if(!_isAmbient)
      return;

    _isAmbient = false;
    SxsThreadHelper.startOnMainThread(new Runnable()
    {
      public void run()
      {
        _holeButton.setTextColor(Color.WHITE);
        _parButton.setTextColor(Color.WHITE);
        _shotButton.setTextColor(Color.WHITE);
        _activeText.setTextColor(Color.WHITE);
        _activeText.setText("...");
      }
    });
  }

  /**
   * Every broadcast is handled on a prompt thread, and actions are compared without regard to
   * case. Round and location updates refresh the display, a shot start shows "STARTING" and
   * protects it, entering ambient sleeps the GPS and dims, and exiting ambient refreshes, wakes
   * the GPS and brightens, in that order.
   */
  private BroadcastReceiver _localBroadcastReceiver = new BroadcastReceiver()
  {
    @Override
    public void onReceive(Context context, final Intent intent)
    {
      SxsThreadHelper.startPromptThread(new Runnable()
      {
        public void run()
        {
          try
          {
            if(!intent.getAction().equalsIgnoreCase(SbsApplication.ROUND_DATA_UPDATED_EVENT) &&
               !intent.getAction().equalsIgnoreCase(SbsApplication.LOCATION_DATA_UPDATED_EVENT))
            {
              if(intent.getAction().equalsIgnoreCase(SbsApplication.SHOT_START_EVENT))
              {
                // Covers shots started outside this fragment's own button, guarding the label just
                // as toggleClubTracker does.
                _ignoreNoShotData = true;
                SxsThreadHelper.startOnMainThread(new Runnable()
                {
                  public void run()
                  {
                    _shotButton.setText("STARTING");
                  }
                });
              }
              else if(intent.getAction().equalsIgnoreCase(SbsApplication.ENTER_AMBIENT_EVENT))
              {
                SbsApplication.getInstance().sleepGPS();
                dimDisplay();
              }
              else if(intent.getAction().equalsIgnoreCase(SbsApplication.EXIT_AMBIENT_EVENT))
              {
                updateDistances();
                SbsApplication.getInstance().wakeGPS();
                brightenDisplay();
              }
            }
            else
              updateDistances();
          }
          catch(Throwable e)
          {
            SxsErrorHelper.handleError(e);
          }
        }
      });
    }
  };
}
