/*
 * Fetches per-hole statistics for a player on a course from Spring on a request thread and passes
 * the list or the failure to optional callbacks.
 */
package sxs.models.helpers.Facades;

import java.util.List;
import java.util.concurrent.TimeUnit;

import sxs.extensions.SxsRunnable;
import sxs.models.SxsHoleStatModel;
import sxs.models.helpers.Spring.SxsHoleStatSpringHelper;
import sxs.threading.SxsThreadHelper;

public class SxsHoleStatFacade extends SxsBaseFacade
{
	private static long FRESH_TIME = TimeUnit.HOURS.toMillis(1);	// anything older than 1 hour should be re-requested


	/**
	 * Every call goes to Spring; nothing is read from or written to a local store.
	 */
	public static void getSxsHoleStatModels(final int playerId, final int courseId, final SxsRunnable<List<SxsHoleStatModel>> successRunnable, final SxsRunnable<Throwable> errorRunnable)
	{
		SxsThreadHelper.startRequestThread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					List<SxsHoleStatModel> models = SxsHoleStatSpringHelper.getsFromSpring(playerId, courseId);
					if (successRunnable != null)
					{
						successRunnable.run(models);
					}
				}
				catch (Throwable t) { if (errorRunnable != null) errorRunnable.run(t); }
			}
		});
	}
}
