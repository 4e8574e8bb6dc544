/*
 * Shows the cached scorecards of the current round in a horizontal list locked to one of the two
 * landscape orientations, and closes itself when the device is held upright again. onCreate fixes
 * the orientation before setting the layout, fills the list from the shared runtime model, and
 * starts an orientation listener that onDestroy stops.
 */
package sxs.activities.round.scorecard;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Surface;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrotor.R;

import sxs.activities.SxsApplication;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsOrientationListener;
import sxs.models.SxsRuntimeModel;
import sxs.threading.SxsThreadHelper;

/**
 * The scorecard of the round in progress across the width of a phone turned sideways. The extra
 * "rotation" (a Surface rotation) picks landscape or reverse landscape; turning the phone back to
 * portrait closes it.
 */
public class LandscapeScorecardActivity extends FragmentActivity {
    private SxsOrientationListener _sxsOrientationListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any value other than ROTATION_270 gives ordinary landscape, including the ROTATION_90
        // default used when the extra is absent; ROTATION_180 or ROTATION_0, for example, would
        // also give plain landscape.
        int rotation = getIntent().getIntExtra("rotation", Surface.ROTATION_90);
        setRequestedOrientation(rotation == Surface.ROTATION_270
                ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_landscape_scorecard);

        try {
            SxsRuntimeModel runtimeModel = SxsApplication.getInstance().getSbsRuntimeModel();
            RecyclerView landscapeRv = findViewById(R.id.landscapeRv);
            landscapeRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            // Scorecards and course come from the runtime model the app shares, so this screen
            // shows whatever round is in progress when it opens; a failure here is reported and
            // the activity still opens.
            landscapeRv.setAdapter(new LandscapeScorecardAdapter(this, runtimeModel.getCachedScorecards(),
                    runtimeModel.getCurrentCourseForRound()));
        } catch (Throwable t) {
            SxsErrorHelper.handleError(t);
        }

        _sxsOrientationListener = new SxsOrientationListener(this) {
            @Override
            public void onSimpleOrientationChanged(int orientation, int rotation) {
                // Only a turn to portrait acts, and finish is posted to the main thread instead of
                // being called straight from the listener callback.
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    SxsThreadHelper.startOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    });
                }
            }
        };
        _sxsOrientationListener.enable();
    }

    @Override
    protected void onDestroy() {
        // Disabling the listener before teardown keeps it from calling finish on an activity that
        // is already being destroyed.
        _sxsOrientationListener.disable();
        super.onDestroy();
    }
}
