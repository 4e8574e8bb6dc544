/*
 * Binds the fragment's annotated fields to views in its inflated layout and sends taps on the
 * three buttons to onViewClicked. The constructor runs the lookups and sets the listeners. unbind
 * nulls the fields and removes the listeners, so the released view tree no longer calls into the
 * fragment.
 */
package sxs.activities.round.settings;

import android.view.View;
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

public class AddPlayerFragment_ViewBinding implements Unbinder {
  private AddPlayerFragment target;

  /**
   * The clickable views are kept so unbind can remove their listeners after the fragment's fields
   * are nulled.
   */
  private View btnBackView;

  private View btnNewFriendView;

  private View btnAddFriendsView;

  @UiThread
  public AddPlayerFragment_ViewBinding(final AddPlayerFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing and castView then checks the type, so a layout
    // change fails as soon as the view is created.
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", TextView.class);
    btnBackView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the earlier
    // one, so a double tap does not start the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", RelativeLayout.class);
    target.addPlayerRecyclerView = Utils.findRequiredViewAsType(source, R.id.addPlayerRecyclerView, "field 'addPlayerRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnNewFriend, "field 'btnNewFriend' and method 'onViewClicked'");
    target.btnNewFriend = Utils.castView(view, R.id.btnNewFriend, "field 'btnNewFriend'", LinearLayout.class);
    btnNewFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAddFriends, "field 'btnAddFriends' and method 'onViewClicked'");
    target.btnAddFriends = Utils.castView(view, R.id.btnAddFriends, "field 'btnAddFriends'", LinearLayout.class);
    btnAddFriendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", LinearLayout.class);
    target.tvAddFriends2 = Utils.findRequiredViewAsType(source, R.id.tvAddFriends2, "field 'tvAddFriends2'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPlayerFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.topBar = null;
    target.addPlayerRecyclerView = null;
    target.btnNewFriend = null;
    target.btnAddFriends = null;
    target.bottomLayout = null;
    target.tvAddFriends2 = null;
    target.tvTitle = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // target.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnNewFriendView.setOnClickListener(null);
    btnNewFriendView = null;
    btnAddFriendsView.setOnClickListener(null);
    btnAddFriendsView = null;
  }
}
