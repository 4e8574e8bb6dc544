/*
 * Presents per-hole statistics through the map accessors inherited from SxsModel. Instances come
 * from two factories that load the map, stamp updated and set the model id to -1. Every double
 * getter reads with a default of 0 and rounds to one decimal place, and ids default to -1.
 */
package sxs.models;

import java.util.Date;
import java.util.Map;

public class SxsHoleStatModel extends SxsModel
{
	/**
	 * Rounding scales by ten, rounds to the nearest long and divides by 10.0: 4.26 becomes 42.6,
	 * then 43, then 4.3, and a missing key gives 0.0. Math.round rounds halves upward, so -2.25
	 * becomes -22.5, then -22, then -2.2.
	 */
	public double getAverageScore() throws Throwable {return Math.round(getJsonMapValueDouble("averageScore", new Double(0)) * 10.0) / 10.0;}
	public int getCourseHoleId() throws Throwable {return getJsonMapValueInt("courseHoleId", -1);}
	public double getFairwayHit() throws Throwable {return Math.round(getJsonMapValueDouble("fairwayHit", new Double(0)) * 10.0) / 10.0;}
	public double getGir() throws Throwable {return Math.round(getJsonMapValueDouble("gir", new Double(0)) * 10.0) / 10.0;}
	public double getLeftDriveScoringAverage() throws Throwable {return Math.round(getJsonMapValueDouble("leftDriveScoringAverage", new Double(0)) * 10.0) / 10.0;}
	public double getPenaltiesPerHole() throws Throwable {return Math.round(getJsonMapValueDouble("penaltiesPerHole", new Double(0)) * 10.0) / 10.0;}
	public int getPlayerId() throws Throwable {return getJsonMapValueInt("playerId", -1);}
	public double getPuttsPerHole() throws Throwable {return Math.round(getJsonMapValueDouble("puttsPerHole", new Double(0)) * 10.0) / 10.0;}
	public double getRightDriveScoringAverage() throws Throwable {return Math.round(getJsonMapValueDouble("rightDriveScoringAverage", new Double(0)) * 10.0) / 10.0;}
	public double getStraightDriveScoringAverage() throws Throwable {return Math.round(getJsonMapValueDouble("straightDriveScoringAverage", new Double(0)) * 10.0) / 10.0;}
	
	public static SxsHoleStatModel createSxsHoleStatModel(String jsonString) throws Throwable
	{
		SxsHoleStatModel holeStatModel = new SxsHoleStatModel();
		holeStatModel.setJsonString(jsonString);
		holeStatModel.updated = new Date();
		holeStatModel.setModelId(-1);
		
		return holeStatModel;
	}
	public static SxsHoleStatModel createSxsHoleStatModel(Map<String, Object> jsonMap) throws Throwable
	{
		SxsHoleStatModel holeStatModel = new SxsHoleStatModel();
		holeStatModel.setJsonMap(jsonMap);
		holeStatModel.updated = new Date();
		holeStatModel.setModelId(-1);
		
		return holeStatModel;
	}
}
