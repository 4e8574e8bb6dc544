package sxs.models.helpers.Facades;

import android.net.Uri;

import java.util.List;
import java.util.Map;

import sxs.activities.SxsApplication;
import sxs.activities.helpers.output.SxsOutputFacade;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsRoundModel;
import sxs.models.helpers.ORMLite.SxsRoundORMLiteHelper;
import sxs.models.helpers.Spring.SxsRoundSpringHelper;
import sxs.threading.SxsThreadHelper;

/**
 * Static entry points for the current round: a local copy kept in ORMLite and cached on the
 * runtime model, plus remote calls to Spring that report back through optional success and error
 * runnables.
 */
public class SxsRoundFacade extends SxsBaseFacade
{
    //region Local Round Methods

    /**
     * Gets the round model from ORMlite.
     *
     * @return The round.
     */
    public static SxsRoundModel getLocalSbsRoundModel()
            throws Throwable {
        // Reads the cache without checking the thread, so a cache hit works on any thread; a cache
        // miss still hits ORMLite on the calling thread.
        SxsApplication application = SxsApplication.getInstance();

        // Get the round from cache, if it exists.
        SxsRoundModel sbsRoundModel = application.getSbsRuntimeModel().getCachedRound();
        // A cached round is returned as is, so it is only as fresh as the last save or delete,
        // both of which clear the cache.
        if (sbsRoundModel != null) return sbsRoundModel;

        // Get the round from ORMlite.
        sbsRoundModel = SxsRoundORMLiteHelper.getFromORMLite();
        // A null from ORMLite is not cached, so while no round is stored each call queries ORMLite
        // again.
        if (sbsRoundModel != null) application.getSbsRuntimeModel().setCachedRound(sbsRoundModel);

        // Return the round.
        return sbsRoundModel;
    }

    /**
     * Saves the round to ORMLite.
     *
     * @param sbsRoundModel The round model to save.
     */
    public static void saveLocalSbsRoundModel(SxsRoundModel sbsRoundModel)
            throws Throwable {
        // Verify that it is OK to proceed on this thread.
        SxsThreadHelper.verifyBackgroundOperation();

        // The cache is cleared before the write, so if the save throws the next read goes back to
        // ORMLite instead of serving the old cached round.
        SxsApplication application = SxsApplication.getInstance();

        // Clear any cached round.
        application.getSbsRuntimeModel().setCachedRound(null);

        // Save the round to ORMLite.
        SxsRoundORMLiteHelper.saveToORMLite(sbsRoundModel);

        // Insert the round updated event, so other devices are aware the round has changed.
        SxsOutputFacade.insertRoundUpdatedEvent();

        // Perform any round data synchronizing.
        application.getSbsRoundSyncHelper().syncForRoundDataChanged();
    }

    /**
     * Deletes the round from ORMlite.
     */
    public static void deleteLocalSbsRoundModel()
            throws Throwable {
        // Verify that it is OK to proceed on this thread.
        SxsThreadHelper.verifyBackgroundOperation();

        // The delete runs before the cache is cleared, so a failed delete leaves the cached round
        // in place and no update event is sent.
        SxsApplication application = SxsApplication.getInstance();

        // Delete the round from ORMLite.
        SxsRoundORMLiteHelper.deleteFromORMLite();

        // Clear the cached round.
        application.getSbsRuntimeModel().setCachedRound(null);

        // Insert the round updated event, so other devices are aware the round has changed.
        SxsOutputFacade.insertRoundUpdatedEvent();
    }

    //endregion

    //region Rest Round Methods

    /**
     * Gets a round from Spring.
     *
     * @param roundId The ID for the round to get.
     * @param successRunnable The runnable responsible for handling the success action.
     * @param errorRunnable The runnable responsible for handling the error action.
     */
    public static void getSbsRoundModel(final int roundId,
            final SxsRunnable<SxsRoundModel> successRunnable,
            final SxsRunnable<Throwable> errorRunnable) {
        // The Spring request runs on a request thread, so this method returns at once and the
        // result arrives only through the runnables, on that thread.
        SxsThreadHelper.startRequestThread(new Runnable() {
            @Override
            public void run() {
                // Any Throwable, including an unchecked one, goes to the error runnable; with a
                // null error runnable the failure is silently dropped.
                try {
                    // Get the round from Spring.
                    SxsRoundModel fromSbsRound = SxsRoundSpringHelper.getFromSpring(roundId);

                    // Run the success runnable, if it exists.
                    if (successRunnable != null) successRunnable.run(fromSbsRound);
                } catch (Throwable throwable) {
                    // Run the error runnable, if it exists.
                    if (errorRunnable != null) errorRunnable.run(throwable);
                }
            }
        });
    }

