/*
 * Binds the back image, preference RecyclerView, and save and clear buttons of
 * AdminPreferencesFragment from its inflated layout. Clicks on the back, save and clear views are
 * routed to the fragment's single onViewClicked handler through Butter Knife debouncing listeners.
 * Those three clickable views are also held here so unbind can remove their listeners after it has
 * nulled the fragment's fields.
 */
package sxs.activities.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrotor.R;

public class AdminPreferencesFragment_ViewBinding implements Unbinder {
  private AdminPreferencesFragment target;

  /**
   * Stored uncast so unbind can still reach each view after the fragment's fields are cleared.
   */
  private View backImageView;

  private View savePreferencesBtnView;

  private View clearPreferencesBtnView;

  @UiThread
  public AdminPreferencesFragment_ViewBinding(final AdminPreferencesFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backImage, "field 'backImage' and method 'onViewClicked'");
    target.backImage = Utils.castView(view, R.id.backImage, "field 'backImage'", ImageView.class);
    backImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.preferencesRV = Utils.findRequiredViewAsType(source, R.id.preferencesRV, "field 'preferencesRV'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.savePreferencesBtn, "field 'savePreferencesBtn' and method 'onViewClicked'");
    target.savePreferencesBtn = Utils.castView(view, R.id.savePreferencesBtn, "field 'savePreferencesBtn'", TextView.class);
    savePreferencesBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.clearPreferencesBtn, "field 'clearPreferencesBtn' and method 'onViewClicked'");
    target.clearPreferencesBtn = Utils.castView(view, R.id.clearPreferencesBtn, "field 'clearPreferencesBtn'", TextView.class);
    clearPreferencesBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Nulls target before anything else, so a second unbind throws instead of clearing twice; then
   * empties the four view fields on the fragment and removes the three click listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    AdminPreferencesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImage = null;
    target.preferencesRV = null;
    target.savePreferencesBtn = null;
    target.clearPreferencesBtn = null;

    backImageView.setOnClickListener(null);
    backImageView = null;
    savePreferencesBtnView.setOnClickListener(null);
    savePreferencesBtnView = null;
    clearPreferencesBtnView.setOnClickListener(null);
    clearPreferencesBtnView = null;
  }
}
