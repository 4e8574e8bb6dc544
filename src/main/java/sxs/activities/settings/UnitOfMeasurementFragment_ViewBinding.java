/*
 * Connects the unit-of-measurement screen's layout to its fragment: the constructor fills three
 * view fields and sends back-image taps to onViewClicked, and unbind reverses both.
 */
package sxs.activities.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrotor.R;

public class UnitOfMeasurementFragment_ViewBinding implements Unbinder {
  private UnitOfMeasurementFragment target;

  /**
   * Separate reference so unbind can remove the click listener after target.backImage is nulled.
   */
  private View backImageView;

  @UiThread
  public UnitOfMeasurementFragment_ViewBinding(final UnitOfMeasurementFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backImage, "field 'backImage' and method 'onViewClicked'");
    target.backImage = Utils.castView(view, R.id.backImage, "field 'backImage'", ImageView.class);
    backImageView = view;
    // Debounced so rapid repeat taps on the back image are filtered before they reach
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    // Lookups throw with the quoted field name when an id is missing or the view has the wrong
    // type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnitOfMeasurementFragment target = this.target;
    // Throws if unbind already ran for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImage = null;
    target.titleText = null;
    target.recyclerView = null;

    backImageView.setOnClickListener(null);
    backImageView = null;
  }
}
