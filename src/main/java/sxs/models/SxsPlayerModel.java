package sxs.models;

import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import sxs.activities.SxsApplication;

/**
 * The player model
 */
@DatabaseTable(tableName = "player")
public class SxsPlayerModel extends SxsModel implements Comparable<SxsPlayerModel>
{
	// non-persistent properties
	private List<SxsFriendModel> _sxsFriendModels = null;
	/**
	 * Built once from "clubs" and cached; later changes to the JSON map are not reflected until a
	 * new instance.
	 */
	private List<SxsClubModel> _sxsClubModels = null;
	
	// methods
	/**
 	Returns default scorecard depth 
 	@return String
 	*/
	public String getDefaultScorecardDepth() throws Throwable
	{
		String depth;
		
		// Anonymous wins over subscription: an anonymous player always gets "off".
		if(isAnonymous())
			depth = "off";
		else
		{
			if(hasScorecard())
				depth = "full";
			else // no scorecard
				depth = "basic";
		}
		
		return depth;
	}
	
	/**
 	Returns user email address for this player
 	@return String for the email address
 	*/
	public String getEmail() throws Throwable
	{
		return getJsonMapValueString("email");
	}
	
	/**
 	Returns this player's first name
 	@return String of player's first name
 	*/
	public String getFirstName() throws Throwable
	{
		return getJsonMapValueString("firstName");
	}
	
	/**
 	Returns this player's gender
 	@return String of the gender
 	*/
	public String getGender() throws Throwable
	{
		return getJsonMapValueString("gender");
	}
	
	/**
 	Returns left vs right handed
 	@return String of the handedness
 	*/
	public String getHandedness() throws Throwable
	{
		return getJsonMapValueString("handedness");
	}
	
	/**
 	Returns this player's handicap
 	@return Double for the handicap
 	*/
	public double getHandicap() throws Throwable
	{
		return getJsonMapValueDouble("handicap", 0.0);
	}
	
	/**
 	Returns when this player was inserted into the system
 	@return Date for when the player was added to the system
 	*/
	public Date getInserted() throws Throwable
	{
		return getJsonMapValueDate("inserted");
	}
	
	/**
 	Returns whether this player is male or not
 	@return Boolean whether the player is male or not
 	*/
	public boolean getIsMale() throws Throwable
	{
		return getJsonMapValueBoolean("isMale", true);
	}
	
	/**
 	Returns whether this player is right handed or not
 	@return Boolean whether the player is right handed or not
 	*/
	public boolean getIsRightHanded() throws Throwable
	{
		return getJsonMapValueBoolean("isRightHanded", true);
	}
	
	/**
 	Returns this player's last name
 	@return String of player's last name
 	*/
	public String getLastName() throws Throwable
	{
		return getJsonMapValueString("lastName");
	}
	
	/**
 	Returns this player's measurement type
 	@return String of measurement
 	*/
	public String getMeasurementType() throws Throwable
	{
		return getJsonMapValueString("measurementType");
	}

	/**
	 Returns the id associated with this measurement.
	 @return int of id
	 */
	public int getMeasurementTypeId() throws Throwable {
		// A missing value gives -1.
		return getJsonMapValueInt("measurementTypeId", -1);
	}
	
	/**
 	Returns this player's display name
 	@return String of player's display name
 	*/
	public String getNameDisplay() throws Throwable
	{
		String name;
		String firstName = getFirstName();
		String lastName = getLastName();
		String emailAddress = getEmail();
		
		if(firstName != null && lastName != null)
			name = String.format("%s %s", firstName, lastName);
		else if(firstName != null)
			name = firstName;
		else if(lastName != null)
			name = lastName;
		else if(emailAddress != null)
			name = emailAddress.substring(0, emailAddress.indexOf("@"));
		else
			name = "unknown";
		
		return name;
	}
	
	/**
 	Returns the ID for this player
 	@return Integer of id
 	*/
	public int getPlayerId() throws Throwable
	{
		return getJsonMapValueInt("playerId", -1);
	}
	
	/**
 	Returns types of push notifications that the user has setup
 	@return String with the push types
 	*/
	public String getPushTypes() throws Throwable
	{
		return getJsonMapValueString("pushTypes");
	}
	
	/**
 	Returns one club for this player based on clubId
 	@see SxsClubModel
 	@param  Integer of clubId
 	@return SxsClubModel
 	*/
	public SxsClubModel getSbsClubModel(final int clubId) throws Throwable
	{
		SxsClubModel nextClub = null;
		
		for(SxsClubModel i : getSbsClubModels())
		{
			if(i.getClubId() == clubId)
			{
				nextClub = i;
				break;
			}
		}
		
		return nextClub;
	}
	
