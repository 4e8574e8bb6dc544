/*
 * Wires the stats fragment's views into the fragment's fields and routes clicks on three views to
 * its single onViewClicked handler. The constructor looks up every view by id inside the given
 * source view, and throws if one is missing or has the wrong type. The three clickable views are
 * also kept in private fields here, so unbind can remove their listeners after the fragment's own
 * fields are nulled. unbind may be called at most once per binding.
 */
package sxs.activities.you.stats;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrotor.R;

public class YouStatsFragment_ViewBinding implements Unbinder {
  private YouStatsFragment target;

  /**
   * Held only so unbind can detach the click listener. The fragment's backBtn field is cleared
   * separately.
   */
  private View viewBackBtn;

  private View viewBtnDriveAccuracy;

  private View viewBtnTellMore;

  @UiThread
  public YouStatsFragment_ViewBinding(final YouStatsFragment target, View source) {
    this.target = target;

    View view;
    // The raw view is caught in view during the cast so the same object can get a click listener
    // right after.
    target.backBtn = Utils.castView(view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'"), R.id.backBtn, "field 'backBtn'", ImageView.class);
    viewBackBtn = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks, so a quick double tap gives
    // one handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three clickable views share this one handler and pass the clicked view, so the
        // handler must tell them apart by that view.
        target.onViewClicked(v);
      }
    });
    // The field roundCountTv is bound to the id noofRoundsTv. Renaming either side needs this
    // lookup changed to match.
    target.roundCountTv = Utils.findRequiredViewAsType(source, R.id.noofRoundsTv, "field 'roundCountTv'", TextView.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", RelativeLayout.class);
    target.scoringAvgTv = Utils.findRequiredViewAsType(source, R.id.scoringAvgTv, "field 'scoringAvgTv'", TextView.class);
    target.puttsPerHoleTv = Utils.findRequiredViewAsType(source, R.id.puttsPerHoleTv, "field 'puttsPerHoleTv'", TextView.class);
    target.drivingAccuracyTv = Utils.findRequiredViewAsType(source, R.id.drivingAccuracyTv, "field 'drivingAccuracyTv'", TextView.class);
    target.eaglesTv = Utils.findRequiredViewAsType(source, R.id.eaglesTv, "field 'eaglesTv'", TextView.class);
    target.birdieTv = Utils.findRequiredViewAsType(source, R.id.birdieTv, "field 'birdieTv'", TextView.class);
    target.parsTv = Utils.findRequiredViewAsType(source, R.id.parsTv, "field 'parsTv'", TextView.class);
    target.bogeysTv = Utils.findRequiredViewAsType(source, R.id.bogeysTv, "field 'bogeysTv'", TextView.class);
    target.dblBogeysTv = Utils.findRequiredViewAsType(source, R.id.dblBogeysTv, "field 'dblBogeysTv'", TextView.class);
    target.plusDblTv = Utils.findRequiredViewAsType(source, R.id.plusDblTv, "field 'plusDblTv'", TextView.class);
    target.relTop = Utils.findRequiredViewAsType(source, R.id.relTop, "field 'relTop'", RelativeLayout.class);
    target.scoringRv = Utils.findRequiredViewAsType(source, R.id.scoringRv, "field 'scoringRv'", RecyclerView.class);
    target.scoringLayout = Utils.findRequiredViewAsType(source, R.id.scoringLayout, "field 'scoringLayout'", LinearLayout.class);
    target.puttingRv = Utils.findRequiredViewAsType(source, R.id.puttingRv, "field 'puttingRv'", RecyclerView.class);
    target.puttingLayout = Utils.findRequiredViewAsType(source, R.id.puttingLayout, "field 'puttingLayout'", LinearLayout.class);
    // Field and id are both spelled teeToGrennRv and must match the layout exactly.
    target.teeToGrennRv = Utils.findRequiredViewAsType(source, R.id.teeToGrennRv, "field 'teeToGrennRv'", RecyclerView.class);
    target.teeToGreenLayout = Utils.findRequiredViewAsType(source, R.id.teeToGreenLayout, "field 'teeToGreenLayout'", LinearLayout.class);
    target.drivingRv = Utils.findRequiredViewAsType(source, R.id.drivingRv, "field 'drivingRv'", RecyclerView.class);
    target.drivingLayout = Utils.findRequiredViewAsType(source, R.id.drivingLayout, "field 'drivingLayout'", LinearLayout.class);
    // Like backBtn, this view gets both a fragment field and a click listener, so it is tracked in
    // viewBtnDriveAccuracy.
    target.btnDriveAccuracy = Utils.castView(view = Utils.findRequiredView(source, R.id.btnDriveAccuracy, "field 'btnDriveAccuracy' and method 'onViewClicked'"), R.id.btnDriveAccuracy, "field 'btnDriveAccuracy'", ImageView.class);
    viewBtnDriveAccuracy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layoutLooper = Utils.findRequiredViewAsType(source, R.id.layoutLooper, "field 'layoutLooper'", LinearLayout.class);
    target.nonLooperLayout = Utils.findRequiredViewAsType(source, R.id.nonLooperLayout, "field 'nonLooperLayout'", CardView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    // btnTellMore is bound only for its click and has no fragment field. This private reference is
    // the only one kept.
    view = Utils.findRequiredView(source, R.id.btnTellMore, "method 'onViewClicked'");
    viewBtnTellMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    YouStatsFragment target = this.target;
    // target is nulled on the first call, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.roundCountTv = null;
    target.topBar = null;
    target.scoringAvgTv = null;
    target.puttsPerHoleTv = null;
    target.drivingAccuracyTv = null;
    target.eaglesTv = null;
    target.birdieTv = null;
    target.parsTv = null;
    target.bogeysTv = null;
    target.dblBogeysTv = null;
    target.plusDblTv = null;
    target.relTop = null;
    target.scoringRv = null;
    target.scoringLayout = null;
    target.puttingRv = null;
    target.puttingLayout = null;
    target.teeToGrennRv = null;
    target.teeToGreenLayout = null;
    target.drivingRv = null;
    target.drivingLayout = null;
    target.btnDriveAccuracy = null;
    target.layoutLooper = null;
    target.nonLooperLayout = null;
    target.refreshLayout = null;

    // The listeners capture the fragment, so clearing them stops the views from holding it after
    // unbind.
    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
    viewBtnDriveAccuracy.setOnClickListener(null);
    viewBtnDriveAccuracy = null;
    viewBtnTellMore.setOnClickListener(null);
    viewBtnTellMore = null;
  }
}
