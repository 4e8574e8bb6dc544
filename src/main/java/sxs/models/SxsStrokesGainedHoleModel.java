/*
 * Wraps a string-keyed map as one hole's strokes-gained record, with typed getters and setters
 * over fixed keys. Getters read through getJsonMapValue under a private lock and then convert the
 * raw value: ints accept Integer, Long or a string, booleans accept Boolean or a string, and a
 * missing key yields the getter's default. Setters write straight into the map. A record is built
 * either from an existing map, which is kept by reference rather than copied, or from a course
 * hole with default stats for a new entry.
 */
package sxs.models;

import java.util.HashMap;
import java.util.Map;

import sxs.models.helpers.Utility.SxsDateHelper;
import sxs.models.helpers.Utility.SxsParseHelper;

public class SxsStrokesGainedHoleModel {

	/**
	 * Taken by every read that goes through getJsonMapValue.
	 */
	private Object _lock = new Object();
	private Map<String, Object> _jsonMap;


	public SxsStrokesGainedHoleModel(){
		_jsonMap = new HashMap<>();
	}

	/**
	 * A null map leaves the fresh empty map in place, so every getter returns its default.
	 */
	public static SxsStrokesGainedHoleModel createSxsStrokesGainedHoleModel(Map<String, Object> jsonMap) throws Throwable{
		SxsStrokesGainedHoleModel model = new SxsStrokesGainedHoleModel();
		if(jsonMap != null)
			model.setJsonMap(jsonMap);
		return model;
	}

	public static SxsStrokesGainedHoleModel createSxsStrokesGainedHoleModel(int holeNum, SxsCourseHoleModel courseHole, int teeId) throws Throwable {
		SxsStrokesGainedHoleModel model = new SxsStrokesGainedHoleModel();
		// If no tee box matches teeId, the tee box looked up with -1 is used instead.
		SxsCourseHoleTeeBoxModel sbsCourseHoleTeeBoxModel = courseHole.getSbsCourseHoleTeeBoxModel(teeId);

		if(sbsCourseHoleTeeBoxModel == null)
			sbsCourseHoleTeeBoxModel = courseHole.getSbsCourseHoleTeeBoxModel(-1);

		// The id is the negated getMillisecondsTilMidnight value, so a result of 3600000 gives
		// -3600000, the same kind of temporary id the round model assigns.
		model.setStrokesGainedHoleId(-SxsDateHelper.getMillisecondsTilMidnight());
		model.setCourseHoleId(courseHole.getCourseHoleId());
		model.setHoleNum(holeNum);
		model.setPar(sbsCourseHoleTeeBoxModel.getPar());
		model.setInserted(SxsDateHelper.getLocalDateString());
		// The defaults record a par score with two putts, a first putt of 20, an approach of 150,
		// no penalty, and no pitch or sand play.
		model.setScore(sbsCourseHoleTeeBoxModel.getPar());
		model.setPutts(2);
		model.setFirstPuttDistance(20);
		model.setPitchType("none");
		model.setSandType("none");
		model.setApproachDistance(150);
		model.setApproachPenalty(0);
		model.setPuttPickup(false);
		// On a par 3 the approach is the tee shot, so there is no drive lie; on longer holes both
		// the drive and the approach start from the fairway.
		if(sbsCourseHoleTeeBoxModel.getPar() == 3)
		{
			model.setApproachLie("tee");
			model.setDriveLie("none");
		}
		else
		{
			model.setApproachLie("fairway");
			model.setDriveLie("fairway");
		}

		return model;
	}


	public int getApproachDistance() throws Throwable{
		return getJsonMapValueInt("approachDistance", -1);
	}

	public String getApproachLie() throws Throwable{
		return getJsonMapValueString("approachLie");
	}

	/**
	 * A missing key is not a Boolean, so it takes the int path and returns -1; a stored number or
	 * string is read as an int.
	 */
	public int getApproachPenalty() throws Throwable{
		Object value = getJsonMapValue("approachPenalty");
		if(value != null && value.getClass().equals(Boolean.class)){ // boolean values map to 1 or 0
			boolean bPenalty = getJsonMapValueBoolean("approachPenalty", false);
			if(bPenalty)
				return 1;
			else
				return 0;
		} else{
			return getJsonMapValueInt("approachPenalty", -1);
		}
	}

	public int getCourseHoleId() throws Throwable{
		return getJsonMapValueInt("courseHoleId", -1);
	}

	public String getDriveLie() throws Throwable{
		return getJsonMapValueString("driveLie");
	}

