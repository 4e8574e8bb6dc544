/*
 * Binds the four text views of one stats row holder from its inflated row view, and clears them
 * again on unbind. The constructor looks up each view by id and throws if any is missing or has
 * the wrong type.
 */
package sxs.activities.you.stats;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrotor.R;

public class StatsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StatsAdapter.ViewHolder target;

  @UiThread
  public StatsAdapter$ViewHolder_ViewBinding(StatsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.lastMonthTv = Utils.findRequiredViewAsType(source, R.id.lastMonthTv, "field 'lastMonthTv'", TextView.class);
    // The resource id is spelled lastyearTv while the field is lastYearTv. Both must stay in step
    // with the layout and with the matching @BindView in StatsAdapter.
    target.lastYearTv = Utils.findRequiredViewAsType(source, R.id.lastyearTv, "field 'lastYearTv'", TextView.class);
    target.allTimeTv = Utils.findRequiredViewAsType(source, R.id.allTimeTv, "field 'allTimeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatsAdapter.ViewHolder target = this.target;
    // The first call nulls target, so a second call fails here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.lastMonthTv = null;
    target.lastYearTv = null;
    target.allTimeTv = null;
  }
}
