/*
 * Finds the navigation activity's base layout, continue-round button, ad area, looper ad image and
 * free-trial text in the given view and stores them in the activity's fields. Taps on both the
 * continue-round button and the looper ad image reach onContinueRoundClicked, which receives the
 * tapped view. unbind nulls the fields and removes both listeners, and it may run only once.
 */
package sxs.activities;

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

public class SxsNavigationActivity_ViewBinding implements Unbinder {
  private SxsNavigationActivity target;

  private View continueRoundBtnView;

  private View ivLooperAdView;

  @UiThread
  public SxsNavigationActivity_ViewBinding(SxsNavigationActivity target) {
    // With only the activity given, the window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SxsNavigationActivity_ViewBinding(final SxsNavigationActivity target, View source) {
    this.target = target;

    View view;
    target.baseActivityLayout = Utils.findRequiredViewAsType(source, R.id.baseActivityLayout, "field 'baseActivityLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.continueRoundBtn, "field 'continueRoundBtn' and method 'onContinueRoundClicked'");
    target.continueRoundBtn = Utils.castView(view, R.id.continueRoundBtn, "field 'continueRoundBtn'", LinearLayout.class);
    continueRoundBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContinueRoundClicked(v);
      }
    });
    target.adsLayout = Utils.findRequiredViewAsType(source, R.id.adsLayout, "field 'adsLayout'", RelativeLayout.class);
    // ivLooperAd shares the continue-round handler instead of having its own.
    view = Utils.findRequiredView(source, R.id.ivLooperAd, "field 'ivLooperAd' and method 'onContinueRoundClicked'");
    target.ivLooperAd = Utils.castView(view, R.id.ivLooperAd, "field 'ivLooperAd'", ImageView.class);
    ivLooperAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContinueRoundClicked(v);
      }
    });
    // freeTrialText and adsLayout take no click listener, so only two views are kept for
    // unbinding.
    target.freeTrialText = Utils.findRequiredViewAsType(source, R.id.freeTrialText, "field 'freeTrialText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SxsNavigationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields, so a repeat call throws instead of clearing twice.
    this.target = null;

    target.baseActivityLayout = null;
    target.continueRoundBtn = null;
    target.adsLayout = null;
    target.ivLooperAd = null;
    target.freeTrialText = null;

    continueRoundBtnView.setOnClickListener(null);
    continueRoundBtnView = null;
    ivLooperAdView.setOnClickListener(null);
    ivLooperAdView = null;
  }
}
