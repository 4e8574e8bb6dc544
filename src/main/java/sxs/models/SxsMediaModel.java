/*
 * Represents a media item in the ORMLite table media. Its fields are read and written through the
 * map accessors inherited from SxsModel, and an isDirty column sits alongside them. Three
 * factories build new items from JSON text, from an existing map or from explicit values. Each
 * factory stamps updated, marks the item dirty and sets the model id to -1, and gives the item a
 * temporary negative media id when it has none. Link and URL data live in the map under link and
 * urls. Their getters wrap that data lazily in cached objects, and the setters that replace it
 * clear the caches so the next read rebuilds them.
 */
package sxs.models;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import sxs.models.helpers.Utility.SxsDateHelper;

@DatabaseTable(tableName = "media")
public class SxsMediaModel extends SxsModel
{
	public String getAttributionTitle() throws Throwable {return getJsonMapValueString("attributionTitle");}

	public String getAttributionUrl() throws Throwable {return getJsonMapValueString("attributionUrl");}

	/**
	 * inserted is kept and returned as text here, not converted to a Date.
	 */
	public String getInserted() throws Throwable {return getJsonMapValueString("inserted");}
	/**
	 * Coordinates default to null, so an absent value stays distinguishable from zero.
	 */
	public Double getLat() throws Throwable {return getJsonMapValueDouble("lat", null);}
	public Double getLng() throws Throwable {return getJsonMapValueDouble("lng", null);}
	public int getMediaId() throws Throwable {return getJsonMapValueInt("mediaId", -1);}
	public String getMediaType() throws Throwable {return getJsonMapValueString("mediaType");}
	public int getPlayerId() throws Throwable {return getJsonMapValueInt("playerId", -1);}
	public String getSecurityType() throws Throwable {return getJsonMapValueString("securityType");}
	public String getStatus() throws Throwable {return getJsonMapValueString("status");}
	public String getSummary() throws Throwable {return getJsonMapValueString("summary");}
	public int getTempMediaId() throws Throwable {return getJsonMapValueInt("tempMediaId", -1);}
	
	/**
	 * Set to true by each factory, by setMediaId and by the URL setters; nothing in this class
	 * clears it.
	 */
	@DatabaseField(columnName = "isDirty", dataType = DataType.BOOLEAN)
	public boolean isDirty;
	
