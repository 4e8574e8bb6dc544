/*
 * Wraps a handicap-entry map, kept by reference, with typed getters that fall back to defaults
 * such as -1 for ids and 0 for scores when a key is absent. Reads and writes of single keys are
 * serialized on _mapLock, but getJsonMap and getJsonString touch the map without it. The number
 * helpers parse toString() of anything not already of the target class, so any boxed number can be
 * converted; for example, Integer 72 stored as courseSlope is parsed as a Double.
 */
package sxs.models;

import java.util.Date;
import java.util.List;
import java.util.Map;

import sxs.models.helpers.Utility.SxsDateHelper;
import sxs.models.helpers.Utility.SxsJsonHelper;
import sxs.models.helpers.Utility.SxsParseHelper;

public class SxsHandicapEntryModel
{
	public int getAdjustedGrossScore() throws Throwable {return getJsonMapValueInt("adjustedGrossScore", 0);}
	public int getCourseId() throws Throwable {return getJsonMapValueInt("courseId", -1);}
	/**
	 * Unlike the other getters this one has no fallback: a missing courseName makes
	 * getJsonMapValue return null, and toString then throws NullPointerException.
	 */
	public String getCourseName() throws Throwable {return getJsonMapValue("courseName").toString();}
	public int getCourseSecondaryId() throws Throwable {return getJsonMapValueInt("courseSecondaryId", -1);}
	public double getCourseSlope() throws Throwable {return getJsonMapValueDouble("courseSlope", new Double(0));}
	public int getHandicapEntryId() throws Throwable {return getJsonMapValueInt("handicapEntryId", -1);}
	public int getHolesPlayed() throws Throwable {return getJsonMapValueInt("holesPlayed", 0);}
	public Date getInserted() throws Throwable {return getJsonMapValueDate("inserted");}
	public String getTeeColorType() throws Throwable 
	{
		// A missing tee colour yields an empty string rather than null.
		Object o = getJsonMapValue("teeColorType");
		if (o != null)
			return o.toString();
		return "";
	}
	public boolean isUsedInHandicap() throws Throwable {return getJsonMapValueBoolean("usedInHandicap", false);}
		
	public SxsHandicapEntryModel(Map<String, Object> jsonMap)
	{
		_jsonMap = jsonMap;
	}
		
	private Map<String, Object> _jsonMap;
	public Map<String, Object> getJsonMap()
	{
		return _jsonMap;
	}
	private Object _mapLock = new Object();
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
	public Boolean getJsonMapValueBoolean(String jsonKey, Boolean defaultValue) throws Throwable
	{
		Object o = getJsonMapValue(jsonKey);
		if (o == null)
			return defaultValue;
		// Values that are not Boolean are cast to String, so a stored number throws
		// ClassCastException instead of being parsed.
		if (o.getClass().equals(Boolean.class))
			return (Boolean)o;
		// Oh, well, it is just a string
		return SxsParseHelper.parseBoolean((String)o);
	}
	public Date getJsonMapValueDate(String jsonKey) throws Throwable
	{
		Object o = getJsonMapValue(jsonKey);
		if (o == null)
			return null;
		if (o.getClass().equals(Date.class))
			return (Date)o;
		if (o.getClass().equals(Long.class))
			return new Date((long)o);
		// Oh, well, it is just a string
		return SxsDateHelper.parseDate((String)o);
	}
	public Double getJsonMapValueDouble(String jsonKey, Double defaultValue) throws Throwable
	{
		Object o = getJsonMapValue(jsonKey);
		if (o == null)
			return defaultValue;
		if (o.getClass().equals(Double.class))
			return (Double)o;
		// Oh, well, it is just a string
		return SxsParseHelper.parseDouble(o.toString());
	}
	public Integer getJsonMapValueInt(String jsonKey, Integer defaultValue) throws Throwable
	{
		Object o = getJsonMapValue(jsonKey);
		if (o == null)
			return defaultValue;
		if (o.getClass().equals(Integer.class))
			return (Integer)o;
		// Oh, well, it is just a string
		return SxsParseHelper.parseInteger(o.toString());
	}
	/**
	 * The cast is unchecked, so a value of another type fails only when it or its elements are
	 * used; a missing key returns null.
	 */
	public List<Map<String, Object>> getJsonMapValueList(String jsonKey) throws Throwable
	{
		Object o = getJsonMapValue(jsonKey);
		return (List<Map<String, Object>>)o;
	}
	public String getJsonString() throws Throwable
	{
		return SxsJsonHelper.toString(_jsonMap);
	}
	public void setJsonMapValue(String jsonKey, Object value) throws Throwable
	{
		synchronized (_mapLock) {
			_jsonMap.put(jsonKey, value);
		}
	}
}
