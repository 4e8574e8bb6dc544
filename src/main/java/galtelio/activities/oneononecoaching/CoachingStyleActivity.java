/*
 * Shows a vertical list of coach profiles read from Hawk under "MF_DATA", lets the user select at
 * most one, and labels the bottom button from the user's pro status and an incoming lesson count.
 * The adapter reports taps by position through a callback. The callback clears every other entry's
 * selection flag, toggles the tapped one, records its coach id and name, and redraws the list.
 * Tapping the bottom button only shows an alert dialog on the main thread. The lesson-creation
 * path sends the selected coach through the interactor, and onResponsePostCreateLesson and
 * onFailPostCreateLesson handle the outcome. A success opens a message screen with request code
 * 1269, and that screen's OK result is copied into this screen's own result before it finishes.
 */
package galtelio.activities.oneononecoaching;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.hawk.Hawk;
import com.zenrotor.R;

import java.util.ArrayList;

import retrofit2.Response;

import galtelio.models.MasterFacultyBean;
import galtelio.models.lesson_response.CreateLessonRequest;
import galtelio.models.lesson_response.CreateLessonResponse;
import galtelio.network.BaseResponse;
import galtelio.network.RequestController;
import galtelio.network.interactors.CoachingStyleActivityInteractor;
import galtelio.swinglibrary.BaseActivity;
import galtelio.utils.Alert;
import galtelio.utils.NetworkMonitor;
import galtelio.utils.Utils;

import sxs.activities.SxsApplication;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsAlertDialog;
import sxs.extensions.SxsRunnable;
import sxs.threading.SxsThreadHelper;

public class CoachingStyleActivity extends BaseActivity {

