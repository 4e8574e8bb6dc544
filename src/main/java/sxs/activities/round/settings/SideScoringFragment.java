/*
 * Shows and edits the side-scoring point values and the per-point wager stored in the config maps
 * of a list of scorecard models. When the view is created, each value is read from the first
 * model's config and written into a text view. Tapping a row builds a SimpleListFragment with
 * choices seeded from the current value. That fragment is pushed through the navigation activity,
 * and its completion handler writes the chosen value into the config map of every model in the
 * list. setSxsScorecardModels must be called before the view is created; otherwise every read
 * fails and the failure goes to SxsErrorHelper.
 */
package sxs.activities.round.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zenrotor.R;

import java.util.List;
import java.util.Map;

import sxs.activities.SimpleListFragment;
import sxs.activities.SimpleListFragment.SimpleListModel;
import sxs.activities.SxsApplication;
import sxs.activities.SxsNavigationActivity;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsFragment;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsScorecardModel;
import sxs.threading.SxsThreadHelper;

/**
 * Holds a reference to the caller's scorecard list and no copy of the values. Reads use only
 * element 0, while every edit is applied to all elements, so the models stay in step as long as
 * they start in step.
 */
public class SideScoringFragment extends SxsFragment 
{
	/**
	 * Bound by ButterKnife.bind in onCreateView and released in onDestroyView. These fields are
	 * only usable between those two calls.
	 */
	@BindView(R.id.topBar) RelativeLayout topBar;
	@BindView(R.id.doneBtn) TextView doneBtn;
	
	/**
	 * The button opens the wager picker; the text view shows the wager with two decimals, so 5.0
	 * appears as 5.00.
	 */
	@BindView(R.id.perPointWagerBtn) LinearLayout perPointWagerBtn;
	@BindView(R.id.perPointWagerTv) TextView perPointWagerTv;
	
	/**
	 * Each layout in this group is only a click target listed in onViewClicked, and each tv next
	 * to it shows the matching config value as a whole number of points.
	 */
	@BindView(R.id.layoutPar) LinearLayout layoutPar;
    @BindView(R.id.tvPar) TextView tvPar;
    @BindView(R.id.layoutBirdie) LinearLayout layoutBirdie;
    @BindView(R.id.tvBirdie) TextView tvBirdie;
    @BindView(R.id.layoutEagle) LinearLayout layoutEagle;
    @BindView(R.id.tvEagle) TextView tvEagle;
    @BindView(R.id.layoutFairway) LinearLayout layoutFairway;
    @BindView(R.id.tvFairway) TextView tvFairway;
    @BindView(R.id.layoutGreen) LinearLayout layoutGreen;
    @BindView(R.id.tvGreen) TextView tvGreen;
    @BindView(R.id.layoutSand) LinearLayout layoutSand;
    @BindView(R.id.tvSand) TextView tvSand;
    @BindView(R.id.layoutDBL) LinearLayout layoutDBL;
    @BindView(R.id.tvDBL) TextView tvDBL;
    @BindView(R.id.layoutThreePutt) LinearLayout layoutThreePutt;
    @BindView(R.id.tvThreePutt) TextView tvThreePutt;
    @BindView(R.id.layoutFourPutt) LinearLayout layoutFourPutt;
    @BindView(R.id.tvFourPutt) TextView tvFourPutt;
    @BindView(R.id.layoutChipIn) LinearLayout layoutChipIn;
    @BindView(R.id.tvChipIn) TextView tvChipIn;
    @BindView(R.id.layoutHole) LinearLayout layoutHole;
    @BindView(R.id.tvHole) TextView tvHole;
    
    /**
     * Shares the same click handling as doneBtn: both simply close this fragment.
     */
    @BindView(R.id.backBtn) ImageView backBtn; 
    
    /**
     * Set from outside through setSxsScorecardModels and never null-checked here. A null list
     * causes a NullPointerException, and an empty list causes an IndexOutOfBoundsException on the
     * first read; both are routed to SxsErrorHelper by the callers' catch blocks.
     */
    private List<SxsScorecardModel> _sxsScorecardModels;
    /**
     * Stays null if binding in onCreateView fails, which is why onDestroyView checks it.
     */
    private Unbinder _unbinder;
    
