/*
 * String helpers for trimming, title-casing, numeric checks, handicap display and US state lookup.
 * normalizeState and isUSState share a lowercase map from full state name to two-letter code,
 * built on the first call to usStates and reused afterwards. isUSState is true exactly when
 * normalizeState finds an entry.
 */
package sxs.models.helpers.Utility;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SxsStringHelper
{
    /**
     * Must match the whole string as an optional minus, digits and an optional fraction with at
     * least one digit: "-12.5" passes, while "12.", ".5", "+3" and "1e3" fail.
     */
    private final static Pattern digitsPattern          = Pattern.compile("-?\\d+(\\.\\d+)?");
    /**
     * Null until usStates fills it, and afterwards holds the same map for the life of the class.
     */
    private static                     Map<String, String> _states                 = null;

    /**
     * Null becomes an empty string, so callers always get a non-null result.
     */
    public static String trim(final String text) throws Throwable
    {
        if (text == null)
        {
            return "";
        }
        return text.trim();
    }

    //assuming that string are already sanitized
    public static String capitalize(final String sentence) throws Throwable
    {
        final StringBuffer result = new StringBuffer();

        // Each run of ASCII letters gets its first letter upper-cased and the rest lower-cased,
        // and other characters are copied unchanged: "hELLO wORLD-2x" becomes "Hello World-2X".
        Pattern p = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);

        Matcher m = p.matcher(sentence);

        while (m.find())
        {
            // The replacement holds only letters, so appendReplacement's special handling of $ and
            // backslash never comes into play.
            m.appendReplacement(result, m.group(1).toUpperCase() + m.group(2).toLowerCase());
        }

        return m.appendTail(result).toString();
    }

    /**
     * Negative values are shown with a leading + and their absolute value, and non-negative ones
     * without a sign. With decimals, -2.34 gives "+2.3" and 5.26 gives "5.3"; without decimals,
     * 5.26 gives "5". Locale.US keeps the decimal point a period.
     */
    public static String formatHandicap(double value, boolean decimalAllowed)
    {
        if (value >= 0)
        {
            return (decimalAllowed ? String.format(Locale.US, "%1.1f", value) : String.format(Locale.US, "%1.0f", value));
        }
        else
        {
            return (decimalAllowed ? String.format(Locale.US, "+%1.1f", Math.abs(value)) : String.format(Locale.US, "+%1.0f", Math.abs(value)));
        }
    }

    public static boolean isNumeric(final String text) throws Throwable
    {
        return (text != null && SxsStringHelper.digitsPattern.matcher(text).matches());
    }

    public static boolean isUSState(final String state) throws Throwable
    {
        return (SxsStringHelper.normalizeState(state) != null);
    }

    public static String normalizeState(final String state) throws Throwable
    {
        if (state == null)
        {
            return null;
        }

        // Input is lowercased but not trimmed, so " ny" finds nothing. Both the full name key and
        // the code value are compared, so "New York" and "NY" both return "ny".
        final String lowercase = state.toLowerCase();
        final Map<String, String> states = SxsStringHelper.usStates();

        String stateName;
        String stateValue;
        // Scans the map linearly and returns the lowercase code whichever form matched.
        for (Object item : states.keySet())
        {
            stateName = (String) item;
            stateValue = states.get(stateName);

            if (stateName.equalsIgnoreCase(lowercase) || stateValue.equalsIgnoreCase(lowercase))
            {
                return stateValue;
            }
        }

        return null;
    }

    private static Map<String, String> usStates()
    {
        // The map is created and filled only once, and later calls return the same instance.
        // Besides the states it holds district of columbia and marshall islands, so both count for
        // isUSState.
        if (SxsStringHelper._states == null)
        {
            SxsStringHelper._states = new HashMap<>();
            SxsStringHelper._states.put("alabama", "al");
            SxsStringHelper._states.put("alaska", "ak");
            SxsStringHelper._states.put("arizona", "az");
            SxsStringHelper._states.put("arkansas", "ar");
            SxsStringHelper._states.put("california", "ca");
            SxsStringHelper._states.put("colorado", "co");
            SxsStringHelper._states.put("connecticut", "ct");
            SxsStringHelper._states.put("delaware", "de");
            SxsStringHelper._states.put("florida", "fl");
            SxsStringHelper._states.put("georgia", "ga");
            SxsStringHelper._states.put("hawaii", "hi");
            SxsStringHelper._states.put("idaho", "id");
            SxsStringHelper._states.put("illinois", "il");
            SxsStringHelper._states.put("indiana", "in");
            SxsStringHelper._states.put("iowa", "ia");
            SxsStringHelper._states.put("kansas", "ks");
            SxsStringHelper._states.put("kentucky", "ky");
            SxsStringHelper._states.put("louisiana", "la");
            SxsStringHelper._states.put("maine", "me");
            SxsStringHelper._states.put("maryland", "md");
            SxsStringHelper._states.put("massachusetts", "ma");
            SxsStringHelper._states.put("michigan", "mi");
            SxsStringHelper._states.put("minnesota", "mn");
            SxsStringHelper._states.put("mississippi", "ms");
            SxsStringHelper._states.put("missouri", "mo");
            SxsStringHelper._states.put("montana", "mt");
            SxsStringHelper._states.put("nebraska", "ne");
            SxsStringHelper._states.put("nevada", "nv");
            SxsStringHelper._states.put("new hampshire", "nh");
            SxsStringHelper._states.put("new jersey", "nj");
            SxsStringHelper._states.put("new mexico", "nm");
            SxsStringHelper._states.put("new york", "ny");
            SxsStringHelper._states.put("north carolina", "nc");
            SxsStringHelper._states.put("north dakota", "nd");
            SxsStringHelper._states.put("ohio", "oh");
            SxsStringHelper._states.put("oklahoma", "ok");
            SxsStringHelper._states.put("oregon", "or");
            SxsStringHelper._states.put("pennsylvania", "pa");
            SxsStringHelper._states.put("rhode island", "ri");
            SxsStringHelper._states.put("south carolina", "sc");
            SxsStringHelper._states.put("south dakota", "sd");
            SxsStringHelper._states.put("tennessee", "tn");
            SxsStringHelper._states.put("texas", "tx");
            SxsStringHelper._states.put("utah", "ut");
            SxsStringHelper._states.put("vermont", "vt");
            SxsStringHelper._states.put("virginia", "va");
            SxsStringHelper._states.put("washington", "wa");
            SxsStringHelper._states.put("west virginia", "wv");
            SxsStringHelper._states.put("wisconsin", "wi");
            SxsStringHelper._states.put("wyoming", "wy");
            SxsStringHelper._states.put("district of columbia", "dc");
            SxsStringHelper._states.put("marshall islands", "mh");
        }

        return SxsStringHelper._states;
    }
}
