/*
 * Shows the current player's clubs as a list with a count label, or an empty-state layout when
 * there are none. Tapping a club opens its details fragment, and the view supports pull-to-refresh
 * plus back and add-club buttons. onCreateView binds the views and calls render, which posts to
 * the main thread and rebuilds the layout manager and adapter from the player's club list each
 * time. onRefresh clears the player cache, reloads player data and renders again in the callback.
 * onDestroyView saves the list's scroll state before unbinding so the next render can restore it.
 */
package sxs.activities.you.clubs;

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
import androidx.recyclerview.widget.DefaultItemAnimator;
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
import sxs.models.SxsClubModel;
import sxs.models.helpers.Facades.SxsSearchCacheFacade;
import sxs.threading.SxsThreadHelper;

public class YouClubsFragment extends SxsFragment implements SwipeRefreshLayout.OnRefreshListener {

  /**
   * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; stays null if
   * binding failed.
   */
  private Unbinder _unbinder;

  @BindView(R.id.backImage) ImageView backImage;
  @BindView(R.id.titleText) TextView titleText;
  @BindView(R.id.numberOfClubs) TextView numberOfClubs;
  @BindView(R.id.headerLayout) RelativeLayout headerLayout;
  @BindView(R.id.clubsRv) RecyclerView clubsRv;
  @BindView(R.id.noDataLayout) RelativeLayout noDataLayout;
  @BindView(R.id.addClubBtn) TextView addClubBtn;
  @BindView(R.id.bottomLayout) RelativeLayout bottomLayout;
  @BindView(R.id.refreshLayout) SwipeRefreshLayout refreshLayout;

  /**
   * Layout-manager state captured in onDestroyView and applied at the end of render, so returning
   * to this screen keeps the scroll position; null until the first view is destroyed.
   */
  private Parcelable _recycleViewState = null;

  //--------------------------------------------------------------------------------
  // Methods
  //--------------------------------------------------------------------------------

  private void render() throws Throwable {

    // render is called both from onCreateView and from the refresh callback, so all view work is
    // posted to the main thread; errors inside are handled here and never reach the caller.
    SxsThreadHelper.startOnMainThread(new Runnable() {
      @Override
      public void run() {

        try {

          // Get player's clubs
          List<SxsClubModel> clubModels = SxsApplication.getInstance().getCurrentPlayer().getSbsClubModels();

          // Set number of clubs label
          if (clubModels.size() > 0) {
            // For example, with three clubs the label reads "3 Clubs", and the list replaces the
            // empty-state layout.
            numberOfClubs.setText(String.format("%d Clubs", clubModels.size()));
            numberOfClubs.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            clubsRv.setVisibility(View.VISIBLE);
          }
          else {
            // An empty list hides both the count and the list and shows noDataLayout instead.
            numberOfClubs.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            clubsRv.setVisibility(View.GONE);
          }

          // Setup recycle view
          LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
          linearLayoutManager.setSmoothScrollbarEnabled(true);
          clubsRv.setLayoutManager(linearLayoutManager);
          clubsRv.setItemAnimator(new DefaultItemAnimator());
          clubsRv.setHasFixedSize(true);

          // Setup adapter
          ClubsListAdapter clubsListAdapter = new ClubsListAdapter(getContext(), clubModels, new SxsRunnable<SxsClubModel>() {
            @Override
            public void run(SxsClubModel clubModel) {
              try {
                // The tapped club's id is unboxed to an int for the details fragment; any failure
                // here goes to the error helper instead of crashing the click.
                SxsApplication.getInstance().getSxsNavigationActivity().startFragment(new YouClubDetailsFragment(clubModel.getClubId().intValue()));
              }
              catch (Throwable t) {
                SxsErrorHelper.handleError(t);
              }
            }
          });
          clubsRv.setAdapter(clubsListAdapter);

          // Restore layout state
          if (_recycleViewState != null) {
            // Applied after the new adapter is attached, using the state saved when the previous
            // view was destroyed.
            clubsRv.getLayoutManager().onRestoreInstanceState(_recycleViewState);
          }
        }
        catch (Throwable t) {
          SxsErrorHelper.handleError(t);
        }
      }
    });
  }

