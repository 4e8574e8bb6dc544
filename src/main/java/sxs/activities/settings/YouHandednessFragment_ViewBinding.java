/*
 * Binds the handedness screen's back button, top bar, two side rows and their ticks to the
 * fragment. The back button and both side rows get a debounced click listener that forwards to
 * onViewClicked. Unbind nulls every field and detaches those three listeners. Each lookup fails at
 * once if its id is missing or of another type.
 */
package sxs.activities.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrotor.R;

public class YouHandednessFragment_ViewBinding implements Unbinder {
  private YouHandednessFragment target;

  private View backBtnView;

  private View rightBtnView;

  private View leftBtnView;

  @UiThread
  public YouHandednessFragment_ViewBinding(final YouHandednessFragment target, View source) {
    this.target = target;

    View view;
    // For each clickable view, the raw view is kept in a field so unbind can later remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", ImageView.class);
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", RelativeLayout.class);
    target.rightTickImg = Utils.findRequiredViewAsType(source, R.id.rightTickImg, "field 'rightTickImg'", ImageView.class);
    // Follows the back button's pattern: find the view, cast it to LinearLayout, keep it, and
    // attach the forwarding listener.
    view = Utils.findRequiredView(source, R.id.rightBtn, "field 'rightBtn' and method 'onViewClicked'");
    target.rightBtn = Utils.castView(view, R.id.rightBtn, "field 'rightBtn'", LinearLayout.class);
    rightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.leftTickImg = Utils.findRequiredViewAsType(source, R.id.leftTickImg, "field 'leftTickImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.leftBtn, "field 'leftBtn' and method 'onViewClicked'");
    target.leftBtn = Utils.castView(view, R.id.leftBtn, "field 'leftBtn'", LinearLayout.class);
    leftBtnView = view;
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
    YouHandednessFragment target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.topBar = null;
    target.rightTickImg = null;
    target.rightBtn = null;
    target.leftTickImg = null;
    target.leftBtn = null;

    // Listeners are removed after the fields are nulled, using the views held here rather than the
    // fragment's cleared fields.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
    leftBtnView.setOnClickListener(null);
    leftBtnView = null;
  }
}
