/*
 * Binds the city search fragment's title, refresh layout, result list and no-results layout to
 * views of its inflated layout, and routes back-button clicks to onViewClicked. Construction runs
 * on the UI thread and fails if a required view is absent. unbind nulls the four fields, which the
 * fragment's null checks on tvTitle and refreshLayout depend on, and removes the back-button
 * listener.
 */
package sxs.activities.search;

import android.view.View;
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

public class SearchCoursesByCityFragment_ViewBinding implements Unbinder {
  private SearchCoursesByCityFragment target;

  private View backBtnView;

  @UiThread
  public SearchCoursesByCityFragment_ViewBinding(final SearchCoursesByCityFragment target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rvSearch, "field 'rvSearch'", RecyclerView.class);
    target.noResultsLayout = Utils.findRequiredViewAsType(source, R.id.noResultsLayout, "field 'noResultsLayout'", RelativeLayout.class);
    View view;
    // The back button has no field in the fragment, so its view is kept only in backBtnView, where
    // unbind can clear the listener.
    view = Utils.findRequiredView(source, R.id.backBtn, "method 'onViewClicked'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchCoursesByCityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes any second unbind throw at the check above.
    this.target = null;

    target.tvTitle = null;
    target.refreshLayout = null;
    target.rvSearch = null;
    target.noResultsLayout = null;

    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
