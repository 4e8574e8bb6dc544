/*
 * Binds the single link text view of the last-row holder and releases it on unbind. It throws if
 * the id is absent, if the view is not a TextView, or if unbind is called twice.
 */
package sxs.activities.round;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrotor.R;

public class InsightsStatsAdapter$ViewHolderLink_ViewBinding implements Unbinder {
  private InsightsStatsAdapter.ViewHolderLink target;

  @UiThread
  public InsightsStatsAdapter$ViewHolderLink_ViewBinding(InsightsStatsAdapter.ViewHolderLink target,
      View source) {
    this.target = target;

    target.linkTv = Utils.findRequiredViewAsType(source, R.id.linkTv, "field 'linkTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InsightsStatsAdapter.ViewHolderLink target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linkTv = null;
  }
}
