package sxs.models;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import sxs.activities.SxsApplication;
import sxs.models.helpers.Utility.SxsDateHelper;
import sxs.models.helpers.Utility.SxsScorecardHelper;

@DatabaseTable(tableName = "scorecard")
public class SxsScorecardModel extends SxsModel implements Comparable<SxsScorecardModel> {
	@DatabaseField(columnName = "isDirty", dataType = DataType.BOOLEAN)
	public boolean isDirty;
	private Object _holeLock = new Object();

	/**
	 * Create and fill a new SbsScorecard model wrapper
	 * 
	 * @param jsonString
	 *            a string containing JSON models
	 * @return an SbsScorecardModel instance holding the appropriate fields
	 * @throws Throwable
	 */
	public static SxsScorecardModel createSbsScorecardModel(String jsonString) throws Throwable {
		SxsScorecardModel teeTimeModel = new SxsScorecardModel();
		teeTimeModel.setJsonString(jsonString);
		// std fields
		teeTimeModel.updated = new Date();
		// New instances start dirty so they are persisted even if nothing else changes.
		teeTimeModel.isDirty = true;
		// player Id is used in the DB
		teeTimeModel.setModelId(teeTimeModel.getPlayerId());

		// Runs after the model id is set, so a new scorecard always leaves here with
		// non-placeholder scorecard and hole ids.
		teeTimeModel.fillEmptyIds();

		return teeTimeModel;
	}

	/**
	 * Create and fill a new SbsScorecard model wrapper
	 * 
	 * @param jsonMap
	 *            a String,Object map containing JSON models
	 * @return an SbsScorecardModel instance holding the appropriate fields
	 * @throws Throwable
	 */
	public static SxsScorecardModel createSbsScorecardModel(Map<String, Object> jsonMap) throws Throwable {
		SxsScorecardModel teeTimeModel = new SxsScorecardModel();
		teeTimeModel.setJsonMap(jsonMap);
		// std fields
		teeTimeModel.updated = new Date();
		teeTimeModel.isDirty = true;
		// player Id is used in the DB
		teeTimeModel.setModelId(teeTimeModel.getPlayerId());

		// Same id filling as the String factory; both factories must stay in step.
		teeTimeModel.fillEmptyIds();

		return teeTimeModel;
	}

	/**
	 * checks all IDs and fill the empty ones with negative numbers
	 * 
	 * @throws Throwable
	 *             anything untoward that happens
	 */
	public void fillEmptyIds() throws Throwable {
		// check scorecard Id

		long scorecardId = this.getScorecardId();

		// Both 0 and -1 count as "no id"; -1 is what getScorecardId returns when the key is
		// absent.
		if (scorecardId == 0 || scorecardId == -1) {
			// Unset ids are replaced by a negative value so they can never collide with positive
			// server-issued ids; the 1 ms sleep makes the next call return a different count, so
			// two generated ids in one pass differ.
			setScorecardId(-SxsDateHelper.getMillisecondsTilMidnight());
			Thread.sleep(1);
		}

		// check each of the hole Ids
		List<Map<String, Object>> holes = this.getJsonMapValueList("holes");

		// Holes are walked in place and the same map objects are written back below, so ids
		// assigned here persist in the stored JSON.
		for (int i = holes.size() - 1; i >= 0; i--) {
			long scorecardHoleId = 0;

			Map<String, Object> currentHole = holes.get(i);

			Object scHoleId = currentHole.get("scorecardHoleId");
			// JSON numbers may arrive as Integer or Long depending on size; any other non-null
			// type makes the Long cast throw ClassCastException.
			if (scHoleId != null && scHoleId.getClass().equals(Integer.class)) {
				scorecardHoleId = (Integer) scHoleId;
			} else if (scHoleId != null) {
				scorecardHoleId = (Long) scHoleId;
			}

			// A missing scorecardHoleId leaves the value at 0, so the hole gets a generated
			// negative id.
			if (scorecardHoleId == 0 || scorecardHoleId == -1) {
				currentHole.put("scorecardHoleId", -SxsDateHelper.getMillisecondsTilMidnight());
				// The sleep keeps consecutive generated hole ids distinct, e.g. 5000 then 4999 ms
				// before midnight give -5000 and -4999.
				Thread.sleep(1);
			}
		}

		// Written back so the JSON map reflects the filled-in hole ids.
		this.setJsonMapValue("holes", holes);

		// mark it as dirty to make sure it gets flushed to the DB
		this.isDirty = true;
	}

