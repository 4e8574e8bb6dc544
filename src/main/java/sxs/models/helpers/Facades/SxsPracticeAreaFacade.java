/*
 * Loads a practice area by id on a request thread, serving it from the local ORMLite cache when
 * allowed and otherwise from the server through SxsPracticeAreaSpringHelper. The inherited
 * shouldRefreshModel and shouldBackgroundRefresh checks, with a one-day window, decide between
 * answering from the cache, answering from the cache while refreshing on a second thread, or
 * fetching before answering.
 */
package sxs.models.helpers.Facades;

import java.util.concurrent.TimeUnit;

import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsPracticeAreaModel;
import sxs.models.helpers.ORMLite.SxsPracticeAreaORMLiteHelper;
import sxs.models.helpers.Spring.SxsPracticeAreaSpringHelper;
import sxs.threading.SxsThreadHelper;

public class SxsPracticeAreaFacade extends SxsBaseFacade
{

    /****************************
    Static Methods
    ****************************/

    private static long FRESH_TIME = TimeUnit.DAYS.toMillis(1);

    /**
     * Results and failures go to the optional callbacks from inside the request runnable.
     */
    public static void getSbsPracticeAreaModel(final int practiceAreaId, final SxsRunnable<SxsPracticeAreaModel> successRunnable, final SxsRunnable<Throwable> errorRunnable)
    {
        SxsThreadHelper.startRequestThread(new Runnable()
        {
            @Override
            public void run()
            {
                // An id of zero or below fails at once through errorRunnable, before any cache or
                // server access.
                if(practiceAreaId <= 0)
                {
                    if(errorRunnable != null) errorRunnable.run(new Throwable("Missing Course Id"));

                    return;
                }

                try
                {
                    SxsPracticeAreaModel sbsPracticeAreaModel = SxsPracticeAreaORMLiteHelper.getFromORMLite(practiceAreaId);

                    if(shouldRefreshModel(sbsPracticeAreaModel, FRESH_TIME, false))
                    {
                        if(shouldBackgroundRefresh(sbsPracticeAreaModel))
                        {
                            // The background fetch only updates the cache; callers see the fresher
                            // copy on a later call, and its errors go to SxsErrorHelper, never to
                            // errorRunnable.
                            SxsThreadHelper.startRequestThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    try
                                    {
                                        SxsPracticeAreaModel sxsPracticeAreaModel = SxsPracticeAreaSpringHelper.getFromSpring(practiceAreaId);

                                        SxsPracticeAreaORMLiteHelper.saveToORMLite(sxsPracticeAreaModel);
                                    }
                                    catch(Throwable e)
                                    {
                                        SxsErrorHelper.handleError(e);
                                    }
                                }
                            });
                        }
                        else
                        {
                            // Foreground refresh: the server result replaces the cached value
                            // before success is called.
                            sbsPracticeAreaModel = SxsPracticeAreaSpringHelper.getFromSpring(practiceAreaId);

                            SxsPracticeAreaORMLiteHelper.saveToORMLite(sbsPracticeAreaModel);
                        }
                    }

                    // In the background-refresh case this is the cached, possibly stale model.
                    if(successRunnable != null) successRunnable.run(sbsPracticeAreaModel);
                }
                catch(Throwable e)
                {
                    if(errorRunnable != null) errorRunnable.run(e);
                }
            }
        });
    }

}
