/*
 * Full-screen dialog that shows the permissions disclaimer layout and, when its continue button is
 * pressed, reports 1 to the completion handler and then closes itself.
 */
package sxs.activities;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenrotor.R;

import sxs.extensions.SxsRunnable;
import sxs.threading.SxsThreadHelper;

public class PermissionsDisclaimerDialog extends Dialog {
    Context context;
    SxsRunnable<Integer> completionHandler;


    public PermissionsDisclaimerDialog(@NonNull Context context, SxsRunnable<Integer> completionHandler) {
        // Theme_Black_NoTitleBar gives a dialog with no title bar.
        super(context, android.R.style.Theme_Black_NoTitleBar);
        this.context = context;
        this.completionHandler = completionHandler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.dialog_permissions_disclaimer);
        ButterKnife.bind(this);

        // Stretches the window to fill the screen in both directions once the content is set.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @OnClick(R.id.btnSaveContinue)
    public void onViewClicked(View btn) {
        // The work goes through SxsThreadHelper.startPromptThread; the handler runs before
        // dismiss, and any error goes to SxsErrorHelper.
        SxsThreadHelper.startPromptThread(() -> {
            try {
                if (btn.getId() == R.id.btnSaveContinue) {
                    completionHandler.run(1);
                    dismiss();
                }
            } catch (Throwable e) {
                sxs.activities.helpers.SxsErrorHelper.handleError(e);
            }
        });
    }
}
