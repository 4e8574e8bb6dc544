/*
 * Holds a player's strokes-gained summary as a JSON-backed SxsModel: a level for each skill area,
 * a target handicap with its display band, an improvement priority and a list of round maps. The
 * model id is set to the player id at creation. getSxsStrokesGainedModels turns each round map
 * into an SxsStrokesGainedModel through that class's map factory, under a round lock.
 * getImprovementPriorityFormatted turns the priority text into styled text with a bold prefix.
 */
package sxs.models;

import android.text.Spanned;

import androidx.core.text.HtmlCompat;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class SxsStrokesGainedOverviewModel extends SxsModel {
		
	private Object _roundLock = new Object();
	
	/**
	 * Unlike the round factories, this sets no dirty flag and no temporary id.
	 */
	public static SxsStrokesGainedOverviewModel createSbsStrokesGainedOverviewModel(Map<String, Object> jsonMap) throws Throwable{
		SxsStrokesGainedOverviewModel model = new SxsStrokesGainedOverviewModel();
		model.setJsonMap(jsonMap);
		model.updated = new Date();
		model.setModelId(model.getPlayerId());
		return model;
	}

	public static SxsStrokesGainedOverviewModel createSxsStrokesGainedOverviewModel(String json) throws Throwable{
		SxsStrokesGainedOverviewModel model = new SxsStrokesGainedOverviewModel();
		model.setJsonString(json);
		model.updated = new Date();
		model.setModelId(model.getPlayerId());
		return model;
	}

	public double getApproachLevel() throws Throwable {
		return getJsonMapValueDouble("approachLevel", 0.0);
	}

	public double getChipPitchLevel() throws Throwable {
		return getJsonMapValueDouble("chipPitchLevel", 0.0);
	}

	public double getDriveLevel() throws Throwable {
		return getJsonMapValueDouble("driveLevel", 0.0);
	}

	public int getImprovementFacet() throws Throwable {
		return getJsonMapValueInt("improvementFacet", -1);
	}

	public String getImprovementPriority() throws Throwable {
		return getJsonMapValueString("improvementPriority");
	}

	/**
	 * Splits just before the colon using a lookahead, so the colon stays in the second part:
	 * "Putting: read greens" becomes "<b>Putting</b>: read greens". Text with no colon, or a null
	 * argument, throws inside the try, and the method returns null.
	 */
	public Spanned getImprovementPriorityFormatted(String improvementPriority){
		Spanned improvementPriorityFormatted = null;
		try{
			String[] split = improvementPriority.split("(?=:)");
			String prefix = split[0];
			String bold = "<b>" + prefix + "</b>";
			String html = bold + split[1];
			improvementPriorityFormatted = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY);
		} catch (Throwable ignored) {

		}

		return improvementPriorityFormatted;
	}

	public int getPlayerId() throws Throwable {
		return getJsonMapValueInt("playerId", -1);
	}

	public double getPuttingLevel() throws Throwable {
		return getJsonMapValueDouble("puttingLevel", 0.0);
	}

	public List<Map<String, Object>> getRounds() throws Throwable {
		return getJsonMapValueList("rounds");
	}

	public double getSandLevel() throws Throwable {
		return getJsonMapValueDouble("sandLevel", 0.0);
	}

	public int getStrokesGainedOverviewId() throws Throwable {
		return getJsonMapValueInt("strokesGainedOverviewId", -1);
	}

	/**
	 * Each round goes through the map factory, which marks it dirty, stamps the current time and
	 * gives a temporary id where strokesGainedId is 0 or -1.
	 */
	public List<SxsStrokesGainedModel> getSxsStrokesGainedModels() throws Throwable {
		List<Map<String, Object>> rounds = getJsonMapValueList("rounds");
		List<SxsStrokesGainedModel> roundsTrackerModels = new ArrayList<>();
		synchronized (_roundLock) {
			for (Map<String, Object> roundMap : rounds) {
				roundsTrackerModels.add(SxsStrokesGainedModel.createSxsStrokesGainedModel(roundMap));
			}
		}
		return roundsTrackerModels;
	}

	public int getTargetHandicap() throws Throwable {
		return getJsonMapValueInt("targetHandicap", -1);
	}

	/**
	 * Picks the band of the first upper bound the target is below: -4 gives "+6 - +4", 12 gives
	 * "10 - 14", and a missing target, read as -1, gives "+3 - +1".
	 */
	public String getTargetHandicapDescription() throws Throwable {
		int targer = getTargetHandicap();
		if(targer < -3)
			return "+6 - +4";
		else if(targer < 0)
				return "+3 - +1";
		else if(targer < 3)
			return "0 - 2";
		else if(targer < 6)
			return "3 - 5";
		else if(targer < 10)
			return "6 - 9";
		else if(targer < 15)
			return "10 - 14";
		else if(targer < 20)
			return "15 - 19";
		else if(targer < 25)
			return "20 - 24";
		else // 25 and above
			return "25 - 29";
	}

	public boolean getTargetHandicapLocked() throws Throwable {
		return getJsonMapValueBoolean("targetHandicapLocked", false);
	}

	public int getVersusRoundCount() throws Throwable {
		return getJsonMapValueInt("VersusRoundCount", -1);
	}
}