    /**
     * Reads from the first model only. The cast from Object to double unboxes through Double, so
     * the stored value must be a Double. A missing key gives null and a NullPointerException, and
     * an Integer value gives a ClassCastException. The handlers below always store a double, which
     * keeps later reads working.
     */
    private double getConfigValue(String key) throws Throwable
    {
    	return (double)_sxsScorecardModels.get(0).getScorecardConfig().get(key);
    }
    
    private void updateBirdiePoints() throws Throwable
    {
		SxsNavigationActivity sxsNavigationActivity = SxsApplication.getInstance().getSxsNavigationActivity();
		
		SimpleListFragment simpleListFragment = new SimpleListFragment();
		simpleListFragment.setTitle(getString(R.string.wager));
		simpleListFragment.setMessage(getString(R.string.birdie_worth_msg));
		// The current value and the fixed integer pair for this row are passed to getPointsValues,
		// which builds the selectable entries. Birdie uses 0 and 7.
		simpleListFragment.setValues(SimpleListFragment.getPointsValues(getConfigValue("pointsPerBirdie"), 0,7));			
		simpleListFragment.setCompletionHandler(new SxsRunnable<SimpleListModel>()
		{
			public void run(SimpleListModel object) 
			{
				try
				{
					// The tag must be an integer string. For a tag of "3", parseInt gives 3 and
					// the widening to double stores 3.0. A tag such as "1.5" throws
					// NumberFormatException before the loop runs, so no model is changed.
					double points = Integer.parseInt(object.tag);
					
					// Every model gets the same value, so later reads from element 0 match what
					// the others hold.
					for(SxsScorecardModel sxsScorecardModel : _sxsScorecardModels)
					{
						Map<String, Object> config = sxsScorecardModel.getScorecardConfig();
						config.put("pointsPerBirdie", points);
						// Writing the map back through the setter stores the change whether or not
						// getScorecardConfig returned the model's own map.
						sxsScorecardModel.setScorecardConfig(config);
					}					
				}
				catch(Throwable t)
				{
					SxsErrorHelper.handleError(t);
				}
			}	
		});		
		
		// Only pushes the picker; the models change later, when the picker calls the completion
		// handler.
		sxsNavigationActivity.startFragment(simpleListFragment);
    }
    
    /**
     * Works the same way as updateBirdiePoints, using the key pointsPerChipIn and its own message.
     */
    private void updateChipInPoints() throws Throwable
    {
		SxsNavigationActivity sxsNavigationActivity = SxsApplication.getInstance().getSxsNavigationActivity();
		
		SimpleListFragment simpleListFragment = new SimpleListFragment();
		simpleListFragment.setTitle(getString(R.string.wager));
		simpleListFragment.setMessage(getString(R.string.chip_in_worth_msg));
		// Chip-in passes the pair -5 and 6 with the current value.
		simpleListFragment.setValues(SimpleListFragment.getPointsValues(getConfigValue("pointsPerChipIn"), -5,6));			
		simpleListFragment.setCompletionHandler(new SxsRunnable<SimpleListModel>()
		{
			public void run(SimpleListModel object) 
			{
				try
				{
					double points = Integer.parseInt(object.tag);
					
					for(SxsScorecardModel sxsScorecardModel : _sxsScorecardModels)
					{
						Map<String, Object> config = sxsScorecardModel.getScorecardConfig();
						config.put("pointsPerChipIn", points);
						sxsScorecardModel.setScorecardConfig(config);
					}					
				}
				catch(Throwable t)
				{
					SxsErrorHelper.handleError(t);
				}
			}	
		});		
		
		sxsNavigationActivity.startFragment(simpleListFragment);
    }
    
