/*
 * Gives the app asynchronous and blocking access to player data by combining a local ORMLite cache
 * (SxsPlayerORMLiteHelper, SxsCourseORMLiteHelper) with server calls made through
 * SxsPlayerSpringHelper. Each asynchronous method hands a Runnable to
 * SxsThreadHelper.startRequestThread and reports through an optional success callback or, for any
 * Throwable, an optional error callback, both called from inside that runnable. Current-player
 * reads check the cache first, then use the inherited shouldRefreshModel and
 * shouldBackgroundRefresh checks to either answer with cached data while refreshing on a second
 * thread or fetch before answering. Writes drop cached rows and the in-memory current player kept
 * on SxsApplication. The Pebble handlers build PebbleDictionary replies from the current player.
 */
package sxs.models.helpers.Facades;

import com.getpebble.android.kit.util.PebbleDictionary;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import sxs.activities.SxsApplication;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsRunnable;
import sxs.models.SuHomeScreenTipModel;
import sxs.models.SxsClubModel;
import sxs.models.SxsFriendModel;
import sxs.models.SxsPlayerModel;
import sxs.models.helpers.ORMLite.SxsCourseORMLiteHelper;
import sxs.models.helpers.ORMLite.SxsPlayerORMLiteHelper;
import sxs.models.helpers.Spring.SxsPlayerSpringHelper;
import sxs.threading.SxsThreadHelper;

public class SxsPlayerFacade extends SxsBaseFacade
{

    /****************************
    Static Methods
    ****************************/

    private static long FRESH_TIME = TimeUnit.DAYS.toMillis(1);

