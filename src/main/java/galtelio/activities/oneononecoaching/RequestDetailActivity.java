/*
 * Shows one request in a two-tab pager, Conversation and Drills, and builds both tabs with the
 * request id from the launching intent. The conversation fragment may set
 * shouldRefreshOnBackPress. On back the activity returns RESULT_OK, broadcasts a "see_detail"
 * local event for certain key_msg values, or does neither, and then finishes. showNotification
 * updates the header badge and the app-wide notification count together.
 */
package galtelio.activities.oneononecoaching;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.zenrotor.R;

import java.util.ArrayList;
import java.util.List;

import galtelio.swinglibrary.BaseActivity;

import sxs.activities.SxsApplication;
import sxs.activities.helpers.SxsErrorHelper;

public class RequestDetailActivity extends BaseActivity {

    @BindView(R.id.headerLayout)
    RelativeLayout headerLayout;
    @BindView(R.id.progress_field1)
    RelativeLayout progressField1;
    @BindView(com.facebook.R.id.parentPanel)
    RelativeLayout parentPanel;
    @BindView(R.id.learningTabLayout)
    TabLayout learningTabLayout;
    @BindView(R.id.learningViewPager)
    ViewPager learningViewPager;
    @BindView(R.id.progress_round1)
    ProgressBar progressRound1;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.headerText)
    TextView headerText;
    @BindView(R.id.tvNotificationCount)
    TextView tvNotificationCount;

    /**
     * Set by RequestConversationFragment after it finds unread comments, and checked first in
     * onBackPressed.
     */
    public boolean shouldRefreshOnBackPress = false;
    @BindView(R.id.text_percentage1)
    TextView textPercentage1;
    private int requestId;
    /**
     * keyName comes from the "key_msg" extra and may be null. title falls back to "Lesson Details"
     * when "item_name" is absent.
     */
    private String keyName="",title="Lesson Details";

    private void setListeners() {
        backBtn.setOnClickListener(view -> onBackPressed());
        learningTabLayout.setupWithViewPager(learningViewPager);
        learningViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Hides the soft keyboard whenever another page is selected, so a keyboard opened
                // from the comment box does not stay up over the other tab.
                InputMethodManager inputManager = (InputMethodManager)
                        getSystemService(INPUT_METHOD_SERVICE);
                View view = getCurrentFocus();
                if (view != null) {
                    inputManager.hideSoftInputFromWindow(view.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        learningTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Reaches into the TabLayout's view tree, taking child 0 as the tab strip and
                // child 1 of each tab view as its TextView. A different tab layout would make
                // these casts fail. Both handlers set the bold font and load it from assets on
                // every call.
                ViewGroup vGroup = (ViewGroup) learningTabLayout.getChildAt(0);
                LinearLayout vTab = (LinearLayout) vGroup.getChildAt(tab.getPosition());
                ((TextView) vTab.getChildAt(1)).setTypeface(Typeface.createFromAsset(getAssets(), getString(R.string.font_roboto_condensed_bold)));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ViewGroup vGroup = (ViewGroup) learningTabLayout.getChildAt(0);
                LinearLayout vTab = (LinearLayout) vGroup.getChildAt(tab.getPosition());
                ((TextView) vTab.getChildAt(1)).setTypeface(Typeface.createFromAsset(getAssets(), getString(R.string.font_roboto_condensed_bold)));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


    }

    /**
     * Both fragments share one Bundle holding requestId under "id", so requestId must be read from
     * the intent before this runs. Pages keep the order they were added in: Conversation at 0,
     * Drills at 1.
     */
    private void setupViewPager(ViewPager learningViewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        Bundle b    =   new Bundle();
        b.putInt("id", requestId);

        Fragment requestConversationFragment = new RequestConversationFragment();
        requestConversationFragment.setArguments(b);

        Fragment requestVideosFragment = new RequestVideosFragment();
        requestVideosFragment.setArguments(b);

        adapter.addFragment(requestConversationFragment, "Conversation");
        adapter.addFragment(requestVideosFragment, "Drills");
        learningViewPager.setAdapter(adapter);
    }

    /**
     * Keeps fragments and titles in two parallel lists, so index i of one matches index i of the
     * other. getItem returns the instance that was added, not a new one.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // RESULT_OK with an empty intent tells the caller to refresh. The broadcast branch
            // runs only when that flag is unset and key_msg is one of the three refresh keys,
            // matched ignoring case.
            if (shouldRefreshOnBackPress) {
                Intent intent = new Intent();
                setResult(Activity.RESULT_OK, intent);
            }
            else if (keyName!=null && (keyName.equalsIgnoreCase("nrefresh") || keyName.equalsIgnoreCase("arefresh") || keyName.equalsIgnoreCase("refresh_item")))
            {
                Intent intent = new Intent("see_detail");
                intent.putExtra("key_msg", keyName);
                intent.putExtra("request_id", requestId);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            }
        }catch (Throwable e){
            SxsErrorHelper.handleError(e);
        }

        // This runs even if building the result or broadcast throws, since the error above is only
        // reported.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //draw a colored status bar background
        Window window = getWindow();
        // The translucent flag is cleared and system-bar drawing is enabled so that
        // setStatusBarColor takes effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(RequestDetailActivity.this, R.color.chat_green_color_bg2));
        setContentView(R.layout.activity_req_details);
        ButterKnife.bind(this);

        // A missing "request_id" extra gives 0, which is then passed to both fragments.
        requestId = getIntent().getIntExtra("request_id", 0);
        keyName = getIntent().getStringExtra("key_msg");
        title = getIntent().getStringExtra("item_name");
        if(title == null) {
            title = "Lesson Details";
        }
        // The adapter is set before setListeners links the TabLayout to the pager, so the tabs
        // take its page titles.
        setupViewPager(learningViewPager);
        setListeners();
        headerText.setText(title);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * With show true, the badge displays count, and a non-empty count also sets the app-wide count
     * to its integer value; for example, "3" gives 3. A non-numeric count throws after the badge
     * is already shown, and the error goes to SxsErrorHelper. With show false, count is ignored,
     * the badge is hidden and the app-wide count is cleared.
     */
    public void showNotification(boolean show, String count)
    {
        try{
            if (show)
            {
                tvNotificationCount.setText(count);
                tvNotificationCount.setVisibility(View.VISIBLE);
                if(!count.equalsIgnoreCase(""))
                SxsApplication.getInstance().setGalteLioNotificationCount(Integer.valueOf(count));
            }
            else
            {
                tvNotificationCount.setVisibility(View.GONE);
                SxsApplication.getInstance().clearGalteLioNotificationCount();
            }

        }catch (Throwable e){
            SxsErrorHelper.handleError(e);
        }
    }
}
