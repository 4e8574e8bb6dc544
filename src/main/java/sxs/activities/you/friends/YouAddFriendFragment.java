/*
 * Screen for entering a friend's nickname and email, optionally filled from a picked contact, and
 * saving the friend. Button clicks reach onViewClicked and run on a prompt thread: back closes the
 * fragment, save runs addFriend, and fill-from-contact runs checkContactPermission. Without
 * READ_CONTACTS, the fragment asks for the permission and opens the contact picker when a
 * "com.zenrotor.ContactPermissions" local broadcast arrives. Contact details come back as a
 * "com.zenrotor.ContactEvent" local broadcast that fills the two text fields. onDestroyView
 * unregisters both receivers.
 */
package sxs.activities.you.friends;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputEditText;
import com.zenrotor.R;

import java.util.HashMap;
import java.util.Map;

import sxs.activities.SxsApplication;
import sxs.activities.SxsNavigationActivity;
import sxs.activities.helpers.SxsContentHelper;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsFragment;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsFriendModel;
import sxs.models.helpers.Facades.SxsPlayerFacade;
import sxs.threading.SxsThreadHelper;

public class YouAddFriendFragment extends SxsFragment {

    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.topBar)
    RelativeLayout topBar;
    @BindView(R.id.fillfromcontactBtn)
    LinearLayout fillfromcontactBtn;
    @BindView(R.id.nickNameEt)
    TextInputEditText nickNameEt;
    @BindView(R.id.emailEt)
    TextInputEditText emailEt;
    @BindView(R.id.savenaddFriendBtn)
    TextView savenaddFriendBtn;
    @BindView(R.id.relBot)
    LinearLayout relBot;
    /**
     * The id comes from the Facebook library's R class. The inflated layout must contain a view
     * with that id, or binding throws inside onCreateView's try.
     */
    @BindView(com.facebook.R.id.parentPanel)
    RelativeLayout parentPanel;

    /**
     * Created and registered in onCreate, unregistered in onDestroyView.
     */
    private BroadcastReceiver _contactBroadcastReceiver;
    /**
     * Registered by checkContactPermission while waiting for the permission broadcast. On any
     * broadcast it receives, it opens the contact picker through getFriendsFromContacts on a
     * prompt thread, without reading the intent.
     */
    private BroadcastReceiver _localBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            SxsThreadHelper.startPromptThread(new Runnable() {

                @Override
                public void run() {

                    try {
                        getFriendsFromContacts();
                    }
                    catch (Throwable e) {
                        SxsErrorHelper.handleError(e);
                    }
                }
            });
        }
    };
    /**
     * Optional. It stays null with the no-argument constructor, and addFriend checks for that
     * before calling it.
     */
    private SxsRunnable<SxsFriendModel> _listener;

    private Unbinder _unbinder;

    /**
     * Sent with the picker intent. Because the activity starts the picker, the result arrives in
     * the activity with this request code, not in this fragment.
     */
    private static final int PICK_CONTACT = 33654;

    /**
     * Lets the framework recreate the fragment. A recreated instance has no listener.
     */
    public YouAddFriendFragment() { }

    public YouAddFriendFragment(SxsRunnable<SxsFriendModel> listener) {

        _listener = listener;
    }

    /**
     * Called from onViewClicked's prompt thread. It reads the text fields there and posts view
     * changes to the main thread.
     */
    private void addFriend() throws Throwable {

        final SxsApplication sxsApplication = SxsApplication.getInstance();
        final SxsNavigationActivity navigationActivity = sxsApplication.getSxsNavigationActivity();

        // An empty nickname stops the save. The error is shown on the main thread because view
        // changes belong on the UI thread. The email is not checked and is sent as typed, even
        // when empty.
        if(TextUtils.isEmpty(nickNameEt.getText().toString())) {

            SxsThreadHelper.startOnMainThread(new Runnable() {
                @Override
                public void run() {

                    try {

                        nickNameEt.requestFocus();
                        nickNameEt.setError("Please name your friend");

                    }
                    catch (Throwable e) {
                        SxsErrorHelper.handleError(e);
                    }
                }
            });

            return;
        }

        // The dialog shown here is closed on success in the refresh callback and on failure in the
        // error callback before the alert.
        sxsApplication.dialogStart(getString(R.string.saving_friend));
        // The map is the SxsFriendModel constructor input, with keys playerId, nickName and email.
        Map<String, Object> map = new HashMap<>();
        map.put("playerId", -1);
        map.put("nickName", nickNameEt.getText().toString());
        map.put("email", emailEt.getText().toString());

        SxsPlayerFacade.saveSbsFriendModel(new SxsFriendModel(map), new SxsRunnable<SxsFriendModel>() {

            @Override
            public void run(final SxsFriendModel friendModel) {

                try {

                    // The fragment is closed and the listener is called only when
                    // refreshPlayerData calls back, so the caller learns of the saved friend after
                    // that refresh.
                    SxsContentHelper.refreshPlayerData(new SxsRunnable<Void>() {
                        @Override
                        public void run(Void param) {

                            try {

                                sxsApplication.dialogStop();
                                // The fragment is finished before the listener runs, so the
                                // listener sees the screen already closed.
                                navigationActivity.finishFragment();

                                if(_listener != null)
                                    _listener.run(friendModel);
                            }
                            catch (Throwable e) {
                                SxsErrorHelper.handleError(e);
                            }
                        }
                    });

                } catch (Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            }
        }, new SxsRunnable<Throwable>() {

            // On a save failure, the fragment stays open with the entered text, so the user can
            // retry after the server-error alert.
            @Override
            public void run(Throwable e) {

                SxsErrorHelper.handleError(e);

                sxsApplication.dialogStop();
                SxsApplication.getInstance().showAlertDialog(getString(R.string.err_server), getString(R.string.ok));
            }
        });
    }

    /**
     * With the permission already granted, the picker is opened at once on the calling thread.
     * Otherwise, a receiver is registered and the permission request is made on the main thread,
     * with request code 202.
     */
    private void checkContactPermission() {

        if(!SxsApplication.hasPermission(Manifest.permission.READ_CONTACTS)) {

            SxsThreadHelper.startOnMainThread(new Runnable() {

                @Override
                public void run() {

                    try {

                        SxsApplication sxsApplication = SxsApplication.getInstance();

                        // With no navigation activity, nothing happens: no request and no picker.
                        if (sxsApplication.getSxsNavigationActivity() != null) {

                            // Any earlier registration is removed first, so repeated taps keep a
                            // single registration; it is released in onDestroyView.
                            LocalBroadcastManager.getInstance(SxsApplication.getInstance()).unregisterReceiver(_localBroadcastReceiver);
                            LocalBroadcastManager.getInstance(SxsApplication.getInstance()).registerReceiver(_localBroadcastReceiver,
                                    new IntentFilter("com.zenrotor.ContactPermissions"));

                            // The permission result goes to the navigation activity. The picker
                            // opens here only when a "com.zenrotor.ContactPermissions" local
                            // broadcast reaches _localBroadcastReceiver.
                            ActivityCompat.requestPermissions(sxsApplication.getSxsNavigationActivity(), new String[]{Manifest.permission.READ_CONTACTS}, 202);
                        }
                    } catch (Throwable e) {
                        SxsErrorHelper.handleError(e);
                    }
                }
            });
        }
        else {

            getFriendsFromContacts();
        }
    }

    /**
     * Starts the system contact picker over the Contacts content URI. getActivity() returns null
     * once the fragment is detached, and the resulting exception reaches the caller's catch.
     */
    private void getFriendsFromContacts() {

        Intent pickContact = new Intent(Intent.ACTION_PICK,
                ContactsContract.Contacts.CONTENT_URI);
        getActivity().startActivityForResult(pickContact, PICK_CONTACT);

    }

    /**
     * Posts to the main thread and attaches a text watcher to the newly bound nickname field.
     * onCreateView calls it after each bind, so each inflated view gets its own watcher.
     */
    private void render() throws Throwable {

        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {

                try {

                    nickNameEt.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                            try {

                                // The button's look follows whether the nickname is empty: typing
                                // "A" makes it white text on green, and clearing back to "" makes
                                // it gray again. This is only visual; save stays clickable and
                                // addFriend checks the nickname itself.
                                if(!TextUtils.isEmpty(nickNameEt.getText().toString())) {

                                    savenaddFriendBtn.setTextColor(getResources().getColor(R.color.white));
                                    savenaddFriendBtn.setBackground(getResources().getDrawable(R.drawable.green_btn_bg));
                                }
                                else {
                                    savenaddFriendBtn.setTextColor(getResources().getColor(R.color.gray_txt_btn));
                                    savenaddFriendBtn.setBackgroundColor(getResources().getColor(R.color.gray_bg));
                                }
                            }
                            catch (Throwable e) {
                                SxsErrorHelper.handleError(e);
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });

                }
                catch (Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            }
        });
    }

    /**
     * Registers the contact-event receiver for the "com.zenrotor.ContactEvent" action.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        _contactBroadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, final Intent intent) {

                // The text fields are set on the main thread, whatever thread delivered the
                // broadcast.
                SxsThreadHelper.startOnMainThread(new Runnable() {
                    @Override
                    public void run() {

                        try {

                            // The action is compared ignoring case.
                            if(intent.getAction().equalsIgnoreCase("com.zenrotor.ContactEvent")) {

                                final String name = intent.getStringExtra("name");
                                final String emailAddress = intent.getStringExtra("emailAddress");

                                // A null extra leaves that field as it is, so a contact with no
                                // email keeps any email already typed.
                                if(name != null) {

                                    nickNameEt.setText(name);
                                }

                                if(emailAddress != null) {

                                    emailEt.setText(emailAddress);
                                }
                            }
                        }
                        catch (Throwable e) {
                            SxsErrorHelper.handleError(e);
                        }
                    }
                });
            }
        };

        LocalBroadcastManager.getInstance(getContext()).registerReceiver(_contactBroadcastReceiver, new IntentFilter("com.zenrotor.ContactEvent"));

        SxsThreadHelper.startPromptThread(new Runnable() {

            @Override
            public void run() {


            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup containerView, Bundle savedInstanceState) {

        // attachToRoot is false because the framework attaches the returned view itself.
        View fragmentView = layoutInflater.inflate(R.layout.fragment_you_add_friend, containerView, false);

        try {
            // Binding must come before render, whose watcher goes on nickNameEt. If binding
            // throws, render is skipped but the view is still returned.
            _unbinder = ButterKnife.bind(this, fragmentView);
            render();
            setupHideKeyboardOnTouch(fragmentView);
        }
        catch (Throwable e) {
            SxsErrorHelper.handleError(e);
        }

        return fragmentView;
    }

    @Override
    public void onDestroyView() {

        try {

            // Unbinding nulls the bound fields and removes the three click listeners.
            if(_unbinder != null)
                _unbinder.unbind();

            // An IllegalArgumentException from either unregister call is ignored.
            try {
                if (_contactBroadcastReceiver != null) {

                    LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(_contactBroadcastReceiver);
                }

                // Unregistered whether or not checkContactPermission ever registered it.
                LocalBroadcastManager.getInstance(SxsApplication.getInstance()).unregisterReceiver(_localBroadcastReceiver);
            }
            catch (IllegalArgumentException e) { }
        }
        catch (Throwable e) {
            SxsErrorHelper.handleError(e);
        }

        super.onDestroyView();
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    /**
     * All three buttons land here, already debounced by the binding. The work runs on a prompt
     * thread, and the clicked view's id picks the branch; any other id does nothing.
     */
    @OnClick({R.id.backBtn, R.id.fillfromcontactBtn, R.id.savenaddFriendBtn})
    public void onViewClicked(final View view) {

        SxsThreadHelper.startPromptThread(new Runnable() {

            @Override
            public void run() {

                try {

                    SxsApplication sxsApplication = SxsApplication.getInstance();
                    final SxsNavigationActivity sxsNavigationActivity = sxsApplication.getSxsNavigationActivity();

                    switch(view.getId()) {

                        case R.id.backBtn:

                            sxsNavigationActivity.finishFragment();
                            break;
                        case R.id.savenaddFriendBtn:

                            addFriend();
                            break;
                        case R.id.fillfromcontactBtn:

                            checkContactPermission();
                            break;
                    }
                }
                catch (Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            }
        });


    }
}
