/*
 * Connects the power-mode screen's layout to its fragment: the constructor fills four view fields
 * from the inflated layout and routes back-image taps to onViewClicked, and unbind reverses both.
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

public class PowerModeFragment_ViewBinding implements Unbinder {
  private PowerModeFragment target;

  /**
   * Kept apart from target.backImage so unbind can still detach the listener after the fragment's
   * fields are nulled.
   */
  private View backImageView;

  @UiThread
  public PowerModeFragment_ViewBinding(final PowerModeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backImage, "field 'backImage' and method 'onViewClicked'");
    target.backImage = Utils.castView(view, R.id.backImage, "field 'backImage'", ImageView.class);
    backImageView = view;
    // The debouncing listener filters rapid repeat taps before forwarding the view to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'tvDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PowerModeFragment target = this.target;
    // Throws on a second call, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImage = null;
    target.titleText = null;
    target.recyclerView = null;
    target.tvDetail = null;

    // Removing the listener drops the view's hold on the fragment through the anonymous class.
    backImageView.setOnClickListener(null);
    backImageView = null;
  }
}
