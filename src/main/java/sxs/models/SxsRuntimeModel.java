/*
 * Holds per-session golf state in one persisted model row. User settings live in the inherited
 * JSON map accessors. Live values sit in lazily computed CalculationItem caches: location,
 * connectivity, the current round, course, hole and tee box, and the practice area. Each cache
 * computes its value on first read, from the database, a course facade or other caches, and keeps
 * it until a setter or an upstream change replaces it. Clearing an item pushes null into each of
 * its dependants, so a new round invalidates scorecards, strokes gained, course, hole, tee box,
 * next hole, open club shot and the on-hole flag, and a new location invalidates the three green
 * distances. The hole-position tests combine the cached location with hole geometry to decide
 * whether the player is still on the current hole or has moved to the next.
 */
package sxs.models;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.j256.ormlite.table.DatabaseTable;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sxs.activities.SxsApplication;
import sxs.activities.SxsNavigationActivity;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.models.helpers.Facades.SxsCourseFacade;
import sxs.models.helpers.ORMLite.SxsClubShotORMLiteHelper;
import sxs.models.helpers.ORMLite.SxsPracticeAreaORMLiteHelper;
import sxs.models.helpers.ORMLite.SxsRoundORMLiteHelper;
import sxs.models.helpers.ORMLite.SxsScorecardORMLiteHelper;
import sxs.models.helpers.ORMLite.SxsStrokesGainedORMLiteHelper;
import sxs.models.helpers.Spring.SxsPracticeAreaSpringHelper;
import sxs.models.helpers.Utility.SxsMathHelper;
import sxs.threading.SxsThreadHelper;

//This object holds all of the "runtime" information for the current "session"
//  (like the current round or current course)
//In essence, this acts like one big bucket for everything that's not considered
//  saved data. Which means that everything will be calculated fairly frequently.
@DatabaseTable(tableName="runtime")
public class SxsRuntimeModel extends SxsModel
{
	/**
	 * Distance in metres used three ways by isOnNextCourseHoleForRound: as the slack subtracted
	 * from the tee-to-green length, as the radius around the green centre, and as the radius
	 * around the next hole's tee boxes.
	 */
	private static float CHANGE_DISTANCE_TO_GREEN = 20;
	/**
	 * Radius in metres around practice area point 102 within which isOnCurrentPracticeArea reports
	 * true.
	 */
	private static int MINIMUM_DISTANCE_TO_PRACTICEAREA_TEE_BOX = 500;
	private static float CHANGE_MODIFICATION_PERIMETER = 38;
	private static float MINIMUM_ROUND_TRACK_INSERT_DISTANCE = 20;
	/**
	 * Added to the last shown time in shouldShowLooperUpgrade; as declared it holds zero, so that
	 * check passes whenever the current time is later than the stored time.
	 */
	private static long LOOPER_UPGRADE_SHOWN_INTERVAL;
	
	   /**
	    * Builds the single runtime row with model id 1 and the starting settings: power mode 2,
	    * communication mode 1 and location tracking on, stamped with the current update time. The
	    * constructor has already built the caches before these setters write into the JSON map.
	    */
	   public static SxsRuntimeModel createSbsRuntimeModel() throws Throwable
	   {
		   SxsRuntimeModel sbsRuntimeModel = new SxsRuntimeModel();

		   sbsRuntimeModel.setModelId(1);
		   sbsRuntimeModel.setPowerMode(2);
		   sbsRuntimeModel.setCommunicationMode(1);
		   sbsRuntimeModel.setShouldTrackLocation(true);
		   sbsRuntimeModel.updated = new Date();

		   return sbsRuntimeModel;
	   }

	/**
	 * Caches must exist before setDefaults, which reads and clears them. Any failure goes to
	 * SxsErrorHelper and the constructor still returns normally, so an instance can exist with
	 * some caches not yet created.
	 */
	public SxsRuntimeModel()
	{
		try
		{
			this.initializeCalculationItems();
			this.setDefaults();
		}

		catch(Throwable ex)
		{
			SxsErrorHelper.handleError(ex);
		}
	}

