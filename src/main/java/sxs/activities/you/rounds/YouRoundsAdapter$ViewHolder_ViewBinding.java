/*
 * Binds the four views of one YouRoundsAdapter row into its ViewHolder by resource id and type,
 * and unbind clears them again; a second unbind throws.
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

public class YouRoundsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private YouRoundsAdapter.ViewHolder target;

  @UiThread
  public YouRoundsAdapter$ViewHolder_ViewBinding(YouRoundsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or holds another view type, so the item
    // layout must define all four.
    target.roundNoTv = Utils.findRequiredViewAsType(source, R.id.roundNoTv, "field 'roundNoTv'", TextView.class);
    target.clubNameTv = Utils.findRequiredViewAsType(source, R.id.clubNameTv, "field 'clubNameTv'", TextView.class);
    target.dateTimeTv = Utils.findRequiredViewAsType(source, R.id.dateTimeTv, "field 'dateTimeTv'", TextView.class);
    target.containerLayout = Utils.findRequiredViewAsType(source, R.id.containerLayout, "field 'containerLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YouRoundsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared first, so the guard above rejects any repeat call.
    this.target = null;

    target.roundNoTv = null;
    target.clubNameTv = null;
    target.dateTimeTv = null;
    target.containerLayout = null;
  }
}
