/*
 * Fills the five row views of ClubsListAdapter.ViewHolder from an inflated club row, and later
 * clears them. The constructor looks up each view by id inside source and assigns it to the
 * holder. unbind then drops the holder's references, and it can run only once per binding.
 */
package sxs.activities.you.clubs;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrotor.R;

public class ClubsListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ClubsListAdapter.ViewHolder target;

  @UiThread
  public ClubsListAdapter$ViewHolder_ViewBinding(ClubsListAdapter.ViewHolder target, View source) {
    this.target = target;

    // If an id is missing from source or its view has another class, findRequiredViewAsType
    // throws. The message names the field from the description string, so a row layout without any
    // of these views fails here.
    target.clubName = Utils.findRequiredViewAsType(source, R.id.clubName, "field 'clubName'", TextView.class);
    target.shotsText = Utils.findRequiredViewAsType(source, R.id.shotsText, "field 'shotsText'", TextView.class);
    target.averageText = Utils.findRequiredViewAsType(source, R.id.averageText, "field 'averageText'", TextView.class);
    target.longText = Utils.findRequiredViewAsType(source, R.id.longText, "field 'longText'", TextView.class);
    target.containerLayout = Utils.findRequiredViewAsType(source, R.id.containerLayout, "field 'containerLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClubsListAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null, so it throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clubName = null;
    target.shotsText = null;
    target.averageText = null;
    target.longText = null;
    target.containerLayout = null;
  }
}
