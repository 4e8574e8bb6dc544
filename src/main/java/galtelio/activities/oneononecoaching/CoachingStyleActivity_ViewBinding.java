/*
 * Wires CoachingStyleActivity's views and clicks from a root view and undoes the wiring on unbind.
 * The one-argument constructor uses the window's decor view as that root. The two-argument
 * constructor looks up each view by id, stores it in the activity's fields, and routes taps on the
 * back and continue views to onViewClicked. Those two clickable views are kept in fields so unbind
 * can detach their listeners. unbind nulls every bound field and throws if it is called a second
 * time.
 */
package galtelio.activities.oneononecoaching;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrotor.R;

public class CoachingStyleActivity_ViewBinding implements Unbinder {
  private CoachingStyleActivity target;

  private View view7f0a0098;

  private View view7f0a00dd;

  @UiThread
  public CoachingStyleActivity_ViewBinding(CoachingStyleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoachingStyleActivity_ViewBinding(final CoachingStyleActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a view of the wrong type fails here instead of
    // leaving a null field for later code.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", RelativeLayout.class);
    target.parentPanel = Utils.findRequiredViewAsType(source, com.facebook.R.id.parentPanel, "field 'parentPanel'", RelativeLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", LinearLayout.class);
    target.rvCoachingStyle = Utils.findRequiredViewAsType(source, R.id.rvCoachingStyle, "field 'rvCoachingStyle'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", ImageView.class);
    view7f0a0098 = view;
    // The tapped view is passed through so that onViewClicked can choose its branch by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnContinue, "field 'btnContinue' and method 'onViewClicked'");
    target.btnContinue = Utils.castView(view, R.id.btnContinue, "field 'btnContinue'", TextView.class);
    view7f0a00dd = view;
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
    CoachingStyleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call hit the exception above.
    this.target = null;

    target.topBar = null;
    target.parentPanel = null;
    target.bottomLayout = null;
    target.rvCoachingStyle = null;
    target.backBtn = null;
    target.btnContinue = null;

    // Detaching the listeners drops their references to the activity held inside the anonymous
    // classes.
    view7f0a0098.setOnClickListener(null);
    view7f0a0098 = null;
    view7f0a00dd.setOnClickListener(null);
    view7f0a00dd = null;
  }
}
