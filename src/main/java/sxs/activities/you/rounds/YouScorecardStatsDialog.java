/*
 * Presents a round options dialog with delete, edit and cancel buttons and reports the chosen one
 * to the caller as a string through the callback passed to the constructor. Views are bound only
 * in onCreate, so the bound fields stay null until the dialog is first created. Each click is then
 * handed to SxsThreadHelper.startPromptThread with a task that runs the callback and closes the
 * dialog.
 */
package sxs.activities.you.rounds;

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

public class YouScorecardStatsDialog extends SxsDialog {

    @BindView(com.facebook.R.id.parentPanel) ImageView parentPanel;
    @BindView(R.id.blurLayout) RelativeLayout blurLayout;
    @BindView(R.id.btnDeleteRound) TextView btnDeleteRound;
    @BindView(R.id.btnEditRound) TextView btnEditRound;
    @BindView(R.id.cancelBtn) LinearLayout cancelBtn;

    Context context;
    /**
     * Receives one of "delete", "edit" or "cancel" for each handled click.
     */
    SxsRunnable<String> actionCallback;

    public YouScorecardStatsDialog(@NonNull Context context, SxsRunnable<String> actionCallback) {
        super(context);

        this.context = context;
        this.actionCallback = actionCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_you_scorecard_stats_options);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.btnDeleteRound, R.id.btnEditRound, R.id.cancelBtn})
    public void onViewClicked(final View view) {
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Each branch calls the callback before dismiss, so if the callback throws,
                    // the dialog stays open and the error goes to SxsErrorHelper.handleError. A
                    // view id outside the three cases does nothing.
                    switch (view.getId()) {
                        case R.id.btnDeleteRound:
                            actionCallback.run("delete");
                            dismiss();
                            break;
                        case R.id.btnEditRound:
                            actionCallback.run("edit");
                            dismiss();
                            break;
                        case R.id.cancelBtn:
                            actionCallback.run("cancel");
                            dismiss();
                            break;
                    }
                } catch (Throwable t) { SxsErrorHelper.handleError(t); }
            }
        });
    }
}