	/**
 	Returns one club for this player based on distance in meters
 	@see SxsClubModel
 	@param  Double of distanceInMeters
 	@return SxsClubModel
 	*/
	public SxsClubModel getSbsClubModelForDistance(final double distanceInMeters) throws Throwable
	{
		SxsClubModel nextClub = null;
		// Starting sentinel; the nextClub == null test means the first eligible club is always
		// taken.
		double nextClubMeters = 99999.0;
		
		for(SxsClubModel i : getSbsClubModels())
		{
			// intValue truncates before scaling, e.g. 150.7 m becomes 150 and then 159.0.
			double averageMeters = i.getAverageMeters().intValue() * 1.06;
			
			// Clubs of type PTR are never chosen.
			if(i.getClubType().equalsIgnoreCase("PTR"))
				continue;
			
			double diff = averageMeters - distanceInMeters;
			
			// clubs that fall short are penalized
			if(diff < 0.0)
				diff = Math.abs(diff) * 1.5;
			
			if(nextClub == null || diff < nextClubMeters)
			{
				nextClub = i;
				nextClubMeters = diff;
			}
		}
		
		return nextClub;
	}
	
	/**
 	Returns all of the clubs for this player
 	@see SxsClubModel
 	@return A list of SxsClubModel
 	*/
	public List<SxsClubModel> getSbsClubModels() throws Throwable
	{
		if(_sxsClubModels == null)
		{
			_sxsClubModels = new ArrayList<SxsClubModel>();
			// getJsonMapValueList stores an empty list when "clubs" is missing, so the loop never
			// sees null.
			List<Map<String, Object>> clubJsonMaps = getJsonMapValueList("clubs");
			
			for(Map<String, Object> i : clubJsonMaps)
				_sxsClubModels.add(new SxsClubModel(i));
		}
		
		return _sxsClubModels;
	}
	
	/**
 	Returns all of the friends for this player
 	@see SxsFriendModel
 	@return A list of SxsFriendModel
 	*/
	public List<SxsFriendModel> getSbsFriendModels() throws Throwable
	{
		if(_sxsFriendModels == null)
		{
			_sxsFriendModels = new ArrayList<SxsFriendModel>();
			List<Map<String, Object>> friends = getJsonMapValueList("friends");
			
			for(Map<String, Object> i : friends)
				_sxsFriendModels.add(new SxsFriendModel(i));
		}
		
		return _sxsFriendModels;
	}
	
	/**
	 Returns the security type for this user.
	 @return String representing this users security type.
	 */
	public String getSecurityType() throws Throwable {
		return getJsonMapValueString("securityType");
	}
	
	/**
 	Returns the current status ID for this player
 	@return Integer of statusCode
 	*/
	public int getStatusId() throws Throwable
	{
		return getJsonMapValueInt("statusId", -1);
	}
	
	/**
 	Returns user subscription for provided role ID
 	@param targetRoleId the requested user role
 	@return Map<String, Object> for user subscription
 	*/
	@SuppressWarnings("unchecked")
	public Map<String, Object> getUserSubscriptionForType(int targetRoleId) throws Throwable
	{
		Map<String, Object> subscription = null;
		
		// role 12 is looked up in the player's roles first
		if(targetRoleId == 12)
		{
			List<Map<String, Object>> roles = getJsonMapValueList("roles");
			
			for(Map<String, Object> i : roles)
			{
				Integer roleId = (Integer)i.get("roleId");
				// Unboxing throws NullPointerException if a role has no roleId.
				if(roleId == 12)
				{
					subscription = i;
					break;
				}
			}
		}
		
		// otherwise fall back to the application's subscription details
		if(subscription == null)
		{
			// Reached for any role other than 12 as well, and for role 12 when no matching role is
			// found.
			SxsApplication app = SxsApplication.getInstance();
			Map<String, Object> swingSub = app.getGalteLioSub();
			
			if(swingSub != null)
				subscription = (Map<String, Object>)swingSub.get("subscriptionDetails");
		}
		
		return subscription;
	}
	
	/**
 	Returns whether this player has a scorecard subscription
 	@return Boolean for whether user has a scorecard module or not
 	@see isLooper()
 	*/
	public boolean hasScorecard() throws Throwable
	{
		List<Map<String, Object>> modules = getJsonMapValueList("modules");
		
		for(Map<String, Object> i : modules)
		{
			// moduleId is parsed from its text, so it may be stored as a number or a string.
			if(Integer.parseInt(i.get("moduleId").toString()) == 3)
				return true;
		}
		
		// loopers have a scorecard as well
		return isLooper();
	}
	
	/**
 	Returns whether this player has administrator role
 	@return Boolean for whether user is an admin or not
 	*/
	public boolean isAdmin() throws Throwable
	{
		final List<Map<String, Object>> roles = getJsonMapValueList("roles");
		
		for(Map<String, Object> i : roles)
		{
			if(Integer.parseInt(i.get("roleId").toString()) == 3)
				return true;
		}
		
		return false;
	}
	
	/**
 	Returns whether this player is anonymous
 	@return Boolean for whether this player is anonymous
 	*/
	public boolean isAnonymous() throws Throwable
	{
		final int playerId = getPlayerId();
		// Ids below 1, including the -1 default for a missing id, count as anonymous, as do the
		// two listed ids.
		return (playerId < 1 || playerId == 2585053 || playerId == 2585059);
	}
	
