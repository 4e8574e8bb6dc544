/*
 * A process-wide uncaught-exception handler that chains to the handler installed before it. The
 * constructor captures the current default handler, so this object must be created before it is
 * set as the default. For each uncaught throwable it reports the error, saves the runtime model on
 * a prompt thread, and then hands off to the earlier handler.
 */
package sxs.activities.helpers;

import sxs.activities.SxsApplication;
import sxs.models.helpers.Facades.SxsRuntimeFacade;
import sxs.threading.SxsThreadHelper;

public class SxsUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler
{
	Thread.UncaughtExceptionHandler previousHandler;

	public SxsUncaughtExceptionHandler()
	{
		previousHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	@Override
	public void uncaughtException(Thread thread, final Throwable throwable)
	{
		try
		{
			SxsErrorHelper.handleError(throwable);
			SxsThreadHelper.startPromptThread(new Runnable()
			{
				@Override
				public void run()
				{
					try
					{
						SxsRuntimeFacade.saveSbsRuntimeModel(SxsApplication.getInstance().getSbsRuntimeModel(), null, null);
					}
					catch (Throwable throwable1)
					{
						// Ignored
					}
				}
			});
		}
		catch (Throwable throwable1)
		{
			// Ignore errors so the previous handler still runs
		}

		// The save runs on another thread, so the previous handler may run before the save
		// finishes.
		if (previousHandler != null)
		{
			previousHandler.uncaughtException(thread, throwable);
		}
	}
}
