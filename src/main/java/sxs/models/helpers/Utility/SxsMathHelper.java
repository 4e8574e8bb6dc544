/*
 * Unit conversions and bearing arithmetic for shot planning. azimuth turns two Android Location
 * fixes into a compass bearing in degrees. estimatedDistance passes wind direction, wind speed and
 * shot heading to parallelWindSpeed, which gets the smallest angle between the headings through
 * degreesDeviation and normalizeDegrees, then adjusts a distance by the signed wind component. The
 * remaining methods are stateless conversions between meters, miles, yards, kilometers and speed
 * units built on the ratio constants.
 */
package sxs.models.helpers.Utility;

import android.location.Location;

public class SxsMathHelper
{
    public final static double RATIO_MI_PER_HOUR_TO_M_PER_S    = 0.44704;      //1 Mph = 0.44704
    public final static double RATIO_KM_PER_HOUR_TO_M_PER_S    = 0.277778;     //1 Kph = 0.277778
    public final static double MILES_IN_METER                  = 0.00062137119;
    public final static double YARDS_IN_METER                  = 1.093613298338;
    /**
     * Multiplier that azimuth applies to degree inputs before the trig calls; RA2DE turns the asin
     * result back into degrees.
     */
    public static final double DE2RA                           = 0.01745329252;
    public static final double RA2DE                           = 57.2957795129;

    /**
     * Returns the bearing from fromLocation to toLocation in degrees, with 0 straight north and
     * 180 straight south; a target north-east of the start comes out between 0 and 90, and one
     * south-west comes out between 180 and 270.
     */
    public static final double azimuth(final Location fromLocation, final Location toLocation) throws Throwable
    {
        final double myLat = fromLocation.getLatitude();
        final double myLng = fromLocation.getLongitude();
        final double toLat = toLocation.getLatitude();
        final double toLng = toLocation.getLongitude();

        // Coordinates are scaled to integer units of 1/360000 degree, so fixes closer than that
        // compare equal in the same-point and same-longitude tests below.
        final int latIV1 = (int) (myLat * 360000 + 0.5);
        final int latIV2 = (int) (toLat * 360000 + 0.5);
        final int lngIV1 = (int) (myLng * 360000 + 0.5);
        final int lngIV2 = (int) (toLng * 360000 + 0.5);

        final double heading;
        double latMe = myLat * DE2RA;
        double declMe = myLng * DE2RA;
        double latYou = toLat * DE2RA;
        double declYou = toLng * DE2RA;
        // Identical points have no bearing, so 0 is returned here rather than reaching the
        // division by sin(c), which would be sin(0) = 0 further down.
        if ((latIV1 == latIV2) && (lngIV1 == lngIV2))
        {
            return 0D;
        }
        else if (lngIV1 == lngIV2)
        {
            // On the same longitude the target lies straight north or south, and the asin formula
            // gives 0 for both; a larger starting latitude means the target is south, hence 180.
            if (latIV1 > latIV2)
            {
                heading = 180D;
            }
            else
            {
                heading = 0D;
            }
        }
        else
        {
            if (latMe == (latYou))
            {
                latYou += 0.000001D;
            }
            if (declMe == (declYou))
            {
                declYou += 0.000001D;
            }

            // c is the central angle between the points in radians, from the spherical law of
            // cosines; the asin that follows only spans -90 to 90 degrees, so the quadrant checks
            // below map it onto 0 to 360.
            final double c = (Math.acos(Math.sin(latYou) * Math.sin(latMe)
                            + Math.cos(latYou)
                            * Math.cos(latMe)
                            * Math.cos(declYou - declMe)));

            // Example: a south-west target gives an asin of about -45 and returns 180 - (-45) =
            // 225; a south-east one gives +45 and returns 135; a north-west one gives -45 and
            // returns 360 + (-45) = 315.
            heading = RA2DE * (Math.asin(Math.cos(latYou) * Math.sin(declYou - declMe) / Math.sin(c)));

            // These 4 cases are accommodated above:
            // (latIV1 == latIV2 && logIV1 == logIV2) heading = 0; //
            // (lngIV1 == lngIV2 && latIV1>latIV2) heading = 180; //
            // (latMe==latYou) latYou=(latYou+0.000001); //
            // (declMe==declYou) declYou=(declYou+0.000001); //
            if ((latIV2 > latIV1) && (lngIV2 > lngIV1))
            {
                //between North (exclusive) and East (exclusive)
                //this heading stays
            }
            else if ((latIV2 < latIV1) && (lngIV2 < lngIV1))
            {
                //between South (exclusive) and west (exclusive)
                return 180D - heading;
            }
            else if ((latIV2 < latIV1) && (lngIV2 > lngIV1))
            {
                //between South (exclusive) and East (exclusive)
                return 180D - heading;
            }
            else if ((latIV2 >= latIV1) && (lngIV2 < lngIV1))
            {
                //between North (exclusive) and West (inclusive)
                return 360D + heading;
            }
        }

        // Reached for both same-longitude cases, for the north-east quadrant, and for a target due
        // east at the same scaled latitude, which none of the quadrant branches catch.
        return heading;
    }

