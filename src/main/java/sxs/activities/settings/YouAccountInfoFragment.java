/*
 * Shows and edits the current player's account settings: first and last name, an optional new
 * password, gender, handedness and a security level. onCreate copies these values from the
 * application's current player into the fragment's own fields, which then act as a working copy.
 * Text watchers and the picker fragments' callbacks update that copy, and render pushes it back
 * into the views on the main thread. Each tap goes to onViewClicked on a prompt thread, which
 * closes the screen, opens a picker seeded with the current value, or writes the copy into the
 * player model and saves it to the server.
 */
package sxs.activities.settings;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputEditText;
import com.zenrotor.R;

import sxs.activities.SxsApplication;
import sxs.activities.SxsNavigationActivity;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsFragment;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsPlayerModel;
import sxs.models.helpers.Facades.SxsPlayerFacade;
import sxs.threading.SxsThreadHelper;

/**
 * The bound views are null before onCreateView and again after unbind. The underscore fields hold
 * the working copy, which outlives the views and is what gets saved.
 */
public class YouAccountInfoFragment extends SxsFragment {
    @BindView(R.id.backImage)
    ImageView backImage;
    @BindView(R.id.titleText)
    TextView titleText;
    @BindView(R.id.firstNameEt)
    TextInputEditText firstNameEt;
    @BindView(R.id.lastNameEt)
    TextInputEditText lastNameEt;
    @BindView(R.id.changePasswordEt)
    TextInputEditText changePasswordEt;
    @BindView(R.id.privacyPolicyText)
    TextView privacyPolicyText;
    @BindView(R.id.privacyPolicyLayout)
    RelativeLayout privacyPolicyLayout;
    @BindView(R.id.genderText)
    TextView genderText;
    @BindView(R.id.genderLayout)
    RelativeLayout genderLayout;
    @BindView(R.id.handednessText)
    TextView handednessText;
    @BindView(R.id.handednessLayout)
    RelativeLayout handednessLayout;
    @BindView(R.id.saveBtn)
    TextView saveBtn;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    private Unbinder _unbinder;
    private boolean _isMale;
    private boolean _isRightHanded;
    /**
     * render compares this case-insensitively with low, medium and high. A picker callback may
     * replace it with whatever string it reports.
     */
    private String _securityType;
    /**
     * The name fields are kept in step with the text fields by the watchers, so a save sends the
     * edited text without reading the views again.
     */
    private String _firstName;
    private String _lastName;

