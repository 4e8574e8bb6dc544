/*
 * Wires a shots dialog to its layout. It finds the required views and assigns them to the dialog's
 * fields. It routes clicks on both buttons to the dialog's single click handler. On unbind it
 * clears every field and listener.
 */
package sxs.activities.round;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.R;

import sxs.extensions.SxsDialog_ViewBinding;

public class ShotsDialog_ViewBinding extends SxsDialog_ViewBinding {
  private ShotsDialog target;

  /**
   * Kept so unbind can detach the click listener after the dialog's own field is cleared.
   */
  private View viewTrackedShotBtn;

  private View viewCancelBtn;

  @UiThread
  public ShotsDialog_ViewBinding(ShotsDialog target) {
    // Uses the dialog window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShotsDialog_ViewBinding(final ShotsDialog target, View source) {
    super(target, source);

    this.target = target;

    // parentPanel is looked up with the com.facebook R class, not com.zenrotor.R like the
    // others; a missing id throws here instead of leaving the field null.
    target.parentPanel = Utils.findRequiredViewAsType(source, R.id.parentPanel, "field 'parentPanel'", ImageView.class);
    target.blurLayout = Utils.findRequiredViewAsType(source, com.zenrotor.R.id.blurLayout, "field 'blurLayout'", RelativeLayout.class);
    target.shotsRv = Utils.findRequiredViewAsType(source, com.zenrotor.R.id.shotsRv, "field 'shotsRv'", RecyclerView.class);
    View view;
    // A missing id throws, and the message names both the field and the click method it feeds.
    view = Utils.findRequiredView(source, com.zenrotor.R.id.trackedShotBtn, "field 'trackedShotBtn' and method 'onViewClicked'");
    target.trackedShotBtn = Utils.castView(view, com.zenrotor.R.id.trackedShotBtn, "field 'trackedShotBtn'", LinearLayout.class);
    viewTrackedShotBtn = view;
    // The debouncing listener drops clicks that arrive before the previous click's reset has run,
    // which blocks double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both buttons call the same handler, so the dialog must tell them apart by the view
        // passed in.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.zenrotor.R.id.cancelBtn, "field 'cancelBtn' and method 'onViewClicked'");
    target.cancelBtn = Utils.castView(view, com.zenrotor.R.id.cancelBtn, "field 'cancelBtn'", LinearLayout.class);
    viewCancelBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ShotsDialog target = this.target;
    // A second unbind fails here instead of acting on cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentPanel = null;
    target.blurLayout = null;
    target.shotsRv = null;
    target.trackedShotBtn = null;
    target.cancelBtn = null;

    // Removing the listeners stops the views from keeping references to the dialog after it is
    // gone.
    viewTrackedShotBtn.setOnClickListener(null);
    viewTrackedShotBtn = null;
    viewCancelBtn.setOnClickListener(null);
    viewCancelBtn = null;

    // The parent's bindings are released last, after this class's own fields.
    super.unbind();
  }
}
