package sxs.models.helpers.ORMLite;

import com.j256.ormlite.dao.Dao;

import java.util.List;

import sxs.activities.SxsApplication;
import sxs.models.SxsSubscriptionModel;
import sxs.threading.SxsThreadHelper;

/**
 * Static wrappers for a table read as holding a single subscription. All public methods require a
 * background thread.
 */
public class SxsSubscriptionORMLiteHelper
{
	//region Public Methods
	/**
	 * Delete the SbsSubscriptionModel objects from the ORMLite cache
	 * 
	 * @return If we successfully deleted
	 * @throws Throwable
	 */
	public static boolean deleteFromORMLite() throws Throwable
	{
		SxsThreadHelper.verifyBackgroundOperation();
		
		Dao<SxsSubscriptionModel, Integer> sbsSubscriptionDao = getSubscriptionDao();
		// The table is emptied one row at a time by model id.
		for (SxsSubscriptionModel sbsSubscriptionModel : sbsSubscriptionDao.queryForAll())
		{
			sbsSubscriptionDao.deleteById(sbsSubscriptionModel.getModelId());
		}
		
		return true;
	}
	
	/**
	 * Get the SbsSubscriptionModel object from the ORMLite cache
	 * 
	 * @return sbsSubscriptionModel -- If there is a cached model, return it
	 * @throws Throwable
	 */
	public static SxsSubscriptionModel getFromORMLite() throws Throwable
	{
		SxsThreadHelper.verifyBackgroundOperation();
		
		List<SxsSubscriptionModel> sbsSubscriptions;

        sbsSubscriptions = getSubscriptionDao().queryForAll();

		// With no rows this returns null. If there are several rows, only the first is returned.
		if (sbsSubscriptions != null && sbsSubscriptions.size() > 0)
		{
			return sbsSubscriptions.get(0);
		}
		
		return null;
	}
	
	/**
	 * Retrieve the DAO for this model object.
	 * 
	 * @return The DAO object for this model.
	 * @throws Throwable
	 */
	private static Dao<SxsSubscriptionModel, Integer> getSubscriptionDao() throws Throwable
	{
		return SxsApplication.getInstance().getSxsORMLiteHelper().getSubscriptionDao();
	}
	
	/**
	 * Save the SbsSubscriptionModel object to the ORMLite cache
	 * 
	 * @param sbsSubscriptionModel -- The model we want to cache for later
	 * @return If we successfully saved
	 * @throws Throwable
	 */
	public static boolean saveToORMLite(final SxsSubscriptionModel sbsSubscriptionModel) throws Throwable
	{
		SxsThreadHelper.verifyBackgroundOperation();
		
		Dao<SxsSubscriptionModel, Integer> sbsSubscriptionDao = getSubscriptionDao();
		sbsSubscriptionDao.createOrUpdate(sbsSubscriptionModel);
		
		return true;
	}
	
	/**
	 * Delete the SbsSubscriptionModel object from the ORMLite cache
	 * 
	 * @param sbsSubscriptionModel -- The model we want to delete from the cache
	 * @return If we successfully deleted
	 * @throws Throwable
	 */
	public static boolean deleteFromORMLite(final SxsSubscriptionModel sbsSubscriptionModel) throws Throwable
	{
		SxsThreadHelper.verifyBackgroundOperation();
		
		// Only the model id is used for this delete. None of the other fields need to match the
		// stored row.
		getSubscriptionDao().deleteById(sbsSubscriptionModel.getModelId());
		
		return true;
	}
	
	//endregion
}