	/**
	 * @return BackNineGrossScore
	 * @throws Throwable
	 *             anything untoward that happens
	 */
	public int getBackNineGrossScore() throws Throwable {
		int grossScore = 0;

		for (SxsScorecardHoleModel hole : getSbsScorecardHoleModels()) {
			// Holes numbered 10 and above count as the back nine; holes 1 to 9 fall to the front
			// nine methods, so each hole lands in exactly one half.
			if (hole.getHoleNum() > 9) {
				grossScore += hole.getScore();
			}
		}

		return grossScore;
	}

	/**
	 * @return BackNinePenaltyStrokes
	 * @throws Throwable
	 *             anything untoward that happens
	 */
	public int getBackNinePenaltyStrokes() throws Throwable {
		int penaltyStrokes = 0;

		for (SxsScorecardHoleModel hole : getSbsScorecardHoleModels()) {
			if (hole.getHoleNum() > 9) {
				penaltyStrokes += hole.getPenaltyStrokes();
			}
		}

		return penaltyStrokes;
	}

	/**
	 * @return BackNinePutts
	 * @throws Throwable
	 *             anything untoward that happens
	 */
	public int getBackNinePutts() throws Throwable {
		int putts = 0;

		for (SxsScorecardHoleModel hole : getSbsScorecardHoleModels()) {
			if (hole.getHoleNum() > 9) {
				putts += hole.getPutts();
			}
		}

		return putts;
	}

	/**
	 * @return BackNineWager
	 * @throws Throwable
	 *             anything untoward that happens
	 */
	public double getBackNineWager() throws Throwable {
		double backNineWager = 0;

		Map<String, Object> configs = this.getScorecardConfig();
		if (configs != null && configs.get("backNineWager") != null) {
			backNineWager = getNumericDouble(configs.get("backNineWager"));
		}

		return backNineWager;
	}

	/**
	 * @return FrontNineGrossScore
	 * @throws Throwable
	 *             anything untoward that happens
	 */
	public int getFrontNineGrossScore() throws Throwable {
		int grossScore = 0;

		for (SxsScorecardHoleModel hole : getSbsScorecardHoleModels()) {
			// Mirrors the back nine split: holeNum below 10 is the front nine, so front plus back
			// equals getGrossScore.
			if (hole.getHoleNum() < 10) {
				grossScore += hole.getScore();
			}
		}

		return grossScore;
	}

	/**
	 * @return FrontNinePenaltyStrokes
	 * @throws Throwable
	 *             anything untoward that happens
	 */
	public int getFrontNinePenaltyStrokes() throws Throwable {
		int penaltyStrokes = 0;

		for (SxsScorecardHoleModel hole : getSbsScorecardHoleModels()) {
			if (hole.getHoleNum() < 10) {
				penaltyStrokes += hole.getPenaltyStrokes();
			}
		}

		return penaltyStrokes;
	}

	/**
	 * @return FrontNinePutts
	 * @throws Throwable
	 *             anything untoward that happens
	 */
	public int getFrontNinePutts() throws Throwable {
		int putts = 0;

		for (SxsScorecardHoleModel hole : getSbsScorecardHoleModels()) {
			if (hole.getHoleNum() < 10) {
				putts += hole.getPutts();
			}
		}

		return putts;
	}

