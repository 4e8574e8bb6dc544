/*
 * Binds a YouScorecardStatsDialog's five view fields to views under a root view. It routes taps on
 * the delete, edit and cancel buttons to the dialog's onViewClicked, which tells them apart by
 * view id. The base SxsDialog_ViewBinding is set up first and released last, so this class handles
 * only the dialog's own fields. Each button view is kept so unbind can detach its listener, and a
 * binding can be unbound only once.
 */
package sxs.activities.you.rounds;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.R;

import sxs.extensions.SxsDialog_ViewBinding;

public class YouScorecardStatsDialog_ViewBinding extends SxsDialog_ViewBinding {
    private YouScorecardStatsDialog target;

    private View btnDeleteRoundView;
    private View btnEditRoundView;
    private View cancelBtnView;

    @UiThread
    public YouScorecardStatsDialog_ViewBinding(YouScorecardStatsDialog target) {
        // Uses the dialog window's decor view as the root, so the dialog's content must already be
        // set, or the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public YouScorecardStatsDialog_ViewBinding(final YouScorecardStatsDialog target, View source) {
        // Running the base binding first mirrors unbind, which releases this class's fields before
        // calling super.unbind.
        super(target, source);

        this.target = target;

        View view;
        // R here is com.facebook.R, so parentPanel is resolved from that class while the other ids
        // are qualified with com.zenrotor.R. Changing the import changes which id is looked
        // up.
        target.parentPanel = Utils.findRequiredViewAsType(source, R.id.parentPanel, "field 'parentPanel'", ImageView.class);
        target.blurLayout = Utils.findRequiredViewAsType(source, com.zenrotor.R.id.blurLayout, "field 'blurLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, com.zenrotor.R.id.btnDeleteRound, "field 'btnDeleteRound' and method 'onViewClicked'");
        target.btnDeleteRound = Utils.castView(view, com.zenrotor.R.id.btnDeleteRound, "field 'btnDeleteRound'", TextView.class);
        this.btnDeleteRoundView = view;
        // All three buttons share onViewClicked, but each has its own debounced listener so unbind
        // can remove them one by one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, com.zenrotor.R.id.btnEditRound, "field 'btnEditRound' and method 'onViewClicked'");
        target.btnEditRound = Utils.castView(view, com.zenrotor.R.id.btnEditRound, "field 'btnEditRound'", TextView.class);
        this.btnEditRoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, com.zenrotor.R.id.cancelBtn, "field 'cancelBtn' and method 'onViewClicked'");
        target.cancelBtn = Utils.castView(view, com.zenrotor.R.id.cancelBtn, "field 'cancelBtn'", LinearLayout.class);
        this.cancelBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        YouScorecardStatsDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before clearing the fields makes a repeat unbind throw at the check
        // above.
        this.target = null;

        target.parentPanel = null;
        target.blurLayout = null;
        target.btnDeleteRound = null;
        target.btnEditRound = null;
        target.cancelBtn = null;

        this.btnDeleteRoundView.setOnClickListener(null);
        this.btnDeleteRoundView = null;
        this.btnEditRoundView.setOnClickListener(null);
        this.btnEditRoundView = null;
        this.cancelBtnView.setOnClickListener(null);
        this.cancelBtnView = null;

        // Runs last, so the base binding is released only after this dialog's fields and listeners
        // are cleared.
        super.unbind();
    }
}