    /**
     * Works the same way as updateBirdiePoints, using the key pointsPerDblBogey.
     */
    private void updateDoubleBogeyPoints() throws Throwable
    {
		SxsNavigationActivity sxsNavigationActivity = SxsApplication.getInstance().getSxsNavigationActivity();
		
		SimpleListFragment simpleListFragment = new SimpleListFragment();
		simpleListFragment.setTitle(getString(R.string.wager));
		simpleListFragment.setMessage(getString(R.string.dbl_worth_msg));
		// Double bogey passes -7 and 0, the same pair used by the three-putt and four-putt rows.
		simpleListFragment.setValues(SimpleListFragment.getPointsValues(getConfigValue("pointsPerDblBogey"), -7,0));			
		simpleListFragment.setCompletionHandler(new SxsRunnable<SimpleListModel>()
		{
			public void run(SimpleListModel object) 
			{
				try
				{
					double points = Integer.parseInt(object.tag);
					
					for(SxsScorecardModel sxsScorecardModel : _sxsScorecardModels)
					{
						Map<String, Object> config = sxsScorecardModel.getScorecardConfig();
						config.put("pointsPerDblBogey", points);
						sxsScorecardModel.setScorecardConfig(config);
					}					
				}
				catch(Throwable t)
				{
					SxsErrorHelper.handleError(t);
				}
			}	
		});		
		
		sxsNavigationActivity.startFragment(simpleListFragment);
    }
    
    /**
     * Works the same way as updateBirdiePoints, using the key pointsPerEagle.
     */
    private void updateEaglePoints() throws Throwable
    {
		SxsNavigationActivity sxsNavigationActivity = SxsApplication.getInstance().getSxsNavigationActivity();
		
		SimpleListFragment simpleListFragment = new SimpleListFragment();
		simpleListFragment.setTitle(getString(R.string.wager));
		simpleListFragment.setMessage(getString(R.string.eagle_worth_msg));
		// Eagle passes 0 and 15, the widest pair of any row here.
		simpleListFragment.setValues(SimpleListFragment.getPointsValues(getConfigValue("pointsPerEagle"), 0,15));			
		simpleListFragment.setCompletionHandler(new SxsRunnable<SimpleListModel>()
		{
			public void run(SimpleListModel object) 
			{
				try
				{
					double points = Integer.parseInt(object.tag);
					
					for(SxsScorecardModel sxsScorecardModel : _sxsScorecardModels)
					{
						Map<String, Object> config = sxsScorecardModel.getScorecardConfig();
						config.put("pointsPerEagle", points);
						sxsScorecardModel.setScorecardConfig(config);
					}					
				}
				catch(Throwable t)
				{
					SxsErrorHelper.handleError(t);
				}
			}	
		});		
		
		sxsNavigationActivity.startFragment(simpleListFragment);
    }
    
    /**
     * Works the same way as updateBirdiePoints, using the key pointsPerFairwayHit, which is also
     * the key read for tvFairway.
     */
    private void updateFairwayPoints() throws Throwable
    {
		SxsNavigationActivity sxsNavigationActivity = SxsApplication.getInstance().getSxsNavigationActivity();
		
		SimpleListFragment simpleListFragment = new SimpleListFragment();
		simpleListFragment.setTitle(getString(R.string.wager));
		simpleListFragment.setMessage(getString(R.string.fairway_worth_msg));
		// Fairway passes -5 and 6.
		simpleListFragment.setValues(SimpleListFragment.getPointsValues(getConfigValue("pointsPerFairwayHit"), -5,6));			
		simpleListFragment.setCompletionHandler(new SxsRunnable<SimpleListModel>()
		{
			public void run(SimpleListModel object) 
			{
				try
				{
					double points = Integer.parseInt(object.tag);
					
					for(SxsScorecardModel sxsScorecardModel : _sxsScorecardModels)
					{
						Map<String, Object> config = sxsScorecardModel.getScorecardConfig();
						config.put("pointsPerFairwayHit", points);
						sxsScorecardModel.setScorecardConfig(config);
					}					
				}
				catch(Throwable t)
				{
					SxsErrorHelper.handleError(t);
				}
			}	
		});		
		
		sxsNavigationActivity.startFragment(simpleListFragment);
    }
    
