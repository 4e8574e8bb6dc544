/*
 * Shows the distance options menu. A tap hands one result string to the caller's callback through
 * SxsThreadHelper.startPromptThread, and the dialog then dismisses itself.
 */
package sxs.activities.round;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.zenrotor.R;

import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsDialog;
import sxs.extensions.SxsRunnable;
import sxs.threading.SxsThreadHelper;

/**
 * Distance display options of the GPS screens. The view switch offers the other view than the
 * current one and reports "satellite-view" or "distance-only"; then "front-back", the app settings
 * text, and null on cancel.
 */
public class DistanceDialog extends SxsDialog {

    String currentView;
    SxsRunnable<String> resultCallback;

    public DistanceDialog(@NonNull Context context, String currentView, SxsRunnable<String> resultCallback) {
        super(context);
        this.currentView = currentView;
        this.resultCallback = resultCallback;
    }

    /**
     * currentView must be non-null, since equalsIgnoreCase is called on it. Example:
     * "Satellite-View" gives "distance-only", while any other value, such as "front-back", gives
     * "satellite-view".
     */
    private String otherView() {
        return currentView.equalsIgnoreCase("satellite-view") ? "distance-only" : "satellite-view";
    }

    /**
     * The callback runs before dismiss, so if it throws, the dialog stays open and the error
     * reaches the handler in onViewClicked.
     */
    private void sendDataBack(String result) {
        resultCallback.run(result);
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_distance);
        ButterKnife.bind(this);

        TextView switchViewBtn = findViewById(R.id.switchViewBtn);
        // The label names the view the button would switch to, which matches what a tap reports.
        switchViewBtn.setText(otherView().equalsIgnoreCase("satellite-view")
                ? R.string.distance_dialog_satellite_view : R.string.distance_dialog_distance_only);
        // otherView is evaluated at tap time, so it reflects currentView as it is then, not as it
        // was at creation.
        switchViewBtn.setOnClickListener(v -> onViewClicked(otherView()));
        findViewById(R.id.frontBackBtn).setOnClickListener(v -> onViewClicked("front-back"));
        // Reports the localized settings text rather than a fixed key, so the receiver must
        // compare against the same string resource.
        findViewById(R.id.appSettingBtn).setOnClickListener(v -> onViewClicked(getContext().getString(R.string.app_settings)));
        findViewById(R.id.cancelBtn).setOnClickListener(v -> onViewClicked(null));
    }

    private void onViewClicked(final String result) {
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    sendDataBack(result);
                } catch (Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            }
        });
    }
}
