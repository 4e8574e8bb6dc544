/*
 * Runs the galtelio tab. onCreate sets the banner ad background and tracks the screen;
 * onCreateView binds the view fields with ButterKnife, fills the header and badges and puts two
 * child pages under the tabs; onDestroyView unbinds them. Taps reach onTabBarClicked and
 * onViewClicked, which hand their work to SxsThreadHelper.startPromptThread and reach other
 * screens through the application's SxsNavigationActivity. Each step catches any Throwable and
 * passes it to SxsErrorHelper.handleError, so the rest of that step is skipped.
 */
package galtelio.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.zenrotor.R;

import galtelio.activities.drillslessons.TipsLessonsFragment;
import galtelio.activities.strokesgained.StrokesGainedFragment;

import sxs.activities.SxsApplication;
import sxs.activities.SxsNavigationActivity;
import sxs.activities.helpers.SxsAnalyticsHelper;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.activities.search.FindAndPlayFragment;
import sxs.activities.you.help.YouHelpFragment;
import sxs.extensions.SxsFragment;
import sxs.extensions.SxsViewPager;
import sxs.threading.SxsThreadHelper;

/**
 * The galtelio tab of the bottom bar: a header with upgrade and help buttons and two pages, Tips &
 * Lessons and the strokes-gained "Versus" overview. The bottom bar switches tabs as on the other
 * tab screens.
 */
public class PerformanceFragment extends SxsFragment {

    /**
     * These view fields are set by ButterKnife.bind in onCreateView and cleared by unbind in
     * onDestroyView, so they hold views only while the fragment's view exists.
     */
    RelativeLayout parentPanel;
    RelativeLayout galteLioLayout;
    LinearLayout homeLayout;
    LinearLayout courseLayout;
    LinearLayout findAndPlayLayout;
    LinearLayout youLayout;
    LinearLayout bottomLayout;
    ImageView courseImage;
    ImageView homeImage;
    ImageView galteLioImage;
    ImageView youImage;
    TextView homeText;
    TextView courseText;
    TextView galteLioText;
    TextView youText;
    TextView tvNotificationCount1;
    TabLayout tabs;
    AppBarLayout appBarLayout;
    SxsViewPager viewPager;
    TextView btnUpgrade;
    ImageView btnHelp;
    TextView tvTitle;
    TextView tvNotificationCount2;

