/*
 * Connects a TargetHandicapDialog to its picker and two buttons. The constructors assign the typed
 * fields and route both button clicks to onViewClicked, and unbind clears those fields and
 * listeners, once only.
 */
package galtelio.activities.strokesgained;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shawnlin.numberpicker.NumberPicker;
import com.zenrotor.R;

public class TargetHandicapDialog_ViewBinding implements Unbinder {
  private TargetHandicapDialog target;

  private View btnSaveTargetView;

  private View btnCancelView;

  /**
   * Searches the window's decor view, so the dialog's content must already be set when this runs.
   */
  @UiThread
  public TargetHandicapDialog_ViewBinding(TargetHandicapDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TargetHandicapDialog_ViewBinding(final TargetHandicapDialog target, View source) {
    this.target = target;

    target.handicapPicker = Utils.findRequiredViewAsType(source, R.id.handicapPicker, "field 'handicapPicker'", NumberPicker.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnSaveTarget, "field 'btnSaveTarget' and method 'onViewClicked'");
    target.btnSaveTarget = Utils.castView(view, R.id.btnSaveTarget, "field 'btnSaveTarget'", TextView.class);
    btnSaveTargetView = view;
    // Both buttons pass themselves as v, which onViewClicked switches on by id. Debouncing ignores
    // a rapid repeat tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", TextView.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TargetHandicapDialog target = this.target;
    // A second unbind throws here instead of touching the cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.handicapPicker = null;
    target.btnSaveTarget = null;
    target.btnCancel = null;

    // Detaching the listeners drops their captured reference to the dialog.
    btnSaveTargetView.setOnClickListener(null);
    btnSaveTargetView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
