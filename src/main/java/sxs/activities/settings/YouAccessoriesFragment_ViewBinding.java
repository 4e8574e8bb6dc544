/*
 * Connects YouAccessoriesFragment to its inflated layout. The constructor looks up every annotated
 * view in the source view, casts it to the field's type and assigns it to the fragment. It also
 * gives the six clickable views a listener that forwards to onViewClicked. References to those
 * clickable views are kept so unbind can detach their listeners after clearing the fragment's
 * fields, and the target field serves as the bound flag, so unbind succeeds once per instance.
 */
package sxs.activities.settings;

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

public class YouAccessoriesFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; set to null by unbind, which marks this binding as cleared.
   */
  private YouAccessoriesFragment target;

  /**
   * Clickable views remembered only so unbind can remove their listeners.
   */
  private View backBtnView;
  private View androidWearBtnView;
  private View nfcTagsBtnView;
  private View pebbleWatchBtnView;
  private View gear2BtnView;
  private View sonySmartWatch2BtnView;

  @UiThread
  public YouAccessoriesFragment_ViewBinding(final YouAccessoriesFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if no view with this id exists in source, and the description string
    // names the field and method in that error; castView likewise fails if the view is not an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", ImageView.class);
    backBtnView = view;
    // DebouncingOnClickListener drops clicks on any debounced view that arrive before the main
    // thread has run the re-enable step posted by the previous click, so a fast double tap usually
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers are found and cast in one call.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.androidWearBtn, "field 'androidWearBtn' and method 'onViewClicked'");
    target.androidWearBtn = Utils.castView(view, R.id.androidWearBtn, "field 'androidWearBtn'", LinearLayout.class);
    androidWearBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nfcTagsBtn, "field 'nfcTagsBtn' and method 'onViewClicked'");
    target.nfcTagsBtn = Utils.castView(view, R.id.nfcTagsBtn, "field 'nfcTagsBtn'", LinearLayout.class);
    nfcTagsBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pebbleWatchBtn, "field 'pebbleWatchBtn' and method 'onViewClicked'");
    target.pebbleWatchBtn = Utils.castView(view, R.id.pebbleWatchBtn, "field 'pebbleWatchBtn'", LinearLayout.class);
    pebbleWatchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gear2Btn, "field 'gear2Btn' and method 'onViewClicked'");
    target.gear2Btn = Utils.castView(view, R.id.gear2Btn, "field 'gear2Btn'", LinearLayout.class);
    gear2BtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sonySmartWatch2Btn, "field 'sonySmartWatch2Btn' and method 'onViewClicked'");
    target.sonySmartWatch2Btn = Utils.castView(view, R.id.sonySmartWatch2Btn, "field 'sonySmartWatch2Btn'", LinearLayout.class);
    sonySmartWatch2BtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These labels are only assigned here; render later writes two of them.
    target.androidWearTv = Utils.findRequiredViewAsType(source, R.id.androidWearTv, "field 'androidWearTv'", TextView.class);
    target.nfcTv = Utils.findRequiredViewAsType(source, R.id.nfcTv, "field 'nfcTv'", TextView.class);
    target.pebbleTv = Utils.findRequiredViewAsType(source, R.id.pebbleTv, "field 'pebbleTv'", TextView.class);
    target.gear2Tv = Utils.findRequiredViewAsType(source, R.id.gear2Tv, "field 'gear2Tv'", TextView.class);
    target.sonySmartWatchTv = Utils.findRequiredViewAsType(source, R.id.sonySmartWatchTv, "field 'sonySmartWatchTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YouAccessoriesFragment target = this.target;
    // A second unbind throws here; the fragment's onDestroyView catches and reports it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding counts as released, while the remaining steps use the local
    // copy.
    this.target = null;

    target.backBtn = null;
    target.topBar = null;
    target.androidWearBtn = null;
    target.nfcTagsBtn = null;
    target.pebbleWatchBtn = null;
    target.gear2Btn = null;
    target.sonySmartWatch2Btn = null;
    target.androidWearTv = null;
    target.nfcTv = null;
    target.pebbleTv = null;
    target.gear2Tv = null;
    target.sonySmartWatchTv = null;

    // Removing the listeners stops the views from calling onViewClicked on a fragment whose fields
    // are now null.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    androidWearBtnView.setOnClickListener(null);
    androidWearBtnView = null;
    nfcTagsBtnView.setOnClickListener(null);
    nfcTagsBtnView = null;
    pebbleWatchBtnView.setOnClickListener(null);
    pebbleWatchBtnView = null;
    gear2BtnView.setOnClickListener(null);
    gear2BtnView = null;
    sonySmartWatch2BtnView.setOnClickListener(null);
    sonySmartWatch2BtnView = null;
  }
}