	/**
	 * @return FrontNineWager
	 * @throws Throwable
	 *             anything untoward that happens
	 */
	public double getFrontNineWager() throws Throwable {
		double frontNineWager = 0;

		Map<String, Object> configs = this.getScorecardConfig();
		if (configs != null && configs.get("frontNineWager") != null) {
			frontNineWager = getNumericDouble(configs.get("frontNineWager"));
		}

		return frontNineWager;
	}

	/**
	 * @return Full18Wager
	 * @throws Throwable
	 *             anything untoward that happens
	 */
	public double getFull18Wager() throws Throwable {
		double full18Wager = 0;

		Map<String, Object> configs = this.getScorecardConfig();
		if (configs != null && configs.get("full18Wager") != null) {
			full18Wager = getNumericDouble(configs.get("full18Wager"));
		}

		return full18Wager;
	}

	/**
	 * @return a string representing the green speed; "medium" when none is
	 *         configured
	 * @throws Throwable
	 *             anything untoward that happens
	 */
	public String getGreenSpeed() throws Throwable {
		// Returned when there is no config or no greenSpeed key; a present key with a null value
		// returns null.
		String greenSpeed = "medium";

		Map<String, Object> configs = this.getScorecardConfig();
		if (configs != null && configs.containsKey("greenSpeed")) {
			greenSpeed = (String) configs.get("greenSpeed");
		}

		return greenSpeed;
	}

	/**
	 * @return GrossScore
	 * @throws Throwable
	 *             anything untoward that happens
	 */
	public int getGrossScore() throws Throwable {
		int grossScore = 0;

		for (SxsScorecardHoleModel hole : getSbsScorecardHoleModels()) {
			grossScore += hole.getScore();
		}

		return grossScore;
	}

	/**
	 * @return the string name of the type of handicap used on this scorecard
	 * @throws Throwable
	 *             anything untoward that happens
	 */
	public String getHandicapType() throws Throwable {
		return this.getJsonMapValueString("handicapType");
	}

	/**
	 * @param course
	 *            the sxscoursemodel for course handicap diff
	 * @return NetScore
	 * @throws Throwable
	 *             anything untoward that happens
	 */
	public int getNetScore(SxsCourseModel course) throws Throwable {
		List<SxsScorecardHoleModel> holes = this.getSbsScorecardHoleModels();
		int playerHandicap = this.getPlayerHandicap();

		int netScore = 0;

		for (SxsScorecardHoleModel hole : holes) {
			netScore += hole.getNetScore(playerHandicap, course);
		}

		return netScore;
	}

	/**
	 * @return PlayerHandicap
	 * @throws Throwable
	 *             anything untoward that happens
	 */
	public int getPlayerHandicap() throws Throwable {
		int playerHandicap = 0;

		// Throws NullPointerException if handicapType is missing, assuming getJsonMapValueString
		// returns null then.
		if (!this.getJsonMapValueString("handicapType").equalsIgnoreCase("no handicap")) {
			// Any handicap type other than "no handicap" uses the stored value, defaulting to 0
			// when absent.
			playerHandicap = this.getJsonMapValueInt("playerHandicap", 0);
		}

		return playerHandicap;
	}

	/**
	 * @return playerId
	 * @throws Throwable
	 *             anything untoward that happens
	 */
	public int getPlayerId() throws Throwable {
		return this.getJsonMapValueInt("playerId", -1);
	}

	/**
	 * Gets a player's initials from the player's name
	 * 
	 * @throws Throwable
	 *             anything untoward that happens
	 */
	public String getPlayerInitials() throws Throwable {
		// Splitting "" gives one empty element, which falls to the else branch and yields "".
		String[] playerName = getPlayerName().split(" ");

		String initials = "n/a";
		if (playerName.length < 1) {
			initials = "n/a";
		} else if (playerName.length < 2 && playerName[0].length() > 1) {
			initials = playerName[0].substring(0, 1).toUpperCase();
			initials = initials + playerName[0].substring(1, 2);
		} else {
			initials = "";
			// Multi-word names take one letter per word, e.g. "mary ann smith" -> "MAS"; empty
			// parts from double spaces are skipped.
			for (String name : playerName) { // collect the first letter of each name
				if (name != null && name.length() > 0) {
					initials = initials + name.substring(0, 1);
				}
			}

			initials = initials.toUpperCase();
		}

		return initials;
	}

