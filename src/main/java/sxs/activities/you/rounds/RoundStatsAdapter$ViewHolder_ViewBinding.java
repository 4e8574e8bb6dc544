/*
 * Fills the seven view fields of a RoundStatsAdapter.ViewHolder from the row view passed as
 * source, and clears them in unbind. Each lookup must find a view of the stated type, or the
 * constructor throws with the field name in its message. No listeners are attached, so unbind only
 * has to null fields, after guarding against a repeated call.
 */
package sxs.activities.you.rounds;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrotor.R;

public class RoundStatsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RoundStatsAdapter.ViewHolder target;

  @UiThread
  public RoundStatsAdapter$ViewHolder_ViewBinding(RoundStatsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Every lookup searches inside source, so these ids must exist in the row layout the adapter
    // inflates, item_round_stats.
    target.scoreTv = Utils.findRequiredViewAsType(source, R.id.scoreTv, "field 'scoreTv'", TextView.class);
    target.thisRoundTv1 = Utils.findRequiredViewAsType(source, R.id.thisRoundTv1, "field 'thisRoundTv1'", TextView.class);
    target.thisRoundTv2 = Utils.findRequiredViewAsType(source, R.id.thisRoundTv2, "field 'thisRoundTv2'", TextView.class);
    target.avgPastYrTv1 = Utils.findRequiredViewAsType(source, R.id.avgPastYrTv1, "field 'avgPastYrTv1'", TextView.class);
    target.avgPastYrTv2 = Utils.findRequiredViewAsType(source, R.id.avgPastYrTv2, "field 'avgPastYrTv2'", TextView.class);
    target.pastYearOtherDataLayout = Utils.findRequiredViewAsType(source, R.id.pastYearOtherDataLayout, "field 'pastYearOtherDataLayout'", LinearLayout.class);
    target.containerLayout = Utils.findRequiredViewAsType(source, R.id.containerLayout, "field 'containerLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoundStatsAdapter.ViewHolder target = this.target;
    // Throws if this binding was already released, so fields are never cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // this.target is cleared before the holder's fields, so a later unbind fails fast at the check
    // above.
    this.target = null;

    target.scoreTv = null;
    target.thisRoundTv1 = null;
    target.thisRoundTv2 = null;
    target.avgPastYrTv1 = null;
    target.avgPastYrTv2 = null;
    target.pastYearOtherDataLayout = null;
    target.containerLayout = null;
  }
}
