/*
 * Turns location updates into spoken distance-to-green announcements through one lazily created
 * TextToSpeech engine held in static fields. insertLocationUpdate filters the update, throttles it
 * against the shared last-spoken distance and time, then looks up the current player to choose
 * meters or yards and passes the phrase to insertTextToSpeak. Both entry points first call
 * SxsThreadHelper.verifyBackgroundOperation.
 */
package sxs.activities.helpers.output;

import android.location.Location;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import java.util.Date;

import sxs.activities.SxsApplication;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsPlayerModel;
import sxs.models.SxsRuntimeModel;
import sxs.models.helpers.Facades.SxsPlayerFacade;
import sxs.models.helpers.Utility.SxsMathHelper;
import sxs.threading.SxsThreadHelper;

public class SxsAudioOutputHelper {

    /**
     * Created on the first insertTextToSpeak call and reused afterwards; _isReady turns true only
     * once its init callback reports SUCCESS.
     */
    private static TextToSpeech _textToSpeech;
    private static boolean _isReady;
    private static Date _lastDistanceSpokenTime = new Date();
    private static double _lastDistanceSpoken;

    public static void insertLocationUpdate(Location location, int updateType) throws Throwable {
        SxsThreadHelper.verifyBackgroundOperation();

        SxsRuntimeModel runtimeModel = SxsApplication.getInstance().getSbsRuntimeModel();

        // Any null location, any updateType other than 3, or speech turned off or off the round
        // page ends the call with nothing spoken and the throttle state untouched.
        if (location == null || updateType != 3 || !runtimeModel.getShouldSpeakDistance() || !runtimeModel.isOnRoundPage())
            return;

        // The value is narrowed to float and then widened back to double.
        double distanceToGreen = runtimeModel.getDistancePlayerToGreen().floatValue();

        // Example: last spoken 50.0 m three seconds ago, now 51.5 m gives a change of 1.5, so this
        // returns; at 52.5 m the change is 2.5 and it speaks.
        if (!(Math.abs(distanceToGreen - _lastDistanceSpoken) > 2 || new Date().getTime() - _lastDistanceSpokenTime.getTime() > 7000)) {
            return; //only speak again after a change of more than 2 meters or after 7 seconds
        }

        // Updated before the player lookup, so the throttle window restarts even if the phrase is
        // later not spoken.
        _lastDistanceSpoken = distanceToGreen;
        _lastDistanceSpokenTime = new Date();

        SxsPlayerFacade.getCurrentSbsPlayerModel(new SxsRunnable<SxsPlayerModel>() {
            @Override
            public void run(SxsPlayerModel player) {
                try {
                    // A measurement type of 1 speaks rounded meters; any other value converts to
                    // yards and rounds that.
                    if (player.getMeasurementTypeId() == 1)
                        insertTextToSpeak((Math.round(distanceToGreen)) + " meters");
                    else {
                        long yards = Math.round(SxsMathHelper.metersToYards(distanceToGreen));
                        insertTextToSpeak(yards + " yards");
                    }
                }
                catch (Throwable ex) {
                    SxsErrorHelper.handleError(ex);
                }
            }
        }, null);
    }

    public static void insertTextToSpeak(final String text) throws Throwable {
        SxsThreadHelper.verifyBackgroundOperation();

        // The first call creates the engine and speaks its text from onInit. Later calls made
        // before init succeeds find _isReady false and speak nothing. QUEUE_ADD appends to the
        // engine's queue rather than interrupting it.
        if (_textToSpeech == null) {
            _textToSpeech = new TextToSpeech(SxsApplication.getInstance(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if (status == TextToSpeech.SUCCESS) {
                        _isReady = true;
                        _textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, null);
                    } else
                        Log.e("ZenroTor", "TextToSpeech did not initialize correctly.");
                }
            });
        }
        else if (_isReady) {
            _textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, null);
        }
    }
}
