/*
 * Offers options for a shot and reports the choice as a string. After onCreate sets the layout and
 * binds the views, a click on any of the five buttons reaches onViewClicked. onViewClicked maps
 * the button to a string on a prompt thread, passes it to callback and dismisses. Cancel sends an
 * empty string, so a receiver sees "" when no option was chosen.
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

public class ClubSettingDialog extends SxsDialog {


    Context context;
    /**
     * Receives one of "change-club", "all-shots", "delete-shot", "end-shot", or "" for cancel.
     */
    SxsRunnable<String> callback;

    @BindView(R.id.changeClubBtn)
    TextView changeClubBtn;
    @BindView(R.id.allShotsBtn)
    TextView allShotsBtn;
    @BindView(R.id.deleteBtn)
    TextView deleteBtn;
    @BindView(R.id.endShotBtn)
    TextView endShotBtn;
    @BindView(R.id.cancelBtn)
    LinearLayout cancelBtn;
    @BindView(R.id.parentPanel)
    ImageView parentPanel;
    @BindView(R.id.blurLayout)
    RelativeLayout blurLayout;

    /**
     * If callback throws, the exception leaves this method before dismiss, so the dialog stays
     * open and the error goes to SxsErrorHelper.
     */
    private void sendDataBack(String value){
        callback.run(value);
        dismiss();
    }

    public ClubSettingDialog(@NonNull Context context, SxsRunnable<String> callback) {
        super(context);
        this.context = context;
        this.callback = callback;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_club_setting);
        ButterKnife.bind(this);
    }

    /**
     * Every id listed here has a case in the switch below; an id bound here with no case would
     * send nothing and leave the dialog open.
     */
    @OnClick({R.id.changeClubBtn, R.id.allShotsBtn, R.id.deleteBtn, R.id.endShotBtn, R.id.cancelBtn})
    public void onViewClicked(final View view) {
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try{
                    // Each case sends a fixed string; the receiver tells the options apart only by
                    // comparing these exact strings.
                    switch (view.getId()) {
                        case R.id.changeClubBtn:
                            sendDataBack("change-club");
                            break;
                        case R.id.allShotsBtn:
                            sendDataBack("all-shots");
                            break;
                        case R.id.deleteBtn:
                            sendDataBack("delete-shot");
                            break;
                        case R.id.endShotBtn:
                            sendDataBack("end-shot");
                            break;
                        case R.id.cancelBtn:
                            sendDataBack("");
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
