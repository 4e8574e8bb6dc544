/*
 * Connects YouScorecardStatsFragment's @BindView fields to views in an inflated layout and sends
 * clicks on the back and menu buttons to onViewClicked. The constructor does all lookups and
 * wiring at once and fails if a required view id is missing from the source. unbind undoes this:
 * it sets every bound field to null and removes both click listeners. It may be called once only.
 */
package sxs.activities.you.rounds;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.zenrotor.R;

import sxs.extensions.SxsViewPager;

public class YouScorecardStatsFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null means the bindings are already cleared.
     */
    private YouScorecardStatsFragment target;

    /**
     * Both button views are kept so that unbind can remove their click listeners.
     */
    private View backBtnView;
    private View dotMenuBtnView;

    @UiThread
    public YouScorecardStatsFragment_ViewBinding(final YouScorecardStatsFragment fragment, View source) {
        target = fragment;

        View view;
        // findRequiredView throws if the id is absent. The description string names the field and
        // method for that error message.
        view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
        fragment.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", ImageView.class);
        backBtnView = view;
        // ButterKnife's DebouncingOnClickListener suppresses rapid repeated clicks before
        // forwarding them to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.onViewClicked(clicked);
            }
        });
        fragment.headingTv = Utils.findRequiredViewAsType(source, R.id.headingTv, "field 'headingTv'", TextView.class);
        fragment.dateTv = Utils.findRequiredViewAsType(source, R.id.dateTv, "field 'dateTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.dotMenuBtn, "field 'dotMenuBtn' and method 'onViewClicked'");
        fragment.dotMenuBtn = Utils.castView(view, R.id.dotMenuBtn, "field 'dotMenuBtn'", ImageView.class);
        dotMenuBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.onViewClicked(clicked);
            }
        });
        fragment.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", RelativeLayout.class);
        fragment.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        fragment.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", SxsViewPager.class);
        fragment.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
        fragment.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        YouScorecardStatsFragment fragment = target;
        // A second call throws, because target was set to null on the first call.
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        fragment.backBtn = null;
        fragment.headingTv = null;
        fragment.dateTv = null;
        fragment.dotMenuBtn = null;
        fragment.topBar = null;
        fragment.tabLayout = null;
        fragment.viewPager = null;
        fragment.coordinatorLayout = null;
        fragment.refreshLayout = null;

        // Removing the listeners stops the button views from holding references that lead back to
        // the fragment.
        backBtnView.setOnClickListener(null);
        backBtnView = null;
        dotMenuBtnView.setOnClickListener(null);
        dotMenuBtnView = null;
    }
}
