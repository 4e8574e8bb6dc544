/*
 * Finds the header row's text view in the inflated row layout and stores it on the holder; unbind
 * nulls it again, and only one unbind is allowed.
 */
package sxs.activities.round.settings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrotor.R;

public class AddPlayerAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private AddPlayerAdapter.HeaderViewHolder target;

  @UiThread
  public AddPlayerAdapter$HeaderViewHolder_ViewBinding(AddPlayerAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view is not a TextView, so a broken layout fails
    // when the row is created.
    target.tvAddFriends1 = Utils.findRequiredViewAsType(source, R.id.tvAddFriends1, "field 'tvAddFriends1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPlayerAdapter.HeaderViewHolder target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddFriends1 = null;
  }
}
