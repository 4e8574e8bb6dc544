/*
 * Binds the three text views of a strokes-gained round row by their ids, and clears them again.
 * The constructor looks up each view in the row and fails if one is missing. unbind nulls the
 * views and can run only once on a given binder.
 */
package galtelio.activities.strokesgained;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrotor.R;

public class StrokesGainedFragment$StrokesGainedDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StrokesGainedFragment.StrokesGainedDetailAdapter.ViewHolder target;

  @UiThread
  public StrokesGainedFragment$StrokesGainedDetailAdapter$ViewHolder_ViewBinding(
      StrokesGainedFragment.StrokesGainedDetailAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not a TextView, and the
    // quoted field name is used in that message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tvSubtitle, "field 'tvSubtitle'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StrokesGainedFragment.StrokesGainedDetailAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvSubtitle = null;
    target.tvScore = null;
  }
}
