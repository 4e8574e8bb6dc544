/*
 * Static helpers for player rows keyed by player id, including a loader for the current player
 * whose id is read from the application's preferences. The single-player loads skip the
 * background-thread check, while the list load, save and delete run it.
 */
package sxs.models.helpers.ORMLite;

import com.j256.ormlite.dao.Dao;

import java.util.List;

import sxs.activities.SxsApplication;
import sxs.models.SxsPlayerModel;
import sxs.threading.SxsThreadHelper;

public class SxsPlayerORMLiteHelper
{
	private static Dao<SxsPlayerModel, Integer> getPlayerDao() throws Throwable
	{
		SxsORMLiteHelper helper = SxsApplication.getInstance()
				.getSxsORMLiteHelper();

		return helper.getPlayerDao();
	}

	public static boolean deleteFromORMLite(int playerId) throws Throwable
	{
		SxsThreadHelper.verifyBackgroundOperation();
		SxsApplication app = SxsApplication.getInstance();
		// Deleting an id that has no row removes nothing and still returns true.
		getPlayerDao().deleteById(playerId);

		return true;
	}

	public static SxsPlayerModel getCurrentFromORMLite() throws Throwable
	{
		SxsApplication app = SxsApplication.getInstance();
		// The stored id goes straight to queryForId, so an id with no matching row yields null.
		int playerId = app.getPlayerIdFromPrefs();

		return getFromORMLite(playerId);
	}

	public static SxsPlayerModel getFromORMLite(int playerId) throws Throwable
	{
		return getPlayerDao().queryForId(playerId);
	}

	public static List<SxsPlayerModel> getFromORMLiteMany() throws Throwable
	{
		SxsThreadHelper.verifyBackgroundOperation();
		return getPlayerDao().queryForAll();
	}

	public static boolean saveToORMLite(SxsPlayerModel player) throws Throwable
	{
		SxsThreadHelper.verifyBackgroundOperation();

		// Inserts a new player or updates the row with the same id.
		getPlayerDao().createOrUpdate(player);

		return true;
	}
}
