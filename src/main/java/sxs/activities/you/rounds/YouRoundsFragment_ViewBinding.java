/*
 * Wires a YouRoundsFragment to the views under a root view. The constructor looks up six required
 * views by id, stores them in the fragment's fields and sends back button clicks to the fragment's
 * onViewClicked. unbind clears those fields and the listener again. The binding keeps the fragment
 * and the back button view so unbind can undo exactly what the constructor set up, and unbind may
 * run only once per binding.
 */
package sxs.activities.you.rounds;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrotor.R;

public class YouRoundsFragment_ViewBinding implements Unbinder {
    private YouRoundsFragment target;

    private View backBtnView;

    @UiThread
    public YouRoundsFragment_ViewBinding(final YouRoundsFragment fragment, View source) {
        this.target = fragment;

        View view;
        // The description string appears in the error raised when the id is missing or has the
        // wrong type, so a layout without backBtn fails here rather than later.
        view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
        fragment.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", ImageView.class);
        this.backBtnView = view;
        // The debouncing listener filters rapid repeat taps, so a quick double tap does not run
        // onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });

        fragment.noOfRoundsTv = Utils.findRequiredViewAsType(source, R.id.noOfRoundsTv, "field 'noOfRoundsTv'", TextView.class);
        fragment.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", RelativeLayout.class);
        fragment.roundsRv = Utils.findRequiredViewAsType(source, R.id.roundsRv, "field 'roundsRv'", RecyclerView.class);
        fragment.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        fragment.noDataLayout = Utils.findRequiredViewAsType(source, R.id.noDataLayout, "field 'noDataLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        YouRoundsFragment fragment = this.target;
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind hit the check above instead of clearing the
        // fields again.
        this.target = null;

        fragment.backBtn = null;
        fragment.noOfRoundsTv = null;
        fragment.topBar = null;
        fragment.roundsRv = null;
        fragment.refreshLayout = null;
        fragment.noDataLayout = null;

        // The click listener holds the fragment, so it must be detached before the fragment can be
        // released.
        this.backBtnView.setOnClickListener(null);
        this.backBtnView = null;
    }
}
