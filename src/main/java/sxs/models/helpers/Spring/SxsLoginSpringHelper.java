/*
 * Builds the two login-stage GET requests. One checks an e-mail address and returns an integer;
 * the other sends the caller's login data and returns a token string. In both, the payload is
 * encrypted and Base64-encoded by SxsCryptoHelper and carried in the hash query parameter, and the
 * response has its double quotes stripped. getFromSpring also runs a geocoder lookup of the device
 * location and adds location=EU for the European countries listed.
 */
package sxs.models.helpers.Spring;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.Request;

import sxs.activities.SxsApplication;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.models.helpers.Utility.SxsCryptoHelper;
import sxs.models.helpers.Utility.SxsJsonHelper;
import sxs.models.helpers.Utility.SxsParseHelper;

public class SxsLoginSpringHelper {
    /**
     * The five %s slots take, in order, the base URL, access_token, client_id, redirect_uri and
     * the encrypted hash.
     */
    private static final String LOGIN_GET_INTERNAL = "%splayers/internal?access_token=%s&scope=allsbs&response_type=token&client_id=%s&redirect_uri=%s&hash=%s";
    private static final String LOGIN_GET_CHECKIT = "%splayers/checkit?access_token=%s&scope=allsbs&response_type=token&client_id=%s&redirect_uri=%s&hash=%s";

    public static int getEmailCheckFromSpring(String email) throws Throwable {
        // The raw e-mail bytes are encrypted and Base64-encoded, and the result becomes the hash
        // parameter.
        String hash = SxsCryptoHelper.base64EncryptAndEncodeDefaultPW(email.getBytes());
        String url = String.format(Locale.US, LOGIN_GET_CHECKIT,
                "https://api.sportsapp.example/v1/",
                "YOUR_CLIENT_ID",
                "YOUR_CLIENT_ID",
                "https://api.sportsapp.example/v1/authorizationcomplete", hash);

        final String finalUrl = url;
        // These requests add no Bearer header and do not go through addAccessTokenToQuerystring;
        // the formatted URL is sent as is.
        String json = SxsSpringHelper.runRequest(new SxsSpringHelper.CreateHttpRequestRunnable() {
            @Override
            public Request createHttpRequest() throws Throwable {
                return new Request.Builder()
                        .url(finalUrl)
                        .cacheControl(CacheControl.FORCE_NETWORK)
                        .get()
                        .build();
            }
        });

        // Quotes are stripped before parsing, and -1 is passed as the fallback. For example, the
        // body "3" in quotes becomes 3.
        json = json.replace("\"", "");
        return SxsParseHelper.parseInteger(json, -1);
    }

    /**
     * Serialises the data map to JSON and encrypts its UTF-8 bytes into the hash parameter, then
     * returns the server's reply with its quotes removed.
     */
    public static String getFromSpring(Map<String, Object> data) throws Throwable {
        //Encrypt the JSON and encode it as Base64
        String json = SxsJsonHelper.toString(data);
        String hash = null;
        hash = SxsCryptoHelper.base64EncryptAndEncodeDefaultPW(json.getBytes("utf-8"));

        String url = null;
        url = String.format(Locale.US, LOGIN_GET_INTERNAL,
                "https://api.sportsapp.example/v1/",
                "YOUR_CLIENT_ID",
                "YOUR_CLIENT_ID",
                "https://api.sportsapp.example/v1/authorizationcomplete", hash);

        // The location flag is appended after formatting, so the hash parameter is unaffected.
        if(isGDPRAlertNeeded()) {
            url += "&location=EU";
        }

        final String finalUrl = url;
        String rtn = SxsSpringHelper.runRequest(new SxsSpringHelper.CreateHttpRequestRunnable() {
            @Override
            public Request createHttpRequest() throws Throwable {
                return new Request.Builder()
                        .url(finalUrl)
                        .cacheControl(CacheControl.FORCE_NETWORK)
                        .get()
                        .build();
            }
        });

        // strip quotes from the returned token
        return rtn.replace("\"", "");
    }

    /**
     * Returns true only when the device's last known location geocodes to a country name in the
     * list below. Any missing data or failure gives false.
     */
    private static boolean isGDPRAlertNeeded() {
        try {
            Location loc = SxsApplication.getInstance().getSbsRuntimeModel().getLocation();
            // With no stored location the geocoder is never called.
            if (loc == null) {
                return false;
            }
            // Locale.US makes the geocoder return English country names, which match the spellings
            // in the list.
            Geocoder geocoder = new Geocoder(SxsApplication.getInstance(), Locale.US);
            List<Address> addresses = geocoder.getFromLocation(loc.getLatitude(), loc.getLongitude(), 1);
            String countryName = "";
            // With no address found, countryName stays empty, which is not in the list, so the
            // result is false.
            if (addresses != null && addresses.size() > 0)
                countryName = addresses.get(0).getCountryName();
            // The comparison is an exact, case-sensitive match of the full country name against
            // the comma-split list.
            return(Arrays.asList("Albania,Andorra,Armenia,Austria,Azerbaijan,Belarus,Belgium,Bosnia and Herzegovina,Bulgaria,Croatia,Cyprus,Czech Republic,Denmark,Estonia,Finland,France,Georgia,Germany,Greece,Hungary,Iceland,Ireland,Italy,Kazakhstan,Kosovo,Latvia,Liechtenstein,Lithuania,Luxembourg,Macedonia (FYROM),Malta,Moldova,Monaco,Montenegro,Netherlands,Norway,Poland,Portugal,Romania,Russia,San Marino,Serbia,Slovakia,Slovenia,Spain,Sweden,Switzerland,Turkey,Ukraine,United Kingdom,Vatican City".split(","))
                    .contains(countryName));
        } catch (Throwable t) {
            // Any failure, including a geocoder error, is reported and falls through to false, so
            // the login URL is sent without the location flag.
            SxsErrorHelper.handleError(t);
        }
        return false;
    }
}
