/*
 * Finds the six views of one tee-box row and stores them on that row's ViewHolder; unbind nulls
 * them again. It sets no listeners, because the adapter attaches the row's click handler itself.
 */
package sxs.activities.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrotor.R;

public class TeeBoxAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TeeBoxAdapter.ViewHolder target;

  /**
   * Every lookup is required, so a row layout missing one of these ids, or holding a view of
   * another class, makes Utils throw IllegalStateException.
   */
  @UiThread
  public TeeBoxAdapter$ViewHolder_ViewBinding(TeeBoxAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
    target.ivColorBox = Utils.findRequiredViewAsType(source, R.id.iv_colorBox, "field 'ivColorBox'", ImageView.class);
    target.ivSelection = Utils.findRequiredViewAsType(source, R.id.ivSelection, "field 'ivSelection'", ImageView.class);
    target.tvColorName = Utils.findRequiredViewAsType(source, R.id.tvColorName, "field 'tvColorName'", TextView.class);
    target.separatorView = Utils.findRequiredView(source, R.id.bottom_separator, "field 'separatorView'");
    // The parentPanel id comes from com.facebook.R, not the app's R, so the row layout must use
    // that same id.
    target.parentPanel = Utils.findRequiredViewAsType(source, com.facebook.R.id.parentPanel, "field 'parentPanel'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeeBoxAdapter.ViewHolder target = this.target;
    // A second unbind throws here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDistance = null;
    target.ivColorBox = null;
    target.ivSelection = null;
    target.tvColorName = null;
    target.separatorView = null;
    target.parentPanel = null;
  }
}
