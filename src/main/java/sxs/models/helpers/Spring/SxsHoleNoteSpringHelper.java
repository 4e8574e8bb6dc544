/*
 * Talks to the hole-note endpoints to delete a note, list notes for a player on a course, and
 * create or update a note. Every request is built inside a callback passed to
 * SxsSpringHelper.runRequest, with the access token in both the query string and a Bearer header.
 * saveToSpring is the only entry point for writing: it picks PUT or POST from the model's id,
 * falls back to POST when the PUT fails with "Not Found", and copies any server-assigned id back
 * into the model.
 */
package sxs.models.helpers.Spring;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.Request;
import okhttp3.RequestBody;

import sxs.activities.SxsApplication;
import sxs.models.SxsHoleNoteModel;
import sxs.models.helpers.Utility.SxsJsonHelper;

public class SxsHoleNoteSpringHelper {

    private static final String HOLENOTE_POST ="%sholenotes";
    private static final String HOLENOTE_PUT ="%sholenotes/%d";
    /**
     * The player id fills the first %d and the course id the second, matching the argument order
     * in getsFromSpring.
     */
    private static final String HOLENOTE_GETS ="%sholenotes?playerId=%d&courseId=%d";
    private static final String HOLENOTE_DELETE = "%sholenotes/%d";


    public static boolean deleteFromSpring(final int holeNoteId) throws Throwable {
        // An id of zero or below has no server record, so the call reports success without a
        // request.
        if(holeNoteId <= 0)
            return true;

        String url = String.format(Locale.US, HOLENOTE_DELETE, "https://api.sportsapp.example/v1/",holeNoteId);
        final String finalUrl = url;
        String rtn = SxsSpringHelper.runRequest(new SxsSpringHelper.CreateHttpRequestRunnable() {
            public Request createHttpRequest() throws Throwable{
                return new Request.Builder()
                        .url(SxsSpringHelper.addAccessTokenToQuerystring(finalUrl, getAccessToken()))
                        .addHeader("Authorization", "Bearer " + getAccessToken())
                        .delete()
                        .build();
            }
        });
        // Success depends on the response text containing "Hole note deleted"; any other body
        // makes the method return false.
        if(rtn.contains("Hole note deleted")) {
            return true;
        }
        return false;
    }

    private static String getAccessToken() {
        return SxsApplication.getInstance().getAccessToken();
    }

    public static List<SxsHoleNoteModel> getsFromSpring(final int playerId, final int courseId) throws Throwable {
        String url = String.format(Locale.US, HOLENOTE_GETS, "https://api.sportsapp.example/v1/", playerId, courseId);
        final String finalUrl = url;

        Map<String, Object> rtn = SxsJsonHelper.toMap(SxsSpringHelper.runRequest(new SxsSpringHelper.CreateHttpRequestRunnable() {
            @Override
            public Request createHttpRequest() throws Throwable{
                return new Request.Builder()
                        .url(SxsSpringHelper.addAccessTokenToQuerystring(finalUrl, getAccessToken()))
                        .addHeader("Authorization", "Bearer " + getAccessToken())
                        .cacheControl(CacheControl.FORCE_NETWORK)
                        .get()
                        .build();
            }
        }));

        // Notes are read from the "holeNotes" array. Each map goes through the
        // createSxsHoleNoteModel factory, and the list keeps server order.
        List<Map> holeNotes = (List<Map>)rtn.get("holeNotes");

        List<SxsHoleNoteModel> rtnVal = new ArrayList<>();

        for(Map m : holeNotes) {
            SxsHoleNoteModel j = SxsHoleNoteModel.createSxsHoleNoteModel(m);
            rtnVal.add(j);
        }


        return rtnVal;
    }

    /**
     * Returns the raw response body rather than a model, so saveToSpring can read the id the
     * server assigned.
     */
    private static String postToSpring(final SxsHoleNoteModel sxsHoleNoteModel) throws Throwable {
        String url = String.format(Locale.US, HOLENOTE_POST, "https://api.sportsapp.example/v1/");

        final String finalUrl = url;
        return SxsSpringHelper.runRequest(new SxsSpringHelper.CreateHttpRequestRunnable() {
            public Request createHttpRequest() throws Throwable {
                RequestBody body = RequestBody.create(SxsSpringHelper.JSON, sxsHoleNoteModel.getJsonString());
                return new Request.Builder()
                        .url(SxsSpringHelper.addAccessTokenToQuerystring(finalUrl, getAccessToken()))
                        .addHeader("Authorization", "Bearer " + getAccessToken())
                        .post(body)
                        .build();
            }
        });
    }

    /**
     * Sends the model as JSON to the id-specific URL. Like the POST variant, it returns the raw
     * body for saveToSpring to parse.
     */
    private static String putToSpring(final int holeNoteId, final SxsHoleNoteModel sxsHoleNoteModel) throws Throwable {
        String url = String.format(Locale.US, HOLENOTE_PUT, "https://api.sportsapp.example/v1/",holeNoteId);

        final String finalUrl = url;
        return SxsSpringHelper.runRequest(new SxsSpringHelper.CreateHttpRequestRunnable() {
            public Request createHttpRequest() throws Throwable{
                RequestBody body = RequestBody.create(SxsSpringHelper.JSON, sxsHoleNoteModel.getJsonString());
                return new Request.Builder()
                        .url(SxsSpringHelper.addAccessTokenToQuerystring(finalUrl, getAccessToken()))
                        .addHeader("Authorization", "Bearer " + getAccessToken())
                        .put(body)
                        .build();
            }
        });
    }

    public static boolean saveToSpring(SxsHoleNoteModel sxsHoleNoteModel) throws Throwable {
        int holeNoteId = 0;
        Map<String, Object> rtnData;
        holeNoteId = sxsHoleNoteModel.getHoleNoteId();
        String rtnJson;
        // A positive id is treated as an existing server record, so an update is tried first.
        if(holeNoteId > 0) {
            try {
                rtnJson = putToSpring(holeNoteId,sxsHoleNoteModel);
            }catch(RuntimeException ex) {
                // A PUT that fails with "Not Found" (in any case) is retried as a POST. For
                // example, note 9 missing on the server is recreated, and the new id from the
                // response replaces 9.
                if(ex.getMessage() != null && ex.getMessage().equalsIgnoreCase("Not Found")) {
                    rtnJson = postToSpring(sxsHoleNoteModel);
                } else {
                    // Any other RuntimeException propagates unchanged, so the save is not retried.
                    throw ex;
                }
            }
        } else {
            // An id of zero or below has no server record yet, so the note is created.
            rtnJson = postToSpring(sxsHoleNoteModel);
        }

        rtnData = SxsJsonHelper.toMap(rtnJson);
        // The model's id is only overwritten when the response carries "holeNoteId"; otherwise it
        // keeps its previous value.
        if (rtnData != null && rtnData.get("holeNoteId") != null) {
            sxsHoleNoteModel.setHoleNoteId((int) rtnData.get("holeNoteId"));
        }

        // Returns true whenever no exception escapes, whether or not an id came back.
        return true;
    }
}
