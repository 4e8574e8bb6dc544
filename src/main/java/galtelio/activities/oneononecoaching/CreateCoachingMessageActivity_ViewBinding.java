/*
 * Connects CreateCoachingMessageActivity's view fields to the views in its layout and routes taps
 * on the submit, top-bar done and back buttons to the activity's onViewClicked. The constructor
 * fills in all fields and listeners in one pass; unbind clears them again and may be called only
 * once.
 */
package galtelio.activities.oneononecoaching;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.R;

public class CreateCoachingMessageActivity_ViewBinding implements Unbinder {
  private CreateCoachingMessageActivity target;

  private View btnSubmitView;
  private View btnDoneTopBarView;
  private View backBtnView;

  @UiThread
  public CreateCoachingMessageActivity_ViewBinding(CreateCoachingMessageActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateCoachingMessageActivity_ViewBinding(final CreateCoachingMessageActivity target,
      View source) {
    this.target = target;

    View view;
    // parentPanel is looked up with the R class imported at the top of this file, while the other
    // views use the app's own R.
    target.parentPanel = Utils.findRequiredViewAsType(source, R.id.parentPanel, "field 'parentPanel'", RelativeLayout.class);
    target.topBar = Utils.findRequiredViewAsType(source, com.zenrotor.R.id.topBar, "field 'topBar'", RelativeLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, com.zenrotor.R.id.bottomLayout, "field 'bottomLayout'", LinearLayout.class);
    target.successLayout = Utils.findRequiredViewAsType(source, com.zenrotor.R.id.successLayout, "field 'successLayout'", LinearLayout.class);
    target.layoutData = Utils.findRequiredViewAsType(source, com.zenrotor.R.id.layoutData, "field 'layoutData'", LinearLayout.class);
    // A required view that is absent makes the lookup throw, and the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, com.zenrotor.R.id.btnSubmit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, com.zenrotor.R.id.btnSubmit, "field 'btnSubmit'", TextView.class);
    // The raw view is kept so unbind can remove its click listener later.
    btnSubmitView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so one tap gives one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.responseTxt = Utils.findRequiredViewAsType(source, com.zenrotor.R.id.response_txt, "field 'responseTxt'", TextView.class);
    view = Utils.findRequiredView(source, com.zenrotor.R.id.btnDoneTopBar, "field 'btnDoneTopBar' and method 'onViewClicked'");
    target.btnDoneTopBar = Utils.castView(view, com.zenrotor.R.id.btnDoneTopBar, "field 'btnDoneTopBar'", TextView.class);
    btnDoneTopBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.zenrotor.R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, com.zenrotor.R.id.backBtn, "field 'backBtn'", ImageView.class);
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etMessage = Utils.findRequiredViewAsType(source, com.zenrotor.R.id.etMessage, "field 'etMessage'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateCoachingMessageActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentPanel = null;
    target.topBar = null;
    target.bottomLayout = null;
    target.successLayout = null;
    target.layoutData = null;
    target.btnSubmit = null;
    target.responseTxt = null;
    target.btnDoneTopBar = null;
    target.backBtn = null;
    target.etMessage = null;

    // Removing the listeners drops their references to the activity, so the views no longer keep
    // it reachable.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    btnDoneTopBarView.setOnClickListener(null);
    btnDoneTopBarView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
