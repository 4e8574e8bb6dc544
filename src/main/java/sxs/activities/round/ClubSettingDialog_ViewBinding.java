/*
 * Wires ClubSettingDialog's four TextView buttons and its LinearLayout cancel button to the
 * dialog's single onViewClicked handler, and fills two non-clickable fields. It does this after
 * SxsDialog_ViewBinding has bound the parent's views. Each clickable view is also kept in a
 * private field of this binding. That lets unbind detach its listener after the dialog's own
 * fields are nulled. unbind may run once, clears this class's bindings, then hands over to the
 * parent's unbind.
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

/**
 * Binds ClubSettingDialog's views and click handlers, in the form ButterKnife generates; the tree
 * lacks this binding.
 */
public class ClubSettingDialog_ViewBinding extends SxsDialog_ViewBinding {
  /**
   * Non-null from construction until unbind; unbind treats a null here as a second call.
   */
  private ClubSettingDialog target;

  private View viewChangeClubBtn;

  private View viewAllShotsBtn;

  private View viewDeleteBtn;

  private View viewEndShotBtn;

  private View viewCancelBtn;

  @UiThread
  public ClubSettingDialog_ViewBinding(ClubSettingDialog target) {
    // Uses the window's decor view as the search root, so the dialog's content must already be
    // set. findRequiredView fails on any id the inflated layout lacks.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClubSettingDialog_ViewBinding(final ClubSettingDialog target, View source) {
    // The parent binds first, so its views are in place before this class adds its own.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.changeClubBtn, "field 'changeClubBtn' and method 'onViewClicked'");
    target.changeClubBtn = Utils.castView(view, R.id.changeClubBtn, "field 'changeClubBtn'", TextView.class);
    viewChangeClubBtn = view;
    // DebouncingOnClickListener folds rapid repeated taps into one call. All five buttons funnel
    // into the same onViewClicked, which must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.allShotsBtn, "field 'allShotsBtn' and method 'onViewClicked'");
    target.allShotsBtn = Utils.castView(view, R.id.allShotsBtn, "field 'allShotsBtn'", TextView.class);
    viewAllShotsBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.deleteBtn, "field 'deleteBtn' and method 'onViewClicked'");
    target.deleteBtn = Utils.castView(view, R.id.deleteBtn, "field 'deleteBtn'", TextView.class);
    viewDeleteBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.endShotBtn, "field 'endShotBtn' and method 'onViewClicked'");
    target.endShotBtn = Utils.castView(view, R.id.endShotBtn, "field 'endShotBtn'", TextView.class);
    viewEndShotBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelBtn, "field 'cancelBtn' and method 'onViewClicked'");
    // cancelBtn is cast to LinearLayout, unlike the four TextView buttons above. The layout
    // element must be of that type or the cast fails.
    target.cancelBtn = Utils.castView(view, R.id.cancelBtn, "field 'cancelBtn'", LinearLayout.class);
    viewCancelBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two views get no click handler, so no view field is kept for them and unbind only
    // nulls them.
    target.parentPanel = Utils.findRequiredViewAsType(source, R.id.parentPanel, "field 'parentPanel'", ImageView.class);
    target.blurLayout = Utils.findRequiredViewAsType(source, R.id.blurLayout, "field 'blurLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ClubSettingDialog target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.changeClubBtn = null;
    target.allShotsBtn = null;
    target.deleteBtn = null;
    target.endShotBtn = null;
    target.cancelBtn = null;
    target.parentPanel = null;
    target.blurLayout = null;

    // Listeners are removed through the stored views because the dialog's fields were nulled just
    // above.
    viewChangeClubBtn.setOnClickListener(null);
    viewChangeClubBtn = null;

    viewAllShotsBtn.setOnClickListener(null);
    viewAllShotsBtn = null;

    viewDeleteBtn.setOnClickListener(null);
    viewDeleteBtn = null;

    viewEndShotBtn.setOnClickListener(null);
    viewEndShotBtn = null;

    viewCancelBtn.setOnClickListener(null);
    viewCancelBtn = null;

    // Called last, so the parent clears its bindings only after this class has cleared its own.
    super.unbind();
  }
}
