/*
 * Connects SwingSeriesActivity's four view fields to views in its layout and sends back-button
 * taps to onViewClicked. unbind undoes both. The one-argument constructor searches the activity's
 * whole decor view, and the two-argument one accepts any root. The back-button view is kept so
 * unbind can remove its listener.
 */
package galtelio.activities.drillslessons;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrotor.R;

public class SwingSeriesActivity_ViewBinding implements Unbinder {
  private SwingSeriesActivity target;

  /**
   * Kept only so unbind can detach the click listener it installed.
   */
  private View viewBackBtn;

  @UiThread
  public SwingSeriesActivity_ViewBinding(SwingSeriesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SwingSeriesActivity_ViewBinding(final SwingSeriesActivity target, View source) {
    this.target = target;

    View view;
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", RelativeLayout.class);
    target.categorisedSeries = Utils.findRequiredViewAsType(source, R.id.categorisedSeries, "field 'categorisedSeries'", LinearLayout.class);
    target.rvSwingSeries = Utils.findRequiredViewAsType(source, R.id.rvSwingSeries, "field 'rvSwingSeries'", RecyclerView.class);
    // A single lookup serves both the field and the click method, so a missing backBtn id fails
    // here with a message that names both.
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", ImageView.class);
    viewBackBtn = view;
    // DebouncingOnClickListener ignores taps that arrive right after one it has accepted, so a
    // quick double tap calls onViewClicked once.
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
    SwingSeriesActivity target = this.target;
    // Reads and clears target first, so a repeated unbind throws before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.categorisedSeries = null;
    target.rvSwingSeries = null;
    target.backBtn = null;

    // Removing the listener drops the activity reference that the anonymous listener holds through
    // target.
    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
  }
}
