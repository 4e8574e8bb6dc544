/*
 * Uploads the locally stored round, together with its dirty scorecards, strokes-gained records and
 * complete club shots, to a remote service, and keeps the local dirty flags consistent with what
 * was sent. Each syncFor entry point first asks the wearable to sync, may skip the upload
 * depending on power mode, and then calls syncRoundData. syncRoundData queues
 * syncRoundDataWaitUntilDone on a request thread after a delay. That background pass runs under a
 * static lock and clears dirty flags before the upload, restoring them if the upload fails. The
 * _syncScheduled field and the runtime model's syncing flag stop a second pass from being queued
 * or started while one is pending or running.
 */
package sxs.models.helpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import sxs.activities.SxsApplication;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.activities.helpers.output.SxsOutputFacade;
import sxs.models.SxsClubShotModel;
import sxs.models.SxsConstants;
import sxs.models.SxsPlayerModel;
import sxs.models.SxsRoundModel;
import sxs.models.SxsRuntimeModel;
import sxs.models.SxsScorecardModel;
import sxs.models.SxsStrokesGainedModel;
import sxs.models.helpers.ORMLite.SxsClubShotORMLiteHelper;
import sxs.models.helpers.ORMLite.SxsPlayerORMLiteHelper;
import sxs.models.helpers.ORMLite.SxsRoundORMLiteHelper;
import sxs.models.helpers.ORMLite.SxsScorecardORMLiteHelper;
import sxs.models.helpers.ORMLite.SxsStrokesGainedORMLiteHelper;
import sxs.models.helpers.Spring.SxsPlayerSpringHelper;
import sxs.models.helpers.Spring.SxsRoundSpringHelper;
import sxs.threading.SxsThreadHelper;

public class SxsRoundSyncHelper
{
    /**
     * Static, so the body of syncRoundDataWaitUntilDone is serialized across every instance of
     * this helper and two passes never read and clear dirty flags at the same time.
     */
    private static final Object _lock = new Object();

    /**
     * True from the moment syncRoundData queues a pass until that queued task starts running, so
     * calls in between return false instead of queuing another.
     */
    boolean _syncScheduled = false; // used to prevent multiple attempts

    /**
     * Marks the stored scorecards and club shots dirty again when their ids appear in the round's
     * "scorecards" or "clubShots" JSON lists, which are the rows the failed upload carried. Must
     * run on a background thread.
     */
    private void setModelsDirtyAgain(SxsRoundModel roundModel) throws Throwable
    {
        SxsThreadHelper.verifyBackgroundOperation();
        List<SxsScorecardModel> scorecardModels = SxsScorecardORMLiteHelper.getFromORMLite();
        // The list holds the maps that syncRoundDataWaitUntilDone put there from getJsonMap; each
        // one is expected to carry a "scorecardId" entry.
        List<Map<String, Object>> jsonScorecardModels = (List<Map<String, Object>>)roundModel.getJsonMapValue("scorecards");
        for (SxsScorecardModel scorecardModel : scorecardModels)
        {
            boolean foundScorecard = false;

            // With no list on the round, every stored scorecard is skipped and keeps its current
            // flag.
            if (jsonScorecardModels == null) continue;

            for (Map<String, Object> jsonScorecardModel : jsonScorecardModels)
                if (Integer.parseInt(jsonScorecardModel.get("scorecardId").toString()) == scorecardModel.getScorecardId()) foundScorecard = true;
            if (foundScorecard)
            {
                scorecardModel.isDirty = true;
                SxsScorecardORMLiteHelper.saveToORMLite(scorecardModel);
            }
        }

        List<SxsClubShotModel> clubShotModels = SxsClubShotORMLiteHelper.getFromORMLite();
        List<Map<String, Object>> jsonClubShotModels = (List<Map<String, Object>>)roundModel.getJsonMapValue("clubShots");
        for (SxsClubShotModel clubShotModel : clubShotModels)
        {
            boolean foundClubShot = false;

            if (jsonClubShotModels == null) continue;

            for (Map<String, Object> jsonClubShotModel : jsonClubShotModels)
                if (Integer.parseInt(jsonClubShotModel.get("clubShotId").toString()) == clubShotModel.getClubShotId()) foundClubShot = true;
            if (foundClubShot)
            {
                clubShotModel.isDirty = true;
                SxsClubShotORMLiteHelper.saveToORMLite(clubShotModel);
            }
        }
    }

