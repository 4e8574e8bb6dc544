/*
 * Supplies help screens as a grid of text cards for a wearable grid pager: five rows, one per
 * topic, with two to four cards in each. The pager reads the grid's shape from getRowCount and
 * getColumnCount, then calls getFragment for each cell. getFragment sends the row to a builder
 * that picks a title and text string by column and wraps them in a CardFragment with the same card
 * settings. getColumnCount and the builders must agree on card counts, because each builder's
 * final else takes every column past its explicit ones.
 */
package com.zenrotor.adapters;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.support.wearable.view.CardFragment;
import android.support.wearable.view.FragmentGridPagerAdapter;
import android.view.Gravity;

import com.zenrotor.R;
import sxs.activities.helpers.SxsErrorHelper;

public class SbsHelpFragmentGridPagerAdapter extends FragmentGridPagerAdapter
{
	/**
	 * Row indices shared by getFragment and getColumnCount; they run 0 to 4, matching the 5
	 * returned by getRowCount.
	 */
	private static final int CONFIGURATION_ROW = 0;
	private static final int GETTING_STARTED_ROW = 1;
	private static final int DISTANCES_ROW = 2;
	private static final int SCORECARD_ROW = 3;
	private static final int CLUB_TRACKER_ROW = 4;
	
	/**
	 * Used only to look up string resources while a card is built.
	 */
	private final Context _context;

	public SbsHelpFragmentGridPagerAdapter(Context context, FragmentManager fragmentManager)
	{
		super(fragmentManager);
		
		_context = context;
	}
	
