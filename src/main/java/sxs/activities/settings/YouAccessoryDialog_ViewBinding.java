/*
 * Binds YouAccessoryDialog's fields to views in its window. The base SxsDialog_ViewBinding binds
 * first, then this class fills the six fields and sends clicks on the on, off and cancel views to
 * onViewClicked through debounced listeners. unbind clears this level's fields and listeners
 * before calling the base unbind, and throws if called a second time.
 */
package sxs.activities.settings;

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

public class YouAccessoryDialog_ViewBinding extends SxsDialog_ViewBinding {
  private YouAccessoryDialog target;

  private View onBtnView;
  private View offBtnView;
  private View cancelBtnView;

  @UiThread
  public YouAccessoryDialog_ViewBinding(YouAccessoryDialog target) {
    // Uses the dialog window's decor view as the search root, so the content view must already be
    // set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YouAccessoryDialog_ViewBinding(final YouAccessoryDialog target, View source) {
    // Base binding runs first, so the fields it handles are set before these.
    super(target, source);
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.onBtn, "field 'onBtn' and method 'onViewClicked'");
    target.onBtn = Utils.castView(view, R.id.onBtn, "field 'onBtn'", TextView.class);
    onBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.offBtn, "field 'offBtn' and method 'onViewClicked'");
    target.offBtn = Utils.castView(view, R.id.offBtn, "field 'offBtn'", TextView.class);
    offBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.onOffTitle = Utils.findRequiredViewAsType(source, R.id.onOffTitle, "field 'onOffTitle'", TextView.class);
    // Any missing id makes findRequiredView throw, so the dialog_onoff layout must contain every
    // one of these views.
    view = Utils.findRequiredView(source, R.id.cancelBtn, "field 'cancelBtn' and method 'onViewClicked'");
    target.cancelBtn = Utils.castView(view, R.id.cancelBtn, "field 'cancelBtn'", LinearLayout.class);
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // parentPanel is looked up with an id from com.facebook.R rather than the app's R, and cast to
    // ImageView.
    target.parentPanel = Utils.findRequiredViewAsType(source, com.facebook.R.id.parentPanel, "field 'parentPanel'", ImageView.class);
    target.blurLayout = Utils.findRequiredViewAsType(source, R.id.blurLayout, "field 'blurLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    YouAccessoryDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.onBtn = null;
    target.offBtn = null;
    target.onOffTitle = null;
    target.cancelBtn = null;
    target.parentPanel = null;
    target.blurLayout = null;

    // Detaching listeners keeps the views from calling back into a dialog whose fields are now
    // null.
    onBtnView.setOnClickListener(null);
    onBtnView = null;
    offBtnView.setOnClickListener(null);
    offBtnView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;

    // Base unbind runs last, the reverse of the constructor order.
    super.unbind();
  }
}
