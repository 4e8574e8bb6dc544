/*
 * Registers a new account from a form with first name, last name, email and password. onCreateView
 * inflates and binds the layout, masks the password and optionally prefills the email from the
 * fragment arguments. All four clickable views route into onViewClicked, which closes the screen,
 * toggles password visibility, validates and submits, or opens the privacy policy page. On submit,
 * doSignUp sends a "register" request through the login facade; a non-empty token is stored with a
 * timestamp, the current player is fetched, and control passes to the navigation activity.
 * Failures stop the progress dialog and show an alert chosen by exception type.
 */
package sxs.activities.login;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputEditText;
import com.orhanobut.hawk.Hawk;
import com.zenrotor.R;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import sxs.activities.SxsApplication;
import sxs.activities.helpers.SxsAnalyticsHelper;
import sxs.activities.helpers.SxsCommandHelper;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsFragment;
import sxs.extensions.SxsHttpException;
import sxs.extensions.SxsRunnable;
import sxs.extensions.SxsUnauthorizedException;
import sxs.models.SxsConstants;
import sxs.models.SxsPlayerModel;
import sxs.models.helpers.Facades.SxsLoginFacade;
import sxs.models.helpers.Facades.SxsPlayerFacade;
import sxs.threading.SxsThreadHelper;

public class SignUpFragment extends SxsFragment {

    /**
     * Binding returned by ButterKnife.bind; it stays null until onCreateView binds and is used by
     * onDestroyView to release the views.
     */
    private Unbinder _unbinder;