    /**
     * Works the same way as updateBirdiePoints, using the key pointsPer4Putt.
     */
    private void updateFourPuttPoints() throws Throwable
    {
		SxsNavigationActivity sxsNavigationActivity = SxsApplication.getInstance().getSxsNavigationActivity();
		
		SimpleListFragment simpleListFragment = new SimpleListFragment();
		simpleListFragment.setTitle(getString(R.string.wager));
		simpleListFragment.setMessage(getString(R.string.puttf_worth_msg));
		// Four-putt passes -7 and 0.
		simpleListFragment.setValues(SimpleListFragment.getPointsValues(getConfigValue("pointsPer4Putt"), -7,0));			
		simpleListFragment.setCompletionHandler(new SxsRunnable<SimpleListModel>()
		{
			public void run(SimpleListModel object) 
			{
				try
				{
					double points = Integer.parseInt(object.tag);
					
					for(SxsScorecardModel sxsScorecardModel : _sxsScorecardModels)
					{
						Map<String, Object> config = sxsScorecardModel.getScorecardConfig();
						config.put("pointsPer4Putt", points);
						sxsScorecardModel.setScorecardConfig(config);
					}					
				}
				catch(Throwable t)
				{
					SxsErrorHelper.handleError(t);
				}
			}	
		});		
		
		sxsNavigationActivity.startFragment(simpleListFragment);
    }
    
    /**
     * Works the same way as updateBirdiePoints, using the key pointsPerGir, which is shown in
     * tvGreen and reached by tapping layoutGreen.
     */
    private void updateGirPoints() throws Throwable
    {
		SxsNavigationActivity sxsNavigationActivity = SxsApplication.getInstance().getSxsNavigationActivity();
		
		SimpleListFragment simpleListFragment = new SimpleListFragment();
		simpleListFragment.setTitle(getString(R.string.wager));
		simpleListFragment.setMessage(getString(R.string.green_worth_msg));
		// Green passes -5 and 6.
		simpleListFragment.setValues(SimpleListFragment.getPointsValues(getConfigValue("pointsPerGir"), -5,6));			
		simpleListFragment.setCompletionHandler(new SxsRunnable<SimpleListModel>()
		{
			public void run(SimpleListModel object) 
			{
				try
				{
					double points = Integer.parseInt(object.tag);
					
					for(SxsScorecardModel sxsScorecardModel : _sxsScorecardModels)
					{
						Map<String, Object> config = sxsScorecardModel.getScorecardConfig();
						config.put("pointsPerGir", points);
						sxsScorecardModel.setScorecardConfig(config);
					}					
				}
				catch(Throwable t)
				{
					SxsErrorHelper.handleError(t);
				}
			}	
		});		
		
		sxsNavigationActivity.startFragment(simpleListFragment);
    }

    /**
     * Works the same way as updateBirdiePoints, using the key pointsPerHoleInOne, which is shown
     * in tvHole.
     */
    private void updateHoleInOnePoints() throws Throwable
    {
		SxsNavigationActivity sxsNavigationActivity = SxsApplication.getInstance().getSxsNavigationActivity();
		
		SimpleListFragment simpleListFragment = new SimpleListFragment();
		simpleListFragment.setTitle(getString(R.string.wager));
		simpleListFragment.setMessage(getString(R.string.hole_in_worth_msg));
		// Hole-in-one passes -5 and 6.
		simpleListFragment.setValues(SimpleListFragment.getPointsValues(getConfigValue("pointsPerHoleInOne"), -5,6));			
		simpleListFragment.setCompletionHandler(new SxsRunnable<SimpleListModel>()
		{
			public void run(SimpleListModel object) 
			{
				try
				{
					double points = Integer.parseInt(object.tag);
					
					for(SxsScorecardModel sxsScorecardModel : _sxsScorecardModels)
					{
						Map<String, Object> config = sxsScorecardModel.getScorecardConfig();
						config.put("pointsPerHoleInOne", points);
						sxsScorecardModel.setScorecardConfig(config);
					}					
				}
				catch(Throwable t)
				{
					SxsErrorHelper.handleError(t);
				}
			}	
		});		
		
		sxsNavigationActivity.startFragment(simpleListFragment);
    }
    
