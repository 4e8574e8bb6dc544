/*
 * Binds views from an upgrade-option layout into fields of an UpgradeOptionFragment and sends
 * clicks on three of them to the fragment's onViewClicked. The constructor looks up each view by
 * id in the given source view. It keeps its own references to the three clickable views so that
 * unbind can detach their listeners later. unbind releases everything and may run only once,
 * because it clears target first and then checks it on entry.
 */
package sxs.activities.you.upgrade;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrotor.R;

public class UpgradeOptionFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; unbind sets it to null, which marks the binding as
   * already cleared.
   */
  private UpgradeOptionFragment target;

  /**
   * Kept apart from the fragment's field because unbind nulls that field before it removes this
   * view's listener.
   */
  private View upgradeToLooperBtnView;

  private View btnCancelView;

  private View btnLearnMoreView;

  @UiThread
  public UpgradeOptionFragment_ViewBinding(final UpgradeOptionFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not an
    // ImageView, so a layout that lacks any bound id fails here at bind time.
    target.uImage = Utils.findRequiredViewAsType(source, R.id.uImage, "field 'uImage'", ImageView.class);
    target.typeOfUpgradeTv = Utils.findRequiredViewAsType(source, R.id.typeOfUpgradeTv, "field 'typeOfUpgradeTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.priceTv, "field 'priceTv'", TextView.class);
    target.billedTv = Utils.findRequiredViewAsType(source, R.id.billedTv, "field 'billedTv'", TextView.class);
    View view;
    // Found untyped and then cast for the field; the untyped reference is the one that gets the
    // listener and is stored for unbind.
    view = Utils.findRequiredView(source, R.id.upgradeToLooperBtn, "field 'upgradeToLooperBtn' and method 'onViewClicked'");
    target.upgradeToLooperBtn = Utils.castView(view, R.id.upgradeToLooperBtn, "field 'upgradeToLooperBtn'", TextView.class);
    upgradeToLooperBtnView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a burst of taps does not call
    // onViewClicked several times; all three buttons share that method, which tells them apart by
    // the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.subHeadingTv = Utils.findRequiredViewAsType(source, R.id.subHeadingTv, "field 'subHeadingTv'", TextView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.descTv, "field 'descTv'", TextView.class);
    target.currentPlanTxt = Utils.findRequiredViewAsType(source, R.id.currentPlanTxt, "field 'currentPlanTxt'", TextView.class);
    target.autoRenewTv = Utils.findRequiredViewAsType(source, R.id.autoRenewTv, "field 'autoRenewTv'", TextView.class);
    target.currentPlanBtn = Utils.findRequiredViewAsType(source, R.id.currentPlanBtn, "field 'currentPlanBtn'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", CardView.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLearnMore, "field 'btnLearnMore' and method 'onViewClicked'");
    target.btnLearnMore = Utils.castView(view, R.id.btnLearnMore, "field 'btnLearnMore'", TextView.class);
    btnLearnMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.backgroundStroke = Utils.findRequiredViewAsType(source, R.id.backgroundStroke, "field 'backgroundStroke'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpgradeOptionFragment target = this.target;
    // A second call to unbind lands here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the binding no longer holds the fragment.
    this.target = null;

    target.uImage = null;
    target.typeOfUpgradeTv = null;
    target.priceTv = null;
    target.billedTv = null;
    target.upgradeToLooperBtn = null;
    target.listView = null;
    target.subHeadingTv = null;
    target.descTv = null;
    target.currentPlanTxt = null;
    target.autoRenewTv = null;
    target.currentPlanBtn = null;
    target.btnCancel = null;
    target.btnLearnMore = null;
    target.backgroundStroke = null;

    // Removing each listener drops the anonymous listener's captured reference to target, so the
    // button no longer keeps the fragment reachable.
    upgradeToLooperBtnView.setOnClickListener(null);
    upgradeToLooperBtnView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnLearnMoreView.setOnClickListener(null);
    btnLearnMoreView = null;
  }
}
