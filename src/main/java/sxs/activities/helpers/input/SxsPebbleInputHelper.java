/*
 * Routes a message from a Pebble watch to the facade that serves it, choosing by the request key
 * read from dictionary slot 203. It tries player club requests, scorecard updates and command
 * requests in that order, and failing those, a command URI in slot 201. Replies go back to the
 * watch as Pebble events, and errors go to SxsErrorHelper. After a scorecard update it moves to
 * the next hole if the scored hole is the current one, then sends an enter-score-entry event for
 * the scored hole.
 */
package sxs.activities.helpers.input;

import android.net.Uri;

import com.getpebble.android.kit.util.PebbleDictionary;

import sxs.activities.SxsApplication;
import sxs.activities.SxsNavigationActivity;
import sxs.activities.helpers.SxsCommandHelper;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.activities.helpers.output.SxsOutputFacade;
import sxs.activities.helpers.output.SxsPebbleOutputHelper;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsCourseHoleModel;
import sxs.models.SxsRoundModel;
import sxs.models.SxsRuntimeModel;
import sxs.models.helpers.Facades.SxsPlayerFacade;
import sxs.models.helpers.Facades.SxsRoundFacade;
import sxs.models.helpers.Facades.SxsScorecardFacade;
import sxs.threading.SxsThreadHelper;

public class SxsPebbleInputHelper
{
    /**
     * Handles input from the Pebble device
     *
     * @param sxsNavigationActivity
     * @param dictionary
     */
    public static void handleUpdate(final SxsNavigationActivity sxsNavigationActivity, final PebbleDictionary dictionary) throws Throwable
    {
        String requestKey = dictionary.getString(203);

        // Shared success callback: forwards a reply dictionary to the watch and ignores a null
        // reply.
        SxsRunnable<PebbleDictionary> pebbleSuccess = new SxsRunnable<PebbleDictionary>()
        {
            @Override
            public void run(PebbleDictionary dictionary)
            {
                try
                {
                    if (dictionary != null)
                    {
                        SxsPebbleOutputHelper.insertEvent(dictionary, true);
                    }
                }
                catch (Throwable throwable)
                {
                    SxsErrorHelper.handleError(throwable);
                }
            }
        };

        // Shared failure callback: every failure passed to it ends in handleError.
        SxsRunnable<Throwable> pebbleFailure = new SxsRunnable<Throwable>()
        {
            @Override
            public void run(Throwable throwable)
            {
                SxsErrorHelper.handleError(throwable);
            }
        };

        // Only the first matching branch handles the request. A key that matches none, with no
        // slot 201 value, is dropped without any reply.
        if (SxsPlayerFacade.shouldHandlePebbleClubRequest(requestKey))
        {
            SxsPlayerFacade.handlePebbleClubRequest(requestKey, pebbleSuccess, pebbleFailure);
        }
        else if (SxsScorecardFacade.shouldHandlePebbleRequest(requestKey))
        {
            // The scorecard update is always sent as PUT. The callback below ignores the reply it
            // receives as object and reads the hole from the incoming dictionary instead.
            SxsScorecardFacade.handlePebbleRequest("PUT", dictionary, new SxsRunnable<PebbleDictionary>()
            {
                @Override
                public void run(PebbleDictionary object)
                {
                    try
                    {
                        SxsApplication application = SxsApplication.getInstance();
                        // Here dictionary is the incoming message captured from handleUpdate, not
                        // a reply. Its slot 604 gives the hole number that selects the hole model
                        // from the round's current course.
                        int newHoleNum = dictionary.getInteger(604).intValue();
                        SxsCourseHoleModel holeModel = application.getSbsRuntimeModel().getCurrentCourseForRound().getSbsCourseHoleModelByHoleNum(newHoleNum);

                        // If we're editing the current hole, set the next displayed hole
                        SxsRoundModel currentRound = SxsRoundFacade.getLocalSbsRoundModel();
                        final SxsRuntimeModel runtimeModel = SxsApplication.getInstance().getSbsRuntimeModel();

                        // Example: with current hole 5, scoring hole 5 makes the runtime model's
                        // next hole, say 6, the current one; scoring hole 3 leaves the current
                        // hole at 5.
                        if (newHoleNum == currentRound.getCurrentHole())
                        {
                            runtimeModel.setCurrentCourseHoleForRoundByHoleNum(runtimeModel.getNextCourseHoleForRound().getHoleNum());

                            // closeScoreEntry touches the UI, so it is posted to the main thread;
                            // the round-updated event below is inserted without waiting for it.
                            SxsThreadHelper.startOnMainThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    try
                                    {
                                        sxsNavigationActivity.closeScoreEntry();
                                    }
                                    catch (Throwable throwable)
                                    {
                                        SxsErrorHelper.handleError(throwable);
                                    }
                                }
                            });

                            SxsOutputFacade.insertRoundUpdatedEvent();
                        }

                        // Wake and the score-entry event happen for every scored hole, whether or
                        // not it was the current one.
                        SxsApplication.getInstance().temporarilyWakeApplication();
                        SxsPebbleOutputHelper.insertEnterScoreEntryEvent(newHoleNum, holeModel);
                    }
                    catch (Throwable e)
                    {
                        // Ignored
                    }
                }
            }, pebbleFailure);
        }
        else if (SxsCommandHelper.isPebbleCommandRequest(requestKey))
        {
            // Gets the whole dictionary along with the key, unlike the club path, which gets only
            // the key.
            SxsCommandHelper.handlePebbleRequest(requestKey, dictionary, pebbleSuccess, pebbleFailure);
        }
        else if (dictionary.getString(201) != null)
        {
            // Otherwise treat it as a generic command request
            SxsCommandHelper.handleCommandRequest(Uri.parse(dictionary.getString(201)), null, pebbleFailure);
        }
    }
}
