/*
 * Persists a golf round as a row of the round table, with its content held as values under string
 * keys that are read and written through typed base-class helpers. Both factories load the
 * content, stamp updated, mark the model dirty and, when roundId is absent, 0 or -1, assign a
 * generated negative id, then keep modelId equal to roundId. Setters for courseId,
 * courseSecondaryId and roundId raise isDirty, while setCurrentHole and setTempRoundId leave it as
 * it is.
 */
package sxs.models;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;
import java.util.Map;

import sxs.models.helpers.Utility.SxsDateHelper;

@DatabaseTable(tableName = "round")
public class SxsRoundModel extends SxsModel {

    /**
     * Stored as a boolean column; both factories set it to true, and setCourseId,
     * setCourseSecondaryId and setRoundId set it again after each change, while nothing here
     * clears it.
     */
    @DatabaseField(columnName = "isDirty", dataType = DataType.BOOLEAN)
    public boolean isDirty;

    // Methods
    ///////////////////////////////////////////////////////////////////////////////////////////////
    public static SxsRoundModel createSbsRoundModel(String jsonString) throws Throwable {
        SxsRoundModel roundModel = new SxsRoundModel();
        roundModel.setJsonString(jsonString);
        roundModel.updated = new Date();

        roundModel.isDirty = true;
        int roundId = roundModel.getRoundId();
        // getRoundId returns -1 when the key is missing, so a missing key and an explicit 0 or -1
        // both land here; the new id is the negated SxsDateHelper.getMillisecondsTilMidnight()
        // value, negative whenever that value is positive.
        if ((roundId == 0) || (roundId == -1)) {
            roundModel.setRoundId(-SxsDateHelper.getMillisecondsTilMidnight());
        }
        // setRoundId already syncs the model id, but this call also covers a kept roundId, so on
        // return modelId always matches roundId.
        roundModel.setModelId(roundModel.getRoundId());

        return roundModel;
    }

    // some JSON data to Sbs variable mappings
    ///////////////////////////////////////////////////////////////////////////////////////////////
    public String getCourse() throws Throwable {
        return getJsonMapValueString("course");
    }

    public int getCourseId() throws Throwable {
        return getJsonMapValueInt("courseId", -1);
    }

    public int getCourseSecondaryId() throws Throwable {
        return getJsonMapValueInt("courseSecondaryId", -1);
    }

    public int getCurrentHole() throws Throwable {
        return getJsonMapValueInt("currentHole", 1);
    }

    public Date getInserted() throws Throwable {
        return getJsonMapValueDate("inserted");
    }

    public int getRoundId() throws Throwable {
        return getJsonMapValueInt("roundId", -1);
    }

    public boolean getRoundStarted() throws Throwable {
        return getJsonMapValueBoolean("roundStarted", false);
    }

    public int getScore() throws Throwable {
        return getJsonMapValueInt("score", -1);
    }

    public String getTeeColorType() throws Throwable {
        return getJsonMapValueString("teeColorType");
    }

    public int getTempRoundId() throws Throwable {
        return getJsonMapValueInt("tempRoundId", -1);
    }

    public void setCourseId(int courseId) throws Throwable {
        setJsonMapValue("courseId", courseId);
        this.isDirty = true;
    }

    public void setCourseSecondaryId(int courseSecondaryId) throws Throwable {
        setJsonMapValue("courseSecondaryId", courseSecondaryId);
        this.isDirty = true;
    }

    public void setCurrentHole(int currentHole) throws Throwable {
        setJsonMapValue("currentHole", currentHole);
    }

    /**
     * Writes the key, mirrors it into modelId and marks the row dirty, so the stored id and the
     * model id cannot drift apart through this path.
     */
    public void setRoundId(int roundId) throws Throwable {
        setJsonMapValue("roundId", roundId);
        setModelId(roundId);
        this.isDirty = true;
    }

    /**
     * Unlike setRoundId, this leaves both modelId and isDirty unchanged.
     */
    public void setTempRoundId(int tempRoundId) throws Throwable {
        setJsonMapValue("tempRoundId", tempRoundId);
    }

    /**
     * Same steps as the string factory, but it starts from an existing map, and the same roundId
     * rule decides whether a generated id is assigned.
     */
    public static SxsRoundModel createSbsRoundModel(Map<String, Object> jsonMap) throws Throwable {
        SxsRoundModel roundModel = new SxsRoundModel();
        roundModel.setJsonMap(jsonMap);
        roundModel.updated = new Date();

        roundModel.isDirty = true;
        int roundId = roundModel.getRoundId();
        if ((roundId == 0) || (roundId == -1)) {
            roundModel.setRoundId(-SxsDateHelper.getMillisecondsTilMidnight());
        }
        roundModel.setModelId(roundModel.getRoundId());

        return roundModel;
    }
}
