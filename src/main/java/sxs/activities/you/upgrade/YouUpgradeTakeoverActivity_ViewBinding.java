/*
 * Connects the activity's annotated fields and its click handler to views from the layout when
 * ButterKnife.bind runs, and removes that connection in unbind. The constructors look up each
 * required view by ID, cast it to the field's type, and attach debouncing click listeners to both
 * purchase buttons and the close button, all forwarding to onViewClicked. unbind works once; it
 * clears the target's fields and the listeners so the views no longer refer back to the activity.
 */
package sxs.activities.you.upgrade;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.PageIndicatorView;
import com.zenrotor.R;

public class YouUpgradeTakeoverActivity_ViewBinding implements Unbinder 
{
    /**
     * Activity receiving the views; it is set to null by unbind, which marks this binding as
     * cleared.
     */
    private YouUpgradeTakeoverActivity target;

    /**
     * The three clickable views are kept only so that unbind can remove their click listeners.
     */
    private View upgradeBtnMontlyView;
    private View closeBtnView;
    private View upgradeBtnYearlyView;

    @UiThread public YouUpgradeTakeoverActivity_ViewBinding(YouUpgradeTakeoverActivity target) 
    {
        // Uses the window's decor view as the search root, so setContentView must already have
        // run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread public YouUpgradeTakeoverActivity_ViewBinding(final YouUpgradeTakeoverActivity target, 
        View source) 
    {
        this.target = target;

        View view;
        // Required lookups throw if the ID is absent or the view has another type, and the message
        // names the field, so a layout mismatch fails at bind time rather than later.
        target.upgradeViewPager = Utils.findRequiredViewAsType(source, R.id.upgradeViewPager, "field 'upgradeViewPager'",
                ViewPager.class);
        target.pageIndicatorView = Utils.findRequiredViewAsType(source, R.id.pageIndicatorView, "field 'pageIndicatorView'",
                PageIndicatorView.class);
        view = Utils.findRequiredView(source, R.id.upgradeBtnMontly, "field 'upgradeBtnMontly' and method 'onViewClicked'");
        target.upgradeBtnMontly = Utils.castView(view, R.id.upgradeBtnMontly, "field 'upgradeBtnMontly'",
                LinearLayout.class);
        upgradeBtnMontlyView = view;
        // The debouncing listener drops rapid repeat taps before forwarding the clicked view to
        // onViewClicked, which switches on its ID.
        view.setOnClickListener(new DebouncingOnClickListener() 
        {
            @Override
            public void doClick(View clickedView) 
            {
                target.onViewClicked(clickedView);
            }
        });
        target.relBot = Utils.findRequiredViewAsType(source, R.id.relBot, "field 'relBot'", RelativeLayout.class);
        target.tvMonthlyPrice = Utils.findRequiredViewAsType(source, R.id.tvMonthlyPrice, "field 'tvMonthlyPrice'",
                TextView.class);
        view = Utils.findRequiredView(source, R.id.closeBtn, "field 'closeBtn' and method 'onViewClicked'");
        target.closeBtn = Utils.castView(view, R.id.closeBtn, "field 'closeBtn'",
                TextView.class);
        closeBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() 
        {
            @Override
            public void doClick(View clickedView) 
            {
                target.onViewClicked(clickedView);
            }
        });
        target.upgradeTxt = Utils.findRequiredViewAsType(source, R.id.upgradeTxt, "field 'upgradeTxt'", TextView.class);
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", RelativeLayout.class);
        target.tvYearPmPrice = Utils.findRequiredViewAsType(source, R.id.tvYearPmPrice, "field 'tvYearPmPrice'",
                TextView.class);
        target.tvAnnualPrice = Utils.findRequiredViewAsType(source, R.id.tvAnnualPrice, "field 'tvAnnualPrice'",
                TextView.class);
        view = Utils.findRequiredView(source, R.id.upgradeBtnYearly, "field 'upgradeBtnYearly' and method 'onViewClicked'");
        target.upgradeBtnYearly = Utils.castView(view, R.id.upgradeBtnYearly, "field 'upgradeBtnYearly'",
                LinearLayout.class);
        upgradeBtnYearlyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() 
        {
            @Override
            public void doClick(View clickedView) 
            {
                target.onViewClicked(clickedView);
            }
        });
    }

    @CallSuper @Override public void unbind() 
    {
        YouUpgradeTakeoverActivity target = this.target;
        // A second call throws, because the first call has already set target to null.
        if (target == null) 
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.upgradeViewPager = null;
        target.pageIndicatorView = null;
        target.upgradeBtnMontly = null;
        target.relBot = null;
        target.tvMonthlyPrice = null;
        target.closeBtn = null;
        target.upgradeTxt = null;
        target.topBar = null;
        target.tvYearPmPrice = null;
        target.tvAnnualPrice = null;
        target.upgradeBtnYearly = null;

        // Removing the listeners drops the anonymous listeners' references to the activity, so the
        // views no longer keep it reachable.
        upgradeBtnMontlyView.setOnClickListener(null);
        upgradeBtnMontlyView = null;
        closeBtnView.setOnClickListener(null);
        closeBtnView = null;
        upgradeBtnYearlyView.setOnClickListener(null);
        upgradeBtnYearlyView = null;
    }
}