    /**
     * Creates every CalculationItem and wires the dependency edges that clearCalculatedValue
     * follows. Items whose calculateValue returns null are filled only by setters or by the
     * seeding calls here. Because null is never kept as a cached value, the other items retry
     * their lookup on every read until it yields something non-null.
     */
    private synchronized void initializeCalculationItems() throws Throwable
    {
    	Application application = SxsApplication.getInstance();
    	
    	_distancePlayerToGreen = new CalculationItem<Float>()
    	{
    		@Override
    		Float calculateValue() throws Throwable
    		{
    			// Distance to the green centre in metres, read through the hole cache so a hole
    			// change reaches it. It is 0 when hole, fix, green or tee is unknown, which
    			// callers cannot tell apart from standing on the pin.
    			SxsCourseHoleModel courseHole = getCurrentCourseHoleForRound();

    			
    			if(courseHole == null)
    				return 0f;

    			
    			Location green = courseHole.getGreenCenterLocation();
    			Location tee = courseHole.getLongestTeeBoxLocation();
    			Location currentLocation = getLocation();
    			
    			if(currentLocation == null || green == null || tee == null)
    				return 0f;
    			
				////////////////////////////////////////
				//Calculate the devation from the center
	            ////////////////////////////////////////
				double deviation = (double) green.distanceTo(tee) - currentLocation.distanceTo(tee);
				
	            // Deviation is tee-to-green length minus tee-to-player length: green 400 m from
	            // the tee and player 150 m from it give 250. The smallest value seen is kept, with
	            // -1 meaning none yet, and only while the bearings from the tee to the player and
	            // to the green differ by less than 40 degrees. Course and hole recomputation reset
	            // it to -1.
	            if(_lowestDistancePlayerToGreen == -1 || deviation < _lowestDistancePlayerToGreen)
	            {
		            //Only keep the deviation when the player is roughly on the line from the tee to the green
		            if(Math.abs(SxsMathHelper.azimuth(green, tee) - SxsMathHelper.azimuth(currentLocation, tee)) < 40)
		            	_lowestDistancePlayerToGreen = deviation;
	            }
				
				// The returned value is the straight distance to the green centre; the deviation
				// above is only a side effect stored in _lowestDistancePlayerToGreen.
				return green.distanceTo(currentLocation);
    		}
    	};
    	
    	_distancePlayerToFront = new CalculationItem<Float>()
    	{
    		@Override
    		Float calculateValue() throws Throwable
    		{
    			// Front and back distances return -1 rather than 0 when data is missing. The
    			// public getters only replace null, so -1 reaches callers unchanged.
    			SxsCourseHoleModel courseHole = getCurrentCourseHoleForRound();
    			
    			if(courseHole == null)
    				return -1f;
    			
    			Location front = courseHole.getGreenFrontLocation();
    			Location currentLocation = getLocation();
    			
    			if(currentLocation == null || front == null)
    				return -1f;
        		
    			return front.distanceTo(currentLocation);
    		}
    	};
    	
    	_distancePlayerToBack = new CalculationItem<Float>()
    	{
    		@Override
    		Float calculateValue() throws Throwable
    		{
    			SxsCourseHoleModel courseHole = getCurrentCourseHoleForRound();
    			
    			if(courseHole == null)
    				return -1f;
    			
    			Location back = courseHole.getGreenBackLocation();
    			Location currentLocation = getLocation();
    			
    			if(currentLocation == null || back == null)
    				return -1f;
        		
    			return back.distanceTo(currentLocation);
    		}
    	};
    	
    	// Location is push-only: calculateValue yields null, so reads return null until
    	// setLocation supplies a fix.
    	_location = new CalculationItem<Location>()
    	{
    		@Override
    		Location calculateValue() throws Throwable
    		{
    			return null; //Everything should be set via the setter
    		}
    	};
    	
    	//Add the dependencies for this
    	_location.addDependantCalculationItem(_distancePlayerToGreen);
    	// With the three distances registered, each setLocation pushes null into them, and each is
    	// recomputed from the new fix on its next read.
    	_location.addDependantCalculationItem(_distancePlayerToFront);
    	_location.addDependantCalculationItem(_distancePlayerToBack);
    	
    	_isInternetReachable = new CalculationItem<Boolean>()
    	{
    		@Override
    		Boolean calculateValue() throws Throwable
    		{
    			return null; //Everything should be set via the setter
    		}
    	};
    	
    	_isWifiAvailable = new CalculationItem<Boolean>()
    	{
    		@Override
    		Boolean calculateValue() throws Throwable
    		{
    			return null; //Everything should be set via the setter
    		}
    	};
    	
    	//Default the connectivity values from the current network state
    	ConnectivityManager connectivityManager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is up, hence the null checks below.
		// Wi-Fi is looked up separately, so its state is known even when another network is the
		// active one.
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		
		//Default these values
		_isInternetReachable.clearCalculatedValue(networkInfo != null && networkInfo.isConnected());
		// These seeds are the only values the connectivity items hold until setIsInternetReachable
		// or setIsWifiAvailable is called; they do not track later network changes by themselves.
		_isWifiAvailable.clearCalculatedValue(wifiNetworkInfo != null && wifiNetworkInfo.isConnected());
		
		_applicationIsSleeping = new CalculationItem<Boolean>()
		{
    		@Override
    		Boolean calculateValue() throws Throwable
    		{
    			return null; //Everything should be set via the setter
    		}
    	};
    	
    	// Seeded false so getApplicationIsSleeping starts with a value instead of null.
    	_applicationIsSleeping.clearCalculatedValue(false);
    	
    	//Cached values
    	_cachedRound = new CalculationItem<SxsRoundModel>()
    	{
    		@Override
    		SxsRoundModel calculateValue() throws Throwable
    		{
    			// Reads the stored round. A null result is not cached, so each read queries again
    			// until a round is found or setCachedRound supplies one.
    			return SxsRoundORMLiteHelper.getFromORMLite();
    		}
    	};
    	
    	_cachedScorecards = new CalculationItem<List<SxsScorecardModel>>()
    	{
    		@Override
    		List<SxsScorecardModel> calculateValue() throws Throwable
    		{
    			return SxsScorecardORMLiteHelper.getFromORMLite();
    		}};
    		
    	//If anything changes, clear them
    	_cachedRound.addDependantCalculationItem(_cachedScorecards);
    		
		// Strokes-gained data depends on scorecards, which depend on the round, so a round change
		// clears both lists in turn.
		_cachedStrokesGaineds = new CalculationItem<List<SxsStrokesGainedModel>>()
    	{
    		@Override
    		List<SxsStrokesGainedModel> calculateValue() throws Throwable
    		{
    			return SxsStrokesGainedORMLiteHelper.getFromORMLite();
    		}
    	};
    	
    	//If anything changes, clear them
    	_cachedScorecards.addDependantCalculationItem(_cachedStrokesGaineds);
    	
    	// Resolves the course for the cached round through SxsCourseFacade. It resets the lowest
    	// deviation because a different course means a different tee-to-green line.
    	_currentCourseForRound = new CalculationItem<SxsCourseModel>()
    	{
    		@Override
    		SxsCourseModel calculateValue() throws Throwable
    		{
    			SxsRoundModel round = getCachedRound();
    			
    			if(round == null)
    				return null;
    			
    			_lowestDistancePlayerToGreen = -1; //Reset it
    			
    			if (round == null)
    				return null;
    			
    			return SxsCourseFacade.getSbsCourseModelForRound(round);
    		}
    	};
    	
    	//If this changes now, everything else will need to change too
    	_cachedRound.addDependantCalculationItem(_currentCourseForRound);
    	
    	// Resolves the round's current hole number against the current course; null if either is
    	// missing. It is cleared when the course changes, and directly by
    	// setCurrentCourseHoleForRoundByHoleNum.
    	_currentCourseHoleForRound = new CalculationItem<SxsCourseHoleModel>()
    	{
    		@Override
    		SxsCourseHoleModel calculateValue() throws Throwable
    		{
    			SxsRoundModel round = getCachedRound();
    			
    			if(round == null)
    				return null;
    			
    			SxsCourseModel course = getCurrentCourseForRound();
    			
    			if(course == null)
    				return null;
    			
    			// Resetting here means the minimum deviation tracked by the green distance item
    			// starts over for each newly resolved hole.
    			_lowestDistancePlayerToGreen = -1;
	            
    			return course.getSbsCourseHoleModelByHoleNum(round.getCurrentHole());
    		}
    	};
    	
    	//Reset it now
    	_currentCourseForRound.addDependantCalculationItem(_currentCourseHoleForRound);
    	
    	// Picks the player's tee box in order of preference. First comes the tee type on the
    	// current player's scorecard. Next comes the stored tee type for the player and the
    	// round's course, via getTeeTypeId. Last comes the first tee box listed for the hole. The
    	// result is null only when there is no current hole.
    	_currentCourseHoleTeeBoxForRound = new CalculationItem<SxsCourseHoleTeeBoxModel>()
    	{
    		@Override
    		SxsCourseHoleTeeBoxModel calculateValue() throws Throwable
    		{
    			SxsCourseHoleModel courseHole = getCurrentCourseHoleForRound();
                SxsPlayerModel player = SxsApplication.getInstance().getCurrentPlayer();
                SxsRoundModel round = getCachedRound();
                List<SxsScorecardModel> scorecards = getCachedScorecards();
                SxsScorecardModel myScorecard = null;
                
                // When several scorecards carry the current player's id, the last one in the list
                // wins.
                for (SxsScorecardModel scorecard : scorecards)
                {
                    if (scorecard.getPlayerId() == player.getPlayerId())
                    	myScorecard = scorecard;
                }
                
                if (courseHole != null && myScorecard != null)
                    return courseHole.getSbsCourseHoleTeeBoxModel(myScorecard.getTeeTypeId());
                else if (courseHole != null && round != null)
                    return courseHole.getSbsCourseHoleTeeBoxModel(getTeeTypeId(player, round.getCourseId()));
                else if (courseHole != null)
                    return courseHole.getSbsCourseHoleTeeBoxModels().get(0);

                return null;
    		}
    	};
    	
    	_currentCourseHoleForRound.addDependantCalculationItem(_currentCourseHoleTeeBoxForRound);
    	
    	// Returns the hole after the current one, wrapping past the last: with current hole 18 and
    	// no hole 19 on the course, hole 1 is returned.
    	_nextCourseHoleForRound = new CalculationItem<SxsCourseHoleModel>()
    	{
    		@Override
    		SxsCourseHoleModel calculateValue() throws Throwable
    		{
    			SxsRoundModel round = getCachedRound();
    			
    			if(round == null)
    				return null;
    			
    			SxsCourseModel course = getCurrentCourseForRound();
    			
    			SxsCourseHoleModel currentHole = getCurrentCourseHoleForRound();
    			
    			if(currentHole == null)
    				return null;
    			
                SxsCourseHoleModel nextHole = course.getSbsCourseHoleModelByHoleNum(currentHole.getHoleNum() + 1);
                
                //Wrap around to the first hole after the last one
                if (nextHole == null)
                    nextHole = course.getSbsCourseHoleModelByHoleNum(1);
                
    			return nextHole;
    		}
    	};
    	
    	//Reset it now
    	_currentCourseHoleForRound.addDependantCalculationItem(_nextCourseHoleForRound);
    	
    	// Queries for the open club shot at most once per invalidation. The flag is dropped before
    	// the query, so if no open shot exists, later reads return null without touching the
    	// database. The flag is set again only by clearCalculatedValue, which runs on a setter
    	// call or a hole change.
    	_openClubShotModel = new CalculationItem<SxsClubShotModel>()
    	{
    		@Override
    		SxsClubShotModel calculateValue() throws Throwable
    		{
    			if(_shouldCheckDBForOpenClubShot)
				{
    				_shouldCheckDBForOpenClubShot = false;
					List<SxsClubShotModel> clubShots = SxsClubShotORMLiteHelper.getFromORMLite();
						
		    		//We can return here because there should only ever be one club shot open
		    		for(SxsClubShotModel clubShot : clubShots)
		    		{
		    			// The first open shot in query order is returned.
		    			if(clubShot.isOpen())
		    				return clubShot;
		    		}
		    	}
    		
    			return null;
    		}

			// Overridden so any clear, whether from setOpenClubShotModel or cascaded from the hole
			// item, re-arms the database check before the value is replaced.
			@Override
			public void clearCalculatedValue(SxsClubShotModel newValue) throws Throwable 
			{
				_shouldCheckDBForOpenClubShot = true;
				super.clearCalculatedValue(newValue);
			}
    	};
    	
    	_currentCourseHoleForRound.addDependantCalculationItem(_openClubShotModel);
    	
    	// Defaults to false and is set true only by isOnCurrentCourseHoleForRound. The hole
    	// dependency resets it to null, and so to false, whenever the current hole changes.
    	_hasBeenOnCurrentCourseHole = new CalculationItem<Boolean>()
    	{
    		@Override
    		Boolean calculateValue() throws Throwable
    		{
    			return false;
    		}
    	};
    	
    	_currentCourseHoleForRound.addDependantCalculationItem(_hasBeenOnCurrentCourseHole);
    	
    	// Push-only flag that reads false until setRoundSyncHelperIsSyncing changes it.
    	_roundSyncHelperIsSyncing = new CalculationItem<Boolean>()
    	{
    		@Override
    		Boolean calculateValue() throws Throwable
    		{
    			return false;
    		}
    	};
    	
    	// -1 means no practice area is chosen. Being non-null, it is cached after the first read
    	// and changes only through setCurrentPracticeAreaId.
    	_currentPracticeAreaId = new CalculationItem<Integer>()
    	{
    		@Override
    		Integer calculateValue() throws Throwable 
    		{
    			return -1;
    		}
    	};
    	
    	// Loads the area for the current id from the local database first, and falls back to
    	// SxsPracticeAreaSpringHelper when nothing is stored locally. A null result is not cached,
    	// so both lookups repeat on each read; with the default id, both are made with -1.
    	_currentPracticeArea = new CalculationItem<SxsPracticeAreaModel>()
    	{
    		@Override
    		SxsPracticeAreaModel calculateValue() throws Throwable
    		{
    			if(_currentPracticeAreaId.getCalculatedValue() == null)
    				return null;
    			
    			SxsPracticeAreaModel practiceArea = SxsPracticeAreaORMLiteHelper.getFromORMLite(_currentPracticeAreaId.getCalculatedValue());
    			
    			if(practiceArea == null)
    				practiceArea = SxsPracticeAreaSpringHelper.getFromSpring(_currentPracticeAreaId.getCalculatedValue());
    			
    			return practiceArea;
    		}
    	};
    	
    	_currentPracticeAreaId.addDependantCalculationItem(_currentPracticeArea);
    	
    	// Forecast and elevation are push-only caches with no dependants. They stay null until
    	// their setters run, and neither location nor round changes invalidate them.
    	_cachedForecast = new CalculationItem<SxsForecastModel>()
    	{
    		@Override
    		SxsForecastModel calculateValue() throws Throwable
    		{
    			return null; //Everything should be set via the setter
    		}
    	};
    	
    	_cachedElevation = new CalculationItem<SxsElevationModel>()
    	{
    		@Override
    		SxsElevationModel calculateValue() throws Throwable
    		{
    			return null; //Everything should be set via the setter
    		}
    	};
    	
    	// Defaults to false. getShouldSpeakDistance unboxes this item, which works because
    	// calculateValue never returns null and the setter takes a primitive.
    	_shouldSpeakDistance = new CalculationItem<Boolean>()
    	{
    		@Override
    		Boolean calculateValue() throws Throwable
    		{
    			return false;
    		}
    	};
    }
    
