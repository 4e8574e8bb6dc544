/*
 * Fetches the extended statistics of a player's rounds straight from the server through
 * SxsRoundExtendedStatsSpringHelper, with no local caching. The fetch runs inside a Runnable given
 * to SxsThreadHelper.startRequestThread. The list goes to the optional success callback and any
 * Throwable to the optional error callback, both from inside that runnable.
 */
package sxs.models.helpers.Facades;

import java.util.List;
import java.util.concurrent.TimeUnit;

import sxs.extensions.SxsRunnable;
import sxs.models.SxsRoundExtendedStatsModel;
import sxs.models.helpers.Spring.SxsRoundExtendedStatsSpringHelper;
import sxs.threading.SxsThreadHelper;

public class SxsRoundExtendedStatsFacade extends SxsBaseFacade
{

    /****************************
    Static Methods
    ****************************/

    private static long FRESH_TIME = TimeUnit.DAYS.toMillis(1);

    public static void getSbsRoundExtendedStatsModels(final int playerId, final SxsRunnable<List<SxsRoundExtendedStatsModel>> successRunnable, final SxsRunnable<Throwable> errorRunnable)
    {
        SxsThreadHelper.startRequestThread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    List<SxsRoundExtendedStatsModel> sbsRoundExtendedStatsModels = null;

                    sbsRoundExtendedStatsModels = SxsRoundExtendedStatsSpringHelper.getFromSpring(playerId);

                    // A null successRunnable means the result is discarded; the request still
                    // runs.
                    if(successRunnable != null) successRunnable.run(sbsRoundExtendedStatsModels);
                }
                catch(Throwable e)
                {
                    if(errorRunnable != null) errorRunnable.run(e);
                }
            }
        });
    }

}
