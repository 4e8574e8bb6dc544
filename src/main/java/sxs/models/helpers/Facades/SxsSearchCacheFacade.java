package sxs.models.helpers.Facades;

import com.orhanobut.hawk.Hawk;

import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import sxs.models.SxsSearchCacheModel;
import sxs.models.helpers.ORMLite.SxsSearchCacheORMLiteHelper;
import sxs.threading.SxsThreadHelper;

/**
 * The SxsSearchCacheFacade class encapsulates the clearing of cached searches
 * of the application.
 */
public class SxsSearchCacheFacade extends SxsBaseFacade
{

    //region Private Constants

    /** The time interval during which cached models are considered fresh. **/
    private static long FRESH_TIME = TimeUnit.DAYS.toMillis(1);

    //endregion

    //region Cache Methods


    /**
     * Clears the player cache.
     */
    public static void clearPlayerCache()
            throws Throwable {
        // Verify that it is OK to proceed on this thread.
        SxsThreadHelper.verifyBackgroundOperation();

        // Get the lists of player related data to clear from cache.
        List<SxsSearchCacheModel> players = SxsSearchCacheORMLiteHelper.getByUrlSearchFromORMLite("/v1/players");

        // Delete the CachedModels containing player data.
        for(SxsSearchCacheModel cachedSearch : players) {
            // Deletes by each match's own URL, so every cached search whose URL matched the
            // players prefix is removed.
            SxsSearchCacheORMLiteHelper.deleteFromORMLite(cachedSearch.url);
        }

        // Club shot searches are cleared together with player data.
        List<SxsSearchCacheModel> clubshots = SxsSearchCacheORMLiteHelper.getByUrlSearchFromORMLite("/v1/clubshots");
        // Each matching club shot entry is deleted by its URL.
        for(SxsSearchCacheModel cachedSearch : clubshots) {
            // Deleted one row at a time, with no rollback if one delete fails.
            SxsSearchCacheORMLiteHelper.deleteFromORMLite(cachedSearch.url);
        }
    }

    /**
     * Clear the cache for all searched courses.
     *
     */
    public static void clearSearchedCoursesCache()
            throws Throwable {
        // Verify that it is OK to proceed on this thread.
        SxsThreadHelper.verifyBackgroundOperation();

        // Get the cached course searches.
        List<SxsSearchCacheModel> searchCaches = SxsSearchCacheORMLiteHelper.getByUrlSearchFromORMLite("/v1/courses?");

        // Now delete the CachedModels from ORMLite.
        for (SxsSearchCacheModel cachedSearch : searchCaches) {
            // The "?" in the search string limits this to course searches with a query, leaving
            // single-course entries alone.
            SxsSearchCacheORMLiteHelper.deleteFromORMLite(cachedSearch.url);
        }
    }

    /**
     * Clear the cache for one course.
     *
     * @param courseId The id of a course
     */
    public static void clearACourseCache(int courseId)
            throws Throwable {
        // Verify that it is OK to proceed on this thread.
        SxsThreadHelper.verifyBackgroundOperation();

        // The endpoint used to access one course.
        String courseEndpoint = "/v1/" + String.format(Locale.US, "courses/%d", courseId);

        // Get the cached course details.
        List<SxsSearchCacheModel> courseCaches = SxsSearchCacheORMLiteHelper.getByUrlSearchFromORMLite(courseEndpoint);

        // Now delete the CachedModels from ORMLite.
        for(SxsSearchCacheModel cachedCourse : courseCaches) {
            // Removes every cached entry that matched this course's URL.
            SxsSearchCacheORMLiteHelper.deleteFromORMLite(cachedCourse.url);
        }
    }

    /**
     * Clear the cache for favorite courses, so that they will be refreshed
     * the next time they are requested.
     *
     */
    public static void clearFavoriteCoursesCache()
            throws Throwable {
        // Verify that it is OK to proceed on this thread.
        SxsThreadHelper.verifyBackgroundOperation();

        // Cached favourite course lists are removed so they are fetched again on next use.
        List<SxsSearchCacheModel> favoritesSearchCache = SxsSearchCacheORMLiteHelper.getByUrlSearchFromORMLite("/v1/favoritecourses");

        // Now delete the CachedModels from ORMLite.
        for (SxsSearchCacheModel cachedCourse : favoritesSearchCache) {
            // Deleted by URL, one entry at a time.
            SxsSearchCacheORMLiteHelper.deleteFromORMLite(cachedCourse.url);
        }
    }