    /**
     * The view fields are package-private so the binding class in the same package can assign
     * them; they are null before binding and after unbind.
     */
    @BindView(R.id.cancelBtn)
    TextView cancelBtn;
    @BindView(R.id.topBar)
    RelativeLayout topBar;
    @BindView(R.id.firstNameEt)
    TextInputEditText firstNameEt;
    @BindView(R.id.lastNameEt)
    TextInputEditText lastNameEt;
    @BindView(R.id.emailAddressEt)
    TextInputEditText emailAddressEt;
    @BindView(R.id.passwordEt)
    TextInputEditText passwordEt;
    @BindView(R.id.showBtn)
    TextView showBtn;
    @BindView(R.id.signUpBtn)
    LinearLayout signUpBtn;
    @BindView(R.id.privacyPolicyBtn)
    TextView privacyPolicyBtn;
    @BindView(R.id.privacyPolicyLayout)
    LinearLayout privacyPolicyLayout;
    @BindView(R.id.tvAccount)
    TextView tvAccount;
    /**
     * This id comes from the com.facebook.R resource class rather than the app's own R class.
     */
    @BindView(com.facebook.R.id.parentPanel)
    ScrollView parentPanel ;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Screen tracking is wrapped in a catch so an analytics failure reaches the error handler
        // instead of escaping onCreate.
        SxsThreadHelper.startPromptThread(()-> {
            try {
                SxsAnalyticsHelper.trackScreen(getContext(), SxsAnalyticsHelper.AnalyticsConstants.SCREEN_REGISTER);
            } catch (Throwable tr) {
                SxsErrorHelper.handleError(tr);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_up, container, false);
        try {
            // Binding must happen before any view field is read; if a required view is missing,
            // the throw lands in the catch below and the unbound view is still returned.
            _unbinder = ButterKnife.bind(this, view);

            // The field starts masked, which matches the input type set by the hide branch of
            // toggleShowPassword.
            passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

            String email = null;
            // The email argument is optional; a missing bundle or key both leave email null and
            // take the else branch.
            if (getArguments() != null ) {
                email = getArguments().getString("email", null);
            }

            if (email != null) {
                emailAddressEt.setText(email);
                // The email is inserted into the format string and the result is parsed as HTML,
                // so markup in the string resource renders and any markup in the email is
                // interpreted too.
                Spanned accountText = getSpannedText((String.format(getString(R.string.no_existing_acc_found), email)));
                tvAccount.setText(accountText);
                tvAccount.setVisibility(View.VISIBLE);
            } else {
                emailAddressEt.setText("");
                tvAccount.setVisibility(View.GONE);
            }
            setupHideKeyboardOnTouch(view);

        } catch (Throwable tr) {
            SxsErrorHelper.handleError(tr);
        }

        return view;
    }

    /**
     * Callers must run isFormValid first, because this method does no validation. It opens the
     * progress dialog, which the callbacks below close on their normal paths. The request goes
     * through the login facade with one success and one failure callback.
     */
    private void doSignUp() throws Throwable {
        SxsApplication app = SxsApplication.getInstance();
        app.dialogStart(getString(R.string.authenticating));

        String email = emailAddressEt.getText().toString();
        String password = passwordEt.getText().toString();
        // The full name is first and last joined by one space, so an empty first name with "Lee"
        // gives " Lee".
        String name = String.format("%s %s", firstNameEt.getText().toString(), lastNameEt.getText().toString());
        Map<String, Object> loginMap = new HashMap<>();
        loginMap.put("email", email);
        loginMap.put("password", password);
        loginMap.put("name", name);
        // The "register" login type makes this an account creation, though it uses the same facade
        // and callback shape as a sign-in.
        loginMap.put("loginType", "register");
        loginMap.put("advertisingId", SxsConstants.getAdvertisingId());
        SxsLoginFacade.getLogin(loginMap, new SxsRunnable<String>() {
                    @Override
                    public void run(String accessToken) {
                        try {
                            SxsApplication app = SxsApplication.getInstance();
                            // A null or empty token is treated as the address already being in
                            // use, not as an error.
                            if (accessToken != null && accessToken.length() > 0) {
                                app.setAccessToken(accessToken);
                                // Stores the token time as milliseconds since the epoch under
                                // "access_token_date".
                                Hawk.put("access_token_date", new Date().getTime());
                                // The token is already set at this point, so both the success and
                                // failure callbacks of the player fetch go on to the navigation
                                // activity.
                                SxsPlayerFacade.getCurrentSbsPlayerModelFromServer(new SxsRunnable<SxsPlayerModel>() {
                                    @Override
                                    public void run(SxsPlayerModel sxsPlayerModel) {
                                        try {
                                            SxsApplication.getInstance().savePlayerIdToPrefs(sxsPlayerModel);
                                            SxsAnalyticsHelper.logEvent(SxsAnalyticsHelper.AnalyticsConstants.ACTION_REGISTER_EMAIL);
                                            app.dialogStop();
                                            app.getSxsNavigationActivity().loadAppropriateStateForCredentialState(null);
                                        } catch (Throwable tr) {
                                            SxsErrorHelper.handleError(tr);
                                        }
                                    }
                                }, new SxsRunnable<Throwable>() {
                                    @Override
                                    public void run(Throwable tr) {
                                        try {
                                            SxsErrorHelper.handleError(tr);
                                            app.dialogStop();
                                            app.getSxsNavigationActivity().loadAppropriateStateForCredentialState(null);
                                        } catch (Throwable inner) {
                                            SxsErrorHelper.handleError(inner);
                                        }
                                    }
                                });

                            } else {
                                app.dialogStop();
                                SxsApplication.getInstance().showAlertDialog("That email address seems to be taken.  Do you already have an account?", getString(R.string.ok));
                            }
                        } catch (Throwable tr) {
                            SxsErrorHelper.handleError(tr);
                        }
                    }
                }, new SxsRunnable<Throwable>() {
                    @Override
                    public void run(Throwable se) {
                        SxsErrorHelper.handleError(se);
                        app.dialogStop();
                        // The class comparison is exact, so a subclass of SxsHttpException takes
                        // the generic message. Among HTTP errors, code 401 means the address is
                        // taken and every other code shows the internet error.
                        if (se.getClass().equals(SxsHttpException.class)) {
                            if (((SxsHttpException) se).getErrorCode() == 401) {
                                SxsApplication.getInstance().showAlertDialog("That email address seems to be taken.  Do you already have an account?", getString(R.string.ok));
                            } else {
                                SxsApplication.getInstance().showAlertDialog(getString(R.string.err_internet), getString(R.string.ok));
                            }
                        } else if (se.getClass().equals(SxsUnauthorizedException.class)) {
                            SxsApplication.getInstance().showAlertDialog("That email address seems to be taken.  Do you already have an account?", getString(R.string.ok));
                        } else {
                            SxsApplication.getInstance().showAlertDialog(getString(R.string.err_something_broke), getString(R.string.ok));
                        }
                    }
                }
        );
    }

    /**
     * API 24 and later use the overload that takes a flags argument; older versions fall back to
     * the single-argument form.
     */
    private Spanned getSpannedText(String text) {
        Spanned accountText;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            accountText = Html.fromHtml(text, 0x3f);
        } else {
            accountText = Html.fromHtml(text);
        }
        return accountText;
    }