	/**
	 * @return playerName
	 * @throws Throwable
	 *             anything untoward that happens
	 */
	public String getPlayerName() throws Throwable {
		return this.getJsonMapValueString("playerName");
	}

	/**
	 * @return PlayerRawHandicap
	 * @throws Throwable
	 *             anything untoward that happens
	 */
	public double getPlayerRawHandicap() throws Throwable {
		double playerRawHandicap = 0;

		if (!this.getJsonMapValueString("handicapType").equalsIgnoreCase("no handicap")) {
			playerRawHandicap = this.getJsonMapValueDouble("playerRawHandicap", 0.0);
		}

		return playerRawHandicap;
	}

	/**
	 * @return PointWager
	 * @throws Throwable
	 *             anything untoward that happens
	 */
	public double getPointWager() throws Throwable {
		double pointWager = 0;

		Map<String, Object> configs = this.getScorecardConfig();
		if (configs != null && configs.get("pointWager") != null) {
			pointWager = getNumericDouble(configs.get("pointWager"));
		}

		return pointWager;
	}

	/**
	 * Find the points based on the scorecard type
	 * 
	 * @param allScorecards
	 *            that belong to the current round
	 * @param course
	 *            the sxscoursemodel for course handicap diff
	 * @return Points that the current player has accumulated
	 * @throws Throwable
	 *             anything untoward that happens
	 */
	public int getPoints(List<SxsScorecardModel> allScorecards, SxsCourseModel course) throws Throwable {
		String scType = getScorecardType();
		int playerId = getPlayerId();

		// Unknown or mixed-case-matched types fall to -1, which callers must treat as "no points"
		// rather than a score.
		if (scType.equalsIgnoreCase("syndicates")) {
			return SxsScorecardHelper.syndicatesPoints(allScorecards, playerId, course);
		} else if (scType.equalsIgnoreCase("skins")) {
			return SxsScorecardHelper.skins(allScorecards, playerId, course);
		} else if (scType.equalsIgnoreCase("match play")) {
			return SxsScorecardHelper.matchPlayPoints(allScorecards, playerId, course);
		} else if (scType.equalsIgnoreCase("stableford")) {
			// Stableford scores only this card; the other types compare against all scorecards of
			// the round.
			return SxsScorecardHelper.stablefordPoints(this, course);
		} else {
			return -1;
		}
	}

	public List<Map<String, Object>> getRawHoles() throws Throwable {
		return this.getJsonMapValueList("holes");
	}

	/**
	 * @return RoundId
	 * @throws Throwable
	 *             anything untoward that happens
	 */
	public int getRoundId() throws Throwable {
		return this.getJsonMapValueInt("roundId", -1);
	}

	/**
	 * @param holeNumber
	 * @return SbsScorecardHoleModels for the given hole number
	 * @throws Throwable
	 *             anything untoward that happens
	 */
	public SxsScorecardHoleModel getSbsScorecardHoleModelByHoleNum(int holeNumber) throws Throwable {
		SxsScorecardHoleModel holeModel = null;
		List<Map<String, Object>> rawHoles = this.getJsonMapValueList("holes");

		// Lookups of the hole list are serialized with setSbsScorecardHoleModel, which removes and
		// re-adds entries in the same list.
		synchronized (_holeLock) {
			for (Map<String, Object> holeObj : rawHoles) {
				// Assumes holeNum is stored as Integer; a Long value would throw
				// ClassCastException.
				if (((Integer) holeObj.get("holeNum")).intValue() == holeNumber) {
					holeModel = SxsScorecardHoleModel.createSbsScorecardHoleModel(holeObj);
					break;
				}
			}
		}
		// null when no hole with that number exists.
		return holeModel;
	}

