/*
 * Wraps one hole's JSON map and derives locations from it: the green centre, front and back, and
 * the tee box farthest from the green centre. Each derived value is built on first use and cached
 * in a field until clearCache resets them all, so changes to the map show only after clearCache.
 * The tee box list is built from the teeBoxes array, and it is both built and scanned under
 * teeBoxLock. The lookup methods pick a tee box by type id or colour and fall back to the one with
 * the lowest tee type id.
 */
package sxs.models;

import android.location.Location;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import sxs.activities.helpers.SxsErrorHelper;

public class SxsCourseHoleModel {
    /**
     * Public, so code outside this class can synchronize on the same object that guards building
     * and scanning the tee box list.
     */
    public Object teeBoxLock = new Object();
    private Location _greenCenterLocation = null;
    private Location _greenFrontLocation = null;
    private Location _greenBackLocation = null;
    private Location _longestTeeBoxLocation = null;
    private Double _distanceToLongestTeeBox = null;
    private List<SxsCourseHoleTeeBoxModel> _sbsCourseHoleTeeBoxeModels = null;
    private Map<String, Object> _jsonMap;

    public SxsCourseHoleModel(Map<String, Object> jsonMap) {
        _jsonMap = jsonMap;
    }

    /**
     * Drops every cached value, so the next getter call rebuilds it from the current JSON map.
     */
    public void clearCache() throws Throwable {
        _distanceToLongestTeeBox = null;
        _longestTeeBoxLocation = null;
        _sbsCourseHoleTeeBoxeModels = null;
        _greenCenterLocation = null;
        _greenFrontLocation = null;
        _greenBackLocation = null;
    }

    public int getCourseHoleId() {
        return (Integer) _jsonMap.get("courseHoleId");
    }

    public int getCourseId() {
        return (Integer) _jsonMap.get("courseId");
    }

    /**
     * When either location is missing, the method returns 0 without caching, so the computation
     * repeats on the next call. Once found, the metre distance from Location.distanceTo is kept
     * until clearCache.
     */
    public double getDistanceToLongestTeeBox() throws Throwable {
        if (_distanceToLongestTeeBox == null) {
            Location greenCenterLocation = getGreenCenterLocation();
            Location longestTeeBoxLocation = getLongestTeeBoxLocation();
            if (greenCenterLocation == null || longestTeeBoxLocation == null) {
                return 0;
            }
            _distanceToLongestTeeBox = (double) greenCenterLocation.distanceTo(longestTeeBoxLocation);
        }
        return _distanceToLongestTeeBox;
    }

    /**
     * Cached only once backLat is present. While backLat is absent the method returns null and
     * checks again on every call; the front getter below follows the same rule.
     */
    public Location getGreenBackLocation() {
        if (_greenBackLocation == null && _jsonMap.get("backLat") != null) {
            _greenBackLocation = new Location("");
            _greenBackLocation.setLatitude((Double) _jsonMap.get("backLat"));
            _greenBackLocation.setLongitude((Double) _jsonMap.get("backLng"));
        }
        return _greenBackLocation;
    }

    /**
     * Unlike the front and back getters, this builds the location without first checking that
     * greenLat exists.
     */
    public Location getGreenCenterLocation() {
        if (_greenCenterLocation == null) {
            _greenCenterLocation = new Location("");
            _greenCenterLocation.setLatitude((Double) _jsonMap.get("greenLat"));
            _greenCenterLocation.setLongitude((Double) _jsonMap.get("greenLng"));
        }
        return _greenCenterLocation;
    }

    public Location getGreenFrontLocation() {
        if (_greenFrontLocation == null && _jsonMap.get("frontLat") != null) {
            _greenFrontLocation = new Location("");
            _greenFrontLocation.setLatitude((Double) _jsonMap.get("frontLat"));
            _greenFrontLocation.setLongitude((Double) _jsonMap.get("frontLng"));
        }
        return _greenFrontLocation;
    }

    public int getHoleNum() {
        return (Integer) _jsonMap.get("hole");
    }

    public Map<String, Object> getJsonMap() {
        return _jsonMap;
    }

