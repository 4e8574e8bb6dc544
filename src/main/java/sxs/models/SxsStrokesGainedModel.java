/*
 * Models one round's strokes-gained results as an SxsModel whose data sits in an inherited JSON
 * map. The isDirty column is set by the factories, by setCourseId and setStrokesGainedId, and by
 * hole updates. Round-level getters read fixed keys. Per-hole data is a list of maps under
 * "holes": reads turn it into SxsStrokesGainedHoleModel objects, and writes replace entries by
 * hole number, both under a hole lock. A round with no usable id gets a negative temporary id, and
 * rounds sort with the current player's round first.
 */
package sxs.models;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import sxs.activities.SxsApplication;
import sxs.models.helpers.Utility.SxsDateHelper;

public class SxsStrokesGainedModel extends SxsModel implements Comparable<SxsStrokesGainedModel>{
	
	/**
	 * Makes the walk over and rewrite of the holes list one at a time among this instance's hole
	 * methods.
	 */
	private Object _holeLock = new Object();

	/**
	 * Set true by both factories and by the setters for ids and holes; nothing shown here clears
	 * it.
	 */
	@DatabaseField(columnName = "isDirty", dataType = DataType.BOOLEAN)
	public boolean isDirty;

	/**
	 * Builds a round from JSON text. A missing id reads as -1, and both -1 and 0 are replaced by a
	 * temporary negative id.
	 */
	public static SxsStrokesGainedModel createSxsStrokesGainedModel(String jsonString) throws Throwable {
		SxsStrokesGainedModel model = new SxsStrokesGainedModel();
		model.setJsonString(jsonString);
		model.updated = new Date();
        model.isDirty = true;
		int sbsStrokesGainedId = model.getStrokesGainedId();
		if(sbsStrokesGainedId == 0 || sbsStrokesGainedId == -1)
			model.setStrokesGainedId( -SxsDateHelper.getMillisecondsTilMidnight()); //strokesGainedId is set to negative as a temporary id
		// This runs after setStrokesGainedId, which also sets the model id, so the model id ends
		// up as the player id.
		model.setModelId(model.getPlayerId());
		return model;
	}

	/**
	 * Follows the same steps as the string factory, but over a map the caller supplies.
	 */
	public static SxsStrokesGainedModel createSxsStrokesGainedModel(Map<String, Object> jsonMap) throws Throwable {
		SxsStrokesGainedModel model = new SxsStrokesGainedModel();
		model.setJsonMap(jsonMap);
		model.updated = new Date();
        model.isDirty = true;
		int sbsStrokesGainedId = model.getStrokesGainedId();
		if(sbsStrokesGainedId == 0 || sbsStrokesGainedId == -1)
			model.setStrokesGainedId( -SxsDateHelper.getMillisecondsTilMidnight()); //strokesGainedId is set to negative as a temporary id
		model.setModelId(model.getPlayerId());
		return model;
	}

	public List<Map<String, Object>> getApproachComparison() throws Throwable {
		return getJsonMapValueList("approachComparison");
	}

	public Map<String, Object> getChipPichComparison() throws Throwable {
		return getJsonMapValueMap("chipPichComparison");
	}

	public String getCourse() throws Throwable {
		return getJsonMapValueString("course");
	}

	public int getCourseId() throws Throwable {
		return getJsonMapValueInt("courseId", -1);
	}

	public int getCourseSecondaryId() throws Throwable {
		return getJsonMapValueInt("courseSecondaryId", -1);
	}

	public Map<String, Object> getFairwaysMissedComparison() throws Throwable {
		return getJsonMapValueMap("fairwaysMissedComparison");
	}

	/**
	 * Gross score and the handicap fields default to 0 when absent, while the ids default to -1.
	 */
	public int getGrossScore() throws Throwable {
		return getJsonMapValueInt("grossScore", 0);
	}

	public int getHdcpApproach() throws Throwable {
		return getJsonMapValueInt("hdcpApproach", 0);
	}

	public int getHdcpCP() throws Throwable {
		return getJsonMapValueInt("hdcpCP", 0);
	}

	public int getHdcpDriving() throws Throwable {
		return getJsonMapValueInt("hdcpDriving", 0);
	}

	public int getHdcpPutting() throws Throwable {
		return getJsonMapValueInt("hdcpPutting", 0);
	}

	public int getHdcpSand() throws Throwable {
		return getJsonMapValueInt("hdcpSand", 0);
	}

	public List<Map<String, Object>> getImprovement() throws Throwable {
		return getJsonMapValueList("improvement");
	}

	public int getImprovementFacet() throws Throwable {
		return getJsonMapValueInt("improvementFacet", -1);
	}

	public String getImprovementPriority() throws Throwable {
		return getJsonMapValueString("improvementPriority");
	}

	public Date getInserted() throws Throwable {
		return getJsonMapValueDate("inserted");
	}

	public Map<String, Object> getInstruction() throws Throwable {
		return getJsonMapValueMap("instruction");
	}

	public List<Map<String, Object>> getOnePuttsComparison() throws Throwable {
		return getJsonMapValueList("onePuttsComparison");
	}

	public int getPlayerId() throws Throwable {
		return getJsonMapValueInt("playerId", -1);
	}

	public int getRoundId() throws Throwable {
		return getJsonMapValueInt("roundId", -1);
	}

	public Map<String, Object> getSandComparison() throws Throwable {
		return getJsonMapValueMap("sandComparison");
	}

	/**
	 * Strokes-gained values are read as doubles and default to 0.0 when absent.
	 */
	public double getStrokesGainedApproach() throws Throwable {
		return getJsonMapValueDouble("strokesGainedApproach", 0.0);
	}

