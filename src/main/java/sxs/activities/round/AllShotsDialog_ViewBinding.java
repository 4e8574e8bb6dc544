/*
 * Binds AllShotsDialog's five view fields and sends clicks on the delete and cancel buttons to
 * onViewClicked. The superclass binding runs first, and unbind calls it last. unbind clears the
 * fields and both click listeners and may run only once.
 */
package sxs.activities.round;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrotor.R;

import sxs.extensions.SxsDialog_ViewBinding;

public class AllShotsDialog_ViewBinding extends SxsDialog_ViewBinding {
  private AllShotsDialog target;

  /**
   * Kept so unbind can detach the listener even after target.deleteShotBtn has been nulled.
   */
  private View deleteShotBtnView;

  private View cancelBtnView;

  @UiThread
  public AllShotsDialog_ViewBinding(AllShotsDialog target) {
    // Uses the dialog window's decor view as the search root, so the content view must already be
    // set, as AllShotsDialog.onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllShotsDialog_ViewBinding(final AllShotsDialog target, View source) {
    super(target, source);

    this.target = target;

    target.dateTv = Utils.findRequiredViewAsType(source, R.id.dateTv, "field 'dateTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.deleteShotBtn, "field 'deleteShotBtn' and method 'onViewClicked'");
    target.deleteShotBtn = Utils.castView(view, R.id.deleteShotBtn, "field 'deleteShotBtn'", TextView.class);
    deleteShotBtnView = view;
    // DebouncingOnClickListener drops a click that comes before the main thread has re-enabled
    // clicks after an earlier one, so a quick double tap yields one onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelBtn, "field 'cancelBtn' and method 'onViewClicked'");
    target.cancelBtn = Utils.castView(view, R.id.cancelBtn, "field 'cancelBtn'", LinearLayout.class);
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.parentPanel = Utils.findRequiredViewAsType(source, R.id.parentPanel, "field 'parentPanel'", ImageView.class);
    target.blurLayout = Utils.findRequiredViewAsType(source, R.id.blurLayout, "field 'blurLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AllShotsDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateTv = null;
    target.deleteShotBtn = null;
    target.cancelBtn = null;
    target.parentPanel = null;
    target.blurLayout = null;

    // Removing the listeners stops the views from holding references back to the dialog through
    // these anonymous classes.
    deleteShotBtnView.setOnClickListener(null);
    deleteShotBtnView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;

    // The superclass is unbound only after this class's own fields and listeners are cleared.
    super.unbind();
  }
}
