/*
 * Fetches a player's per-hole statistics for one course with a single forced-network GET. The
 * response's "courseHoleStats" array is turned into SxsHoleStatModel objects through the model's
 * factory.
 */
package sxs.models.helpers.Spring;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.Request;

import sxs.activities.SxsApplication;
import sxs.models.SxsHoleStatModel;
import sxs.models.helpers.Utility.SxsJsonHelper;

public class SxsHoleStatSpringHelper {
    /**
     * The course id fills the path and the player id fills the query.
     */
    private static final String HOLENOTE_GETS ="%scourses/%d/hole-stats?playerId=%d";

    private static String getAccessToken() {
        return SxsApplication.getInstance().getAccessToken();
    }

    public static List<SxsHoleStatModel> getsFromSpring(final int playerId, final int courseId) throws Throwable {
        // The arguments are passed as courseId then playerId to match the template, which is the
        // reverse of the parameter order. For example, playerId 7 and courseId 42 give
        // "courses/42/hole-stats?playerId=7".
        String url = String.format(Locale.US, HOLENOTE_GETS, "https://api.sportsapp.example/v1/",  courseId, playerId);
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

        // The stats are read from the "courseHoleStats" key, and each map becomes one model in
        // server order.
        List<Map> holeStats = (List<Map>)rtn.get("courseHoleStats");

        List<SxsHoleStatModel> rtnVal = new ArrayList<>();

        for(Map m : holeStats) {
            SxsHoleStatModel j = SxsHoleStatModel.createSxsHoleStatModel(m);
            rtnVal.add(j);
        }


        return rtnVal;
    }
}
