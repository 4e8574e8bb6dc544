/*
 * Looks up the dialog's views under a root view and stores them into MeOverlayDialog's fields. Six
 * of them get debouncing click listeners that all forward to target.onViewClicked. unbind undoes
 * this exactly once, clearing fields and detaching listeners.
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

public class MeOverlayDialog_ViewBinding extends SxsDialog_ViewBinding {
  /**
   * Becomes null after unbind and doubles as the already-unbound flag.
   */
  private MeOverlayDialog target;

  /**
   * Listener-bearing views are kept here, apart from the target's fields, so unbind can still
   * detach their listeners after those fields are nulled.
   */
  private View appSettingBtnView;
  private View heplBtnView;
  private View shareRoundBtnView;
  private View endRoundBtnView;
  private View pauseRoundBtnView;
  private View cancelBtnView;

  @UiThread
  public MeOverlayDialog_ViewBinding(MeOverlayDialog target) {
    // Uses the dialog window's decor view as the lookup root, so the dialog must already have a
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeOverlayDialog_ViewBinding(final MeOverlayDialog target, View source) {
    // The base binding binds its own views before this class binds the dialog's.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is missing under source, and castView throws if the view
    // is not of the given class. The description strings appear only in those error messages.
    view = Utils.findRequiredView(source, R.id.appSettingBtn, "field 'appSettingBtn' and method 'onViewClicked'");
    target.appSettingBtn = Utils.castView(view, R.id.appSettingBtn, "field 'appSettingBtn'", TextView.class);
    appSettingBtnView = view;
    // The debouncing listener drops rapid repeat clicks. Every button passes its own view, so
    // onViewClicked must tell the buttons apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.heplBtn, "field 'heplBtn' and method 'onViewClicked'");
    target.heplBtn = Utils.castView(view, R.id.heplBtn, "field 'heplBtn'", TextView.class);
    heplBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareRoundBtn, "field 'shareRoundBtn' and method 'onViewClicked'");
    target.shareRoundBtn = Utils.castView(view, R.id.shareRoundBtn, "field 'shareRoundBtn'", TextView.class);
    shareRoundBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.endRoundBtn, "field 'endRoundBtn' and method 'onViewClicked'");
    target.endRoundBtn = Utils.castView(view, R.id.endRoundBtn, "field 'endRoundBtn'", TextView.class);
    endRoundBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.pauseRoundBtn, "field 'pauseRoundBtn' and method 'onViewClicked'");
    // Pause and cancel are cast as LinearLayout, not TextView. Changing their layout type means
    // changing these casts and the dialog's field types.
    target.pauseRoundBtn = Utils.castView(view, R.id.pauseRoundBtn, "field 'pauseRoundBtn'", LinearLayout.class);
    pauseRoundBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelBtn, "field 'cancelBtn' and method 'onViewClicked'");
    target.cancelBtn = Utils.castView(view, R.id.cancelBtn, "field 'cancelBtn'", LinearLayout.class);
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // parentPanel and blurLayout get no listener and no stored view reference, so unbind only
    // nulls their fields.
    target.parentPanel = Utils.findRequiredViewAsType(source, com.facebook.R.id.parentPanel, "field 'parentPanel'", ImageView.class);
    target.blurLayout = Utils.findRequiredViewAsType(source, R.id.blurLayout, "field 'blurLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MeOverlayDialog target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appSettingBtn = null;
    target.heplBtn = null;
    target.shareRoundBtn = null;
    target.endRoundBtn = null;
    target.pauseRoundBtn = null;
    target.cancelBtn = null;
    target.parentPanel = null;
    target.blurLayout = null;

    // Detaching listeners stops the views from calling back into a dialog whose fields are already
    // null.
    appSettingBtnView.setOnClickListener(null);
    appSettingBtnView = null;
    heplBtnView.setOnClickListener(null);
    heplBtnView = null;
    shareRoundBtnView.setOnClickListener(null);
    shareRoundBtnView = null;
    endRoundBtnView.setOnClickListener(null);
    endRoundBtnView = null;
    pauseRoundBtnView.setOnClickListener(null);
    pauseRoundBtnView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;

    // The base class unbinds last, mirroring the constructor, where it bound first.
    super.unbind();
  }
}
