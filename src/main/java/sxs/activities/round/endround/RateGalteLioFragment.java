/*
 * Shows a screen after a round that asks the user to rate the app, with buttons to close, open
 * help, rate, decline, send feedback or stop being asked. The lifecycle callbacks hide the
 * navigation activity's banner ad on creation, bind the layout's views with ButterKnife in
 * onCreateView and release them in onDestroyView. Every click lands in onViewClicked, which picks
 * the action by view id. The buttons that leave the screen return to "versus-rounds" when a
 * nonzero strokesGainedId was given and to "rounds" otherwise. Errors in each step go to
 * SxsErrorHelper instead of propagating.
 */
package sxs.activities.round.endround;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zenrotor.R;

import sxs.activities.SxsApplication;
import sxs.activities.SxsNavigationActivity;
import sxs.activities.helpers.SxsCommandHelper;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.activities.you.help.YouHelpFragment;
import sxs.extensions.SxsFragment;
import sxs.threading.SxsThreadHelper;

public class RateGalteLioFragment extends SxsFragment {
  /**
   * Null until ButterKnife.bind succeeds, and it stays null if binding threw.
   */
  private Unbinder _unbinder;
  @BindView(R.id.closeBtn)
  TextView closeBtn;
  @BindView(R.id.quesMarkBtn)
  ImageView quesMarkBtn;
  @BindView(R.id.rateUsBtn)
  TextView rateUsBtn;
  @BindView(R.id.notNowBtn)
  TextView notNowBtn;
  @BindView(R.id.sendFeedbackLayout)
  LinearLayout sendFeedbackLayout;
  @BindView(R.id.stopRatingLayout)
  LinearLayout stopRatingLayout;
  /**
   * Only compared with zero. Zero means none was passed and selects the plain "rounds"
   * destination; any other value, for example 5, selects "versus-rounds".
   */
  private int strokesGainedId = 0;

  public RateGalteLioFragment(int strokesGainedId) {
    this.strokesGainedId = strokesGainedId;
  }

  /**
   * Android rebuilds fragments through the no-argument constructor, which leaves strokesGainedId
   * at 0.
   */
  public RateGalteLioFragment() {
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    try {
      SxsApplication.getInstance().getSxsNavigationActivity().hideBannerAd();
    } catch (Throwable e) {
      SxsErrorHelper.handleError(e);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View mainView = inflater.inflate(R.layout.fragment_rate_app, container, false);
    try {
      _unbinder = ButterKnife.bind(this, mainView);
    } catch (Throwable e) {
      SxsErrorHelper.handleError(e);
    }
    return mainView;
  }

  @Override
  public void onDestroyView() {
    try {
      // The null check covers a bind that failed in onCreateView. Unbinding before
      // super.onDestroyView clears the fields while the view is being torn down.
      if (_unbinder != null) {
        _unbinder.unbind();
      }
    } catch (Throwable e) {
      SxsErrorHelper.handleError(e);
    }
    super.onDestroyView();
  }

  @Override
  public void onResume() {
    super.onResume();
  }


  @OnClick({R.id.closeBtn, R.id.quesMarkBtn, R.id.rateUsBtn, R.id.notNowBtn, R.id.sendFeedbackLayout, R.id.stopRatingLayout})
  public void onViewClicked(final View view) {
    // The view is captured as final so the Runnable can still read its id when SxsThreadHelper
    // runs it.
    SxsThreadHelper.startPromptThread(new Runnable() {
      @Override
      public void run() {
        try {
          SxsApplication sxsApplication = SxsApplication.getInstance();
          SxsNavigationActivity sxsNavigationActivity = sxsApplication.getSxsNavigationActivity();

          switch (view.getId()) {
            case R.id.closeBtn: {
              if (strokesGainedId != 0) {
                sxsNavigationActivity.loadAppropriateStateForCredentialState("versus-rounds");
              } else {
                sxsNavigationActivity.loadAppropriateStateForCredentialState("rounds");
              }
              break;
            }
            case R.id.quesMarkBtn: {
              sxsNavigationActivity.startFragment(YouHelpFragment.newInstance("https://help.golfapp.example/?webview=true"));
              break;
            }
            case R.id.rateUsBtn: {
              // The flag is stored before the store opens, so it stays set even if openPlayStore
              // throws and the navigation below is skipped.
              sxsApplication.setHasRatedGalteLio(true);
              sxsNavigationActivity.openPlayStore();
              if (strokesGainedId != 0) {
                sxsNavigationActivity.loadAppropriateStateForCredentialState("versus-rounds");
              } else {
                sxsNavigationActivity.loadAppropriateStateForCredentialState("rounds");
              }
              break;
            }
            case R.id.notNowBtn: {
              if (strokesGainedId != 0) {
                sxsNavigationActivity.loadAppropriateStateForCredentialState("versus-rounds");
              } else {
                sxsNavigationActivity.loadAppropriateStateForCredentialState("rounds");
              }
              break;
            }
            case R.id.sendFeedbackLayout: {
              // Opens the contact page in a browser. The screen itself does not navigate away.
              SxsCommandHelper.openWebBrowser(Uri.parse("https://help.golfapp.example/contact"), null, null);
              break;
            }
            case R.id.stopRatingLayout: {
              // Unlike the other exits, this one records the rated flag only on the "rounds" path;
              // with a nonzero strokesGainedId it only navigates.
              if (strokesGainedId != 0) {
                sxsNavigationActivity.loadAppropriateStateForCredentialState("versus-rounds");
              } else {
                sxsApplication.setHasRatedGalteLio(true);
                sxsNavigationActivity.loadAppropriateStateForCredentialState("rounds");
              }
              break;
            }
          }
        } catch (Throwable e) {
          // A throw from any branch is reported here instead of escaping the Runnable, so a partly
          // done action, such as the flag set without navigation, stays as it is.
          SxsErrorHelper.handleError(e);
        }
      }
    });
  }
}
