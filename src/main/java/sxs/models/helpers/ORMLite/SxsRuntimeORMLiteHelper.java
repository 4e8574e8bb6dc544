package sxs.models.helpers.ORMLite;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

import sxs.activities.SxsApplication;
import sxs.models.SxsRuntimeModel;
import sxs.threading.SxsThreadHelper;

/**
 * Static wrappers around the runtime-model DAO. Every public method first checks it is on a
 * background thread, and each returns true whenever it finishes without throwing.
 */
public class SxsRuntimeORMLiteHelper
{
	//region Public Methods
	/**
	 * Deletes the SbsRuntimeModel objects from the ORMLite cache
	 * 
	 * @return If we successfully deleted
	 * @throws Throwable
	 */
	public static boolean deleteFromORMLite() throws Throwable
	{
		SxsThreadHelper.verifyBackgroundOperation();
		
		Dao<SxsRuntimeModel, Integer> sbsRuntimeDao = getRuntimeDao();
		// Rows are removed one at a time by model id, so the table is emptied with one delete per
		// row instead of a single bulk delete.
		for (SxsRuntimeModel sbsRuntimeModel : sbsRuntimeDao.queryForAll())
		{
			sbsRuntimeDao.deleteById(sbsRuntimeModel.getModelId());
		}
		
		return true;
	}
	
	/**
	 * Get the SbsRuntimeModel object from the ORMLite cache
	 * 
	 * @return sbsRuntimeModel -- If there is a cached model, return it
	 * @throws Throwable
	 */
	public static SxsRuntimeModel getFromORMLite() throws Throwable
	{
		SxsThreadHelper.verifyBackgroundOperation();
		
		List<SxsRuntimeModel> sbsRuntimeModels;
		try
		{
			// Only an SQLException gets one retry, after a 500 ms pause. A failure on the second
			// attempt is passed on to the caller.
			sbsRuntimeModels = getRuntimeDao().queryForAll();
		}
		catch (SQLException ex)
		{
			// Failed the first try; sleep and try one more time
			Thread.sleep(500);
			
			sbsRuntimeModels = getRuntimeDao().queryForAll();
		}
		
		// Only the first row is used. With no rows, or a null list, the method returns null.
		if (sbsRuntimeModels != null && sbsRuntimeModels.size() > 0)
		{
			return sbsRuntimeModels.get(0);
		}
		
		return null;
	}
	
	/**
	 * Retrieve the DAO for this model object.
	 *
	 * @return The DAO object for this model.
	 * @throws Throwable
	 */
	private static Dao<SxsRuntimeModel, Integer> getRuntimeDao() throws Throwable
	{
		return SxsApplication.getInstance().getSxsORMLiteHelper().getRuntimeDao();
	}
	
	/**
	 * Save the SbsRuntimeModel object to the ORMLite cache
	 * 
	 * @param sbsRuntimeModel -- The model we want to cache for later
	 * @return If we successfully saved
	 * @throws Throwable
	 */
	public static boolean saveToORMLite(final SxsRuntimeModel sbsRuntimeModel) throws Throwable
	{
		SxsThreadHelper.verifyBackgroundOperation();
		
		Dao<SxsRuntimeModel, Integer> sbsRuntimeDao = getRuntimeDao();
		sbsRuntimeDao.createOrUpdate(sbsRuntimeModel);
		
		return true;
	}
	//endregion
}