    /**
     * Returns false without uploading when the round already has a positive id and the power mode
     * is 3 or 4. For example, roundId 12 with mode 3 returns false, while roundId 0 with mode 3
     * still reaches syncRoundData.
     */
    public boolean syncForClubShotDataChanged() throws Throwable
    {
        // The wearable request is made before the power check, so it happens even when the upload
        // is skipped.
        syncWearRoundData();
        int powerMode = SxsApplication.getInstance().getSbsRuntimeModel().getPowerMode();
        SxsRoundModel roundModel = SxsRoundORMLiteHelper.getFromORMLite();

        //noinspection RedundantIfStatement
        if (!(roundModel == null || roundModel.getRoundId() <= 0) && (powerMode == 4 || powerMode == 3)) return false;

        return syncRoundData();
    }

    /**
     * Follows the same power-mode rule as club shot changes.
     */
    public boolean syncForMediaDataChanged() throws Throwable
    {
        syncWearRoundData();
        int powerMode = SxsApplication.getInstance().getSbsRuntimeModel().getPowerMode();
        SxsRoundModel roundModel = SxsRoundORMLiteHelper.getFromORMLite();

        //noinspection RedundantIfStatement
        if (!(roundModel == null || roundModel.getRoundId() <= 0) && (powerMode == 4 || powerMode == 3)) return false;

        return syncRoundData();
    }

    /**
     * Round changes ignore power mode and always try to queue a pass.
     */
    public boolean syncForRoundDataChanged() throws Throwable
    {
        syncWearRoundData();
        return syncRoundData();
    }

    /**
     * Stricter than the club shot and media rules: mode 2 also skips the upload for a round that
     * has an id.
     */
    public boolean syncForRoundTrackDataChanged() throws Throwable
    {
        syncWearRoundData();
        int powerMode = SxsApplication.getInstance().getSbsRuntimeModel().getPowerMode();
        SxsRoundModel roundModel = SxsRoundORMLiteHelper.getFromORMLite();

        //noinspection RedundantIfStatement
        if (!(roundModel == null || roundModel.getRoundId() <= 0) && (powerMode == 4 || powerMode == 3 || powerMode == 2)) return false;

        return syncRoundData();
    }

    public boolean syncForScorecardDataChanged() throws Throwable
    {
        syncWearRoundData();
        return syncRoundData();
    }

    public boolean syncForStrokesGainedDataChanged() throws Throwable
    {
        syncWearRoundData();
        return syncRoundData();
    }