	/**
	 * @return SbsScorecardHoleModels
	 * @throws Throwable
	 *             anything untoward that happens
	 */
	public List<SxsScorecardHoleModel> getSbsScorecardHoleModels() throws Throwable {
		List<Map<String, Object>> rawHoles = this.getJsonMapValueList("holes");
		List<SxsScorecardHoleModel> holeModels = new ArrayList<SxsScorecardHoleModel>();

		synchronized (_holeLock) {
			for (Map<String, Object> holeObj : rawHoles) {
				SxsScorecardHoleModel holeModel = SxsScorecardHoleModel.createSbsScorecardHoleModel(holeObj);
				holeModels.add(holeModel);
			}
		}

		return holeModels;
	}

	/**
	 * get the current number under or over par for a scorecard
	 * 
	 * @return scoreRelativeToPar
	 * @throws Throwable
	 *             anything untoward that happens
	 */
	public int getScoreRelativeToPar() throws Throwable {
		int scoreRelativeToPar = 0;

		for (SxsScorecardHoleModel hole : getSbsScorecardHoleModels()) {
			// Positive means over par, e.g. scores 5 and 3 on par 4s give +1 - 1 = 0.
			scoreRelativeToPar += hole.getScore() - hole.getPar();
		}

		return scoreRelativeToPar;
	}

	/**
	 * @return ScorecardConfig
	 * @throws Throwable
	 *             anything untoward that happens
	 */
	public Map<String, Object> getScorecardConfig() throws Throwable {
		Map<String, Object> extras = this.getJsonMapValueMap("extras");
		if (extras == null) {
			return null;
		}
		// Returns null both when extras is missing and when it has no config; every config reader
		// checks for null.
		return (Map<String, Object>) extras.get("config");
	}

	/**
	 * Return the depth of a scorecard; a "full" depth stored for the player in
	 * the runtime model takes precedence
	 * 
	 * @return the depth of a scorecard, one of {full, basic, or friend}
	 * @throws Throwable
	 *             anything untoward that happens
	 */
	public String getScorecardDepth() throws Throwable {
		String scorecardDepth = "friend"; // assume friend unless we can deduce
											// otherwise

		SxsApplication application = SxsApplication.getInstance();

		String dbDescorecardDepth = application.getSbsRuntimeModel().getScorecardDepth(getPlayerId());
		// 1. check for users settings for this player
		if ("full".equalsIgnoreCase(dbDescorecardDepth)) {
			scorecardDepth = dbDescorecardDepth;
		} else {
			if (this.needsFullData()) {
				scorecardDepth = "full";
			} else if (this.needsBasicData()) {
				scorecardDepth = "basic";
			} else if (this.getPlayerId() == application.getPlayerIdFromPrefs()) {
				scorecardDepth = "basic"; // user's scorecards should default to
											// basic
			}
		}

		return scorecardDepth;
	}

	/**
	 * @return scorecardId
	 * @throws Throwable
	 *             anything untoward that happens
	 */
	public int getScorecardId() throws Throwable {
		return this.getJsonMapValueInt("scorecardId", -1);
	}

	/**
	 * @return ScorecardType
	 * @throws Throwable
	 *             anything untoward that happens
	 */
	public String getScorecardType() throws Throwable {
		return this.getJsonMapValueString("scorecardType");
	}

