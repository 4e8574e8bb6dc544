/*
 * Keeps a database record's JSON in two forms, the text in the jsonString column and a parsed map,
 * and rebuilds each form lazily from the other. Two flags record which form is current. Map writes
 * mark the text stale, so getJsonString serializes it again. setJsonString marks the map stale, so
 * the next map access parses the text again. The typed getters all read through getJsonMapValue
 * and convert numbers, booleans and dates. The list and map getters insert an empty container when
 * their key is missing, so later changes land in the model.
 */
package sxs.models;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sxs.models.helpers.Utility.SxsDateHelper;
import sxs.models.helpers.Utility.SxsJsonHelper;
import sxs.models.helpers.Utility.SxsParseHelper;

public class SxsModel
{
	/**
	 * Parsed form of the JSON, guarded by _mapLock; null until first accessed or set.
	 */
	private Map<String, Object> _jsonMap;
	
	// persistent properties
	@DatabaseField(columnName = "modelId", index = true, id = true, dataType = DataType.INTEGER)
	private int modelId;
	
	/**
	 * With useGetSet, ORMLite goes through getJsonString and setJsonString, so saving serializes a
	 * stale map first and loading marks the map stale.
	 */
	@DatabaseField(columnName = "jsonString", dataType = DataType.STRING, useGetSet = true)
	private String jsonString;
	
	@DatabaseField(columnName = "updated", dataType = DataType.DATE)
	public Date updated;
	
	// non-persistent properties
	private Object _mapLock = new Object();
	/**
	 * False once the map has changed since jsonString was last produced.
	 */
	private boolean _textModelIsValid = true;
	/**
	 * False after setJsonString, meaning the map no longer reflects the text and must be parsed
	 * again.
	 */
	private boolean _objectModelIsValid = true;
	
	// methods
	private Map<String, Object> generateObjectModel() throws Throwable
	{
		Map<String, Object> jsonMap;
		
		// Null or empty text gives a new empty HashMap without calling the parser.
		if(jsonString != null && !jsonString.equalsIgnoreCase(""))
			jsonMap = SxsJsonHelper.toMap(jsonString);
		else
			jsonMap = new HashMap<String, Object>();
		
		return jsonMap;
	}
	
	private String generateTextModel() throws Throwable
	{
		String textModel;
		
		// A map that was never built serializes to null text.
		if(_jsonMap == null)
			textModel = null;
		else
		{
			synchronized (_mapLock)
			{
				textModel = SxsJsonHelper.toString(_jsonMap);
			}
		}
		
		return textModel;
	}
	
	public Map<String, Object> getJsonMap() throws Throwable
	{
		// Parses again only when no map exists yet or when the text was replaced after the map was
		// built.
		if(_jsonMap == null || !_objectModelIsValid)
		{
			synchronized (_mapLock)
			{
				_jsonMap = generateObjectModel();
			}
			
			_objectModelIsValid = true;
		}
		
		return _jsonMap;
	}
	
	public Object getJsonMapValue(String mapKey) throws Throwable
	{
		synchronized(_mapLock)
		{
			try
			{
				// If getJsonMap yields null, the resulting NullPointerException becomes a null
				// result, the same as a missing key.
				return getJsonMap().get(mapKey);
			}
			catch(NullPointerException ex)
			{
				return null;
			}
		}
	}
	
	protected Boolean getJsonMapValueBoolean(String mapKey, Boolean defaultValue) throws Throwable
	{
		Object obj = getJsonMapValue(mapKey);
		
		// Missing gives the default; a Boolean is returned as is; an Integer is true only when it
		// equals 1, so 2 gives false; anything else is parsed from its text.
		if(obj == null)
			return defaultValue;
		else if(obj.getClass().equals(Boolean.class))
			return (Boolean)obj;
		else if(obj.getClass().equals(Integer.class))
			return ((Integer)obj == 1);
		else
			return SxsParseHelper.parseBoolean(obj.toString());
	}
	
	protected Date getJsonMapValueDate(String mapKey) throws Throwable
	{
		Object obj = getJsonMapValue(mapKey);
		
		// A Long is taken as epoch milliseconds; any other non-Date value is cast to String and
		// parsed.
		if(obj == null)
			return null;
		else if(obj.getClass().equals(Date.class))
			return (Date)obj;
		else if(obj.getClass().equals(Long.class))
			return new Date((Long)obj);
		else // instance of string
			return SxsDateHelper.parseDate((String)obj);
	}
	
	protected Double getJsonMapValueDouble(String mapKey, Double defaultValue) throws Throwable
	{
		Object obj = getJsonMapValue(mapKey);
		
		if(obj == null)
			return defaultValue;
		else
			return getNumericDouble(obj);
	}
	
	protected Integer getJsonMapValueInt(String mapKey, Integer defaultValue) throws Throwable
	{
		Object obj = getJsonMapValue(mapKey);
		
		if(obj == null)
			return defaultValue;
		else
			return getNumericInteger(obj);
	}
	
