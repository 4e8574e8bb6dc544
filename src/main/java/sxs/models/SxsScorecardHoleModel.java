/*
 * Wraps one scorecard hole as a string-keyed map, with typed getters that fall back to a default
 * when a key is absent and setters that put values straight into the map. Reads pass through
 * getJsonMapValue while holding _lock, then getJsonMapValueInt or getJsonMapValueBoolean convert
 * Integer, Long, Boolean or String values. getStrokes turns a player handicap and the hole's one
 * or two stroke indexes into handicap strokes, and getNetScore subtracts them from the score. The
 * course-hole factory fills a new map from the matching tee box with default play values, while
 * the map factory adopts a given map.
 */
package sxs.models;

import java.util.HashMap;
import java.util.Map;

import sxs.models.helpers.Utility.SxsDateHelper;
import sxs.models.helpers.Utility.SxsParseHelper;

public class SxsScorecardHoleModel {

    /**
     * Monitor held by getJsonMapValue for the duration of each map read.
     */
    private Object _lock = new Object();
    /**
     * Starts empty, so every getter returns its default until a value is put or a map is adopted.
     */
    private Map<String, Object> _jsonMap = new HashMap<>();

    // Methods
    ///////////////////////////////////////////////////////////////////////////////////////////////
    public static SxsScorecardHoleModel createSbsScorecardHoleModel(Map<String, Object> jsonMap) throws Throwable {
        SxsScorecardHoleModel scorecardHole = new SxsScorecardHoleModel();
        // A null map keeps the empty default, so getters return their defaults.
        if (jsonMap != null) {
            scorecardHole.setJsonMap(jsonMap);
        }

        return scorecardHole;
    }

    // some JSON data to Sbs variable mappings
    ///////////////////////////////////////////////////////////////////////////////////////////////
    public boolean getBunkerHit() throws Throwable {
        return getJsonMapValueBoolean("bunkerHit", false);
    }

    public int getDriveResultTypeId() throws Throwable {
        return getJsonMapValueInt("driveResultTypeId", -1);
    }

    public int getHoleNum() throws Throwable {
        return getJsonMapValueInt("holeNum", -1);
    }

    public String getInserted() throws Throwable {
        return getJsonMapValueString("inserted");
    }

    public Map<String, Object> getJsonMap() {
        return _jsonMap;
    }

    // get methods
    ///////////////////////////////////////////////////////////////////////////////////////////////
    protected Object getJsonMapValue(String key) throws Throwable {
        // A missing key yields null, and the catch also turns a map replaced by null through
        // setJsonMap into null, which callers treat as absent.
        synchronized (_lock) {
            try {
                return getJsonMap().get(key);
            } catch (NullPointerException e) {
                return null;
            }
        }
    }

    protected Boolean getJsonMapValueBoolean(String key, Boolean defaultValue) throws Throwable {
        Object value = getJsonMapValue(key);

        if (value == null) {
            return defaultValue;
        }

        if (value.getClass().equals(Boolean.class)) {
            return (Boolean) value;
        }

        // Any value that is not a Boolean is cast to String before parsing, so a number stored
        // under this key raises ClassCastException.
        return SxsParseHelper.parseBoolean((String) value);
    }

    protected Integer getJsonMapValueInt(String key, Integer defaultValue) throws Throwable {
        Object value = getJsonMapValue(key);

        if (value == null) {
            return defaultValue;
        }

        // Integer, Long and String values are accepted; the Long narrowing keeps only the low 32
        // bits, so values beyond the int range wrap.
        if (value.getClass().equals(Integer.class)) {
            return (Integer) value;
        }

        if (value.getClass().equals(Long.class)) {
            // narrow Long values to int
            return ((Long) value).intValue();
        }

        // Any other type is cast to String, and a type that is not a String raises
        // ClassCastException.
        return SxsParseHelper.parseInteger((String) value);
    }

    protected String getJsonMapValueString(String key) throws Throwable {
        Object value = getJsonMapValue(key);

        return (value == null) ? null : (String) value;
    }

