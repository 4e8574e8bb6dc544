/*
 * Lists the current player's rounds with pull-to-refresh, a skeleton placeholder while loading and
 * an empty-state panel when there are none. onCreateView binds the views, wires a new adapter to
 * the list created once in onCreate, and starts a load. getRoundData sets the loading flag and
 * asks SxsRoundFacade for the rounds; on success it refills that same list on the main thread.
 * render reads the flag and the list size to choose which views to show. Tapping a round, or
 * receiving the first result when auto-load was requested, opens that round's scorecard stats
 * fragment.
 */
package sxs.activities.you.rounds;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.zenrotor.R;

import java.util.ArrayList;
import java.util.List;

import sxs.activities.SxsApplication;
import sxs.activities.SxsNavigationActivity;
import sxs.activities.helpers.SxsAnalyticsHelper;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsFragment;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsRoundModel;
import sxs.models.helpers.Facades.SxsRoundFacade;
import sxs.models.helpers.Facades.SxsSearchCacheFacade;
import sxs.threading.SxsThreadHelper;

/**
 * A simple {@link SxsFragment} subclass.
 */
public class YouRoundsFragment extends SxsFragment implements SwipeRefreshLayout.OnRefreshListener {
  @BindView(R.id.topBar) RelativeLayout topBar;
  @BindView(R.id.backBtn) ImageView backBtn;
  @BindView(R.id.noOfRoundsTv) TextView noOfRoundsTv;
  @BindView(R.id.refreshLayout) SwipeRefreshLayout refreshLayout;
  @BindView(R.id.noDataLayout) RelativeLayout noDataLayout;
  @BindView(R.id.roundsRv) RecyclerView roundsRv;
  /**
   * True from the start of a load until its success or error callback runs; while it is set,
   * render shows the skeleton.
   */
  private boolean _loadingRoundsInProgress;
  /**
   * Created once in onCreate and reused by every adapter built in onCreateView, so loaded rounds
   * survive the view being destroyed and rebuilt.
   */
  private List<SxsRoundModel> _sxsRoundModels;
  private YouRoundsAdapter _youRoundsAdapter;
  private Unbinder _unbinder;
  /**
   * Scroll state saved in onDestroyView and applied when the view is created again.
   */
  private Parcelable _recycleViewState = null;
  /**
   * Opens the first loaded round once. It is then reset so that later loads leave the user on this
   * list.
   */
  private boolean _autoLoadNewestRound = false;
  private SkeletonScreen _skeletonScreen;

  public YouRoundsFragment() {
    // Required empty public constructor
  }
  public YouRoundsFragment(boolean autoLoadNewestRound){
    _autoLoadNewestRound = autoLoadNewestRound;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    try {
      _sxsRoundModels = new ArrayList<>();
    } catch (Throwable error){
      SxsErrorHelper.handleError(error);
    }

    // Sets the navigation activity's banner background and records the screen view. Both run
    // through startPromptThread, and errors are reported rather than thrown.
    SxsThreadHelper.startPromptThread(new Runnable() {
      @Override
      public void run() {
        try {
          SxsNavigationActivity sxsNavigationActivity = SxsApplication.getInstance().getSxsNavigationActivity();
          sxsNavigationActivity.setBannerAdBackground(Color.WHITE);
          SxsAnalyticsHelper.trackScreen(getContext(),SxsAnalyticsHelper.AnalyticsConstants.SCREEN_ME_ROUNDS);
        } catch (Throwable error){
          SxsErrorHelper.handleError(error);
        }
      }
    });
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_you_rounds, container, false);
    try {
      _unbinder = ButterKnife.bind(this, view);

      refreshLayout.setOnRefreshListener(this);
      // A swipe must travel 500 pixels before a refresh starts.
      refreshLayout.setDistanceToTriggerSync(500);

      LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
      linearLayoutManager.setSmoothScrollbarEnabled(true);
      linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
      roundsRv.setLayoutManager(linearLayoutManager);

      // The adapter gets the fragment's own list object, so the clear and addAll in getRoundData
      // appear once render notifies it.
      _youRoundsAdapter = new YouRoundsAdapter(getContext(), _sxsRoundModels, new SxsRunnable<Integer>() {
        @Override
        public void run(Integer roundId) {
          try {
            goToRound(roundId);
          } catch (Throwable error) {
            SxsErrorHelper.handleError(error);
          }
        }
      });
      roundsRv.setAdapter(_youRoundsAdapter);

      // Set only after a previous view was destroyed; it restores where the user had scrolled.
      if(_recycleViewState != null){
        roundsRv.getLayoutManager().onRestoreInstanceState(_recycleViewState);
      }

      // Every view creation reloads the rounds, without clearing the stats cache.
      SxsThreadHelper.startPromptThread(new Runnable() {
        @Override
        public void run() {
          try {
            getRoundData(false);
          } catch (Throwable error){
            SxsErrorHelper.handleError(error);
          }
        }
      });

    } catch (Throwable error) {
      SxsErrorHelper.handleError(error);
    }

