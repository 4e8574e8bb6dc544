package sxs.models.helpers.ORMLite;

import com.j256.ormlite.dao.Dao;

import java.util.Collections;
import java.util.List;

import sxs.activities.SxsApplication;
import sxs.models.SxsStrokesGainedModel;
import sxs.threading.SxsThreadHelper;

/**
 * Static wrappers around the strokes-gained DAO. All public methods require a background thread.
 */
public class SxsStrokesGainedORMLiteHelper
{
	//region Public Methods
	/**
	 * Delete the strokesGained for specific player
	 *
	 * @param playerId -- The playerId we're deleting
	 * @return If we successfully deleted
	 * @throws Throwable
	 */
	public static boolean deleteByPlayerIdFromORMLite(final int playerId) throws Throwable
	{
		SxsThreadHelper.verifyBackgroundOperation();

		Dao<SxsStrokesGainedModel, Integer> sbsStrokesGainedDao = getStrokesGainedDao();
		// The whole table is read, and rows for other players are skipped in memory.
		for (SxsStrokesGainedModel sbsStrokesGainedModel : sbsStrokesGainedDao.queryForAll())
		{
			// If the player doesn't match, continue
			if (!(sbsStrokesGainedModel.getPlayerId() == playerId))
			{
				continue;
			}

			sbsStrokesGainedDao.deleteById(sbsStrokesGainedModel.getModelId());
		}

		return true;
	}

	/**
	 * Delete all strokesGained from the ORMLite cache
	 *
	 * @return If we successfully deleted
	 * @throws Throwable
	 */
	public static boolean deleteFromORMLite() throws Throwable
	{
		SxsThreadHelper.verifyBackgroundOperation();

		Dao<SxsStrokesGainedModel, Integer> sbsStrokesGainedDao = getStrokesGainedDao();
		for (SxsStrokesGainedModel sbsStrokesGainedModel : sbsStrokesGainedDao.queryForAll())
		{
			sbsStrokesGainedDao.deleteById(sbsStrokesGainedModel.getModelId());
		}

		return true;
	}

	/**
	 * Get the specific strokesGained from the ORMLite cache by its id
	 *
	 * @param playerId -- The id we want from cache
	 * @return sbsStrokesGainedModel -- If there is a cached model, return it
	 * @throws Throwable
	 */
	public static SxsStrokesGainedModel getByPlayerIdFromORMLite(final int playerId) throws Throwable
	{
		SxsThreadHelper.verifyBackgroundOperation();

		// The whole table is read, and the first row for this player is returned.
		for (SxsStrokesGainedModel sbsStrokesGainedModel : getStrokesGainedDao().queryForAll())
		{
			if (sbsStrokesGainedModel.getPlayerId() == playerId)
			{
				return sbsStrokesGainedModel;
			}
		}

		return null;
	}

	/**
	 * Get the specific strokesGained from the ORMLite cache
	 *
	 * @param strokesGainedId -- The strokesGainedId we want from cache
	 * @return sbsStrokesGainedModel -- If there is a cached model, return it
	 * @throws Throwable
	 */
	public static SxsStrokesGainedModel getByStrokesGainedIdFromORMLite(final int strokesGainedId) throws Throwable
	{
		SxsThreadHelper.verifyBackgroundOperation();

		// The list is sorted by the model's natural order, and the backward scan relies on that
		// order.
		List<SxsStrokesGainedModel> sbsStrokesGainedModels = getFromORMLite();

		// Iterate backwards so the last match in sort order wins
		for (int index = sbsStrokesGainedModels.size() - 1; index >= 0; index--)
		{
			SxsStrokesGainedModel sbsStrokesGainedModel = sbsStrokesGainedModels.get(index);

			if (sbsStrokesGainedModel.getStrokesGainedId() == strokesGainedId)
			{
				return sbsStrokesGainedModel;
			}
			// Ids below -1 may also be temporary strokesGained ids
			else if (strokesGainedId < -1 && sbsStrokesGainedModel.getTempStrokesGainedId() == strokesGainedId)
			{
				return sbsStrokesGainedModel;
			}
		}

		return null;
	}

	/**
	 * Get the strokesGained from the ORMLite cache
	 *
	 * @return sbsStrokesGainedModels -- The sorted cached models
	 * @throws Throwable
	 */
	public static List<SxsStrokesGainedModel> getFromORMLite() throws Throwable
	{
		SxsThreadHelper.verifyBackgroundOperation();

		Dao<SxsStrokesGainedModel, Integer> sbsStrokesGainedDao = getStrokesGainedDao();
		List<SxsStrokesGainedModel> sbsStrokesGainedModels = sbsStrokesGainedDao.queryForAll();
		Collections.sort(sbsStrokesGainedModels);

		return sbsStrokesGainedModels;
	}

	/**
	 * Retrieve the DAO for this model object.
	 *
	 * @return The DAO object for this model.
	 * @throws Throwable
	 */
	private static Dao<SxsStrokesGainedModel, Integer> getStrokesGainedDao() throws Throwable
	{
		return SxsApplication.getInstance().getSxsORMLiteHelper().getStrokesGainedDao();
	}

	/**
	 * Save the SbsStrokesGainedModel object to the ORMLite cache
	 *
	 * @param sbsStrokesGainedModel -- The model we're modifying/creating in the cache
	 * @return If we successfully saved
	 * @throws Throwable
	 */
	public static boolean saveToORMLite(final SxsStrokesGainedModel sbsStrokesGainedModel) throws Throwable
	{
		SxsThreadHelper.verifyBackgroundOperation();

		SxsApplication sxsApplication = SxsApplication.getInstance();
		Dao<SxsStrokesGainedModel, Integer> sbsStrokesGainedDao = getStrokesGainedDao();
		// The save comes before the reload, so the runtime model's cache includes this row.
		sbsStrokesGainedDao.createOrUpdate(sbsStrokesGainedModel);

		// Refresh the strokesGained cached in the runtime model
		sxsApplication.getSbsRuntimeModel().setCachedStrokesGained(getFromORMLite());

		return true;
	}
	//endregion
}
