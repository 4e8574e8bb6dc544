/*
 * Estimates ground elevation at a location from a JSON list of sample points with lat, lng and
 * alt, and gives the height difference between two locations. A lookup keeps only the points
 * within one grid step of the location in both latitude and longitude, where the step is the
 * longitude gap between the first two points, and takes a distance-weighted average of their
 * altitudes. Results are cached in memory by formatted coordinates. The factory loads the JSON,
 * stamps updated and takes the model id from courseId.
 */
package sxs.models;

import android.location.Location;

import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import sxs.activities.helpers.SxsErrorHelper;

@DatabaseTable(tableName = "elevation")
public class SxsElevationModel extends SxsModel
{
    /*
    Instance properties...
     */
    private Map<String,Double> _computedElevations = new HashMap<String,Double> ();


    /*
    Public...
     */
    public int getCourseId() throws Throwable
    {
        return this.getJsonMapValueInt("courseId",-1);
    }

    /**
     * Positive when location2 is higher. Returns -1.0 when either location is null or has no
     * estimate, and 0.0 when a lookup throws.
     */
    public double getElevationDifferenceMeters( Location location1, Location location2 ) throws Throwable
    {
        double alt1, alt2;

        if ( (location1 == null) || (location2 == null) )
        {
            return -1.0;
        }

        try
        {
            alt1 = this.getElevationMeters(location1);
            alt2 = this.getElevationMeters(location2);
        }
        catch( Throwable ex )
        {
            SxsErrorHelper.handleError(ex);
            return 0.0;
        }

        if ( (alt1 == -1) || (alt2 == -1) )
        {
            return -1.0;
        }

        return alt2 - alt1;
    }

    public double getElevationMeters( Location location ) throws Throwable
    {
        double result = -1.0;

        if ( location == null )
        {
            return -1.0;
        }
        // With Locale.US, %f gives six decimals with a dot, e.g. "37.123456,-122.654321", so
        // locations that differ by less than 0.000001 degrees share a cache entry.
        final String cacheKey = String.format(Locale.US,"%f,%f",location.getLatitude(),location.getLongitude());
        Double dCacheResult = this._computedElevations.get(cacheKey);
        if ( dCacheResult != null )
        {
            return dCacheResult.doubleValue();
        }

        List<Map<String,Object>> pointMaps = this.getJsonMapValueList("points");
        // At least two points are needed to derive the grid step from the first pair.
        if ( (pointMaps == null) || (pointMaps.size() < 2) )
        {
            return result;
        }

        /*
        Start by filtering the points to values that are "adjacent" to the pin.
         */
        List<Map<String,Object>> filteredPointMaps = new ArrayList<Map<String,Object>>();
        Map<String,Object> gpsPointMap1 = pointMaps.get(0);
        Map<String,Object> gpsPointMap2 = pointMaps.get(1);
        // This longitude gap between the first two points serves as the grid step and as the
        // half-width of the search window.
        double floatDiff = Math.abs( ((Double)gpsPointMap1.get("lng")).doubleValue() -
                                     ((Double)gpsPointMap2.get("lng")).doubleValue() );

        for ( Map<String,Object> pointMap : pointMaps )
        {
            double curLat = ((Double)pointMap.get("lat")).doubleValue();
            double curLng = ((Double)pointMap.get("lng")).doubleValue();

            double latDiff = Math.abs(curLat - location.getLatitude());
            double lngDiff = Math.abs(curLng - location.getLongitude());

            // Only points strictly closer than the step on both axes are kept, which on a regular
            // grid is at most the four surrounding points.
            if ( (latDiff < floatDiff) &&
                    (lngDiff < floatDiff)
                    )
            {
                filteredPointMaps.add(pointMap);
            }
        }

        // No nearby points gives -1.0, and that result is not cached, so the filtering runs again
        // on the next call.
        if ( filteredPointMaps.size() < 1 )
        {
            return -1.0;
        }

        /*
        Solve for X with a weighted average.
         */
        double weightedTotal = 0.0;
        double weightedValueTotal = 0.0;

        for ( Map<String,Object> pointMap : filteredPointMaps )
        {
            if ( (pointMap.get("lat") == null) ||
                 (pointMap.get("lng") == null) ||
                 (pointMap.get("alt") == null)
                    )
            {
                continue;
            }

            double curLat = ((Double)pointMap.get("lat")).doubleValue();
            double curLng = ((Double)pointMap.get("lng")).doubleValue();
            double curAlt = ((Double)pointMap.get("alt")).doubleValue();

            double latDiff = Math.abs(curLat - location.getLatitude());
            double lngDiff = Math.abs(curLng - location.getLongitude());
            double distFromPin = Math.sqrt( Math.pow(latDiff,2) + Math.pow(lngDiff,2) );
            // Weight falls with distance in tenths of the window's corner distance, rounded. A point
            // at the location itself weighs 10 and a point at a window corner weighs 0.
            double weight = (int)Math.round( (1.0 - (distFromPin / (floatDiff * Math.sqrt(2.0)))) * 10.0 );

            weightedTotal += weight;
            weightedValueTotal += ( curAlt * weight );
        }

        // Only computed averages reach the cache.
        result = weightedValueTotal / weightedTotal;
        this._computedElevations.put(cacheKey,Double.valueOf(result) );

        return result;
    }

    public void setCourseId( int courseId ) throws Throwable
    {
        this.setJsonMapValue("courseId", courseId);
        this.setModelId( courseId );
    }


    /*
    Public (static)...
     */
    public static SxsElevationModel createSbsElevationModel( String jsonString ) throws Throwable
    {
        SxsElevationModel elevationModel = new SxsElevationModel();
        elevationModel.setJsonString(jsonString);
        elevationModel.updated = new Date();
        elevationModel.setModelId( elevationModel.getCourseId() );

        return elevationModel;
    }
}
