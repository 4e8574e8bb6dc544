package sxs.models.helpers.Facades;

import android.net.Uri;

import com.getpebble.android.kit.util.PebbleDictionary;

import java.util.List;
import java.util.Map;

import sxs.activities.SxsApplication;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.activities.helpers.output.SxsOutputFacade;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsRuntimeModel;
import sxs.models.SxsScorecardHoleModel;
import sxs.models.SxsScorecardModel;
import sxs.models.helpers.ORMLite.SxsScorecardORMLiteHelper;
import sxs.models.helpers.Spring.SxsScorecardSpringHelper;
import sxs.threading.SxsThreadHelper;

/**
 * Static entry points for scorecards: local ORMLite copies plus Spring saves and deletes, and
 * watch handlers for wear and Pebble requests.
 */
public class SxsScorecardFacade extends SxsBaseFacade
{
    //region Local Scorecard Methods

    /**
     * Gets a list of local scorecards from ORMlite.
     *
     * @return The list of scorecards.
     */
    public static List<SxsScorecardModel> getLocalSbsScorecardModels()
            throws Throwable {
        // Verify that it is OK to proceed on this thread.
        SxsThreadHelper.verifyBackgroundOperation();

        // Reads ORMLite directly without consulting the cached scorecards on the runtime model.
        return SxsScorecardORMLiteHelper.getFromORMLite();
    }

    /**
     * Gets a scorecard from ORMlite for the specified player ID.
     *
     * @param playerId The player ID.
     *
     * @return The scorecard.
     */
    public static SxsScorecardModel getLocalSbsScorecardModel(int playerId)
            throws Throwable {
        // Verify that it is OK to proceed on this thread.
        SxsThreadHelper.verifyBackgroundOperation();

        // Get the scorecard from ORMLite.
        return SxsScorecardORMLiteHelper.getByPlayerIdFromORMLite(playerId);
    }

    /**
     * Creates a local copy of the scorecard in ORMLite and deletes the cached scorecards.
     *
     * @param sbsScorecardModel The scorecard to save.
     */
    public static void saveLocalSbsScorecardModel(SxsScorecardModel sbsScorecardModel)
            throws Throwable {
        // Verify that it is OK to proceed on this thread.
        SxsThreadHelper.verifyBackgroundOperation();

        // The cached scorecards are dropped after the save and the sync, so the next reader
        // reloads them from ORMLite.
        SxsApplication application = SxsApplication.getInstance();

        // Save the scorecard to ORMLite.
        SxsScorecardORMLiteHelper.saveToORMLite(sbsScorecardModel);

        // Perform any required data synchronization.
        application.getSbsRoundSyncHelper().syncForScorecardDataChanged();

        // Delete the cached scorecards.
        application.getSbsRuntimeModel().setCachedScorecards(null);

        // Insert the round updated event, so other devices are aware the round has changed.
        SxsOutputFacade.insertRoundUpdatedEvent();
    }

    /**
     * Deletes all scorecards from ORMlite.
     */
    public static void deleteLocalSxsScorecardModels()
            throws Throwable {
        // Verify that it is OK to proceed on this thread.
        SxsThreadHelper.verifyBackgroundOperation();

        // The cache is refilled from ORMLite after the delete, so it should be an empty list
        // rather than null.
        SxsApplication application = SxsApplication.getInstance();

        // Delete the scorecards from ORMLite.
        SxsScorecardORMLiteHelper.deleteFromORMLite();

        // Perform any required data synchronization.
        application.getSbsRoundSyncHelper().syncForScorecardDataChanged();

        // Re-cache the local scorecards.
        List<SxsScorecardModel> fromSbsScorecard = getLocalSbsScorecardModels();
        // Needs a runtime model on the application; a null one throws here after the ORMLite
        // delete has already happened.
        application.getSbsRuntimeModel().setCachedScorecards(fromSbsScorecard);

        // Insert the round updated event, so other devices are aware the round has changed.
        SxsOutputFacade.insertRoundUpdatedEvent();
    }

