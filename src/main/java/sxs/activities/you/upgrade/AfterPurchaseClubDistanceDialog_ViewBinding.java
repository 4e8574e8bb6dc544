/*
 * Binds the dialog's distance picker field and sends clicks on the save and skip buttons to the
 * dialog's onViewClicked. Both button views are kept here so unbind can remove their listeners and
 * null the picker field.
 */
package sxs.activities.you.upgrade;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shawnlin.numberpicker.NumberPicker;
import com.zenrotor.R;

public class AfterPurchaseClubDistanceDialog_ViewBinding implements Unbinder {
  private AfterPurchaseClubDistanceDialog target;

  private View viewBtnSaveContinue;

  private View viewBtnSkip;

  @UiThread
  public AfterPurchaseClubDistanceDialog_ViewBinding(AfterPurchaseClubDistanceDialog target) {
    // Searches the window's decor view, so binding must follow setContentView, as onCreate does.
    // Otherwise the required views are not found and the lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AfterPurchaseClubDistanceDialog_ViewBinding(final AfterPurchaseClubDistanceDialog target, View source) {
    this.target = target;

    View view;
    target.distancePicker = Utils.findRequiredViewAsType(source, R.id.distancePicker, "field 'distancePicker'", NumberPicker.class);
    // The buttons are bound only for clicks. This private field is the one reference used later to
    // detach the listener.
    view = Utils.findRequiredView(source, R.id.btnSaveContinue, "method 'onViewClicked'");
    viewBtnSaveContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSkip, "method 'onViewClicked'");
    viewBtnSkip = view;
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
    AfterPurchaseClubDistanceDialog target = this.target;
    // target is nulled on the first call, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.distancePicker = null;

    // Each anonymous listener captures the dialog, so removing them releases it from the button
    // views.
    viewBtnSaveContinue.setOnClickListener(null);
    viewBtnSaveContinue = null;
    viewBtnSkip.setOnClickListener(null);
    viewBtnSkip = null;
  }
}
