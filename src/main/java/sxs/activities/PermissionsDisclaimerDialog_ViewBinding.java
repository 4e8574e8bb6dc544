/*
 * Wires the dialog's btnSaveContinue button to onViewClicked, and unbind undoes that wiring one
 * time.
 */
package sxs.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrotor.R;

public class PermissionsDisclaimerDialog_ViewBinding implements Unbinder {
  private PermissionsDisclaimerDialog target;

  private View btnSaveContinueView;

  @UiThread
  public PermissionsDisclaimerDialog_ViewBinding(PermissionsDisclaimerDialog target) {
    // Uses the window's decor view as the root searched for the button.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PermissionsDisclaimerDialog_ViewBinding(final PermissionsDisclaimerDialog target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the button, and the debouncing listener ignores
    // rapid repeat taps.
    view = Utils.findRequiredView(source, R.id.btnSaveContinue, "method 'onViewClicked'");
    btnSaveContinueView = view;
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
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnSaveContinueView.setOnClickListener(null);
    btnSaveContinueView = null;
  }
}
