/*
 * Binds the three text views of the header row holder by looking each one up in the source view,
 * and clears them again on unbind. Each lookup throws if the id is missing or the view is not a
 * TextView, so the header layout must contain all three.
 */
package sxs.activities.round;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrotor.R;

public class InsightsStatsAdapter$ViewHolderHead_ViewBinding implements Unbinder {
  private InsightsStatsAdapter.ViewHolderHead target;

  @UiThread
  public InsightsStatsAdapter$ViewHolderHead_ViewBinding(InsightsStatsAdapter.ViewHolderHead target,
      View source) {
    this.target = target;

    target.statTv = Utils.findRequiredViewAsType(source, R.id.statTv, "field 'statTv'", TextView.class);
    target.youTv = Utils.findRequiredViewAsType(source, R.id.youTv, "field 'youTv'", TextView.class);
    target.galtelioTV = Utils.findRequiredViewAsType(source, R.id.galtelioTV, "field 'galtelioTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InsightsStatsAdapter.ViewHolderHead target = this.target;
    // Nulling the target first makes a second unbind call throw, so each binding can be unbound
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statTv = null;
    target.youTv = null;
    target.galtelioTV = null;
  }
}
