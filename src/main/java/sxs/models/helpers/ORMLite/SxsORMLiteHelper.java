/*
 * Android SQLite open helper built on ORMLite that owns the app's database file and hands out one
 * DAO per model class. First creation makes a table for each of sixteen model classes. Any upgrade
 * re-runs the same creation, which adds only tables that do not exist yet and leaves existing
 * tables and columns unchanged. Errors in create, upgrade or downgrade go to SxsErrorHelper
 * instead of being thrown. The getters wrap ORMLite's getDao and are used by the per-model static
 * helpers.
 */
package sxs.models.helpers.ORMLite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import sxs.activities.helpers.SxsErrorHelper;
import sxs.models.SxsActionTagModel;
import sxs.models.SxsClubShotModel;
import sxs.models.SxsCourseModel;
import sxs.models.SxsElevationModel;
import sxs.models.SxsForecastModel;
import sxs.models.SxsMediaModel;
import sxs.models.SxsPlayerModel;
import sxs.models.SxsPracticeAreaModel;
import sxs.models.SxsReleaseModel;
import sxs.models.SxsRoundModel;
import sxs.models.SxsRuntimeModel;
import sxs.models.SxsScorecardModel;
import sxs.models.SxsSearchCacheModel;
import sxs.models.SxsStrokesGainedModel;
import sxs.models.SxsStrokesGainedOverviewModel;
import sxs.models.SxsSubscriptionModel;

public class SxsORMLiteHelper extends OrmLiteSqliteOpenHelper
{
	/**
	 * Name of the SQLite file the platform opens in the app's database storage.
	 */
	private static final String DATABASE_NAME = "sbsandroid.sqlite";
	/**
	 * Raising this value makes Android call onUpgrade on the next open, and a value below the
	 * installed one leads to onDowngrade.
	 */
	private static final int DATABASE_VERSION = 9;

	public SxsORMLiteHelper(Context context)
	{
		// A null cursor factory makes SQLite use its default cursors.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connection)
	{
		try
		{
			// All creations share one try, so a throw from any call skips the tables after it.
			TableUtils.createTableIfNotExists(connection, SxsPlayerModel.class);
			TableUtils.createTableIfNotExists(connection, SxsCourseModel.class);
			TableUtils.createTableIfNotExists(connection,
					SxsPracticeAreaModel.class);
			TableUtils.createTableIfNotExists(connection,
					SxsSubscriptionModel.class);
			TableUtils.createTableIfNotExists(connection,
					SxsRuntimeModel.class);
			TableUtils.createTableIfNotExists(connection,
					SxsReleaseModel.class);
			TableUtils.createTableIfNotExists(connection,
					SxsSearchCacheModel.class);
			TableUtils.createTableIfNotExists(connection,
					SxsRoundModel.class);
			TableUtils.createTableIfNotExists(connection,
					SxsScorecardModel.class);
			TableUtils.createTableIfNotExists(connection,
					SxsClubShotModel.class);
			TableUtils.createTableIfNotExists(connection,
					SxsMediaModel.class);
			TableUtils.createTableIfNotExists(connection,
					SxsForecastModel.class);
			TableUtils.createTableIfNotExists(connection,
					SxsElevationModel.class);
			TableUtils.createTableIfNotExists(connection,
					SxsActionTagModel.class);
			TableUtils.createTableIfNotExists(connection,
					SxsStrokesGainedModel.class);
			TableUtils.createTableIfNotExists(connection,
					SxsStrokesGainedOverviewModel.class);
		}
		catch (Throwable error)
		{
			// The error is reported and not rethrown, so the platform treats creation as finished.
			SxsErrorHelper.handleError(error);
		}
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		try
		{
			// Android's default downgrade throws an SQLiteException; here it is caught and
			// reported, so opening continues instead of failing.
			super.onDowngrade(db, oldVersion, newVersion);
		}
		catch (Throwable error)
		{
			SxsErrorHelper.handleError(error);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connection,
			int oldVersion, int newVersion)
	{
		try
		{
			// An upgrade from any old version only re-runs table creation, so new model tables
			// appear while existing tables keep their columns and data, and nothing is migrated.
			this.onCreate(db, connection);
		}
		catch (Throwable error)
		{
			SxsErrorHelper.handleError(error);
		}
	}

	/**
	 * Each getter returns the DAO typed with an Integer id, matching the key type the static
	 * helpers pass to queryForId and deleteById.
	 */
	public Dao<SxsActionTagModel, Integer> getActionTagDao() throws Throwable
	{
		return getDao(SxsActionTagModel.class);
	}

	public Dao<SxsClubShotModel, Integer> getClubShotDao() throws Throwable
	{
		return getDao(SxsClubShotModel.class);
	}

	public Dao<SxsCourseModel, Integer> getCourseDao() throws Throwable
	{
		return getDao(SxsCourseModel.class);
	}

	public Dao<SxsElevationModel, Integer> getElevationDao() throws Throwable
	{
		return getDao(SxsElevationModel.class);
	}

	public Dao<SxsForecastModel, Integer> getForecastDao() throws Throwable
	{
		return getDao(SxsForecastModel.class);
	}

	public Dao<SxsMediaModel, Integer> getMediaDao() throws Throwable
	{
		return getDao(SxsMediaModel.class);
	}

	public Dao<SxsPlayerModel, Integer> getPlayerDao() throws Throwable
	{
		return getDao(SxsPlayerModel.class);
	}

	public Dao<SxsPracticeAreaModel, Integer> getPracticeAreaDao()
			throws Throwable
	{
		return getDao(SxsPracticeAreaModel.class);
	}

	public Dao<SxsReleaseModel, Integer> getReleaseDao() throws Throwable
	{
		return getDao(SxsReleaseModel.class);
	}

	public Dao<SxsRoundModel, Integer> getRoundDao() throws Throwable
	{
		return getDao(SxsRoundModel.class);
	}

	public Dao<SxsRuntimeModel, Integer> getRuntimeDao() throws Throwable
	{
		return getDao(SxsRuntimeModel.class);
	}

	public Dao<SxsScorecardModel, Integer> getScorecardDao() throws Throwable
	{
		return getDao(SxsScorecardModel.class);
	}

	public Dao<SxsSearchCacheModel, Integer> getSearchCacheDao()
			throws Throwable
	{
		return getDao(SxsSearchCacheModel.class);
	}

	public Dao<SxsStrokesGainedModel, Integer> getStrokesGainedDao()
			throws Throwable
	{
		return getDao(SxsStrokesGainedModel.class);
	}

	public Dao<SxsStrokesGainedOverviewModel, Integer> getStrokesGainedOverviewDao()
			throws Throwable
	{
		return getDao(SxsStrokesGainedOverviewModel.class);
	}	
	
	public Dao<SxsSubscriptionModel, Integer> getSubscriptionDao()
			throws Throwable
	{
		return getDao(SxsSubscriptionModel.class);
	}
}
