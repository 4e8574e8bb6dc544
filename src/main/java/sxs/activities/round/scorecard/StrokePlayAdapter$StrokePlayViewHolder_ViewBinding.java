/*
 * Wires a stroke-play row holder to its row views: the constructor finds the two required
 * TextViews in the row and stores them in the holder's fields. unbind clears those fields and its
 * own target reference, so it can succeed only once.
 */
package sxs.activities.round.scorecard;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrotor.R;

public class StrokePlayAdapter$StrokePlayViewHolder_ViewBinding implements Unbinder {
  private StrokePlayAdapter.StrokePlayViewHolder target;

  @UiThread
  public StrokePlayAdapter$StrokePlayViewHolder_ViewBinding(StrokePlayAdapter.StrokePlayViewHolder target,
      View source) {
    this.target = target;

    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.data1Tv = Utils.findRequiredViewAsType(source, R.id.data1Tv, "field 'data1Tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StrokePlayAdapter.StrokePlayViewHolder target = this.target;
    // A second call finds target already null and throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.data1Tv = null;
  }
}
