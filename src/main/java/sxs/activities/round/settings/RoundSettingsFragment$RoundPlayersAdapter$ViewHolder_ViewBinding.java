/*
 * Binds a round-player row's two TextViews to their layout views and clears them again on unbind,
 * which may run only once.
 */
package sxs.activities.round.settings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrotor.R;

public class RoundSettingsFragment$RoundPlayersAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled; it is set to null once unbind runs, and that null is what
   * detects a second unbind.
   */
  private RoundSettingsFragment.RoundPlayersAdapter.ViewHolder target;

  @UiThread
  public RoundSettingsFragment$RoundPlayersAdapter$ViewHolder_ViewBinding(
      RoundSettingsFragment.RoundPlayersAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is absent or is not a TextView; the quoted string
    // names the field in that error.
    target.tvPlayer = Utils.findRequiredViewAsType(source, R.id.tvPlayer, "field 'tvPlayer'", TextView.class);
    target.tvHandicap = Utils.findRequiredViewAsType(source, R.id.tvHandicap, "field 'tvHandicap'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoundSettingsFragment.RoundPlayersAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPlayer = null;
    target.tvHandicap = null;
  }
}
