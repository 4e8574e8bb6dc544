/*
 * Static helpers that store and look up club shot rows with ORMLite. A shot has both a club shot
 * id and a temporary club shot id. Delete-by-id matches either id, while the single lookup matches
 * only the temporary id. Lookups and the per-player filter load every row and work in memory. New
 * shots get a model id derived from the row count and the highest existing model id before
 * createOrUpdate writes them.
 */
package sxs.models.helpers.ORMLite;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;

import java.util.List;

import sxs.activities.SxsApplication;
import sxs.models.SxsClubShotModel;
import sxs.models.helpers.Utility.SxsParseHelper;
import sxs.threading.SxsThreadHelper;

public class SxsClubShotORMLiteHelper
{
	private static Dao<SxsClubShotModel, Integer> getClubShotDao()
			throws Throwable
	{
		SxsORMLiteHelper helper = SxsApplication.getInstance()
				.getSxsORMLiteHelper();

		return helper.getClubShotDao();
	}

	/**
	 * A row matches when either its club shot id or its temporary id equals the argument, so one
	 * call can delete several rows.
	 */
	public static boolean deleteFromORMLite(int clubShotId) throws Throwable
	{
		SxsThreadHelper.verifyBackgroundOperation();
		Dao<SxsClubShotModel, Integer> dao = getClubShotDao();

		List<SxsClubShotModel> results = dao.queryForAll();

		for (SxsClubShotModel clubShot : results)
		{
			if (clubShot.getClubShotId() == clubShotId
					|| clubShot.getTempClubShotId() == clubShotId)
			{
				dao.delete(clubShot);
			}
		}

		return true;
	}

	public static boolean deleteFromORMLite() throws Throwable
	{
		SxsThreadHelper.verifyBackgroundOperation();
		SxsApplication app = SxsApplication.getInstance();
		Dao<SxsClubShotModel, Integer> dao = getClubShotDao();
		List<SxsClubShotModel> results = dao.queryForAll();
		// Closes any iterator the DAO left open before the bulk delete runs on the list just
		// loaded.
		dao.closeLastIterator();
		@SuppressWarnings("unused")
		int count = dao.delete(results);

		return true;
	}

	/**
	 * Scans from the end of the list, so among rows sharing a temporary id the last one wins. Only
	 * tempClubShotId is compared, not clubShotId; with no match it returns null.
	 */
	public static SxsClubShotModel getFromORMLite(int clubShotId)
			throws Throwable
	{
		List<SxsClubShotModel> clubShots = getFromORMLite();

		for (int i = clubShots.size() - 1; i >= 0; i--)
		{
			SxsClubShotModel clubShot = clubShots.get(i);

			if (clubShot.getTempClubShotId() == clubShotId)
			{
				return clubShot;
			}
		}

		return null;
	}

	/**
	 * Filters in place the list returned by queryForAll. Walking backwards keeps unvisited indices
	 * valid as entries are removed, and when no shot belongs to the player the result is an empty
	 * list.
	 */
	public static List<SxsClubShotModel> getByPlayerFromORMLite(int playerId)
			throws Throwable
	{
		SxsThreadHelper.verifyBackgroundOperation();

		List<SxsClubShotModel> clubShots = getFromORMLite();

		for (int i = clubShots.size() - 1; i >= 0; i--)
		{
			SxsClubShotModel clubShot = clubShots.get(i);

			if (clubShot.getPlayerId() != playerId)
			{
				clubShots.remove(i);
			}
		}

		return clubShots;
	}

	public static List<SxsClubShotModel> getFromORMLite() throws Throwable
	{
		Dao<SxsClubShotModel, Integer> dao = getClubShotDao();

		List<SxsClubShotModel> results = dao.queryForAll();

		return results;
	}

	/**
	 * New shots (model id -1 or 0) get row count plus one as their id, raised above the highest
	 * existing id when needed.
	 * Unlike the action tag helper, this runs without a lock.
	 */
	public static boolean saveToORMLite(SxsClubShotModel clubShot)
			throws Throwable
	{
		SxsThreadHelper.verifyBackgroundOperation();

		SxsApplication app = SxsApplication.getInstance();

		if (clubShot.getModelId() == -1 || clubShot.getModelId() == 0)
		{
			Dao<SxsClubShotModel, Integer> dao = getClubShotDao();

			// count(*) yields one row with one column, which is read as a string.
			GenericRawResults<String[]> results = dao.queryRaw("select count(*) from clubShot");

			List<String[]> list = results.getResults();

			String countString = list.get(0)[0];

			// A count that cannot be parsed is treated as 1, so the id is at least 2.
			int count = SxsParseHelper.parseInteger(countString, 1);

			// Closes the raw results before the DAO is queried again.
			results.close();

			// For example, 3 rows with model ids 1, 2 and 7 start modelId at 4; id 7 is at least
			// 4, so the loop raises it to 8. The loop never lowers modelId, so it ends above every
			// existing id.
			int modelId = count + 1;

			for (SxsClubShotModel existing : dao.queryForAll())
			{
				if (existing.getModelId() >= modelId)
				{
					modelId = existing.getModelId() + 1;
				}
			}

			clubShot.setModelId(modelId);
		}

		// Inserts or updates by model id; this covers both new shots and existing ones.
		getClubShotDao().createOrUpdate(clubShot);

		return true;
	}

}
