/*
 * Lists the tracked shots of one club and deletes one shot by id. Each call first runs
 * SxsThreadHelper.verifyBackgroundOperation, builds its URL and gives SxsSpringHelper.runRequest a
 * callback that creates the authorized request. The list call then turns the "clubShots" array of
 * the JSON reply into models.
 */
package sxs.models.helpers.Spring;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import sxs.models.SxsClubShotModel;
import sxs.models.helpers.Utility.SxsJsonHelper;
import sxs.threading.SxsThreadHelper;

/**
 * Tracked shots kept on the server (they arrive there with the round sync).
 */
public class SxsClubShotSpringHelper
{
    /**
     * The format takes the base URL, which ends in "/", and then an int id; Locale.US keeps the
     * digits ASCII.
     */
    private static final String CLUBSHOT_GETS = "%sclubshots?clubId=%d";
    private static final String CLUBSHOT_DELETE = "%sclubshots/%d";
    private static final String BASE = "https://api.sample-golf.example/v1/";

    @SuppressWarnings("unchecked")
    public static List<SxsClubShotModel> getFromSpringByClubId(int clubId) throws Throwable
    {
        SxsThreadHelper.verifyBackgroundOperation();
        final String url = String.format(Locale.US, CLUBSHOT_GETS, BASE, clubId);
        String result = SxsSpringHelper.runRequest(new SxsSpringHelper.CreateHttpRequestRunnable() {
            @Override
            public okhttp3.Request createHttpRequest() throws Throwable {
                return SxsSpringHelper.createAuthorizedRequest("GET", url, null);
            }
        });
        List<SxsClubShotModel> shots = new ArrayList<>();
        // A reply without "clubShots" gives null here, and the loop throws NullPointerException;
        // an empty array gives an empty list.
        for (Map<String, Object> s : (List<Map<String, Object>>) SxsJsonHelper.toMap(result).get("clubShots")) {
            shots.add(SxsClubShotModel.createSbsClubShotModel(s));
        }
        return shots;
    }

    public static void deleteFromSpring(int clubShotId) throws Throwable
    {
        SxsThreadHelper.verifyBackgroundOperation();
        final String url = String.format(Locale.US, CLUBSHOT_DELETE, BASE, clubShotId);
        // The reply body is not read.
        SxsSpringHelper.runRequest(new SxsSpringHelper.CreateHttpRequestRunnable() {
            @Override
            public okhttp3.Request createHttpRequest() throws Throwable {
                return SxsSpringHelper.createAuthorizedRequest("DELETE", url, null);
            }
        });
    }
}
