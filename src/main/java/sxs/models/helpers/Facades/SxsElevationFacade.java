/*
 * Gives one course's elevation data through a three-level lookup on a request thread. The levels
 * are the single elevation slot in the application's runtime model, then the ORMLite store checked
 * against a one-day freshness window, then Spring. Any result that passes the id check is written
 * back to the runtime slot, so repeated requests for the same course skip the store.
 */
package sxs.models.helpers.Facades;

import java.util.concurrent.TimeUnit;

import sxs.activities.SxsApplication;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsElevationModel;
import sxs.models.helpers.ORMLite.SxsElevationORMLiteHelper;
import sxs.models.helpers.Spring.SxsElevationSpringHelper;
import sxs.threading.SxsThreadHelper;

public class SxsElevationFacade extends SxsBaseFacade
{
	private static long FRESH_TIME = TimeUnit.DAYS.toMillis(1);	// anything older than 24 hours should be re-requested


	public static void getSbsElevationModel(final int courseId, final SxsRunnable<SxsElevationModel> successRunnable, final SxsRunnable<Throwable> errorRunnable)
	{
		SxsThreadHelper.startRequestThread(new Runnable()
		{
			@Override
			public void run()
			{
				// Ids of zero or less are rejected before any cache is touched.
				if(courseId <= 0)
				{
					if(errorRunnable != null)
						errorRunnable.run(new Throwable("Missing Course Id"));
					return;
				}
				try
				{
					SxsApplication application = SxsApplication.getInstance();

					// The runtime model holds only one elevation. It is served only when its
					// course id matches, so switching courses always falls through to the store.
					SxsElevationModel elevation = application.getSbsRuntimeModel().getCachedElevation();
					if(elevation != null && elevation.getCourseId() == courseId)
					{
						if(successRunnable != null)
							successRunnable.run(elevation);
						return;
					}

					elevation = SxsElevationORMLiteHelper.getFromORMLite(courseId);
					if(shouldRefreshModel(elevation, FRESH_TIME, false))
					{
						elevation = SxsElevationSpringHelper.getFromSpring(courseId);
						SxsElevationORMLiteHelper.saveToORMLite(elevation);
					}

					// Overwrites whatever elevation was held before, including one for another
					// course.
					application.getSbsRuntimeModel().setCachedElevation(elevation);

					if(successRunnable != null)
						successRunnable.run(elevation);
				}
				catch (Throwable t) { if(errorRunnable != null) errorRunnable.run(t); }
			}
		});
	}
}