    /**
     * Works the same way as updateBirdiePoints, using the key pointsPerPar.
     */
    private void updateParPoints() throws Throwable
    {
		SxsNavigationActivity sxsNavigationActivity = SxsApplication.getInstance().getSxsNavigationActivity();
		
		SimpleListFragment simpleListFragment = new SimpleListFragment();
		simpleListFragment.setTitle(getString(R.string.wager));
		simpleListFragment.setMessage(getString(R.string.par_worth_msg));
		// Par passes -5 and 6.
		simpleListFragment.setValues(SimpleListFragment.getPointsValues(getConfigValue("pointsPerPar"), -5,6));			
		simpleListFragment.setCompletionHandler(new SxsRunnable<SimpleListModel>()
		{
			public void run(SimpleListModel object) 
			{
				try
				{
					double points = Integer.parseInt(object.tag);
					
					for(SxsScorecardModel sxsScorecardModel : _sxsScorecardModels)
					{
						Map<String, Object> config = sxsScorecardModel.getScorecardConfig();
						config.put("pointsPerPar", points);
						sxsScorecardModel.setScorecardConfig(config);
					}					
				}
				catch(Throwable t)
				{
					SxsErrorHelper.handleError(t);
				}
			}	
		});		
		
		sxsNavigationActivity.startFragment(simpleListFragment);
    }
    
    /**
     * Works the same way as updateBirdiePoints, using the key pointsPerSandie, which is shown in
     * tvSand.
     */
    private void updateSandiePoints() throws Throwable
    {
		SxsNavigationActivity sxsNavigationActivity = SxsApplication.getInstance().getSxsNavigationActivity();
		
		SimpleListFragment simpleListFragment = new SimpleListFragment();
		simpleListFragment.setTitle(getString(R.string.wager));
		simpleListFragment.setMessage(getString(R.string.sandsave_worth_msg));
		// Sand passes -5 and 6.
		simpleListFragment.setValues(SimpleListFragment.getPointsValues(getConfigValue("pointsPerSandie"), -5, 6));			
		simpleListFragment.setCompletionHandler(new SxsRunnable<SimpleListModel>()
		{
			public void run(SimpleListModel object) 
			{
				try
				{
					double points = Integer.parseInt(object.tag);
					
					for(SxsScorecardModel sxsScorecardModel : _sxsScorecardModels)
					{
						Map<String, Object> config = sxsScorecardModel.getScorecardConfig();
						config.put("pointsPerSandie", points);
						sxsScorecardModel.setScorecardConfig(config);
					}					
				}
				catch(Throwable t)
				{
					SxsErrorHelper.handleError(t);
				}
			}	
		});		
		
		sxsNavigationActivity.startFragment(simpleListFragment);
    }
    
    /**
     * Works the same way as updateBirdiePoints, using the key pointsPer3Putt.
     */
    private void updateThreePuttPoints() throws Throwable
    {
		SxsNavigationActivity sxsNavigationActivity = SxsApplication.getInstance().getSxsNavigationActivity();
		
		SimpleListFragment simpleListFragment = new SimpleListFragment();
		simpleListFragment.setTitle(getString(R.string.wager));
		simpleListFragment.setMessage(getString(R.string.puttt_worth_msg));
		// Three-putt passes -7 and 0.
		simpleListFragment.setValues(SimpleListFragment.getPointsValues(getConfigValue("pointsPer3Putt"), -7, 0));			
		simpleListFragment.setCompletionHandler(new SxsRunnable<SimpleListModel>()
		{
			public void run(SimpleListModel object) 
			{
				try
				{
					double points = Integer.parseInt(object.tag);
					
					for(SxsScorecardModel sxsScorecardModel : _sxsScorecardModels)
					{
						Map<String, Object> config = sxsScorecardModel.getScorecardConfig();
						config.put("pointsPer3Putt", points);
						sxsScorecardModel.setScorecardConfig(config);
					}					
				}
				catch(Throwable t)
				{
					SxsErrorHelper.handleError(t);
				}
			}	
		});		
		
		sxsNavigationActivity.startFragment(simpleListFragment);
    }
    
