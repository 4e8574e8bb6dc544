/*
 * Stores a wind forecast as JSON under an "hourly" map whose "data" list holds one entry per
 * interval with windSpeed, windBearing and an epoch-second time, with the request coordinates kept
 * as indexed columns. createSxsForecastModelFromDictionary builds that structure from the API
 * object's first timeline, and createSbsForecastModel stores a JSON string as given.
 * getCurrentHour reads the "data" list back through its string form, which
 * convertToStringToHashMap splits into maps, and picks the entry whose time is nearest to now.
 * Every factory-built model gets model id 1.
 */
package sxs.models;

import android.util.Log;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

@DatabaseTable(tableName = "forecast")
public class SxsForecastModel extends SxsModel

{
    /*
    Instance properties...
     */
    @DatabaseField(columnName = "lat", index = true, dataType = DataType.DOUBLE)
    public double lat;

    /**
     * Both factories set lat and lng alongside the JSON.
     */
    @DatabaseField(columnName = "lng", index = true, dataType = DataType.DOUBLE)
    public double lng;

    public static List<Map<String, Object>> convertToStringToHashMap( String weatherKitResponseString )
    {
        List<Map<String, Object>> resultMaps = new ArrayList<Map<String, Object>>();
        // Splits the map's string form on runs of braces, equals signs, commas and spaces; for
        // "[{time=5, windSpeed=3}]" the tokens are "[", "time", "5", "windSpeed", "3", "]", which
        // is why reading starts at index 1.
        Pattern pattern = Pattern.compile("[\\{\\}\\=\\, ]++");
        String[] arrayResult = pattern.split(weatherKitResponseString);
        Map<String,Object> resultMap = new HashMap<String,Object> ();

        // Tokens alternate key, value; every three pairs (windSpeed, windBearing, time, as
        // createSxsForecastModelFromDictionary writes them) form one map.
        for ( int i=1; i+1<arrayResult.length; )
        {
            resultMap.put(arrayResult[i],arrayResult[i+1]);
            // A map is stored only after its third pair is read, so a trailing partial group is
            // dropped.
            if ( (i+1) % 6 == 0 ){
                resultMaps.add(resultMap);
                resultMap = new HashMap<String,Object>();
                resultMap.clear();
            }
            i += 2;
        }

        return resultMaps;
    }


    /*
    Public (static)...
     */
    public static SxsForecastModel createSbsForecastModel( String jsonString, double lat, double lng ) throws Throwable
    {
        SxsForecastModel forecastModel = new SxsForecastModel();
        forecastModel.setJsonString(jsonString);
        // The model id is always 1 here.
        forecastModel.setModelId( 1 );
        forecastModel.updated = new Date();
        forecastModel.lat = lat;
        forecastModel.lng = lng;

        return forecastModel;
    }
    public static SxsForecastModel createSxsForecastModelFromDictionary(JSONObject apiResultJsonObject, double lat, double lng) throws Throwable {
        JSONObject resultJSONObject;
        JSONArray resultJSONArray, hours;
        List<Map<String, Object>> resultMaps = new ArrayList<Map<String, Object>>();

        SxsForecastModel resultModel = new SxsForecastModel();
        if (apiResultJsonObject == null) {
            return resultModel;
        }
        JSONObject jsonObject = apiResultJsonObject;

        // Interval start times are read as UTC timestamps ending in a literal Z.
        SimpleDateFormat dateFormatIso8601 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());
        dateFormatIso8601.setTimeZone(TimeZone.getTimeZone("UTC"));
            // org.json's getJSONObject and getJSONArray throw when a key is missing rather than
            // returning null, so a response without these keys fails here.
            resultJSONObject = jsonObject.getJSONObject("data");
            resultJSONArray = resultJSONObject.getJSONArray("timelines");
            if (resultJSONArray == null || resultJSONArray.length() == 0)
                return resultModel;
            resultJSONObject = resultJSONArray.getJSONObject(0);
            if (resultJSONObject == null)
                return resultModel;
            hours = resultJSONObject.getJSONArray("intervals");
            for (int i = 0; i < hours.length(); i++) {
                JSONObject hourlyWeather = hours.getJSONObject(i);
                String time = hourlyWeather.getString("startTime");
                Date date = dateFormatIso8601.parse(time);
                JSONObject values = hourlyWeather.getJSONObject("values");
                Map<String, Object> currentHoruly = new HashMap<String, Object>();
                currentHoruly.put("windSpeed", values.getString("windSpeed"));
                currentHoruly.put("windBearing", values.getString("windDirection"));
                // Time is stored in epoch seconds to match the seconds-based now in
                // getCurrentHour.
                currentHoruly.put("time",date.toInstant().getEpochSecond());

                resultMaps.add(currentHoruly);
            }
            JSONObject resMap = new JSONObject();
        resMap.put("data",resultMaps);
        JSONObject resultObject = new JSONObject();
        resultObject.put("hourly",resMap);
        Log.e("hourlyDict",String.valueOf( resultObject));
            resultModel.setJsonString(resultObject.toString());
            resultModel.setModelId(1);
            resultModel.updated = new Date();
            resultModel.lat = lat;
            resultModel.lng = lng;


            return resultModel;
        }
    public Map<String,Object> getCurrentHour() throws Throwable
    {
        // The data list is turned back into maps by parsing its string form, so every value, time
        // included, comes back as a String.
        List<Map<String,Object>> currentForecastMaps = convertToStringToHashMap(String.valueOf(this.getJsonMapValueMap("hourly").get("data")));
        long diff = 0;

        Long now = System.currentTimeMillis() / 1000;
        Map<String,Object> closest = null, diffMap;
        for ( int i=0; i<currentForecastMaps.size(); i++ )
        {
            diffMap = currentForecastMaps.get(i);
            long newDiff = Math.abs(Long.parseLong(diffMap.get("time").toString()) - now);
            // The first entry among equal distances is kept; null is returned when there are no
            // entries.
            if ( (closest == null) || (newDiff < diff) )
            {
                diff = newDiff;
                closest = diffMap;
            }
        }

        return closest;
    }
}