    /**
     * Kept from bind so that onDestroyView can clear the fields. It stays null if bind threw,
     * which onDestroyView checks.
     */
    private Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            SxsApplication.getInstance().getSxsNavigationActivity().setBannerAdBackground(Color.WHITE);
            SxsAnalyticsHelper.trackScreen(getContext(), SxsAnalyticsHelper.AnalyticsConstants.SCREEN_GALTELIO_TIPS);
        } catch (Throwable tx) {
            SxsErrorHelper.handleError(tx);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_performance, container, false);
        try {
            unbinder = ButterKnife.bind(this, root);

            tvTitle.setText(getString(R.string.performance_title));
            // When isLooper() returns true the upgrade button is GONE and takes no space;
            // otherwise it is shown.
            btnUpgrade.setVisibility(SxsApplication.getInstance().isLooper() ? View.GONE : View.VISIBLE);

            // The same count feeds both badges, one in the bottom bar and one in the header, so
            // they always agree.
            int notificationCount = SxsApplication.getInstance().getGalteLioNotificationCount();
            showCount(tvNotificationCount1, notificationCount);
            showCount(tvNotificationCount2, notificationCount);

            viewPager.setPagingEnabled(false);
            // The pages are child fragments, so they are held and restored with this fragment
            // rather than with the activity.
            viewPager.setAdapter(new PagesAdapter(getChildFragmentManager()));
            // setupWithViewPager creates one tab per adapter page, titled by getPageTitle, and
            // keeps the selected tab and the current page in step.
            tabs.setupWithViewPager(viewPager);
        } catch (Throwable tx) {
            SxsErrorHelper.handleError(tx);
        }
        // The root is returned even if binding or setup failed, so the screen still shows,
        // possibly only partly filled.
        return root;
    }

    /**
     * A positive count is shown as its digits, for example 3 gives "3"; zero or a negative count
     * hides the badge entirely.
     */
    private void showCount(TextView badge, int count) {
        if (count > 0) {
            badge.setText(String.format("%d", count));
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        try {
            // A second unbind makes ButterKnife throw IllegalStateException, which the catch
            // passes to handleError.
            if (unbinder != null) {
                unbinder.unbind();
            }
        } catch (Throwable tx) {
            SxsErrorHelper.handleError(tx);
        }
        super.onDestroyView();
    }

    /**
     * The view parameter is final so that the Runnable can read its id when it runs later.
     */
    public void onTabBarClicked(final View view) {
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    SxsNavigationActivity navigationActivity = SxsApplication.getInstance().getSxsNavigationActivity();
                    // Each known layout id switches tab and logs its own analytics event. Home,
                    // galtelio, you and courses reload the logged-in state with a key, while
                    // find-and-play starts a new FindAndPlayFragment; any other id does nothing.
                    switch (view.getId()) {
                        case R.id.homeLayout:
                            navigationActivity.loadLoggedInState("home");
                            SxsAnalyticsHelper.logEvent(SxsAnalyticsHelper.AnalyticsConstants.ACTION_HOME_TAB_TAP);
                            break;
                        case R.id.findAndPlayLayout:
                            navigationActivity.startFragment(new FindAndPlayFragment(null, false, null));
                            SxsAnalyticsHelper.logEvent(SxsAnalyticsHelper.AnalyticsConstants.ACTION_TAB_PLAY);
                            break;
                        case R.id.galteLioLayout:
                            navigationActivity.loadLoggedInState("galtelio");
                            SxsAnalyticsHelper.logEvent(SxsAnalyticsHelper.AnalyticsConstants.ACTION_GALTELIO_TAB_TAP);
                            break;
                        case R.id.youLayout:
                            navigationActivity.loadLoggedInState("you");
                            SxsAnalyticsHelper.logEvent(SxsAnalyticsHelper.AnalyticsConstants.ACTION_ME_TAB_TAP);
                            break;
                        case R.id.courseLayout:
                            navigationActivity.loadLoggedInState("courses");
                            SxsAnalyticsHelper.logEvent(SxsAnalyticsHelper.AnalyticsConstants.ACTION_COURSES_TAB_TAP);
                            break;
                    }
                } catch (Throwable tx) {
                    SxsErrorHelper.handleError(tx);
                }
            }
        });
    }

    /**
     * Handles the header buttons through the same SxsThreadHelper hand-off as the tab bar, picking
     * the action by the tapped view's id.
     */
    public void onViewClicked(final View view) {
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    SxsApplication app = SxsApplication.getInstance();
                    switch (view.getId()) {
                        case R.id.btnUpgrade:
                            app.goToUpgrade(getActivity());
                            break;
                        case R.id.btnHelp:
                            // Opens the help page inside the app in a YouHelpFragment.
                            app.getSxsNavigationActivity().startFragment(YouHelpFragment.newInstance("https://help.golfapp.example/?webview=true"));
                            break;
                    }
                } catch (Throwable tx) {
                    SxsErrorHelper.handleError(tx);
                }
            }
        });
    }

    /**
     * Page 0 is Tips & Lessons, page 1 the strokes-gained overview.
     */
    class PagesAdapter extends FragmentStatePagerAdapter {

        /**
         * With this behaviour only the visible page's fragment is resumed, and the other page is
         * held at STARTED.
         */
        PagesAdapter(FragmentManager fragmentManager) {
            super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            // Fixed at two pages; getItem and getPageTitle both treat every position other than 0
            // as the strokes-gained page.
            return 2;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // FragmentStatePagerAdapter calls this only when a page has no live fragment, so each
            // call makes a new instance that the adapter may fill with saved state.
            if (position == 0) {
                return TipsLessonsFragment.newInstance();
            }
            return new StrokesGainedFragment();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The class is inner (non-static), so getString here uses the enclosing fragment's
            // resources.
            return getString(position == 0 ? R.string.performance_tab_tips : R.string.performance_tab_versus);
        }
    }
}