	/**
	 * @return SideBetSummary
	 * @throws Throwable
	 *             anything untoward that happens
	 */
	public String getSideBetSummary() throws Throwable {
		Map<String, Object> configs = this.getScorecardConfig();

		List<String> sideBets = new ArrayList<String>();
		String summary = "none";

		// An empty config yields "none", the same as having no config.
		if (configs != null && configs.size() >= 1) {
			if (configs.get("pointsPerHoleInOne") != null && getNumericDouble(configs.get("pointsPerHoleInOne")) != 0.0) {
				sideBets.add("hole-in-one");
			}

			if (configs.get("pointsPerEagle") != null && getNumericDouble(configs.get("pointsPerEagle")) != 0.0) {
				sideBets.add("eagles");
			}

			if (configs.get("pointsPerBirdie") != null && getNumericDouble(configs.get("pointsPerBirdie")) != 0.0) {
				sideBets.add("birdies");
			}

			if (configs.get("pointsPerPar") != null && getNumericDouble(configs.get("pointsPerPar")) != 0.0) {
				sideBets.add("pars");
			}

			if (configs.get("pointsPerFairwayHit") != null && getNumericDouble(configs.get("pointsPerFairwayHit")) != 0.0) {
				sideBets.add("fairways hit");
			}

			if (configs.get("pointsPerGir") != null && getNumericDouble(configs.get("pointsPerGir")) != 0.0) {
				sideBets.add("GIRs");
			}

			if (configs.get("pointsPerChipIn") != null && getNumericDouble(configs.get("pointsPerChipIn")) != 0.0) {
				sideBets.add("chip-ins");
			}

			if (configs.get("pointsPerSandie") != null && getNumericDouble(configs.get("pointsPerSandie")) != 0.0) {
				sideBets.add("sandies");
			}

			if (configs.get("pointsPerDblBogey") != null && getNumericDouble(configs.get("pointsPerDblBogey")) != 0.0) {
				sideBets.add("dbl bogies");
			}

			if (configs.get("pointsPer3Putt") != null && getNumericDouble(configs.get("pointsPer3Putt")) != 0.0) {
				sideBets.add("3 putts");
			}

			if (configs.get("pointsPer4Putt") != null && getNumericDouble(configs.get("pointsPer4Putt")) != 0.0) {
				sideBets.add("4 putts");
			}

			if (sideBets.size() < 1) {
				summary = "none";
			} else {
				int index = 0;
				summary = "";
				for (String bet : sideBets) {
					// At most two bets are listed before " ...", e.g. eagles, birdies and pars
					// give "eagles, birdies ...".
					if (index == 2) {
						summary = summary + " ...";
						break;
					}
					if (index > 0) {
						summary = summary + ", ";
					}
					summary = summary + bet;
					index++;
				}
			}
		}

		return summary;
	}

	/**
	 * @return SkinWager
	 * @throws Throwable
	 *             anything untoward that happens
	 */
	public double getSkinWager() throws Throwable {
		double skinWager = 0;

		Map<String, Object> configs = this.getScorecardConfig();
		if (configs != null && configs.get("skinWager") != null) {
			skinWager = getNumericDouble(configs.get("skinWager"));
		}

		return skinWager;
	}

	/**
	 * @param course
	 *            the sxscoursemodel for the tee type
	 * @return the player's tee color by finding the color that belongs to the
	 *         tee type
	 * @throws Throwable
	 *             anything untoward that happens
	 */
	public String getTeeColor(SxsCourseModel course) throws Throwable {
		String teeTypeUsed = getTeeType();
		String teeColor = "White"; // default just in case we can't find anything

		List<Map<String, Object>> stats = course.getStats();

		for (Map<String, Object> teeObj : stats) {
			if (teeTypeUsed == null && teeObj.get("teeType").toString().equalsIgnoreCase("men")) {
				teeColor = teeObj.get("teeColorType").toString();
			} else if (teeObj.get("teeType").toString().equalsIgnoreCase(teeTypeUsed)) {
				teeColor = teeObj.get("teeColorType").toString();
			}
		}

		return teeColor;
	}

	/**
	 * @return teeType
	 * @throws Throwable
	 *             anything untoward that happens
	 */
	public String getTeeType() throws Throwable {
		return this.getJsonMapValueString("teeType");
	}

	/**
	 * @return teeTypeId
	 * @throws Throwable
	 *             anything untoward that happens
	 */
	public int getTeeTypeId() throws Throwable {
		return this.getJsonMapValueInt("teeTypeId", -1);
	}

