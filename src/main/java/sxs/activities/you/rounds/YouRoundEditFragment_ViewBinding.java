/*
 * Connects YouRoundEditFragment to its inflated layout. The constructor looks up each required
 * view by resource id, checks its type and stores it in a field of the fragment, and unbind later
 * reverses that. Four text buttons also get debounced click listeners, and all of them forward to
 * the fragment's single onViewClicked handler. unbind may run only once, and after it the
 * fragment's view fields are null again.
 */
package sxs.activities.you.rounds;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrotor.R;

public class YouRoundEditFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. It also marks the bound state: unbind sets it to null and
   * refuses to run again once it is null.
   */
  private YouRoundEditFragment target;

  /**
   * The four clickable views are kept here, apart from the fragment's fields, so that unbind can
   * still remove their click listeners after it has nulled the fragment's references.
   */
  private View cancelBtnView;

  private View saveBtnView;

  private View cancelEntryBtnView;

  private View saveEntryBtnView;

  /**
   * Must run on the UI thread with a source view that contains every id looked up below. A missing
   * id or a view of another type stops binding with an exception.
   */
  @UiThread
  public YouRoundEditFragment_ViewBinding(final YouRoundEditFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when source lacks the id, and the quoted description names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.cancelBtn, "field 'cancelBtn' and method 'onViewClicked'");
    // castView then checks that the found view is a TextView before the fragment stores it.
    target.cancelBtn = Utils.castView(view, R.id.cancelBtn, "field 'cancelBtn'", TextView.class);
    cancelBtnView = view;
    // The debouncing listener drops rapid repeat taps. It passes the clicked view on, so the one
    // shared handler receives whichever of the four buttons fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.saveBtn, "field 'saveBtn' and method 'onViewClicked'");
    target.saveBtn = Utils.castView(view, R.id.saveBtn, "field 'saveBtn'", TextView.class);
    saveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These layouts are only stored and get no listener, so the binding keeps no extra reference
    // to them.
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", RelativeLayout.class);
    target.parentPanel = Utils.findRequiredViewAsType(source, R.id.parentPanel, "field 'parentPanel'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.cancelEntryBtn, "field 'cancelEntryBtn' and method 'onViewClicked'");
    target.cancelEntryBtn = Utils.castView(view, R.id.cancelEntryBtn, "field 'cancelEntryBtn'", TextView.class);
    cancelEntryBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.saveEntryBtn, "field 'saveEntryBtn' and method 'onViewClicked'");
    target.saveEntryBtn = Utils.castView(view, R.id.saveEntryBtn, "field 'saveEntryBtn'", TextView.class);
    saveEntryBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.dataLayout = Utils.findRequiredViewAsType(source, R.id.dataLayout, "field 'dataLayout'", NestedScrollView.class);
    // Twelve player labels follow, six for the front and six for the back, each found and
    // type-checked in one findRequiredViewAsType call.
    target.player1TvVer = Utils.findRequiredViewAsType(source, R.id.player1TvVer, "field 'player1TvVer'", TextView.class);
    target.player2TvVer = Utils.findRequiredViewAsType(source, R.id.player2TvVer, "field 'player2TvVer'", TextView.class);
    target.player3TvVer = Utils.findRequiredViewAsType(source, R.id.player3TvVer, "field 'player3TvVer'", TextView.class);
    target.player4TvVer = Utils.findRequiredViewAsType(source, R.id.player4TvVer, "field 'player4TvVer'", TextView.class);
    target.player5TvVer = Utils.findRequiredViewAsType(source, R.id.player5TvVer, "field 'player5TvVer'", TextView.class);
    target.player6TvVer = Utils.findRequiredViewAsType(source, R.id.player6TvVer, "field 'player6TvVer'", TextView.class);
    target.player1BackTvVer = Utils.findRequiredViewAsType(source, R.id.player1BackTvVer, "field 'player1BackTvVer'", TextView.class);
    target.player2BackTvVer = Utils.findRequiredViewAsType(source, R.id.player2BackTvVer, "field 'player2BackTvVer'", TextView.class);
    target.player3BackTvVer = Utils.findRequiredViewAsType(source, R.id.player3BackTvVer, "field 'player3BackTvVer'", TextView.class);
    target.player4BackTvVer = Utils.findRequiredViewAsType(source, R.id.player4BackTvVer, "field 'player4BackTvVer'", TextView.class);
    target.player5BackTvVer = Utils.findRequiredViewAsType(source, R.id.player5BackTvVer, "field 'player5BackTvVer'", TextView.class);
    target.player6BackTvVer = Utils.findRequiredViewAsType(source, R.id.player6BackTvVer, "field 'player6BackTvVer'", TextView.class);
    // Both scorecard lists are bound as plain RecyclerViews; their adapters and layout managers
    // are left to the fragment.
    target.verticalBackRv = Utils.findRequiredViewAsType(source, R.id.verticalBackRv, "field 'verticalBackRv'", RecyclerView.class);
    target.backVerLayoutParent = Utils.findRequiredViewAsType(source, R.id.backVerLayoutParent, "field 'backVerLayoutParent'", LinearLayout.class);
    target.verticalFrontRv = Utils.findRequiredViewAsType(source, R.id.verticalFrontRv, "field 'verticalFrontRv'", RecyclerView.class);
    target.verticalScorecardLayout = Utils.findRequiredViewAsType(source, R.id.verticalScorecardLayout, "field 'verticalScorecardLayout'", LinearLayout.class);
    target.frontVerticalChildView1 = Utils.findRequiredViewAsType(source, R.id.frontVerticalChildView1, "field 'frontVerticalChildView1'", LinearLayout.class);
    target.frontVerticalChildView2 = Utils.findRequiredViewAsType(source, R.id.frontVerticalChildView2, "field 'frontVerticalChildView2'", LinearLayout.class);
    target.backVerticalChildView1 = Utils.findRequiredViewAsType(source, R.id.backVerticalChildView1, "field 'backVerticalChildView1'", LinearLayout.class);
    target.backVerticalChildView2 = Utils.findRequiredViewAsType(source, R.id.backVerticalChildView2, "field 'backVerticalChildView2'", LinearLayout.class);
    target.holesTv = Utils.findRequiredViewAsType(source, R.id.holesTv, "field 'holesTv'", TextView.class);
    target.parTv = Utils.findRequiredViewAsType(source, R.id.parTv, "field 'parTv'", TextView.class);
    target.hcpTv = Utils.findRequiredViewAsType(source, R.id.hcpTv, "field 'hcpTv'", TextView.class);
    target.holesTvBack = Utils.findRequiredViewAsType(source, R.id.holesTvBack, "field 'holesTvBack'", TextView.class);
    target.parTvBack = Utils.findRequiredViewAsType(source, R.id.parTvBack, "field 'parTvBack'", TextView.class);
    target.hcpTvBack = Utils.findRequiredViewAsType(source, R.id.hcpTvBack, "field 'hcpTvBack'", TextView.class);
  }

  /**
   * Reverses the constructor; CallSuper asks any overriding subclass to call this version too.
   */
  @Override
  @CallSuper
  public void unbind() {
    YouRoundEditFragment target = this.target;
    // A second call finds target null and fails here instead of touching fields that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above holds even if a later step throws.
    this.target = null;

    // Nulling every bound field lets the fragment outlive its view without keeping the destroyed
    // views reachable.
    target.cancelBtn = null;
    target.saveBtn = null;
    target.headerLayout = null;
    target.parentPanel = null;
    target.cancelEntryBtn = null;
    target.saveEntryBtn = null;
    target.dataLayout = null;
    target.player1TvVer = null;
    target.player2TvVer = null;
    target.player3TvVer = null;
    target.player4TvVer = null;
    target.player5TvVer = null;
    target.player6TvVer = null;
    target.player1BackTvVer = null;
    target.player2BackTvVer = null;
    target.player3BackTvVer = null;
    target.player4BackTvVer = null;
    target.player5BackTvVer = null;
    target.player6BackTvVer = null;
    target.verticalBackRv = null;
    target.backVerLayoutParent = null;
    target.verticalFrontRv = null;
    target.verticalScorecardLayout = null;
    target.frontVerticalChildView1 = null;
    target.frontVerticalChildView2 = null;
    target.backVerticalChildView1 = null;
    target.backVerticalChildView2 = null;
    target.holesTv = null;
    target.parTv = null;
    target.hcpTv = null;
    target.holesTvBack = null;
    target.parTvBack = null;
    target.hcpTvBack = null;

    // Each listener's inner class captures the fragment, so removing it cuts the path from these
    // button views back to the fragment. The view fields are dropped afterwards.
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    saveBtnView.setOnClickListener(null);
    saveBtnView = null;
    cancelEntryBtnView.setOnClickListener(null);
    cancelEntryBtnView = null;
    saveEntryBtnView.setOnClickListener(null);
    saveEntryBtnView = null;
  }
}
