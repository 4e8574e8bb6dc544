/*
 * Lets the user write a message to a selected coach and submit it as a lesson request. onCreate
 * reads the coach id, coach name and an already-created flag from the launching intent, then shows
 * either the message form or the success view. The submit button's label doubles as the screen's
 * state: "submit" sends the request through the interactor, "submitting" ignores taps, and "done"
 * closes with a result. The progress dialog started in createRequest is stopped by the offline
 * branch or by the success and failure handlers, which also set the label back to submit or move
 * it to done.
 */
package galtelio.activities.oneononecoaching;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenrotor.R;

import retrofit2.Response;

import galtelio.models.lesson_response.CreateLessonRequest;
import galtelio.models.lesson_response.CreateLessonResponse;
import galtelio.network.BaseResponse;
import galtelio.network.RequestController;
import galtelio.network.interactors.CreateCoachingMessageActivityInteractor;
import galtelio.swinglibrary.BaseActivity;
import galtelio.utils.Alert;
import galtelio.utils.NetworkMonitor;
import galtelio.utils.Utils;

import sxs.activities.helpers.SxsErrorHelper;

public class CreateCoachingMessageActivity extends BaseActivity {

    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.btnDoneTopBar)
    TextView btnDoneTopBar;
    @BindView(R.id.topBar)
    RelativeLayout topBar;
    @BindView(R.id.etMessage)
    EditText etMessage;
    @BindView(R.id.btnSubmit)
    TextView btnSubmit;
    @BindView(R.id.layoutData)
    LinearLayout layoutData;
    @BindView(R.id.response_txt)
    TextView responseTxt;
    @BindView(R.id.successLayout)
    LinearLayout successLayout;
    @BindView(R.id.bottomLayout)
    LinearLayout bottomLayout;
    @BindView(com.facebook.R.id.parentPanel)
    RelativeLayout parentPanel;

    /**
     * These defaults stay in place when the intent lacks an extra, so a missing coach id is sent
     * as an empty string.
     */
    String coachId = "";
    String coachName = "";
    boolean alreadyCreated = false;
    private CreateCoachingMessageActivityInteractor createCoachingMessageActivityInteractor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, or the platform
        // throws.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setContentView(R.layout.activity_create_coaching_message);
        // Binding must follow setContentView, because the bound views are looked up in the layout
        // just set.
        ButterKnife.bind(this);
        if (getIntent().hasExtra("selectedCoachId"))
            coachId = getIntent().getStringExtra("selectedCoachId");
        if (getIntent().hasExtra("selectedCoachName"))
            coachName = getIntent().getStringExtra("selectedCoachName");
        if (getIntent().hasExtra("isAlreadyCreated"))
            alreadyCreated = getIntent().getBooleanExtra("isAlreadyCreated", false);
        createCoachingMessageActivityInteractor = new CreateCoachingMessageActivityInteractor(CreateCoachingMessageActivity.this);
        // Tapping anywhere outside the message field hides the keyboard and clears the field's
        // focus.
        setUpKeyboardListener(parentPanel);
        // The button starts disabled and is enabled by the text watcher once the field holds at
        // least one character.
        enableDisableButton(false);
        layoutData.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);
        // onViewClicked compares the label with this string to decide what a tap does, so the
        // label must be set before any click.
        btnSubmit.setText(getString(R.string.submit));
        etMessage.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    etMessage.setBackground(getResources().getDrawable(R.drawable.green_border_white_solid));
                } else {
                    etMessage.setBackground(getResources().getDrawable(R.drawable.gray_border_white_stroke_curve));
                }
            }
        });
        etMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Deleting the last character gives length 0, which disables the button again.
                if (s.length() > 0) {
                    enableDisableButton(true);
                } else {
                    enableDisableButton(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // A request already exists, so the success view and the done label are shown at once and
        // the button is enabled even though the field is empty.
        if (alreadyCreated) {
            layoutData.setVisibility(View.GONE);
            successLayout.setVisibility(View.VISIBLE);
            btnSubmit.setText(getString(R.string.done));
            btnDoneTopBar.setVisibility(View.VISIBLE);
            backBtn.setVisibility(View.GONE);
            enableDisableButton(true);
        } else {
            layoutData.setVisibility(View.VISIBLE);
            successLayout.setVisibility(View.GONE);
            btnDoneTopBar.setVisibility(View.GONE);
            backBtn.setVisibility(View.VISIBLE);

        }
    }

    private void createRequest() {
        hideKeyboard();
        // The progress dialog is started before the network check, and the offline branch stops
        // it before showing a snackbar.
        dialogStart("");
        String message = etMessage.getText().toString();
        if (NetworkMonitor.isNetworkAvailable(CreateCoachingMessageActivity.this)) {
            // "submitting" matches neither label checked in onViewClicked, so further taps do
            // nothing until a response handler resets the label.
            btnSubmit.setText(getString(R.string.submitting));
            CreateLessonRequest request = new CreateLessonRequest();
            request.coach_id = coachId + "";
            // With no name extra the goal is just "Lesson Request With " followed by nothing.
            request.goal = "Lesson Request With " + coachName;
            request.description = message;
            // The outcome is handled in postCreateLessonOnSuccess or postCreateLessonOnFail below,
            // which stop the dialog.
            createCoachingMessageActivityInteractor.postCreateLesson(request);
        } else {
            dialogStop();
            Alert.showSnackBar(etMessage, getResources().getString(R.string.network_error));
        }
    }

    @OnClick({R.id.backBtn, R.id.btnSubmit, R.id.btnDoneTopBar})
    public void onViewClicked(View view) {
        try {
            // The top-bar done returns only status, while submit in its done state also asks the
            // caller to open the latest conversation.
            switch (view.getId()) {
                case R.id.backBtn:
                    onBackPressed();
                    break;
                case R.id.btnDoneTopBar:
                    Intent i = new Intent();
                    i.putExtra("status", true);
                    setResult(RESULT_OK, i);
                    finish();
                    break;
                case R.id.btnSubmit:
                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    View view1 = getCurrentFocus();
                    if (view1 != null) {
                        imm.hideSoftInputFromWindow(view1.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    // Labels are compared ignoring case; any other label, such as submitting,
                    // falls through with no action.
                    if (btnSubmit.getText().toString().equalsIgnoreCase(getString(R.string.submit))) {
                        createRequest();
                    } else if (btnSubmit.getText().toString().equalsIgnoreCase(getString(R.string.done))) {
                        Intent intent = new Intent();
                        intent.putExtra("status", true);
                        intent.putExtra("openLatestConversation", true);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    break;
            }
        } catch (Throwable e) {
            // Any error from a click is passed to the shared error helper instead of propagating.
            SxsErrorHelper.handleError(e);
        }
    }

    /**
     * Sets the enabled flag together with the matching green or gray background and text colour.
     */
    private void enableDisableButton(boolean isActivate) {
        if (isActivate) {
            btnSubmit.setEnabled(true);
            btnSubmit.setBackground(getResources().getDrawable(R.drawable.green_btn_bg));
            btnSubmit.setTextColor(getResources().getColor(R.color.white));
        } else {
            btnSubmit.setEnabled(false);
            btnSubmit.setBackground(getResources().getDrawable(R.drawable.gray_bg));
            btnSubmit.setTextColor(getResources().getColor(R.color.grey_text_tab_bar_normal));
        }
    }

    // ---------------------------------API reponse---------------------------------------------
    public void postCreateLessonOnFail(Response<CreateLessonResponse> response) {
        // The label goes back to submit so the user can retry. A null response is shown as a
        // connection timeout; otherwise the error body is parsed, a 401 shows an alert dialog and
        // other errors show a toast.
        try {
            btnSubmit.setText(getString(R.string.submit));
            dialogStop();
            if (response != null) {
                BaseResponse baseResponse = RequestController.getInstance(CreateCoachingMessageActivity.this).parseError(response);
                if (baseResponse != null && baseResponse.getStatusCode() == 401) {
                    Utils.getAlertDialog(CreateCoachingMessageActivity.this, baseResponse.getMessage());
                } else {
                    showToast(getString(R.string.server_error) + baseResponse.getMessage());
                }
            } else {
                showSnackBar(getString(R.string.connection_time_out));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void postCreateLessonOnSuccess(CreateLessonResponse response) {
        try {
            dialogStop();
            // A successful response switches to the same success state onCreate shows for an
            // already created request.
            if (response != null && response.isSuccess()) {
                layoutData.setVisibility(View.GONE);
                successLayout.setVisibility(View.VISIBLE);
                btnSubmit.setText(getString(R.string.done));
                btnDoneTopBar.setVisibility(View.VISIBLE);
                backBtn.setVisibility(View.GONE);
            } else {
                // An empty server message is replaced by the generic network error text.
                showToast(TextUtils.isEmpty(response.getMessage()) ? getString(R.string.network_error) : response.getMessage());
                btnSubmit.setText(getString(R.string.submit));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The label is reset here too, so an error while handling the response still leaves
            // the form able to resubmit.
            btnSubmit.setText(getString(R.string.submit));
        }
    }

    /**
     * Walks the view tree recursively, giving every view that is not an EditText a touch listener;
     * text fields are skipped so tapping one still focuses it and opens the keyboard.
     */
    public void setUpKeyboardListener(View view) {
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    View view1 = getCurrentFocus();
                    if (view1 != null) {
                        imm.hideSoftInputFromWindow(view1.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    if (etMessage != null) {
                        // Clearing focus also triggers the focus listener, which switches the
                        // field back to the gray border.
                        etMessage.clearFocus();
                    }
                    // Returning false leaves the touch unconsumed, so the view's own click and
                    // scroll handling still runs.
                    return false;
                }
            });
        }
        // Container views get the listener themselves and are also searched for children.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setUpKeyboardListener(innerView);
            }
        }
    }
}
