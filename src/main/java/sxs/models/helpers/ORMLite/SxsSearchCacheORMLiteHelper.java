package sxs.models.helpers.ORMLite;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import sxs.activities.SxsApplication;
import sxs.models.SxsSearchCacheModel;
import sxs.models.helpers.Utility.SxsParseHelper;
import sxs.threading.SxsThreadHelper;

/**
 * Static wrappers around the search-cache table, keyed by URL. Writes and deletes retry once after
 * 500 ms on IllegalStateException, and reads return an empty result on it.
 */
public class SxsSearchCacheORMLiteHelper
{
	//region Public Methods
	/**
	 * Remove the node matching this URL from the search cache
	 * @param urlSearch -- The url to find
	 * @return if we successfully updated
	 */
	public static boolean deleteFromORMLite(final String urlSearch) throws Throwable
	{
		SxsThreadHelper.verifyBackgroundOperation();
		
		// The lookup is by URL via getFromORMLite, so only the first matching row is deleted.
		SxsSearchCacheModel sxsSearchCacheModel = getFromORMLite(urlSearch);
		if (sxsSearchCacheModel != null)
		{
			try
			{
				getSearchCacheDao().delete(sxsSearchCacheModel);
			}
			catch (IllegalStateException ex)
			{
				// Failed the first try; sleep and try one more time
				Thread.sleep(500);
				
				// Retry!
				getSearchCacheDao().delete(sxsSearchCacheModel);
			}
		}
		
		return true;
	}
	
	/**
	 * Get the list of models which match the given urlSearch string
	 *
	 * @param urlSearch -- The url to find
	 * @return The models which match the given constraints
	 */
	public static List<SxsSearchCacheModel> getByUrlSearchFromORMLite(final String urlSearch) throws Throwable
	{
		SxsThreadHelper.verifyBackgroundOperation();
		
		// The search term is wrapped in % on both sides, so any URL that contains it as a
		// substring matches. It is passed as a SelectArg, not built into the SQL.
		PreparedQuery<SxsSearchCacheModel> preparedQuery = getSearchCacheDao().queryBuilder().where().like("url", new SelectArg("%" + urlSearch + "%")).prepare();
		try
		{
			return getSearchCacheDao().query(preparedQuery);
		}
		catch (SQLException sqlEx)
		{
			return new ArrayList<SxsSearchCacheModel>();
		}
		// An IllegalStateException (directly or as cause) yields an empty result
		catch (Throwable ex)
		{
			// The class is compared exactly, so subclasses of IllegalStateException are still
			// thrown. Only the direct cause is checked, not deeper causes.
			if (ex.getClass() == IllegalStateException.class || (ex.getCause() != null && ex.getCause().getClass() == IllegalStateException.class))
			{
				return new ArrayList<SxsSearchCacheModel>();
			}
			
			throw ex;
		}
	}
	
	/**
	 * Get the model which matches the given urlSearch string
	 *
	 * @param urlSearch -- The url to find
	 * @return SxsSearchCacheModel -- The model which matches the given constraints
	 */
	public static SxsSearchCacheModel getFromORMLite(final String urlSearch) throws Throwable
	{
		SxsThreadHelper.verifyBackgroundOperation();
		
		// Single quotes are removed to match the way saveToORMLite stores URLs. With no wildcards
		// added, LIKE works as an equality test here, apart from any % or _ inside the URL.
		PreparedQuery<SxsSearchCacheModel> preparedQuery = getSearchCacheDao().queryBuilder().where().like("url", urlSearch.replace("'", "")).prepare();
		try
		{
			return getSearchCacheDao().queryForFirst(preparedQuery);
		}
		// An IllegalStateException (directly or as cause) yields no result
		catch (Throwable ex)
		{
			if (ex.getClass() == IllegalStateException.class || (ex.getCause() != null && ex.getCause().getClass() == IllegalStateException.class))
			{
				return null;
			}

			throw ex;
		}
	}

	/**
	 * Retrieve the DAO for this model object.
	 * 
	 * @return The DAO object for this model.
	 */
	private static Dao<SxsSearchCacheModel, Integer> getSearchCacheDao() throws Throwable
	{
		return SxsApplication.getInstance().getSxsORMLiteHelper().getSearchCacheDao();
	}
	
	/**
	 * Insert or update the given model into the search cache table
	 * @param sbsSearchCacheModel -- The model to save
	 * @return if we successfully updated
	 */
	public static boolean saveToORMLite(final SxsSearchCacheModel sbsSearchCacheModel) throws Throwable
	{
		SxsThreadHelper.verifyBackgroundOperation();
		
		// If we have a transient ID, try to set it in the search cache model
		if (sbsSearchCacheModel.getModelId() == -1 || sbsSearchCacheModel.getModelId() == 0)
		{
			SxsSearchCacheModel existingSearchCache = getFromORMLite(sbsSearchCacheModel.url);
			if (existingSearchCache != null)
			{
				sbsSearchCacheModel.setModelId(existingSearchCache.getModelId());
			}
			else
			{
				// No entry for this URL yet; use the next id after the current maximum
				GenericRawResults<String[]> maxCacheIdResult = getSearchCacheDao().queryRaw("select max(modelId) from searchCache");
				// If the table is empty, max() returns null, and the parse falls back to 1, so the
				// first row gets id 2. For example, with a maximum of 7 the new id is 8.
				int maxModelId = SxsParseHelper.parseInteger(maxCacheIdResult.getResults().get(0)[0], 1);
				// The raw results are closed after reading the single value.
				maxCacheIdResult.close();

                sbsSearchCacheModel.setModelId(maxModelId + 1);
            }
		}
		
		// The stored URL has quotes removed, so lookups must strip them in the same way to find
		// this row again.
		sbsSearchCacheModel.url = sbsSearchCacheModel.url.replace("'","");
		try
		{
			getSearchCacheDao().createOrUpdate(sbsSearchCacheModel);
		}
		catch (IllegalStateException ex)
		{
			// Failed the first try; sleep and try one more time
			Thread.sleep(500);
			
			// Retry!
			getSearchCacheDao().createOrUpdate(sbsSearchCacheModel);
		}
		
		return true;
	}

	/**
	 * Remove all the nodes stored within this cache
	 * @return if we successfully updated
	 */
	public static boolean deleteFromORMLite() throws Throwable
	{
		SxsThreadHelper.verifyBackgroundOperation();
		
		try
		{
			// A single raw statement clears the table. The table name must match the one used in
			// the max() query above.
			getSearchCacheDao().executeRawNoArgs("delete from searchCache");
		}
		catch (IllegalStateException ex)
		{
			// Failed the first try; sleep and try one more time
			Thread.sleep(500);
			
			// Retry!
			getSearchCacheDao().executeRawNoArgs("delete from searchCache");
		}
		
		return true;
	}
	//endregion
}
