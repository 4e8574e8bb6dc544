/*
 * Fetches a player's extended statistics straight from the server through
 * SxsPlayerExtendedStatsSpringHelper, with no local caching. The fetch runs inside a Runnable
 * given to SxsThreadHelper.startRequestThread. The list goes to the optional success callback, and
 * any Throwable goes to the optional error callback, both called from inside that runnable.
 */
package sxs.models.helpers.Facades;

import java.util.List;
import java.util.concurrent.TimeUnit;

import sxs.extensions.SxsRunnable;
import sxs.models.SxsPlayerExtendedStatsModel;
import sxs.models.helpers.Spring.SxsPlayerExtendedStatsSpringHelper;
import sxs.threading.SxsThreadHelper;

public class SxsPlayerExtendedStatsFacade extends SxsBaseFacade
{

    /**
     * One day expressed in milliseconds (86,400,000).
     */
    private static long FRESH_TIME = TimeUnit.DAYS.toMillis(1);

    /****************************
    Static Methods
    ****************************/

    public static void getSbsPlayerExtendedStatsModels(final int playerId, final SxsRunnable<List<SxsPlayerExtendedStatsModel>> successRunnable, final SxsRunnable<Throwable> errorRunnable)
    {
        SxsThreadHelper.startRequestThread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    List<SxsPlayerExtendedStatsModel> sbsPlayerExtendedStatsModels = null;

                    sbsPlayerExtendedStatsModels = SxsPlayerExtendedStatsSpringHelper.getFromSpring(playerId);

                    // Either callback may be null, in which case that outcome is silently dropped
                    // while the request still runs.
                    if(successRunnable != null) successRunnable.run(sbsPlayerExtendedStatsModels);
                }
                catch(Throwable e)
                {
                    if(errorRunnable != null) errorRunnable.run(e);
                }
            }
        });
    }

}
