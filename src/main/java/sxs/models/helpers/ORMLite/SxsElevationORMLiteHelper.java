/*
 * Static helpers that load, save and delete elevation rows keyed by integer id through the
 * application's ORMLite DAO. Every public method runs the background-thread check before touching
 * the DAO.
 */
package sxs.models.helpers.ORMLite;

import com.j256.ormlite.dao.Dao;

import java.util.List;

import sxs.activities.SxsApplication;
import sxs.models.SxsElevationModel;
import sxs.threading.SxsThreadHelper;

public class SxsElevationORMLiteHelper
{
	private static Dao<SxsElevationModel, Integer> getElevationDao()
			throws Throwable
	{
		SxsORMLiteHelper helper = SxsApplication.getInstance()
				.getSxsORMLiteHelper();

		return helper.getElevationDao();
	}

	public static boolean deleteFromORMLite(int elevationId) throws Throwable
	{
		SxsThreadHelper.verifyBackgroundOperation();
		// An id with no row deletes nothing. The deleted-row count is discarded, and the method
		// still returns true.
		getElevationDao().deleteById(elevationId);

		return true;
	}

	public static SxsElevationModel getFromORMLite(int elevationId)
			throws Throwable
	{
		SxsThreadHelper.verifyBackgroundOperation();

		// queryForId returns null when no row has this id.
		SxsElevationModel elevation = getElevationDao().queryForId(elevationId);

		return elevation;
	}

	public static boolean saveToORMLite(SxsElevationModel elevation)
			throws Throwable
	{
		SxsThreadHelper.verifyBackgroundOperation();

		// Inserts or updates by the model's id.
		getElevationDao().createOrUpdate(elevation);

		return true;
	}

	public static boolean deleteFromORMLite() throws Throwable
	{
		SxsThreadHelper.verifyBackgroundOperation();
		Dao<SxsElevationModel, Integer> dao = getElevationDao();
		// Clears the table by loading every row and deleting the whole list.
		List<SxsElevationModel> elevations = dao.queryForAll();
		dao.delete(elevations);
		return true;
	}
}