	public double getStrokesGainedChip() throws Throwable {
		return getJsonMapValueDouble("strokesGainedChip", 0.0);
	}

	public double getStrokesGainedDriving() throws Throwable {
		return getJsonMapValueDouble("strokesGainedDriving", 0.0);
	}

	public int getStrokesGainedId() throws Throwable {
		return getJsonMapValueInt("strokesGainedId", -1);
	}

	public double getStrokesGainedPutting() throws Throwable {
		return getJsonMapValueDouble("strokesGainedPutting", 0.0);
	}

	public double getStrokesGainedSand() throws Throwable {
		return getJsonMapValueDouble("strokesGainedSand", 0.0);
	}

	/**
	 * Returns the first hole whose holeNum equals the argument, or null if none does. The returned
	 * model wraps the stored map itself, so its setters change this round's data.
	 */
	public SxsStrokesGainedHoleModel getSxsStrokesGainedHoleModelByHoleNum(int holeNum) throws Throwable {
		List<Map<String, Object>> holeModels = getJsonMapValueList("holes");
		synchronized (_holeLock) {
			for (Map<String, Object> stgaHoleModelMap : holeModels) {
				// Casting to Integer and comparing with an int unboxes, so the values are
				// compared: stored 12 matches 12.
				if((Integer)stgaHoleModelMap.get("holeNum") == holeNum){
					return SxsStrokesGainedHoleModel.createSxsStrokesGainedHoleModel(stgaHoleModelMap);
				}
			}
		}

		return null;
	}

	/**
	 * Builds one model per stored hole map, in list order; each model shares its map with this
	 * round.
	 */
	public List<SxsStrokesGainedHoleModel> getSxsStrokesGainedHoleModels() throws Throwable {
		List<Map<String, Object>> holeModels = getJsonMapValueList("holes");
		List<SxsStrokesGainedHoleModel> strokesGainedHolemodels = new ArrayList<>();
		synchronized (_holeLock) {
			for (Map<String, Object> stgaHoleModelMap : holeModels) {
				strokesGainedHolemodels.add(SxsStrokesGainedHoleModel.createSxsStrokesGainedHoleModel(stgaHoleModelMap));
			}
		}
		return strokesGainedHolemodels;
	}

	public String getTees() throws Throwable {
		return getJsonMapValueString("tees");
	}

	public int getTempStrokesGainedId() throws Throwable {
		return getJsonMapValueInt("tempStrokesGainedId", -1);
	}

	public List<Map<String, Object>> getThreePuttsComparison() throws Throwable {
		return getJsonMapValueList("threePuttsComparison");
	}

	public void setCourseId(int value) throws Throwable {
		setJsonMapValue("courseId", value);
        isDirty = true;
	}

	/**
	 * Keeps the model id in step with the strokes-gained id.
	 */
	public void setStrokesGainedId(int value) throws Throwable {
		setJsonMapValue("strokesGainedId", value);
		setModelId(value);
        isDirty = true;
	}

	/**
	 * Replaces every hole with the same holeNum. For example, holes [1, 2, 2] with a new hole 2
	 * become [1] and then [1, 2] once the new map is appended.
	 */
	public void setSxsStrokesGainedHoleModel(SxsStrokesGainedHoleModel sbsStrokesGainedHoleModel) throws Throwable {
		List<Map<String, Object>> holeModels = getJsonMapValueList("holes");
		synchronized (_holeLock){
			// Walking backwards lets remove(i) run without shifting entries that have not yet been
			// checked.
			for(int i = holeModels.size() - 1; i >= 0; i--){
				if((Integer)holeModels.get(i).get("holeNum") == sbsStrokesGainedHoleModel.getHoleNum()){
					holeModels.remove(i);
                }
			}

			int sbsStrokesGainedHoleId = sbsStrokesGainedHoleModel.getStrokesGainedHoleId();
			if(sbsStrokesGainedHoleId == 0 || sbsStrokesGainedHoleId == -1)
				sbsStrokesGainedHoleModel.setStrokesGainedHoleId( -SxsDateHelper.getMillisecondsTilMidnight()); //sbsStrokesGainedHoleId is set to negative as a temporary id
			// Appends the hole model's own map, so later changes made through that hole model also
			// show up in this list.
			holeModels.add(sbsStrokesGainedHoleModel.getJsonMap());
			setJsonMapValue("holes", holeModels);
		}
        isDirty = true;
	}

	/**
	 * Unlike the other setters here, this one does not mark the round dirty.
	 */
	public void setTempStrokesGainedId(int value) throws Throwable {
		setJsonMapValue("tempStrokesGainedId", value);
	}

	/**
	 * Ranks the current player's round first, then the higher player id after the lower. Rounds
	 * with the same player id compare equal. Any exception falls through to -1.
	 */
	@Override
	public int compareTo(SxsStrokesGainedModel other) {
		try {
			// With current player 7: 7 vs 3 gives -1, 3 vs 7 gives 1, 5 vs 3 gives 1, and 3 vs 5
			// falls through to -1.
			if(getPlayerId() == other.getPlayerId())
				return 0;

			if(getPlayerId() == SxsApplication.getInstance().getPlayerIdFromPrefs())
				return -1;

			if(other.getPlayerId() == SxsApplication.getInstance().getPlayerIdFromPrefs())
				return 1;

			if(getPlayerId() > other.getPlayerId())
				return 1;
		} catch (Throwable e) {
		}
		return -1;
	}
}