    /**
     * Scans all tee boxes and keeps the one farthest from the green centre; because the comparison
     * is strict, the earlier box wins a tie. With no tee boxes, or with every box at distance 0,
     * the field stays null and the scan runs again on the next call.
     */
    public Location getLongestTeeBoxLocation() throws Throwable {
        if (_longestTeeBoxLocation == null) {
            List<SxsCourseHoleTeeBoxModel> sbsCourseHoleTeeBoxModels = getSbsCourseHoleTeeBoxModels();
            double distance = 0;
            Location greenCenterLocation = getGreenCenterLocation();
            synchronized (teeBoxLock) {
                for (SxsCourseHoleTeeBoxModel teeBoxModel : sbsCourseHoleTeeBoxModels) {
                    double newDistance = greenCenterLocation.distanceTo(teeBoxModel.getLocation());
                    if (newDistance > distance) {
                        distance = newDistance;
                        _longestTeeBoxLocation = teeBoxModel.getLocation();
                    }
                }
            }
        }
        return _longestTeeBoxLocation;
    }

    /**
     * Returns the first box whose teeTypeId matches. Otherwise it falls back to the box with the
     * lowest teeTypeId, taking the earliest on ties. For example, requesting 5 from boxes with ids
     * 3, 1 and 2 takes 3, then 1 since 1 < 3, and returns the box with id 1. The result is null
     * only when the list is empty.
     */
    public SxsCourseHoleTeeBoxModel getSbsCourseHoleTeeBoxModel(int teeTypeId) throws Throwable {
        List<SxsCourseHoleTeeBoxModel> sbsCourseHoleTeeBoxModels = getSbsCourseHoleTeeBoxModels();
        SxsCourseHoleTeeBoxModel firstTeeBoxModel = null;
        int defaultTeeType = -1;
        synchronized (teeBoxLock) {
            for (SxsCourseHoleTeeBoxModel teeBoxModel : sbsCourseHoleTeeBoxModels) {
                if (teeBoxModel.getTeeTypeId() == teeTypeId) {
                    return teeBoxModel;
                }
                if (firstTeeBoxModel == null || teeBoxModel.getTeeTypeId() < defaultTeeType) {
                    firstTeeBoxModel = teeBoxModel;
                    defaultTeeType = teeBoxModel.getTeeTypeId();
                }
            }
        }
        return firstTeeBoxModel;
    }

    public List<SxsCourseHoleTeeBoxModel> getSbsCourseHoleTeeBoxModels() throws Throwable {
        if (_sbsCourseHoleTeeBoxeModels == null) {
            synchronized (teeBoxLock) {
                _sbsCourseHoleTeeBoxeModels = new ArrayList<SxsCourseHoleTeeBoxModel>();
	            // Entries without lat are skipped, so every cached tee box has a latitude for
	            // getLocation.
	            for (Map<String, Object> jsonMap : (List<Map<String, Object>>) _jsonMap.get("teeBoxes")) {
                    if (jsonMap.get("lat") == null) { // ignore any tee boxes without coordinates
                        continue;
                    }
                    _sbsCourseHoleTeeBoxeModels.add(new SxsCourseHoleTeeBoxModel(jsonMap));
                }
                // An empty result is reported through SxsErrorHelper but is still cached and
                // returned, so callers get an empty list rather than null.
                if (_sbsCourseHoleTeeBoxeModels.size() <= 0) {
                    SxsErrorHelper.handleError(new Throwable("no tee boxes for course " + getCourseId()));
                }
            }
        }
        return _sbsCourseHoleTeeBoxeModels;
    }

    /**
     * Uses the same fallback rule as the type id overload, but matches on a case-insensitive
     * comparison of teeColorType and skips boxes whose colour is null.
     */
    public SxsCourseHoleTeeBoxModel getSbsCourseHoleTeeBoxModel(String teeColor) throws Throwable {
        List<SxsCourseHoleTeeBoxModel> sbsCourseHoleTeeBoxModels = getSbsCourseHoleTeeBoxModels();
        SxsCourseHoleTeeBoxModel firstTeeBoxModel = null;
        int defaultTeeType = -1;
        synchronized (teeBoxLock) {
            for (SxsCourseHoleTeeBoxModel teeBoxModel : sbsCourseHoleTeeBoxModels) {
                String teeColorType = teeBoxModel.getTeeColorType();
                if (teeColorType != null && teeColorType.equalsIgnoreCase(teeColor)) {
                    return teeBoxModel;
                }
                if (firstTeeBoxModel == null || teeBoxModel.getTeeTypeId() < defaultTeeType) {
                    firstTeeBoxModel = teeBoxModel;
                    defaultTeeType = teeBoxModel.getTeeTypeId();
                }
            }
        }
        return firstTeeBoxModel;
    }
}