    return view;
  }

  @Override
  public void onDestroyView() {
    try {
      // Read before unbind, while roundsRv is still bound.
      _recycleViewState = roundsRv.getLayoutManager().onSaveInstanceState();
      if (_unbinder != null) _unbinder.unbind();
    } catch (Throwable error){
      SxsErrorHelper.handleError(error);
    }
    super.onDestroyView();
  }

  @Override
  public void onRefresh() {
    // Same load as in onCreateView, but with the cached stats cleared first.
    SxsThreadHelper.startPromptThread(new Runnable() {
      @Override
      public void run() {
        try {
          getRoundData(true);
        } catch (Throwable error){
          SxsErrorHelper.handleError(error);
        }
      }
    });
  }

  @Override
  public void onResume(){
    super.onResume();
  }

  private void getRoundData(boolean isPullToRefresh) throws Throwable {
    SxsApplication sxsApplication = SxsApplication.getInstance();

    // The flag is set and render called first, so the skeleton shows before the request is sent.
    _loadingRoundsInProgress = true;
    render();

    if(isPullToRefresh){
      // Only a pull-to-refresh clears the cached extended round stats.
      SxsSearchCacheFacade.clearRoundExtendedStatsCache();
    }

    SxsRoundFacade.getSbsRoundModelsForPlayer(sxsApplication.getPlayerIdFromPrefs(), new SxsRunnable<List<SxsRoundModel>>() {
      @Override
      public void run(List<SxsRoundModel> sxsRoundModels) {
        try {
          // The callback may run off the main thread. The shared list is changed on the main
          // thread, where the adapter reads it, and render then posts the update to the main
          // thread.
          SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {
              try {
                _loadingRoundsInProgress = false;

                // The list is refilled in place rather than replaced, because the adapter holds a
                // reference to this exact object.
                _sxsRoundModels.clear();
                _sxsRoundModels.addAll(sxsRoundModels);
                render();

                // Example: with three rounds returned and auto-load on, the round at index 0 opens
                // and the flag turns off. An empty result leaves the flag on for the next load.
                if(_autoLoadNewestRound && _sxsRoundModels.size() > 0){
                  _autoLoadNewestRound = false;
                  goToRound(_sxsRoundModels.get(0).getRoundId());
                }
              } catch (Throwable error) {
                SxsErrorHelper.handleError(error);
              }
            }
          });
        } catch (Throwable error) {
          SxsErrorHelper.handleError(error);
        }
      }
    }, new SxsRunnable<Throwable>() {
      // On failure the flag is cleared and render shows the list's previous contents, so the count
      // and rows stay as they were before the load. An alert then reports a server error.
      @Override
      public void run(Throwable t){
        SxsErrorHelper.handleError(t);
        _loadingRoundsInProgress = false;
        try {
          render();
        } catch (Throwable error) {
          SxsErrorHelper.handleError(error);
        }
        SxsApplication.getInstance().showAlertDialog(getString(R.string.err_server), getString(R.string.ok));
      }
    });
  }

  private void goToRound(int roundId) throws Throwable {
    final YouScorecardStatsFragment youScorecardStatsFragment = new YouScorecardStatsFragment(roundId);
    SxsApplication.getInstance().getSxsNavigationActivity().startFragment(youScorecardStatsFragment);
  }

  @OnClick(R.id.backBtn)
  public void onViewClicked(final View view) {
    SxsThreadHelper.startPromptThread(new Runnable() {
      @Override
      public void run() {
        try {
          SxsNavigationActivity sxsNavigationActivity = SxsApplication.getInstance().getSxsNavigationActivity();
          // Closes this fragment through the navigation activity when the back button was the
          // source.
          if (view.getId() == R.id.backBtn){
            sxsNavigationActivity.finishFragment();
          }
        } catch (Throwable error) {
          SxsErrorHelper.handleError(error);
        }
      }
    });
  }

  /**
   * Posts its work to the main thread, so it can be called from other threads. The work reads the
   * flag and the list when it runs, not when render is called.
   */
  private void render() throws Throwable {
    SxsThreadHelper.startOnMainThread(new Runnable() {
      @Override
      public void run() {
        try {
          // Returns without effect when refreshLayout is null, so a render with no bound views
          // changes nothing.
          if (refreshLayout == null) return;

          refreshLayout.setRefreshing(false);

          if(_loadingRoundsInProgress) {
            // Swaps roundsRv's adapter for ten plain placeholder rows from
            // item_you_rounds_skeleton; hide later restores the real adapter.
            _skeletonScreen = Skeleton.bind(roundsRv).adapter(_youRoundsAdapter)
                    .shimmer(false)
                    .count(10)
                    .load(R.layout.item_you_rounds_skeleton)
                    .show();
            noDataLayout.setVisibility(View.GONE);
            roundsRv.setVisibility(View.VISIBLE);
            noOfRoundsTv.setText("-- Rounds");
          } else {
            if(_skeletonScreen != null){
              _skeletonScreen.hide();
              _skeletonScreen = null;
            }

            // With three rounds this reads "3 Rounds"; with none it reads "0 Rounds" and the
            // empty-state panel shows.
            noOfRoundsTv.setText(String.format("%d Rounds", _sxsRoundModels.size()));

            if (_sxsRoundModels.size() > 0) {
              noDataLayout.setVisibility(View.GONE);
              roundsRv.setVisibility(View.VISIBLE);
              // Only this branch notifies the adapter, after getRoundData has refilled the list.
              _youRoundsAdapter.notifyDataSetChanged();
            } else {
              noDataLayout.setVisibility(View.VISIBLE);
              roundsRv.setVisibility(View.GONE);
            }
          }
        } catch (Throwable error){
          SxsErrorHelper.handleError(error);
        }
      }
    });
  }
}