    /**
     * Warms the round chain on a prompt thread so the database and course lookups run off the
     * caller's thread. It then resets the deviation and clears the round item. That clear cascades
     * null through scorecards, strokes gained, course, hole, tee box, next hole, open club shot
     * and the on-hole flag, so later reads resolve them lazily.
     */
    private synchronized void setDefaults() throws Throwable
    {
    	//Load the cached round data on a separate thread
    	SxsThreadHelper.startPromptThread(new Runnable()
    	{
			@Override
			public void run()
			{
		    	try
		    	{		    
		    		// Round first, then scorecards, course, hole and tee box; each would fetch its
		    		// prerequisites on demand anyway, so the order only affects what is warm
		    		// first.
		    		getCachedRound();
		    		getCachedScorecards();
		    		
		    		getCurrentCourseForRound();
		    		getCurrentCourseHoleForRound();
		    		getCurrentCourseHoleTeeBoxForRound();
		    	}
		    	
		    	catch(Throwable ex)
		    	{
		    		SxsErrorHelper.handleError(ex);
		    	}
			}
    	});
    	
    	_lowestDistancePlayerToGreen = -1;
    	
    	_cachedRound.clearCalculatedValue(null);
    }
    
    /**
     * Keeps a rolling window of the latest four timings: when four are held, the oldest is dropped
     * before adding, so [a,b,c,d] plus e becomes [b,c,d,e]. The same lock guards
     * getAverageRequestTime.
     */
    public void addRequestTime(double requestTime) throws Throwable 
	{
		synchronized (_requestTimesLock) 
		{
			if(_requestTimes == null)
				_requestTimes = new ArrayList<Double>();
			
			if(_requestTimes.size() > 3)
				_requestTimes.remove(0);
			
			_requestTimes.add(requestTime);
		}
	}
    
