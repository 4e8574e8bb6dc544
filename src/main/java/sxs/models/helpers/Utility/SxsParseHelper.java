/*
 * Parsing and merging helpers for loosely typed data. The parseBoolean, parseDouble, parseInteger
 * and parseLong overloads turn strings into boxed values and return null or a caller's default on
 * null or malformed input. bytesToHexString formats bytes, and getMimeType looks up a MIME type
 * from a URL's extension. putAllRecursive merges a source map into a target map in place, pairs
 * list elements through mapsDoMatch on an Integer-valued key, and recurses into matched pairs.
 */
package sxs.models.helpers.Utility;

import android.webkit.MimeTypeMap;

import java.util.List;
import java.util.Map;

import sxs.threading.SxsThreadHelper;

public class SxsParseHelper
{
    /**
     * Produces "0x" followed by two lowercase hex digits per byte, so {0x0A, -1} gives "0x0aff";
     * null or empty input returns null, not "0x".
     */
    public static String bytesToHexString(byte[] bytes)
    {
        StringBuilder ret = new StringBuilder("0x");

        if (bytes != null && bytes.length > 0)
        {
            char[] chars = new char[2];
            for (int i = 0; i < bytes.length; i++)
            {
                // The byte is sign-extended to int before the shift, so the 0x0F mask is what
                // keeps only the high nibble; -1 shifts to 0x0FFFFFFF, which masks to 15, printed
                // as 'f'.
                chars[0] = Character.forDigit((bytes[i] >>> 4) & 0x0F, 16);
                chars[1] = Character.forDigit(bytes[i] & 0x0F, 16);
                ret.append(chars);
            }

            return ret.toString();
        }

        return null;
    }

    public static String getMimeType(final String url)
    {
        String type = null;
        final String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null)
        {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }

        if (type == null)
        {
            // Unknown or missing extensions fall back to the generic binary type, so this method
            // never returns null.
            type = "application/octet-stream";
        }

