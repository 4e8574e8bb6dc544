/*
 * Fetches one player's extended statistics records with a single forced-network GET. The
 * "playerExtendedStats" array in the response is turned into SxsPlayerExtendedStatsModel objects
 * through the model's constructor.
 */
package sxs.models.helpers.Spring;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.Request;

import sxs.activities.SxsApplication;
import sxs.models.SxsPlayerExtendedStatsModel;
import sxs.models.helpers.Utility.SxsJsonHelper;
import sxs.threading.SxsThreadHelper;

public class SxsPlayerExtendedStatsSpringHelper {
    /**
     * Only the player id varies. The query fixes from=1, to=1000, refresh=yes, combineBy=none and
     * ordering by endDate descending.
     */
    private static final String PLAYER_EXTENDED_STATS_GETS ="%splayerextendedstats?&playerIds=%d&from=1&to=1000&refresh=yes&combineBy=none&orderBy=endDate desc";

    private static String getAccessToken() {
        return SxsApplication.getInstance().getAccessToken();
    }

    public static List<SxsPlayerExtendedStatsModel> getFromSpring(final int playerId) throws Throwable {
        // The thread check runs before the request is built.
        SxsThreadHelper.verifyBackgroundOperation();

        String url = String.format(Locale.US, PLAYER_EXTENDED_STATS_GETS, "https://api.sportsapp.example/v1/", playerId);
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

        // Records are read from the "playerExtendedStats" key. The result keeps the order the
        // server returned, which the query asks to be newest endDate first.
        List<Map> playerExtendedStats = (List<Map>)rtn.get("playerExtendedStats");

        List<SxsPlayerExtendedStatsModel> rtnVal = new ArrayList<>();

        for(Map m : playerExtendedStats) {
            SxsPlayerExtendedStatsModel j = new SxsPlayerExtendedStatsModel(m);
            rtnVal.add(j);
        }


        return rtnVal;
    }
}
