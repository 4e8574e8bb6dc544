/*
 * Lets the user edit or delete one friend record held in _sxsFriendModel. onCreateView binds the
 * views, and render copies the friend's nickname and email into the two text fields on the main
 * thread. Taps arrive in onViewClicked, which routes to saveFriend, or to deleteFriend after a
 * yes/no confirmation. Both follow one chain: show a progress dialog, call SxsPlayerFacade, reload
 * the player's data through getUserData, then close the dialog and leave with finishFragment. A
 * server failure instead closes the dialog and shows an error alert.
 */
package sxs.activities.you.friends;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputEditText;
import com.zenrotor.R;

import sxs.activities.SxsApplication;
import sxs.activities.SxsNavigationActivity;
import sxs.activities.helpers.SxsContentHelper;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsFragment;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsFriendModel;
import sxs.models.helpers.Facades.SxsPlayerFacade;
import sxs.threading.SxsThreadHelper;

public class YouEditFriendFragment extends SxsFragment {
    /**
     * The friend being edited, set only by the one-argument constructor. With the no-argument
     * constructor it stays null, so render, save and delete throw on their first call on it, and
     * that throw ends in SxsErrorHelper.handleError.
     */
    private SxsFriendModel _sxsFriendModel;

    public YouEditFriendFragment() {
    }

    public YouEditFriendFragment(SxsFriendModel sxsFriendModel) {
        super();
        _sxsFriendModel = sxsFriendModel;
    }

    /**
     * Deletes by the friend's player id, not by the model object. The progress dialog opened here
     * is closed on the success path and on the failure path alike.
     */
    private void deleteFriend() throws Throwable {
        final SxsApplication app = SxsApplication.getInstance();
        final SxsNavigationActivity sxsNavigationActivity = app.getSxsNavigationActivity();
        app.dialogStart(getString(R.string.deleting_friend));
        SxsPlayerFacade.deleteSbsFriendModel(_sxsFriendModel.getPlayerId(), new SxsRunnable<Void>() {
            @Override
            public void run(Void parameter) {
                try {
                    // The player's data is reloaded before leaving, so the previous screen
                    // rebuilds from a list without this friend. The fragment is finished only once
                    // that reload calls back.
                    getUserData(new SxsRunnable<Void>() {
                        @Override
                        public void run(Void parameter) {
                            try {
                                app.dialogStop();
                                app.getSxsNavigationActivity().finishFragment();
                            } catch (Throwable t) {
                                SxsErrorHelper.handleError(t);
                            }
                        }
                    });
                } catch (Throwable t) {
                    SxsErrorHelper.handleError(t);
                }
            }
        }, new SxsRunnable<Throwable>() {
            @Override
            public void run(Throwable e) {
                SxsErrorHelper.handleError(e);
                app.dialogStop();
                // On failure the fragment stays open, so the user can retry.
                SxsApplication.getInstance().showAlertDialog(getString(R.string.err_server), getString(R.string.ok));
            }
        });
    }

    /**
     * A thin wrapper over SxsContentHelper.refreshPlayerData. The runnable passed in continues the
     * save or delete chain once the reload completes.
     */
    private void getUserData(SxsRunnable<Void> sxsRunnable) {
        SxsContentHelper.refreshPlayerData(sxsRunnable);
    }

