/*
 * Binds the name and two data text views of a side-bet row to SideBetsViewHolder's fields. unbind
 * clears them and throws if called again.
 */
package sxs.activities.round.scorecard;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrotor.R;

public class SideBetsAdapter$SideBetsViewHolder_ViewBinding implements Unbinder {
  private SideBetsAdapter.SideBetsViewHolder target;

  @UiThread
  public SideBetsAdapter$SideBetsViewHolder_ViewBinding(SideBetsAdapter.SideBetsViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing or the view is not a TextView,
    // naming the field in the message.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.data1Tv = Utils.findRequiredViewAsType(source, R.id.data1Tv, "field 'data1Tv'", TextView.class);
    target.data2Tv = Utils.findRequiredViewAsType(source, R.id.data2Tv, "field 'data2Tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SideBetsAdapter.SideBetsViewHolder target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.data1Tv = null;
    target.data2Tv = null;
  }
}
