/*
 * Hosts a one-page pager that cannot be swiped, whose only page is a VideoLibraryFragment built
 * with the selectVid flag from the launching intent. A local broadcast for a successful purchase
 * makes the adapter rebuild that page, because getItemPosition reports every page as changed.
 * Activity results are passed on to the fragment the adapter last created. The receiver is
 * registered in onCreate and unregistered in onDestroy, both on the application-wide
 * LocalBroadcastManager.
 */
package galtelio.swinglibrary;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenrotor.R;

import sxs.activities.SxsApplication;
import sxs.activities.helpers.SxsAnalyticsHelper;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsViewPager;
import sxs.threading.SxsThreadHelper;

public class HomeActivityLib extends BaseActivity {

    private MyPagerAdapter adapterViewPager;
    private String[] ITEMS;
    private SxsViewPager viewPager;

    FragmentManager fragmentManager;
    /**
     * Set by MyPagerAdapter.getItem whenever it builds page 0, and null before the pager first
     * asks for a page.
     */
    Fragment currentFragment = null;
    boolean selectVid = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // instanceof is false for null, so a result that arrives before the page exists is dropped
        // instead of throwing.
        if (currentFragment instanceof VideoLibraryFragment) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestFeature has to run before setContentView below, because the window rejects
        // feature requests once content has been added.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);


        setContentView(R.layout.activity_home_vid);
        // ITEMS sets both getCount and the page titles, so its single entry gives the pager
        // exactly one page.
        ITEMS = new String[]{getString(R.string.my_library)};


        // Without the extra, selectVid keeps its false default.
        if (getIntent().hasExtra("selectVid")) {
            selectVid = getIntent().getBooleanExtra("selectVid", false);
        }

        fragmentManager = getSupportFragmentManager();

        viewPager = findViewById(R.id.vp_horizontal_ntb);
        viewPager.setPagingEnabled(false);
        viewPager.setOffscreenPageLimit(4);
        adapterViewPager = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapterViewPager);


        SxsAnalyticsHelper.trackScreen(this, SxsAnalyticsHelper.AnalyticsConstants.SCREEN_ME_SWING_LIB);

        // The filter holds only the purchase action, so of the two actions checked in onReceive,
        // only the purchase one arrives through this registration.
        LocalBroadcastManager.getInstance(SxsApplication.getInstance()).registerReceiver(_localBroadcastReceiver, new IntentFilter("com.zenrotor.PurchaseSuccessful"));

    }

    private BroadcastReceiver _localBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // A null action throws here; the catch below passes the exception to the error
                // helper instead of crashing the receiver.
                if (intent.getAction().equalsIgnoreCase("com.zenrotor.PurchaseSuccessful") || intent.getAction().equalsIgnoreCase("DATA_REFRESH")) {
                    SxsThreadHelper.startPromptThread(new Runnable() {
                        @Override
                        public void run() {
                            // Together with POSITION_NONE in getItemPosition, this makes the pager
                            // tear down and re-instantiate the page.
                            adapterViewPager.notifyDataSetChanged();
                        }
                    });

                }
            } catch (Throwable ex) {
                SxsErrorHelper.handleError(ex);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (_localBroadcastReceiver != null) {
            // Unregisters the same instance on the same manager that onCreate used.
            LocalBroadcastManager.getInstance(SxsApplication.getInstance()).unregisterReceiver(_localBroadcastReceiver);
        }
    }


    class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return ITEMS.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Only position 0 builds a fragment; any other position would return the fragment that
            // was built last.
            if (position == 0) {
                currentFragment = VideoLibraryFragment.newInstance(selectVid, "0");
            }
            return currentFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return ITEMS[position];
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting POSITION_NONE for every object marks all pages as changed, so
            // notifyDataSetChanged re-creates the page instead of keeping it.
            return POSITION_NONE;
        }
    }

}