    /**
     * Returns true only when it queued a background pass. The runtime model's trap check applies
     * only to a round with a positive id; when it trips, the application's connectivity receiver
     * is registered and nothing is queued.
     */
    public boolean syncRoundData() throws Throwable
    {
        final SxsApplication application = SxsApplication.getInstance();
        SxsRoundModel roundModel = SxsRoundORMLiteHelper.getFromORMLite();
        if (roundModel == null || roundModel.getRoundId() <= 0)
        {
            if (_syncScheduled || application.getSbsRuntimeModel().getRoundSyncHelperIsSyncing()) return false;
        }
        else
        {
            if (application.getSbsRuntimeModel().shouldTrapRequest())
            {
                application.registerConnectivityReceiver();
                return false;
            }

            if (_syncScheduled || application.getSbsRuntimeModel().getRoundSyncHelperIsSyncing()) return false;
        }

        // Set before the thread starts, so a call arriving during the delay sees it and backs off.
        _syncScheduled = true;

        // The task runs after a delay of 5000 as passed to startRequestThread.
        SxsThreadHelper.startRequestThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Cleared as soon as the task starts, so a change made during the upload can queue
                // the next pass.
                _syncScheduled = false;
                try
                {
                    // forceSync false lets this pass yield to one already syncing; includeClean
                    // false sends only dirty rows.
                    SxsRoundSyncHelper.this.syncRoundDataWaitUntilDone(false, false);
                }
                catch (Throwable e)
                {
                    // retry once after a short pause
                    try
                    {
                        // A false return is never retried here. Only a throw that escapes the
                        // pass, such as from the checks before its try block, reaches this single
                        // retry after a 1000 ms sleep.
                        Thread.sleep(1000);
                        SxsRoundSyncHelper.this.syncRoundDataWaitUntilDone(false, false);
                    }
                    catch (Throwable e1)
                    {
                        SxsErrorHelper.handleError(e1);
                    }
                }
            }
        }, 5000);

        return true;
    }

    /**
     * Returns true when there is no round, the player is anonymous, nothing needs sending, or the
     * upload succeeded. It returns false when another pass is syncing and forceSync is false, or
     * on any error. includeClean sends every row and uploads the round even when nothing is dirty.
     */
    public boolean syncRoundDataWaitUntilDone(boolean forceSync, boolean includeClean) throws Throwable
    {
        // The store reads and the upload block, so callers must already be off the main thread.
        SxsThreadHelper.verifyBackgroundOperation();
        // use the application to get their data
        final SxsApplication application = SxsApplication.getInstance();
        final SxsRuntimeModel runtimeModel = application.getSbsRuntimeModel();

        try
        {
            synchronized (_lock)
            {
                SxsPlayerModel playerModel = SxsPlayerORMLiteHelper.getCurrentFromORMLite();
                SxsRoundModel roundModel = SxsRoundORMLiteHelper.getFromORMLite();

                if (playerModel == null)
                {
                    // With no cached player, the current one is fetched remotely and stored
                    // locally before the anonymity check.
                    playerModel = SxsPlayerSpringHelper.getCurrentFromSpring();
                    SxsPlayerORMLiteHelper.saveToORMLite(playerModel);
                }

                // nothing to sync without a round or for an anonymous player
                if (roundModel == null || playerModel.isAnonymous()) return true;

                // check for syncing
                if (!forceSync && application.getSbsRuntimeModel().getRoundSyncHelperIsSyncing()) return false;

                // build our scorecards
                List<SxsScorecardModel> scorecardModels = SxsScorecardORMLiteHelper.getFromORMLite();
                List<Map<String, Object>> jsonMaps = new ArrayList<Map<String, Object>>();

                // Example: a dirty scorecard with 0 holes is skipped while the round has not
                // started, and is sent once it has.
                for (SxsScorecardModel scorecardModel : scorecardModels)
                {
                    // don't send clean ones, we don't have anything new
                    if ((!includeClean && !scorecardModel.isDirty) ||
                            (scorecardModel.getSbsScorecardHoleModels().size() < 1 && !roundModel.getRoundStarted())) continue;
                    // The round id is stamped on each card; before the round's initial save it is
                    // 0 or less.
                    scorecardModel.setVersionTag("android-" + SxsConstants.getVersion() + "(" + SxsConstants.getBuildNumber() + ")");
                    scorecardModel.setRoundId(roundModel.getRoundId());
                    jsonMaps.add(scorecardModel.getJsonMap());
                    // The flag is cleared and persisted before the upload; the failure path
                    // restores it through setModelsDirtyAgain.
                    scorecardModel.isDirty = false;
                    SxsScorecardORMLiteHelper.saveToORMLite(scorecardModel);
                }
                // add them to the round
                boolean saveDirty = false;

                if (jsonMaps.size() > 0)
                {
                    roundModel.setJsonMapValue("scorecards", jsonMaps);
                    saveDirty = true;
                }

                // build our strokes gained
                List<SxsStrokesGainedModel> strokesGainedModels = SxsStrokesGainedORMLiteHelper.getFromORMLite();
                // Kept because setModelsDirtyAgain does not cover strokes gained; the failure path
                // matches these by model id.
                List<SxsStrokesGainedModel> sentStrokesGainedModels = new ArrayList<SxsStrokesGainedModel>();

                jsonMaps = new ArrayList<Map<String, Object>>();

                for (SxsStrokesGainedModel strokesGainedModel : strokesGainedModels)
                {
                    // don't send clean ones, we don't have anything new
                    if ((!includeClean && !strokesGainedModel.isDirty) ||
                            (strokesGainedModel.getSxsStrokesGainedHoleModels().size() < 1 && !roundModel.getRoundStarted())) continue;

                    jsonMaps.add(strokesGainedModel.getJsonMap());
                    sentStrokesGainedModels.add(strokesGainedModel);
                    strokesGainedModel.isDirty = false;
                    SxsStrokesGainedORMLiteHelper.saveToORMLite(strokesGainedModel);

                }
                // add them to the round
                if (jsonMaps.size() > 0)
                {
                    roundModel.setJsonMapValue("strokesGained", jsonMaps);
                    saveDirty = true;
                }

                // build our club shots
                List<SxsClubShotModel> clubShotModels = SxsClubShotORMLiteHelper.getFromORMLite();
                jsonMaps = new ArrayList<Map<String, Object>>();

                for (SxsClubShotModel clubShotModel : clubShotModels)
                {
                    // don't send clean ones, we don't have anything new
                    if ((!includeClean && !clubShotModel.isDirty) || !clubShotModel.isComplete()) continue;

                    jsonMaps.add(clubShotModel.getJsonMap());
                    clubShotModel.isDirty = false;
                    SxsClubShotORMLiteHelper.saveToORMLite(clubShotModel);
                }
                // add them to the round
                if (jsonMaps.size() > 0)
                {
                    roundModel.setJsonMapValue("clubShots", jsonMaps);
                    saveDirty = true;
                }

                // a started round without an id still needs its initial save
                if (roundModel.getRoundId() < 1 && roundModel.getRoundStarted())
                    saveDirty = true;

                // Nothing changed and no forced resend, so there is no upload and this counts as
                // success.
                if (!saveDirty && !includeClean)
                    return true;

                // is this the round's initial save?
                boolean isNew = (roundModel.getRoundId() < 1);

                // Set only after every early return, and cleared by both finally blocks.
                runtimeModel.setRoundSyncHelperIsSyncing(true);

                // mark if this was initiated from an app request
                if (roundModel != null && SxsApplication.getInstance().getSxsNavigationActivity() != null)
                    roundModel.setJsonMapValue("appRequest", "yes");

                try
                {
                    SxsRoundSpringHelper.saveToSpring(roundModel);

                    // The stored round is read again, and only the in-memory ids and a clean flag
                    // are written onto it. This keeps other fields that were saved to the store
                    // during the upload.
                    SxsRoundModel postSyncRoundModel = SxsRoundORMLiteHelper.getFromORMLite();

                    if (postSyncRoundModel != null)
                    {
                        postSyncRoundModel.setTempRoundId(roundModel.getTempRoundId());
                        postSyncRoundModel.setRoundId(roundModel.getRoundId());
                        postSyncRoundModel.isDirty = false;
                        SxsRoundORMLiteHelper.saveToORMLite(postSyncRoundModel);
                    }

                    // The round-updated event fires only for the initial save, when the id was
                    // below 1 before the upload.
                    if (isNew) SxsOutputFacade.insertRoundUpdatedEvent();
                }
                catch (Throwable e)
                {
                    // The error is reported and the method returns false after the sent rows are
                    // marked dirty again.
                    SxsErrorHelper.handleError(e);
                    // save failed, set our models as dirty so they attempt to save again
                    setModelsDirtyAgain(roundModel);
                    // The stored rows are reloaded, so a change saved during the upload is kept.
                    for (SxsStrokesGainedModel strokesGainedModel : SxsStrokesGainedORMLiteHelper.getFromORMLite())
                    {
                        for (SxsStrokesGainedModel sentStrokesGainedModel : sentStrokesGainedModels)
                        {
                            // Only strokes-gained rows that were part of this upload are
                            // re-marked; others keep their current flag.
                            if (sentStrokesGainedModel.getModelId() != strokesGainedModel.getModelId()) continue;
                            strokesGainedModel.isDirty = true;
                            SxsStrokesGainedORMLiteHelper.saveToORMLite(strokesGainedModel);
                        }
                    }
                    return false;
                }
                finally
                {
                    // Clears the flag right after the upload attempt; the outer finally clears it
                    // again on every exit from the try.
                    if (runtimeModel != null) runtimeModel.setRoundSyncHelperIsSyncing(false);
                }

                return true;
            }
        }
        catch (RuntimeException r)
        {
            // A RuntimeException with a null message or the message "not found" in any case is not
            // reported, but still returns false.
            if (r.getMessage() != null && !r.getMessage().equalsIgnoreCase("not found"))
                SxsErrorHelper.handleError(r);

            return false;
        }
        catch (Throwable t)
        {
            SxsErrorHelper.handleError(t);
            return false;
        }
        finally
        {
            if (runtimeModel != null) runtimeModel.setRoundSyncHelperIsSyncing(false);
        }
    }

    /**
     * Asks the wearable to sync its round data; every syncFor entry point calls it before deciding
     * whether to upload.
     */
    public void syncWearRoundData() throws Throwable
    {
        // ask the wearable to sync its round data
        SxsOutputFacade.syncWearableRoundData();
    }

}
