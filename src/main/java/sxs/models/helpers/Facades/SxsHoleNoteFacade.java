/*
 * Hole note operations that talk only to Spring: delete by id, list by player and course, and
 * save. Each one runs on a request thread and passes its result or failure to optional callbacks.
 * Nothing is cached, so every call is a network round trip.
 */
package sxs.models.helpers.Facades;

import java.util.List;
import java.util.concurrent.TimeUnit;

import sxs.extensions.SxsRunnable;
import sxs.models.SxsHoleNoteModel;
import sxs.models.helpers.Spring.SxsHoleNoteSpringHelper;
import sxs.threading.SxsThreadHelper;

public class SxsHoleNoteFacade extends SxsBaseFacade
{
	private static long FRESH_TIME = TimeUnit.HOURS.toMillis(1);	// anything older than 1 hour should be re-requested


	/**
	 * Success carries null because a delete has no result object.
	 */
	public static void deleteSxsHoleNoteModel(final int holeNoteId, final SxsRunnable<Void> successRunnable, final SxsRunnable<Throwable> errorRunnable)
	{
		SxsThreadHelper.startRequestThread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					SxsHoleNoteSpringHelper.deleteFromSpring(holeNoteId);
					if (successRunnable != null)
						successRunnable.run(null);
				}
				catch (Throwable t) { if (errorRunnable != null) errorRunnable.run(t); }
			}
		});
	}
	/**
	 * Notes are fetched from Spring for the given player and course pair.
	 */
	public static void getSxsHoleNoteModels(final int playerId, final int courseId, final SxsRunnable<List<SxsHoleNoteModel>> successRunnable, final SxsRunnable<Throwable> errorRunnable)
	{
		SxsThreadHelper.startRequestThread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					List<SxsHoleNoteModel> models = SxsHoleNoteSpringHelper.getsFromSpring(playerId, courseId);
					if (successRunnable != null)
						successRunnable.run(models);
				}
				catch (Throwable t) { if (errorRunnable != null) errorRunnable.run(t); }
			}
		});
	}
	/**
	 * Success returns the caller's own model object after the save, not a reloaded copy.
	 */
	public static void saveSxsHoleNoteModel(final SxsHoleNoteModel holeNoteModel, final SxsRunnable<SxsHoleNoteModel> successRunnable, final SxsRunnable<Throwable> errorRunnable)
	{
		SxsThreadHelper.startRequestThread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					SxsHoleNoteSpringHelper.saveToSpring(holeNoteModel);

					if (successRunnable != null)
						successRunnable.run(holeNoteModel);
				}
				catch (Throwable t) { if (errorRunnable != null) errorRunnable.run(t); }
			}
		});
	}
}
