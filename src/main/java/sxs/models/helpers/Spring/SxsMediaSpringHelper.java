/*
 * Wraps the media endpoints for deleting a media item, listing a player's media, and creating or
 * updating one. Requests are built in callbacks given to SxsSpringHelper.runRequest, with the
 * access token in the query string and a Bearer header. saveToSpring chooses PUT or POST from the
 * model's id when the request is built, then records the id the server returns. The old id is kept
 * as the model's temp id.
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
import sxs.models.SxsMediaModel;
import sxs.models.helpers.Utility.SxsJsonHelper;
import sxs.threading.SxsThreadHelper;

public class SxsMediaSpringHelper {
    /**
     * POST targets the collection with no id, while PUT and DELETE share the id-specific path.
     */
    private static final String MEDIA_POST ="%smedias";
    private static final String MEDIA_PUT ="%smedias/%d";
    private static final String MEDIA_GETS ="%smedias?playerId=%d";
    private static final String MEDIA_DELETE = "%smedias/%d";

    public static boolean deleteFromSpring(final int mediaId) throws Throwable {
        // An id of zero or below has no server record, so deletion is skipped and reported as
        // done.
        if(mediaId <= 0) {
            return true;
        }

        String url = String.format(Locale.US, MEDIA_DELETE, "https://api.sportsapp.example/v1/",mediaId);
        final String finalUrl = url;
        SxsSpringHelper.runRequest(new SxsSpringHelper.CreateHttpRequestRunnable() {
            public Request createHttpRequest() throws Throwable{
                return new Request.Builder()
                        .url(SxsSpringHelper.addAccessTokenToQuerystring(finalUrl, getAccessToken()))
                        .addHeader("Authorization", "Bearer " + getAccessToken())
                        .delete()
                        .build();
            }
        });
        // The response body is not checked; true only means runRequest did not throw.
        return true;
    }

    private static String getAccessToken() {
        return SxsApplication.getInstance().getAccessToken();
    }


    public static List<SxsMediaModel> getFromSpring(final int playerId) throws Throwable {
        // The thread check runs before any URL is built or any request is sent.
        SxsThreadHelper.verifyBackgroundOperation();

        String url = String.format(Locale.US, MEDIA_GETS, "https://api.sportsapp.example/v1/", playerId);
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

        // Items are read from the "medias" key, and each map is converted by createSbsMediaModel
        // in server order.
        List<Map> medias = (List<Map>)rtn.get("medias");

        List<SxsMediaModel> rtnVal = new ArrayList<>();

        for(Map m : medias) {
            SxsMediaModel j = SxsMediaModel.createSbsMediaModel(m);
            rtnVal.add(j);
        }


        return rtnVal;
    }

    public static void saveToSpring(final SxsMediaModel sbsMediaModel) throws Throwable {

        Map<String, Object> rtnData;

        String rtnJson = SxsSpringHelper.runRequest(new SxsSpringHelper.CreateHttpRequestRunnable() {
            public Request createHttpRequest() throws Throwable {
                String url;
                // A positive id updates media/{id} with PUT; zero or a negative id creates a new
                // item with POST. Both send the model's JSON string.
                if (sbsMediaModel.getMediaId() > 0) {
                    url = String.format(Locale.US, MEDIA_PUT, "https://api.sportsapp.example/v1/", sbsMediaModel.getMediaId());

                    RequestBody body = RequestBody.create(SxsSpringHelper.JSON, sbsMediaModel.getJsonString());
                    return new Request.Builder()
                            .url(SxsSpringHelper.addAccessTokenToQuerystring(url, getAccessToken()))
                            .addHeader("Authorization", "Bearer " + getAccessToken())
                            .put(body)
                            .build();

                } else {
                    url = String.format(Locale.US, MEDIA_POST, "https://api.sportsapp.example/v1/");
                    RequestBody body = RequestBody.create(SxsSpringHelper.JSON, sbsMediaModel.getJsonString());
                    return new Request.Builder()
                            .url(SxsSpringHelper.addAccessTokenToQuerystring(url, getAccessToken()))
                            .addHeader("Authorization", "Bearer " + getAccessToken())
                            .post(body)
                            .build();
                }
            }
        });


        // The reply is parsed only to pick up an id; nothing else from it is applied to the model.
        rtnData = SxsJsonHelper.toMap(rtnJson);
        // Without a "mediaId" in the reply, both the id and the temp id stay unchanged.
        if (rtnData != null && rtnData.get("mediaId") != null) {
            Integer mediaId = (int) rtnData.get("mediaId");
            // The previous id is saved as the temp id before it is overwritten. For example, a
            // model at -3 that POSTs and gets 55 back ends with tempMediaId -3 and mediaId 55.
            sbsMediaModel.setTempMediaId(sbsMediaModel.getMediaId());
            sbsMediaModel.setMediaId(mediaId);
        }

    }
}
