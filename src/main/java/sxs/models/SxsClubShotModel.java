/*
 * Persists one club shot in the clubShot table, keeping its data in the JSON map of the SxsModel
 * base plus an isDirty column. Coordinates are stored as four separate values, startLat, startLng,
 * endLat and endLng. The distance, Location and completeness methods all read them with a null
 * default so that a missing value can be told apart from a present one. The factories and the id
 * and round setters set isDirty to true, while setTempClubShotId leaves it unchanged. A shot
 * created without an id is given a temporary negative one.
 */
package sxs.models;

import android.location.Location;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;
import java.util.Map;

import sxs.models.helpers.Utility.SxsDateHelper;

@DatabaseTable(tableName = "clubShot")
public class SxsClubShotModel extends SxsModel
{
    /**
     * Returns 0.0 unless all four coordinates are present. Otherwise Location.distanceTo gives the
     * distance in metres from start to end, widened from float to double.
     */
    public double distance() throws Throwable {
        Double startLat = getJsonMapValueDouble("startLat", null);
        Double startLng = getJsonMapValueDouble("startLng", null);
        Double endLat = getJsonMapValueDouble("endLat", null);
        Double endLng = getJsonMapValueDouble("endLng", null);
        if (startLat == null || startLng == null || endLat == null || endLng == null) {
            return 0.0;
        }
        Location startLocation = new Location("");
        startLocation.setLatitude(startLat);
        startLocation.setLongitude(startLng);
        Location endLocation = new Location("");
        endLocation.setLatitude(endLat);
        endLocation.setLongitude(endLng);
        return startLocation.distanceTo(endLocation);
    }
    /**
     * Stored as a boolean column and set to true whenever the shot is created or its id or round
     * changes.
     */
    @DatabaseField(columnName = "isDirty", dataType = DataType.BOOLEAN)
    public boolean isDirty;
    /**
     * getClubShotId yields -1 when the key is absent, so a missing id and an explicit 0 or -1 are
     * all replaced. The replacement is the negated value from getMillisecondsTilMidnight: for
     * example, 3600000 becomes -3600000.
     */
    public static SxsClubShotModel createSbsClubShotModel(String jsonString) throws Throwable {
        SxsClubShotModel model = new SxsClubShotModel();
        model.setJsonString(jsonString);
        model.updated = new Date();
        model.isDirty = true;
        int clubShotId = model.getClubShotId();
        if ( clubShotId == 0 || clubShotId == -1)
        {
            // no id yet, so use a temporary negative one
            model.setClubShotId(-SxsDateHelper.getMillisecondsTilMidnight());
        }
        model.setModelId(-1);
        return model;
    }


    public int getClubId() throws Throwable {
        return getJsonMapValueInt("clubId", -1);
    }

    public int getClubShotId() throws Throwable {
        return getJsonMapValueInt("clubShotId", -1);
    }

    public String getCourseName() throws Throwable {
        return getJsonMapValueString("courseName");
    }

    /**
     * Falls back to 0.0 when endLat is absent, unlike getEndLocation, which returns null in that
     * case.
     */
    public double getEndLat() throws Throwable {
        return getJsonMapValueDouble("endLat", 0.0);
    }

    public double getEndLng() throws Throwable {
        return getJsonMapValueDouble("endLng", 0.0);
    }

    /**
     * Returns null unless both end coordinates are present.
     */
    public Location getEndLocation() throws Throwable {
        Double lat = getJsonMapValueDouble("endLat", null);
        Double lng = getJsonMapValueDouble("endLng", null);
        Location location = null;
        if (lat != null && lng != null) {
            location = new Location("");
            location.setLatitude(lat);
            location.setLongitude(lng);
        }
        return location;
    }
    
    public Date getInserted() throws Throwable {
        return getJsonMapValueDate("inserted");
    }

    public int getMeters() throws Throwable {
        return getJsonMapValueInt("meters", -1);
    }

    public int getPlayerId() throws Throwable {
        return getJsonMapValueInt("playerId", -1);
    }

    public double getStartLat() throws Throwable {
        return getJsonMapValueDouble("startLat", 0.0);
    }

    public double getStartLng() throws Throwable {
        return getJsonMapValueDouble("startLng", 0.0);
    }

    public Location getStartLocation() throws Throwable {
        Double lat = getJsonMapValueDouble("startLat", null);
        Double lng = getJsonMapValueDouble("startLng", null);
        Location location = null;
        if (lat != null && lng != null) {
            location = new Location("");
            location.setLatitude(lat);
            location.setLongitude(lng);
        }
        return location;
    }

    public int getTempClubShotId() throws Throwable {
        return getJsonMapValueInt("tempClubShotId", -1);
    }

    public int getYards() throws Throwable {
        return getJsonMapValueInt("yards", -1);
    }

    /**
     * True only when all four coordinates are present; isEmpty below is its exact negation.
     */
    public boolean isComplete() throws Throwable {
        Double lat = getJsonMapValueDouble("startLat", null);
        Double lng = getJsonMapValueDouble("startLng", null);
        Double endLat = getJsonMapValueDouble("endLat", null);
        Double endLng = getJsonMapValueDouble("endLng", null);
        if (lat == null || lng == null || endLat == null || endLng == null) {
            return false;
        }
        return true;
    }

    public boolean isEmpty() throws Throwable {
        Double lat = getJsonMapValueDouble("startLat", null);
        Double lng = getJsonMapValueDouble("startLng", null);
        Double endLat = getJsonMapValueDouble("endLat", null);
        Double endLng = getJsonMapValueDouble("endLng", null);
        if (lat == null || lng == null || endLat == null || endLng == null) {
            return true;
        }
        return false;
    }

    /**
     * Checks only the two latitudes. It is true when either the start or the end latitude is
     * missing, so a shot with both latitudes but a missing longitude counts as not open.
     */
    public boolean isOpen() throws Throwable {
        Double lat = getJsonMapValueDouble("startLat", null);
        Double endLat = getJsonMapValueDouble("endLat", null);
        if (lat == null || endLat == null) {
            return true;
        }
        return false;
    }

    public boolean isUsedForDistanceCalc() throws Throwable {
        // Defaults to false when the key is absent.
        return getJsonMapValueBoolean("usedForDistanceCalc", Boolean.FALSE);
    }

    public void setClubShotId(int clubShotId) throws Throwable {
        setJsonMapValue("clubShotId", clubShotId);
        isDirty = true;
    }

    public void setRoundId(int roundId) throws Throwable {
        setJsonMapValue("roundId", roundId);
        isDirty = true;
    }

    /**
     * Unlike setClubShotId and setRoundId, this setter does not mark the shot dirty.
     */
    public void setTempClubShotId(int tempClubShotId) throws Throwable {
        setJsonMapValue("tempClubShotId", tempClubShotId);
    }

    /**
     * Applies the same id and dirty handling as the string factory above, but starts from an
     * already parsed map.
     */
    public static SxsClubShotModel createSbsClubShotModel(Map<String, Object> jsonMap) throws Throwable
    {
        SxsClubShotModel model = new SxsClubShotModel();
        model.setJsonMap(jsonMap);
        model.updated = new Date();
        model.isDirty = true;
        int clubShotId = model.getClubShotId();
        if ( clubShotId == 0 || clubShotId == -1)
        {
            // no id yet, so use a temporary negative one
            model.setClubShotId(-SxsDateHelper.getMillisecondsTilMidnight());
        }
        model.setModelId(-1);
        return model;
    }

}
