/*
 * Exposes hole-note fields through the map accessors inherited from SxsModel, with -1 as the
 * default for missing ids. Both factories load the map from text or from an existing map, stamp
 * updated with the current time and set the model id to -1. setHoleNoteId and setNote write
 * straight into the map through setJsonMapValue.
 */
package sxs.models;

import java.util.Date;
import java.util.Map;

public class SxsHoleNoteModel extends SxsModel
{
	public int getCourseHoleId() throws Throwable {return getJsonMapValueInt("courseHoleId", -1);}
	public int getCourseId() throws Throwable {return getJsonMapValueInt("courseId", -1);}
	public int getHoleNoteId() throws Throwable {return getJsonMapValueInt("holeNoteId", -1);}
	public Date getInserted() throws Throwable {return getJsonMapValueDate("inserted");}
	public String getNote() throws Throwable {return getJsonMapValueString("note");}
	public int getPlayerId() throws Throwable {return getJsonMapValueInt("playerId", -1);}
	
	public static SxsHoleNoteModel createSxsHoleNoteModel(String jsonString) throws Throwable
	{
		SxsHoleNoteModel holeNoteModel = new SxsHoleNoteModel();
		holeNoteModel.setJsonString(jsonString);
		holeNoteModel.updated = new Date();
		holeNoteModel.setModelId(-1);
		
		return holeNoteModel;
	}
	public static SxsHoleNoteModel createSxsHoleNoteModel(Map<String, Object> jsonMap) throws Throwable
	{
		SxsHoleNoteModel holeNoteModel = new SxsHoleNoteModel();
		holeNoteModel.setJsonMap(jsonMap);
		holeNoteModel.updated = new Date();
		holeNoteModel.setModelId(-1);
		
		return holeNoteModel;
	}
	public void setHoleNoteId(int value) throws Throwable
	{
		setJsonMapValue("holeNoteId", value);
	}
	public void setNote(String value) throws Throwable
	{
		setJsonMapValue("note", value);
	}
}
