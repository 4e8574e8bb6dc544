/*
 * Gives weather forecasts for a coordinate, with a one-hour freshness window. Lookups check the
 * runtime model's single cached forecast, then the ORMLite store. Stale data is refreshed from
 * Spring either in the background, while the stale copy is returned at once, or inline before
 * returning, as the inherited shouldBackgroundRefresh decides.
 */
package sxs.models.helpers.Facades;

import java.util.concurrent.TimeUnit;

import sxs.activities.SxsApplication;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsForecastModel;
import sxs.models.helpers.ORMLite.SxsForecastORMLiteHelper;
import sxs.models.helpers.Spring.SxsForecastSpringHelper;
import sxs.threading.SxsThreadHelper;

public class SxsForecastFacade extends SxsBaseFacade
{
	private static long FRESH_TIME = TimeUnit.HOURS.toMillis(1);	// anything older than 1 hour should be re-requested


	/**
	 * Runs on the caller's thread and throws on failure; the runtime model's cached forecast is
	 * left untouched.
	 */
	public static void clearForecastCache() throws Throwable
	{
		SxsForecastORMLiteHelper.deleteFromORMLite();
	}
	public static void getSbsForecastModel(final double lat, final double lng, final SxsRunnable<SxsForecastModel> successRunnable, final SxsRunnable<Throwable> errorRunnable)
	{
		SxsThreadHelper.startRequestThread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					SxsApplication application = SxsApplication.getInstance();
					SxsForecastModel forecast = application.getSbsRuntimeModel().getCachedForecast();
					// Coordinates are compared with exact double equality, so any difference at
					// all, however small, goes to the local store instead.
					if(forecast == null || forecast.lat != lat || forecast.lng != lng)
						forecast = SxsForecastORMLiteHelper.getFromORMLite(lat, lng);

					if(shouldRefreshModel(forecast, FRESH_TIME, false))
					{
						// On the background path the caller still receives the stale forecast
						// below. The inner thread later saves the new one and replaces the runtime
						// cache, and any failure there is swallowed, so the caller never hears of
						// it.
						if(shouldBackgroundRefresh(forecast))
							SxsThreadHelper.startRequestThread(new Runnable()
							{
								@Override
								public void run()
								{
									try
									{
										SxsForecastModel forecast = SxsForecastSpringHelper.getFromSpringTomorrow(lat, lng);
										SxsForecastORMLiteHelper.saveToORMLite(forecast);
										SxsApplication.getInstance().getSbsRuntimeModel().setCachedForecast(forecast);
									}
									catch (Throwable t) { }
								}
							});
						else
						{
							// Blocking path: the caller waits for the Spring fetch, and a failure
							// here goes to the error callback.
							forecast = SxsForecastSpringHelper.getFromSpringTomorrow(lat, lng);
							SxsForecastORMLiteHelper.saveToORMLite(forecast);
						}
					}

					// Runs before the background thread can finish, so the stale forecast sits in
					// the runtime cache until that thread overwrites it.
					application.getSbsRuntimeModel().setCachedForecast(forecast);

					if(successRunnable != null)
						successRunnable.run(forecast);
				}
				catch (Throwable t) { if(errorRunnable != null) errorRunnable.run(t); }
			}
		});
	}
}