    @BindView(R.id.topBar)
    RelativeLayout topBar;
    @BindView(com.facebook.R.id.parentPanel)
    RelativeLayout parentPanel;
    @BindView(R.id.bottomLayout)
    LinearLayout bottomLayout;
    @BindView(R.id.rvCoachingStyle)
    RecyclerView rvCoachingStyle;
    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.btnContinue)
    TextView btnContinue;
    CoachingStyleAdapter coachingStyleAdapter;
    /**
     * Replaced by the stored list in setData. The adapter and its click callback share this same
     * list object, so the selection flags written here are the ones the adapter reads when it
     * redraws.
     */
    ArrayList<MasterFacultyBean> coaches = new ArrayList<>();
    /**
     * Empty while no coach is selected. It is set together with selectedCoachName when a coach is
     * toggled on, and both are cleared when it is toggled off.
     */
    String selectedCoachId = "";
    String selectedCoachName = "";
    /**
     * Taken from the "lessonCount" extra and left at 0 when the extra is absent. For pro users it
     * decides between the submit and continue labels.
     */
    int lessonCount = 0;
    private CoachingStyleActivityInteractor coachingStyleActivityInteractor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this call has
        // to stay ahead of it.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setContentView(R.layout.activity_coaching_style);
        ButterKnife.bind(this);

        coachingStyleActivityInteractor = new CoachingStyleActivityInteractor(this);

        if (getIntent().hasExtra("lessonCount")) {
            lessonCount = getIntent().getIntExtra("lessonCount", 0);
        }

        setData();

    }

    /**
     * Label priority: a non-pro user always gets the premium text whatever the count. A pro user
     * with lessonCount 3 gets submit, and with 0 gets continue. It runs again when request 1259
     * returns OK, so the label follows a changed pro status.
     */
    private void setButtonText() {
        try {
            if (!SxsApplication.getInstance().isProLooper()) {
                btnContinue.setText(getString(R.string.gopremium_));
            } else if (lessonCount > 0) {
                btnContinue.setText(getString(R.string.submit));
            } else {
                btnContinue.setText(getString(R.string.continue_));
            }
        } catch (Throwable e) {
            SxsErrorHelper.handleError(e);
        }
    }

    private void setData() {
        try {
            setButtonText();
            coaches = Hawk.get("MF_DATA");
            // The callback works on coaches itself rather than on the adapter, so the activity
            // owns the selection state.
            coachingStyleAdapter = new CoachingStyleAdapter(coaches, new SxsRunnable<Integer>() {
                @Override
                public void run(Integer position) {

                    // Clearing every other entry first keeps at most one coach flagged. For
                    // example, with position 0 selected, tapping position 2 sets 0 to "false" and
                    // then toggles 2 to "true" with its id and name.
                    for (int i = 0; i < coaches.size(); i++) {
                        if (i != position) {
                            coaches.get(i).setIsSelected("false");
                        }
                    }
                    // Tapping the coach that is already selected deselects it and empties the
                    // stored id and name, leaving no selection.
                    if (coaches.get(position).getIsSelected().equalsIgnoreCase("true")) {
                        coaches.get(position).setIsSelected("false");
                        selectedCoachId = "";
                        selectedCoachName = "";
                    } else {
                        coaches.get(position).setIsSelected("true");
                        selectedCoachId = coaches.get(position).getCoachId();
                        selectedCoachName = coaches.get(position).getCoachName();
                    }

                    // A full refresh is needed because both the previously selected row and the
                    // tapped row change their look.
                    if (coachingStyleAdapter != null) {
                        coachingStyleAdapter.notifyDataSetChanged();
                    }
                }
            });
            rvCoachingStyle.setAdapter(coachingStyleAdapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            rvCoachingStyle.setLayoutManager(layoutManager);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            mLayoutManager.setSmoothScrollbarEnabled(true);

        } catch (Throwable e) {
            SxsErrorHelper.handleError(e);
        }
    }

    @OnClick({R.id.backBtn, R.id.btnContinue})
    public void onViewClicked(View view) {
        try {
            switch (view.getId()) {
                case R.id.backBtn:
                    onBackPressed();
                    break;
                case R.id.btnContinue:
                    // The dialog is posted to the main thread, with its own catch so a failure
                    // while showing it is reported rather than thrown.
                    SxsThreadHelper.startOnMainThread(() -> {
                        try {
                            new SxsAlertDialog(this, getString(R.string.app_name), getString(R.string.one_on_one_have_gone_away), getString(R.string.ok)).show();
                        } catch (Exception e) {
                            SxsErrorHelper.handleError(e);
                        }
                    });
                    break;
            }
        } catch (Throwable e) {
            SxsErrorHelper.handleError(e);
        }
    }

    /**
     * Starts the progress dialog, then returns early with a snackbar when no network is available.
     * Otherwise it relabels the button and sends the selected coach id with a goal of "Lesson
     * Request With " followed by the coach name and an empty description.
     */
    private void createRequest() {
        dialogStart("");
        if (!NetworkMonitor.isNetworkAvailable(this)) {
            Alert.showSnackBar(parentPanel, getResources().getString(R.string.network_error));
            return;
        }
        btnContinue.setText(getString(R.string.submitting));
        CreateLessonRequest request = new CreateLessonRequest();
        request.coach_id = "" + selectedCoachId;
        request.goal = "Lesson Request With " + selectedCoachName;
        request.description = "";
        coachingStyleActivityInteractor.postCreateLesson(request);
    }

    /**
     * On success it opens CreateCoachingMessageActivity marked isAlreadyCreated, under request
     * code 1269. Otherwise it shows the server message, or the network-error text when that
     * message is empty, and restores the submit label.
     */
    public void onResponsePostCreateLesson(CreateLessonResponse createLessonResponse) {
        try {
            dialogStop();
            if (createLessonResponse != null && createLessonResponse.isSuccess()) {
                startActivityForResult(new Intent(this, CreateCoachingMessageActivity.class).putExtra("isAlreadyCreated", true), 1269);
            } else {
                String message = TextUtils.isEmpty(createLessonResponse.getMessage()) ? getString(R.string.network_error) : createLessonResponse.getMessage();
                SxsApplication.getInstance().showAlertDialog(message, getString(R.string.ok));
                btnContinue.setText(getString(R.string.submit));
            }
        } catch (Exception e) {
            e.printStackTrace();
            btnContinue.setText(getString(R.string.submit));
        }
    }

    /**
     * The label is reset and the progress dialog closed first, whatever the error. A parsed 401
     * goes to Utils.getAlertDialog with the server message. Other parsed errors are shown after
     * the server-error prefix, and a null response is reported as a connection timeout.
     */
    public void onFailPostCreateLesson(Response<CreateLessonResponse> response) {
        try {
            btnContinue.setText(getString(R.string.submit));
            dialogStop();
            if (response != null) {
                BaseResponse baseResponse = RequestController.getInstance(this).parseError(response);
                if (baseResponse != null && baseResponse.getStatusCode() == 401) {
                    Utils.getAlertDialog(this, baseResponse.getMessage());
                } else {
                    SxsApplication.getInstance().showAlertDialog(getString(R.string.server_error) + baseResponse.getMessage(),
                            getString(R.string.ok));
                }
            } else {
                SxsApplication.getInstance().showAlertDialog(getString(R.string.connection_time_out),
                        getString(R.string.ok));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // For 1269 with RESULT_OK, the status and openLatestConversation flags (each false
            // when absent) are passed back to this screen's caller before finishing. Any other
            // result code leaves this screen open.
            if (requestCode == 1269) {
                if (resultCode == RESULT_OK) {
                    Intent i = new Intent();
                    i.putExtra("status", data.getBooleanExtra("status", false));
                    i.putExtra("openLatestConversation", data.getBooleanExtra("openLatestConversation", false));
                    setResult(RESULT_OK, i);
                    finish();
                }
            } else if (requestCode == 1259) {
                if (resultCode == RESULT_OK) {
                    setButtonText();
                }
            }
        } catch (Throwable e) {
            SxsErrorHelper.handleError(e);
        }
    }
}
