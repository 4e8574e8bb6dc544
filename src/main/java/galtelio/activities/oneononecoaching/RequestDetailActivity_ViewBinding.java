/*
 * Binds ten RequestDetailActivity view fields by id and clears them again on unbind. No listeners
 * are attached here, since the activity sets its own in setListeners.
 */
package galtelio.activities.oneononecoaching;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.zenrotor.R;

public class RequestDetailActivity_ViewBinding implements Unbinder {
  private RequestDetailActivity target;

  @UiThread
  public RequestDetailActivity_ViewBinding(RequestDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RequestDetailActivity_ViewBinding(RequestDetailActivity target, View source) {
    this.target = target;

    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", RelativeLayout.class);
    target.progressField1 = Utils.findRequiredViewAsType(source, R.id.progress_field1, "field 'progressField1'", RelativeLayout.class);
    // parentPanel's id comes from the com.facebook.R class instead of the app's R, matching the
    // @BindView on the field.
    target.parentPanel = Utils.findRequiredViewAsType(source, com.facebook.R.id.parentPanel, "field 'parentPanel'", RelativeLayout.class);
    target.learningTabLayout = Utils.findRequiredViewAsType(source, R.id.learningTabLayout, "field 'learningTabLayout'", TabLayout.class);
    target.learningViewPager = Utils.findRequiredViewAsType(source, R.id.learningViewPager, "field 'learningViewPager'", ViewPager.class);
    target.progressRound1 = Utils.findRequiredViewAsType(source, R.id.progress_round1, "field 'progressRound1'", ProgressBar.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    target.headerText = Utils.findRequiredViewAsType(source, R.id.headerText, "field 'headerText'", TextView.class);
    target.tvNotificationCount = Utils.findRequiredViewAsType(source, R.id.tvNotificationCount, "field 'tvNotificationCount'", TextView.class);
    target.textPercentage1 = Utils.findRequiredViewAsType(source, R.id.text_percentage1, "field 'textPercentage1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws because target is cleared on the first. Only the fields are reset,
    // since there are no listeners to remove.
    RequestDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerLayout = null;
    target.progressField1 = null;
    target.parentPanel = null;
    target.learningTabLayout = null;
    target.learningViewPager = null;
    target.progressRound1 = null;
    target.backBtn = null;
    target.headerText = null;
    target.tvNotificationCount = null;
    target.textPercentage1 = null;
  }
}
