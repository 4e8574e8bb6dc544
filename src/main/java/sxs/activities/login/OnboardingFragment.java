package sxs.activities.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.orhanobut.hawk.Hawk;
import com.zenrotor.R;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import sxs.activities.SxsApplication;
import sxs.activities.helpers.SxsAnalyticsHelper;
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

/**
 * Logged-out root screen: asks for an email address, signs in with a password when an account
 * exists for it, and hands a new address to SignUpFragment.
 */
public class OnboardingFragment extends SxsFragment {

    private EditText emailEt;
    private View passwordLayout;
    private EditText passwordEt;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SxsThreadHelper.startPromptThread(() -> {
            try {
                SxsAnalyticsHelper.trackScreen(getContext(), SxsAnalyticsHelper.AnalyticsConstants.SCREEN_WELCOME);
            } catch (Throwable tr) {
                SxsErrorHelper.handleError(tr);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_onboarding, container, false);
        try {
            emailEt = view.findViewById(R.id.emailAddressEt);
            passwordLayout = view.findViewById(R.id.passwordLayout);
            passwordEt = view.findViewById(R.id.passwordEt);
            passwordLayout.setVisibility(View.GONE);
            view.findViewById(R.id.continueBtn).setOnClickListener(this::onViewClicked);
            view.findViewById(R.id.signUpBtn).setOnClickListener(this::onViewClicked);
            setupHideKeyboardOnTouch(view);
        } catch (Throwable tr) {
            SxsErrorHelper.handleError(tr);
        }
        return view;
    }

    private void onViewClicked(View view) {
        final String email = emailEt.getText().toString().trim();
        final String password = passwordEt.getText().toString();
        final boolean askingPassword = passwordLayout.getVisibility() == View.VISIBLE;
        SxsThreadHelper.startPromptThread(() -> {
            try {
                if (view.getId() == R.id.signUpBtn) {
                    showSignUp(null);
                } else if (!SignUpFragment.isEmailValid(email)) {
                    SxsApplication.getInstance().showAlertDialog(getString(R.string.err_invalid_email), getString(R.string.ok));
                } else if (askingPassword) {
                    doSignIn(email, password);
                } else {
                    checkEmail(email);
                }
            } catch (Throwable tr) {
                SxsErrorHelper.handleError(tr);
            }
        });
    }

    /**
     * A number above 0 from the check means an account exists for the address: the password is
     * asked for. Otherwise the address goes on to the sign-up screen.
     */
    private void checkEmail(final String email) throws Throwable {
        final SxsApplication app = SxsApplication.getInstance();
        app.dialogStart(getString(R.string.please_wait));
        SxsLoginFacade.getEmailCheck(email, new SxsRunnable<Integer>() {
            @Override
            public void run(Integer found) {
                try {
                    app.dialogStop();
                    if (found != null && found > 0) {
                        SxsThreadHelper.startOnMainThread(() -> passwordLayout.setVisibility(View.VISIBLE));
                    } else {
                        showSignUp(email);
                    }
                } catch (Throwable tr) {
                    SxsErrorHelper.handleError(tr);
                }
            }
        }, new SxsRunnable<Throwable>() {
            @Override
            public void run(Throwable tr) {
                SxsErrorHelper.handleError(tr);
                app.dialogStop();
                app.showAlertDialog(getString(R.string.err_internet), getString(R.string.ok));
            }
        });
    }

    private void doSignIn(String email, String password) throws Throwable {
        final SxsApplication app = SxsApplication.getInstance();
        app.dialogStart(getString(R.string.authenticating));

        Map<String, Object> loginMap = new HashMap<>();
        loginMap.put("email", email);
        loginMap.put("password", password);
        loginMap.put("loginType", "email");
        loginMap.put("advertisingId", SxsConstants.getAdvertisingId());

        SxsLoginFacade.getLogin(loginMap, new SxsRunnable<String>() {
            @Override
            public void run(String accessToken) {
                try {
                    app.setAccessToken(accessToken);
                    Hawk.put("access_token_date", new Date().getTime());
                    SxsPlayerFacade.getCurrentSbsPlayerModelFromServer(new SxsRunnable<SxsPlayerModel>() {
                        @Override
                        public void run(SxsPlayerModel sxsPlayerModel) {
                            try {
                                app.savePlayerIdToPrefs(sxsPlayerModel);
                                SxsAnalyticsHelper.logEvent(SxsAnalyticsHelper.AnalyticsConstants.ACTION_LOGIN_EMAIL);
                                app.dialogStop();
                                app.getSxsNavigationActivity().loadAppropriateStateForCredentialState(null);
                            } catch (Throwable tr) {
                                SxsErrorHelper.handleError(tr);
                            }
                        }
                    }, new SxsRunnable<Throwable>() {
                        @Override
                        public void run(Throwable tr) {
                            SxsErrorHelper.handleError(tr);
                            app.dialogStop();
                            app.showAlertDialog(getString(R.string.err_internet), getString(R.string.ok));
                        }
                    });
                } catch (Throwable tr) {
                    SxsErrorHelper.handleError(tr);
                }
            }
        }, new SxsRunnable<Throwable>() {
            @Override
            public void run(Throwable se) {
                SxsErrorHelper.handleError(se);
                app.dialogStop();
                boolean refused = se instanceof SxsUnauthorizedException
                        || (se instanceof SxsHttpException && ((SxsHttpException) se).getErrorCode() == 401);
                app.showAlertDialog(getString(refused ? R.string.err_wrong_password : R.string.err_internet), getString(R.string.ok));
            }
        });
    }

    private void showSignUp(String email) throws Throwable {
        SignUpFragment signUpFragment = new SignUpFragment();
        if (email != null) {
            Bundle args = new Bundle();
            args.putString("email", email);
            signUpFragment.setArguments(args);
        }
        SxsApplication.getInstance().getSxsNavigationActivity().startFragment(signUpFragment);
    }
}
