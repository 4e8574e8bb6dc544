/*
 * Connects CourseDetailFragment to its inflated layout. The constructor looks up each required
 * view by id, casts it to its field's type and stores it in the fragment. It also routes clicks on
 * the close, play, favourite and explore buttons to onViewClicked through debouncing listeners.
 * unbind reverses this by nulling every view field and detaching the listeners, and it may succeed
 * only once.
 */
package sxs.activities.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.zenrotor.R;

public class CourseDetailFragment_ViewBinding implements Unbinder {
  /**
   * A null target marks the bindings as released.
   */
  private CourseDetailFragment target;

  /**
   * This and the next three views are kept only so unbind can detach their click listeners.
   */
  private View closeBtnView;

  private View playCourseBtnView;

  private View favouriteBtnView;

  private View exploreCourseBtnView;

  /**
   * Each findRequiredView call throws if the id is not found in source, so a layout missing any of
   * these views fails here with a message naming the field or method.
   */
  @UiThread
  public CourseDetailFragment_ViewBinding(final CourseDetailFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.closeBtn, "field 'closeBtn' and method 'onViewClicked'");
    target.closeBtn = Utils.castView(view, R.id.closeBtn, "field 'closeBtn'", TextView.class);
    closeBtnView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so
    // rapid taps do not start duplicate actions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.topLay = Utils.findRequiredViewAsType(source, R.id.topLay, "field 'topLay'", RelativeLayout.class);
    target.clubNametv = Utils.findRequiredViewAsType(source, R.id.clubNametv, "field 'clubNametv'", TextView.class);
    target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.midLayout = Utils.findRequiredViewAsType(source, R.id.midLayout, "field 'midLayout'", RelativeLayout.class);
    // No cast here, because the field is typed View.
    target.seprate = Utils.findRequiredView(source, R.id.seprate, "field 'seprate'");
    view = Utils.findRequiredView(source, R.id.playCourseBtn, "field 'playCourseBtn' and method 'onViewClicked'");
    target.playCourseBtn = Utils.castView(view, R.id.playCourseBtn, "field 'playCourseBtn'", TextView.class);
    playCourseBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.favouriteBtn, "field 'favouriteBtn' and method 'onViewClicked'");
    target.favouriteBtn = Utils.castView(view, R.id.favouriteBtn, "field 'favouriteBtn'", LinearLayout.class);
    favouriteBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.relBot = Utils.findRequiredViewAsType(source, R.id.relBot, "field 'relBot'", RelativeLayout.class);
    target.favBtnImg = Utils.findRequiredViewAsType(source, R.id.favBtnImg, "field 'favBtnImg'", ImageView.class);
    target.favBtnTxt = Utils.findRequiredViewAsType(source, R.id.favBtnTxt, "field 'favBtnTxt'", TextView.class);
    target.courseImage = Utils.findRequiredViewAsType(source, R.id.courseImage, "field 'courseImage'", ImageView.class);
    target.distanceText = Utils.findRequiredViewAsType(source, R.id.distanceText, "field 'distanceText'", TextView.class);
    target.courseRating = Utils.findRequiredViewAsType(source, R.id.courseRating, "field 'courseRating'", RatingBar.class);
    target.parentPanel = Utils.findRequiredViewAsType(source, R.id.parentPanel, "field 'parentPanel'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    // The explore button has no field, only a listener, so only its view is held for unbinding.
    view = Utils.findRequiredView(source, R.id.exploreCourseBtn, "method 'onViewClicked'");
    exploreCourseBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDetailFragment target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With these fields nulled, the fragment holds no views after its view is destroyed.
    target.closeBtn = null;
    target.topLay = null;
    target.clubNametv = null;
    target.linear = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.midLayout = null;
    target.seprate = null;
    target.playCourseBtn = null;
    target.favouriteBtn = null;
    target.relBot = null;
    target.favBtnImg = null;
    target.favBtnTxt = null;
    target.courseImage = null;
    target.distanceText = null;
    target.courseRating = null;
    target.parentPanel = null;
    target.refreshLayout = null;

    // Removing the listeners stops the views from referring back to the fragment through the
    // anonymous listener classes.
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
    playCourseBtnView.setOnClickListener(null);
    playCourseBtnView = null;
    favouriteBtnView.setOnClickListener(null);
    favouriteBtnView = null;
    exploreCourseBtnView.setOnClickListener(null);
    exploreCourseBtnView = null;
  }
}
