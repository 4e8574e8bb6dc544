/*
 * Wires a YouPhotosFragment to its inflated view using ButterKnife's Utils. The constructor finds
 * the back button, top bar, expandable list and no-data layout under source and stores them in the
 * fragment's fields. It also sends back-button clicks to onViewClicked through a debouncing
 * listener. unbind undoes this, and works only once per binding.
 */
package sxs.activities.you.photos;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrotor.R;

public class YouPhotosFragment_ViewBinding implements Unbinder {
  private YouPhotosFragment target;

  /**
   * Holds the back button so unbind can detach its click listener after the fragment's fields are
   * cleared.
   */
  private View view7f0a0098;

  @UiThread
  public YouPhotosFragment_ViewBinding(final YouPhotosFragment target, View source) {
    this.target = target;

    View view;
    // Throws, with a message naming the field and method, if the layout has no backBtn view, so
    // the fragment never gets a null field here.
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", ImageView.class);
    view7f0a0098 = view;
    // The listener calls the final target captured by the constructor, not this.target, so it
    // keeps reaching the fragment until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", RelativeLayout.class);
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandableListView, "field 'expandableListView'", ExpandableListView.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.noDataLayout, "field 'noDataLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YouPhotosFragment target = this.target;
    // this.target is cleared on the first call, so a second unbind lands here and throws instead
    // of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.topBar = null;
    target.expandableListView = null;
    target.noDataLayout = null;

    // backBtn is already null on the fragment, so this field is the only way left to reach the
    // view and remove its listener.
    view7f0a0098.setOnClickListener(null);
    view7f0a0098 = null;
  }
}
