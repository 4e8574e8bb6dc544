/*
 * Keeps forecasts in an ORMLite table. The lookup returns a stored forecast only when it matches
 * the coordinates asked for. It only ever examines the first row from queryForAll, so further rows
 * are never returned. Each method runs the background-thread check first.
 */
package sxs.models.helpers.ORMLite;

import com.j256.ormlite.dao.Dao;

import java.util.List;

import sxs.activities.SxsApplication;
import sxs.models.SxsForecastModel;
import sxs.threading.SxsThreadHelper;

public class SxsForecastORMLiteHelper
{
	private static Dao<SxsForecastModel, Integer> getForecastDao()
			throws Throwable
	{
		SxsORMLiteHelper helper = SxsApplication.getInstance()
				.getSxsORMLiteHelper();

		return helper.getForecastDao();
	}

	public static boolean deleteFromORMLite() throws Throwable
	{
		SxsThreadHelper.verifyBackgroundOperation();
		Dao<SxsForecastModel, Integer> dao = getForecastDao();
		List<SxsForecastModel> forecasts = dao.queryForAll();
		// Deletes all rows by passing the full loaded list to delete.
		dao.delete(forecasts);
		return true;
	}

	public static SxsForecastModel getFromORMLite(double lat, double lng)
			throws Throwable
	{
		SxsThreadHelper.verifyBackgroundOperation();

		Dao<SxsForecastModel, Integer> dao = getForecastDao();
		List<SxsForecastModel> forecasts = dao.queryForAll();

		// A null or empty result makes the lookup return null.
		if (forecasts != null && forecasts.size() > 0)
		{
			SxsForecastModel forecast = forecasts.get(0);

			// Make sure this forecast is currently applicable
			if (forecast.lat == lat && forecast.lng == lng)
			{
				// The coordinates match by exact double equality, so a stored lat of 51.5 against
				// a requested 51.50001 returns null.
				return forecast;
			}
		}
		return null;
	}

	public static boolean saveToORMLite(SxsForecastModel forecast)
			throws Throwable
	{
		SxsThreadHelper.verifyBackgroundOperation();

		// Inserts or updates by the forecast's model id.
		getForecastDao().createOrUpdate(forecast);

		return true;
	}
}