    /**
     * Marks a course as a favourite on the server; success receives null because there is no
     * payload.
     */
    public static void addFavoriteCourse(final int courseId, final SxsRunnable<Void> successRunnable, final SxsRunnable<Throwable> errorRunnable)
    {
        SxsThreadHelper.startRequestThread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    SxsApplication sxsApplication = SxsApplication.getInstance();

                    //We clear the cached model
                    SxsCourseORMLiteHelper.deleteFromORMLite(courseId);

                    // The cached course is deleted before the server call, so it is already gone
                    // even if this call throws, and the local cache is not left holding the copy
                    // from before the change.
                    SxsPlayerSpringHelper.addFavoriteCourse(courseId);

                    if(successRunnable != null) successRunnable.run(null);
                }
                catch(Throwable e)
                {
                    if(errorRunnable != null) errorRunnable.run(e);
                }
            }
        });
    }

    /**
     * With no current player no request is made and success receives false; otherwise it receives
     * whatever the server helper returns for that player's id.
     */
    public static void clearPlayerCache(final SxsRunnable<Boolean> successRunnable, final SxsRunnable<Throwable> errorRunnable)
    {
        SxsThreadHelper.startRequestThread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    SxsApplication sxsApplication = SxsApplication.getInstance();
                    Boolean result = false;

                    if(sxsApplication.getCurrentPlayer() != null)
                        result = SxsPlayerSpringHelper.clearPlayerCache(sxsApplication.getCurrentPlayer().getPlayerId());


                    if(successRunnable != null) successRunnable.run(result);
                }
                catch(Throwable e)
                {
                    if(errorRunnable != null) errorRunnable.run(e);
                }
            }
        });
    }

    /**
     * The locally cached row of the current player and the in-memory current player are both
     * cleared before the friend is deleted on the server. These steps take effect even if the
     * server call then fails.
     */
    public static void deleteSbsFriendModel(final int sxsClubPlayerId, final SxsRunnable<Void> successRunnable, final SxsRunnable<Throwable> errorRunnable)
    {
        SxsThreadHelper.startRequestThread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    SxsApplication sxsApplication = SxsApplication.getInstance();

                    if(sxsApplication.getCurrentPlayer() != null)
                        SxsPlayerORMLiteHelper.deleteFromORMLite(sxsApplication.getCurrentPlayer().getPlayerId());

                    sxsApplication.setCurrentPlayer(null);

                    SxsPlayerSpringHelper.deleteFriendFromSpring(sxsClubPlayerId);

                    if(successRunnable != null) successRunnable.run(null);
                }
                catch(Throwable e)
                {
                    if(errorRunnable != null) errorRunnable.run(e);
                }
            }
        });
    }

    /**
     * Purely local: wipes every cached player row and clears the in-memory current player, with no
     * server call. An empty cache still clears the current player and reports success.
     */
    public static void deleteSbsPlayerModels(final SxsRunnable<Void> successRunnable, final SxsRunnable<Throwable> errorRunnable)
    {
        SxsThreadHelper.startRequestThread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    SxsApplication sxsApplication = SxsApplication.getInstance();

                    List<SxsPlayerModel> sbsPlayerModels = SxsPlayerORMLiteHelper.getFromORMLiteMany();

                    sxsApplication.setCurrentPlayer(null);

                    for(SxsPlayerModel clubPlayerModel : sbsPlayerModels)
                    {
                        SxsPlayerORMLiteHelper.deleteFromORMLite(clubPlayerModel.getPlayerId());
                    }

                    if(successRunnable != null) successRunnable.run(null);
                }
                catch(Throwable e)
                {
                    if(errorRunnable != null) errorRunnable.run(e);
                }
            }
        });
    }
    
    /**
     * Resolves the current player from the cache when possible and from the server otherwise. A
     * player id of zero or below in prefs skips the cache lookup, so the model starts as null and
     * the refresh checks decide what happens next.
     */
    public static void getCurrentSbsPlayerModel(final SxsRunnable<SxsPlayerModel> successRunnable, final SxsRunnable<Throwable> errorRunnable)
    {
        SxsThreadHelper.startRequestThread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    SxsApplication sxsApplication = SxsApplication.getInstance();

                    int playerId = sxsApplication.getPlayerIdFromPrefs();

                    SxsPlayerModel sxsPlayerModel = null;

                    if(playerId > 0)
                    {
                        //we fetch the cached user from the db, if one exists
                        sxsPlayerModel = SxsPlayerORMLiteHelper.getCurrentFromORMLite();
                    }

                    // Three outcomes: no refresh needed returns the cached model; background
                    // refresh returns the cached model now and updates later; otherwise the server
                    // is asked before success is called.
                    if(shouldRefreshModel(sxsPlayerModel, FRESH_TIME, false))
                    {
                        if(shouldBackgroundRefresh(sxsPlayerModel))
                        {
                            // This second thread outlives the outer call. Its failures go to
                            // SxsErrorHelper and never reach errorRunnable, and its result reaches
                            // callers only through the cache, prefs and SxsApplication's current
                            // player on later reads.
                            SxsThreadHelper.startRequestThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    try
                                    {
                                        SxsPlayerModel refreshedSbsPlayerModel = SxsPlayerSpringHelper.getCurrentFromSpring();

                                        // The refreshed model is saved before the null check, so
                                        // saveToORMLite also receives a null result; prefs and the
                                        // current player change only when a model came back.
                                        SxsPlayerORMLiteHelper.saveToORMLite(refreshedSbsPlayerModel);

                                        SxsApplication sxsApplication = SxsApplication.getInstance();

                                        if(refreshedSbsPlayerModel != null)
                                        {
                                            sxsApplication.savePlayerIdToPrefs(refreshedSbsPlayerModel);
                                            sxsApplication.setCurrentPlayer(refreshedSbsPlayerModel);
                                        }
                                    }
                                    catch(Throwable e)
                                    {
                                        SxsErrorHelper.handleError(e);
                                    }
                                }
                            });
                        }
                        else
                        {
                            // Foreground refresh replaces the cached value, so success receives
                            // the server's model, which may be null.
                            sxsPlayerModel = SxsPlayerSpringHelper.getCurrentFromSpring();

                            SxsPlayerORMLiteHelper.saveToORMLite(sxsPlayerModel);

                            if(sxsPlayerModel != null)
                            {
                                sxsApplication.savePlayerIdToPrefs(sxsPlayerModel);
                                sxsApplication.setCurrentPlayer(sxsPlayerModel);
                            }
                        }
                    }

                    // In the background-refresh case this is the possibly stale cached model, not
                    // the one being fetched.
                    if(successRunnable != null) successRunnable.run(sxsPlayerModel);

                }
                catch(Throwable e)
                {
                    if(errorRunnable != null) errorRunnable.run(e);
                }
            }
        });
    }

    /**
     * Skips the cache entirely, unlike getCurrentSbsPlayerModel.
     */
    public static void getCurrentSbsPlayerModelFromServer(final SxsRunnable<SxsPlayerModel> successRunnable, final SxsRunnable<Throwable> errorRunnable)
    {
        SxsThreadHelper.startRequestThread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    SxsApplication sxsApplication = SxsApplication.getInstance();

                    SxsPlayerModel sxsPlayerModel = SxsPlayerSpringHelper.getCurrentFromSpring(); //always from Spring

                    // A null server result leaves cache, prefs and current player untouched and is
                    // still passed to success as null.
                    if(sxsPlayerModel != null)
                    {
                        SxsPlayerORMLiteHelper.saveToORMLite(sxsPlayerModel);
                        sxsApplication.savePlayerIdToPrefs(sxsPlayerModel);
                        sxsApplication.setCurrentPlayer(sxsPlayerModel);
                    }

                    if(successRunnable != null) successRunnable.run(sxsPlayerModel);

                }
                catch(Throwable e)
                {
                    if(errorRunnable != null) errorRunnable.run(e);
                }
            }
        });
    }

    /**
     * Straight pass-through of the server feed, with no caching.
     */
    public static void getFeed(final SxsRunnable<SuHomeScreenTipModel> successRunnable, final SxsRunnable<Throwable> errorRunnable)
    {
        SxsThreadHelper.startRequestThread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    SuHomeScreenTipModel suHomeScreenTipModel = SxsPlayerSpringHelper.getFeedFromSpring();

                    if(successRunnable != null) successRunnable.run(suHomeScreenTipModel);
                }
                catch(Throwable e)
                {
                    if(errorRunnable != null) errorRunnable.run(e);
                }
            }
        });
    }

    /**
     * Same shape as clearPlayerCache: false without a current player, else the server's
     * eligibility answer for that player id.
     */
    public static void getFreeTrialEligibility(final SxsRunnable<Boolean> successRunnable, final SxsRunnable<Throwable> errorRunnable) 
    {
        SxsThreadHelper.startRequestThread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    SxsApplication sxsApplication = SxsApplication.getInstance();
                    Boolean result = false;

                    if(sxsApplication.getCurrentPlayer() != null)
                        result = SxsPlayerSpringHelper.getOfferEligibility(sxsApplication.getCurrentPlayer().getPlayerId());


                    if(successRunnable != null) successRunnable.run(result);
                }
                catch(Throwable e)
                {
                    if(errorRunnable != null) errorRunnable.run(e);
                }
            }
        });
    }

    /**
     * Blocking read of the cached current player with no server fallback; it must be called off
     * the UI thread or verifyBackgroundOperation fails.
     */
    public static SxsPlayerModel getLocalSbsPlayerModel() throws Throwable
    {
        //Verify we are not on the UI Thread
        SxsThreadHelper.verifyBackgroundOperation();

        return SxsPlayerORMLiteHelper.getCurrentFromORMLite();
    }

    /**
     * Blocking batch lookup that must run off the UI thread. It serves what the cache allows and
     * fetches the rest in one server request. The result is not in input order: cached entries
     * come first in input order, then fetched ones in server order. Example: ids [5, 0, 7] with 5
     * fresh and 7 stale gives [model5, model7].
     */
    public static List<SxsPlayerModel> getSbsPlayerModels(List<Integer> playerIds) throws Throwable
    {
        //Verify we are not on the UI Thread
        SxsThreadHelper.verifyBackgroundOperation();

        List<SxsPlayerModel> sbsPlayerModels = new ArrayList<SxsPlayerModel>();

        List<Integer> idsToFetch = new ArrayList<Integer>();

        for(int i = 0; i < playerIds.size(); i++)
        {
            int playerId = playerIds.get(i);

            // Ids of zero or below are dropped and never appear in the result.
            if(playerId > 0)
            {
                SxsPlayerModel sxsPlayerModel = SxsPlayerORMLiteHelper.getFromORMLite(playerId);

                // Only models that need a refresh and are not eligible for background refresh are
                // fetched now. Background-eligible ones are returned as cached, and this method
                // starts no background fetch for them.
                if(shouldRefreshModel(sxsPlayerModel, FRESH_TIME, false) && !shouldBackgroundRefresh(sxsPlayerModel))
                {
                    idsToFetch.add(playerId);
                }
                else
                {
                    sbsPlayerModels.add(sxsPlayerModel);
                }
            }
        }

        // The server is called only when at least one id needs fetching, and then once for the
        // whole batch.
        if(idsToFetch.size() > 0)
        {
            List<SxsPlayerModel> refreshedUsers = SxsPlayerSpringHelper.getFromSpring(idsToFetch);

            for(SxsPlayerModel refreshedSbsPlayerModel : refreshedUsers)
            {
                SxsPlayerORMLiteHelper.saveToORMLite(refreshedSbsPlayerModel);
                sbsPlayerModels.add(refreshedSbsPlayerModel);
            }
        }

        return sbsPlayerModels;
    }

    /**
     * Replies to a Pebble club request by sending one dictionary per club of the current player.
     * Exceptions thrown while building replies go to SxsErrorHelper, never to errorRunnable;
     * errorRunnable only sees failures reported by getCurrentSbsPlayerModel.
     */
    private static void handlePebbleClubGetRequest(final SxsRunnable<PebbleDictionary> successRunnable, final SxsRunnable<Throwable> errorRunnable) throws Throwable
    {
        getCurrentSbsPlayerModel(new SxsRunnable<SxsPlayerModel>()
        {
            @Override
            public void run(SxsPlayerModel result)
            {
                try
                {
                    // When isLooper() is false, neither callback is called, so the caller gets no
                    // reply at all.
                    if(!result.isLooper()) return;

                    List<SxsClubModel> sbsClubModels = result.getSbsClubModels();

                    for(SxsClubModel sbsClubModel : sbsClubModels)
                    {
                        // successRunnable is invoked once per club, so an empty club list produces
                        // no reply either.
                        if(successRunnable != null)
                        {
                            PebbleDictionary dictionary = sbsClubModel.getPebbleDictionary(result.getMeasurementTypeId());

                            // Key 303 carries the total club count in every dictionary; for
                            // example, 3 clubs yield three calls, each with 303 set to 3.
                            dictionary.addInt32(303, sbsClubModels.size());

                            successRunnable.run(dictionary);
                        }
                    }
                }
                catch(Throwable e)
                {
                    SxsErrorHelper.handleError(e);
                }
            }
        }, new SxsRunnable<Throwable>()
        {
            @Override
            public void run(Throwable result)
            {
                if(errorRunnable != null) errorRunnable.run(result);
            }
        });
    }

    /**
     * Dispatches on path prefix, matching the two prefixes accepted by
     * shouldHandlePebbleClubRequest. Any other path does nothing, and a null path throws, so
     * callers should check with shouldHandlePebbleClubRequest first.
     */
    public static void handlePebbleClubRequest(String path, final SxsRunnable<PebbleDictionary> successRunnable, final SxsRunnable<Throwable> errorRunnable) throws Throwable
    {
        if(path.startsWith("/v1/clubs"))
        {
            handlePebbleClubGetRequest(successRunnable, errorRunnable);
        }
        else if(path.startsWith("/v1/player"))
        {
            handlePebblePlayerGetRequest(successRunnable, errorRunnable);
        }
    }

    /**
     * Replies with a single dictionary whose key 401 is 1 when the current player isLooper() and 0
     * otherwise. Errors raised while building it go to SxsErrorHelper, not errorRunnable.
     */
    private static void handlePebblePlayerGetRequest(final SxsRunnable<PebbleDictionary> successRunnable, final SxsRunnable<Throwable> errorRunnable) throws Throwable
    {
        getCurrentSbsPlayerModel(new SxsRunnable<SxsPlayerModel>()
        {
            @Override
            public void run(SxsPlayerModel result)
            {
                try
                {
                    PebbleDictionary dictionary = new PebbleDictionary();

                    if(result.isLooper())
                    {
                        dictionary.addInt32(401, 1);
                    }
                    else
                    {
                        dictionary.addInt32(401, 0);
                    }

                    if(successRunnable != null) successRunnable.run(dictionary);
                }
                catch(Throwable e)
                {
                    SxsErrorHelper.handleError(e);
                }
            }
        }, new SxsRunnable<Throwable>()
        {
            @Override
            public void run(Throwable result)
            {
                if(errorRunnable != null) errorRunnable.run(result);
            }
        });
    }

    /**
     * Mirror of addFavoriteCourse: the cached course is dropped first, then the server is told to
     * unmark it.
     */
    public static void removeFavoriteCourse(final int courseId, final SxsRunnable<Void> successRunnable, final SxsRunnable<Throwable> errorRunnable)
    {
        SxsThreadHelper.startRequestThread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    //We clear the cached model
                    SxsCourseORMLiteHelper.deleteFromORMLite(courseId);

                    SxsPlayerSpringHelper.removeFavoriteCourse(courseId);

                    if(successRunnable != null) successRunnable.run(null);
                }
                catch(Throwable e)
                {
                    if(errorRunnable != null) errorRunnable.run(e);
                }
            }
        });
    }

    /**
     * Success receives the same friend object that was passed in, not a server response.
     */
    public static void saveSbsFriendModel(final SxsFriendModel sxsFriendModel, final SxsRunnable<SxsFriendModel> successRunnable, final SxsRunnable<Throwable> errorRunnable)
    {
        SxsThreadHelper.startRequestThread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    SxsApplication sxsApplication = SxsApplication.getInstance();

                    // The current player is cleared locally before the server save, as in
                    // deleteSbsFriendModel, and stays cleared even if the save fails.
                    if(sxsApplication.getCurrentPlayer() != null)
                        SxsPlayerORMLiteHelper.deleteFromORMLite(sxsApplication.getCurrentPlayer().getPlayerId());

                    sxsApplication.setCurrentPlayer(null);

                    SxsPlayerSpringHelper.saveFriendToSpring(sxsFriendModel);

                    if(successRunnable != null) successRunnable.run(sxsFriendModel);
                }
                catch(Throwable e)
                {
                    if(errorRunnable != null) errorRunnable.run(e);
                }
            }
        });
    }

    /**
     * Saves a player locally first, then to the server unless the player is anonymous. Success
     * always receives the passed-in object.
     */
    public static void saveSbsPlayerModel(final SxsPlayerModel sxsPlayerModel, final SxsRunnable<SxsPlayerModel> successRunnable, final SxsRunnable<Throwable> errorRunnable)
    {
        SxsThreadHelper.startRequestThread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    SxsApplication sxsApplication = SxsApplication.getInstance();

                    SxsPlayerORMLiteHelper.saveToORMLite(sxsPlayerModel);
                    // After this, getCurrentPlayer() returns null until something sets the current
                    // player again.
                    sxsApplication.setCurrentPlayer(null); //clear so its fetched again

                    // Anonymous players stop here after the local save and are never sent to the
                    // server.
                    if(sxsPlayerModel.isAnonymous())
                    {
                        if(successRunnable != null) successRunnable.run(sxsPlayerModel);
                        return;
                    }

                    SxsPlayerSpringHelper.saveToSpring(sxsPlayerModel);

                    if(successRunnable != null) successRunnable.run(sxsPlayerModel);
                }
                catch(Throwable e)
                {
                    if(errorRunnable != null) errorRunnable.run(e);
                }
            }
        });
    }

    /**
     * Null-safe test for the two path prefixes that handlePebbleClubRequest dispatches on.
     */
    public static boolean shouldHandlePebbleClubRequest(String path) throws Throwable
    {
        return path != null && (path.startsWith("/v1/clubs") || path.startsWith("/v1/player"));
    }

}
