/*
 * Binds the views of an EditPlayerFragment layout onto the fragment's fields and sends clicks from
 * four of them to its onViewClicked, then undoes both in unbind. The constructor must run with the
 * inflated root as source before the fragment uses any of those fields. unbind clears the twelve
 * fields and the four listeners, and a second call throws.
 */
package sxs.activities.round.settings;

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

public class EditPlayerFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private EditPlayerFragment target;

  /**
   * This field and the three below keep each clickable view so unbind can later remove the
   * listener that captures target.
   */
  private View view2131296317;

  private View view2131297562;

  private View view2131296960;

  private View view2131296275;

  @UiThread
  public EditPlayerFragment_ViewBinding(final EditPlayerFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException quoting this field and method when the layout
    // lacks the view, so a missing id fails at bind time rather than as a later
    // NullPointerException.
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", ImageView.class);
    view2131296317 = view;
    // The debouncing listener drops a repeat click that arrives before it re-enables itself, so a
    // quick double tap reaches onViewClicked once. All four listeners call that same method with
    // the tapped view, which is how it tells them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the type check in one step. A view of another
    // class fails with the quoted field name.
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", RelativeLayout.class);
    target.tvHandicap = Utils.findRequiredViewAsType(source, R.id.tvHandicap, "field 'tvHandicap'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layoutHandicap, "field 'layoutHandicap' and method 'onViewClicked'");
    target.layoutHandicap = Utils.castView(view, R.id.layoutHandicap, "field 'layoutHandicap'", LinearLayout.class);
    view2131297562 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTeeType = Utils.findRequiredViewAsType(source, R.id.tvTeeType, "field 'tvTeeType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layoutTeeType, "field 'layoutTeeType' and method 'onViewClicked'");
    target.layoutTeeType = Utils.castView(view, R.id.layoutTeeType, "field 'layoutTeeType'", LinearLayout.class);
    view2131296960 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRemovePlayer, "field 'btnRemovePlayer' and method 'onViewClicked'");
    target.btnRemovePlayer = Utils.castView(view, R.id.btnRemovePlayer, "field 'btnRemovePlayer'", TextView.class);
    view2131296275 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layoutBottom, "field 'layoutBottom'", LinearLayout.class);
    target.tvSlope = Utils.findRequiredViewAsType(source, R.id.tvSlope, "field 'tvSlope'", TextView.class);
    target.tvCourseHandicap = Utils.findRequiredViewAsType(source, R.id.tvCourseHandicap, "field 'tvCourseHandicap'", TextView.class);
    target.handicapDetailsLayout = Utils.findRequiredViewAsType(source, R.id.handicapDetailsLayout, "field 'handicapDetailsLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and nulled first, so a second unbind throws instead of
    // clearing the fragment twice.
    EditPlayerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.tvUserName = null;
    target.topBar = null;
    target.tvHandicap = null;
    target.layoutHandicap = null;
    target.tvTeeType = null;
    target.layoutTeeType = null;
    target.btnRemovePlayer = null;
    target.layoutBottom = null;
    target.tvSlope = null;
    target.tvCourseHandicap = null;
    target.handicapDetailsLayout = null;

    // Removing each listener releases the anonymous listener, which holds the fragment through the
    // captured target. A view that outlives this binding then no longer keeps the fragment
    // reachable.
    view2131296317.setOnClickListener(null);
    view2131296317 = null;
    view2131297562.setOnClickListener(null);
    view2131297562 = null;
    view2131296960.setOnClickListener(null);
    view2131296960 = null;
    view2131296275.setOnClickListener(null);
    view2131296275 = null;
  }
}
