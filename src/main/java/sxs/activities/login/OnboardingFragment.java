/*
 * Runs a two-step sign-in. On the first Continue tap, SxsLoginFacade.getEmailCheck looks up the
 * address: an address without an account goes to SignUpFragment with it, and one with an account
 * shows the password field. The password field's visibility is the only state telling the two
 * steps apart, so a later tap with the field shown calls doLogin. doLogin gets an access token,
 * stores it with the time it was saved, and fetches the player. Whether or not that fetch
 * succeeds, it leaves through loadAppropriateStateForCredentialState. Each request opens the
 * loading dialog, and every outcome shown closes it.
 */
package sxs.activities.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.zenrotor.R;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import sxs.activities.SxsApplication;
import sxs.activities.helpers.SxsAnalyticsHelper;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsFragment;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsConstants;
import sxs.models.SxsPlayerModel;
import sxs.models.helpers.Facades.SxsLoginFacade;
import sxs.models.helpers.Facades.SxsPlayerFacade;
import sxs.threading.SxsThreadHelper;

/**
 * Logged-out root screen. The player enters an e-mail address; an address with no account goes
 * on to SignUpFragment (with the address), one with an account asks for the password and logs in.
 * "Sign up" opens SignUpFragment directly.
 */
public class OnboardingFragment extends SxsFragment {
    /**
     * Kept as fields because the callbacks read them later; etPassword's visibility records which
     * step the screen is on.
     */
    private EditText etEmail;
    private EditText etPassword;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_onboarding, container, false);

        try {
            etEmail = view.findViewById(R.id.etEmail);
            etPassword = view.findViewById(R.id.etPassword);
            TextView btnContinue = view.findViewById(R.id.btnContinue);
            TextView btnSignUp = view.findViewById(R.id.btnSignUp);
            // Both texts are read at tap time; the password is used only on the second step.
            btnContinue.setOnClickListener(v -> onContinueClicked(etEmail.getText().toString(), etPassword.getText().toString()));
            // Sign up with no address, so SignUpFragment gets no arguments.
            btnSignUp.setOnClickListener(v -> SxsThreadHelper.startPromptThread(() -> {
                try {
                    goToSignUp(null);
                } catch (Throwable tr) {
                    SxsErrorHelper.handleError(tr);
                }
            }));
            SxsAnalyticsHelper.trackScreen(getContext(), SxsAnalyticsHelper.AnalyticsConstants.SCREEN_WELCOME);
        } catch (Throwable tr) {
            SxsErrorHelper.handleError(tr);
        }

        return view;
    }

    /**
     * A non-null address is passed under the key "email"; null leaves the fragment without
     * arguments. It is declared to throw Throwable, so every caller wraps it in a try.
     */
    private void goToSignUp(String email) throws Throwable {
        SignUpFragment fragment = new SignUpFragment();
        if (email != null) {
            Bundle bundle = new Bundle();
            bundle.putString("email", email);
            fragment.setArguments(bundle);
        }
        SxsApplication.getInstance().getSxsNavigationActivity().startFragment(fragment);
    }

    /**
     * First tap checks the address; once the password field shows, a tap logs in.
     */
    private void onContinueClicked(final String email, final String password) {
        // The address is checked before any request; an invalid one only shows an alert.
        if (!SignUpFragment.isEmailValid(email)) {
            SxsApplication.getInstance().showAlertDialog(getString(R.string.err_invalid_email), getString(R.string.ok));
            return;
        }
        // On the second step the tap logs in instead of checking the address again.
        if (etPassword.getVisibility() == View.VISIBLE) {
            doLogin(email, password);
            return;
        }
        SxsApplication app = SxsApplication.getInstance();
        // Closed by dialogStop in both the success and the failure callback.
        app.dialogStart(getString(R.string.loading));
        SxsLoginFacade.getEmailCheck(email, new SxsRunnable<Integer>() {
            @Override
            public void run(Integer accountId) {
                try {
                    app.dialogStop();
                    // A null id or one below 1 means there is no account: 0 goes to sign-up with
                    // the address, while 42 shows the password field.
                    if (accountId == null || accountId < 1) {
                        goToSignUp(email);
                    } else {
                        // The field is changed through startOnMainThread because views must be
                        // touched on the main thread; the null check covers a view whose setup
                        // failed.
                        SxsThreadHelper.startOnMainThread(() -> {
                            if (etPassword != null) {
                                etPassword.setVisibility(View.VISIBLE);
                                etPassword.requestFocus();
                            }
                        });
                        SxsAnalyticsHelper.trackScreen(getContext(), SxsAnalyticsHelper.AnalyticsConstants.SCREEN_PASSWORD);
                    }
                } catch (Throwable tr) {
                    SxsErrorHelper.handleError(tr);
                }
            }
        }, new SxsRunnable<Throwable>() {
            // The field stays hidden after a failure, so the next tap checks the address again.
            @Override
            public void run(Throwable tr) {
                SxsErrorHelper.handleError(tr);
                app.dialogStop();
                app.showAlertDialog(getString(R.string.err_internet), getString(R.string.ok));
            }
        });
    }

    private void doLogin(String email, String password) {
        SxsApplication app = SxsApplication.getInstance();
        app.dialogStart(getString(R.string.authenticating));
        // The request body for SxsLoginFacade.getLogin, with an email login type and the device's
        // advertising id.
        Map<String, Object> loginMap = new HashMap<>();
        loginMap.put("email", email);
        loginMap.put("password", password);
        loginMap.put("loginType", "email");
        loginMap.put("advertisingId", SxsConstants.getAdvertisingId());
        SxsLoginFacade.getLogin(loginMap, new SxsRunnable<String>() {
            @Override
            public void run(String accessToken) {
                try {
                    // A null or empty token is handled like wrong credentials.
                    if (accessToken == null || accessToken.length() == 0) {
                        app.dialogStop();
                        app.showAlertDialog(getString(R.string.onboarding_login_failed), getString(R.string.ok));
                        return;
                    }
                    // The token and the time it was stored (milliseconds since the epoch, in Hawk)
                    // are kept before the player is fetched.
                    app.setAccessToken(accessToken);
                    Hawk.put("access_token_date", new Date().getTime());
                    // If fetching the player fails, the player id is not saved, but the screen
                    // still moves on as a logged-in user, since the token is already stored.
                    SxsPlayerFacade.getCurrentSbsPlayerModelFromServer(new SxsRunnable<SxsPlayerModel>() {
                        @Override
                        public void run(SxsPlayerModel sxsPlayerModel) {
                            try {
                                app.savePlayerIdToPrefs(sxsPlayerModel);
                                SxsAnalyticsHelper.logEvent(SxsAnalyticsHelper.AnalyticsConstants.ACTION_LOGIN_EMAIL);
                                app.dialogStop();
                                // Chooses the next state from the stored credentials; the same
                                // call ends the failure path below.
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
                } catch (Throwable tr) {
                    SxsErrorHelper.handleError(tr);
                }
            }
        }, new SxsRunnable<Throwable>() {
            @Override
            public void run(Throwable tr) {
                // A request failure shows the same message as rejected credentials, and the
                // password field stays shown for another try.
                SxsErrorHelper.handleError(tr);
                app.dialogStop();
                app.showAlertDialog(getString(R.string.onboarding_login_failed), getString(R.string.ok));
            }
        });
    }
}
