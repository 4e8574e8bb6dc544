/*
 * Binds the four text views of a score summary row to ScoreSummaryViewHolder's fields and clears
 * them again in unbind, which throws if called a second time.
 */
package sxs.activities.round.scorecard;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrotor.R;

public class ScoreSummaryAdapter$ScoreSummaryViewHolder_ViewBinding implements Unbinder {
  private ScoreSummaryAdapter.ScoreSummaryViewHolder target;

  @UiThread
  public ScoreSummaryAdapter$ScoreSummaryViewHolder_ViewBinding(ScoreSummaryAdapter.ScoreSummaryViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing or the view is not a TextView.
    target.summaryTv = Utils.findRequiredViewAsType(source, R.id.summaryTv, "field 'summaryTv'", TextView.class);
    // The id is tvHandicap while the field is handicapTv. The description string uses the field
    // name, so any error message names the field, not the id.
    target.handicapTv = Utils.findRequiredViewAsType(source, R.id.tvHandicap, "field 'handicapTv'", TextView.class);
    target.totalTv = Utils.findRequiredViewAsType(source, R.id.totalTv, "field 'totalTv'", TextView.class);
    target.netTv = Utils.findRequiredViewAsType(source, R.id.netTv, "field 'netTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoreSummaryAdapter.ScoreSummaryViewHolder target = this.target;
    // A null target means this binding was already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.summaryTv = null;
    target.handicapTv = null;
    target.totalTv = null;
    target.netTv = null;
  }
}
