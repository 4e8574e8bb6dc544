/*
 * Asks whether to delete a shot and reports the answer as an integer: 1 for delete, 0 for cancel.
 * onCreate sets the layout and binds the views, after which ButterKnife routes clicks on the two
 * buttons to onViewClicked. onViewClicked runs on a prompt thread, calls the callback and then
 * dismisses. If the dialog closes any other way, the callback is not called.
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

public class AllShotsDialog extends SxsDialog {


    Context context;
    /**
     * Receives 1 or 0; AllShotsFragment acts only on 1.
     */
    SxsRunnable<Integer> resultCallback;

    @BindView(R.id.dateTv)
    TextView dateTv;
    @BindView(R.id.deleteShotBtn)
    TextView deleteShotBtn;
    @BindView(R.id.cancelBtn)
    LinearLayout cancelBtn;
    @BindView(R.id.parentPanel)
    ImageView parentPanel;
    @BindView(R.id.blurLayout)
    RelativeLayout blurLayout;

    /**
     * Callback first, dismiss second: if the callback throws, dismiss is skipped and the dialog
     * stays open while the error goes to SxsErrorHelper.
     */
    private void sendDataBack(int value){
        resultCallback.run(value);
        dismiss();
    }

    public AllShotsDialog(@NonNull Context context, SxsRunnable<Integer> resultCallback) {
        super(context);
        this.context = context;
        this.resultCallback = resultCallback;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shots_options);
        ButterKnife.bind(this);

        // The title view holds the question text, set in code after binding.
        dateTv.setText("Delete this shot?");
    }

    @OnClick({R.id.deleteShotBtn, R.id.cancelBtn})
    public void onViewClicked(final View view) {
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try{
                    // Any other id matches no case, so nothing is sent and the dialog stays open.
                    switch (view.getId()) {
                        case R.id.deleteShotBtn:
                            sendDataBack(1);
                            break;
                        case R.id.cancelBtn:
                            sendDataBack(0);
                            break;
                    }
                }
                catch (Throwable e){
                    SxsErrorHelper.handleError(e);
                }
            }
        });

    }
}
