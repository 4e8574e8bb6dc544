/*
 * Connects the views of a RoundSummaryFragment layout to the fragment's fields and sends taps on
 * the back button to its onViewClicked handler. unbind undoes this: it nulls the fields and
 * removes the click listener. Each binding instance can be unbound only once.
 */
package sxs.activities.round.scorecard;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrotor.R;

public class RoundSummaryFragment_ViewBinding implements Unbinder {
  private RoundSummaryFragment target;

  /**
   * Kept so that unbind can remove the click listener after the fragment's own backBtn field has
   * been cleared.
   */
  private View backBtnView;

  @UiThread
  public RoundSummaryFragment_ViewBinding(final RoundSummaryFragment target, View source) {
    this.target = target;

    View view;
    // A lookup throws if the id is missing from source; the message text names both the field and
    // the method that needed the view.
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", ImageView.class);
    backBtnView = view;
    // The debouncing base class drops rapid repeat taps and passes accepted ones to doClick, which
    // forwards the tapped view to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", RelativeLayout.class);
    target.holeSummaryExpendanbleLV = Utils.findRequiredViewAsType(source, R.id.holeSummaryExpendanbleLV, "field 'holeSummaryExpendanbleLV'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoundSummaryFragment target = this.target;
    // A second unbind ends up here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.topBar = null;
    target.holeSummaryExpendanbleLV = null;

    // The anonymous listener holds the fragment, so detaching it stops the view from keeping the
    // fragment reachable.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
