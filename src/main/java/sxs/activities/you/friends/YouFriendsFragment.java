/*
 * Shows the current player's friends and leads to adding or editing one. render reads the list
 * from SxsApplication's current player. On the main thread it shows either an empty-state layout
 * or a RecyclerView whose rows open YouEditFriendFragment for the tapped friend. Pull-to-refresh
 * clears the player cache, reloads player data and calls render again. The list's scroll position
 * is saved in onDestroyView and restored by the next render, so it survives the view being
 * rebuilt, for example on return from the edit screen.
 */
package sxs.activities.you.friends;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zenrotor.R;

import java.util.List;

import sxs.activities.SxsApplication;
import sxs.activities.SxsNavigationActivity;
import sxs.activities.helpers.SxsAnalyticsHelper;
import sxs.activities.helpers.SxsContentHelper;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsFragment;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsFriendModel;
import sxs.models.helpers.Facades.SxsSearchCacheFacade;
import sxs.threading.SxsThreadHelper;

public class YouFriendsFragment extends SxsFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Holds the layout manager's saved scroll state across view rebuilds. It stays null until an
     * onDestroyView finds a layout manager.
     */
    private Parcelable _recycleViewState = null;

    private void render() throws Throwable {
        // The list is read on the calling thread before the UI work is posted. A null list throws
        // at size() inside the posted runnable and is handled there.
        List<SxsFriendModel> friends = SxsApplication.getInstance().getCurrentPlayer().getSbsFriendModels();

        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Example: an empty list shows noDataLayout and hides dataLayout. Three
                    // friends show dataLayout with the count text "3 Friends". Both branches set
                    // the same add-friend label.
                    if (friends.size() < 1) {
                        noDataLayout.setVisibility(View.VISIBLE);
                        dataLayout.setVisibility(View.GONE);
                        tvAddFriend.setText(getString(R.string.plus_add_friend));
                    } else {
                        dataLayout.setVisibility(View.VISIBLE);
                        noDataLayout.setVisibility(View.GONE);

                        tvAddFriend.setText(getString(R.string.plus_add_friend));

                        noofFriendsTv.setText(String.format("%d Friends", friends.size()));
                        // A new layout manager and adapter are built on every render. After a
                        // refresh, the rows reflect the newly read list instead of being patched
                        // in place.
                        friendsRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                        FriendsAdapter friendsAdapter = new FriendsAdapter(getContext(), friends, new SxsRunnable<SxsFriendModel>() {
                            @Override
                            public void run(SxsFriendModel parameter) {
                                try {
                                    YouEditFriendFragment youEditFriendFragment = new YouEditFriendFragment(parameter);
                                    SxsApplication.getInstance().getSxsNavigationActivity().startFragment(youEditFriendFragment);
                                } catch (Throwable t) {
                                    SxsErrorHelper.handleError(t);
                                }
                            }
                        });
                        friendsRv.setAdapter(friendsAdapter);
                        // The saved state is applied to the freshly created layout manager. This
                        // is why it is kept on the fragment rather than in the discarded one.
                        if (_recycleViewState != null) {
                            friendsRv.getLayoutManager().onRestoreInstanceState(_recycleViewState);
                        }

                    }
                } catch (Throwable t) {
                    SxsErrorHelper.handleError(t);
                }
            }
        });
    }

    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.noofFriendsTv)
    TextView noofFriendsTv;
    @BindView(R.id.friendsRv)
    RecyclerView friendsRv;
    @BindView(R.id.addFriendBtn)
    LinearLayout addFriendBtn;
    @BindView(R.id.relBottom)
    LinearLayout relBottom;
    @BindView(R.id.dataLayout)
    LinearLayout dataLayout;
    @BindView(R.id.noDataLayout)
    RelativeLayout noDataLayout;
    @BindView(R.id.tvAddFriend)
    TextView tvAddFriend;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    private Unbinder _unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs once per fragment instance, not once per view rebuild. It sets the
                    // banner ad background to white and records the friends screen view.
                    SxsApplication.getInstance().getSxsNavigationActivity().setBannerAdBackground(Color.WHITE);
                    SxsAnalyticsHelper.trackScreen(getContext(), SxsAnalyticsHelper.AnalyticsConstants.SCREEN_ME_FRIENDS);

                } catch (Throwable t) {
                    SxsErrorHelper.handleError(t);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_you_friends, container, false);
        try {
            _unbinder = ButterKnife.bind(this, view);
            refreshLayout.setOnRefreshListener(this);
            // setDistanceToTriggerSync takes pixels, so a refresh needs a 500 px pull regardless
            // of screen density.
            refreshLayout.setDistanceToTriggerSync(500);
            render();

        } catch (Throwable t) {
            SxsErrorHelper.handleError(t);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        try {
            if (friendsRv != null) {
                if (friendsRv.getLayoutManager() != null) {
                    // Saved before unbind, because unbind sets friendsRv to null and the state
                    // could no longer be read.
                    _recycleViewState = friendsRv.getLayoutManager().onSaveInstanceState();
                }
            }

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
     * Both buttons are handled in a runnable passed to startPromptThread. The add button opens
     * YouAddFriendFragment with null as its argument.
     */
    @OnClick({R.id.backBtn, R.id.addFriendBtn})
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
                        case R.id.addFriendBtn:
                            YouAddFriendFragment youAddFriendFragment = new YouAddFriendFragment(null);
                            sxsNavigationActivity.startFragment(youAddFriendFragment);
                            break;
                    }
                } catch (Throwable t) {
                    SxsErrorHelper.handleError(t);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    SxsApplication.getInstance().dialogStart("Refreshing Clubs...");
                    SxsSearchCacheFacade.clearPlayerCache();
                    SxsContentHelper.refreshPlayerData(new SxsRunnable<Void>() {
                        @Override
                        public void run(Void parameter) {
                            try {
                                SxsApplication.getInstance().dialogStop();
                                // After the reload, the dialog and the swipe spinner are both
                                // stopped. Then render rebuilds the list from the refreshed
                                // player.
                                refreshLayout.setRefreshing(false);
                                render();
                            } catch (Throwable t) {
                                SxsErrorHelper.handleError(t);
                            }
                        }
                    });
                } catch (Throwable t) {
                    SxsErrorHelper.handleError(t);
                }

            }
        });
    }
}
