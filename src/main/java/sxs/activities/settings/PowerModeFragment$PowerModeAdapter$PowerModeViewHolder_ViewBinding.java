/*
 * Copies the three views of one power-mode row into its view holder's fields and sets them back to
 * null on unbind. The constructor looks up each view by id under the row's root view, and each
 * binding can be unbound only once.
 */
package sxs.activities.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrotor.R;

public class PowerModeFragment$PowerModeAdapter$PowerModeViewHolder_ViewBinding implements Unbinder {
  private PowerModeFragment.PowerModeAdapter.PowerModeViewHolder target;

  @UiThread
  public PowerModeFragment$PowerModeAdapter$PowerModeViewHolder_ViewBinding(
      PowerModeFragment.PowerModeAdapter.PowerModeViewHolder target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name when the id is missing from the row layout or
    // the view has another type.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.checkBoxImage = Utils.findRequiredViewAsType(source, R.id.checkBoxImage, "field 'checkBoxImage'", ImageView.class);
    target.containerLayout = Utils.findRequiredViewAsType(source, R.id.containerLayout, "field 'containerLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PowerModeFragment.PowerModeAdapter.PowerModeViewHolder target = this.target;
    // A second unbind fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.checkBoxImage = null;
    target.containerLayout = null;
  }
}
