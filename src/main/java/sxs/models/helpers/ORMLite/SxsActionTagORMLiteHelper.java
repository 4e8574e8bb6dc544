/*
 * Static helpers that read, write and delete action tag rows through the DAO held by the
 * application's SxsORMLiteHelper. Each method fetches the DAO again through getActionTagDao.
 * Lookups by tag id load every row and compare ids in memory, ignoring case. Saving assigns a
 * model id to new tags under a lock, writes the row, then clears the runtime model's cached round.
 */
package sxs.models.helpers.ORMLite;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;

import java.util.List;

import sxs.activities.SxsApplication;
import sxs.models.SxsActionTagModel;
import sxs.models.helpers.Utility.SxsParseHelper;
import sxs.threading.SxsThreadHelper;

public class SxsActionTagORMLiteHelper
{
	/**
	 * Guards only saveToORMLite, so the read-then-assign of a new model id cannot interleave
	 * between two savers in this class.
	 */
	private static final Object _lock = new Object();

	/**
	 * Resolves the DAO through the application singleton on each call, so callers never hold a DAO
	 * of their own.
	 */
	private static Dao<SxsActionTagModel, Integer> getActionTagDao()
			throws Throwable
	{
		SxsORMLiteHelper helper = SxsApplication.getInstance()
				.getSxsORMLiteHelper();

		return helper.getActionTagDao();
	}

	public static boolean deleteFromORMLite() throws Throwable
	{
		SxsThreadHelper.verifyBackgroundOperation();

		try
		{
			// Raw SQL against the actionTag table. An IllegalStateException leads to one retry
			// after 500 ms, and a second failure propagates to the caller.
			getActionTagDao().executeRawNoArgs("delete from actionTag");
		}
		catch (IllegalStateException error)
		{
			// Retry once after a short pause
			Thread.sleep(500);

			getActionTagDao().executeRawNoArgs("delete from actionTag");
		}

		return true;
	}

	/**
	 * Deletes each row whose tag id equals the argument, ignoring case, and also each row whose
	 * tag id is null. For example, stored ids "A", null and "b" with argument "a" delete the first
	 * two rows.
	 */
	public static boolean deleteFromORMLite(String actionTagId) throws Throwable
	{
		Dao<SxsActionTagModel, Integer> dao = getActionTagDao();

		List<SxsActionTagModel> results = dao.queryForAll();

		for (SxsActionTagModel item : results)
		{
			String thisActionTagId = item.getActionTagId();

			if (thisActionTagId == null || thisActionTagId.equalsIgnoreCase(actionTagId))
			{
				dao.delete(item);
			}
		}

		return true;
	}

	/**
	 * Goes through getFromORMLiteMany and returns the first row, in queryForAll order, whose
	 * non-null tag id equals the argument ignoring case. For example, "TAG1" is found for argument
	 * "tag1"; with no match it returns null.
	 */
	public static SxsActionTagModel getFromORMLite(String actionTagId)
			throws Throwable
	{
		List<SxsActionTagModel> actionTags = getFromORMLiteMany();

		for (SxsActionTagModel actionTag : actionTags)
		{
			String thisActionTagId = actionTag.getActionTagId();

			if (thisActionTagId != null && thisActionTagId.equalsIgnoreCase(actionTagId))
			{
				return actionTag;
			}
		}

		return null;
	}

	public static List<SxsActionTagModel> getFromORMLiteMany() throws Throwable
	{
		Dao<SxsActionTagModel, Integer> dao = getActionTagDao();

		List<SxsActionTagModel> results = dao.queryForAll();

		return results;
	}
	
	/**
	 * Assigns a model id to new tags (id -1 or 0) as highest model id plus one, e.g. max 4 gives id 5,
	 * then inserts or updates.
	 */
	public static boolean saveToORMLite(SxsActionTagModel actionTag)
			throws Throwable
	{
		SxsApplication app = SxsApplication.getInstance();

		synchronized (_lock)
		{
			if (actionTag.getModelId() == -1 || 
				actionTag.getModelId() == 0)
			{
				Dao<SxsActionTagModel, Integer> dao = getActionTagDao();

				// Starting at 0 makes an empty table yield model id 1.
				int maxId = 0;

				for (SxsActionTagModel item : dao.queryForAll())
				{
					if (item.getModelId() > maxId)
					{
						maxId = item.getModelId();
					}
				}

				actionTag.setModelId(maxId + 1);
			}

			// Inserts when no row has this model id, otherwise updates that row; it runs inside
			// the lock so the new id is written before another saver can read the maximum.
			getActionTagDao().createOrUpdate(actionTag);
		}

		// Runs after the lock is released; clearing the cached round makes later readers fetch it
		// again.
		app.getSbsRuntimeModel().setCachedRound(null);

		return true;
	}
}
