/*
 * Shows a help screen in a circle or rectangle layout, chosen by the "isRound" argument, with one
 * button that opens the help activity.
 */
package com.zenrotor.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.zenrotor.R;
import com.zenrotor.activities.SbsHelpActivity;
import sxs.activities.helpers.SxsErrorHelper;

public class SbsHelpFragment extends Fragment
{
  // helpers
  boolean _isRound = false;

  @Override
  public void setArguments(Bundle args)
  {
    super.setArguments(args);
    // A missing key reads as false, which selects the rectangular layout, so the arguments must be
    // set before onCreateView.
    _isRound = args.getBoolean("isRound");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view;
    if(_isRound)
      view = inflater.inflate(R.layout.help_circle_fragment, container, false);
    else
      view = inflater.inflate(R.layout.help_rect_fragment, container, false);

    // Inflation happens outside the try, so only failures in finding or wiring the button are
    // reported here, and the view is still returned.
    try
    {
      // help
      Button helpButton = view.findViewById(R.id.waiting_button);
      helpButton.setOnClickListener(new Button.OnClickListener()
      {
        public void onClick(View view)
        {
          Intent intent = new Intent(getActivity(), SbsHelpActivity.class);
          startActivity(intent);
        }
      });
    }
    catch(Throwable e)
    {
      SxsErrorHelper.handleError(e);
    }

    return(view);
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

  private void start() throws Throwable
  {
  }

  private void stop() throws Throwable
  {
  }
}
