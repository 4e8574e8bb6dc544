/*
 * Copies the three views of one measurement-unit row into its view holder's fields and nulls them
 * again on unbind. Lookups run by id under the row's root view, and each binding can be unbound
 * only once.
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

public class UnitOfMeasurementFragment$UnitOfMeasurementAdapter$MeasurementViewHolder_ViewBinding implements Unbinder {
  private UnitOfMeasurementFragment.UnitOfMeasurementAdapter.MeasurementViewHolder target;

  @UiThread
  public UnitOfMeasurementFragment$UnitOfMeasurementAdapter$MeasurementViewHolder_ViewBinding(
      UnitOfMeasurementFragment.UnitOfMeasurementAdapter.MeasurementViewHolder target, View source) {
    this.target = target;

    // Throws with the quoted field name if the row layout lacks this id or the view has another
    // type; the measurement rows reuse the power-mode row layout, so its ids must match these.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.checkBoxImage = Utils.findRequiredViewAsType(source, R.id.checkBoxImage, "field 'checkBoxImage'", ImageView.class);
    target.containerLayout = Utils.findRequiredViewAsType(source, R.id.containerLayout, "field 'containerLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnitOfMeasurementFragment.UnitOfMeasurementAdapter.MeasurementViewHolder target = this.target;
    // A repeat unbind fails here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.checkBoxImage = null;
    target.containerLayout = null;
  }
}
