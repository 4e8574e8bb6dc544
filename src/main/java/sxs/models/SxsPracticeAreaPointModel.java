package sxs.models;

import android.location.Location;

import java.util.Map;

/**
 * A point of a practice area
 * @see SxsPracticeAreaModel
 */
public class SxsPracticeAreaPointModel
{
	/**
	 * Built from lat/lng on first call and cached; later map changes do not move it.
	 */
	private Location _location = null;
	private Map<String, Object> _jsonMap;
	
	// methods
	public SxsPracticeAreaPointModel(Map<String, Object> jsonMap)
	{
		_jsonMap = jsonMap;
	}
	
	/**
 	Returns the model for this practice area point
 	@return A map containing all of the properties for this practice area point
 	*/
	public Map<String, Object> getJsonMap()
	{
		return _jsonMap;
	}
	
	/**
 	Returns this practice area point's location based on latitude and longitude
 	@return A location
 	*/
	public Location getLocation()
	{
		if(_location == null)
		{
			// created lazily on first use
			_location = new Location("");
			// Both coordinates must be stored as Double; a missing value or an Integer throws
			// here.
			_location.setLatitude((Double)_jsonMap.get("lat"));
			_location.setLongitude((Double)_jsonMap.get("lng"));
		}
		
		return _location;
	}
	
	/**
 	Returns this practice area point's type so that we understand what it represents
 	@return Integer for the type of point for this practice area
 	*/
	public int practiceAreaPointTypeId()
	{
		// Throws if the key is missing or not an Integer.
		return (Integer)_jsonMap.get("practiceAreaPointTypeId");
	}
}
