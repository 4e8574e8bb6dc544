/*
 * Screen shown before an interstitial that offers back, continue and remove-ads buttons and
 * reports the choice as an Integer to a completion handler: -1 for back, 0 for continue, 1 for
 * remove ads. Each path finishes the fragment through the navigation activity, logs an analytics
 * event and routes errors to SxsErrorHelper. setCompletionHandler has to be called before any
 * button or key input, because those paths call the handler directly. ButterKnife fills the view
 * fields in onCreateView, and onDestroyView clears them.
 */
package sxs.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zenrotor.R;

import sxs.activities.helpers.SxsAnalyticsHelper;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsFragment;
import sxs.extensions.SxsRunnable;
import sxs.threading.SxsThreadHelper;

public class PreInterstitialFragment extends SxsFragment {
    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.tvMessage)
    TextView tvMessage;
    @BindView(R.id.continueBtn)
    TextView continueBtn;
    @BindView(R.id.removeAdsBtn)
    TextView removeAdsBtn;
    /**
     * Stays null if binding failed, which onDestroyView checks before unbinding.
     */
    private Unbinder _unbinder;
    private SxsRunnable<Integer> _completionHandler;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the banner and records the screen view through SxsThreadHelper.startPromptThread,
        // so a failure in either goes to SxsErrorHelper rather than breaking creation.
        SxsThreadHelper.startPromptThread(new java.lang.Runnable() {
            @Override
            public void run() {
                try {
                    SxsApplication.getInstance().getSxsNavigationActivity().hideBannerAd();
                    SxsAnalyticsHelper.trackScreen(getContext(), SxsAnalyticsHelper.AnalyticsConstants.SCREEN_PRE_INTERSTITIAL);
                } catch (Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View v = layoutInflater.inflate(R.layout.fragment_pre_interstitial, viewGroup, false);
        try {
            // A binding failure is handled here and the inflated view is still returned, which
            // leaves the bound fields null.
            _unbinder = ButterKnife.bind(this, v);
        } catch (Throwable e) {
            SxsErrorHelper.handleError(e);
        }
        return v;
    }

    @Override
    public void onDestroyView() {
        try {
            if (_unbinder != null) {
                // Clears the bound fields and click listeners before the view is destroyed.
                _unbinder.unbind();
            }
        } catch (Throwable e) {
            SxsErrorHelper.handleError(e);
        }
        super.onDestroyView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent e) {
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    SxsApplication.getInstance().getSxsNavigationActivity().finishFragment();
                    _completionHandler.run(-1);
                    SxsAnalyticsHelper.logEvent(SxsAnalyticsHelper.AnalyticsConstants.ACTION_INTERSTITIAL_BACK);
                } catch (Throwable t) {
                    SxsErrorHelper.handleError(t);
                }
            }
        });
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick({R.id.backBtn, R.id.continueBtn, R.id.removeAdsBtn})
    public void onViewClicked(View view) {

        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // finishFragment runs before the switch, so the fragment closes first,
                    // whichever of the three buttons was tapped.
                    SxsApplication.getInstance().getSxsNavigationActivity().finishFragment();
                    // The id picks the result: backBtn gives -1, continueBtn gives 0 and
                    // removeAdsBtn gives 1; each analytics event is logged after the handler
                    // returns.
                    switch (view.getId()) {
                        case R.id.backBtn:
                            _completionHandler.run(-1);
                            SxsAnalyticsHelper.logEvent(SxsAnalyticsHelper.AnalyticsConstants.ACTION_INTERSTITIAL_BACK);
                            break;
                        case R.id.continueBtn:
                            _completionHandler.run(0);
                            SxsAnalyticsHelper.logEvent(SxsAnalyticsHelper.AnalyticsConstants.ACTION_INTERSTITIAL_CONTINUE);
                            break;
                        case R.id.removeAdsBtn:
                            _completionHandler.run(1);
                            SxsAnalyticsHelper.logEvent(SxsAnalyticsHelper.AnalyticsConstants.ACTION_INTERSTITIAL_UPGRADE);
                            break;
                    }
                } catch (Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            }
        });
    }

    public void setCompletionHandler(SxsRunnable<Integer> completionHandler) {
        _completionHandler = completionHandler;
    }
}
