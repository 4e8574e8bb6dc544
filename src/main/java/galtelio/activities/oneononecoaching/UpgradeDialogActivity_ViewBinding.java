/*
 * Wires UpgradeDialogActivity's fields to the views of its window and connects four clickable
 * views to its onViewClicked: the preview image, both purchase buttons and the decline text. Those
 * four views are also kept here, so that unbind can detach their listeners as well as clear the
 * activity's fields. A missing id or a view of the wrong type throws at construction, with a
 * message naming the field and, for clickable views, the method.
 */
package galtelio.activities.oneononecoaching;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrotor.R;

public class UpgradeDialogActivity_ViewBinding implements Unbinder {
  private UpgradeDialogActivity target;

  /**
   * Stored only so unbind can remove the click listeners it attached.
   */
  private View previewImageVideoView;
  private View upgradeBtnMontlyView;
  private View upgradeBtnYearlyView;
  private View btnNoThanksView;

  /**
   * Searches the activity's decor view, so the layout must already be set with setContentView, as
   * onCreate does before ButterKnife.bind.
   */
  @UiThread
  public UpgradeDialogActivity_ViewBinding(UpgradeDialogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpgradeDialogActivity_ViewBinding(final UpgradeDialogActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears only in the exception thrown when the id is not found.
    // castView then checks the view's type separately before assigning the field.
    view = Utils.findRequiredView(source, R.id.preview_image_video, "field 'previewImageVideo' and method 'onViewClicked'");
    target.previewImageVideo = Utils.castView(view, R.id.preview_image_video, "field 'previewImageVideo'", ImageView.class);
    previewImageVideoView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap on a purchase button
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.imagePlay1 = Utils.findRequiredViewAsType(source, R.id.image_play1, "field 'imagePlay1'", ImageView.class);
    target.playOverlay = Utils.findRequiredViewAsType(source, R.id.play_overlay, "field 'playOverlay'", RelativeLayout.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.tvMonthlyPrice = Utils.findRequiredViewAsType(source, R.id.tvMonthlyPrice, "field 'tvMonthlyPrice'", TextView.class);
    // Each clickable view follows the same steps: find it, cast it into the field, keep it for
    // unbind, then route its clicks to onViewClicked.
    view = Utils.findRequiredView(source, R.id.upgradeBtnMontly, "field 'upgradeBtnMontly' and method 'onViewClicked'");
    target.upgradeBtnMontly = Utils.castView(view, R.id.upgradeBtnMontly, "field 'upgradeBtnMontly'", LinearLayout.class);
    upgradeBtnMontlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvYearPmPrice = Utils.findRequiredViewAsType(source, R.id.tvYearPmPrice, "field 'tvYearPmPrice'", TextView.class);
    target.tvAnnualPrice = Utils.findRequiredViewAsType(source, R.id.tvAnnualPrice, "field 'tvAnnualPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.upgradeBtnYearly, "field 'upgradeBtnYearly' and method 'onViewClicked'");
    target.upgradeBtnYearly = Utils.castView(view, R.id.upgradeBtnYearly, "field 'upgradeBtnYearly'", LinearLayout.class);
    upgradeBtnYearlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.layoutCard = Utils.findRequiredViewAsType(source, R.id.layoutCard, "field 'layoutCard'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnNoThanks, "field 'btnNoThanks' and method 'onViewClicked'");
    target.btnNoThanks = Utils.castView(view, R.id.btnNoThanks, "field 'btnNoThanks'", TextView.class);
    btnNoThanksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Plain views that are not clicked are only looked up and cast in a single step.
    target.layoutPurchaseButtons = Utils.findRequiredViewAsType(source, R.id.layoutPurchaseButtons, "field 'layoutPurchaseButtons'", LinearLayout.class);
    target.ivBackgound = Utils.findRequiredViewAsType(source, R.id.ivBackgound, "field 'ivBackgound'", ImageView.class);
  }

  /**
   * Every field is cleared first and the listeners are removed after, so once unbind returns
   * neither the activity nor the four views hold references through this binding.
   */
  @Override
  @CallSuper
  public void unbind() {
    UpgradeDialogActivity target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previewImageVideo = null;
    target.imagePlay1 = null;
    target.playOverlay = null;
    target.description = null;
    target.tvMonthlyPrice = null;
    target.upgradeBtnMontly = null;
    target.tvYearPmPrice = null;
    target.tvAnnualPrice = null;
    target.upgradeBtnYearly = null;
    target.layoutCard = null;
    target.btnNoThanks = null;
    target.layoutPurchaseButtons = null;
    target.ivBackgound = null;

    // Removing the listener releases the anonymous click handler, which holds the activity as
    // target.
    previewImageVideoView.setOnClickListener(null);
    previewImageVideoView = null;
    upgradeBtnMontlyView.setOnClickListener(null);
    upgradeBtnMontlyView = null;
    upgradeBtnYearlyView.setOnClickListener(null);
    upgradeBtnYearlyView = null;
    btnNoThanksView.setOnClickListener(null);
    btnNoThanksView = null;
  }
}
