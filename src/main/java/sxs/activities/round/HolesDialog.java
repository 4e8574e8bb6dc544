/*
 * Shows a dialog that lets the user pick a hole from a horizontal list or switch the map view, and
 * reports the choice through one callback before closing. onCreate sets the layout, binds the
 * views, and then calls setupUI, which highlights the active view button and fills the list. In
 * explore mode the view-option row is hidden and the list is not scrolled to the current hole.
 * Every outcome goes through sendDataBack: a number from the list, -1 for the satellite button, -2
 * for the basic button, or null for cancel.
 */
package sxs.activities.round;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenrotor.R;

import java.util.List;

import sxs.activities.SxsApplication;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsDialog;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsCourseHoleModel;
import sxs.models.SxsCourseModel;
import sxs.models.SxsRoundModel;
import sxs.threading.SxsThreadHelper;

public class HolesDialog extends SxsDialog {
    @BindView(R.id.holesRv)
    RecyclerView holesRv;

    @BindView(R.id.satelliteViewBtn)
    TextView satelliteViewBtn;
    @BindView(R.id.basicViewBtn)
    TextView basicViewBtn;

    @BindView(R.id.cancelBtn)
    LinearLayout cancelBtn;

    @BindView(com.facebook.R.id.parentPanel)
    ImageView parentPanel;

    @BindView(R.id.layoutViewOptions)
    LinearLayout layoutViewOptions;

    @BindView(R.id.blurLayout)
    RelativeLayout blurLayout;

    HolesAdapter adapter;

    Context context;
    /**
     * Compared case-insensitively with "explore-view" and "satellite-view", and any other value is
     * shown as the basic view. The constructor always overwrites this default, and the value must
     * be non-null because equalsIgnoreCase is called on it.
     */
    String viewMode = "satellite-view";
    SxsCourseModel courseModel;
    /**
     * Receives the pick: a hole number from the list, -1 or -2 from the view buttons, or null on
     * cancel.
     */
    SxsRunnable<Integer> pickCallback;

    public HolesDialog(@NonNull Context context, String viewMode, SxsCourseModel courseModel, SxsRunnable<Integer> pickCallback) {
        super(context);
        this.context = context;
        this.viewMode = viewMode;
        this.courseModel = courseModel;
        this.pickCallback = pickCallback;
    }

    /**
     * The callback runs before dismiss, so if the callback throws, the dialog stays open and the
     * error reaches the caller's handler.
     */
    private void sendDataBack(Integer holeNum) throws Throwable {
        this.pickCallback.run(holeNum);
        this.dismiss();
    }

    private void setAdapter() {
        try {

            List<SxsCourseHoleModel> holes = this.courseModel.getSbsCourseHoleModels();
            // The list scrolls horizontally and is not reversed, so the list index matches the
            // position in the course's hole list.
            this.holesRv.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
            // The adapter passes back a hole number, and every pick it reports closes the dialog
            // through sendDataBack.
            adapter = new HolesAdapter(this.context, holes, new SxsRunnable<Integer>() {
                @Override
                public void run(Integer number) {
                    try {
                        sendDataBack(number);
                    } catch (Throwable throwable) {
                        SxsErrorHelper.handleError(throwable);
                    }
                }
            });
            this.holesRv.setAdapter(adapter);

            // Explore mode stops here, so the list is filled but not scrolled, and the cached
            // round is never read.
            if(this.viewMode.equalsIgnoreCase("explore-view")) return;

            SxsRoundModel round = SxsApplication.getInstance().getSbsRuntimeModel().getCachedRound();

            // Scrolls to the first hole whose number equals the round's current hole. For example,
            // holes numbered 10 to 18 with current hole 12 scroll to index 2. If no hole matches,
            // the list stays at its start.
            for(int i=0; i<holes.size(); i++){
                if(holes.get(i).getHoleNum() == round.getCurrentHole()){
                    this.holesRv.smoothScrollToPosition(i);
                    break;
                }
            }
        } catch (Throwable throwable) {
            SxsErrorHelper.handleError(throwable);
        }
    }

    private void setViewData() {
        // The satellite mode makes the left button white, bold and green-backed, with the right
        // button plain. Any other mode swaps these styles.
        if (this.viewMode.equalsIgnoreCase("satellite-view")) {
            this.satelliteViewBtn.setTextColor(Color.WHITE);
            this.satelliteViewBtn.setBackgroundResource(R.drawable.green_left_corner_bg);
            this.satelliteViewBtn.setTypeface(null, Typeface.BOLD);

            this.basicViewBtn.setTextColor(this.context.getResources().getColor(R.color.colorPrimary));
            this.basicViewBtn.setBackgroundColor(Color.TRANSPARENT);
            this.basicViewBtn.setTypeface(null, Typeface.NORMAL);
        } else {
            this.satelliteViewBtn.setTextColor(this.context.getResources().getColor(R.color.colorPrimary));
            this.satelliteViewBtn.setBackgroundColor(Color.TRANSPARENT);
            this.satelliteViewBtn.setTypeface(null, Typeface.NORMAL);

            this.basicViewBtn.setTextColor(Color.WHITE);
            this.basicViewBtn.setBackgroundResource(R.drawable.green_right_corner_bg);
            this.basicViewBtn.setTypeface(null, Typeface.BOLD);
        }
    }

    private void setupUI() {
        try {
            // The satellite and basic choices are hidden in explore mode, so only the hole list
            // and cancel remain.
            if(this.viewMode.equalsIgnoreCase("explore-view")) this.layoutViewOptions.setVisibility(View.GONE);
            else this.layoutViewOptions.setVisibility(View.VISIBLE);

            setViewData();
            setAdapter();
        } catch (Throwable throwable) {
            SxsErrorHelper.handleError(throwable);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because the bindings look up views in the dialog
        // window.
        setContentView(R.layout.dialog_holes);

        ButterKnife.bind(this);
        // Runs after binding because setupUI uses the bound view fields, which are null until
        // then.
        setupUI();
    }

    @OnClick({R.id.satelliteViewBtn, R.id.basicViewBtn, R.id.cancelBtn})
    public void onViewClicked(final View view) {
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Maps the clicked view to the code sent back: basic gives -2, satellite gives
                    // -1, and cancel gives null.
                    switch (view.getId()) {
                        case R.id.basicViewBtn:
                            sendDataBack(-2);
                            break;
                        case R.id.cancelBtn:
                            sendDataBack(null);
                            break;
                        case R.id.satelliteViewBtn:
                            sendDataBack(-1);
                            break;
                    }
                } catch (Throwable throwable) {
                    SxsErrorHelper.handleError(throwable);
                }
            }
        });
    }
}
