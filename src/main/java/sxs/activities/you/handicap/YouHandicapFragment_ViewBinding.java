/*
 * Binds a handicap fragment's fields to views found under a given root view and later clears them.
 * The constructor looks up each view by id, casts it to the field's type and stores it on the
 * target. It also gives the back button a debounced click listener that forwards to the target's
 * onViewClicked. unbind is meant to run once after construction; it nulls every bound field and
 * detaches the listener, and a second call throws.
 */
package sxs.activities.you.handicap;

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

public class YouHandicapFragment_ViewBinding implements Unbinder {
  private YouHandicapFragment target;

  /**
   * Kept so that unbind can still reach the back button view to remove its listener after
   * target.backBtn has been nulled.
   */
  private View backBtnView;

  @UiThread
  public YouHandicapFragment_ViewBinding(final YouHandicapFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", ImageView.class);
    backBtnView = view;
    // The debouncing listener turns quick repeated taps into a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Each lookup fails at bind time, using the quoted field description, if the id is missing or
    // the view has another class.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.numberOfEntriesText = Utils.findRequiredViewAsType(source, R.id.numberOfEntriesText, "field 'numberOfEntriesText'", TextView.class);
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", RelativeLayout.class);
    target.avgScoreValueText = Utils.findRequiredViewAsType(source, R.id.avgScoreValueText, "field 'avgScoreValueText'", TextView.class);
    target.driveAccuracyValueText = Utils.findRequiredViewAsType(source, R.id.driveAccuracyValueText, "field 'driveAccuracyValueText'", TextView.class);
    target.puutsPerHoleValueText = Utils.findRequiredViewAsType(source, R.id.puutsPerHoleValueText, "field 'puutsPerHoleValueText'", TextView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YouHandicapFragment target = this.target;
    // The target reference doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.titleText = null;
    target.numberOfEntriesText = null;
    target.headerLayout = null;
    target.avgScoreValueText = null;
    target.driveAccuracyValueText = null;
    target.puutsPerHoleValueText = null;
    target.recycleView = null;
    target.refreshLayout = null;

    // The anonymous listener captures the target, so detaching it stops the view from keeping the
    // fragment reachable.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
