/*
 * Looks up the four views of one benefit row in the given root view and stores them in the row
 * holder's fields; Utils fails when an id is missing or the view has the wrong type. unbind clears
 * those fields, and each binding can be unbound only once.
 */
package sxs.activities.you.benefits;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrotor.R;

public class LooperBenefitsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LooperBenefitsAdapter.ViewHolder target;

  @UiThread
  public LooperBenefitsAdapter$ViewHolder_ViewBinding(LooperBenefitsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.freeMotnhBtn = Utils.findRequiredViewAsType(source, R.id.freeMotnhBtn, "field 'freeMotnhBtn'", TextView.class);
    target.couponTv = Utils.findRequiredViewAsType(source, R.id.couponTv, "field 'couponTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LooperBenefitsAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.image = null;
    target.freeMotnhBtn = null;
    target.couponTv = null;
  }
}
