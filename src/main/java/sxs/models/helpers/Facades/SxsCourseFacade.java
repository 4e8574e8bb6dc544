/*
 * Course data access for the app, built as static methods that each hand a Runnable to
 * SxsThreadHelper.startRequestThread and report back through a success or an error SxsRunnable,
 * either of which may be null and is then skipped. Single-course lookups go to the local ORMLite
 * store first and fall back to the Spring helper. List, search and favorites lookups always go to
 * Spring and keep nothing locally. clearCourseCache and getSbsCourseModelForRound are the
 * exceptions: they run on the caller's thread and throw.
 */
package sxs.models.helpers.Facades;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import sxs.extensions.SxsRunnable;
import sxs.models.SxsCourseModel;
import sxs.models.SxsRoundModel;
import sxs.models.SxsSearchCacheModel;
import sxs.models.helpers.ORMLite.SxsCourseORMLiteHelper;
import sxs.models.helpers.ORMLite.SxsElevationORMLiteHelper;
import sxs.models.helpers.ORMLite.SxsPracticeAreaORMLiteHelper;
import sxs.models.helpers.ORMLite.SxsSearchCacheORMLiteHelper;
import sxs.models.helpers.Spring.SxsCourseSpringHelper;
import sxs.threading.SxsThreadHelper;

public class SxsCourseFacade extends SxsBaseFacade
{
	/**
	 * Only getSbsCourseModel reads this value, passing it to the inherited shouldRefreshModel
	 * along with the locally stored course.
	 */
	private static long FRESH_TIME = TimeUnit.DAYS.toMillis(1);	// anything older than 24 hours should be re-requested


	/**
	 * Empties the course, practice area and elevation tables. It then removes search cache rows
	 * matching the four API paths below, so later searches cannot be answered from stale cached
	 * results. Any failure propagates to the caller and leaves the remaining steps undone.
	 */
	public static void clearCourseCache() throws Throwable
	{
		SxsCourseORMLiteHelper.deleteFromORMLite();
		SxsPracticeAreaORMLiteHelper.deleteFromORMLite();
		SxsElevationORMLiteHelper.deleteFromORMLite();

		// Matches from all four searches are gathered first and then deleted one by one by their
		// url key.
		List<SxsSearchCacheModel> modelsToDelete = new ArrayList<>();
		modelsToDelete.addAll(SxsSearchCacheORMLiteHelper.getByUrlSearchFromORMLite("/v1/courses"));
		modelsToDelete.addAll(SxsSearchCacheORMLiteHelper.getByUrlSearchFromORMLite("/v1/practiceareas"));
		modelsToDelete.addAll(SxsSearchCacheORMLiteHelper.getByUrlSearchFromORMLite("/v1/holenotes"));
		modelsToDelete.addAll(SxsSearchCacheORMLiteHelper.getByUrlSearchFromORMLite("/v1/favoritecourses"));

		for (SxsSearchCacheModel modelToDelete : modelsToDelete)
		{
			SxsSearchCacheORMLiteHelper.deleteFromORMLite(modelToDelete.url);
		}
	}


