/*
 * Fills SxsDialog's blurLayout field from the dialog's view tree, defaulting to the window's decor
 * view, and clears it again on unbind. A second unbind throws because target is nulled after the
 * first.
 */
package sxs.extensions;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrotor.R;

public class SxsDialog_ViewBinding implements Unbinder {
  private SxsDialog target;

  @UiThread
  public SxsDialog_ViewBinding(SxsDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SxsDialog_ViewBinding(SxsDialog target, View source) {
    this.target = target;

    // The lookup fails if source holds no RelativeLayout with this id.
    target.blurLayout = Utils.findRequiredViewAsType(source, R.id.blurLayout, "field 'blurLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SxsDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.blurLayout = null;
  }
}