    /**
     * Stores the current epoch milliseconds under the key that shouldShowLooperUpgrade reads.
     */
    public void didShowLooperUpgrade() throws Throwable
    {
    	setJsonMapValue("lastTimeLooperUpgradeShownInRound", (new Date()).getTime());
    }
    
    public Boolean getApplicationIsSleeping() throws Throwable
    {
    	return _applicationIsSleeping.getCalculatedValue();
    }
    
	/**
	 * Plain mean of the rolling window, 0 when nothing has been recorded: timings 100, 200 and 300
	 * give 200.
	 */
	public double getAverageRequestTime() 
	{
		synchronized (_requestTimesLock) 
		{
			double total = 0;
			
			if(_requestTimes == null || _requestTimes.size() <= 0)
				return total;
			
			for(double d : _requestTimes)
				total += d;
			
			return total / _requestTimes.size();
		}
	}
	
	public SxsElevationModel getCachedElevation() throws Throwable
	{
		return _cachedElevation.getCalculatedValue();
	}
    
    public SxsForecastModel getCachedForecast() throws Throwable
	{
		return _cachedForecast.getCalculatedValue();
	}
    
    public SxsRoundModel getCachedRound() throws Throwable
    {
    	return _cachedRound.getCalculatedValue();
    }
    
  public List<SxsScorecardModel> getCachedScorecards() throws Throwable
  {
	  return _cachedScorecards.getCalculatedValue();
  }
  
  public List<SxsStrokesGainedModel> getCachedStrokesGaineds() throws Throwable
  {
	  return _cachedStrokesGaineds.getCalculatedValue();
  }
	
  public int getCommunicationMode() throws Throwable
  {
    return getJsonMapValueInt("communicationMode", 1);
  }
  
  /**
   * Reads the symbol from Hawk storage rather than the JSON map; '$' when nothing is stored.
   */
  public String getCurrency() throws Throwable
  {
	  String currency = Hawk.get("DEFAULT_CURRENCY");
	  
	  if(currency == null)
		  return "$";
	  
	  return currency;
  }
  
  public SxsCourseModel getCurrentCourseForRound() throws Throwable
  {
	  return _currentCourseForRound.getCalculatedValue();
  }
  
  public SxsCourseHoleModel getCurrentCourseHoleForRound() throws Throwable
  {
	  return _currentCourseHoleForRound.getCalculatedValue();
  }
  
  public SxsCourseHoleTeeBoxModel getCurrentCourseHoleTeeBoxForRound() throws Throwable
	{
		return _currentCourseHoleTeeBoxForRound.getCalculatedValue();
	}
  
  public SxsPracticeAreaModel getCurrentPracticeArea() throws Throwable
  {
	  return _currentPracticeArea.getCalculatedValue();
  }
  
  public Integer getCurrentPracticeAreaId() throws Throwable
  {
	  return _currentPracticeAreaId.getCalculatedValue();
  }
  
  /**
   * Returns the stored wager and points configuration. When nothing usable is stored, it returns a
   * fresh map whose 'config' entry sets every wager and points value to 0.0. The default map is
   * built on each call and not written back, so changes to it are lost unless the caller saves
   * them.
   */
  public Map<String, Object> getDefaultExtras() throws Throwable
	{
		Map<String, Object> extras = this.getJsonMapValueMap("defaultExtras");
		
		if(extras == null || extras.get("config") == null)
		{
			Map<String, Object> config = new HashMap<String, Object>();
			config.put("skinWager", 0.0d);
			
			config.put("frontNineWager", 0.0d);
			config.put("backNineWager", 0.0d);
			config.put("full18Wager", 0.0d);
			
			config.put("pointWager", 0.0d);
			config.put("pointsPerHoleInOne", 0.0d);
			config.put("pointsPerEagle", 0.0d);
			config.put("pointsPerBirdie", 0.0d);
			config.put("pointsPerPar", 0.0d);
			config.put("pointsPerFairwayHit", 0.0d);
			config.put("pointsPerGir", 0.0d);
			config.put("pointsPerChipIn", 0.0d);
			config.put("pointsPerSandie", 0.0d);
			config.put("pointsPerDblBogey", 0.0d);
			config.put("pointsPer3Putt", 0.0d);
			config.put("pointsPer4Putt", 0.0d);
			
			extras = new HashMap<String, Object>();
			extras.put("config", config);
		}
		
		return extras;
	}
	
  public String getDistanceDisplayType() throws Throwable
	{
		String distanceDisplayType = this.getJsonMapValueString("distanceDisplayType");
		
		if(distanceDisplayType == null)
			distanceDisplayType = "satellite";
		
		return distanceDisplayType;
	}
	
  /**
   * Only null is replaced by 0; the front and back items already return -1 for missing data, so -1
   * passes through here.
   */
  public Float getDistancePlayerToBack() throws Throwable
	{
		return (_distancePlayerToBack.getCalculatedValue() != null ? _distancePlayerToBack.getCalculatedValue() : 0F);
	}
  
  public Float getDistancePlayerToFront() throws Throwable
	{
		return (_distancePlayerToFront.getCalculatedValue() != null ? _distancePlayerToFront.getCalculatedValue() : 0F);
	}
	