	/**
	 * @return tempScorecardId
	 * @throws Throwable
	 *             anything untoward that happens
	 */
	public int getTempScorecardId() throws Throwable {
		return this.getJsonMapValueInt("tempScorecardId", -1);
	}

	/**
	 * @return VersionTag
	 * @throws Throwable
	 *             anything untoward that happens
	 */
	public String getVersionTag() throws Throwable {
		return this.getJsonMapValueString("versionTag");
	}

	/**
	 * Checks to see if the scorecard config awards points for basic score card
	 * data (GIRs, chip-ins, 3 putts or 4 putts) or needs full data
	 * 
	 * @return true if basic score card data is needed
	 * @throws Throwable
	 *             anything untoward that happens
	 */
	public boolean needsBasicData() throws Throwable {
		Map<String, Object> configs = this.getScorecardConfig();

		if (configs == null) { // default is false unless we explicitly see the
								// need for basic data
			return false;
		}

		if (configs.get("pointsPerGir") != null) {
			double pointVal = getNumericDouble(configs.get("pointsPerGir"));
			// Nonzero check written as two comparisons so NaN counts as not needed.
			if ((pointVal > 0) || pointVal < 0) {
				return true;
			}
		}

		if (configs.get("pointsPerChipIn") != null) {
			double pointVal = getNumericDouble(configs.get("pointsPerChipIn"));
			if ((pointVal > 0) || pointVal < 0) {
				return true;
			}
		}

		if (configs.get("pointsPer3Putt") != null) {
			double pointVal = getNumericDouble(configs.get("pointsPer3Putt"));
			if ((pointVal > 0) || pointVal < 0) {
				return true;
			}
		}

		if (configs.get("pointsPer4Putt") != null) {
			double pointVal = getNumericDouble(configs.get("pointsPer4Putt"));
			if ((pointVal > 0) || pointVal < 0) {
				return true;
			}
		}

		// Full data implies basic data, so any config that needs full also reports basic.
		return this.needsFullData();
	}

	/**
	 * Checks to see if the scorecard config awards points for full score card
	 * data (fairways hit or sandies)
	 * 
	 * @return true or false based on whether the player needs to be displayed
	 *         full score card data
	 * @throws Throwable
	 *             anything untoward that happens
	 */
	public boolean needsFullData() throws Throwable {
		Map<String, Object> configs = this.getScorecardConfig();

		if (configs == null) { // default is false
			return false;
		}

		if (configs.get("pointsPerFairwayHit") != null) { // fairways Hit
			double pointVal = getNumericDouble(configs.get("pointsPerFairwayHit"));
			if ((pointVal > 0) || pointVal < 0) {
				return true;
			}
		}

		if (configs.get("pointsPerSandie") != null) { // sandies
			double pointVal = getNumericDouble(configs.get("pointsPerSandie"));
			if ((pointVal > 0) || pointVal < 0) {
				return true;
			}
		}

		return false;
	}

	/**
	 * @param playerId
	 * @throws Throwable
	 *             anything untoward that happens
	 */
	@SuppressWarnings("boxing")
	public void setPlayerId(int playerId) throws Throwable {
		this.setJsonMapValue("playerId", playerId);
		// player id's are used in the scorecard table
		this.setModelId(playerId);
		this.isDirty = true;
	}

	/**
	 * @param roundId
	 * @throws Throwable
	 *             anything untoward that happens
	 */
	@SuppressWarnings("boxing")
	public void setRoundId(int roundId) throws Throwable {
		this.setJsonMapValue("roundId", roundId);
		this.isDirty = true;
	}

