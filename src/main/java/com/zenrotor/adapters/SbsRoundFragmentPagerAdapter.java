/*
 * Backs a four-page pager for the round screens: distances, scorecard, club tracker and help.
 * getItem creates each page's fragment on first request and keeps it in a field. destroyItem
 * clears that field when the pager destroys the page, so a later getItem builds a fresh instance.
 * Every page receives the same arguments Bundle, which carries the isRound flag.
 */
package com.zenrotor.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zenrotor.fragments.SbsClubTrackerFragment;
import com.zenrotor.fragments.SbsDistancesFragment;
import com.zenrotor.fragments.SbsHelpFragment;
import com.zenrotor.fragments.SbsScorecardFragment;
import sxs.activities.helpers.SxsErrorHelper;

public class SbsRoundFragmentPagerAdapter extends FragmentPagerAdapter
{
	/**
	 * Page positions dispatched by getItem; getCount returns 4 to match.
	 */
	public static final int DISTANCES_COL = 0;
	public static final int SCORECARD_COL = 1;
	public static final int CLUB_TRACKER_COL = 2;
	public static final int HELP_COL = 3;

	private Fragment _distancesFragment;
	private Fragment _scorecardFragment;
	private Fragment _clubTrackerFragment;
	private Fragment _helpFragment;
	private final Context _context;
	/**
	 * Built once in the constructor, and the same Bundle object is attached to every page, so all
	 * pages see one isRound value.
	 */
	private Bundle _args;
	
	public SbsRoundFragmentPagerAdapter(Context context, FragmentManager fragmentManager, boolean isRound)
	{
		super(fragmentManager);
		
		_context = context;
		_args = new Bundle();
		_args.putBoolean("isRound", isRound);
	}

	@Override
	public Fragment getItem(int position)
	{
		// Creation errors are reported through SxsErrorHelper, and that position then yields null.
		try
		{
			if (position == DISTANCES_COL)
			{
				return getDistancesFragment();
			}
			else if (position == SCORECARD_COL)
			{
				return getScorecardFragment();
			}
			else if (position == CLUB_TRACKER_COL)
			{
				return getClubTrackerFragment();
			}
			else if (position == HELP_COL)
			{
				return getHelpFragment();
			}
			else
			{
				return null;
			}
		}
		catch (Throwable error)
		{
			SxsErrorHelper.handleError(error);
			return null;
		}
	}
	
	/**
	 * Matches the destroyed object against the cached fragments by identity and clears the match,
	 * so the next getItem for that position creates a new fragment instead of returning the
	 * destroyed one.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		super.destroyItem(container, position, object);
		
		if (object == _distancesFragment)
		{
			_distancesFragment = null;
		}
		else if (object == _scorecardFragment)
		{
			_scorecardFragment = null;
		}
		else if (object == _clubTrackerFragment)
		{
			_clubTrackerFragment = null;
		}
		else if (object == _helpFragment)
		{
			_helpFragment = null;
		}
	}
	
	/**
	 * Creates the page and attaches the shared arguments on the first call, or after destroyItem
	 * has cleared it; the other three getters follow the same steps.
	 */
	private Fragment getDistancesFragment() throws Throwable
	{
		if (_distancesFragment == null)
		{
			_distancesFragment = new SbsDistancesFragment();
			_distancesFragment.setArguments(_args);
		}
		
		return _distancesFragment;
	}

	private Fragment getScorecardFragment() throws Throwable
	{
		if (_scorecardFragment == null)
		{
			_scorecardFragment = new SbsScorecardFragment();
			_scorecardFragment.setArguments(_args);
		}
	
		return _scorecardFragment;
	}

	private Fragment getClubTrackerFragment() throws Throwable
	{
		if (_clubTrackerFragment == null)
		{
			_clubTrackerFragment = new SbsClubTrackerFragment();
			_clubTrackerFragment.setArguments(_args);
		}
	
		return _clubTrackerFragment;
	}

	private Fragment getHelpFragment() throws Throwable
	{
		if (_helpFragment == null)
		{
			_helpFragment = new SbsHelpFragment();
			_helpFragment.setArguments(_args);
		}
	
		return _helpFragment;
	}

	@Override
	public int getCount()
	{
		return 4;
	}
}
