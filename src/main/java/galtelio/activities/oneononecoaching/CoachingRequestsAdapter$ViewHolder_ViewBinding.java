/*
 * Binds the five row views of CoachingRequestsAdapter.ViewHolder by id when ButterKnife.bind runs
 * in the holder's constructor, and unbind() sets them back to null. Each lookup throws if
 * row_coaching_requests lacks the id or the view has a different type. A second unbind() throws
 * IllegalStateException because the first one cleared target.
 */
package galtelio.activities.oneononecoaching;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrotor.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CoachingRequestsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CoachingRequestsAdapter.ViewHolder target;

  @UiThread
  public CoachingRequestsAdapter$ViewHolder_ViewBinding(CoachingRequestsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.parentBgLayout = Utils.findRequiredViewAsType(source, R.id.parentBgLayout, "field 'parentBgLayout'", RelativeLayout.class);
    target.ivMasterFaculty = Utils.findRequiredViewAsType(source, R.id.ivMasterFaculty, "field 'ivMasterFaculty'", CircleImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDesciption = Utils.findRequiredViewAsType(source, R.id.tvDesciption, "field 'tvDesciption'", TextView.class);
    target.lblNew = Utils.findRequiredViewAsType(source, R.id.lblNew, "field 'lblNew'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoachingRequestsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentBgLayout = null;
    target.ivMasterFaculty = null;
    target.tvTitle = null;
    target.tvDesciption = null;
    target.lblNew = null;
  }
}
