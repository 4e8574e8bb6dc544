package sxs.models.helpers.ORMLite;

import com.j256.ormlite.dao.Dao;

import java.util.Collections;
import java.util.List;

import sxs.activities.SxsApplication;
import sxs.models.SxsScorecardModel;
import sxs.threading.SxsThreadHelper;

/**
 * Static wrappers around the scorecard DAO. All public methods require a background thread.
 */
public class SxsScorecardORMLiteHelper
{
	//region Public Methods
	/**
	 * Delete the scorecards for specific player
	 * 
	 * @param playerId -- The playerId we're deleting
	 * @return If we successfully deleted
	 * @throws Throwable
	 */
	public static boolean deleteByPlayerIdFromORMLite(final int playerId) throws Throwable
	{
		SxsThreadHelper.verifyBackgroundOperation();
		
		// This call's result is not kept, so the only thing it does is reach the application
		// instance.
		SxsApplication.getInstance();
		Dao<SxsScorecardModel, Integer> sbsScorecardDao = getScorecardDao();
		
		// The whole table is loaded and then filtered in memory, so the cost grows with the total
		// number of scorecards, not with the number of matches.
		for (SxsScorecardModel sbsScorecardModel : sbsScorecardDao.queryForAll())
		{
			// If the player doesn't match, continue
			if (!(sbsScorecardModel.getPlayerId() == playerId))
			{
				continue;
			}
			
			sbsScorecardDao.deleteById(sbsScorecardModel.getModelId());
		}
		
		return true;
	}
	
	/**
	 * Delete the specific scorecard from the ORMLite cache
	 * 
	 * @param scorecardId -- The scorecardId (or temporary scorecardId) we want to delete
	 * @return If we successfully deleted
	 * @throws Throwable
	 */
	public static boolean deleteByScorecardIdFromORMLite(final int scorecardId) throws Throwable
	{
		SxsThreadHelper.verifyBackgroundOperation();
		
		SxsApplication.getInstance();
		Dao<SxsScorecardModel, Integer> sbsScorecardDao = getScorecardDao();
		
		for (SxsScorecardModel sbsScorecardModel : sbsScorecardDao.queryForAll())
		{
			// If the scorecardId doesn't match, continue
			if (!(sbsScorecardModel.getScorecardId() == scorecardId) && !(sbsScorecardModel.getTempScorecardId() == scorecardId))
			{
				continue;
			}
			
			sbsScorecardDao.deleteById(sbsScorecardModel.getModelId());
		}
		
		return true;
	}
	
	/**
	 * Delete all scorecards from the ORMLite cache
	 *
	 * @return If we successfully deleted
	 * @throws Throwable
	 */
	public static boolean deleteFromORMLite() throws Throwable
	{
		SxsThreadHelper.verifyBackgroundOperation();

		Dao<SxsScorecardModel, Integer> sbsScorecardDao = getScorecardDao();
		for (SxsScorecardModel sbsScorecardModel : sbsScorecardDao.queryForAll())
		{
			sbsScorecardDao.deleteById(sbsScorecardModel.getModelId());
		}

		return true;
	}
	
	/**
	 * Get the specific scorecard from the ORMLite cache by its id
	 * 
	 * @param playerId -- The id we want from cache
	 * @return sbsScorecardModel -- If there is a cached model, return it
	 * @throws Throwable
	 */
	public static SxsScorecardModel getByPlayerIdFromORMLite(final int playerId) throws Throwable
	{
		SxsThreadHelper.verifyBackgroundOperation();
		
		// This is a lookup by the table's primary key, not a filter on the player-id field, so the
		// result depends on how the model's id column is declared.
		return getScorecardDao().queryForId(playerId);
	}
	
	/**
	 * Get the specific scorecard from the ORMLite cache
	 * 
	 * @param scorecardId -- The scorecardId we want from cache
	 * @return sbsScorecardModel -- If there is a cached model, return it
	 * @throws Throwable
	 */
	public static SxsScorecardModel getByScorecardIdFromORMLite(final int scorecardId) throws Throwable
	{
		SxsThreadHelper.verifyBackgroundOperation();
		
		// This list comes back sorted by the model's natural order, which is what gives the
		// backward scan its meaning.
		List<SxsScorecardModel> sbsScorecardModels = getFromORMLite();

		// Iterate backwards so the last match in sort order wins
		for (int index = sbsScorecardModels.size() - 1; index >= 0; index--)
		{
			SxsScorecardModel sbsScorecardModel = sbsScorecardModels.get(index);

			if (sbsScorecardModel.getScorecardId() == scorecardId)
			{
				return sbsScorecardModel;
			}
			// Ids below -1 may also be temporary scorecard ids
			else if (scorecardId < -1 && sbsScorecardModel.getTempScorecardId() == scorecardId)
			{
				return sbsScorecardModel;
			}
		}
		
		return null;
	}
	
	/**
	 * Get the scorecards from the ORMLite cache
	 * 
	 * @return sbsScorecardModels -- The sorted cached models
	 * @throws Throwable
	 */
	public static List<SxsScorecardModel> getFromORMLite() throws Throwable
	{
		SxsThreadHelper.verifyBackgroundOperation();
		
		Dao<SxsScorecardModel, Integer> sbsScorecardDao = getScorecardDao();
		List<SxsScorecardModel> sbsScorecardModels = sbsScorecardDao.queryForAll();
		// The list is sorted in place, so callers rely on the model's compareTo for ordering.
		Collections.sort(sbsScorecardModels);

		return sbsScorecardModels;
	}

	/**
	 * Retrieve the DAO for this model object.
	 * 
	 * @return The DAO object for this model.
	 * @throws Throwable
	 */
	private static Dao<SxsScorecardModel, Integer> getScorecardDao() throws Throwable
	{
		return SxsApplication.getInstance().getSxsORMLiteHelper().getScorecardDao();
	}
	
	/**
	 * Save the SbsScorecardModel object to the ORMLite cache
	 * 
	 * @param sbsScorecardModel -- The model we're modifying/creating in the cache
	 * @return If we successfully saved
	 * @throws Throwable
	 */
	public static boolean saveToORMLite(final SxsScorecardModel sbsScorecardModel) throws Throwable
	{
		SxsThreadHelper.verifyBackgroundOperation();
		
		SxsApplication sxsApplication = SxsApplication.getInstance();
		Dao<SxsScorecardModel, Integer> sbsScorecardDao = getScorecardDao();
		// The save has to happen before the reload below, so that the runtime model's cached list
		// includes this scorecard.
		sbsScorecardDao.createOrUpdate(sbsScorecardModel);
		
		// Refresh the scorecards cached in the runtime model
		sxsApplication.getSbsRuntimeModel().setCachedScorecards(getFromORMLite());
		
		return true;
	}
	//endregion
}
