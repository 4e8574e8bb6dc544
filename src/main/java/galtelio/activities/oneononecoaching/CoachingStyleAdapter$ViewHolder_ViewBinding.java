/*
 * Fills the four view fields of a CoachingStyleAdapter row holder from its root view by id, and
 * fails if any view is missing or of the wrong type. unbind clears those fields again. A second
 * unbind throws because the stored target is nulled first.
 */
package galtelio.activities.oneononecoaching;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrotor.R;

import sxs.extensions.SeeMoreTextView;

public class CoachingStyleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CoachingStyleAdapter.ViewHolder target;

  @UiThread
  public CoachingStyleAdapter$ViewHolder_ViewBinding(CoachingStyleAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.parentBgLayout = Utils.findRequiredViewAsType(source, R.id.parentBgLayout, "field 'parentBgLayout'", LinearLayout.class);
    target.ivSelection = Utils.findRequiredViewAsType(source, R.id.ivSelection, "field 'ivSelection'", ImageView.class);
    target.headerText = Utils.findRequiredViewAsType(source, R.id.header_text, "field 'headerText'", TextView.class);
    // The description is a SeeMoreTextView, which the adapter later gives a length limit and
    // HTML-derived content.
    target.tvDesciption = Utils.findRequiredViewAsType(source, R.id.tvDesciption, "field 'tvDesciption'", SeeMoreTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoachingStyleAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentBgLayout = null;
    target.ivSelection = null;
    target.headerText = null;
    target.tvDesciption = null;
  }
}
