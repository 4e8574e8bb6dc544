/*
 * Wraps one tee box's JSON map. SxsCourseHoleModel passes in an entry of its teeBoxes array by
 * reference, so values written through setJsonMapValue also appear in that hole's map. Reads and
 * writes of the map go through _lock, and the typed getters convert stored values and return a
 * default when a key is absent. The location is built once from lat and lng and then cached.
 */
package sxs.models;

import android.location.Location;

import java.util.Map;

import sxs.models.helpers.Utility.SxsParseHelper;

public class SxsCourseHoleTeeBoxModel {
    private Object _lock = new Object();
    private Map<String, Object> _jsonMap;
    private Location _location = null;

    public SxsCourseHoleTeeBoxModel(Map<String, Object> jsonMap) {
        _jsonMap = jsonMap;
    }

    public int getHcp() throws Throwable {
        return getJsonMapValueInt("hcp", -1);
    }

    public int getHcp2() throws Throwable {
        return getJsonMapValueInt("hcp2", -1);
    }

    public Map<String, Object> getJsonMap() {
        return _jsonMap;
    }

    /**
     * A NullPointerException, such as one thrown when the map itself is null, becomes a null
     * result, which the typed getters then treat as an absent key.
     */
    protected Object getJsonMapValue(String key) throws Throwable {
        Object value = null;
        try {
            synchronized (_lock) {
                value = getJsonMap().get(key);
            }
        } catch (NullPointerException e) {
            return null;
        }
        return value;
    }

    /**
     * A value that is exactly a Double is returned as is. Any other type, such as an Integer 150,
     * is turned into text and parsed by SxsParseHelper.
     */
    protected Double getJsonMapValueDouble(String key, Double defaultValue) throws Throwable {
        Object value = getJsonMapValue(key);
        if (value == null) {
            return defaultValue;
        }
        if (value.getClass().equals(Double.class)) {
            return (Double) value;
        } else {
            return SxsParseHelper.parseDouble(value.toString());
        }
    }

    /**
     * Follows the same pattern for integers: an exact Integer is returned directly, and anything
     * else, such as the string "4", is parsed from its text form.
     */
    protected Integer getJsonMapValueInt(String key, Integer defaultValue) throws Throwable {
        Object value = getJsonMapValue(key);
        if (value == null) {
            return defaultValue;
        }
        if (value.getClass().equals(Integer.class)) {
            return (Integer) value;
        } else {
            return SxsParseHelper.parseInteger(value.toString());
        }
    }

    /**
     * Does no conversion, so a stored value that is not a String throws ClassCastException.
     */
    protected String getJsonMapValueString(String key) throws Throwable {
        Object value = getJsonMapValue(key);
        if (value == null) {
            return null;
        }
        return (String) value;
    }

    /**
     * Reads lat and lng directly from the map without taking _lock, then caches the result, so
     * later setJsonMapValue calls for those keys do not change it.
     */
    public Location getLocation() throws Throwable {
        if (_location == null) {
            _location = new Location("");
            _location.setLatitude((Double) _jsonMap.get("lat"));
            _location.setLongitude((Double) _jsonMap.get("lng"));
        }
        return _location;
    }

    public double getMeters() throws Throwable {
        return getJsonMapValueDouble("meters", 0.0);
    }

    public int getPar() throws Throwable {
        return getJsonMapValueInt("par", -1);
    }

    public String getTeeColorType() throws Throwable {
        return getJsonMapValueString("teeColorType");
    }

    public String getTeeHexColor() throws Throwable {
        return getJsonMapValueString("teeHexColor");
    }

    public String getTeeType() throws Throwable {
        return getJsonMapValueString("teeType");
    }

    public int getTeeTypeId() throws Throwable {
        return getJsonMapValueInt("teeTypeId", -1);
    }
    public double getYards() throws Throwable {
        return getJsonMapValueDouble("yards", 0.0);
    }

    public void setHcp(int hcp) throws Throwable {
        setJsonMapValue("hcp", hcp);
    }

    public void setHcp2(int hcp2) throws Throwable {
        setJsonMapValue("hcp2", hcp2);
    }

    public void setJsonMapValue(String key, Object value) throws Throwable {
        synchronized (_lock) {
            _jsonMap.put(key, value);
        }
    }
}