    public static boolean isEmailValid(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Checks run in order and stop at the first failure, showing its alert; the name fields are
     * never checked. With a password of "ab", length 2 is below 3, so only the password alert
     * shows even if the email is also bad.
     */
    private boolean isFormValid() throws Throwable {
        if (TextUtils.isEmpty(passwordEt.getText().toString()) || passwordEt.getText().toString().length() < 3) {
            SxsApplication.getInstance().showAlertDialog( getString(R.string.err_short_password), getString(R.string.ok));
            return false;
        } else if (TextUtils.isEmpty(emailAddressEt.getText().toString())) {
            SxsApplication.getInstance().showAlertDialog( getString(R.string.err_email), getString(R.string.ok));
            return false;
        } else if (!isEmailValid(emailAddressEt.getText().toString())) {
            SxsApplication.getInstance().showAlertDialog( getString(R.string.err_invalid_email), getString(R.string.ok));
            return false;
        }
        return true;
    }

    /**
     * Work is posted to the main thread because onViewClicked calls this from its own runnable.
     * The label is compared case-insensitively with the show and hide strings, and a label
     * matching neither leaves the field unchanged.
     */
    private void toggleShowPassword() throws Throwable {
        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (showBtn.getText().toString().equalsIgnoreCase(getString(R.string.show))) {
                        passwordEt.setInputType(InputType.TYPE_CLASS_TEXT);
                        showBtn.setText(R.string.hide);
                    } else if (showBtn.getText().toString().equalsIgnoreCase(getString(R.string.hide))) {
                        passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        showBtn.setText(R.string.show);
                    }
                } catch (Throwable tr) {
                    SxsErrorHelper.handleError(tr);
                }
            }
        });
    }

    /**
     * Unbinding nulls every bound view field, so no view field may be touched from here until
     * onCreateView binds again.
     */
    @Override
    public void onDestroyView() {
        try {
            if (_unbinder != null) {
                _unbinder.unbind();
            }
        } catch (Throwable tr) {
            SxsErrorHelper.handleError(tr);
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * One handler serves all four ids, and the work runs inside a runnable passed to
     * startPromptThread. Any throwable, including a failed validation alert or a failed submit,
     * goes to the error handler.
     */
    @OnClick({R.id.cancelBtn, R.id.showBtn, R.id.signUpBtn, R.id.privacyPolicyBtn})
    public void onViewClicked(View view) {
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    SxsApplication app = SxsApplication.getInstance();
                    switch (view.getId()) {
                        case R.id.cancelBtn:
                            app.getSxsNavigationActivity().finishFragment();

                            break;
                        case R.id.showBtn:
                            toggleShowPassword();

                            break;

                        case R.id.signUpBtn:
                            if (!isFormValid()) {
                                // Returning leaves the runnable without submitting, since
                                // isFormValid has already shown its alert.
                                return;
                            }
                            doSignUp();

                            break;

                        case R.id.privacyPolicyBtn:
                            SxsCommandHelper.openWebBrowser(Uri.parse("https://company.example/privacy-policy/"), null, null);

                            break;
                    }
                } catch (Throwable tr) {
                    SxsErrorHelper.handleError(tr);
                }
            }
        });
    }
}
