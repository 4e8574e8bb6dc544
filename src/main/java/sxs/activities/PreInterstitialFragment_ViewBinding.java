/*
 * Looks up the fragment's back, continue and remove-ads buttons and its message text in the given
 * view, stores them in the fragment's fields, and sends taps on the three buttons to
 * onViewClicked, which tells them apart by view id. unbind later nulls those fields and detaches
 * the listeners, and it may run only once.
 */
package sxs.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrotor.R;

public class PreInterstitialFragment_ViewBinding implements Unbinder {
  private PreInterstitialFragment target;

  private View backBtnView;

  private View continueBtnView;

  private View removeAdsBtnView;

  @UiThread
  public PreInterstitialFragment_ViewBinding(final PreInterstitialFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", ImageView.class);
    backBtnView = view;
    // The debouncing listener drops a second tap that arrives right after the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The message text gets no listener, so no view is kept for it to unbind.
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.continueBtn, "field 'continueBtn' and method 'onViewClicked'");
    target.continueBtn = Utils.castView(view, R.id.continueBtn, "field 'continueBtn'", TextView.class);
    continueBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.removeAdsBtn, "field 'removeAdsBtn' and method 'onViewClicked'");
    target.removeAdsBtn = Utils.castView(view, R.id.removeAdsBtn, "field 'removeAdsBtn'", TextView.class);
    removeAdsBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the fragment fields can still be nulled after this.target is cleared; a
    // second call throws.
    PreInterstitialFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.tvMessage = null;
    target.continueBtn = null;
    target.removeAdsBtn = null;

    backBtnView.setOnClickListener(null);
    backBtnView = null;
    continueBtnView.setOnClickListener(null);
    continueBtnView = null;
    removeAdsBtnView.setOnClickListener(null);
    removeAdsBtnView = null;
  }
}