        return type;
    }

    /**
     * Takes the first key in each map that equals keyName ignoring case, and reports a match only
     * when both values are present, non-null and equal as Integers. A null keyName matches no key,
     * so the result is false. A value under that key that is not an Integer throws
     * ClassCastException.
     */
    private static boolean mapsDoMatch(final Map<String, Object> sxsObject1, final Map<String, Object> sxsObject2, final String keyName)
    {
        Integer value1 = null;
        Integer value2 = null;

        for (Map.Entry<String, Object> entry1 : sxsObject1.entrySet())
        {
            if (entry1.getKey().equalsIgnoreCase(keyName))
            {
                value1 = (Integer) entry1.getValue();
                break;
            }
        }

        for (Map.Entry<String, Object> entry2 : sxsObject2.entrySet())
        {
            if (entry2.getKey().equalsIgnoreCase(keyName))
            {
                value2 = (Integer) entry2.getValue();
                break;
            }
        }

        return ((value1 != null) && (value2 != null) && (value1.compareTo(value2) == 0));
    }

    /**
     * Boolean.parseBoolean accepts only "true" in any case, so every other non-null string,
     * including "yes" or "1", yields false rather than null.
     */
    public static Boolean parseBoolean(String value)
    {
        final Boolean result;

        if (value == null)
        {
            result = null;
        }
        else
        {
            try
            {
                result = Boolean.parseBoolean(value);
            }
            catch (final NumberFormatException ignoreException)
            {
                return null;
            }
        }

        return result;
    }

    /**
     * Returns null when value is null or when Double.parseDouble rejects the text.
     */
    public static Double parseDouble(String value)
    {
        final Double result;

        if (value == null)
        {
            result = null;
        }
        else
        {
            try
            {
                result = Double.parseDouble(value);
            }
            catch (final NumberFormatException ignoreException)
            {
                return null;
            }
        }

        return result;
    }

    public static Integer parseInteger(String value)
    {
        Integer result;

        if (value == null)
        {
            result = null;
        }
        else
        {
            try
            {
                //assuming that passed value is a plain integer (like: 123, or -123)
                result = Integer.parseInt(value);
            }
            catch (final NumberFormatException ignoreException)
            {
                // Falls back to a double parse and truncates toward zero: "3.9" gives 3, "-2.7E1"
                // gives -27, and "1e10" is clamped to Integer.MAX_VALUE by the cast.
                try
                {
                    //assuming that passed value supports scientific notation (like: 0.31233243E1, -0.31233243E1)
                    result = (int) Double.parseDouble(value);
                }
                catch (final NumberFormatException ignoreException2)
                {
                    return null;
                }
            }
        }

        return result;
    }

    /**
     * Unlike parseInteger there is no double fallback, so "12.0" or "1E3" yield null.
     */
    public static Long parseLong(String value)
    {
        final Long result;

        if (value == null)
        {
            result = null;
        }
        else
        {
            try
            {
                result = Long.parseLong(value);
            }
            catch (final NumberFormatException ignoreException)
            {
                return null;
            }
        }

        return result;
    }

    /**
     * Merges source into target in place and returns target; if either map is null, the other is
     * returned as is. Non-list source values are written under the same key, except for a key
     * equal to skipProperty ignoring case. List values are merged element by element, pairing
     * elements whose matchProperty values are equal Integers.
     */
    public static Map<String, Object> putAllRecursive(final Map<String, Object> target, final Map<String, Object> source, final String matchProperty, final String subMatchProperty, final String skipProperty)
    {
        // Runs before the null checks, so it applies on every call, including the recursive ones.
        SxsThreadHelper.verifyBackgroundOperation();

        if (source == null)
        {
            return target;
        }

        if (target == null)
        {
            return source;
        }

        List<Map<String, Object>> saveTarget;
        List<Map<String, Object>> saveSource;
        for (Map.Entry<String, Object> entry : source.entrySet())
        {
            //if we have a list...
            if (entry.getValue() instanceof List)
            {
                saveSource = (List<Map<String, Object>>) entry.getValue();

                //and we can find a corresponding value from the destination
                saveTarget = (List<Map<String, Object>>) target.get(entry.getKey());
                // Lookup is by exact key. A target value under that key that is not a List fails
                // the cast above with ClassCastException.
                if (saveTarget == null)
                {
                    //then the source list is taken as is
                    target.put(entry.getKey(), saveSource);
                }
                else
                {
                    // Each source element is matched against the target list as it grows, so two
                    // source elements with the same matchProperty value end up merged into one
                    // entry. Elements with no match, or with that key missing, are appended.
                    for (Map<String, Object> sourceObject : saveSource)
                    {
                        Map<String, Object> matchedTarget = null;
                        for (Map<String, Object> targetObject : saveTarget)
                        {
                            if (SxsParseHelper.mapsDoMatch(sourceObject, targetObject, matchProperty))
                            {
                                matchedTarget = targetObject;
                                break;
                            }
                        }

                        if (matchedTarget == null)
                        {
                            saveTarget.add(sourceObject);
                        }
                        else
                        {
                            // The matched element is removed and its merged form is added at the
                            // end, so merged items move behind untouched ones. The recursive call
                            // passes null match keys, so lists nested in the pair never match and
                            // their source elements are appended. subMatchProperty becomes the
                            // skip key, so the target keeps its own value for that property.
                            saveTarget.remove(matchedTarget);
                            saveTarget.add(putAllRecursive(matchedTarget, sourceObject, null, null, subMatchProperty));
                        }
                    }
                }
            }
            else if (!entry.getKey().equalsIgnoreCase(skipProperty))
            {
                // A non-list source value replaces the target's value, even when the source value
                // is null.
                target.put(entry.getKey(), entry.getValue());
            }
        }

        return target;
    }

    /**
     * A null value gives defaultValue; any non-null string follows Boolean.parseBoolean, so
     * defaultValue is never returned for one.
     */
    public static Boolean parseBoolean(String value, boolean defaultValue)
    {
        final Boolean result;

        if (value == null)
        {
            result = defaultValue;
        }
        else
        {
            try
            {
                result = Boolean.parseBoolean(value);
            }
            catch (final NumberFormatException ignoreException)
            {
                return defaultValue;
            }
        }

        return result;
    }

    public static Double parseDouble(String value, double defaultValue)
    {
        final Double result;

        if (value == null)
        {
            result = defaultValue;
        }
        else
        {
            try
            {
                result = Double.parseDouble(value);
            }
            catch (final NumberFormatException ignoreException)
            {
                return defaultValue;
            }
        }

        return result;
    }

    public static Long parseLong(String value, long defaultValue)
    {
        final Long result;

        if (value == null)
        {
            result = defaultValue;
        }
        else
        {
            try
            {
                result = Long.parseLong(value);
            }
            catch (final NumberFormatException ignoreException)
            {
                return defaultValue;
            }
        }

        return result;
    }

    /**
     * Uses the same two-step parse as parseInteger(String), and returns defaultValue only when
     * value is null or both the integer and the double parse fail.
     */
    public static Integer parseInteger(String value, int defaultValue)
    {
        Integer result;

        if (value == null)
        {
            result = defaultValue;
        }
        else
        {
            try
            {
                //assuming that passed value is a plain integer (like: 123, or -123)
                result = Integer.parseInt(value);
            }
            catch (final NumberFormatException ignoreException)
            {
                try
                {
                    //assuming that passed value supports scientific notation (like: 0.31233243E1, -0.31233243E1)
                    result = (int) Double.parseDouble(value);
                }
                catch (final NumberFormatException ignoreException2)
                {
                    return defaultValue;
                }
            }
        }

        return result;
    }
}
