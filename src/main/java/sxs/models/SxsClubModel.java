/*
 * Read-only view over a club's JSON map that returns each field by direct cast, so a missing key
 * gives null and a value of another type throws ClassCastException. It also packs the club's type,
 * average distance and id into a PebbleDictionary in either metres or yards.
 */
package sxs.models;

import com.getpebble.android.kit.util.PebbleDictionary;

import java.util.Map;

public class SxsClubModel
{
    private Map<String, Object> _jsonMap;

    public SxsClubModel(Map<String, Object> jsonMap)
    {
        _jsonMap = jsonMap;
    }

    public Integer getAverageMeters()
    {
        return (Integer)_jsonMap.get("averageMeters");
    }

    public Integer getAverageYards()
    {
        return (Integer)_jsonMap.get("averageYards");
    }

    public Integer getClubId()
    {
        return (Integer)_jsonMap.get("clubId");
    }

    public String getClubName()
    {
        return (String)_jsonMap.get("clubName");
    }

    public String getClubType()
    {
        return (String)_jsonMap.get("clubType");
    }

    public Map<String, Object> getJsonMap()
    {
        return _jsonMap;
    }

    public Integer getLongMeters()
    {
        return (Integer)_jsonMap.get("longMeters");
    }

    public Integer getLongYards()
    {
        return (Integer)_jsonMap.get("longYards");
    }

    /**
     * Unit 1 selects the metre averages and any other value selects the yard averages. Key 301
     * gets the club type, followed by " - " and the average when one is present: type 7i with
     * averageYards 150 gives "7i - 150". Key 302 gets the club id as text, which becomes "null"
     * when clubId is absent.
     */
    public PebbleDictionary getPebbleDictionary(int unit) throws Throwable {
        PebbleDictionary data = new PebbleDictionary();
        if (unit == 1) { // meters
            if (getAverageMeters() != null) {
                data.addString(301, getClubType() + " - " + getAverageMeters());
            } else {
                data.addString(301, getClubType() + "");
            }
        } else { // yards
            if (getAverageYards() != null) {
                data.addString(301, getClubType() + " - " + getAverageYards());
            } else {
                data.addString(301, getClubType());
            }

        }
        data.addString(302, getClubId()+"");
        return data;
    }

    public Integer getShortMeters()
    {
        return (Integer)_jsonMap.get("shortMeters");
    }

    public Integer getShortYards()
    {
        return (Integer)_jsonMap.get("shortYards");
    }

    public Integer getShotCount()
    {
        return (Integer)_jsonMap.get("shotCount");
    }

}
