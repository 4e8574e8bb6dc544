/*
 * Handicap entry operations that always go straight to Spring, with no local store. Each runs on a
 * request thread and reports through optional success and error callbacks. Deletion treats an
 * entry that is already gone as success, so repeated deletes of one id do not surface an error.
 */
package sxs.models.helpers.Facades;

import java.util.List;

import sxs.activities.SxsApplication;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsHandicapEntryModel;
import sxs.models.helpers.Spring.SxsHandicapEntrySpringHelper;
import sxs.threading.SxsThreadHelper;

public class SxsHandicapEntriesFacade
{
	/**
	 * Success carries null because there is no payload.
	 */
	public static void deleteSbsHandicapEntryModel(final int handicapEntryId, final SxsRunnable<Void> successRunnable, final SxsRunnable<Throwable> errorRunnable)
	{
		SxsThreadHelper.startRequestThread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					SxsHandicapEntrySpringHelper.deleteFromSpring(handicapEntryId);
					if(successRunnable != null)
						successRunnable.run(null);
				}
				catch(RuntimeException ex)
				{
					// A RuntimeException with no message, or with the message "not found" in any
					// letter case, counts as a completed delete. For example, a second delete of
					// an already-removed id reports success.
					if(ex.getMessage() == null || ex.getMessage().equalsIgnoreCase("not found"))
					{
						if(successRunnable != null)
							successRunnable.run(null);
					}
					else
					{
						if(errorRunnable != null)
							errorRunnable.run(ex);
					}
				}
				catch(Throwable t) { if(errorRunnable != null) errorRunnable.run(t); }
			}
		});
	}
	/**
	 * Single entry fetched from Spring on every call.
	 */
	public static void getSbsHandicapEntryModel(final int handicapEntryId, final SxsRunnable<SxsHandicapEntryModel> successRunnable, final SxsRunnable<Throwable> errorRunnable)
	{
		SxsThreadHelper.startRequestThread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					SxsHandicapEntryModel model = SxsHandicapEntrySpringHelper.getFromSpring(handicapEntryId);
					if(successRunnable != null)
						successRunnable.run(model);
				}
				catch(Throwable t) { if(errorRunnable != null) errorRunnable.run(t); }
			}
		});
	}
	/**
	 * All entries for the given player, fetched from Spring.
	 */
	public static void getSbsHandicapEntryModelsForPlayer(final int playerId, final SxsRunnable<List<SxsHandicapEntryModel>> successRunnable, final SxsRunnable<Throwable> errorRunnable)
	{
		SxsThreadHelper.startRequestThread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					List<SxsHandicapEntryModel> sxsHandicapEntryModels = SxsHandicapEntrySpringHelper.getHandicapEntriesFromSpring(playerId);
					if(successRunnable != null)
						successRunnable.run(sxsHandicapEntryModels);
				}
				catch(Throwable t) { if(errorRunnable != null) errorRunnable.run(t); }
			}
		});
	}
	/**
	 * Success hands back the same object that was passed in, not a model read back from the
	 * server.
	 */
	public static void saveSbsHandicapEntryModel(final SxsHandicapEntryModel sxsHandicapEntryModel, final SxsRunnable<SxsHandicapEntryModel> successRunnable, final SxsRunnable<Throwable> errorRunnable)
	{
		SxsThreadHelper.startRequestThread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					SxsApplication.getInstance();
					SxsHandicapEntrySpringHelper.saveToSpring(sxsHandicapEntryModel);
					if(successRunnable != null)
						successRunnable.run(sxsHandicapEntryModel);
				}
				catch(Throwable t) { if(errorRunnable != null) errorRunnable.run(t); }
			}
		});
	}
}
