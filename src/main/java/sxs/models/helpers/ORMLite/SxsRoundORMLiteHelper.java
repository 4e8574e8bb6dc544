/*
 * Keeps one current round in its ORMLite table. Saving first removes every row belonging to
 * another round, and loading returns the first row. Deleting all rounds also clears the runtime
 * model's cached round and empties the scorecard, club shot and media tables through their
 * helpers.
 */
package sxs.models.helpers.ORMLite;

import com.j256.ormlite.dao.Dao;

import java.util.List;

import sxs.activities.SxsApplication;
import sxs.models.SxsRoundModel;
import sxs.threading.SxsThreadHelper;

public class SxsRoundORMLiteHelper
{
	private static Dao<SxsRoundModel, Integer> getRoundDao() throws Throwable
	{
		SxsORMLiteHelper helper = SxsApplication.getInstance()
				.getSxsORMLiteHelper();

		return helper.getRoundDao();
	}

	public static boolean deleteFromORMLite() throws Throwable
	{
		SxsThreadHelper.verifyBackgroundOperation();
		SxsApplication app = SxsApplication.getInstance();
		Dao<SxsRoundModel, Integer> dao = getRoundDao();
		List<SxsRoundModel> results = dao.queryForAll();
		@SuppressWarnings("unused")
		int count = dao.delete(results);

		// Clears the cached round before the dependent tables are emptied.
		app.getSbsRuntimeModel().setCachedRound(null);

		// Empties scorecards, club shots and media in that order, each through its own helper.
		SxsScorecardORMLiteHelper.deleteFromORMLite();
		SxsClubShotORMLiteHelper.deleteFromORMLite();
		SxsMediaORMLiteHelper.deleteFromORMLite();

		return true;
	}

	public static SxsRoundModel getFromORMLite() throws Throwable
	{
		List<SxsRoundModel> results = getRoundDao().queryForAll();

		// A null or empty result gives null; otherwise the first row in queryForAll order is
		// returned.
		if (results != null && results.size() > 0)
		{
			SxsRoundModel item = results.get(0);

			return item;
		}

		return null;
	}

	public static boolean saveToORMLite(SxsRoundModel round) throws Throwable
	{
		SxsThreadHelper.verifyBackgroundOperation();
		SxsApplication app = SxsApplication.getInstance();

		// Remove all rounds except the current round
		Dao<SxsRoundModel, Integer> dao = getRoundDao();
		List<SxsRoundModel> rounds = dao.queryForAll();

		for (SxsRoundModel r : rounds)
		{
			// Rows with the same round id are kept, so an existing row for this round is updated
			// rather than deleted. For example, with stored rounds 7 and 9, saving round 9 deletes
			// only the row for round 7.
			if (r.getRoundId() != round.getRoundId())
			{
				dao.deleteById(r.getModelId());
			}
		}

		// Inserts or updates by the round's model id, after the other rounds are gone.
		getRoundDao().createOrUpdate(round);

		// Clears the cached round so the next reader picks up the saved round.
		app.getSbsRuntimeModel().setCachedRound(null);

		return true;
	}
}
