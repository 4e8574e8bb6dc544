/*
 * Reads typed values from a JSON map that is passed in. Every lookup goes through getJsonMapValue
 * while holding statLock. A Double or Integer stored in the map is returned as is, and any other
 * value is parsed from its text. Missing keys give the caller's default or null. Unlike SxsModel,
 * nothing is inserted for a missing list, and there is no text form.
 */
package sxs.models;

import java.util.Date;
import java.util.List;
import java.util.Map;

import sxs.models.helpers.Utility.SxsDateHelper;
import sxs.models.helpers.Utility.SxsParseHelper;

public class SxsPlayerExtendedStatsModel
{
	/**
	 * Public so that callers can synchronize on the same monitor as the lookups.
	 */
	public Object statLock = new Object();
	private Map<String, Object> _jsonMap;

	// methods
	public SxsPlayerExtendedStatsModel(Map<String, Object> jsonMap)
	{
		// The caller's map is held as given, so later changes to it show through the getters.
		_jsonMap = jsonMap;
	}
	
	/**
 	Returns the average handicap
 	@return Double the handicap
 	*/
	public double getAverageHandicap() throws Throwable
	{
		// Gives 0.0 when averageHandicap is absent.
		return getJsonMapValueDouble("averageHandicap", 0.0);
	}
	
	public Map<String, Object> getJsonMap()
	{
		return _jsonMap;
	}
	
	public Object getJsonMapValue(String mapKey) throws Throwable
	{
		synchronized(statLock)
		{
			try
			{
				// A null map gives null for any key, through the caught NullPointerException.
				return getJsonMap().get(mapKey);
			}
			catch(NullPointerException ex)
			{
				return null;
			}
		}
	}
	
	protected Date getJsonMapValueDate(String mapKey) throws Throwable
	{
		Object obj = getJsonMapValue(mapKey);
		
		if(obj == null)
			return null;
		else if(obj.getClass().equals(Date.class))
			return (Date)obj;
		else if(obj.getClass().equals(Long.class))
			return new Date((Long)obj);
		else // instance of string
			return SxsDateHelper.parseDate((String)obj);
	}
	
	public Double getJsonMapValueDouble(String mapKey, Double defaultValue) throws Throwable
	{
		Object obj = getJsonMapValue(mapKey);
		
		// For example, an Integer 5 becomes the string "5", which is then parsed as a double.
		if(obj == null)
			return defaultValue;
		else if(obj.getClass().equals(Double.class))
			return (Double)obj;
		else // not double
			return SxsParseHelper.parseDouble(obj.toString());
	}
	
	public Integer getJsonMapValueInt(String mapKey, Integer defaultValue) throws Throwable
	{
		Object obj = getJsonMapValue(mapKey);
		
		if(obj == null)
			return defaultValue;
		else if(obj.getClass().equals(Integer.class))
			return (Integer)obj;
		else // not integer
			return SxsParseHelper.parseInteger(obj.toString());
	}
	
	@SuppressWarnings("unchecked")
	public List<Map<String, Object>> getJsonMapValueList(String mapKey) throws Throwable
	{
		Object _list = getJsonMapValue(mapKey);
		// Gives null when the key is absent; no empty list is created.
		return (List<Map<String, Object>>)_list;
	}
	
	/**
 	Returns the start date of the period that these stats represent
 	@return Date of the start date
 	*/
	public Date getStartDate() throws Throwable
	{
		return getJsonMapValueDate("startDate");
	}
}