	@SuppressWarnings("unchecked")
	protected List<Map<String, Object>> getJsonMapValueList(String mapKey) throws Throwable
	{
		Object _list = getJsonMapValue(mapKey);
		
		// For a missing key, the new empty list is put into the map so that items the caller adds
		// are part of the model.
		if(_list == null)
		{
			// store an empty list under the key so later changes end up in the model
			_list = new ArrayList<Map<String, Object>>();
			
			if(_jsonMap != null)
			{
				synchronized(_mapLock)
				{
					_jsonMap.put(mapKey, _list);
				}
			}
			
			// Marks the text stale so the next getJsonString includes the inserted list.
			_textModelIsValid = false;
		}
		
		return (List<Map<String, Object>>)_list;
	}
	
	protected Long getJsonMapValueLong(String mapKey, Long defaultValue) throws Throwable
	{
		Object obj = getJsonMapValue(mapKey);
		
		if(obj == null)
			return defaultValue;
		else if(obj.getClass().equals(Long.class))
			return (Long)obj;
		else // not long
			return SxsParseHelper.parseLong(obj.toString());
	}
	
	@SuppressWarnings("unchecked")
	protected Map<String, Object> getJsonMapValueMap(String mapKey) throws Throwable
	{
		Object _map = getJsonMapValue(mapKey);
		
		if(_map == null)
		{
			// store an empty map under the key so later changes end up in the model
			_map = new HashMap<String, Object>();
			
			if(_jsonMap != null)
			{
				synchronized(_mapLock)
				{
					_jsonMap.put(mapKey, _map);
				}
			}
			
			_textModelIsValid = false;
		}
		
		return (Map<String, Object>)_map;
	}
	
	protected String getJsonMapValueString(String mapKey) throws Throwable
	{
		Object obj = getJsonMapValue(mapKey);
		return (String)(obj == null ? null : obj);
	}
	
	public String getJsonString() throws Throwable
	{
		// The map is serialized only when it has changed since the text was last produced;
		// otherwise the stored text is returned.
		if(!_textModelIsValid)
		{
			synchronized(_mapLock)
			{
				jsonString = generateTextModel();
			}
			
			_textModelIsValid = true;
		}
		
		return jsonString;
	}
	
	public int getModelId()
	{
		return modelId;
	}
	
	protected double getNumericDouble(Object model)
	{
		double value;
		
		// Null maps to -1; boxed Integer, Double, Long and Float are widened; any other value is
		// parsed from its text.
		if(model == null)
			value = -1;
		else if(model.getClass().equals(Integer.class))
			value = (double)(Integer)model;
		else if(model.getClass().equals(Double.class))
			value = (Double)model;
		else if(model.getClass().equals(Long.class))
			value = (double)(Long)model;
		else if(model.getClass().equals(Float.class))
			value = (double)(Float)model;
		else // string or something
			value = SxsParseHelper.parseDouble(model.toString());
		
		return value;
	}
	
	protected int getNumericInteger(Object model)
	{
		int value;
		
		// Double and Float truncate toward zero, so 2.9 gives 2 and -2.9 gives -2; a Long is
		// narrowed to its low 32 bits.
		if(model == null)
			value = -1;
		else if(model.getClass().equals(Integer.class))
			value = (Integer)model;
		else if(model.getClass().equals(Double.class))
			value = (int)(double)(Double)model;
		else if(model.getClass().equals(Long.class))
			value = (int)(long)(Long)model;
		else if(model.getClass().equals(Float.class))
			value = (int)(float)(Float)model;
		else // string or something
			value = SxsParseHelper.parseInteger(model.toString());
		
		return value;
	}
	
	// rebuilds the object model if needed, then merges the joined map into it
	public void joinJsonMap(Map<String, Object> joined, String enforceKeys, String leaveAloneKeys, String firstKeyEnforce) throws Throwable
	{
		// Builds the map from the current text first, so the merge keeps the keys that already
		// exist.
		if(_jsonMap == null || !_objectModelIsValid)
		{
			synchronized (_mapLock)
			{
				_jsonMap = generateObjectModel();
			}
			
			_objectModelIsValid = true;
		}
		
		synchronized (_mapLock)
		{
			// The map returned by putAllRecursive replaces the current one.
			_jsonMap = SxsParseHelper.putAllRecursive(_jsonMap, joined, enforceKeys, leaveAloneKeys, firstKeyEnforce);
		}
		
		_textModelIsValid = false;
	}
	
	public void setJsonMap(Map<String, Object> jsonMap) throws Throwable
	{
		synchronized(_mapLock)
		{
			_jsonMap = jsonMap;
		}
		
		// The given map becomes the current form and the text is marked stale; the map is held by
		// reference.
		_objectModelIsValid = true;
		_textModelIsValid = false;
	}
	
	public void setJsonMapValue(String mapKey, Object mapValue) throws Throwable
	{
		// Parses the text first if needed, so one put does not discard the other keys.
		if(_jsonMap == null || !_objectModelIsValid)
		{
			synchronized(_mapLock)
			{
				_jsonMap = generateObjectModel();
			}
			
			_objectModelIsValid = true;
		}
		
		synchronized(_mapLock)
		{
			_jsonMap.put(mapKey, mapValue);
		}
		
		_textModelIsValid = false;
	}
	
	public void setJsonString(String text) throws Throwable
	{
		synchronized(_mapLock)
		{
			jsonString = text;
		}
		
		// The new text is current, and the map is rebuilt from it on the next access.
		_textModelIsValid = true;
		_objectModelIsValid = false;
	}
	
	public void setModelId(int value)
	{
		modelId = value;
	}
}