    /**
     * Gets all rounds associated with a player from Spring.
     *
     * @param playerId The ID for the player to get the rounds of.
     * @param successRunnable The runnable responsible for handling the success action.
     * @param errorRunnable The runnable responsible for handling the error action.
     */
    public static void getSbsRoundModelsForPlayer(final int playerId,
            final SxsRunnable<List<SxsRoundModel>> successRunnable,
            final SxsRunnable<Throwable> errorRunnable) {
        // Same pattern as getSbsRoundModel; the list is handed to the success runnable exactly as
        // Spring returned it.
        SxsThreadHelper.startRequestThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Get the rounds from Spring.
                    List<SxsRoundModel> fromSpring = SxsRoundSpringHelper.getPlayerRoundsFromSpring(playerId);

                    // Run the success runnable, if it exists.
                    if (successRunnable != null) successRunnable.run(fromSpring);
                } catch (Throwable throwable) {
                    // Run the error runnable, if it exists.
                    if (errorRunnable != null) errorRunnable.run(throwable);
                }
            }
        });
    }

    /**
     * Deletes a round from Spring.
     *
     * @param roundId The ID for the round to request deletion of.
     * @param successRunnable The runnable responsible for handling the success action.
     * @param errorRunnable The runnable responsible for handling the error action.
     */
    public static void deleteSbsRoundModel(final int roundId,
            final SxsRunnable<Void> successRunnable,
            final SxsRunnable<Throwable> errorRunnable) {
        // Deletion is idempotent from the caller's view: a round that is already gone still counts
        // as success.
        SxsThreadHelper.startRequestThread(new Runnable() {
            @Override
            public void run() {
                boolean deleted = false;
                try {
                    // Delete the round from Spring
                    SxsRoundSpringHelper.deleteFromSpring(roundId);
                    deleted = true;

                    // Run the success runnable, if it exists.
                    if (successRunnable != null) successRunnable.run(null);
                } catch (RuntimeException ex) {
                    // A RuntimeException from the delete with the message "not found" in any case
                    // is treated as success; anything else goes to the error runnable.
                    if (!deleted && ex.getMessage() != null && ex.getMessage().equalsIgnoreCase("not found")) {
                        // Run the success runnable, if it exists.
                        if (successRunnable != null) successRunnable.run(null);
                    }
                    else {
                        // Run the error runnable, if it exists.
                        if (errorRunnable != null) errorRunnable.run(ex);
                    }
                } catch (Throwable throwable) {
                    // Run the error runnable, if it exists.
                    if (errorRunnable != null) errorRunnable.run(throwable);
                }
            }
        });
    }

    //endregion

    //region Wear Methods

    public static boolean shouldHandleWearRequest(Uri endpoint)
        throws Throwable {
        // Only handle requests on the rounds endpoint.
        if (endpoint.getPath().startsWith("/v1/rounds") == false)
        {
            // A null endpoint or path throws here, unlike the scorecard variant, which checks the
            // endpoint for null first.
            return false;
        }

        return true;
    }

    /**
     * Every wear request on the rounds endpoint is handled the same way, whatever its method or
     * parameters.
     */
    public static void handleWearRequest(Uri endpoint, String method, Map<String, Object> parameters)
        throws Throwable {
        // Verify that it is OK to proceed on this thread.
        SxsThreadHelper.verifyBackgroundOperation();

        // Handle the GET request.
        handleWearGetRequest(endpoint, method, parameters);
    }

    /**
     * Reads nothing and changes no data; it only inserts a round-updated event so other devices
     * refresh their round data.
     */
    private static void handleWearGetRequest(Uri endpoint, String method, Map<String, Object> parameters)
        throws Throwable {
        // Insert a round update event, so other devices realize that the round data changed.
        SxsOutputFacade.insertRoundUpdatedEvent();
    }

    //endregion
}
