/*
 * Binds the gender screen's back button, top bar, two option rows and their ticks to the fragment.
 * The back button and both option rows get a debounced click listener that forwards to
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

public class YouGenderFragment_ViewBinding implements Unbinder {
  private YouGenderFragment target;

  private View backBtnView;

  private View maleBtnView;

  private View femaleBtnView;

  @UiThread
  public YouGenderFragment_ViewBinding(final YouGenderFragment target, View source) {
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
    target.maleTickImg = Utils.findRequiredViewAsType(source, R.id.maleTickImg, "field 'maleTickImg'", ImageView.class);
    // Follows the back button's pattern: find the view, cast it to LinearLayout, keep it, and
    // attach the forwarding listener.
    view = Utils.findRequiredView(source, R.id.maleBtn, "field 'maleBtn' and method 'onViewClicked'");
    target.maleBtn = Utils.castView(view, R.id.maleBtn, "field 'maleBtn'", LinearLayout.class);
    maleBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.femaleTickImg = Utils.findRequiredViewAsType(source, R.id.femaleTickImg, "field 'femaleTickImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.femaleBtn, "field 'femaleBtn' and method 'onViewClicked'");
    target.femaleBtn = Utils.castView(view, R.id.femaleBtn, "field 'femaleBtn'", LinearLayout.class);
    femaleBtnView = view;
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
    YouGenderFragment target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.topBar = null;
    target.maleTickImg = null;
    target.maleBtn = null;
    target.femaleTickImg = null;
    target.femaleBtn = null;

    // Listeners are removed after the fields are nulled, using the views held here rather than the
    // fragment's cleared fields.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    maleBtnView.setOnClickListener(null);
    maleBtnView = null;
    femaleBtnView.setOnClickListener(null);
    femaleBtnView = null;
  }
}
