/*
 * Shows a dialog for one handicap entry and reports what the user chose to a string callback.
 * onCreate sets the layout, binds the views, and fills in the course name and the formatted
 * inserted date, with the score left blank. Each of the three buttons goes through one click
 * handler on a thread from SxsThreadHelper.startPromptThread. Edit sends "edit" and delete sends
 * "delete" to the callback before the dialog dismisses, while cancel only dismisses.
 */
package sxs.activities.you.handicap;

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
import sxs.models.SxsHandicapEntryModel;
import sxs.models.helpers.Utility.SxsDateHelper;
import sxs.threading.SxsThreadHelper;

public class EditEntryHandicapDialog extends SxsDialog {

    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.dateTv)
    TextView dateTv;
    @BindView(R.id.scoreTv)
    TextView scoreTv;
    @BindView(R.id.editEntryBtn)
    TextView editEntryBtn;
    @BindView(R.id.deleteEntryBtn)
    TextView deleteEntryBtn;
    @BindView(R.id.cancelBtn)
    LinearLayout cancelBtn;
    @BindView(com.facebook.R.id.parentPanel)
    ImageView parentPanel;
    @BindView(R.id.blurLayout)
    RelativeLayout blurLayout;
    SxsHandicapEntryModel handicapEntry;
    Context context;
    SxsRunnable<String> resultListener;

    /**
     * Stores the context, entry and listener. The bound views stay null until onCreate runs, which
     * happens when the dialog is first shown.
     */
    public EditEntryHandicapDialog(@NonNull Context context, SxsHandicapEntryModel handicapEntry, SxsRunnable<String> resultListener) {
        super(context);
        this.context = context;
        this.handicapEntry = handicapEntry;
        this.resultListener = resultListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_hadicap_edit);
        // Binding must follow setContentView, because the view lookups search the layout that was
        // just inflated.
        ButterKnife.bind(this);

        // A null entry or a date formatting failure is passed to handleError. The dialog still
        // appears, showing whatever text was set before the throw.
        try {
            titleTv.setText(handicapEntry.getCourseName());
            dateTv.setText(SxsDateHelper.getPrettyDateString(this.handicapEntry.getInserted()));
            scoreTv.setText("");
        } catch (Throwable ex) {
            SxsErrorHelper.handleError(ex);
        }
    }

    /**
     * One handler serves all three buttons, and the clicked view's id picks the action.
     */
    @OnClick({R.id.editEntryBtn, R.id.deleteEntryBtn, R.id.cancelBtn})
    public void onViewClicked(final View view) {
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    switch (view.getId()) {
                        case R.id.editEntryBtn:
                            // The listener runs before dismiss, so it sees the dialog still open.
                            // If the listener throws, dismiss is skipped and the error goes to
                            // handleError.
                            resultListener.run("edit");
                            dismiss();
                            break;
                        case R.id.deleteEntryBtn:
                            resultListener.run("delete");
                            dismiss();
                            break;
                        case R.id.cancelBtn:
                            dismiss();
                            break;
                    }
                } catch (Throwable ex) {
                    SxsErrorHelper.handleError(ex);
                }
            }
        });
    }
}