	public static SxsMediaModel createSbsMediaModel(String jsonString) throws Throwable
	{
		SxsMediaModel mediaModel = new SxsMediaModel();
		mediaModel.setJsonString(jsonString);
		mediaModel.updated = new Date();
		mediaModel.isDirty = true;
		
		// Assign a temporary negative mediaId when none is set
		int mediaId = mediaModel.getMediaId();
		// getMediaId passes -1 as its default, so both a missing mediaId and an explicit 0 or -1
		// get a temporary id; any other id is kept.
		if (mediaId == 0 || mediaId == -1)
			mediaModel.setMediaId(-SxsDateHelper.getMillisecondsTilMidnight());
		mediaModel.setModelId(-1);
		
		return mediaModel;
	}
	public static SxsMediaModel createSbsMediaModel(Map<String, Object> jsonMap) throws Throwable
	{
		SxsMediaModel mediaModel = new SxsMediaModel();
		mediaModel.setJsonMap(jsonMap);
		mediaModel.updated = new Date();
		mediaModel.isDirty = true;
		
		// Assign a temporary negative mediaId when none is set
		int mediaId = mediaModel.getMediaId();
		if (mediaId == 0 || mediaId == -1)
			mediaModel.setMediaId(-SxsDateHelper.getMillisecondsTilMidnight());
		mediaModel.setModelId(-1);
		
		return mediaModel;
	}
	/**
	 * Unlike the other factories, this one always assigns a temporary mediaId. It stores the
	 * round, course and hole ids in a new link map and the file path as a URL of type local path,
	 * and lat and lng are boxed to Double on their way into the map.
	 */
	public static SxsMediaModel createSbsMediaModel(String pathToFile,
			int playerId,
			int roundId,
			int courseId,
			int courseHoleId,
			String status,
			String attributionTitle,
			String attributionUrl,
			String securityType,
			String mediaType,
			String summary,
			double lat,
			double lng) throws Throwable
	{
		SxsMediaModel mediaModel = new SxsMediaModel();
		mediaModel.updated = new Date();
		mediaModel.isDirty = true;

		// Temporary negative mediaId
		mediaModel.setMediaId(-SxsDateHelper.getMillisecondsTilMidnight());
		mediaModel.setModelId(-1);
		
		mediaModel.setPlayerId(playerId);
		mediaModel.setStatus(status);
		mediaModel.setAttributionTitle(attributionTitle);
		mediaModel.setAttributionUrl(attributionUrl);
		mediaModel.setSecurityType(securityType);
		mediaModel.setMediaType(mediaType);
		mediaModel.setSummary(summary);
		mediaModel.setLat(lat);
		mediaModel.setLng(lng);
		mediaModel.setInserted(SxsDateHelper.getLocalDateString());

		// Passing null keeps the link model's own empty HashMap, which the three setters then
		// fill.
		SxsMediaLinkModel sxsMediaLinkModel = SxsMediaLinkModel.createSbsMediaLinkModel(null);
		sxsMediaLinkModel.setRoundId(roundId);
		sxsMediaLinkModel.setCourseId(courseId);
		sxsMediaLinkModel.setCourseHoleId(courseHoleId);
		mediaModel.setSbsMediaLinkModel(sxsMediaLinkModel);
		
		SxsMediaUrlModel sxsMediaUrlModel = SxsMediaUrlModel.createSbsMediaUrlModel("local path", pathToFile);
		mediaModel.setSbsMediaUrlModel(sxsMediaUrlModel);
		
		return mediaModel;
	}
	
	public void setAttributionTitle(String value) throws Throwable
	{
		setJsonMapValue("attributionTitle", value);
	}
	public void setAttributionUrl(String value) throws Throwable
	{
		setJsonMapValue("attributionUrl", value);
	}
	public void setInserted(String value) throws Throwable
	{
		setJsonMapValue("inserted", value);
	}
	public void setLat(Double value) throws Throwable
	{
		setJsonMapValue("lat", value);
	}
	public void setLng(Double value) throws Throwable
	{
		setJsonMapValue("lng", value);
	}
	public void setMediaId(int value) throws Throwable
	{
		setJsonMapValue("mediaId", value);
		isDirty = true;
	}
	public void setMediaType(String value) throws Throwable
	{
		setJsonMapValue("mediaType", value);
	}
	public void setPlayerId(int value) throws Throwable
	{
		setJsonMapValue("playerId", value);
	}
	public void setSecurityType(String value) throws Throwable
	{
		setJsonMapValue("securityType", value);
	}
	public void setStatus(String value) throws Throwable
	{
		setJsonMapValue("status", value);
	}
	public void setSummary(String value) throws Throwable
	{
		setJsonMapValue("summary", value);
	}
	public void setTempMediaId(int value) throws Throwable
	{
		setJsonMapValue("tempMediaId", value);
	}
	
	private SxsMediaLinkModel _sxsMediaLinkModel = null;
	public SxsMediaLinkModel getSbsMediaLinkModel() throws Throwable
	{
		// When getJsonMapValueMap yields null, the wrapper keeps its own empty map, which is not
		// written back into this item. Values set on it are therefore not stored here until the
		// wrapper is passed to setSbsMediaLinkModel.
		if (_sxsMediaLinkModel == null)
			_sxsMediaLinkModel = SxsMediaLinkModel.createSbsMediaLinkModel(getJsonMapValueMap("link"));
		return _sxsMediaLinkModel;
	}
	public void setSbsMediaLinkModel(SxsMediaLinkModel value) throws Throwable
	{
		// The map is stored by reference, so later changes made through value also show in this
		// item's map.
		setJsonMapValue("link", value.getJsonMap());
		
		// Reset the model so it can be rebuilt with the latest link values
		_sxsMediaLinkModel = null;
	}
	