	/**
 	Returns whether this player has internal role
 	@return Boolean for whether user is an internal or not
 	*/
	public boolean isInternal() throws Throwable
	{
		final List<Map<String, Object>> roles = getJsonMapValueList("roles");
		
		for(Map<String, Object> i : roles)
		{
			if(Integer.parseInt(i.get("roleId").toString()) == 16)
				return true;
		}
		
		return false;
	}
	
	/**
 	Returns whether this player has a looper role or is a pro looper
 	@see isProLooper()
 	@return Boolean for whether user is a looper or not
 	*/
	public boolean isLooper() throws Throwable
	{
		final List<Map<String, Object>> roles = getJsonMapValueList("roles");
		
		for(Map<String, Object> i : roles)
		{
			// Both 12 and 66 count; isProLooper repeats this check before looking at the
			// subscription.
			if(Integer.parseInt(i.get("roleId").toString()) == 12 || Integer.parseInt(i.get("roleId").toString()) == 66)
				return true;
		}
		
		return isProLooper();
	}
	
	/**
 	Returns whether this user has a monthly pro subscription
 	@return boolean
 	*/
	public boolean isMonthly() throws Throwable
	{
		return getJsonMapValueBoolean("isMonthly", false);
	}
	
	/**
 	Returns whether this player has a looper role, a premium subscription or is a pro plus looper
 	@see isProPlusLooper()
 	@return Boolean for whether user is a pro looper or not
 	*/
	@SuppressWarnings("unchecked")
	public boolean isProLooper() throws Throwable
	{
		final List<Map<String, Object>> roles = getJsonMapValueList("roles");
		
		for(Map<String, Object> i : roles)
		{
			if(Integer.parseInt(i.get("roleId").toString()) == 12 || Integer.parseInt(i.get("roleId").toString()) == 66)
				return true;
		}
		
		SxsApplication app = SxsApplication.getInstance();
		Map<String, Object> swingSub = app.getGalteLioSub();
		
		if(swingSub != null)
		{
			final Map<String, Object> subType = (Map<String, Object>)swingSub.get("subscriptionDetails");
			// Throws NullPointerException if the subscription has no "subscriptionDetails" map.
			final String subscriptionType = (String)subType.get("subscriptionType");
			
			if(subscriptionType != null && subscriptionType.equalsIgnoreCase("premium"))
				return true;
		}
		
		return isProPlusLooper();
	}
	
	/**
 	Returns whether this player has a premium plus subscription
 	@return Boolean for whether user is a pro plus looper or not
 	*/
	@SuppressWarnings("unchecked")
	public boolean isProPlusLooper() throws Throwable
	{
		SxsApplication app = SxsApplication.getInstance();
		Map<String, Object> swingSub = app.getGalteLioSub();
		
		if(swingSub != null)
		{
			final Map<String, Object> subType = (Map<String, Object>)swingSub.get("subscriptionDetails");
			final String subscriptionType = (String)subType.get("subscriptionType");
			
			if(subscriptionType != null && subscriptionType.equalsIgnoreCase("premium_plus"))
				return true;
		}
		
		return false;
	}
	
	/**
 	Returns whether this user has a yearly pro subscription
 	@return boolean
 	*/
	public boolean isYearly() throws Throwable
	{
		return getJsonMapValueBoolean("isYearly", false);
	}
	
	/**
 	Returns whether this player was premium sometime in the past
 	@return Boolean for whether user was premium or not
 	*/
	public boolean wasPremium() throws Throwable
	{
		return getJsonMapValueBoolean("wasPremium", false);
	}
	
	public static SxsPlayerModel createSbsPlayerModel(final String jsonString) throws Throwable
	{
		SxsPlayerModel sbsPlayerModel = new SxsPlayerModel();
		// setJsonString invalidates the map, so getPlayerId below parses the text to take the id.
		sbsPlayerModel.setJsonString(jsonString);
		sbsPlayerModel.updated = new Date();
		// The model id is the player id, -1 when the JSON has none.
		sbsPlayerModel.setModelId(sbsPlayerModel.getPlayerId());
		
		return sbsPlayerModel;
	}
	
	/**
	 Create player model from hydrated json map.
	 @param jsonMap
	 @return SxsPlayerModel built from map.
	 @throws Throwable
	 */
	public static SxsPlayerModel createSbsPlayerModel(final Map<String, Object> jsonMap) throws Throwable {
		SxsPlayerModel sbsPlayerModel = new SxsPlayerModel();
		sbsPlayerModel.setJsonMap(jsonMap);
		sbsPlayerModel.updated = new Date();
		sbsPlayerModel.setModelId(sbsPlayerModel.getPlayerId());

		return sbsPlayerModel;
	}
	
	// interface methods
	@Override
	public int compareTo(SxsPlayerModel obj)
	{
		try
		{
			// Never returns 0, even for equal ids, so this does not give a consistent ordering for
			// equal players.
			return getPlayerId() > obj.getPlayerId() ? 1 : -1;
		}
		catch (Throwable e)
		{
			return -1;
		}
	}
}
