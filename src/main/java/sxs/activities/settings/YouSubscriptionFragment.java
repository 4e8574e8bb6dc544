/*
 * Shows the current player's subscription in a settings screen and handles its back and manage
 * buttons. onCreateView inflates the layout, binds the views with ButterKnife and fills them, and
 * onResume fills them again. onDestroyView releases the bindings. Screen tracking and button
 * handling run inside Runnables passed to SxsThreadHelper.startPromptThread. Any Throwable from
 * these steps goes to SxsErrorHelper.handleError instead of propagating.
 */
package sxs.activities.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zenrotor.R;

import java.util.List;
import java.util.Map;

import sxs.activities.SxsApplication;
import sxs.activities.SxsNavigationActivity;
import sxs.activities.helpers.SxsAnalyticsHelper;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsFragment;
import sxs.models.SxsPlayerModel;
import sxs.threading.SxsThreadHelper;

public class YouSubscriptionFragment extends SxsFragment {

    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.topBar)
    RelativeLayout topBar;
    @BindView(R.id.typeTv)
    TextView typeTv;
    @BindView(R.id.originTv)
    TextView originTv;
    @BindView(R.id.manageSubBtn)
    LinearLayout manageSubBtn;
    private Unbinder _unbinder;

    /**
     * Writes typeTv and originTv from the subscription map for type 12. That map is fetched only
     * when player.isLooper() is true. Otherwise subscription stays null and neither view is
     * touched. Example: {origin: X} gives the premium string and X. {subscriptionType: A,
     * subscriptionDetails: [{subscriptionType: B}, ...]} gives A and B, reading only the first
     * details entry. Callers catch whatever this throws.
     */
    private void setUserData() throws Throwable {

        SxsPlayerModel player = SxsApplication.getInstance().getCurrentPlayer();
        Map subscription = null;
        if (player.isLooper()) {
            subscription = player.getUserSubscriptionForType(12);
        }

        // A non-null "origin" takes precedence, so "subscriptionType" is read only when origin is
        // absent.
        if (subscription != null && subscription.get("origin") != null) {
            typeTv.setText(getString(R.string.premium));
            originTv.setText(subscription.get("origin").toString());

        } else if (subscription != null) {
            typeTv.setText(subscription.get("subscriptionType").toString());
            if (subscription.get("subscriptionDetails") != null) {
                List<Map> subscriptionDetailsList = (List<Map>) subscription.get("subscriptionDetails");
                Map subscriptionDetails = subscriptionDetailsList.get(0);
                originTv.setText(subscriptionDetails.get("subscriptionType").toString());
            }


        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Runnable catches its own Throwable, because an exception escaping run() would not
        // reach this method.
        SxsThreadHelper.startPromptThread(new Runnable() {
            public void run() {
                try {
                    SxsAnalyticsHelper.trackScreen(getContext(), SxsAnalyticsHelper.AnalyticsConstants.SCREEN_ME_UPGRADE);
                } catch (Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_subscription, container, false);

        try {
            // Binding must come before setUserData, which writes to the bound text views. If
            // binding throws, _unbinder stays null and the view is still returned.
            _unbinder = ButterKnife.bind(this, view);
            setUserData();
        } catch (Throwable throwable) {
            SxsErrorHelper.handleError(throwable);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        try {
            // The null check covers a bind that failed or never ran in onCreateView.
            if (_unbinder != null) {
                _unbinder.unbind();
            }
        } catch (Throwable throwable) {
            SxsErrorHelper.handleError(throwable);
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Refilled on every resume, so the first display fills the views twice, once here and
            // once in onCreateView.
            setUserData();
        } catch (Throwable throwable) {
            SxsErrorHelper.handleError(throwable);
        }
    }

    @OnClick({R.id.backBtn, R.id.manageSubBtn})
    public void onViewClicked(final View view) {
        SxsThreadHelper.startPromptThread(new Runnable() {
            public void run() {
                try {
                    SxsApplication application = SxsApplication.getInstance();
                    SxsNavigationActivity navigationActivity = application.getSxsNavigationActivity();
                    // The clicked view's id selects the action, and any other id does nothing.
                    // view is final so the Runnable can capture it.
                    switch (view.getId()) {
                        case R.id.backBtn:
                            navigationActivity.finishFragment();
                            break;
                        case R.id.manageSubBtn:
                            application.goToLooperUpgrade(getActivity());
                            break;
                    }

                } catch (Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            }
        });


    }

}
