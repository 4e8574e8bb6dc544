/*
 * Connects TipsLessonsFragment's five view fields to views inside its inflated layout and sends
 * upgrade-button taps to onViewClicked. unbind clears them again. The fragment keeps the instance
 * as its Unbinder and calls unbind in onDestroyView, and from then on the fields are null. The
 * button view is kept so its listener can be removed.
 */
package galtelio.activities.drillslessons;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrotor.R;

public class TipsLessonsFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by the first unbind. A null value makes a later unbind
   * throw.
   */
  private TipsLessonsFragment target;

  /**
   * Kept only so unbind can detach the click listener it installed.
   */
  private View viewUpgradeToPremiumButton;

  @UiThread
  public TipsLessonsFragment_ViewBinding(final TipsLessonsFragment target, View source) {
    this.target = target;

    View view;
    target.rvMasterFaculty = Utils.findRequiredViewAsType(source, R.id.rvMasterFaculty, "field 'rvMasterFaculty'", RecyclerView.class);
    target.rvDrillCategories = Utils.findRequiredViewAsType(source, R.id.rvDrillCategories, "field 'rvDrillCategories'", RecyclerView.class);
    target.layoutDrillLessons = Utils.findRequiredViewAsType(source, R.id.layoutDrillLessons, "field 'layoutDrillLessons'", LinearLayout.class);
    target.layoutGetStarted = Utils.findRequiredViewAsType(source, R.id.layoutGetStarted, "field 'layoutGetStarted'", LinearLayout.class);
    // A single lookup serves both the field and the click method, so a layout without
    // upgradeToPremiumButton fails here with a message that names both.
    view = Utils.findRequiredView(source, R.id.upgradeToPremiumButton, "field 'upgradeToPremiumButton' and method 'onViewClicked'");
    target.upgradeToPremiumButton = Utils.castView(view, R.id.upgradeToPremiumButton, "field 'upgradeToPremiumButton'", TextView.class);
    viewUpgradeToPremiumButton = view;
    // Taps are debounced, so a rapid double tap calls onViewClicked only once and the upgrade
    // screen opens once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TipsLessonsFragment target = this.target;
    // Reads and clears target before anything else, so a second unbind throws before touching any
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMasterFaculty = null;
    target.rvDrillCategories = null;
    target.layoutDrillLessons = null;
    target.layoutGetStarted = null;
    target.upgradeToPremiumButton = null;

    // Removing the listener drops the fragment reference it holds through target, so the button no
    // longer keeps the fragment alive.
    viewUpgradeToPremiumButton.setOnClickListener(null);
    viewUpgradeToPremiumButton = null;
  }
}
