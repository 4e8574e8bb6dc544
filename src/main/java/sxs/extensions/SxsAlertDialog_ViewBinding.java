/*
 * Binds the views of an SxsAlertDialog layout into the dialog's fields and wires its cancel and
 * confirm buttons to the dialog's onViewClicked. The constructor looks up each view by id and
 * fails if one is absent. unbind reverses all of this, so the two must pair up once per binding.
 */
package sxs.extensions;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrotor.R;

public class SxsAlertDialog_ViewBinding implements Unbinder {
  private SxsAlertDialog target;

  private View btnCancelView;
  private View btnConfirmView;

  @UiThread
  public SxsAlertDialog_ViewBinding(SxsAlertDialog target) {
    // With no explicit root, views are searched under the dialog window's decor view, so the
    // dialog's content must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SxsAlertDialog_ViewBinding(final SxsAlertDialog target, View source) {
    this.target = target;

    View view;
    target.alertImg = Utils.findRequiredViewAsType(source, R.id.errimg, "field 'alertImg'", ImageView.class);
    target.tvAlertTitle = Utils.findRequiredViewAsType(source, R.id.tvAlertTitle, "field 'tvAlertTitle'", TextView.class);
    target.tvAlertMsg = Utils.findRequiredViewAsType(source, R.id.tvAlertMsg, "field 'tvAlertMsg'", TextView.class);
    // The button view is fetched once, cast into the field, and kept in btnCancelView so unbind
    // can later remove the listener it receives here.
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", TextView.class);
    btnCancelView = view;
    // The debouncing listener ignores a repeat click that arrives right after one is handled. The
    // confirm button shares the same handler, which must tell the buttons apart by the clicked
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.verticalSeprator = Utils.findRequiredView(source, R.id.verticalSeprator, "field 'verticalSeprator'");
    view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'btnConfirm'", TextView.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.parentPanel = Utils.findRequiredViewAsType(source, com.facebook.R.id.parentPanel, "field 'parentPanel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SxsAlertDialog target = this.target;
    // Nulling target right after this check makes any later unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alertImg = null;
    target.tvAlertTitle = null;
    target.tvAlertMsg = null;
    target.btnCancel = null;
    target.verticalSeprator = null;
    target.btnConfirm = null;
    target.parentPanel = null;

    // Listeners are detached so the retained buttons no longer call into the dialog after
    // unbinding.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
