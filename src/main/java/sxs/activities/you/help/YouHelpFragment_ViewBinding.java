/*
 * Connects YouHelpFragment to its inflated layout. The constructor stores the WebView and progress
 * bar in the fragment's fields and attaches debounced click listeners to the back and contact
 * buttons, which both forward to onViewClicked. unbind reverses all of this and may run only once.
 */
package sxs.activities.you.help;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrotor.R;

public class YouHelpFragment_ViewBinding implements Unbinder {
  private YouHelpFragment target;

  private View view7f0a0098;

  private View view7f0a01a5;

  @UiThread
  public YouHelpFragment_ViewBinding(final YouHelpFragment target, View source) {
    this.target = target;

    View view;
    // The required-view lookups fail at bind time when an id is missing from the layout or has the
    // wrong type.
    target.wvHelpScout = Utils.findRequiredViewAsType(source, R.id.wvHelpScout, "field 'wvHelpScout'", WebView.class);
    target.ivHelpScoutLoading = Utils.findRequiredViewAsType(source, R.id.ivHelpScoutLoading, "field 'ivHelpScoutLoading'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.backBtn, "method 'onViewClicked'");
    view7f0a0098 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contactUsBtn, "method 'onViewClicked'");
    view7f0a01a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    YouHelpFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields is what the fragment's own wvHelpScout null checks rely on after its
    // view is destroyed.
    target.wvHelpScout = null;
    target.ivHelpScoutLoading = null;

    // The listeners are detached so the buttons no longer call back into the fragment.
    view7f0a0098.setOnClickListener(null);
    view7f0a0098 = null;
    view7f0a01a5.setOnClickListener(null);
    view7f0a01a5 = null;
  }
}
