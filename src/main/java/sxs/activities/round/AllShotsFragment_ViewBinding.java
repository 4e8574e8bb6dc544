/*
 * Fills AllShotsFragment's seven view fields from the fragment's inflated view and sends
 * back-button clicks to onViewClicked. The fragment keeps this object as its Unbinder. unbind
 * nulls the fields and removes the back listener, and a second unbind throws because target is
 * already null.
 */
package sxs.activities.round;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrotor.R;

public class AllShotsFragment_ViewBinding implements Unbinder {
  private AllShotsFragment target;

  /**
   * Kept apart from target.backBtn so the listener can be removed after that field is nulled.
   */
  private View backBtnView;

  @UiThread
  public AllShotsFragment_ViewBinding(final AllShotsFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing, and the description names both the field and
    // the click method tied to it.
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", ImageView.class);
    backBtnView = view;
    // Debounced, so a second tap before the main thread re-enables clicks is dropped, and one
    // double tap does not ask finishFragment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvShotCounts = Utils.findRequiredViewAsType(source, R.id.tvShotCounts, "field 'tvShotCounts'", TextView.class);
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", RelativeLayout.class);
    target.trackedShotsRv = Utils.findRequiredViewAsType(source, R.id.trackedShotsRv, "field 'trackedShotsRv'", RecyclerView.class);
    target.dataLayout = Utils.findRequiredViewAsType(source, R.id.dataLayout, "field 'dataLayout'", LinearLayout.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.noDataLayout, "field 'noDataLayout'", RelativeLayout.class);
    // Cast to RelativeLayout to match this fragment's field, while AllShotsDialog's own
    // parentPanel binding casts to ImageView.
    target.parentPanel = Utils.findRequiredViewAsType(source, R.id.parentPanel, "field 'parentPanel'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllShotsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.tvShotCounts = null;
    target.headerLayout = null;
    target.trackedShotsRv = null;
    target.dataLayout = null;
    target.noDataLayout = null;
    target.parentPanel = null;

    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
