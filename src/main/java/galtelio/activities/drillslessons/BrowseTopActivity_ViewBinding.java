/*
 * Binds a BrowseTopActivity's view fields from a source view and sets the click listeners. The
 * constructor fills ten fields, four of which also get a listener, and keeps those four views so
 * unbind can remove their listeners. Construction must happen after the activity's layout is set,
 * since every id is required, and unbind may run only once.
 */
package galtelio.activities.drillslessons;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrotor.R;

/**
 * Binds BrowseTopActivity's @BindView fields and sends the saved toggle, back, filter icon and
 * filter text clicks to onViewClicked, as the other screens' bindings do; unbind() reverses it.
 */
public class BrowseTopActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private BrowseTopActivity target;

  /**
   * The clickable views are kept here apart from the target's fields so unbind can still reach
   * them after it has nulled those fields.
   */
  private View showSavedToggleButtonView;

  private View backBtnView;

  private View ivFilterImgView;

  private View filterView;

  @UiThread
  public BrowseTopActivity_ViewBinding(BrowseTopActivity target) {
    // Uses the window's decor view as the source, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrowseTopActivity_ViewBinding(final BrowseTopActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field if the id is absent or
    // the view has another type, so a layout change fails here, not at a later use.
    target.saveFilterlayout = Utils.findRequiredViewAsType(source, R.id.saveFilterlayout, "field 'saveFilterlayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivFilterImg, "field 'ivFilterImg' and method 'onViewClicked'");
    target.ivFilterImg = Utils.castView(view, R.id.ivFilterImg, "field 'ivFilterImg'", ImageView.class);
    ivFilterImgView = view;
    // DebouncingOnClickListener ignores further clicks until a reset posted to the main thread
    // runs. That flag is shared by every such listener, so two quick taps on different views give
    // one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same onViewClicked, and the tapped view passed in is the
        // only thing that tells them apart.
        target.onViewClicked(p0);
      }
    });
    target.tvNoVideos = Utils.findRequiredViewAsType(source, R.id.tvNoVideos, "field 'tvNoVideos'", TextView.class);
    view = Utils.findRequiredView(source, R.id.showSavedToggleButton, "field 'showSavedToggleButton' and method 'onViewClicked'");
    target.showSavedToggleButton = Utils.castView(view, R.id.showSavedToggleButton, "field 'showSavedToggleButton'", ToggleButton.class);
    showSavedToggleButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.showSaved = Utils.findRequiredViewAsType(source, R.id.showSaved, "field 'showSaved'", TextView.class);
    view = Utils.findRequiredView(source, R.id.filter, "field 'filter' and method 'onViewClicked'");
    target.filter = Utils.castView(view, R.id.filter, "field 'filter'", TextView.class);
    filterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", ImageView.class);
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBrowseTitle = Utils.findRequiredViewAsType(source, R.id.tvBrowseTitle, "field 'tvBrowseTitle'", TextView.class);
    target.rvTopVideos = Utils.findRequiredViewAsType(source, R.id.rvTopVideos, "field 'rvTopVideos'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrowseTopActivity target = this.target;
    // Clearing target before any other step makes a second unbind throw instead of running again
    // on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.saveFilterlayout = null;
    target.ivFilterImg = null;
    target.tvNoVideos = null;
    target.showSavedToggleButton = null;
    target.showSaved = null;
    target.filter = null;
    target.topBar = null;
    target.backBtn = null;
    target.tvBrowseTitle = null;
    target.rvTopVideos = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // activity alive through this binding.
    showSavedToggleButtonView.setOnClickListener(null);
    showSavedToggleButtonView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    ivFilterImgView.setOnClickListener(null);
    ivFilterImgView = null;
    filterView.setOnClickListener(null);
    filterView = null;
  }
}
