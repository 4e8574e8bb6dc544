/*
 * Fans output events out to the wearable, Pebble and audio helpers. Each helper call is handed to
 * SxsThreadHelper.startPromptThread as its own Runnable, and each has its own try/catch. A
 * Throwable from one helper therefore goes to SxsErrorHelper.handleError without stopping the
 * others. Location updates reach all three helpers. Score entry reaches only Pebble. Round entry
 * and exit, location sleep and wake, and round updates reach the wearable and Pebble helpers.
 */
package sxs.activities.helpers.output;

import android.location.Location;

import sxs.activities.SxsApplication;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.models.SxsCourseHoleModel;
import sxs.models.SxsRuntimeModel;
import sxs.threading.SxsThreadHelper;

public class SxsOutputFacade {

    /**
     * Wearable and Pebble get separate Runnables, so a failure in the wearable helper does not
     * keep the Pebble helper from being called.
     */
    public static void insertEnterRoundEvent() throws Throwable {
        SxsThreadHelper.startPromptThread(new Runnable() {
            public void run() {
                try {
                    SxsWearOutputHelper.insertEnterRoundEvent();
                }
                catch (Throwable ex) {
                    SxsErrorHelper.handleError(ex);
                }
            }
        });
        SxsThreadHelper.startPromptThread(new Runnable() {
            public void run() {
                try {
                    SxsPebbleOutputHelper.insertEnterRoundEvent();
                }
                catch (Throwable ex) {
                    SxsErrorHelper.handleError(ex);
                }
            }
        });
    }

    /**
     * Both arguments are final so the anonymous Runnable can capture them. They are passed to the
     * Pebble helper unchanged, with no null check here.
     */
    public static void insertEnterScoreEntryEvent(final int holeNumber, final SxsCourseHoleModel courseHole) throws Throwable {
        SxsThreadHelper.startPromptThread(new Runnable() {
            public void run() {
                try {
                    SxsPebbleOutputHelper.insertEnterScoreEntryEvent(holeNumber, courseHole);
                }
                catch (Throwable ex) {
                    SxsErrorHelper.handleError(ex);
                }
            }
        });
    }

    public static void insertExitRoundEvent() throws Throwable {
        SxsThreadHelper.startPromptThread(new Runnable() {
            public void run() {
                try {
                    SxsWearOutputHelper.insertExitRoundEvent();
                }
                catch (Throwable ex) {
                    SxsErrorHelper.handleError(ex);
                }
            }
        });
        SxsThreadHelper.startPromptThread(new Runnable() {
            public void run() {
                try {
                    SxsPebbleOutputHelper.insertExitRoundEvent();
                }
                catch (Throwable ex) {
                    SxsErrorHelper.handleError(ex);
                }
            }
        });
    }

    /**
     * Only the first two Runnables call a helper.
     */
    public static void insertLocationSleep() throws Throwable {
        SxsThreadHelper.startPromptThread(new Runnable() {
            public void run() {
                try {
                    SxsWearOutputHelper.insertLocationSleep();
                }
                catch (Throwable ex) {
                    SxsErrorHelper.handleError(ex);
                }
            }
        });
        SxsThreadHelper.startPromptThread(new Runnable() {
            public void run() {
                try {
                    SxsPebbleOutputHelper.insertLocationSleep();
                }
                catch (Throwable ex) {
                    SxsErrorHelper.handleError(ex);
                }
            }
        });
        SxsThreadHelper.startPromptThread(new Runnable() {
            public void run() {
            }
        });
    }

    /**
     * Unlike the other events, this one reads the runtime model before starting anything. This is
     * the only event that also reaches the audio helper.
     */
    public static void insertLocationUpdate(final Location location, final int updateType) throws Throwable {
        SxsRuntimeModel runtimeModel = SxsApplication.getInstance().getSbsRuntimeModel();
        // With no runtime model yet, the whole update is dropped and no helper is called.
        if (runtimeModel == null)
            return;

        // A null location starts no Runnables at all. The audio helper would also ignore a null
        // location.
        if (location != null) {
            SxsThreadHelper.startPromptThread(new Runnable() {
                public void run() {
                    try {
                        SxsWearOutputHelper.insertLocationUpdate(location, updateType);
                    }
                    catch (Throwable ex) {
                        SxsErrorHelper.handleError(ex);
                    }
                }
            });
            SxsThreadHelper.startPromptThread(new Runnable() {
                public void run() {
                    try {
                        SxsPebbleOutputHelper.insertLocationUpdate(location, updateType);
                    }
                    catch (Throwable ex) {
                        SxsErrorHelper.handleError(ex);
                    }
                }
            });
            // The audio helper applies its own filters on updateType, the speak setting, the round
            // page and the distance/time throttle. Many updates passed here therefore produce no
            // speech.
            SxsThreadHelper.startPromptThread(new Runnable() {
                public void run() {
                    try {
                        SxsAudioOutputHelper.insertLocationUpdate(location, updateType);
                    }
                    catch (Throwable ex) {
                        SxsErrorHelper.handleError(ex);
                    }
                }
            });
        }
    }

    public static void insertLocationWake() throws Throwable {
        SxsThreadHelper.startPromptThread(new Runnable() {
            public void run() {
                try {
                    SxsWearOutputHelper.insertLocationWake();
                }
                catch (Throwable ex) {
                    SxsErrorHelper.handleError(ex);
                }
            }
        });
        SxsThreadHelper.startPromptThread(new Runnable() {
            public void run() {
                try {
                    SxsPebbleOutputHelper.insertLocationWake();
                }
                catch (Throwable ex) {
                    SxsErrorHelper.handleError(ex);
                }
            }
        });
    }

    /**
     * Round updates share the same path as an explicit wearable sync.
     */
    public static void insertRoundUpdatedEvent() throws Throwable {
        syncWearableRoundData();
    }

    /**
     * This is the only method here that declares no checked exception. The only calls it makes
     * directly are to startPromptThread; helper failures are caught inside each Runnable.
     */
    public static void syncWearableRoundData() {
        SxsThreadHelper.startPromptThread(new Runnable() {
            public void run() {
                try {
                    SxsWearOutputHelper.insertRoundUpdatedEvent();
                }
                catch (Throwable ex) {
                    SxsErrorHelper.handleError(ex);
                }
            }
        });
        SxsThreadHelper.startPromptThread(new Runnable() {
            public void run() {
                try {
                    SxsPebbleOutputHelper.insertRoundUpdatedEvent();
                }
                catch (Throwable ex) {
                    SxsErrorHelper.handleError(ex);
                }
            }
        });
    }
}