    /**
     * Differs from the points pickers in three ways: it uses getWagerValues with no pair of
     * integers, its message is a literal string rather than a resource, and it parses the tag as a
     * decimal.
     */
    private void updateWager() throws Throwable
    {
		SxsNavigationActivity sxsNavigationActivity = SxsApplication.getInstance().getSxsNavigationActivity();
		
		SimpleListFragment simpleListFragment = new SimpleListFragment();
		simpleListFragment.setTitle(getString(R.string.per_point_wager));
		simpleListFragment.setMessage("What is the bet?");
		simpleListFragment.setValues(SimpleListFragment.getWagerValues(getConfigValue("pointWager")));			
		simpleListFragment.setCompletionHandler(new SxsRunnable<SimpleListModel>()
		{
			public void run(SimpleListModel object) 
			{
				try
				{
					// Double.parseDouble accepts fractional tags, so "0.25" is stored as 0.25 and
					// later shown as 0.25 by the two-decimal format. A tag that cannot be parsed
					// leaves every model unchanged.
					double points = Double.parseDouble(object.tag);
					
					for(SxsScorecardModel sxsScorecardModel : _sxsScorecardModels)
					{
						Map<String, Object> config = sxsScorecardModel.getScorecardConfig();
						config.put("pointWager", points);
						sxsScorecardModel.setScorecardConfig(config);
					}					
				}
				catch(Throwable t)
				{
					SxsErrorHelper.handleError(t);
				}
			}	
		});		
		
		sxsNavigationActivity.startFragment(simpleListFragment);
    }
    
	/**
	 * Adds nothing to the base fragment's creation.
	 */
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

    /**
     * All values are read once here, so the text views show the config as it stands at the moment
     * the view is built.
     */
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {
    	// Passing false leaves attaching the view to the container to the fragment framework.
    	View view = inflater.inflate(R.layout.fragment_side_scoring, container, false);

	    	try
			{
	    		// Binding has to happen before any of the text views below are touched; if it
	    		// throws, the text-view writes are skipped and _unbinder stays null.
	    		_unbinder = ButterKnife.bind(this, view);    	
	    		
	    		// String.format uses the default locale, so the decimal separator follows the
	    		// device setting.
	    		perPointWagerTv.setText(String.format("%1.2f", getConfigValue("pointWager")));
	    		// The format %1.0f rounds to no decimals, so 2.0 is shown as "2 Points". If any
	    		// read in this block throws, that row and the rows after it keep their layout
	    		// text.
	    		tvPar.setText(String.format("%1.0f Points", getConfigValue("pointsPerPar")));
	    		tvBirdie.setText(String.format("%1.0f Points", getConfigValue("pointsPerBirdie")));
	    		tvEagle.setText(String.format("%1.0f Points", getConfigValue("pointsPerEagle")));
	    		tvFairway.setText(String.format("%1.0f Points", getConfigValue("pointsPerFairwayHit")));
	    		tvGreen.setText(String.format("%1.0f Points", getConfigValue("pointsPerGir")));
	    		tvSand.setText(String.format("%1.0f Points", getConfigValue("pointsPerSandie")));
	    		tvDBL.setText(String.format("%1.0f Points", getConfigValue("pointsPerDblBogey")));
	    		tvThreePutt.setText(String.format("%1.0f Points", getConfigValue("pointsPer3Putt")));
	    		tvFourPutt.setText(String.format("%1.0f Points", getConfigValue("pointsPer4Putt")));
	    		tvChipIn.setText(String.format("%1.0f Points", getConfigValue("pointsPerChipIn")));
	    		tvHole.setText(String.format("%1.0f Points", getConfigValue("pointsPerHoleInOne")));
			}
			catch(Throwable t)
			{
				// The error is handled but not rethrown, so the inflated view is still returned,
				// possibly only partly filled.
				SxsErrorHelper.handleError(t);
			}
    	
    	return view;
	}        