    //expects the value between 0 and 360
    //calculates the difference between two degree values
    private static final double degreesDeviation(final double warmerDegree, final double coolerDegree) throws Throwable
    {
        // Returns the smaller of the two arcs between the headings, so results lie between 0 and
        // 180 for inputs that normalize into 0 to 360.
        final double warmer;
        final double cooler;
        final double normalizedWarmer = SxsMathHelper.normalizeDegrees(warmerDegree);
        final double normalizedCooler = SxsMathHelper.normalizeDegrees(coolerDegree);

        // After this step warmer holds the smaller angle, which form2 needs to measure the arc
        // that wraps past 0.
        if (normalizedWarmer < normalizedCooler)
        {
            warmer = normalizedWarmer;
            cooler = normalizedCooler;
        }
        else
        {
            warmer = normalizedCooler;
            cooler = normalizedWarmer;
        }

        //scenario #1
        double form1 = cooler - warmer;

        //scenario #2
        double form2 = ((360D + warmer) - cooler);

        // Example: 350 and 10 sort to 10 and 350, giving 340 one way and 360 + 10 - 350 = 20 the
        // other, so 20 is returned.
        return ((form1 < form2) ? form1 : form2);
    }

    /**
     * Returns distance plus distanceAdjustment, and when windImportant is set it also subtracts
     * the weighted parallel wind. Example: distance 150 with wind 10 less than 45 degrees off the
     * shot heading gives parallel -10 and factor 3.6, so 150 + 36 = 186; wind more than 135
     * degrees off gives +10 and factor 1.4, so 150 - 14 = 136.
     */
    public static final double estimatedDistance(final double distance, final double windDirection, final double windSpeed, final double shotHeading, final double distanceAdjustment, final boolean windImportant) throws Throwable
    {
        final double windParallelSpeed = SxsMathHelper.parallelWindSpeed(windDirection, windSpeed, shotHeading);

        // Parallel wind speed is negative for a headwind and positive for a tailwind.
        // A headwind is weighted more heavily than a tailwind.
        final double windFactor = (windParallelSpeed < 0.0 ? 3.6 : 1.4);
        if (windImportant)
        {
            return (distance - (windFactor * windParallelSpeed) + distanceAdjustment);
        }

        return (distance + distanceAdjustment);
    }

    //returns fake normalized units representing the distance measured between two points on 0 through 360 degree line
    public static final double measureDistance(final double x1, final double y1, final double x2, final double y2)
    {
        // Plain Euclidean distance; no wrap-around at 360 is applied to either axis.
        return Math.sqrt(Math.pow(x2 - x1, 2) + Math.pow(y2 - y1, 2));
    }

    public static final double metersPerSecondToKilometersPerHour(final double metersPerSecond)
    {
        // Dividing by the m/s value of 1 km/h converts the speed; for example, 10 m/s / 0.277778
        // is about 36 km/h.
        return (metersPerSecond / SxsMathHelper.RATIO_KM_PER_HOUR_TO_M_PER_S);
    }

    public static final double metersPerSecondToMilesPerHour(final double metersPerSecond)
    {
        return (metersPerSecond / SxsMathHelper.RATIO_MI_PER_HOUR_TO_M_PER_S);
    }
    
    /**
     * The angle from degreesDeviation lies between 0 and 180 and is banded. Below 45 gives the
     * full negative speed, 45 to 90 gives half, above 90 up to 135 gives a third, and above 135
     * gives the full positive speed. Example: speed 12 at 100 degrees gives -4.
     */
    private static final double parallelWindSpeed(final double windHeading, final double windSpeed, final double shootingHeading) throws Throwable
    {
        double windShootingDegreeDiff = SxsMathHelper.degreesDeviation(windHeading, shootingHeading);

        // Calculate the parallel wind speed. The return value is positive if parallel wind is tailwind and negative if headwind.

        double parallelSpeed;
        if (windShootingDegreeDiff < 45)
        {
            // Strong headwind
            parallelSpeed = -windSpeed;
        }
        else if (windShootingDegreeDiff > 135)
        {
            // Strong tailwind
            parallelSpeed = windSpeed;
        }
        else if (windShootingDegreeDiff > 90)
        {
            // Weak headwind component
            parallelSpeed = -windSpeed / 3;
        }
        else
        {
            // Mild headwind
            parallelSpeed = -windSpeed / 2;
        }

        return parallelSpeed;
    }

    public static final double degreesToRadians(double degrees)
    {
        return degrees * Math.PI / 180;
    }

    public static final double normalizeDegrees(double degree) throws Throwable
    {
        int nonNegative = 0;
        // Makes at most three passes of plus or minus 360, so -30 becomes 330 and 800 becomes 80,
        // while 1500 stops at 420; 0 and 360 are both left unchanged.
        while ((degree < 0 || degree > 360) && nonNegative < 3)
        {
            nonNegative++;
            if (degree < 0)
            {
                degree += 360;
            }

            if (degree > 360)
            {
                degree -= 360;
            }
        }

        return degree;
    }

    public static final double metersToKilometers(final double meters)
    {
        return meters / 1000;
    }

    public static final double metersToMiles(final double meters)
    {
        return meters * SxsMathHelper.MILES_IN_METER;
    }

    public static final double metersToYards(final double meters)
    {
        return meters * SxsMathHelper.YARDS_IN_METER;
    }

    public static final double milesToMeters(final double miles)
    {
        return miles / SxsMathHelper.MILES_IN_METER;
    }

    public static final double milesToKilometers(final double miles)
    {
        // Goes through meters: 1 mile is about 1609.34 m, which is about 1.609 km.
        return metersToKilometers(milesToMeters(miles));
    }

    public static final double yardsToMeters(final double yards)
    {
        return yards / SxsMathHelper.YARDS_IN_METER;
    }
}
