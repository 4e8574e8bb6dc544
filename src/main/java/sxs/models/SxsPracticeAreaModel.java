package sxs.models;

import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The practice area model
 */
@DatabaseTable(tableName = "course")
public class SxsPracticeAreaModel extends SxsModel
{
	/**
 	Returns this practice area's ID
 	@return Integer of the practice area ID
 	*/
	public int getPracticeAreaId() throws Throwable
	{
		return getJsonMapValueInt("practiceAreaId", -1);
	}
	
	/**
 	Returns the practice area specific point
 	@see SxsPracticeAreaPointModel
 	@return a practice area point model
 	*/
	public SxsPracticeAreaPointModel getSbsPracticeAreaPointModel(int pointTypeId) throws Throwable
	{
		SxsPracticeAreaPointModel courseListModel = null;
		
		List<Map<String, Object>> points = getJsonMapValueList("points");
		
		for(Map<String, Object> point : points)
		{
			// Unboxing throws if a point lacks practiceAreaPointTypeId; an id stored as a
			// non-Integer throws ClassCastException.
			if(((Integer)point.get("practiceAreaPointTypeId")) == pointTypeId)
			{
				courseListModel = new SxsPracticeAreaPointModel(point);
				break;
			}
		}
		
		return courseListModel;
	}
	
	/**
 	Returns the list of practice area points for this practice area
 	@see SxsPracticeAreaPointModel
 	@return List of practice area point model
 	*/
	public List<SxsPracticeAreaPointModel> getSbsPracticeAreaPointModels() throws Throwable
	{
		List<Map<String, Object>> tempPoints = getJsonMapValueList("points");
		// A new list of wrappers on each call; the wrappers share the point maps held in the
		// model.
		List<SxsPracticeAreaPointModel> points = new ArrayList<SxsPracticeAreaPointModel>();
		
		for(Map<String, Object> i : tempPoints)
		{
			points.add(new SxsPracticeAreaPointModel(i));
		}
		
		return points;
	}
	
	/**
 	Sets this practice area's ID
 	@param Integer for practice area ID
 	*/
	public void setPracticeAreaId(int practiceAreaId) throws Throwable
	{
		setJsonMapValue("practiceAreaId", practiceAreaId);
		// Keeps the database id equal to the id inside the JSON.
		setModelId(practiceAreaId);
	}
	
	// static methods
	public static SxsPracticeAreaModel createSbsPracticeAreaModel(final String jsonString) throws Throwable
	{
		SxsPracticeAreaModel sbsPracticeAreaModel = new SxsPracticeAreaModel();
		sbsPracticeAreaModel.setJsonString(jsonString);
		sbsPracticeAreaModel.updated = new Date();
		// The id comes from the parsed text; a missing id gives -1.
		sbsPracticeAreaModel.setModelId(sbsPracticeAreaModel.getPracticeAreaId());
		
		return sbsPracticeAreaModel;
	}
}