  /**
   * A read after a location or hole change recomputes the green item, which also updates the
   * lowest deviation as a side effect.
   */
  public Float getDistancePlayerToGreen() throws Throwable
	{
		return (_distancePlayerToGreen.getCalculatedValue() != null ? _distancePlayerToGreen.getCalculatedValue() : 0F);
	}
  
  public String getGreenSpeed() throws Throwable
  {
	  String greenSpeed = getJsonMapValueString("greenSpeed");

	  if(greenSpeed == null)
	  	greenSpeed = "medium";

	  return greenSpeed;
  }
  
  /**
   * Per-player key: player 7 reads 'handicap7'; -1 when no handicap is stored.
   */
  public int getHandicap(int playerId) throws Throwable
  {
	  return getJsonMapValueInt("handicap" + playerId, -1);
  }

  public String getHandicapType(SxsPlayerModel player) throws Throwable
  {
  	String handicapType = this.getJsonMapValueString("handicapType" + player.getPlayerId());

  	if(handicapType == null)
  		handicapType = "basic handicap";

  	return handicapType;
  }

  public boolean getHasAcceptedTheseTerms() throws Throwable
  {
  	return this.getJsonMapValueBoolean("accepted-terms-unknownv5", false);
  }
   
  public Boolean getIsInternetReachable() throws Throwable
  {
    return _isInternetReachable.getCalculatedValue();
  }
  
  public Boolean getIsWifiAvailable() throws Throwable
  {
    return _isWifiAvailable.getCalculatedValue();
  }
  
  public Location getLocation() throws Throwable
  {
    return _location.getCalculatedValue();
  }
  
  /**
   * Grades the cached fix from 1 (none, stale or coarse) to 3 (fresh and accurate) using its age
   * and its accuracy radius in metres.
   */
  public Integer getLocationAccuracyType() throws Throwable 
  {
	  int type = 1;
	  
	  Location location = _location.getCalculatedValue(); 
	  
	  if(location == null)
		  return 1;
	  
	  //Check the age of the location
	  long systemTime = System.currentTimeMillis();
	  long locationDateTime = location.getTime();
	  // Age is fix time minus now, so past fixes give negative values: a fix 8 s old gives -8000.
	  // Values at or above -15000 belong to fixes no older than 15 s; older fixes stay at type 1.
	  long locationDateAgeInMilliseconds = locationDateTime - systemTime;
    
	  if(locationDateAgeInMilliseconds >= -15000)
      {	  
	      // A fix between 5 and 15 s old with accuracy up to 23 m is capped at 2 even when it
	      // would earn 3. A fix 8 s old at 10 m gives 2, one 2 s old at 10 m gives 3, and one 2 s
	      // old at 20 m gives 2. Anything coarser than 23 m stays 1.
	      if(locationDateAgeInMilliseconds < -5000 && location.getAccuracy() <= 23)
	      	type = 2;
	      	
	      else if(location.getAccuracy() <= 14)
		      type = 3;
	      	
	      else if(location.getAccuracy() <= 23)
		       type = 2;
      }
	    
	  return type;
  }
  
  /**
   * Measurement type 2 selects imperial units and any other value selects metric. The same test on
   * the current player drives each of the unit helpers below.
   */
  public double getMilesOrKilometers(double meters) throws Throwable
  {
	  if(SxsApplication.getInstance().getCurrentPlayer().getMeasurementTypeId() == 2)
		  return SxsMathHelper.metersToMiles(meters);
	  else
		  return SxsMathHelper.metersToKilometers(meters);
  }
  
  public String getMilesOrKilometersAbbreviation() throws Throwable
  {
	  if(SxsApplication.getInstance().getCurrentPlayer().getMeasurementTypeId() == 2)
		  return "mi";
	  else
		  return "km";
  }
  
  public double getMilesPerHourOrKilometersPerHour(double metersPerSecond) throws Throwable
  {
	  if(SxsApplication.getInstance().getCurrentPlayer().getMeasurementTypeId() == 2)
		  return SxsMathHelper.metersPerSecondToMilesPerHour(metersPerSecond);
	  else
		  return SxsMathHelper.metersPerSecondToKilometersPerHour(metersPerSecond);
  }
  
  public String getMilesPerHourOrKilometersPerHourAbbreviation() throws Throwable
  {
	  if(SxsApplication.getInstance().getCurrentPlayer().getMeasurementTypeId() == 2)
		  return "mph";
	  else
		  return "kph";
  }
  
  public SxsCourseHoleModel getNextCourseHoleForRound() throws Throwable
  {
	  return _nextCourseHoleForRound.getCalculatedValue();
  }
  
  public SxsClubShotModel getOpenClubShotModel() throws Throwable
  {
	  return _openClubShotModel.getCalculatedValue();
  }
  
  public boolean getPlaysLikeWindSpeed() throws Throwable
  {
	  return getJsonMapValueBoolean("playsLikeWindSpeed", true);
  }
  
  /**
   * The fallback of 2 matches the value written by createSbsRuntimeModel.
   */
  public int getPowerMode() throws Throwable
  {
    Integer powerMode = this.getJsonMapValueInt("powerMode", null);
    
    if(powerMode == null)
      	return 2;
    
    return powerMode;
  }
  
  public Boolean getRoundSyncHelperIsSyncing() throws Throwable
  {
	  return _roundSyncHelperIsSyncing.getCalculatedValue();
  }
  
  /**
   * With no stored depth, the current player's own id falls back to that player's default depth,
   * and any other player id reads 'basic'.
   */
  public String getScorecardDepth(int playerId) throws Throwable
  {
	  String scorecardDepth = getJsonMapValueString("scorecardDepth" + playerId);
	  
	  if(scorecardDepth == null)
	  {
		  SxsPlayerModel player = SxsApplication.getInstance().getCurrentPlayer();
		  
		  if(player.getPlayerId() == playerId)
			  scorecardDepth = player.getDefaultScorecardDepth();
		  else
			  scorecardDepth = "basic";
	  }
	  
	  return scorecardDepth;
  }
  
  public String getScorecardType(SxsPlayerModel player) throws Throwable
	{
		String scorecardType = this.getJsonMapValueString("scorecardType" + player.getPlayerId());
		
		if(scorecardType == null)
			scorecardType = "stroke play";
		
		return scorecardType;
	}
  
  public boolean getShouldHideExtendedDistanceData() throws Throwable
  {
	  return getJsonMapValueBoolean("shouldHideExtendedDistanceData", false);
  }
  
  public boolean getShouldShowClubSuggestion() throws Throwable
  {
	  return getJsonMapValueBoolean("shouldShowClubSuggestion", true);
  }
  
  public boolean getShouldShowQuickOverPar() throws Throwable
  {
	  return this.getJsonMapValueBoolean("shouldShowQuickOverPar", true);
  }
  