    /**
     * Clear the cache for handicap data.
     *
     */
    public static void clearHandicapCache()
            throws Throwable {
        // Verify that it is OK to proceed on this thread.
        SxsThreadHelper.verifyBackgroundOperation();

        // Handicap entry searches are cleared first, then the player extended stats built from
        // them.
        List<SxsSearchCacheModel> handicapSearchCache = SxsSearchCacheORMLiteHelper.getByUrlSearchFromORMLite("/v1/" + String.format(Locale.US, "handicapentries"));

        // Now delete the CachedModels from ORMLite.
        for (SxsSearchCacheModel cachedSearch : handicapSearchCache) {
            // Deleted by URL, one entry at a time.
            SxsSearchCacheORMLiteHelper.deleteFromORMLite(cachedSearch.url);
        }

        // Clearing the handicap cache also requires clearing the extended player stats cache.
        List<SxsSearchCacheModel> playerSearchCache = SxsSearchCacheORMLiteHelper.getByUrlSearchFromORMLite("/v1/playerextendedstats");

        // Now delete the CachedModels from ORMLite.
        for (SxsSearchCacheModel cachedSearch : playerSearchCache) {
            // Cleared together with handicaps so cached player stats are not left out of date.
            SxsSearchCacheORMLiteHelper.deleteFromORMLite(cachedSearch.url);
        }
    }

    /**
     * Clear the cache for round extended stats.
     *
     */
    public static void clearRoundExtendedStatsCache()
            throws Throwable {
        // Verify that it is OK to proceed on this thread.
        SxsThreadHelper.verifyBackgroundOperation();

        // The rounds prefix also covers cached round details.
        List<SxsSearchCacheModel> roundSearchCache = SxsSearchCacheORMLiteHelper.getByUrlSearchFromORMLite("/v1/rounds");

        // Now delete the CachedModels from ORMLite.
        for (SxsSearchCacheModel cachedSearch : roundSearchCache) {
            // Deleted by URL, one entry at a time.
            SxsSearchCacheORMLiteHelper.deleteFromORMLite(cachedSearch.url);
        }

        // Round extended stats are cleared along with rounds.
        roundSearchCache = SxsSearchCacheORMLiteHelper.getByUrlSearchFromORMLite("/v1/roundextendedstats");

        // Now delete the CachedModels from ORMLite.
        for (SxsSearchCacheModel cachedSearch : roundSearchCache) {
            // Deleted by URL, one entry at a time.
            SxsSearchCacheORMLiteHelper.deleteFromORMLite(cachedSearch.url);
        }

        // Clearing the round extended stats cache also requires clearing the extended player stats cache.
        List<SxsSearchCacheModel> playerSearchCache = SxsSearchCacheORMLiteHelper.getByUrlSearchFromORMLite("/v1/playerextendedstats");

        // Now delete the CachedModels from ORMLite.
        for (SxsSearchCacheModel cachedSearch : playerSearchCache) {
            // Player extended stats are cleared together with round stats so they are not left out
            // of date.
            SxsSearchCacheORMLiteHelper.deleteFromORMLite(cachedSearch.url);
        }
    }

    /**
     * Clear the strokes gained cache.
     *
     */
    public static void clearStrokesGainedCache()
            throws Throwable {
        // Verify that it is OK to proceed on this thread.
        SxsThreadHelper.verifyBackgroundOperation();

        // Cached strokes gained searches are removed so they are fetched again on next use.
        List<SxsSearchCacheModel> strokesGlainedSearchCache = SxsSearchCacheORMLiteHelper.getByUrlSearchFromORMLite("/v1/strokesgained");

        // Now delete the CachedModels from ORMLite.
        for (SxsSearchCacheModel cachedSearch : strokesGlainedSearchCache) {
            // Deleted by URL, one entry at a time.
            SxsSearchCacheORMLiteHelper.deleteFromORMLite(cachedSearch.url);
        }
    }

    /**
     * Clears the feed cache.
     */
    public static void clearGalteLioCache()
            throws Throwable {
        // Verify that it is OK to proceed on this thread.
        SxsThreadHelper.verifyBackgroundOperation();

        // Get cached feed entries from ORMLite.
        List<SxsSearchCacheModel> galteLioSearchCache = SxsSearchCacheORMLiteHelper.getByUrlSearchFromORMLite("/v1/" + String.format(Locale.US, "feed"));

        // Now delete the CachedModels from ORMLite.
        for (SxsSearchCacheModel cachedSearch : galteLioSearchCache) {
            // Local feed endpoints are cleared first.
            SxsSearchCacheORMLiteHelper.deleteFromORMLite(cachedSearch.url);
        }

        // Entries from the external feed host are stored under their full URL, so they need a
        // separate search.
        galteLioSearchCache = SxsSearchCacheORMLiteHelper.getByUrlSearchFromORMLite("https://clubhousefeed.example");

        // Now delete the CachedModels from ORMLite.
        for (SxsSearchCacheModel cachedSearch : galteLioSearchCache) {
            // Deleted by URL, one entry at a time.
            SxsSearchCacheORMLiteHelper.deleteFromORMLite(cachedSearch.url);
        }

        // Reset the last ad show date.
        Hawk.put("last-ad-show-20200805", new Date(0));
    }

    /**
     * Deletes all values in ORMLite.
     *
     */
    public static void clearSearchCache()
            throws Throwable {
        // Verify that it is OK to proceed on this thread.
        SxsThreadHelper.verifyBackgroundOperation();

        // Delete all values from ORMLite.
        SxsSearchCacheORMLiteHelper.deleteFromORMLite();
    }

    //endregion
}
