/*
 * Connects YouFriendsFragment to its inflated layout. The constructor looks up every required view
 * by id, assigns it to the fragment's fields, and sends back and add button clicks to
 * onViewClicked. unbind reverses this. The fragment calls unbind in onDestroyView after saving the
 * list's scroll state, because friendsRv is null afterwards.
 */
package sxs.activities.you.friends;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class YouFriendsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. That null is how a second unbind is detected.
   */
  private YouFriendsFragment target;

  /**
   * Kept apart from the fragment's fields so unbind can remove the listeners attached here.
   */
  private View backBtnView;

  private View addFriendBtnView;

  @UiThread
  public YouFriendsFragment_ViewBinding(final YouFriendsFragment target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw. The descriptive string is used in that error.
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", ImageView.class);
    backBtnView = view;
    // The debouncing listener ignores a tap that arrives before the previous debounced tap was
    // processed. A double tap on back therefore runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.noofFriendsTv = Utils.findRequiredViewAsType(source, R.id.noofFriendsTv, "field 'noofFriendsTv'", TextView.class);
    target.friendsRv = Utils.findRequiredViewAsType(source, R.id.friendsRv, "field 'friendsRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.addFriendBtn, "field 'addFriendBtn' and method 'onViewClicked'");
    target.addFriendBtn = Utils.castView(view, R.id.addFriendBtn, "field 'addFriendBtn'", LinearLayout.class);
    addFriendBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.relBottom = Utils.findRequiredViewAsType(source, R.id.relBottom, "field 'relBottom'", LinearLayout.class);
    target.dataLayout = Utils.findRequiredViewAsType(source, R.id.dataLayout, "field 'dataLayout'", LinearLayout.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.noDataLayout, "field 'noDataLayout'", RelativeLayout.class);
    target.tvAddFriend = Utils.findRequiredViewAsType(source, R.id.tvAddFriend, "field 'tvAddFriend'", TextView.class);
    // refreshLayout must be bound here before onCreateView calls setOnRefreshListener on it.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YouFriendsFragment target = this.target;
    // Calling unbind twice throws IllegalStateException instead of silently repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.noofFriendsTv = null;
    target.friendsRv = null;
    target.addFriendBtn = null;
    target.relBottom = null;
    target.dataLayout = null;
    target.noDataLayout = null;
    target.tvAddFriend = null;
    target.refreshLayout = null;

    backBtnView.setOnClickListener(null);
    backBtnView = null;
    addFriendBtnView.setOnClickListener(null);
    addFriendBtnView = null;
  }
}
