/*
 * Connects ClubDistanceDialog's annotated fields and click handler to the views of its layout, and
 * detaches them again. The constructor looks up the picker and the finish button under the given
 * root view and stores them in the dialog's fields. It also routes clicks on the button to
 * onViewClicked, and unbind clears those fields and the listener.
 */
package sxs.activities.you.upgrade;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shawnlin.numberpicker.NumberPicker;
import com.zenrotor.R;

public class ClubDistanceDialog_ViewBinding implements Unbinder {
  private ClubDistanceDialog target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View btnFinishView;

  @UiThread
  public ClubDistanceDialog_ViewBinding(ClubDistanceDialog target) {
    // Uses the dialog window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClubDistanceDialog_ViewBinding(final ClubDistanceDialog target, View source) {
    this.target = target;

    View view;
    target.distancePicker = Utils.findRequiredViewAsType(source, R.id.distancePicker, "field 'distancePicker'", NumberPicker.class);
    view = Utils.findRequiredView(source, R.id.btnFinish, "field 'btnFinish' and method 'onViewClicked'");
    target.btnFinish = Utils.castView(view, R.id.btnFinish, "field 'btnFinish'", TextView.class);
    btnFinishView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClubDistanceDialog target = this.target;
    // A null target means the bindings were already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.distancePicker = null;
    target.btnFinish = null;

    btnFinishView.setOnClickListener(null);
    btnFinishView = null;
  }
}