	/**
	 * Goes straight to Spring with no local lookup. Any Throwable, including one thrown by the
	 * success callback, reaches the error callback.
	 */
	public static void getCoursesFromSpringByCityAndState(final String city, final String state, final SxsRunnable<List<SxsCourseModel>> successRunnable, final SxsRunnable<Throwable> errorRunnable)
	{
		SxsThreadHelper.startRequestThread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					List<SxsCourseModel> models = SxsCourseSpringHelper.getCoursesFromSpringByCityAndState(city, state);
					if(successRunnable != null)
						successRunnable.run(models);
				}
				catch (Throwable t) { if(errorRunnable != null) errorRunnable.run(t); }
			}
		});
	}
	/**
	 * Result flow is local row, then a freshness check, then possibly a Spring fetch that is saved
	 * before it is delivered.
	 */
	public static void getSbsCourseModel(final int courseId, final SxsRunnable<SxsCourseModel> successRunnable, final SxsRunnable<Throwable> errorRunnable)
	{
		SxsThreadHelper.startRequestThread(new Runnable()
		{
			@Override
			public void run()
			{
				// A zero or negative id fails fast through the error callback, with no store or
				// network access.
				if(courseId <= 0)
				{
					if(errorRunnable != null)
						errorRunnable.run(new Throwable("Missing Course Id"));
					return;
				}
				try
				{
					SxsCourseModel model = SxsCourseORMLiteHelper.getFromORMLite(courseId);
					// When a refresh is needed, the fetched course replaces the local copy, so the
					// caller and the store end up with the same data.
					if(shouldRefreshModel(model, FRESH_TIME, false))
					{
						model = SxsCourseSpringHelper.getFromSpring(courseId);
						SxsCourseORMLiteHelper.saveToORMLite(model);
					}
					if(successRunnable != null)
						successRunnable.run(model);
				}
				catch (Throwable t) { if(errorRunnable != null) errorRunnable.run(t); }
			}
		});
	}
	/**
	 * Unlike getSbsCourseModel, this method applies no freshness check: any locally stored course
	 * is used as is, and Spring is asked only when the local lookup returns null. Models fetched
	 * here are not saved locally.
	 */
	public static SxsCourseModel getSbsCourseModelForRound(SxsRoundModel round) throws Throwable
	{
		SxsCourseModel course = SxsCourseORMLiteHelper.getFromORMLite(round.getCourseId());
		if(course == null)
			course = SxsCourseSpringHelper.getFromSpring(round.getCourseId());

		// A secondary id of zero or less means the round has a single course. For example, course
		// 12 with secondary 0 returns course 12 alone.
		if(round.getCourseSecondaryId() > 0)
		{
			SxsCourseModel secondaryCourse = SxsCourseORMLiteHelper.getFromORMLite(round.getCourseSecondaryId());
			if(secondaryCourse == null)
				secondaryCourse = SxsCourseSpringHelper.getFromSpring(round.getCourseSecondaryId());
			// The secondary course is attached to the primary model, so the caller gets one object
			// holding both.
			course.addSecondaryCourse(secondaryCourse);
		}

		return course;
	}
	/**
	 * Favorites always come fresh from Spring, with nothing read from or written to the local
	 * store.
	 */
	public static void getSbsCourseModelsForFavroites(final SxsRunnable<List<SxsCourseModel>> successRunnable, final SxsRunnable<Throwable> errorRunnable)
	{
		SxsThreadHelper.startRequestThread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					List<SxsCourseModel> models = SxsCourseSpringHelper.getFavoriteCoursesFromSpring();
					if(successRunnable != null)
						successRunnable.run(models);
				}
				catch (Throwable t) { if(errorRunnable != null) errorRunnable.run(t); }
			}
		});
	}
	/**
	 * The nine-hole filter flag is passed through unchanged to the Spring request.
	 */
	public static void getSbsCourseModelsForLocation(final double lat, final double lng, final boolean shouldFilterToNineHoles, final SxsRunnable<List<SxsCourseModel>> successRunnable, final SxsRunnable<Throwable> errorRunnable)
	{
		SxsThreadHelper.startRequestThread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					List<SxsCourseModel> models = SxsCourseSpringHelper.getNearbyCoursesFromSpring(lat, lng, shouldFilterToNineHoles);
					if(successRunnable != null)
						successRunnable.run(models);
				}
				catch (Throwable t) { if(errorRunnable != null) errorRunnable.run(t); }
			}
		});
	}
	/**
	 * Free-text search, sent to Spring on every call.
	 */
	public static void searchSxsCourseModels(final String searchTerm, final SxsRunnable<List<SxsCourseModel>> successRunnable, final SxsRunnable<Throwable> errorRunnable)
	{
		SxsThreadHelper.startRequestThread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					List<SxsCourseModel> models = SxsCourseSpringHelper.searchCoursesFromSpring(searchTerm);
					if(successRunnable != null)
						successRunnable.run(models);
				}
				catch (Throwable t) { if(errorRunnable != null) errorRunnable.run(t); }
			}
		});
	}
	/**
	 * Overload that searches by city, state and zip instead of a single term.
	 */
	public static void searchSxsCourseModels(final String city, final String state, final String zip, final SxsRunnable<List<SxsCourseModel>> successRunnable, final SxsRunnable<Throwable> errorRunnable)
	{
		SxsThreadHelper.startRequestThread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					List<SxsCourseModel> models = SxsCourseSpringHelper.searchCoursesFromSpring(city, state, zip);
					if(successRunnable != null)
						successRunnable.run(models);
				}
				catch (Throwable t) { if(errorRunnable != null) errorRunnable.run(t); }
			}
		});
	}
}
