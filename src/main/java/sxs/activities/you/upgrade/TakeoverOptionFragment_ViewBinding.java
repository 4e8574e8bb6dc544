/*
 * Fills TakeoverOptionFragment's annotated view fields from an inflated layout and clears them
 * again on unbind. The constructor fails at once through findRequiredViewAsType if an id is
 * missing or has the wrong view type.
 */
package sxs.activities.you.upgrade;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrotor.R;

public class TakeoverOptionFragment_ViewBinding implements Unbinder {
  private TakeoverOptionFragment target;

  @UiThread
  public TakeoverOptionFragment_ViewBinding(TakeoverOptionFragment target, View source) {
    this.target = target;

    target.upgradeImg = Utils.findRequiredViewAsType(source, R.id.UpgradeImg, "field 'upgradeImg'", ImageView.class);
    target.upgradeHeadingTv = Utils.findRequiredViewAsType(source, R.id.upgradeHeadingTv, "field 'upgradeHeadingTv'", TextView.class);
    target.upgradeDescriptionTv = Utils.findRequiredViewAsType(source, R.id.upgradeDescriptionTv, "field 'upgradeDescriptionTv'", TextView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TakeoverOptionFragment target = this.target;
    // A second unbind throws, because target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the destroyed view tree.
    target.upgradeImg = null;
    target.upgradeHeadingTv = null;
    target.upgradeDescriptionTv = null;
    target.bottomLayout = null;
  }
}
