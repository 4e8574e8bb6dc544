/*
 * Binds YouSecurityTypeFragment's views by id into its fields and sends taps on the back button
 * and the three level rows through debouncing listeners to onViewClicked. unbind reverses this
 * once, setting the fields to null and removing the listeners; a second call throws.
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

public class YouSecurityTypeFragment_ViewBinding implements Unbinder {
  private YouSecurityTypeFragment target;

  /**
   * References to the four clickable views, kept apart from the fragment's fields so unbind can
   * still reach them after those fields are cleared.
   */
  private View viewBackBtn;

  private View viewSearchableBtn;

  private View viewAnonymousBtn;

  private View viewHiddenBtn;

  @UiThread
  public YouSecurityTypeFragment_ViewBinding(final YouSecurityTypeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the layout, and the description string
    // names the field and click method in that error.
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", ImageView.class);
    viewBackBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The top bar and the tick images are looked up and cast without listeners because they only
    // display state.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", RelativeLayout.class);
    target.searchableTickImg = Utils.findRequiredViewAsType(source, R.id.searchableTickImg, "field 'searchableTickImg'", ImageView.class);
    // The whole row is the click target rather than its tick image, so a tap anywhere on the row
    // selects that level.
    view = Utils.findRequiredView(source, R.id.searchableBtn, "field 'searchableBtn' and method 'onViewClicked'");
    target.searchableBtn = Utils.castView(view, R.id.searchableBtn, "field 'searchableBtn'", LinearLayout.class);
    viewSearchableBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.anonymousTickImg = Utils.findRequiredViewAsType(source, R.id.anonymousTickImg, "field 'anonymousTickImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.anonymousBtn, "field 'anonymousBtn' and method 'onViewClicked'");
    target.anonymousBtn = Utils.castView(view, R.id.anonymousBtn, "field 'anonymousBtn'", LinearLayout.class);
    viewAnonymousBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.hiddenTickImg = Utils.findRequiredViewAsType(source, R.id.hiddenTickImg, "field 'hiddenTickImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.hiddenBtn, "field 'hiddenBtn' and method 'onViewClicked'");
    target.hiddenBtn = Utils.castView(view, R.id.hiddenBtn, "field 'hiddenBtn'", LinearLayout.class);
    viewHiddenBtn = view;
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
    YouSecurityTypeFragment target = this.target;
    // Clearing target before anything else makes a repeated unbind throw rather than dereference
    // views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.topBar = null;
    target.searchableTickImg = null;
    target.searchableBtn = null;
    target.anonymousTickImg = null;
    target.anonymousBtn = null;
    target.hiddenTickImg = null;
    target.hiddenBtn = null;

    // Removing each listener drops the reference from the view back to the fragment once its view
    // is destroyed.
    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
    viewSearchableBtn.setOnClickListener(null);
    viewSearchableBtn = null;
    viewAnonymousBtn.setOnClickListener(null);
    viewAnonymousBtn = null;
    viewHiddenBtn.setOnClickListener(null);
    viewHiddenBtn = null;
  }
}
