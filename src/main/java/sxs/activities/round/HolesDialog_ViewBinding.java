/*
 * Connects HolesDialog's annotated fields and click handler to the views in its window. It fills
 * each field in the constructor and routes clicks on the satellite, basic and cancel views to
 * onViewClicked. It keeps its own references to those three views so unbind can detach their
 * listeners after the dialog's fields have been cleared.
 */
package sxs.activities.round;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrotor.R;

import sxs.extensions.SxsDialog_ViewBinding;

public class HolesDialog_ViewBinding extends SxsDialog_ViewBinding {
  /**
   * Non-null only while bound, and unbind uses it to detect a second call.
   */
  private HolesDialog target;

  /**
   * The clickable views are kept here as well as on the target, because unbind nulls the target
   * fields before it removes the listeners.
   */
  private View satelliteViewBtnView;

  private View basicViewBtnView;

  private View cancelBtnView;

  @UiThread
  public HolesDialog_ViewBinding(HolesDialog target) {
    // Uses the dialog's decor view as the root, so the layout must already be set on the dialog.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HolesDialog_ViewBinding(final HolesDialog target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException if the id is missing or the view has
    // the wrong type, and it uses the quoted description in the message.
    target.holesRv = Utils.findRequiredViewAsType(source, R.id.holesRv, "field 'holesRv'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.satelliteViewBtn, "field 'satelliteViewBtn' and method 'onViewClicked'");
    target.satelliteViewBtn = Utils.castView(view, R.id.satelliteViewBtn, "field 'satelliteViewBtn'", TextView.class);
    satelliteViewBtnView = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a double tap does not send two
    // results.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.basicViewBtn, "field 'basicViewBtn' and method 'onViewClicked'");
    target.basicViewBtn = Utils.castView(view, R.id.basicViewBtn, "field 'basicViewBtn'", TextView.class);
    basicViewBtnView = view;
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
    target.parentPanel = Utils.findRequiredViewAsType(source, com.facebook.R.id.parentPanel, "field 'parentPanel'", ImageView.class);
    target.layoutViewOptions = Utils.findRequiredViewAsType(source, R.id.layoutViewOptions, "field 'layoutViewOptions'", LinearLayout.class);
    target.blurLayout = Utils.findRequiredViewAsType(source, R.id.blurLayout, "field 'blurLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HolesDialog target = this.target;
    // A second unbind fails here instead of dereferencing cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.holesRv = null;
    target.satelliteViewBtn = null;
    target.basicViewBtn = null;
    target.cancelBtn = null;
    target.parentPanel = null;
    target.layoutViewOptions = null;
    target.blurLayout = null;

    // Detaching the listeners stops a late click from calling onViewClicked on a dialog whose
    // fields are now null.
    satelliteViewBtnView.setOnClickListener(null);
    satelliteViewBtnView = null;
    basicViewBtnView.setOnClickListener(null);
    basicViewBtnView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;

    // The superclass bindings are released last, after this class's bindings.
    super.unbind();
  }
}