	@Override
	public Fragment getFragment(int row, int column)
	{
		// A failure while loading strings or creating a card goes to SxsErrorHelper, and that cell
		// gets null instead of the exception reaching the pager.
		try
		{
			if (row == CONFIGURATION_ROW)
			{
				return getConfigurationFragment(column);
			}
			else if (row == GETTING_STARTED_ROW)
			{
				return getGettingStartedFragment(column);
			}
			else if (row == DISTANCES_ROW)
			{
				return getDistancesFragment(column);
			}
			else if (row == SCORECARD_ROW)
			{
				return getScorecardFragment(column);
			}
			else if (row == CLUB_TRACKER_ROW)
			{
				return getClubTrackerFragment(column);
			}
			else
			{
				// Rows outside 0..4 have no content, and getColumnCount reports 0 columns for them
				// as well.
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
	 * Columns 0, 1 and 2 map to the first three string pairs; any other column, normally 3, falls
	 * to the fourth pair.
	 */
	private Fragment getConfigurationFragment(int column) throws Throwable
	{
		String heading = null;
		String text = null;
		
		if (column == 0)
		{
			heading = _context.getString(R.string.config_1_title);
			text = _context.getString(R.string.config_1_text);
		}
		else if (column == 1)
		{
			heading = _context.getString(R.string.config_2_title);
			text = _context.getString(R.string.config_2_text);
		}
		else if (column == 2)
		{
			heading = _context.getString(R.string.config_3_title);
			text = _context.getString(R.string.config_3_text);
		}
		else
		{
			heading = _context.getString(R.string.config_4_title);
			text = _context.getString(R.string.config_4_text);
		}
		
		// Every builder applies these same settings: centred vertically, and expandable downward
		// with an expansion factor of 2 so longer help text can be read.
		CardFragment cardFragment = CardFragment.create(heading, text);
		cardFragment.setCardGravity(Gravity.CENTER_VERTICAL);
		cardFragment.setExpansionEnabled(true);
		cardFragment.setExpansionDirection(CardFragment.EXPAND_DOWN);
		cardFragment.setExpansionFactor(2f);
		return cardFragment;
	}
	
	/**
	 * Same pattern as the configuration row: columns 0 to 2 pick their own strings, and column 3
	 * or anything beyond picks the fourth pair.
	 */
	private Fragment getGettingStartedFragment(int column) throws Throwable
	{
		String heading = null;
		String text = null;
		
		if (column == 0)
		{
			heading = _context.getString(R.string.getting_started_1_title);
			text = _context.getString(R.string.getting_started_1_text);
		}
		else if (column == 1)
		{
			heading = _context.getString(R.string.getting_started_2_title);
			text = _context.getString(R.string.getting_started_2_text);
		}
		else if (column == 2)
		{
			heading = _context.getString(R.string.getting_started_3_title);
			text = _context.getString(R.string.getting_started_3_text);
		}
		else
		{
			heading = _context.getString(R.string.getting_started_4_title);
			text = _context.getString(R.string.getting_started_4_text);
		}
		
		CardFragment cardFragment = CardFragment.create(heading, text);
		cardFragment.setCardGravity(Gravity.CENTER_VERTICAL);
		cardFragment.setExpansionEnabled(true);
		cardFragment.setExpansionDirection(CardFragment.EXPAND_DOWN);
		cardFragment.setExpansionFactor(2f);
		return cardFragment;
	}
	
	/**
	 * Three cards: columns 0 and 1 are explicit, and every other column, normally 2, uses the
	 * third pair.
	 */
	private Fragment getDistancesFragment(int column) throws Throwable
	{
		String heading = null;
		String text = null;
		
		if (column == 0)
		{
			heading = _context.getString(R.string.distances_1_title);
			text = _context.getString(R.string.distances_1_text);
		}
		else if (column == 1)
		{
			heading = _context.getString(R.string.distances_2_title);
			text = _context.getString(R.string.distances_2_text);
		}
		else
		{
			heading = _context.getString(R.string.distances_3_title);
			text = _context.getString(R.string.distances_3_text);
		}
		
		CardFragment cardFragment = CardFragment.create(heading, text);
		cardFragment.setCardGravity(Gravity.CENTER_VERTICAL);
		cardFragment.setExpansionEnabled(true);
		cardFragment.setExpansionDirection(CardFragment.EXPAND_DOWN);
		cardFragment.setExpansionFactor(2f);
		return cardFragment;
	}
	
	/**
	 * Two cards: column 0 gives the first pair, and any other column gives the second.
	 */
	private Fragment getScorecardFragment(int column) throws Throwable
	{
		String heading = null;
		String text = null;
		
		if (column == 0)
		{
			heading = _context.getString(R.string.scorecard_1_title);
			text = _context.getString(R.string.scorecard_1_text);
		}
		else
		{
			heading = _context.getString(R.string.scorecard_2_title);
			text = _context.getString(R.string.scorecard_2_text);
		}
		
		CardFragment cardFragment = CardFragment.create(heading, text);
		cardFragment.setCardGravity(Gravity.CENTER_VERTICAL);
		cardFragment.setExpansionEnabled(true);
		cardFragment.setExpansionDirection(CardFragment.EXPAND_DOWN);
		cardFragment.setExpansionFactor(2f);
		return cardFragment;
	}
	
	/**
	 * Like the scorecard row, column 0 gives the first pair and every other column the second.
	 */
	private Fragment getClubTrackerFragment(int column) throws Throwable
	{
		String heading = null;
		String text = null;
		
		if (column == 0)
		{
			heading = _context.getString(R.string.club_tracker_1_title);
			text = _context.getString(R.string.club_tracker_1_text);
		}
		else
		{
			heading = _context.getString(R.string.club_tracker_2_title);
			text = _context.getString(R.string.club_tracker_2_text);
		}
		
		CardFragment cardFragment = CardFragment.create(heading, text);
		cardFragment.setCardGravity(Gravity.CENTER_VERTICAL);
		cardFragment.setExpansionEnabled(true);
		cardFragment.setExpansionDirection(CardFragment.EXPAND_DOWN);
		cardFragment.setExpansionFactor(2f);
		return cardFragment;
	}
	
	/**
	 * One row for each of the five row constants.
	 */
	@Override
	public int getRowCount() 
	{
		return 5;
	}

	/**
	 * Card counts per row are 4, 4, 3, 2 and 2, giving 15 cards in all. Raising a count without
	 * adding a branch to that row's builder would show the row's last card again.
	 */
	@Override
	public int getColumnCount(int row)
	{
		if (row == CONFIGURATION_ROW)
		{
			return 4;
		}
		else if (row == GETTING_STARTED_ROW)
		{
			return 4;
		}
		else if (row == DISTANCES_ROW)
		{
			return 3;
		}
		else if (row == SCORECARD_ROW)
		{
			return 2;
		}
		else if (row == CLUB_TRACKER_ROW)
		{
			return 2;
		}
		else
		{
			// Unknown rows report no columns, so the grid has no cells there to request.
			return 0;
		}
	}
}
