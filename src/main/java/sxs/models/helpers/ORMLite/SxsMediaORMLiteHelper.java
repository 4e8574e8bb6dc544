/*
 * Static helpers for media rows. A media row carries a media id and a temporary media id, and both
 * lookup and delete by id match either one, in memory after loading every row. Deletes go through
 * deleteById with the model id. New media get a model id computed from the row count and the
 * highest existing model id.
 */
package sxs.models.helpers.ORMLite;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;

import java.util.Iterator;
import java.util.List;

import sxs.activities.SxsApplication;
import sxs.models.SxsMediaModel;
import sxs.models.helpers.Utility.SxsParseHelper;
import sxs.threading.SxsThreadHelper;

public class SxsMediaORMLiteHelper
{

	private static Dao<SxsMediaModel, Integer> getMediaDao() throws Throwable
	{
		SxsORMLiteHelper helper = SxsApplication.getInstance()
				.getSxsORMLiteHelper();

		return helper.getMediaDao();
	}

	public static boolean deleteFromORMLite() throws Throwable
	{
		SxsThreadHelper.verifyBackgroundOperation();
		Dao<SxsMediaModel, Integer> dao = getMediaDao();
		List<SxsMediaModel> results = dao.queryForAll();
		// Deletes one row at a time by model id instead of passing the list to delete.
		Iterator<SxsMediaModel> it = results.iterator();

		while (it.hasNext())
		{
			SxsMediaModel result = it.next();
			int id = result.getModelId();
			dao.deleteById(id);
		}
		return true;
	}

	public static boolean deleteFromORMLite(int mediaId) throws Throwable
	{
		SxsThreadHelper.verifyBackgroundOperation();

		Dao<SxsMediaModel, Integer> dao = getMediaDao();

		List<SxsMediaModel> results = dao.queryForAll();

		for (SxsMediaModel item : results)
		{
			int thisMediaId = item.getMediaId();
			int tempMediaId = item.getTempMediaId();
			
			// A row matches when either its media id or its temporary id equals the argument, so
			// several rows may be removed.
			if (thisMediaId == mediaId || tempMediaId == mediaId)
			{
				dao.deleteById(item.getModelId());
			}
		}

		return true;
	}

	public static SxsMediaModel getFromORMLite(int mediaId) throws Throwable
	{
		SxsThreadHelper.verifyBackgroundOperation();

		Dao<SxsMediaModel, Integer> dao = getMediaDao();
		List<SxsMediaModel> results = dao.queryForAll();

		for (SxsMediaModel item : results)
		{
			int thisMediaId = item.getMediaId();
			int tempMediaId = item.getTempMediaId();
			
			// Returns the first match in queryForAll order; with no match the method returns null.
			if (thisMediaId == mediaId || tempMediaId == mediaId)
			{
				return item;
			}
		}

		return null;
	}

	public static List<SxsMediaModel> getFromORMLite() throws Throwable
	{
		SxsThreadHelper.verifyBackgroundOperation();
		List<SxsMediaModel> results = getMediaDao().queryForAll();

		return results;
	}

	/**
	 * New media (model id -1 or 0) get one more than the larger of the row count and the highest
	 * existing model id as their id, e.g. 3 rows with ids 1, 2, 5 gives 6. An
	 * unparseable count is treated as 1.
	 */
	public static boolean saveToORMLite(SxsMediaModel media) throws Throwable
	{
		SxsThreadHelper.verifyBackgroundOperation();

		if (media.getModelId() == -1 || media.getModelId() == 0)
		{
			Dao<SxsMediaModel, Integer> dao = getMediaDao();

			// count(*) yields one row with one column, which is read as a string.
			GenericRawResults<String[]> results = dao.queryRaw("select count(*) from media");

			List<String[]> list = results.getResults();

			String countString = list.get(0)[0];

			int count = SxsParseHelper.parseInteger(countString, 1);

			// Closes the raw results before the second query over all rows.
			results.close();

			for (SxsMediaModel item : dao.queryForAll())
			{
				count = Math.max(count, item.getModelId());
			}

			// One above the running maximum, so the id is larger than both the row count and every
			// stored model id.
			media.setModelId(count + 1);
		}

		getMediaDao().createOrUpdate(media);

		return true;
	}
}
