/*
 * Reads a practice area by id from the remote API and mirrors the outcome into the local ORMLite
 * store. getFromSpring builds its GET inside the callback given to SxsSpringHelper.runRequest,
 * with the token as both a query parameter and a Bearer header, and then parses the reply.
 */
package sxs.models.helpers.Spring;

import java.util.Locale;

import okhttp3.CacheControl;
import okhttp3.Request;

import sxs.activities.SxsApplication;
import sxs.models.SxsPracticeAreaModel;
import sxs.models.helpers.ORMLite.SxsPracticeAreaORMLiteHelper;
import sxs.threading.SxsThreadHelper;

public class SxsPracticeAreaSpringHelper
{
    // Url format strings
    private static final String PRACTICEAREA_GET = "%spracticeareas/%d";

    /**
     * Read at request build time, so the current token is used.
     */
    private static String getAccessToken()
    {
        return SxsApplication.getInstance().getAccessToken();
    }

    /**
     * A parsed area is saved locally. When parsing yields null, the local row for the requested id
     * is deleted instead.
     */
    public static SxsPracticeAreaModel getFromSpring(final int practiceAreaId) throws Throwable
    {
        final String url = String.format(Locale.US, SxsPracticeAreaSpringHelper.PRACTICEAREA_GET, "https://api.sample-golf.example/v1/", practiceAreaId);

        String result = SxsSpringHelper.runRequest(new SxsSpringHelper.CreateHttpRequestRunnable()
        {
            @Override
            public Request createHttpRequest() throws Throwable
            {
                return new Request.Builder()
                        .url(SxsSpringHelper.addAccessTokenToQuerystring(url, SxsPracticeAreaSpringHelper.getAccessToken()))
                        .addHeader("Authorization", "Bearer " + SxsPracticeAreaSpringHelper.getAccessToken())
                        .cacheControl(CacheControl.FORCE_NETWORK)
                        .get()
                        .build();
            }
        });

        SxsPracticeAreaModel practiceArea = SxsPracticeAreaModel.createSbsPracticeAreaModel(result);

        if (practiceArea != null) {
            SxsPracticeAreaORMLiteHelper.saveToORMLite(practiceArea);
        }
        else {
            // Keyed by the requested id, because there is no model to read an id from. An area the
            // server no longer returns therefore also disappears from the local store.
            SxsPracticeAreaORMLiteHelper.deleteFromORMLite(practiceAreaId);
        }

        return practiceArea;
    }

    public static boolean saveToSpring(SxsPracticeAreaModel sxsPracticeAreaModel) throws Throwable
    {
        // Verify we are running in a background thread.  If this is executed in the main thread
        // the Internet will not work.
        SxsThreadHelper.verifyBackgroundOperation();
        throw new UnsupportedOperationException();
    }

    public static boolean deleteFromSpring(int sxsPracticeAreaModelId) throws Throwable
    {
        // Verify we are running in a background thread.  If this is executed in the main thread
        // the Internet will not work.
        SxsThreadHelper.verifyBackgroundOperation();
        throw new UnsupportedOperationException();
    }
}
