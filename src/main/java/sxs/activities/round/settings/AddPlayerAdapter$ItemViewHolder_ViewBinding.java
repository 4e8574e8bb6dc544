/*
 * Looks up the four views a friend row needs in the row's inflated layout and stores them on the
 * row holder. unbind nulls them so the holder keeps no view references once released.
 */
package sxs.activities.round.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrotor.R;

public class AddPlayerAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private AddPlayerAdapter.ItemViewHolder target;

  @UiThread
  public AddPlayerAdapter$ItemViewHolder_ViewBinding(AddPlayerAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so a layout mismatch
    // fails at row creation rather than at bind time.
    target.playerName = Utils.findRequiredViewAsType(source, R.id.playerName, "field 'playerName'", TextView.class);
    target.playerEmail = Utils.findRequiredViewAsType(source, R.id.playerEmail, "field 'playerEmail'", TextView.class);
    target.plusBtnImg = Utils.findRequiredViewAsType(source, R.id.plusBtnImg, "field 'plusBtnImg'", ImageView.class);
    target.layoutOption = Utils.findRequiredViewAsType(source, R.id.layoutOption, "field 'layoutOption'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPlayerAdapter.ItemViewHolder target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playerName = null;
    target.playerEmail = null;
    target.plusBtnImg = null;
    target.layoutOption = null;
  }
}
