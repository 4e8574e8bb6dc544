/*
 * Binds the clubs list fragment's @BindView fields to views under the inflated root. It also wires
 * the back image and the add-club button to the fragment's onViewClicked through debouncing
 * listeners. ButterKnife.bind creates this binding in the fragment's onCreateView. unbind, called
 * from onDestroyView, nulls every bound field and detaches both listeners, and it throws if called
 * a second time.
 */
package sxs.activities.you.clubs;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrotor.R;

public class YouClubsFragment_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind can null the fragment's fields; set to null once unbind runs.
   */
  private YouClubsFragment target;

  /**
   * Raw clickable view kept so its listener can be detached after the fragment's field is cleared.
   */
  private View backImageView;

  private View addClubBtnView;

  @UiThread
  public YouClubsFragment_ViewBinding(final YouClubsFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws with this description if the layout has no such id.
    view = Utils.findRequiredView(source, R.id.backImage, "field 'backImage' and method 'onViewClicked'");
    target.backImage = Utils.castView(view, R.id.backImage, "field 'backImage'", ImageView.class);
    backImageView = view;
    // Debounced, so a quick second tap before the first is handled does not fire onViewClicked
    // again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.numberOfClubs = Utils.findRequiredViewAsType(source, R.id.numberOfClubs, "field 'numberOfClubs'", TextView.class);
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", RelativeLayout.class);
    target.clubsRv = Utils.findRequiredViewAsType(source, R.id.clubsRv, "field 'clubsRv'", RecyclerView.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.noDataLayout, "field 'noDataLayout'", RelativeLayout.class);
    // The add-club button reuses the same handler as the back image; onViewClicked switches on the
    // view id.
    view = Utils.findRequiredView(source, R.id.addClubBtn, "field 'addClubBtn' and method 'onViewClicked'");
    target.addClubBtn = Utils.castView(view, R.id.addClubBtn, "field 'addClubBtn'", TextView.class);
    addClubBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", RelativeLayout.class);
    // The fragment sets its refresh listener on this view only after bind returns.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YouClubsFragment target = this.target;
    // Guards against a second unbind, which would otherwise pass silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImage = null;
    target.titleText = null;
    target.numberOfClubs = null;
    target.headerLayout = null;
    target.clubsRv = null;
    target.noDataLayout = null;
    target.addClubBtn = null;
    target.bottomLayout = null;
    target.refreshLayout = null;

    // Listeners are removed through the stored views, since the matching fragment fields are
    // already null.
    backImageView.setOnClickListener(null);
    backImageView = null;
    addClubBtnView.setOnClickListener(null);
    addClubBtnView = null;
  }
}
