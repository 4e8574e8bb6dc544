/*
 * Lets the user pick friends for a round, up to a limit set by the caller, and returns the picks
 * through a completion handler. setSxsFriendModels and setCompletionHandler must be called before
 * the view is created, because setUpRecyclerView and the click handler read those fields. The
 * adapter reports each selection change through a callback that stores the list and calls render,
 * which refreshes the count, the button style and the rows. Back closes the screen, the new-friend
 * button opens an add-friend screen whose result is forwarded as a list, and the add button
 * forwards the current selection.
 */
package sxs.activities.round.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zenrotor.R;

import java.util.ArrayList;
import java.util.List;

import sxs.activities.SxsApplication;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.activities.you.friends.YouAddFriendFragment;
import sxs.extensions.SxsFragment;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsFriendModel;
import sxs.threading.SxsThreadHelper;

public class AddPlayerFragment extends SxsFragment {

    private Unbinder _unbinder;
    @BindView(R.id.btnBack)
    TextView btnBack;
    @BindView(R.id.topBar)
    RelativeLayout topBar;
    @BindView(R.id.addPlayerRecyclerView)
    RecyclerView addPlayerRecyclerView;
    @BindView(R.id.btnNewFriend)
    LinearLayout btnNewFriend;

    List<SxsFriendModel> friendModels;
    /**
     * Starts empty in onCreate, and the first adapter callback replaces it with the adapter's own
     * selection list.
     */
    List<SxsFriendModel> selectedPlayers;
    SxsRunnable<List<SxsFriendModel>> completionHandler;
    @BindView(R.id.btnAddFriends)
    LinearLayout btnAddFriends;
    @BindView(R.id.bottomLayout)
    LinearLayout bottomLayout;
    @BindView(R.id.tvAddFriends2)
    TextView tvAddFriends2;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    AddPlayerAdapter playerAdapter;

    /**
     * Upper bound on picks; render and the add-button check both accept 1 up to this count.
     */
    int maxPlayers;

    private void render() {
        // Posted to the main thread because the adapter callback that calls render runs inside the
        // Runnable given to startPromptThread.
        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The selection size fills the format placeholder; with 2 picks, the string
                    // shows 2.
                    String str = String.format(getContext().getString(R.string.add_friends_to_round2), selectedPlayers.size());

                    tvAddFriends2.setText(str);
                    // Gray for 0 picks or more than maxPlayers, and green otherwise, matching the
                    // check in the add-button click. With a max of 4, counts of 0 or 5 give gray
                    // and 3 gives green.
                    if ((selectedPlayers.size() > maxPlayers) || (selectedPlayers.size() <= 0)) {
                        btnAddFriends.setBackgroundResource(R.drawable.gray_bg);
                        tvAddFriends2.setTextColor(getContext().getColor(R.color.gray_txt_color));
                    } else {
                        btnAddFriends.setBackgroundResource(R.drawable.green_btn_bg);
                        tvAddFriends2.setTextColor(getContext().getColor(R.color.white));
                    }

                    // Redraws every row so each friend's check mark matches the new selection.
                    playerAdapter.notifyDataSetChanged();
                } catch (Throwable error) {
                    SxsErrorHelper.handleError(error);
                }
            }
        });
    }

    private void setUpRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        addPlayerRecyclerView.setLayoutManager(linearLayoutManager);
        addPlayerRecyclerView.setItemAnimator(new DefaultItemAnimator());
        addPlayerRecyclerView.setHasFixedSize(true);

        // The adapter gets the same friendModels instance and the limit; the limit appears only in
        // its header.
        playerAdapter = new AddPlayerAdapter(getContext(), friendModels, maxPlayers, new SxsRunnable<List<SxsFriendModel>>() {
            @Override
            public void run(List<SxsFriendModel> input) {
                try {
                    // Keeps the adapter's list instance, so later taps change this field's
                    // contents as well.
                    selectedPlayers = input;
                    render();
                } catch (Throwable error) {
                    SxsErrorHelper.handleError(error);
                }
            }
        });
        addPlayerRecyclerView.setAdapter(playerAdapter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Created here so the first render, before any tap, can read a size of 0.
            selectedPlayers = new ArrayList<>();

        } catch (Throwable error) {
            SxsErrorHelper.handleError(error);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_add_player, container, false);

        try {
            // Must run before setUpRecyclerView and render, since both use the bound views.
            _unbinder = ButterKnife.bind(this, v);

            setUpRecyclerView();

            render();

        } catch (Throwable error) {
            SxsErrorHelper.handleError(error);
        }
        return v;
    }

    @Override
    public void onDestroyView() {
        // Null if the view was never bound, for example when bind threw in onCreateView.
        if (_unbinder != null) {
            try {


                _unbinder.unbind();
            } catch (Throwable error) {
                SxsErrorHelper.handleError(error);
            }
        }

        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick({R.id.btnBack, R.id.btnNewFriend, R.id.btnAddFriends})
    public void onViewClicked(final View view) {
        // Each button's work runs inside the Runnable given to startPromptThread, and the switch
        // picks the branch by the clicked view's id.
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    switch (view.getId()) {
                        case R.id.btnBack:
                            SxsApplication.getInstance().getSxsNavigationActivity().finishFragment();
                            break;
                        case R.id.btnNewFriend:
                            // A returned friend is passed on as a one-item list, and a null result
                            // becomes an empty list; finishFragment is called afterwards.
                            YouAddFriendFragment youAddFriendFragment = new YouAddFriendFragment(new SxsRunnable<SxsFriendModel>() {
                                @Override
                                public void run(SxsFriendModel input) {
                                    try {
                                        List<SxsFriendModel> friendModelList = new ArrayList<>();
                                        if (input != null) {
                                            friendModelList.add(input);
                                        }

                                        completionHandler.run(friendModelList);

                                        SxsApplication.getInstance().getSxsNavigationActivity().finishFragment();

                                    } catch (Throwable error) {
                                        SxsErrorHelper.handleError(error);
                                    }
                                }
                            });
                            SxsApplication.getInstance().getSxsNavigationActivity().startFragment(youAddFriendFragment);
                            break;
                        case R.id.btnAddFriends:
                            // Same 1 to maxPlayers rule as render; outside that range the tap
                            // returns without doing anything, so the gray button has no effect.
                            if ((selectedPlayers.size() > maxPlayers) || (selectedPlayers.size() < 1))
                                return;

                            // Passes the live selection list, not a copy.
                            completionHandler.run(selectedPlayers);

                            SxsApplication.getInstance().getSxsNavigationActivity().finishFragment();

                            break;

                    }
                } catch (Throwable error) {
                    SxsErrorHelper.handleError(error);
                }
            }
        });
    }

    public void setCompletionHandler(SxsRunnable<List<SxsFriendModel>> completionHandler) {
        this.completionHandler = completionHandler;
    }

    /**
     * Both values are read when the recycler view is set up, so this must run before the view is
     * created.
     */
    public void setSxsFriendModels(List<SxsFriendModel> friendModels, int maxPlayers) {
        this.friendModels = friendModels;
        this.maxPlayers = maxPlayers;
    }
}