  //--------------------------------------------------------------------------------
  // Events
  //--------------------------------------------------------------------------------

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The banner background change and the screen tracking run through startPromptThread rather
    // than inline in onCreate.
    SxsThreadHelper.startPromptThread(new Runnable() {
      @Override
      public void run() {
        try {
          SxsApplication.getInstance().getSxsNavigationActivity().setBannerAdBackground(Color.WHITE);
          SxsAnalyticsHelper.trackScreen(getContext(), SxsAnalyticsHelper.AnalyticsConstants.SCREEN_ME_CLUBS);
        }
        catch (Throwable t) {
          SxsErrorHelper.handleError(t);
        }
      }
    });
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    // attachToRoot is false because the fragment's container adds the returned view itself.
    View view = inflater.inflate(R.layout.fragment_you_clubs, container, false);

    try {
      // Binding must come before any use of the @BindView fields below; without it refreshLayout
      // would be null.
      _unbinder = ButterKnife.bind(this, view);

      // Set refresh on swipe
      refreshLayout.setOnRefreshListener(this);
      // Sets how far, in pixels, the user must pull before onRefresh fires.
      refreshLayout.setDistanceToTriggerSync(500);

      render();
    }
    catch (Throwable t) {
      SxsErrorHelper.handleError(t);
    }

    return view;
  }

  @Override
  public void onDestroyView() {
    try {
      // Saved before unbind, because unbind sets clubsRv to null.
      _recycleViewState = clubsRv.getLayoutManager().onSaveInstanceState();
      // Skipped when bind failed in onCreateView and left no unbinder.
      if (_unbinder != null) {
        _unbinder.unbind();
      }
    }
    catch (Throwable t) {
      SxsErrorHelper.handleError(t);
    }

    super.onDestroyView();
  }

  @Override
  public void onRefresh() {
    SxsThreadHelper.startPromptThread(new Runnable() {
      @Override
      public void run() {
        try {
          // The progress dialog stays up until the refreshPlayerData callback below stops it.
          SxsApplication.getInstance().dialogStart("Refreshing Clubs...");

          // Clear player's cache data
          SxsSearchCacheFacade.clearPlayerCache();

          // Refresh player's data
          SxsContentHelper.refreshPlayerData(new SxsRunnable<Void>() {
            @Override
            public void run(Void aVoid) {
              try {
                SxsApplication.getInstance().dialogStop();
                // Ends the swipe spinner; render then rebuilds the list from the refreshed clubs.
                refreshLayout.setRefreshing(false);
                render();
              }
              catch (Throwable t) {
                SxsErrorHelper.handleError(t);
              }
            }
          });
        }
        catch (Throwable t) {
          SxsErrorHelper.handleError(t);
        }
      }
    });
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  /**
   * Shared by the back and add-club views and told apart by id; the work runs through
   * startPromptThread.
   */
  @OnClick({R.id.backImage, R.id.addClubBtn})
  public void onViewClicked(final View view) {
    SxsThreadHelper.startPromptThread(new Runnable() {
      @Override
      public void run() {
        try {
          final SxsApplication sxsApplication = SxsApplication.getInstance();
          SxsNavigationActivity sxsNavigationActivity = sxsApplication.getSxsNavigationActivity();
          switch (view.getId()) {
            case R.id.backImage: {
              sxsNavigationActivity.finishFragment();
              break;
            }
            case R.id.addClubBtn: {
              // Only players for whom isLooper is true may add a club; others get a yes/no upgrade
              // prompt.
              if (sxsApplication.isLooper()) {
                // Add new club
                sxsNavigationActivity.startFragment(new YouEditClubFragment(null));
              } else {
                // Show dialog for upgrade to looper
                SxsApplication.getInstance().showAlertDialog(getString(R.string.add_club_non_looper_msg), getString(R.string.yes), getString(R.string.no), new SxsRunnable<Boolean>() {
                  @Override
                  public void run(Boolean yes) {
                    try {
                      // The Boolean answer is unboxed here; only a true answer opens the upgrade
                      // flow.
                      if (yes) {
                        sxsApplication.goToLooperUpgrade(getActivity());
                      }
                    } catch (Throwable t) {
                      SxsErrorHelper.handleError(t);
                    }
                  }
                });
              }
              break;
            }
          }
        }
        catch (Throwable t) {
          SxsErrorHelper.handleError(t);
        }
      }
    });
  }
}
