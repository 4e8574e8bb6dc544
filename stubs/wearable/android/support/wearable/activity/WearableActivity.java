// Stand-in for the Wearable Support Library (com.google.android.support:wearable), not the real
// library: the registry does not serve it. Only what the Wear app calls.
package android.support.wearable.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * An activity that may stay on screen in ambient (low power) mode once setAmbientEnabled is
 * called. Nothing here switches a device into ambient mode, so the callbacks run only when the
 * ambient state is changed through enterAmbient / exitAmbient.
 */
public abstract class WearableActivity extends Activity {

    private boolean mAmbientEnabled;
    private boolean mAmbient;

    public final void setAmbientEnabled() {
        mAmbientEnabled = true;
    }

    public final boolean isAmbientEnabled() {
        return mAmbientEnabled;
    }

    public final boolean isAmbient() {
        return mAmbient;
    }

    public void onEnterAmbient(Bundle ambientDetails) {
    }

    /**
     * Never called in this stub; on a watch the system calls it about once a minute in ambient
     * mode.
     */
    public void onUpdateAmbient() {
    }

    public void onExitAmbient() {
    }

    /** Enters ambient mode if it was enabled. */
    public final void enterAmbient(Bundle ambientDetails) {
        if (mAmbientEnabled && !mAmbient) {
            mAmbient = true;
            onEnterAmbient(ambientDetails);
        }
    }

    public final void exitAmbient() {
        if (mAmbient) {
            mAmbient = false;
            onExitAmbient();
        }
    }
}
