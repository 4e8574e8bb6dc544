package com.google.android.wearable.compat;

import android.app.Activity;
import android.os.Bundle;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * Stand-in for the watch's shared library class (on the device, not served by the registry; not
 * the real library) that androidx.wear's AmbientModeSupport drives. Off a watch the activity never
 * enters ambient mode, so the callback is held and only the settings are kept.
 */
public class WearableActivityController {

    /** Told when the activity enters, updates in or leaves ambient mode. */
    public abstract static class AmbientCallback {
        public void onEnterAmbient(Bundle ambientDetails) {
        }

        public void onUpdateAmbient() {
        }

        public void onExitAmbient() {
        }

        public void onInvalidateAmbientOffload() {
        }
    }

    private final AmbientCallback mCallback;
    private boolean mAmbientEnabled;
    private boolean mAmbient;

    /**
     * The tag and activity are ignored, and the callback is never called here, unlike on a watch.
     */
    public WearableActivityController(String tag, Activity activity, AmbientCallback callback) {
        mCallback = callback;
    }

    public void onCreate() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void setAmbientEnabled() {
        mAmbientEnabled = true;
    }

    public void setAmbientOffloadEnabled(boolean enabled) {
    }

    public void setAutoResumeEnabled(boolean enabled) {
    }

    public boolean isAmbient() {
        return mAmbient;
    }

    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        writer.println(prefix + "ambientEnabled=" + mAmbientEnabled + " ambient=" + mAmbient);
    }
}