    /**
     * Only reads _sxsFriendModel, and it is called only from onCreateView. The fields therefore
     * show what the model held when the view was built.
     */
    private void render() throws Throwable {
        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    nickNameEt.setText(_sxsFriendModel.getNickName());
                    // A null email becomes an empty field, so saving without edits writes "" back
                    // to the model instead of null.
                    if (_sxsFriendModel.getEmail() != null) {
                        emailEt.setText(_sxsFriendModel.getEmail());
                    } else {
                        emailEt.setText("");
                    }
                } catch (Throwable t) {
                    SxsErrorHelper.handleError(t);
                }
            }
        });
    }

    /**
     * Only the nickname is checked. TextUtils.isEmpty stops an empty string, but a nickname of a
     * single space passes. The email is not checked and may be saved empty.
     */
    private void saveFriend() throws Throwable {
        final SxsApplication app = SxsApplication.getInstance();
        final SxsNavigationActivity sxsNavigationActivity = app.getSxsNavigationActivity();

        String nickName = nickNameEt.getText().toString();
        String email = emailEt.getText().toString();

        if (TextUtils.isEmpty(nickNameEt.getText().toString())) {
            // This path opens no progress dialog, so there is nothing to close. It only sets the
            // focus and the inline error.
            SxsThreadHelper.startOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        nickNameEt.requestFocus();
                        nickNameEt.setError("Please name your friend");
                    } catch (Throwable t) {
                        SxsErrorHelper.handleError(t);
                    }
                }
            });
        } else {

            app.dialogStart(getString(R.string.saving_friend));
            // The model is changed in place before the server call. If the save fails, it still
            // holds the edited values.
            _sxsFriendModel.setJsonMapValue("nickName", nickName);
            _sxsFriendModel.setJsonMapValue("email", email);

            // The returned SxsFriendModel is ignored. The screen relies on the reloaded player
            // data instead.
            SxsPlayerFacade.saveSbsFriendModel(_sxsFriendModel, new SxsRunnable<SxsFriendModel>() {
                @Override
                public void run(SxsFriendModel parameter) {
                    try {
                        getUserData(new SxsRunnable<Void>() {
                            @Override
                            public void run(Void parameter) {
                                try {
                                    app.dialogStop();
                                    app.getSxsNavigationActivity().finishFragment();
                                } catch (Throwable t) {
                                    SxsErrorHelper.handleError(t);
                                }
                            }
                        });
                    } catch (Throwable t) {
                        SxsErrorHelper.handleError(t);
                    }
                }
            }, new SxsRunnable<Throwable>() {
                @Override
                public void run(Throwable e) {
                    SxsErrorHelper.handleError(e);
                    app.dialogStop();
                    SxsApplication.getInstance().showAlertDialog(getString(R.string.err_server), getString(R.string.ok));
                }
            });

        }
    }

    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.topBar)
    RelativeLayout topBar;
    @BindView(R.id.nickNameEt)
    TextInputEditText nickNameEt;
    @BindView(R.id.emailEt)
    TextInputEditText emailEt;
    @BindView(R.id.saveBtn)
    LinearLayout saveBtn;
    @BindView(R.id.relBottom)
    LinearLayout relBottom;
    @BindView(com.facebook.R.id.parentPanel)
    RelativeLayout parentPanel;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView. It stays null if
     * inflation or binding threw, which the null check there allows for.
     */
    private Unbinder _unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_you_edit_friend, container, false);
        try {
            // Binding must precede render, because render writes to nickNameEt and emailEt, and
            // these are null until bound.
            _unbinder = ButterKnife.bind(this, view);
            render();
            setupHideKeyboardOnTouch(view);
        } catch (Throwable t) {
            SxsErrorHelper.handleError(t);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        try {
            // Unbinding nulls the bound view fields and removes their click listeners. After this,
            // any late callback that touches nickNameEt or emailEt throws and is caught by its own
            // handler.
            if (_unbinder != null) {
                _unbinder.unbind();
            }
        } catch (Throwable t) {
            SxsErrorHelper.handleError(t);
        }
        super.onDestroyView();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * All three buttons share this handler. The work runs in a runnable passed to
     * startPromptThread, and view.getId() picks the action. deleteFriendBtn has no field here and
     * is bound only as a click source.
     */
    @OnClick({R.id.backBtn, R.id.deleteFriendBtn, R.id.saveBtn})
    public void onViewClicked(final View view) {

        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    final SxsNavigationActivity sxsNavigationActivity = SxsApplication.getInstance().getSxsNavigationActivity();
                    switch (view.getId()) {
                        case R.id.backBtn:
                            sxsNavigationActivity.finishFragment();
                            break;
                        case R.id.deleteFriendBtn:
                            SxsApplication.getInstance().showAlertDialog(getString(R.string.delete_friend_confirmation),
                                    getString(R.string.yes), getString(R.string.no), new SxsRunnable<Boolean>() {
                                        @Override
                                        public void run(Boolean parameter) {
                                            try {
                                                // parameter is the dialog answer, and only yes
                                                // deletes. A null answer would throw on unboxing and
                                                // be caught below.
                                                if (parameter) {
                                                    deleteFriend();
                                                }
                                            } catch (Throwable t) {
                                                SxsErrorHelper.handleError(t);
                                            }

                                        }
                                    });
                            break;
                        case R.id.saveBtn:
                            saveFriend();
                            break;
                    }
                } catch (Throwable t) {
                    SxsErrorHelper.handleError(t);
                }
            }
        });
    }
}
