/*
 * Downloads extended round statistics for one player and returns them as models, storing nothing
 * locally. The method first checks that it runs off the main thread, then sends a GET through
 * SxsSpringHelper.runRequest with the token as a query parameter and Bearer header, and builds one
 * model per entry in the reply's roundExtendedStats array.
 */
package sxs.models.helpers.Spring;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.Request;

import sxs.activities.SxsApplication;
import sxs.models.SxsRoundExtendedStatsModel;
import sxs.models.helpers.Utility.SxsJsonHelper;
import sxs.threading.SxsThreadHelper;

public class SxsRoundExtendedStatsSpringHelper
{
    // Url format strings
    private static final String ROUND_EXTENDED_STATS_GETS = "%sroundextendedstats?playerIds=%d&from=1&to=500";

    private static String getAccessToken()
    {
        return SxsApplication.getInstance().getAccessToken();
    }

    public static List<SxsRoundExtendedStatsModel> getFromSpring(int playerId) throws Throwable
    {
        // Verify we are running in a background thread.  If this is executed in the main thread
        // the Internet will not work.
        SxsThreadHelper.verifyBackgroundOperation();

        final String url = String.format(Locale.US, SxsRoundExtendedStatsSpringHelper.ROUND_EXTENDED_STATS_GETS, "https://api.sample-golf.example/v1/", playerId);

        String result = SxsSpringHelper.runRequest(new SxsSpringHelper.CreateHttpRequestRunnable()
        {
            @Override
            public Request createHttpRequest() throws Throwable
            {
                return new Request
                        .Builder()
                        .url(SxsSpringHelper.addAccessTokenToQuerystring(url, SxsRoundExtendedStatsSpringHelper.getAccessToken()))
                        .addHeader("Authorization", "Bearer " + SxsRoundExtendedStatsSpringHelper.getAccessToken())
                        .cacheControl(CacheControl.FORCE_NETWORK)
                        .get()
                        .build();
            }
        });

        Map<String, Object> jo = SxsJsonHelper.toMap(result);
        List<SxsRoundExtendedStatsModel> statsList = new ArrayList<>();

        // Entries keep reply order; a reply lacking the roundExtendedStats key makes the cast
        // yield null and the loop throw NullPointerException.
        for (Map<String, Object> s : (List<Map<String, Object>>) jo.get("roundExtendedStats")) {
            SxsRoundExtendedStatsModel newStats = new SxsRoundExtendedStatsModel(s);
            statsList.add(newStats);
        }

        return statsList;
    }
}