    /**
     * Deletes a scorecard from ORMlite and then from Spring for the given scorecard ID.
     *
     * @param scorecardId The ID of the scorecard to request deletion of.
     */
    public static void deleteLocalSxsScorecardModel(final int scorecardId)
            throws Throwable {
        // Verify that it is OK to proceed on this thread.
        SxsThreadHelper.verifyBackgroundOperation();

        // The local delete, sync, re-cache and event all finish before the Spring delete is
        // started.
        SxsApplication application = SxsApplication.getInstance();

        // Delete the scorecard from ORMLite.
        SxsScorecardORMLiteHelper.deleteByScorecardIdFromORMLite(scorecardId);

        // Perform any required synchronization.
        application.getSbsRoundSyncHelper().syncForScorecardDataChanged();

        // Re-cache the local scorecards.
        List<SxsScorecardModel> scorecardList = getLocalSbsScorecardModels();
        // The cache is refreshed from ORMLite right away, so readers no longer see the deleted
        // scorecard.
        application.getSbsRuntimeModel().setCachedScorecards(scorecardList);

        // Insert the round updated event, so other devices are aware the round has changed.
        SxsOutputFacade.insertRoundUpdatedEvent();

        // The Spring delete is fire-and-forget: the method returns before it finishes, and a
        // failure goes only to SxsErrorHelper, with the local delete not rolled back.
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                // A failed remote delete leaves that scorecard on Spring while it is already gone
                // locally.
                try {
                    // Delete the scorecard from Spring.
                    SxsScorecardSpringHelper.deleteFromSpring(scorecardId);
                } catch (Throwable throwable) {
                    // Handle the error.
                    SxsErrorHelper.handleError(throwable);
                }
            }
        });
    }

    //endregion

    //region Rest Scorecard Methods

    /**
     * Saves a scorecard to Spring.
     *
     * @param sbsScorecardModel The scorecard to save.
     *
     * @param successRunnable  The runnable responsible for handling the success action.
     * @param errorRunnable  The runnable responsible for handling the error action.
     */
    public static void saveSbsScorecardModel(final SxsScorecardModel sbsScorecardModel,
                                             final SxsRunnable<SxsScorecardModel> successRunnable,
                                             final SxsRunnable<Throwable> errorRunnable)
    {
        // Start the request thread.
        SxsThreadHelper.startRequestThread(new Runnable()
        {
            // The success runnable gets the same instance that was passed in, not a model read
            // back from Spring.
            @Override
            public void run()
            {
                // Any failure from saveToSpring or from the success runnable goes to the error
                // runnable.
                try
                {
                    // Save the scorecard to Spring.
                    SxsScorecardSpringHelper.saveToSpring(sbsScorecardModel);

                    // Run the success runnable, if it exists.
                    if (successRunnable != null)
                    {
                        // Runs on the request thread, not the caller's thread.
                        successRunnable.run(sbsScorecardModel);
                    }
                }
                catch(Throwable throwable)
                {
                    // Run the error runnable, if it exists.
                    if (errorRunnable != null)
                    {
                        // If no error runnable is set, the failure is dropped.
                        errorRunnable.run(throwable);
                    }
                }
            }
        });
    }

    /**
     * Saves scorecards to Spring.
     *
     * @param sbsScorecardModels The scorecards to save.
     *
     * @param successRunnable  The runnable responsible for handling the success action.
     * @param errorRunnable  The runnable responsible for handling the error action.
     */
    public static void saveSbsScorecardModels(final List<SxsScorecardModel> sbsScorecardModels,
                                              final SxsRunnable<List<SxsScorecardModel>> successRunnable,
                                              final SxsRunnable<Throwable> errorRunnable)
    {
        // Start the request thread.
        SxsThreadHelper.startRequestThread(new Runnable()
        {
            // The scorecards are saved one by one, with no rollback between them.
            @Override
            public void run()
            {
                // The first failure stops the loop, so earlier scorecards stay saved while the
                // rest are skipped. A null list throws into the error runnable.
                try
                {
                    // Loop over the list of scorecards to save.
                    for(SxsScorecardModel sbsScorecardModel : sbsScorecardModels)
                    {
                        // Save the scorecard to Spring.
                        SxsScorecardSpringHelper.saveToSpring(sbsScorecardModel);
                    }

                    // Run the success runnable, if it exists.
                    if (successRunnable != null)
                    {
                        // Gets the input list even if Spring changed any of the saved records.
                        successRunnable.run(sbsScorecardModels);
                    }
                }
                catch(Throwable throwable)
                {
                    // Run the error runnable, if it exists.
                    if (errorRunnable != null)
                    {
                        // Only the first failure is reported; there is no way to tell how many
                        // scorecards were saved.
                        errorRunnable.run(throwable);
                    }
                }
            }
        });
    }

    //endregion

    //region Wear Methods

    public static boolean shouldHandleWearRequeset(Uri endpoint)
        throws Throwable {
        // We should only handle watch events if the path starts with the scorecard endpoint.
        if (endpoint == null) return false;
        return endpoint.getPath().startsWith("/v1/scorecards");
    }

    /**
     * Every wear request on this endpoint is treated as a score update, whatever its method.
     */
    public static void handleWearRequest(Uri endpoint, String method, Map<String, Object> parameters)
        throws Throwable {
        handleGearPostRequest(endpoint, method, parameters);
    }

    /**
     * Applies watch-entered scores straight to the local ORMLite scorecards; nothing is sent to
     * Spring and no update event is inserted.
     */
    private static void handleGearPostRequest(final Uri endpoint, final String method, final Map<String, Object> parameters)
        throws Throwable {
        // Needs a runtime model on the application, because a new hole model is built from its
        // current course.
        final SxsApplication application = SxsApplication.getInstance();
        // Read only when a hole model has to be created; a null model or course throws at that
        // point.
        final SxsRuntimeModel sbsRuntimeModel = application.getSbsRuntimeModel();

        // A missing parameters map or missing "scores" list is silently ignored.
        if (parameters == null || parameters.get("scores") == null) return;

        // Get the list of scores.
        List<Map<String, Object>> scores = (List<Map<String, Object>>)parameters.get("scores");

        // Get the hole number.
        int holeNum = (int)parameters.get("holeNum");

        // Loop through all of the scores.
        for (Map<String, Object> scoreDict : scores) {
            // Get the scorecard model for the player.
            SxsScorecardModel scorecardModel = SxsScorecardORMLiteHelper.getByPlayerIdFromORMLite(Integer.parseInt(scoreDict.get("playerId").toString()));

            // Make sure we have a scorecard model for the player.
            if (scorecardModel == null) continue;

            // Example: holeNum 7 for player 12 edits that player's hole 7, creating it if the
            // scorecard has no hole 7 yet.
            SxsScorecardHoleModel scorecardHoleModel = scorecardModel.getSbsScorecardHoleModelByHoleNum(holeNum);

            // Create a scorecard hole model if one does not exist for the hole.
            if (scorecardHoleModel == null) {
                // A new hole is tied to the course hole with the same number; if the current
                // course is not set, this throws.
                scorecardHoleModel = SxsScorecardHoleModel.createSbsScorecardHoleModel(holeNum,
                        sbsRuntimeModel.getCurrentCourseForRound().getSbsCourseHoleModelByHoleNum(holeNum),
                        scorecardModel);
            }

            // Check for all mutable keys, if one exists, set it on the model.
            if (scoreDict.get("score") != null) {
                // Only keys present in the entry are written, so a partial update keeps the other
                // fields; a value that is not a whole number throws NumberFormatException.
                scorecardHoleModel.setScore(Integer.parseInt(scoreDict.get("score").toString()));
            }
            // Like score, putts is left unchanged when the key is absent.
            if (scoreDict.get("putts") != null) {
                scorecardHoleModel.setPutts(Integer.parseInt(scoreDict.get("putts").toString()));
            }
            // The "drive" key is stored as a drive result type ID.
            if (scoreDict.get("drive") != null) {
                scorecardHoleModel.setDriveResultTypeId(Integer.parseInt(scoreDict.get("drive").toString()));
            }
            // The "penalties" key becomes the penalty stroke count.
            if (scoreDict.get("penalties") != null) {
                scorecardHoleModel.setPenaltyStrokes(Integer.parseInt(scoreDict.get("penalties").toString()));
            }
            // Any text other than "true", in any case, parses as false.
            if (scoreDict.get("bunker") != null) {
                scorecardHoleModel.setBunkerHit(Boolean.parseBoolean(scoreDict.get("bunker").toString()));
            }

            // Set the hole model on the scorecard.
            scorecardModel.setSbsScorecardHoleModel(scorecardHoleModel);

            // Save the scorecard.
            SxsScorecardORMLiteHelper.saveToORMLite(scorecardModel);
        }
    }

    //endregion

    //region Pebble Methods

    public static boolean shouldHandlePebbleRequest(String endpoint)
        throws Throwable {
        // We should only handle pebble requests if the starts with the scorecard endpoint.
        return (endpoint != null && endpoint.startsWith("/v1/scorecards"));
    }

    /**
     * Only "put" is handled; any other method returns without calling either runnable. A null
     * method throws.
     */
    public static void handlePebbleRequest(String method,
                                           PebbleDictionary requestPayload,
                                           final SxsRunnable<PebbleDictionary> successRunnable,
                                           final SxsRunnable<Throwable> errorRunnable)
        throws Throwable {
        // Handle the put request.
        if (method.equalsIgnoreCase("put")) {
            // Returns once the Spring save has been queued; the runnables fire later on the
            // request thread.
            handlePebblePutRequest(requestPayload, successRunnable, errorRunnable);
        }
    }

    /**
     * Unlike the wear path, this writes every field, so an absent value overwrites the stored one
     * with -1 rather than leaving it unchanged.
     */
    private static void handlePebblePutRequest(PebbleDictionary requestPayload,
                                               final SxsRunnable<PebbleDictionary> successRunnable,
                                               final SxsRunnable<Throwable> errorRunnable)
        throws Throwable {
        // Assemble the range of keys; optional values default to -1.
        int playerId = requestPayload.getInteger(603).intValue();
        // Player ID and hole number are required; if either key is missing, the null Integer
        // throws on intValue.
        int holeNum = requestPayload.getInteger(604).intValue();
        // Each optional key falls back to -1; example: with key 502 missing, putts becomes -1.
        int score = (requestPayload.getInteger(501) != null ? requestPayload.getInteger(501).intValue() : -1);
        // Putts default to -1 when key 502 is absent.
        int putts = (requestPayload.getInteger(502) != null ? requestPayload.getInteger(502).intValue() : -1);
        // The drive result type ID defaults to -1 when key 503 is absent.
        int driveId = (requestPayload.getInteger(503) != null ? requestPayload.getInteger(503).intValue() : -1);
        // The bunker value is a number: only 1 means a bunker hit.
        int bunkerId = (requestPayload.getInteger(504) != null ? requestPayload.getInteger(504).intValue() : -1);
        // Penalties default to -1 when key 505 is absent.
        int penalties = (requestPayload.getInteger(505) != null ? requestPayload.getInteger(505).intValue() : -1);

        // Get the scorecard for the specified player ID.
        SxsScorecardModel scorecardModel = getLocalSbsScorecardModel(playerId);

        // Make sure we have a scorecard.
        if (scorecardModel == null) return;

        // Get he scorecard hole model for the specified hole number.
        SxsScorecardHoleModel scorecardHoleModel = scorecardModel.getSbsScorecardHoleModelByHoleNum(holeNum);
        // Read only when a hole model has to be created; a null model or course throws there.
        SxsRuntimeModel sbsRuntimeModel = SxsApplication.getInstance().getSbsRuntimeModel();

        // Create a scorecard hole model, if needed.
        if (scorecardHoleModel == null) {
            // The new hole is built from the matching course hole of the current round's course.
            scorecardHoleModel = SxsScorecardHoleModel.createSbsScorecardHoleModel(holeNum,
                    sbsRuntimeModel.getCurrentCourseForRound().getSbsCourseHoleModelByHoleNum(holeNum),
                    scorecardModel);
        }

        // Set the various values on the scorecard model.
        scorecardHoleModel.setScore(score);
        // Putts of -1 is written as is when the key was missing.
        scorecardHoleModel.setPutts(putts);
        // A drive ID of -1 is written as is when the key was missing.
        scorecardHoleModel.setDriveResultTypeId(driveId);
        // Any value other than 1, including the -1 default, clears the bunker flag.
        scorecardHoleModel.setBunkerHit(bunkerId == 1);
        // Penalties of -1 is written as is when the key was missing.
        scorecardHoleModel.setPenaltyStrokes(penalties);

        // Set the scorecard hole model.
        scorecardModel.setSbsScorecardHoleModel(scorecardHoleModel);

        // Save the model to Spring.
        saveSbsScorecardModel(scorecardModel, new SxsRunnable<SxsScorecardModel>() {
            // The Pebble reply carries no data; the success runnable always gets null.
            @Override
            public void run(SxsScorecardModel savedModel) {
                // Call the success runnable if it exists.
                if (successRunnable != null) successRunnable.run(null);
            }
        }, new SxsRunnable<Throwable>() {
            // The Spring failure is passed through unchanged.
            @Override
            public void run(Throwable throwable) {
                // Call the error runnable if it exists.
                if (errorRunnable != null) errorRunnable.run(throwable);
            }
        });
    }

    //endregion
}