	private List<SxsMediaUrlModel> _sxsMediaUrlModels = null;
	public SxsMediaUrlModel getSbsMediaUrlModel(String mediaUrlType) throws Throwable
	{
		// The cache is built before the null check, so it is populated even when the type is null.
		// Entries without a mediaUrlType never match, because equalsIgnoreCase(null) is false.
		List<SxsMediaUrlModel> sbsMediaUrlModels = getSbsMediaUrlModels();
		if (mediaUrlType == null)
			return null;
		for (SxsMediaUrlModel sbsMediaUrlModel : sbsMediaUrlModels)
			if (mediaUrlType.equalsIgnoreCase(sbsMediaUrlModel.getMediaUrlType()))
				return sbsMediaUrlModel;
		return null;
	}
	public List<SxsMediaUrlModel> getSbsMediaUrlModels() throws Throwable
	{
		// Each wrapper shares its element map with the urls list, so setters on a cached
		// SxsMediaUrlModel change this item's map directly. Writes to urls that bypass the setters
		// below leave this cache stale.
		if (_sxsMediaUrlModels == null) {
			_sxsMediaUrlModels = new ArrayList<SxsMediaUrlModel>();
			List<Map<String, Object>> sxsMediaUrlJsonList = getJsonMapValueList("urls");
			if (sxsMediaUrlJsonList != null)
				for (Map<String, Object> sxsMediaUrlJson : sxsMediaUrlJsonList)
					_sxsMediaUrlModels.add(SxsMediaUrlModel.createSbsMediaUrlModel(sxsMediaUrlJson));
		}
		return _sxsMediaUrlModels;
	}
	public void setSbsMediaUrlModel(SxsMediaUrlModel value) throws Throwable
	{
		// Walking the list backwards keeps the indices valid after each remove. Every existing
		// entry needs a mediaUrlType, since toString on a missing one throws NullPointerException.
		// For example, with urls holding the types full and local path, a new local path entry
		// removes index 1 and is then appended.
		List<Map<String, Object>> sxsMediaUrlJsonList = (List<Map<String, Object>>)(getJsonMapValueList("urls"));
		if (sxsMediaUrlJsonList == null)
			sxsMediaUrlJsonList = new ArrayList<Map<String, Object>>();

		// Remove all elements with the existing mediaUrlType, if any
		for (int i = sxsMediaUrlJsonList.size() - 1; i >= 0; i--)
			if (((Map<String, Object>)sxsMediaUrlJsonList.get(i)).get("mediaUrlType").toString().equalsIgnoreCase(value.getMediaUrlType()))
				sxsMediaUrlJsonList.remove(i);
		
		// Add the new item
		sxsMediaUrlJsonList.add(value.getJsonMap());
		setJsonMapValue("urls", sxsMediaUrlJsonList);
		
		isDirty = true;
		
		// Reset the model so it can be rebuilt with the latest values
		_sxsMediaUrlModels = null;
	}
	public void setSbsMediaUrlModels(List<SxsMediaUrlModel> values) throws Throwable
	{
		// A null list removes the urls value but neither marks the item dirty nor clears the URL
		// cache.
		if (values == null) {
			setJsonMapValue("urls", null);
			return;
		}
		
		List<Map<String, Object>> sxsMediaUrlJsonList = (List<Map<String, Object>>)getJsonMapValueList("urls");
		if (sxsMediaUrlJsonList == null)
			sxsMediaUrlJsonList = new ArrayList<Map<String, Object>>();
		// New entries are appended after the existing ones with no removal by type, so repeated
		// calls can leave several entries with the same mediaUrlType.
		for (SxsMediaUrlModel value : values)
			sxsMediaUrlJsonList.add(value.getJsonMap());
		setJsonMapValue("urls", sxsMediaUrlJsonList);
		
		isDirty = true;
		
		// Reset the model so it can be rebuilt with the latest values
		_sxsMediaUrlModels = null;
	}
}
