/*
 * Static helpers that load, save and delete practice area rows by integer id, plus a delete-all,
 * through the application's ORMLite DAO. Every public method runs the background-thread check
 * first.
 */
package sxs.models.helpers.ORMLite;

import com.j256.ormlite.dao.Dao;

import java.util.List;

import sxs.activities.SxsApplication;
import sxs.models.SxsPracticeAreaModel;
import sxs.threading.SxsThreadHelper;

public class SxsPracticeAreaORMLiteHelper
{
	private static Dao<SxsPracticeAreaModel, Integer> getPracticeAreaDao()
			throws Throwable
	{
		SxsORMLiteHelper helper = SxsApplication.getInstance()
				.getSxsORMLiteHelper();

		return helper.getPracticeAreaDao();
	}

	public static boolean deleteFromORMLite(int practiceAreaId) throws Throwable
	{
		SxsThreadHelper.verifyBackgroundOperation();
		// An id with no row deletes nothing, and the method still returns true.
		getPracticeAreaDao().deleteById(practiceAreaId);
		return true;
	}

	public static SxsPracticeAreaModel getFromORMLite(int practiceAreaId)
			throws Throwable
	{
		SxsThreadHelper.verifyBackgroundOperation();
		// Returns null when no row has this id.
		SxsPracticeAreaModel practiceArea = getPracticeAreaDao()
				.queryForId(practiceAreaId);

		return practiceArea;
	}

	public static boolean saveToORMLite(SxsPracticeAreaModel practiceArea)
			throws Throwable
	{
		SxsThreadHelper.verifyBackgroundOperation();
		// Inserts or updates by the model's id.
		getPracticeAreaDao().createOrUpdate(practiceArea);

		return true;
	}

	public static boolean deleteFromORMLite() throws Throwable
	{
		SxsThreadHelper.verifyBackgroundOperation();
		Dao<SxsPracticeAreaModel, Integer> dao = getPracticeAreaDao();

		// Clears the table by loading every row and deleting the whole list.
		List<SxsPracticeAreaModel> practiceAreas = dao.queryForAll();

		dao.delete(practiceAreas);

		return true;
	}
}