  public boolean getShouldSpeakDistance() throws Throwable
  {
	  return _shouldSpeakDistance.getCalculatedValue();
  }

  public boolean getShouldTrackLocation() throws Throwable
  {
    return getJsonMapValueBoolean("shouldTrackLocation", true);
  }
  
  public boolean getShouldUseGear() throws Throwable
  {
	  return getJsonMapValueBoolean("shouldUseGear", false);
  }
  
  public boolean getShouldUseNfc() throws Throwable
  {
      return getJsonMapValueBoolean("shouldUseNfc", false);
  }

  public boolean getShouldUsePebble() throws Throwable
  {
    return getJsonMapValueBoolean("shouldUsePebble", false);
  }

  public boolean getShouldUseSmartWatch() throws Throwable
  {
    return getJsonMapValueBoolean("shouldUseSmartWatch", false);
  }

  public boolean getShouldUseWear() throws Throwable
  {
    return getJsonMapValueBoolean("shouldUseWear", true);
  }
  
  /**
   * Tries the course-specific key first, then the player-wide key. Player 7 on course 42 reads
   * 'teeTypeId7-42', and if that is below 1 or missing, 'teeTypeId7'. setTeeTypeId writes only the
   * player-wide key. Returns -1 with no player or no stored value.
   */
  public int getTeeTypeId(SxsPlayerModel player, int courseId) throws Throwable
  {
	  if(player == null)
		  return -1;
	  
	  int teeTypeId = getJsonMapValueInt(String.format("teeTypeId%d-%d", player.getPlayerId(), courseId), -1);
	  
	  if(teeTypeId < 1)
		  teeTypeId = getJsonMapValueInt(String.format("teeTypeId%d", player.getPlayerId()), -1);
	  
	  return teeTypeId;
  }
  
  public boolean getTournamentMode() throws Throwable
  {
	  return getJsonMapValueBoolean("tournamentMode", false);
  }
  
  public double getYardsOrMeters(double meters) throws Throwable
  {
	  if(SxsApplication.getInstance().getCurrentPlayer().getMeasurementTypeId() == 2)
		  return SxsMathHelper.metersToYards(meters);
	  else
		  return meters;
  }
  
  public String getYardsOrMetersAbbreviation() throws Throwable
  {
	  if(SxsApplication.getInstance().getCurrentPlayer().getMeasurementTypeId() == 2)
		  return "y";
	  else
		  return "m";
  }
  
  public boolean hasAcknowledgedLocationSharing() throws Throwable
  {
	  return getJsonMapValueBoolean("hasAcknowledgedLocationSharing", false);
  }
  
  /**
   * Counts the player as on the current hole while the distance to the green is at most three
   * times the hole's getDistanceToLongestTeeBox value: with 350 there, anything up to 1050 counts.
   * A missing fix yields a distance of 0, so it also counts. A true result sets the on-hole flag
   * that isOnNextCourseHoleForRound requires.
   */
  public synchronized boolean isOnCurrentCourseHoleForRound() throws Throwable
  {
    SxsCourseHoleModel courseHole = this.getCurrentCourseHoleForRound();
    
    if(courseHole == null)
        return false;

    double distanceToLongestTeeBox = courseHole.getDistanceToLongestTeeBox();
    
    if(this.getDistancePlayerToGreen() == null)
    	return false;
    
    if(this.getDistancePlayerToGreen() > distanceToLongestTeeBox * 3)
      return false;
    
    _hasBeenOnCurrentCourseHole.clearCalculatedValue(true);
    
    return true;
  }
  
  /**
   * Compares the given location, not the cached one, against point 102 of the current practice
   * area. True within 500 m; false when the area or point is missing.
   */
  public synchronized boolean isOnCurrentPracticeArea(Location location) throws Throwable
  {
	  SxsPracticeAreaModel practiceArea = _currentPracticeArea.getCalculatedValue(); 
	  
	  if(practiceArea == null)
		  return false;
	  
	  SxsPracticeAreaPointModel teeBox = practiceArea.getSbsPracticeAreaPointModel(102);
	  
	  if(teeBox == null)
		  return false;
	  
	  if(teeBox.getLocation().distanceTo(location) > MINIMUM_DISTANCE_TO_PRACTICEAREA_TEE_BOX)
		  return false;
	  
	  return true;
  }
  
  /**
   * Detects that the player has moved on to the next hole. It needs a current hole, a next hole
   * and a cached fix accurate to 14 m or better. Its tests run only after
   * isOnCurrentCourseHoleForRound has marked the current hole as visited, and any one of the three
   * tests below then suffices.
   */
  public synchronized boolean isOnNextCourseHoleForRound() throws Throwable
  {
	  SxsCourseHoleModel currentCourseHole = this.getCurrentCourseHoleForRound();
      SxsCourseHoleModel nextCourseHole = this.getNextCourseHoleForRound();
      Location myLocation = getLocation();
      
      if(currentCourseHole == null || nextCourseHole == null || myLocation == null || (myLocation.getAccuracy() > 14))
      {
	      return false;
      }
      
      if(_hasBeenOnCurrentCourseHole.getCalculatedValue())
      {
        //Measure the distances from the longest tee box and to the green center
    	  
        Location endCurrentTeeBox = currentCourseHole.getLongestTeeBoxLocation();
        
        if(endCurrentTeeBox == null)
        	return false;
        
        // Example for the first test: green 380 m from the longest tee box and player 370 m from
        // it give 370 > 360, so the bearing check runs. A player 300 m out stays on the current
        // hole unless another test passes.
        double distanceToFromTeeBox = endCurrentTeeBox.distanceTo(myLocation);
        double distanceFromTeeBoxToGreen = endCurrentTeeBox.distanceTo(currentCourseHole.getGreenCenterLocation());
        double distanceToGreenCenter = myLocation.distanceTo(currentCourseHole.getGreenCenterLocation());
        
        //The player is farther from the tee box than the green is (less the change distance)
        if((distanceToFromTeeBox) > (distanceFromTeeBoxToGreen - CHANGE_DISTANCE_TO_GREEN))
        {
            //Compare the azimuth from the tee box to the player with the azimuth from the tee box to the green
            double azumithCenterGreenToTeeBox = SxsMathHelper.azimuth(currentCourseHole.getGreenCenterLocation(), endCurrentTeeBox);
            // The difference can jump by 360 across north, so it is also tested shifted by 360
            // either way. A player bearing of 5 against a green bearing of 355 gives -350, and
            // -350 + 360 = 10 passes.
            double azumithCurrentLocationToTeeBox = SxsMathHelper.azimuth(myLocation, endCurrentTeeBox);

            //Math the azimuths
            double difference = azumithCurrentLocationToTeeBox - azumithCenterGreenToTeeBox;
            
            //Within 90 degrees of the tee line, allowing for wrap-around
            if(Math.abs(difference) < 90 || Math.abs(difference - 360) < 90 || Math.abs(difference + 360) < 90)
            	return true;
        }
        
        //We are really close to the center of the green
        if(distanceToGreenCenter < CHANGE_DISTANCE_TO_GREEN)
        {
            return true;
        }

        //See if we are at any tee box of the next hole
    	List<SxsCourseHoleTeeBoxModel> teeBoxes = nextCourseHole.getSbsCourseHoleTeeBoxModels();
    	
    	// Holds the next hole's teeBoxLock while walking its tee boxes.
    	synchronized(nextCourseHole.teeBoxLock)
    	{
	        for (SxsCourseHoleTeeBoxModel teeBox : teeBoxes)
	        {
	            double distanceFromATeeBoxToMyLocation = teeBox.getLocation().distanceTo(myLocation);
	            
	            // Exactly 0 m is excluded, as is anything 20 m or farther.
	            if(distanceFromATeeBoxToMyLocation < CHANGE_DISTANCE_TO_GREEN && distanceFromATeeBoxToMyLocation > 0)
	                return true;
	        }
    	}
      }

      // Also reached when the current hole was never marked visited, so none of the movement tests
      // can advance the player in that case.
      return false;
  }
  