    /**
     * Releases the ButterKnife bindings before the base class tears the view down, so the fields
     * no longer refer to views from a destroyed layout.
     */
    @Override
    public void onDestroyView() 
    {
		try
		{
			// The unbinder is null when binding never completed in onCreateView.
			if(_unbinder != null)
			{
	    		_unbinder.unbind();
			}
		}
		catch(Throwable t)
		{
			SxsErrorHelper.handleError(t);
		}
        super.onDestroyView();
    }

	/**
	 * Adds nothing to the base fragment's resume handling.
	 */
	@Override
	public void onResume() 
	{
		super.onResume();	
	}
	
    /**
     * One handler serves all the listed ids. The rows are reached only through these ids, so a row
     * added to the layout needs its id here and a case in the switch.
     */
    @OnClick(
		{
		    R.id.backBtn,
		    R.id.doneBtn,
		    R.id.perPointWagerBtn,
		    
		    R.id.layoutPar,
		    R.id.layoutBirdie,
		    R.id.layoutEagle,
		    R.id.layoutFairway,
		    R.id.layoutGreen,
		    R.id.layoutSand,
		    R.id.layoutDBL,
		    R.id.layoutThreePutt,
		    R.id.layoutFourPutt,
		    R.id.layoutChipIn,
		    R.id.layoutHole
		}
    )
    public void onViewClicked(final View view) 
    {    
		// The work runs in a Runnable handed to SxsThreadHelper.startPromptThread rather than
		// directly in the click callback. Each case either closes this fragment or pushes a
		// picker.
		SxsThreadHelper.startPromptThread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					final SxsNavigationActivity sxsNavigationActivity = SxsApplication.getInstance().getSxsNavigationActivity();
					
					// A view id that has no case falls through and does nothing.
					switch(view.getId())
					{
						// Back and done act the same way. Edits are already written to the models
						// by the pickers, so closing needs no extra save step here.
						case R.id.backBtn:
				        case R.id.doneBtn:
			        	{
			        		sxsNavigationActivity.finishFragment();
			        		break;
			        	}

				        // The mapping from layout to method is direct, except that layoutGreen
				        // calls updateGirPoints, layoutSand calls updateSandiePoints and
				        // layoutHole calls updateHoleInOnePoints.
				        case R.id.layoutPar:
				        {                    				    				        	
				        	updateParPoints();
				        	break;
				        }
				        
				        case R.id.layoutBirdie:
				        {
				        	updateBirdiePoints();
				        	break;
				        }

				        case R.id.layoutEagle:
				        {
				        	updateEaglePoints();
				        	break;
				        }
				        
				        case R.id.layoutFairway:
				        {
				        	updateFairwayPoints();
				        	break;
				        }

				        case R.id.layoutGreen:
				        {
				        	updateGirPoints();
				        	break;
				        }
				        
				        case R.id.layoutSand:
				        {
				        	updateSandiePoints();
				        	break;
				        }

				        case R.id.layoutDBL:
				        {
				        	updateDoubleBogeyPoints();
				        	break;
				        }
				        
				        case R.id.layoutThreePutt:
				        {
				        	updateThreePuttPoints();
				        	break;
				        }

				        case R.id.layoutFourPutt:
				        {
				        	updateFourPuttPoints();
				        	break;
				        }
				        
				        case R.id.layoutChipIn:
				        {
				        	updateChipInPoints();
				        	break;
				        }

				        case R.id.layoutHole:
				        {
				        	updateHoleInOnePoints();
				        	break;
				        }
				        
				        // The wager row is handled after all the point rows.
				        case R.id.perPointWagerBtn:
				        {
				        	updateWager();
				        	break;
				        }
					}
				}
				catch(Throwable t)
				{
					SxsErrorHelper.handleError(t);
				}			
			}
		});    	
    }

	/**
	 * Must be called before the fragment's view is created, because onCreateView reads from this
	 * list immediately.
	 */
	public void setSxsScorecardModels(List<SxsScorecardModel> sxsScorecardModels) 
	{
		// Only the reference is stored, so changes the caller makes to the list are visible here
		// and edits made here reach the caller's models.
		_sxsScorecardModels = sxsScorecardModels;	
	}

}
