/*
 * Pairs a media URL type with a URL in a plain map. A model either wraps an existing map by
 * reference or builds a new one from the two strings. SxsMediaModel keeps these maps in its urls
 * list and matches them on mediaUrlType.
 */
package sxs.models;

import java.util.HashMap;
import java.util.Map;

public class SxsMediaUrlModel
{
	public static SxsMediaUrlModel createSbsMediaUrlModel(Map<String, Object> sxsMediaUrlJsonMap)
	{
		SxsMediaUrlModel sbsMediaUrlModel = new SxsMediaUrlModel();
		// A null map leaves the fresh empty HashMap in place, so both getters then return null.
		if (sxsMediaUrlJsonMap != null)
			sbsMediaUrlModel.setJsonMap(sxsMediaUrlJsonMap);
		return sbsMediaUrlModel;
	}
	public static SxsMediaUrlModel createSbsMediaUrlModel(String mediaUrlType, String url)
	{
		SxsMediaUrlModel sbsMediaUrlModel = new SxsMediaUrlModel();
		sbsMediaUrlModel.setMediaUrlType(mediaUrlType);
		sbsMediaUrlModel.setUrl(url);
		return sbsMediaUrlModel;
	}
	
	public String getMediaUrlType()
	{
		return (String)_jsonMap.get("mediaUrlType");
	}
	public String getUrl()
	{
		return (String)_jsonMap.get("url");
	}
	
	public void setMediaUrlType(String value)
	{
		_jsonMap.put("mediaUrlType", value);
	}
	public void setUrl(String value)
	{
		_jsonMap.put("url", value);
	}
	
	public SxsMediaUrlModel()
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
