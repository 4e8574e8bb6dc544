/*
 * Reads typed values for a round's stats from a JSON map that is passed in. The lookups are
 * synchronized on the public statLock. The round id comes from the first entry of the rounds list.
 * Missing scalar keys give the caller's default or null.
 */
package sxs.models;

import java.util.Date;
import java.util.List;
import java.util.Map;

import sxs.models.helpers.Utility.SxsDateHelper;
import sxs.models.helpers.Utility.SxsParseHelper;

public class SxsRoundExtendedStatsModel
{
	/**
	 * Public so that callers can hold the same monitor as getJsonMapValue.
	 */
	public Object statLock = new Object();
	private Map<String, Object> _jsonMap;

	// methods
	public SxsRoundExtendedStatsModel(Map<String, Object> jsonMap)
	{
		// The caller's map is held as given, so later changes to it show through the getters.
		_jsonMap = jsonMap;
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
				// A null map gives null through the caught NullPointerException, the same as a
				// missing key.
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
		
		// A Double is returned as is; other values are parsed from their text, so an Integer 3
		// gives 3.0.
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
		
		// An Integer is returned as is; any other value is cast to String before parsing.
		if(obj == null)
			return defaultValue;
		else if(obj.getClass().equals(Integer.class))
			return (Integer)obj;
		else // instance of string
			return SxsParseHelper.parseInteger((String)obj);
	}
	
	@SuppressWarnings("unchecked")
	public List<Map<String, Object>> getJsonMapValueList(String mapKey) throws Throwable
	{
		Object _list = getJsonMapValue(mapKey);
		// Gives null when the key is absent; no empty list is created.
		return (List<Map<String, Object>>)_list;
	}
	
	/**
 	Returns the PlayerId for this round.
 	@return Integer PlayerID
 	*/
	public int getPlayerId() throws Throwable
	{
		// Gives -1 when playerId is absent.
		return getJsonMapValueInt("playerId", -1);
	}
	
	/**
 	Returns the RoundId associated with this round.
 	@return int of id
 	*/
	public int getRoundId() throws Throwable
	{
		// Requires a rounds list with at least one entry; only the roundId of the first entry is
		// read.
		List<Map<String, Object>> _roundList = getJsonMapValueList("rounds");
		return (Integer)_roundList.get(0).get("roundId");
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