	/**
	 * @param holeModel
	 * @throws Throwable
	 *             anything untoward that happens
	 */
	public void setSbsScorecardHoleModel(SxsScorecardHoleModel holeModel) throws Throwable {
		List<Map<String, Object>> rawHoles = this.getJsonMapValueList("holes");

		synchronized (_holeLock) {
			// 1. remove whatever is there for the targeted hole
			for (int i = rawHoles.size() - 1; i >= 0; i--) {
				// Removes every entry for that hole number, iterating backwards so removal does
				// not skip indices.
				if (((Integer) rawHoles.get(i).get("holeNum")).intValue() == holeModel.getHoleNum()) {
					rawHoles.remove(i);
				}
			}

			long scorecardHoleid = holeModel.getScorecardHoleId();
			// A hole without an id gets a negative generated one, like fillEmptyIds, but without
			// the sleep separating successive ids.
			if (scorecardHoleid == 0 || scorecardHoleid == -1) {
				holeModel.setScorecardHoleId(-SxsDateHelper.getMillisecondsTilMidnight());
			}

			// 2. add back in the passed in hole model
			rawHoles.add(holeModel.getJsonMap());

			// Re-stored inside the lock so readers never see the list between remove and add.
			this.setJsonMapValue("holes", rawHoles);
		}
		// mark as dirty to make sure the scorecard is saved to the DB
		this.isDirty = true;
	}

	/**
	 * @param scorecardConfig
	 * @throws Throwable
	 *             anything untoward that happens
	 */
	public void setScorecardConfig(Map<String, Object> scorecardConfig) throws Throwable {
		// wants the entire extras object
		Map<String, Object> extras = this.getJsonMapValueMap("extras");
		// With no extras map the new config is silently dropped; a config can only be set on cards
		// that already carry extras.
		if (extras == null) {
			return;
		}
		extras.put("config", scorecardConfig);
		this.setJsonMapValue("extras", extras);
	}

	/**
	 * @param scorecardId
	 * @throws Throwable
	 *             anything untoward that happens
	 */
	@SuppressWarnings("boxing")
	public void setScorecardId(int scorecardId) throws Throwable {
		this.setJsonMapValue("scorecardId", scorecardId);
		this.isDirty = true;
	}

	/**
	 * @param tempScorecardId
	 * @throws Throwable
	 *             anything untoward that happens
	 */
	@SuppressWarnings("boxing")
	public void setTempScorecardId(int tempScorecardId) throws Throwable {
		this.setJsonMapValue("tempScorecardId", tempScorecardId);
	}

	/**
	 * @param versionTag
	 * @throws Throwable
	 *             anything untoward that happens
	 */
	public void setVersionTag(String versionTag) throws Throwable {
		this.setJsonMapValue("versionTag", versionTag);
		this.isDirty = true;
	}

	/**
	 * @return should use versus or not
	 * @throws Throwable
	 *             anything untoward that happens
	 */
	public boolean shouldUseVersus() throws Throwable {
		boolean shouldUseVersus = false;

		Map<String, Object> configs = this.getScorecardConfig();
		if (configs != null && configs.containsKey("shouldUseVersus")) {
			// A non-Boolean value throws ClassCastException, and a null value throws
			// NullPointerException on unboxing.
			shouldUseVersus = (Boolean) configs.get("shouldUseVersus");
		}

		return shouldUseVersus;
	}

	/**
	 * Will always place the logged in user scorecard first
	 */
	@Override
	public int compareTo(SxsScorecardModel another) {
		try {
			// The logged-in player's card sorts first; other cards order by player id, and equal
			// ids compare as 0.
			if (this.getPlayerId() == another.getPlayerId()) {
				return 0;
			} else if (this.getPlayerId() == SxsApplication.getInstance().getPlayerIdFromPrefs()) {
				return -1;
			} else if (another.getPlayerId() == SxsApplication.getInstance().getPlayerIdFromPrefs()) {
				return 1;
			} else if (this.getPlayerId() > another.getPlayerId()) {
				return 1;
			} else {
				return -1;
			}
		} catch (Throwable e) {
			// ignored; fall back to ordering this scorecard first
		}

		return -1;
	}

}
