/*
 * Fills the four views of TrackedShotsListAdapter.ViewHolder from an inflated shot row and clears
 * them again. The constructor looks up each view by id in source and assigns it to the holder.
 * unbind drops those references, and it can run only once.
 */
package sxs.activities.you.clubs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrotor.R;

public class TrackedShotsListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TrackedShotsListAdapter.ViewHolder target;

  @UiThread
  public TrackedShotsListAdapter$ViewHolder_ViewBinding(TrackedShotsListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field name when the id is absent or has
    // another view class, so construction fails on a layout lacking any of these views.
    target.avgDistanceTv = Utils.findRequiredViewAsType(source, R.id.avgDistanceTv, "field 'avgDistanceTv'", TextView.class);
    target.clubTypeTv = Utils.findRequiredViewAsType(source, R.id.clubTypeTv, "field 'clubTypeTv'", TextView.class);
    target.dateTimeTv = Utils.findRequiredViewAsType(source, R.id.dateTimeTv, "field 'dateTimeTv'", TextView.class);
    target.containerLayout = Utils.findRequiredViewAsType(source, R.id.containerLayout, "field 'containerLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrackedShotsListAdapter.ViewHolder target = this.target;
    // target is nulled on the first unbind, so a repeat call throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avgDistanceTv = null;
    target.clubTypeTv = null;
    target.dateTimeTv = null;
    target.containerLayout = null;
  }
}