    // calculations
    ///////////////////////////////////////////////////////////////////////////////////////////////
    public int getNetScore(int hdcp, SxsCourseModel course) throws Throwable {
        // Example: score 5 with 1 handicap stroke gives net 4; a missing score reads as -1 and
        // still has strokes subtracted.
        return getScore() - getStrokes(hdcp, course);
    }

    public int getPar() throws Throwable {
        return getJsonMapValueInt("par", -1);
    }

    public int getPenaltyStrokes() throws Throwable {
        return getJsonMapValueInt("penaltyStrokes", -1);
    }

    public int getPutts() throws Throwable {
        return getJsonMapValueInt("putts", -1);
    }

    public int getScore() throws Throwable {
        return getJsonMapValueInt("score", -1);
    }

    public String getScoreTerm(int hdcp, SxsCourseModel course) throws Throwable {
        // Only score and par are read; diff is score minus par, e.g. score 5 on par 4 gives 1,
        // "bogey", and score 2 on par 4 gives -2, "eagle".
        int score = getScore();
        int par = getPar();

        // Only a score of exactly 0 counts as unscored; a missing score reads as -1 and still gets
        // a term.
        if (score == 0) { // no score
            return "";
        }

        int diff = score - par;
        if (diff >= 2) { // Double Bogey or worse
            return "double-bogey";
        }
        if (diff == 1) { // Bogey
            return "bogey";
        }
        if (diff == 0) { // Par
            return "par";
        }
        if (diff == -1) { // Birdie
            return "birdie";
        }
        if (diff <= -2) { // Eagle or better
            return "eagle";
        }

        return "";
    }

    public int getScorecardHoleId() throws Throwable {
        return getJsonMapValueInt("scorecardHoleId", -1);
    }

    public int getStrokeIndex() throws Throwable {
        return getJsonMapValueInt("strokeIndex", -1);
    }

    public int getStrokeIndex2() throws Throwable {
        return getJsonMapValueInt("strokeIndex2", -1);
    }

    public int getStrokes(int hdcp, SxsCourseModel course) throws Throwable {
        int strokeIndex = getStrokeIndex();
        int strokeIndex2 = getStrokeIndex2();

        // Courses whose highest stroke index is below 10 count as nine holes: the handicap is
        // halved and rounded, e.g. 15 becomes 8 because 7.5 rounds up, and the stroke range ends
        // at 9.
        int maxStrokeIndex = 18;
        if (course.getHighestStrokeIndex() < 10) {
            hdcp = Math.round(hdcp / 2.0f); // calculate 9-hole handicap
            maxStrokeIndex = 9;
        }

        // The bound stays 18 even on nine holes, so an index of 12 on a nine-hole course passes
        // this check.
        if ((strokeIndex < 1) || (strokeIndex > 18)) { // no valid stroke index
            return 0;
        }
        // Example on 18 holes: handicap 10 gives one stroke on indexes 1 to 10 and none from 11
        // upward.
        if (hdcp <= maxStrokeIndex) { // 0 to 18/9 handicap
            if (hdcp < strokeIndex) {
                return 0;
            } else {
                return 1;
            }
        }

        // Above twice the maximum (36, or 18 on 9 holes) every hole gets at least two strokes, and
        // a third where hdcp reaches strokeIndex + twice the maximum, e.g. hdcp 40 gives three
        // strokes on indexes 1 to 4 on 18 holes.
        if (hdcp > (2 * maxStrokeIndex)) { // handicap above 36/18
            if (hdcp < (strokeIndex + (2 * maxStrokeIndex))) {
                return 2;
            } else {
                return 3;
            }
        }

        // A second index above the maximum and at most 36 decides the second stroke, e.g. handicap
        // 24 gives 1 stroke where strokeIndex2 is 30 and 2 where it is 20.
        if ((strokeIndex2 > maxStrokeIndex) && (strokeIndex2 <= 36)) { // up to 36 handicap with 2 stroke indexes
            if (hdcp < strokeIndex2) {
                return 1;
            } else {
                return 2;
            }
        }

        // 18/9 to 36 handicap
        if (hdcp < (strokeIndex + maxStrokeIndex)) {
            // Without a usable second index, handicap 24 on 18 holes gives 1 stroke on indexes 7
            // and up and 2 on indexes 1 to 6, and handicap exactly 36 gives 2 on every hole.
            return 1;
        } else {
            return 2;
        }
    }

