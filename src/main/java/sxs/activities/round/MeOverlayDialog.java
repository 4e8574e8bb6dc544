/*
 * Shows a round menu overlay and turns each button tap into a string result for the caller's
 * callback, after which the dialog dismisses itself. onCreate sets the layout and binds the views.
 * The @OnClick handler then maps the clicked view's id to a result inside a Runnable started by
 * SxsThreadHelper.
 */
package sxs.activities.round;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenrotor.R;

import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsDialog;
import sxs.extensions.SxsRunnable;
import sxs.threading.SxsThreadHelper;

public class MeOverlayDialog extends SxsDialog {

    @BindView(com.facebook.R.id.parentPanel)
    ImageView parentPanel;
    @BindView(R.id.blurLayout)
    RelativeLayout blurLayout;
    @BindView(R.id.pauseRoundBtn)
    LinearLayout pauseRoundBtn;
    @BindView(R.id.shareRoundBtn)
    TextView shareRoundBtn;
    @BindView(R.id.appSettingBtn)
    TextView appSettingBtn;
    @BindView(R.id.heplBtn)
    TextView heplBtn;
    @BindView(R.id.endRoundBtn)
    TextView endRoundBtn;
    @BindView(R.id.cancelBtn)
    LinearLayout cancelBtn;

    Context dialogContext;
    SxsRunnable<String> resultCallback;

    /**
     * Creates the overlay dialog; the callback receives the chosen action.
     */
    public MeOverlayDialog(@NonNull Context context, SxsRunnable<String> callback) {
        super(context);
        dialogContext = context;
        resultCallback = callback;
    }

    /**
     * The callback runs before dismiss, so an exception from it skips the dismiss and reaches the
     * catch in onViewClicked, leaving the dialog open.
     */
    private void sendDataBack(String result) {
        resultCallback.run(result);
        dismiss();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_me_overlay);
        // Binding must follow setContentView because ButterKnife looks up the ids, including those
        // the @OnClick handler attaches to, in the dialog's content view.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.cancelBtn, R.id.pauseRoundBtn, R.id.shareRoundBtn, R.id.appSettingBtn, R.id.endRoundBtn, R.id.heplBtn})
    public void onViewClicked(final View view) {

        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Each of the six ids bound by @OnClick has its own case. The help button
                    // sends a web address, the pause button sends "home", and cancel sends an
                    // empty string.
                    switch (view.getId()) {
                        case R.id.heplBtn:
                            sendDataBack("https://help.example/category/289-round");
                            break;
                        case R.id.cancelBtn:
                            sendDataBack("");
                            break;
                        case R.id.endRoundBtn:
                            sendDataBack("end-round");
                            break;
                        case R.id.appSettingBtn:
                            sendDataBack("app-settings");
                            break;
                        case R.id.shareRoundBtn:
                            sendDataBack("share-round");
                            break;
                        case R.id.pauseRoundBtn:
                            sendDataBack("home");
                            break;
                    }
                } catch (Throwable e) {
                    // Errors from sendDataBack or the callback end here, so a failed tap is
                    // reported but does not crash.
                    SxsErrorHelper.handleError(e);
                }
            }
        });


    }
}