	public int getFirstPuttDistance() throws Throwable{
		return getJsonMapValueInt("firstPuttDistance", -1);
	}

	public int getHoleNum() throws Throwable{
		return getJsonMapValueInt("holeNum", -1);
	}

	public String getInserted() throws Throwable{
		return getJsonMapValueString("inserted");
	}

	public Map<String, Object> getJsonMap(){
		return _jsonMap;
	}

	/**
	 * If the map was replaced with null, the NullPointerException from get becomes null, so each
	 * typed getter returns its default.
	 */
	protected Object getJsonMapValue(String key) throws Throwable {
		synchronized (_lock) {
			try {
				return getJsonMap().get(key);
			} catch (NullPointerException ex) {
				return null;
			}
		}
	}

	/**
	 * Any value that is not a Boolean is cast to String for parsing, so a Boolean or its text is
	 * what this expects to find.
	 */
	protected Boolean getJsonMapValueBoolean(String key, Boolean defaultValue) throws Throwable{
		Object value = getJsonMapValue(key);
		if (value == null)
			return defaultValue;
		else if (value.getClass().equals(Boolean.class))
			return (Boolean)value;
		else
			return SxsParseHelper.parseBoolean((String)value);
	}

	/**
	 * Checks the boxed type because parsed JSON can hold whole numbers as Integer or Long; a Long
	 * is narrowed with intValue, which keeps its low 32 bits, so 5L gives 5.
	 */
	protected Integer getJsonMapValueInt(String key, Integer defaultValue) throws Throwable{
		Object value = getJsonMapValue(key);
		if (value == null)
			return defaultValue;
		else if (value.getClass().equals(Integer.class))
			return (Integer)value;
		else if(value.getClass().equals(Long.class)){
			Long longValue = (Long) value;
			return longValue.intValue();
		}
		else
			return SxsParseHelper.parseInteger((String)value);
	}

	/**
	 * Returns null instead of a default when the key is missing.
	 */
	protected String getJsonMapValueString(String key) throws Throwable{
		Object value = getJsonMapValue(key);
		if (value == null)
			return null;
		else
			return (String)value;
	}

	public int getPar() throws Throwable{
		return getJsonMapValueInt("par", -1);
	}

	public String getPitchType() throws Throwable{
		return getJsonMapValueString("pitchType");
	}

	public boolean getPuttPickup() throws Throwable{
		return getJsonMapValueBoolean("puttPickup", false);
	}

	public int getPutts() throws Throwable{
		return getJsonMapValueInt("putts", -1);
	}

	public String getSandType() throws Throwable{
		return getJsonMapValueString("sandType");
	}

	public int getScore() throws Throwable{
		return getJsonMapValueInt("score", -1);
	}

	public int getStrokesGainedHoleId() throws Throwable{
		return getJsonMapValueInt("strokesGainedHoleId", -1);
	}

	public void setApproachDistance(int value) {
		_jsonMap.put("approachDistance", value);
	}

	public void setApproachLie(String value) {
		_jsonMap.put("approachLie", value);
	}

	public void setApproachPenalty(int value) {
		_jsonMap.put("approachPenalty", value);
	}

	public void setCourseHoleId(int value) {
		_jsonMap.put("courseHoleId", value);
	}

	public void setDriveLie(String value) {
		_jsonMap.put("driveLie", value);
	}

	public void setFirstPuttDistance(int value) {
		_jsonMap.put("firstPuttDistance", value);
	}

	public void setHoleNum(int value) {
		_jsonMap.put("holeNum", value);
	}

	public void setInserted(String value) {
		_jsonMap.put("inserted", value);
	}

	/**
	 * Stores the reference itself, so later setters write into the caller's map, and passing null
	 * makes every getter return its default.
	 */
	public void setJsonMap(Map<String, Object> map) {
		_jsonMap = map;
	}

	public void setPar(int value) {
		_jsonMap.put("par", value);
	}

	public void setPitchType(String value) {
		_jsonMap.put("pitchType", value);
	}

	public void setPuttPickup(Boolean value) {
		_jsonMap.put("puttPickup", value);
	}

	public void setPutts(int value) {
		_jsonMap.put("putts", value);
	}

	public void setSandType(String value) {
		_jsonMap.put("sandType", value);
	}

	public void setScore(int value) {
		_jsonMap.put("score", value);
	}

	public void setStrokesGainedHoleId(int value) {
		_jsonMap.put("strokesGainedHoleId", value);
	}
}
