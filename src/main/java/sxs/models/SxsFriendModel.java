/*
 * Reads friend fields from a map supplied by the caller and held by reference, not copied. Each
 * typed getter goes through getJsonMapValue, which reads under a per-instance lock, then converts
 * the raw value: null becomes null or the given default, a value already of the target class
 * passes through, and anything else is cast to String and handed to a parse helper.
 */
package sxs.models;

import java.util.Date;
import java.util.Map;

import sxs.models.helpers.Utility.SxsDateHelper;
import sxs.models.helpers.Utility.SxsParseHelper;

public class SxsFriendModel
{
	public String getEmail() throws Throwable {return getJsonMapValueString("email");}
	public Date getInserted() throws Throwable {return getJsonMapValueDate("inserted");}
	public String getNickName() throws Throwable {return getJsonMapValueString("nickName");}
	public int getPlayerId() throws Throwable {return getJsonMapValueInt("playerId", -1);}
	
	public SxsFriendModel(Map<String, Object> jsonMap)
	{
		_jsonMap = jsonMap;
	}
		
	private Map<String, Object> _jsonMap;
	public Map<String, Object> getJsonMap()
	{
		return _jsonMap;
	}
	private Object _mapLock = new Object();
	/**
	 * A null map makes get throw NullPointerException, which is caught so the result is null, the
	 * same as for a missing key.
	 */
	public Object getJsonMapValue(String jsonKey) throws Throwable
	{
		synchronized (_mapLock) {
			try
			{
				return getJsonMap().get(jsonKey);
			}
			catch (NullPointerException e)
			{
				return null;
			}
		}
	}
	protected String getJsonMapValueString(String jsonKey) throws Throwable
	{
		Object o = getJsonMapValue(jsonKey);
		if (o == null)
			return null;
		return (String)o;
	}
	protected Date getJsonMapValueDate(String jsonKey) throws Throwable
	{
		Object o = getJsonMapValue(jsonKey);
		if (o == null)
			return null;
		// Matching is by exact class. A Long is read as epoch milliseconds, and any other non-null
		// type is cast to String, so a value that is not a String throws ClassCastException.
		if (o.getClass().equals(Date.class))
			return (Date)o;
		if (o.getClass().equals(Long.class))
			return new Date((long)o);
		// Oh, well, it is just a string
		return SxsDateHelper.parseDate((String)o);
	}
	protected Integer getJsonMapValueInt(String jsonKey, Integer defaultValue) throws Throwable
	{
		Object o = getJsonMapValue(jsonKey);
		if (o == null)
			return defaultValue;
		if (o.getClass().equals(Integer.class))
			return (Integer)o;
		// Oh, well, it is just a string
		return SxsParseHelper.parseInteger((String)o);
	}
	public void setJsonMapValue(String jsonKey, Object value) throws Throwable
	{
		synchronized (_mapLock) {
			_jsonMap.put(jsonKey, value);
		}
	}
}