  public Boolean isOnPracticeAreaPage() throws Throwable 
  {
	  return false;
  }
  
  /**
   * Reports whether the navigation activity shows its GPS page; false while no navigation activity
   * is registered.
   */
  public Boolean isOnRoundPage() throws Throwable
  {
	  SxsNavigationActivity navigationActivity = SxsApplication.getInstance().getSxsNavigationActivity();
	  
	  if(navigationActivity == null)
		  return false;
	  
	  return navigationActivity.isOnGPSPage();
  }
  
  //Set the scorecard depth for the player: full for Looper players, basic for other non-anonymous players
  public synchronized void maximizeSettingsForPlayer(SxsPlayerModel player) throws Throwable
  {
  	// Anonymous players who are not Looper players get nothing written, so getScorecardDepth falls
  	// back for them.
  	if(player.isLooper())
  		this.setJsonMapValue("scorecardDepth" + player.getPlayerId(), "full");

  	else if(!player.isAnonymous())
  		this.setJsonMapValue("scorecardDepth" + player.getPlayerId(), "basic");
  }
  
  ///////////
  //Setters//
  ///////////
  public void setApplicationIsSleeping(Boolean applicationIsSleeping) throws Throwable
  {
	  // Each cache setter replaces the value and pushes null to that item's dependants. Among
	  // these setters, only location, round, scorecards, practice area id and open club shot have
	  // dependants or side effects.
	  _applicationIsSleeping.clearCalculatedValue(applicationIsSleeping);
  }
  
  public void setCachedElevation(SxsElevationModel elevation) throws Throwable
  {
	  _cachedElevation.clearCalculatedValue(elevation);
  }
  
  public void setCachedForecast(SxsForecastModel forecast) throws Throwable
  {
	  _cachedForecast.clearCalculatedValue(forecast);
  }
  
  /**
   * Passing null forces a database reload of the round on the next read and clears every
   * round-derived cache.
   */
  public void setCachedRound(SxsRoundModel round) throws Throwable
  {
	  _cachedRound.clearCalculatedValue(round);
  }
  
  public void setCachedScorecards(List<SxsScorecardModel> scorecards) throws Throwable
  {
	  _cachedScorecards.clearCalculatedValue(scorecards);
  }
  
  public void setCachedStrokesGained(List<SxsStrokesGainedModel> strokesGaineds) throws Throwable
  {
	  _cachedStrokesGaineds.clearCalculatedValue(strokesGaineds);
  }
  
  public void setCommunicationMode(int communicationMode) throws Throwable
  {
    this.setJsonMapValue("communicationMode", communicationMode);
  }
  
  /**
   * Moves the round to the given hole number, saves it and clears the hole cache. An unknown
   * number is reported to SxsErrorHelper and leaves the hole unchanged. Nothing happens when there
   * is no cached round.
   */
  public void setCurrentCourseHoleForRoundByHoleNum(int holeNum) throws Throwable
  {
	  _lowestDistancePlayerToGreen = -1; //reset the value
	  
	  SxsRoundModel round = getCachedRound();
    
	  if(round == null)
		  return;
	  
	  SxsCourseModel course = getCurrentCourseForRound();
	  SxsCourseHoleModel hole = course.getSbsCourseHoleModelByHoleNum(holeNum);
    
	  if (hole != null)
    {
		round.setCurrentHole(hole.getHoleNum());
		
		SxsRoundORMLiteHelper.saveToORMLite(round);

		_currentCourseHoleForRound.clearCalculatedValue(null);
    }
    
	  else
      SxsErrorHelper.handleError(new Throwable("Course hole was null in setCurrentCourseHoleForRoundByHoleNum: " + course.getCourseId() + "|" + holeNum));
	  
	  // Setting the same round again clears course, hole and everything below them, so they are
	  // re-resolved against the updated hole number on the next read.
	  _cachedRound.clearCalculatedValue(round);
  }
  
  public void setCurrentPracticeAreaId(int practiceAreaId) throws Throwable
  {
	  _currentPracticeAreaId.clearCalculatedValue(practiceAreaId);
  }

  public void setGreenSpeed(String value) throws Throwable
	{
  	this.setJsonMapValue("greenSpeed", value);
	}

  public void setHandicap(int playerId, int value) throws Throwable
  {
	  this.setJsonMapValue("handicap" + playerId, value);
  }

  public void setHandicapType(int playerId, String value) throws Throwable
	{
  	this.setJsonMapValue("handicapType" + playerId, value);
	}
  
  public void setIsInternetReachable(Boolean isInternetReachable) throws Throwable
  {
	  _isInternetReachable.clearCalculatedValue(isInternetReachable);
  }
  
  public void setIsWifiAvailable(Boolean isWifiAvailable) throws Throwable
  {
	  _isWifiAvailable.clearCalculatedValue(isWifiAvailable);
  }
  
  /**
   * Each new fix invalidates the three green distances. They are recomputed lazily, so a burst of
   * fixes costs nothing until a distance is read.
   */
  public void setLocation(Location location) throws Throwable
  {
	    _location.clearCalculatedValue(location);
  }
  
  /**
   * Passing null makes the next read query the database for the open shot again.
   */
  public void setOpenClubShotModel(SxsClubShotModel clubShot) throws Throwable
  {
	  _openClubShotModel.clearCalculatedValue(clubShot);
  }
  