    /**
     * Refreshes every view from the working copy, not from the player model. The update is posted
     * to the main thread, so callers such as picker callbacks may call render from any thread.
     */
    private void render() throws Throwable {
        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // unbind nulls all bound views together, so checking one of them is enough. A
                    // render that arrives after the view is destroyed simply returns.
                    if (firstNameEt == null) {
                        return;
                    }
                    SxsApplication app = SxsApplication.getInstance();
                    SxsPlayerModel player = app.getCurrentPlayer();
                    // A missing name is shown as an empty field.
                    if (_firstName != null) {
                        firstNameEt.setText(_firstName);
                    } else {
                        firstNameEt.setText("");
                    }
                    if (_lastName != null) {
                        lastNameEt.setText(_lastName);
                    } else {
                        lastNameEt.setText("");
                    }
                    // Each boolean maps to one of two labels. For example, false shows female here
                    // and left below.
                    if (_isMale) {
                        genderText.setText(getString(R.string.male));
                    } else {
                        genderText.setText(getString(R.string.female));
                    }
                    if (_isRightHanded) {
                        handednessText.setText(getString(R.string.right));
                    } else {
                        handednessText.setText(getString(R.string.left));
                    }
                    // Any value other than these three leaves privacyPolicyText as it was.
                    if (_securityType.equalsIgnoreCase("low")) {
                        privacyPolicyText.setText("Searchable");
                    } else if (_securityType.equalsIgnoreCase("medium")) {
                        privacyPolicyText.setText("Anonymous");
                    } else if (_securityType.equalsIgnoreCase("high")) {
                        privacyPolicyText.setText("Hidden");
                    }


                } catch (Throwable ex) {
                    SxsErrorHelper.handleError(ex);
                }
            }
        });
    }

    /**
     * Runs on the prompt thread from the save click. On success it starts checkSwingSubs when a
     * current player still exists, ignores that call's result, passes its errors to the error
     * handler, and then closes this fragment.
     */
    private void saveAccountInfoToServer() throws Throwable {
        SxsApplication app = SxsApplication.getInstance();
        SxsNavigationActivity activity = app.getSxsNavigationActivity();
        final SxsPlayerModel player = app.getCurrentPlayer();
        // The progress dialog is stopped on both the success and the failure path. The failure
        // callback also shows an alert.
        app.dialogStart("Saving account info...");
        // Names are sent as held. This includes null when the player had no name and the field was
        // never edited.
        player.setJsonMapValue("firstName", _firstName);
        player.setJsonMapValue("lastName", _lastName);
        // Only send a password when the user typed a new one
        if (!this.changePasswordEt.getText().toString().isEmpty()) {
            player.setJsonMapValue("password", this.changePasswordEt.getText().toString());
        }
        // Gender and handedness are written as JSON booleans rather than labels.
        if (_isMale) {
            player.setJsonMapValue("isMale", true);
        } else {
            player.setJsonMapValue("isMale", false);
        }
        if (_isRightHanded) {
            player.setJsonMapValue("isRightHanded", true);
        } else {
            player.setJsonMapValue("isRightHanded", false);
        }
        player.setJsonMapValue("securityType", _securityType);
        SxsPlayerFacade.saveSbsPlayerModel(player, new SxsRunnable<SxsPlayerModel>() {
            @Override
            public void run(SxsPlayerModel sxsPlayer) {
                try {
                    SxsApplication app = SxsApplication.getInstance();
                    // Only the checkSwingSubs call depends on this check. dialogStop and
                    // finishFragment run whether or not a current player exists.
                    if (app.getCurrentPlayer() != null) {
                        app.checkSwingSubs(new SxsRunnable<String>() {
                            @Override
                            public void run(String result) {
                            }
                        }, new SxsRunnable<Throwable>() {
                            @Override
                            public void run(Throwable ex) {
                                SxsErrorHelper.handleError(ex);
                            }
                        });
                    }
                    // If checkSwingSubs or dialogStop throws, the catch below skips finishFragment
                    // and the screen stays open.
                    app.dialogStop();
                    app.getSxsNavigationActivity().finishFragment();
                } catch (Throwable ex) {
                    SxsErrorHelper.handleError(ex);
                }
            }
        }, new SxsRunnable<Throwable>() {
            @Override
            public void run(Throwable ex) {
                SxsErrorHelper.handleError(ex);
                // dialogStop has its own try, so a failure there does not stop the error alert
                // below from showing.
                try {
                    SxsApplication.getInstance().dialogStop();
                } catch (Throwable stopEx) {
                    SxsErrorHelper.handleError(stopEx);
                }
                SxsApplication.getInstance().showAlertDialog(getString(R.string.err_server), getString(R.string.ok));
            }
        });
    }

    /**
     * Adds a watcher that enables save on any edit. For the two name fields, it also copies the
     * new text into _firstName or _lastName. The password field is not tracked here; its text is
     * read directly at save time.
     */
    private void setTextWatcher(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Any edit enables the save button
                if (saveBtn != null) {
                    saveBtn.setEnabled(true);
                    saveBtn.setAlpha(1f);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Identity comparison picks the field to update. changePasswordEt matches neither
                // branch.
                if (editText == firstNameEt) {
                    _firstName = editText.getText().toString();
                } else if (editText == lastNameEt) {
                    _lastName = editText.getText().toString();
                }
            }
        });
    }

    /**
     * Runs before the views exist, so the working copy is ready when onCreateView first calls
     * render. If one getter throws, the fields after it keep their defaults. For example, if
     * getSecurityType throws, _firstName and _lastName stay null.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SxsApplication app = SxsApplication.getInstance();
        SxsPlayerModel player = app.getCurrentPlayer();
        try {
            _isMale = player.getIsMale();
            _isRightHanded = player.getIsRightHanded();
            _securityType = player.getSecurityType();
            _firstName = player.getFirstName();
            _lastName = player.getLastName();
        } catch (Throwable ex) {
            SxsErrorHelper.handleError(ex);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_info, container, false);
        try {
            _unbinder = ButterKnife.bind(this, view);
            // Save starts disabled and at 30% opacity. A later render, such as the one after a
            // picker returns, enables it again, because render's setText calls on the name fields
            // fire the watchers added below.
            saveBtn.setEnabled(false);
            saveBtn.setAlpha(0.3f);
            render();
            setTextWatcher(firstNameEt);
            setTextWatcher(lastNameEt);
            setTextWatcher(changePasswordEt);
            setupHideKeyboardOnTouch(view);
        } catch (Throwable ex) {
            SxsErrorHelper.handleError(ex);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        try {
            // This is null if ButterKnife.bind threw in onCreateView. Unbinding nulls the view
            // fields, and render checks for that.
            if (_unbinder != null) {
                _unbinder.unbind();
            }
        } catch (Throwable ex) {
            SxsErrorHelper.handleError(ex);
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Reached through the click listeners bound for these five ids. The work runs on a prompt
     * thread, so picker results reach the views only through render's post to the main thread.
     */
    @OnClick({R.id.backImage, R.id.privacyPolicyLayout, R.id.genderLayout, R.id.handednessLayout, R.id.saveBtn})
    public void onViewClicked(final View view) {
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    SxsApplication app = SxsApplication.getInstance();
                    SxsNavigationActivity activity = app.getSxsNavigationActivity();
                    SxsPlayerModel player = app.getCurrentPlayer();
                    switch (view.getId()) {
                        // Leaving by the back image discards unsaved edits, because nothing is
                        // written to the player model outside saveAccountInfoToServer.
                        case R.id.backImage:
                            activity.finishFragment();
                            break;
                        case R.id.privacyPolicyLayout:
                            // Each picker gets the current value and a callback that stores the
                            // chosen value in the working copy and re-renders. Nothing is sent to
                            // the server until save is tapped.
                            activity.startFragment(new YouSecurityTypeFragment(_securityType, new SxsRunnable<String>() {
                                @Override
                                public void run(String securityType) {
                                    try {
                                        _securityType = securityType;
                                        render();
                                    } catch (Throwable ex) {
                                        SxsErrorHelper.handleError(ex);
                                    }
                                }
                            }));
                            break;
                        case R.id.genderLayout:
                            activity.startFragment(new YouGenderFragment(_isMale, new SxsRunnable<Boolean>() {
                                @Override
                                public void run(Boolean isMale) {
                                    try {
                                        _isMale = isMale;
                                        render();
                                    } catch (Throwable ex) {
                                        SxsErrorHelper.handleError(ex);
                                    }
                                }
                            }));
                            break;
                        case R.id.handednessLayout:
                            activity.startFragment(new YouHandednessFragment(_isRightHanded, new SxsRunnable<Boolean>() {
                                @Override
                                public void run(Boolean isRightHanded) {
                                    try {
                                        _isRightHanded = isRightHanded;
                                        render();
                                    } catch (Throwable ex) {
                                        SxsErrorHelper.handleError(ex);
                                    }
                                }
                            }));
                            break;
                        case R.id.saveBtn:
                            // Any exception thrown before the server call starts, for example from
                            // dialogStart or setJsonMapValue, is caught below. In that case the
                            // progress dialog is not stopped by this code.
                            saveAccountInfoToServer();
                            break;
                    }
                } catch (Throwable ex) {
                    SxsErrorHelper.handleError(ex);
                }
            }
        });
    }
}
