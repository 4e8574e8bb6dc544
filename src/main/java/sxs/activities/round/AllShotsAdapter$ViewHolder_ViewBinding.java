/*
 * Connects an AllShotsAdapter.ViewHolder to the four views of one row layout, then clears those
 * references on unbind. The constructor fills the fields. unbind can run only once, because it
 * nulls target and throws on a second call.
 */
package sxs.activities.round;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrotor.R;

public class AllShotsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the holder's fields; null after unbind marks the bindings as
   * cleared.
   */
  private AllShotsAdapter.ViewHolder target;

  @UiThread
  public AllShotsAdapter$ViewHolder_ViewBinding(AllShotsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or the view is of another type, so a row layout
    // missing one of these ids fails here, at bind time.
    target.avgDistanceTv = Utils.findRequiredViewAsType(source, R.id.avgDistanceTv, "field 'avgDistanceTv'", TextView.class);
    target.clubTypeTv = Utils.findRequiredViewAsType(source, R.id.clubTypeTv, "field 'clubTypeTv'", TextView.class);
    target.dateTimeTv = Utils.findRequiredViewAsType(source, R.id.dateTimeTv, "field 'dateTimeTv'", TextView.class);
    target.containerLayout = Utils.findRequiredViewAsType(source, R.id.containerLayout, "field 'containerLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllShotsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avgDistanceTv = null;
    target.clubTypeTv = null;
    target.dateTimeTv = null;
    target.containerLayout = null;
  }
}
