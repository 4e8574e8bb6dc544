/*
 * Looks up the five child views of one score item layout and stores them in a
 * ScoreEntryAdapter.ViewHolder. unbind clears those fields again. No listeners are attached here,
 * so unbinding only drops references, and a second call is refused.
 */
package sxs.activities.round.scorecard;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrotor.R;

public class ScoreEntryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ScoreEntryAdapter.ViewHolder target;

  @UiThread
  public ScoreEntryAdapter$ViewHolder_ViewBinding(ScoreEntryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each typed lookup throws if the id is missing or the view is not of the named class, so the
    // item layout must contain all five ids.
    target.scoreItem = Utils.findRequiredViewAsType(source, R.id.scoreItem, "field 'scoreItem'", RelativeLayout.class);
    // scoreItemSelected is taken as a plain View, so no cast or type check applies to it.
    target.scoreItemSelected = Utils.findRequiredView(source, R.id.scoreItemSelected, "field 'scoreItemSelected'");
    target.firstTxtTv = Utils.findRequiredViewAsType(source, R.id.firstTxtTv, "field 'firstTxtTv'", TextView.class);
    target.secondTxtTv = Utils.findRequiredViewAsType(source, R.id.secondTxtTv, "field 'secondTxtTv'", TextView.class);
    target.secondTxtIv = Utils.findRequiredViewAsType(source, R.id.secondTxtIv, "field 'secondTxtIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoreEntryAdapter.ViewHolder target = this.target;
    // Reached on a repeated unbind, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scoreItem = null;
    target.scoreItemSelected = null;
    target.firstTxtTv = null;
    target.secondTxtTv = null;
    target.secondTxtIv = null;
  }
}
