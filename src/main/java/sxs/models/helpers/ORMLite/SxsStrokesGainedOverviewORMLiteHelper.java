package sxs.models.helpers.ORMLite;

import com.j256.ormlite.dao.Dao;

import java.util.List;

import sxs.activities.SxsApplication;
import sxs.models.SxsStrokesGainedOverviewModel;
import sxs.threading.SxsThreadHelper;

/**
 * Static wrappers for a table read as holding a single overview. All public methods require a
 * background thread.
 */
public class SxsStrokesGainedOverviewORMLiteHelper
{
	//region Public Methods
	/**
	 * Delete the SbsStrokesGainedOverviewModel objects from the ORMLite cache
	 *
	 * @return If we successfully deleted
	 * @throws Throwable
	 */
	public static boolean deleteFromORMLite() throws Throwable
	{
		SxsThreadHelper.verifyBackgroundOperation();

		Dao<SxsStrokesGainedOverviewModel, Integer> sbsStrokesGainedOverviewDao = getStrokesGainedOverviewDao();
		// The table is emptied one row at a time by model id.
		for (SxsStrokesGainedOverviewModel sbsStrokesGainedOverviewModel : sbsStrokesGainedOverviewDao.queryForAll())
		{
			sbsStrokesGainedOverviewDao.deleteById(sbsStrokesGainedOverviewModel.getModelId());
		}

		return true;
	}

	/**
	 * Get the SbsStrokesGainedOverviewModel object from the ORMLite cache
	 *
	 * @return sbsStrokesGainedOverviewModel -- If there is a cached model, return it
	 * @throws Throwable
	 */
	public static SxsStrokesGainedOverviewModel getFromORMLite() throws Throwable
	{
		SxsThreadHelper.verifyBackgroundOperation();

		Dao<SxsStrokesGainedOverviewModel, Integer> sbsStrokesGainedOverviewDao = getStrokesGainedOverviewDao();
		List<SxsStrokesGainedOverviewModel> sbsStrokesGainedOverviews = sbsStrokesGainedOverviewDao.queryForAll();
		// With an empty table this returns null. If there are several rows, only the first one
		// returned is used.
		if (sbsStrokesGainedOverviews.size() > 0)
		{
			return sbsStrokesGainedOverviews.get(0);
		}

		return null;
	}

	/**
	 * Retrieve the DAO for this model object.
	 *
	 * @return The DAO object for this model.
	 * @throws Throwable
	 */
	private static Dao<SxsStrokesGainedOverviewModel, Integer> getStrokesGainedOverviewDao() throws Throwable
	{
		return SxsApplication.getInstance().getSxsORMLiteHelper().getStrokesGainedOverviewDao();
	}

	/**
	 * Save the SbsStrokesGainedOverviewModel object to the ORMLite cache
	 *
	 * @param sbsStrokesGainedOverviewModel -- The model we want to cache for later
	 * @return If we successfully saved
	 * @throws Throwable
	 */
	public static boolean saveToORMLite(final SxsStrokesGainedOverviewModel sbsStrokesGainedOverviewModel) throws Throwable
	{
		SxsThreadHelper.verifyBackgroundOperation();

		Dao<SxsStrokesGainedOverviewModel, Integer> sbsStrokesGainedOverviewDao = getStrokesGainedOverviewDao();
		// createOrUpdate works by model id, so a model with a new id adds a row rather than
		// replacing the existing overview.
		sbsStrokesGainedOverviewDao.createOrUpdate(sbsStrokesGainedOverviewModel);

		return true;
	}
	//endregion
}