    // set methods
    ///////////////////////////////////////////////////////////////////////////////////////////////
    public void setBunkerHit(boolean val) {
        _jsonMap.put("bunkerHit", val);
    }

    public void setCourseHoleId(int val) {
        _jsonMap.put("courseHoleId", val);
    }

    public void setDriveResultTypeId(int val) {
        // Ids 3 to 7 also write a matching driveResultType label; any other id leaves a previously
        // stored label in place.
        _jsonMap.put("driveResultTypeId", val);

        if (val == 3) {
            _jsonMap.put("driveResultType", "straight");
        } else if (val == 4) {
            _jsonMap.put("driveResultType", "left");
        } else if (val == 5) {
            _jsonMap.put("driveResultType", "right");
        } else if (val == 6) {
            _jsonMap.put("driveResultType", "top");
        } else if (val == 7) {
            _jsonMap.put("driveResultType", "chunk");
        }
    }

    public void setHoleNum(int val) {
        _jsonMap.put("holeNum", val);
    }

    public void setInserted(String val) {
        _jsonMap.put("inserted", val);
    }

    public void setJsonMap(Map<String, Object> jsonMap) {
        // The caller's map itself is stored, so later setters write into the same map the caller
        // holds.
        _jsonMap = jsonMap;
    }

    public void setPar(int val) {
        _jsonMap.put("par", val);
    }

    public void setPenaltyStrokes(int val) {
        _jsonMap.put("penaltyStrokes", val);
    }

    public void setPutts(int val) {
        _jsonMap.put("putts", val);
    }

    public void setScore(int val) {
        _jsonMap.put("score", val);
    }

    public void setScorecardHoleId(int val) {
        _jsonMap.put("scorecardHoleId", val);
    }

    public void setStrokeIndex(int val) {
        _jsonMap.put("strokeIndex", val);
    }

    public void setStrokeIndex2(int val) {
        _jsonMap.put("strokeIndex2", val);
    }

    // factories
    ///////////////////////////////////////////////////////////////////////////////////////////////
    public static SxsScorecardHoleModel createSbsScorecardHoleModel(int holeNumber, SxsCourseHoleModel courseHoleModel, SxsScorecardModel scorecard)
            throws Throwable {
        SxsScorecardHoleModel scorecardHoleModel = new SxsScorecardHoleModel();

        // The par and stroke-index reads below need either this lookup or the -1 fallback to
        // return a tee box.
        SxsCourseHoleTeeBoxModel holeTeeModel = courseHoleModel.getSbsCourseHoleTeeBoxModel(scorecard.getTeeTypeId());
        if (holeTeeModel == null) {
            // fall back to the tee box for id -1
            holeTeeModel = courseHoleModel.getSbsCourseHoleTeeBoxModel(-1);
        }

        // As with new rounds, a negated SxsDateHelper value serves as the hole id, negative
        // whenever that value is positive.
        scorecardHoleModel.setScorecardHoleId(-SxsDateHelper.getMillisecondsTilMidnight());

        scorecardHoleModel.setCourseHoleId(courseHoleModel.getCourseHoleId());
        scorecardHoleModel.setHoleNum(holeNumber);
        scorecardHoleModel.setPar(holeTeeModel.getPar());
        scorecardHoleModel.setStrokeIndex(holeTeeModel.getHcp());
        scorecardHoleModel.setStrokeIndex2(holeTeeModel.getHcp2());
        scorecardHoleModel.setInserted(SxsDateHelper.getLocalDateString());
        // Play defaults to a regulation hole: score equals par, two putts, no penalties, a
        // straight drive (id 3) and no bunker.
        scorecardHoleModel.setScore(holeTeeModel.getPar());
        scorecardHoleModel.setPutts(2);
        scorecardHoleModel.setPenaltyStrokes(0);
        scorecardHoleModel.setDriveResultTypeId(3); // set to straight
        scorecardHoleModel.setBunkerHit(false);

        return scorecardHoleModel;
    }
}
