/*
 * Binds the six views of a stat row holder from the source view and clears them on unbind. The row
 * layout must supply every id with the matching widget type, or findRequiredViewAsType throws
 * while the holder is being built.
 */
package sxs.activities.round;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrotor.R;

public class InsightsStatsAdapter$ViewHolderItem_ViewBinding implements Unbinder {
  private InsightsStatsAdapter.ViewHolderItem target;

  @UiThread
  public InsightsStatsAdapter$ViewHolderItem_ViewBinding(InsightsStatsAdapter.ViewHolderItem target,
      View source) {
    this.target = target;

    target.containerLayout = Utils.findRequiredViewAsType(source, R.id.containerLayout, "field 'containerLayout'", LinearLayout.class);
    target.statTv = Utils.findRequiredViewAsType(source, R.id.statTv, "field 'statTv'", TextView.class);
    target.youTv = Utils.findRequiredViewAsType(source, R.id.youTv, "field 'youTv'", TextView.class);
    target.galtelioTV = Utils.findRequiredViewAsType(source, R.id.galtelioTV, "field 'galtelioTV'", TextView.class);
    // The two lock areas use different container types, LinearLayout and RelativeLayout, so
    // changing either one in the layout makes this typed lookup fail.
    target.youLockLayout = Utils.findRequiredViewAsType(source, R.id.youLockLayout, "field 'youLockLayout'", LinearLayout.class);
    target.galteLioLockLayout = Utils.findRequiredViewAsType(source, R.id.galteLioLockLayout, "field 'galteLioLockLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InsightsStatsAdapter.ViewHolderItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes a repeated unbind throw instead of silently
    // clearing twice.
    this.target = null;

    target.containerLayout = null;
    target.statTv = null;
    target.youTv = null;
    target.galtelioTV = null;
    target.youLockLayout = null;
    target.galteLioLockLayout = null;
  }
}
