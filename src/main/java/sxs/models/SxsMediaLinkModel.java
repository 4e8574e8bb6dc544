/*
 * Holds the link from a media item to a round, course and hole as a plain map. The map starts
 * empty and can be replaced wholesale, and the setters write keys directly without any locking.
 */
package sxs.models;

import java.util.HashMap;
import java.util.Map;

public class SxsMediaLinkModel
{
	public static SxsMediaLinkModel createSbsMediaLinkModel(Map<String, Object> linkJsonMap)
	{
		SxsMediaLinkModel sbsMediaLinkModel = new SxsMediaLinkModel();
		if (linkJsonMap != null)
			sbsMediaLinkModel.setJsonMap(linkJsonMap);
		return sbsMediaLinkModel;
	}
	
	public void setCourseHoleId(int value)
	{
		_jsonMap.put("courseHoleId", value);
	}
	public void setCourseId(int value)
	{
		_jsonMap.put("courseId", value);
	}
	public int getRoundId()
	{
		// Requires roundId to be stored as an Integer; a missing key fails on unboxing with
		// NullPointerException.
		return (int)_jsonMap.get("roundId");
	}
	public void setRoundId(int value)
	{
		_jsonMap.put("roundId", value);
	}
	
	public SxsMediaLinkModel()
	{
	}
		
	private Map<String, Object> _jsonMap = new HashMap<String, Object>();
	public Map<String, Object> getJsonMap()
	{
		return _jsonMap;
	}
	public void setJsonMap(Map<String, Object> jsonMap)
	{
		_jsonMap = jsonMap;
	}
}