  public void setPowerMode(int powerMode) throws Throwable
  {
    this.setJsonMapValue("powerMode", powerMode);
  }
  
  public void setRoundSyncHelperIsSyncing(Boolean isSyncing) throws Throwable
  {
	  _roundSyncHelperIsSyncing.clearCalculatedValue(isSyncing);
  }
  
	public void setScorecardDepth(int playerId, String value) throws Throwable
  {
	  setJsonMapValue("scorecardDepth" + playerId, value);
  }
	
	public void setScorecardType(int playerId, String value) throws Throwable
	{
	  setJsonMapValue("scorecardType" + playerId, value);
	}
  
  public void setShouldSpeakDistance(boolean shouldSpeakDistance) throws Throwable
  {
	  _shouldSpeakDistance.clearCalculatedValue(shouldSpeakDistance);
  }

  public void setShouldTrackLocation(boolean shouldTrackLocation) throws Throwable
  {
    this.setJsonMapValue("shouldTrackLocation", shouldTrackLocation);
  }

  public void setShouldUseNfc(boolean shouldUseNfc) throws Throwable
  {
      this.setJsonMapValue("shouldUseNfc", shouldUseNfc);
  }

  public void setTeeTypeId(int playerId, int teeTypeId) throws Throwable
	{
  	this.setJsonMapValue("teeTypeId" + playerId, teeTypeId);
	}
  
  /**
   * Returns true only for users who are not Looper users, and only once the stored last-shown time
   * plus the interval lies in the past. With nothing stored the time is 0, so the first check
   * returns true.
   */
  public boolean shouldShowLooperUpgrade() throws Throwable		
  {
	  //Upgrades are not shown to Looper users
	  if(SxsApplication.getInstance().isLooper())
		  return false;
	  
	  long lastTimeShown = getJsonMapValueLong("lastTimeLooperUpgradeShownInRound", 0L);
	  
	  lastTimeShown += LOOPER_UPGRADE_SHOWN_INTERVAL;
	  
	  Date todayDate = new Date();
	  long todayMillliseconds = todayDate.getTime();
	  
	  if(todayMillliseconds > lastTimeShown)
		  return true;
	  
	  return false;
  }
  
  /**
   * Requests are held back when the internet is unreachable, or when communication mode is 2 and
   * Wi-Fi is down; mode 1 sends over any connection. Both flags are unboxed here and start from
   * the construction-time network check.
   */
  public synchronized boolean shouldTrapRequest() throws Throwable
  {
  	if(!getIsInternetReachable())
  		return true;
    
  	if(!getIsWifiAvailable() && getCommunicationMode() == 2)
  		return true;

  	return false;
  }
  
    ////////////
    //Privates//
    ////////////
    private double _lowestDistancePlayerToGreen = -1;
    
    //The cached values
    private CalculationItem<Float> _distancePlayerToGreen;
	private CalculationItem<Float> _distancePlayerToFront;
	private CalculationItem<Float> _distancePlayerToBack;
	private CalculationItem<Location> _location;
	private CalculationItem<Boolean> _isInternetReachable;
    private CalculationItem<Boolean> _isWifiAvailable;
    private CalculationItem<Boolean> _applicationIsSleeping;
    private CalculationItem<SxsRoundModel> _cachedRound;
    private CalculationItem<List<SxsScorecardModel>> _cachedScorecards;
    private CalculationItem<List<SxsStrokesGainedModel>> _cachedStrokesGaineds;
    private CalculationItem<SxsCourseModel> _currentCourseForRound;
    private CalculationItem<SxsCourseHoleModel> _currentCourseHoleForRound;
    private CalculationItem<SxsCourseHoleTeeBoxModel> _currentCourseHoleTeeBoxForRound;
	private CalculationItem<SxsCourseHoleModel> _nextCourseHoleForRound;
    private CalculationItem<SxsClubShotModel> _openClubShotModel;
    private CalculationItem<Boolean> _hasBeenOnCurrentCourseHole;
    private CalculationItem<Boolean> _roundSyncHelperIsSyncing;
    private CalculationItem<Integer> _currentPracticeAreaId;
    private CalculationItem<SxsPracticeAreaModel> _currentPracticeArea;
    private CalculationItem<SxsForecastModel> _cachedForecast;
    private CalculationItem<SxsElevationModel> _cachedElevation;
    private CalculationItem<Boolean> _shouldSpeakDistance;
    
    /**
     * True means the next calculation of the open club shot should query the database; cleared by
     * that query and set again on every clear of the item.
     */
    boolean _shouldCheckDBForOpenClubShot = true;
    /**
     * At most four recent request timings, guarded by _requestTimesLock.
     */
    private List<Double> _requestTimes = new ArrayList<Double>();
    private Object _requestTimesLock = new Object();
	
    //A value of null is possible, which means that we should explicitly check again
    	//(possibly because a child component changed)
    abstract class CalculationItem<C>
    {
        /**
         * Starts with no dependants; edges are added in initializeCalculationItems.
         */
        public CalculationItem()
        {
            _dependantCalculationItems = new ArrayList<CalculationItem<?>>();
        }
        
        public void addDependantCalculationItem(CalculationItem<?> item)
        {
            _dependantCalculationItems.add(item);
        }
        
        /**
         * Replaces the value under the lock, then recursively pushes null into every dependant,
         * which in turn clears its own dependants. The graph built in this class has no cycles, so
         * the recursion ends. Dependants are cleared outside the lock, so a reader can briefly see
         * the new value here while a dependant still holds its old one.
         */
        public void clearCalculatedValue(C value) throws Throwable
        {
        	synchronized(_lock)
        	{
        		_calculatedValue = value;
        	}
        	
            //Now everything else must be cleared
            for (CalculationItem<?> item : _dependantCalculationItems)
            {
            	item.clearCalculatedValue(null);
            }
        }
        
        /**
         * Lazy read: a stored non-null value is returned without locking. Otherwise calculateValue
         * runs under the lock, and the recheck inside keeps two threads from both computing. A
         * null result stays uncached, so the next read computes again.
         */
        public C getCalculatedValue() throws Throwable
        {
        	if(_calculatedValue != null)
        		return _calculatedValue;
        	
        	synchronized(_lock)
        	{
        		if(_calculatedValue == null)
        			_calculatedValue = calculateValue();
        	}
        	
        	return _calculatedValue;
        }
        
        abstract C calculateValue() throws Throwable;
        
        ////////////
        //Privates//
        ////////////
        private final Object _lock = new Object();
        /**
         * Items that receive null whenever this item's value is set.
         */
        List<CalculationItem<?>> _dependantCalculationItems = null;
        /**
         * Null means not yet known; nothing distinguishes a computed null from an uncomputed
         * value.
         */
        C _calculatedValue = null;
    }
}
