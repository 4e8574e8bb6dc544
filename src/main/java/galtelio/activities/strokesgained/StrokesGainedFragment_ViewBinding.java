/*
 * Connects a StrokesGainedFragment to the views of its inflated layout. The constructor looks up
 * each view by resource id under a given root, casts it to the field's declared type and assigns
 * it to the fragment, and unbind later undoes all of it. Six of those views also get a click
 * listener that forwards to the fragment's single onViewClicked, so that method must tell the
 * sources apart by the view it receives. The binder keeps the fragment and those six views in its
 * own fields between the two calls, and unbind may run only once per binding.
 */
package galtelio.activities.strokesgained;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.CombinedChart;
import com.zenrotor.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

public class StrokesGainedFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private StrokesGainedFragment target;

  /**
   * The clickable views are kept here, apart from the fragment's typed fields, so unbind can still
   * detach their listeners after it has nulled the fragment's references.
   */
  private View onBoardLayoutView;

  private View targetHandicapLayoutView;

  private View improvementBasicLayoutView;

  private View improvementDescLayoutView;

  private View ivHandicapLevelsBasicView;

  private View tvDontSeeRoundsView;

  /**
   * Must run on the main thread, with source already holding the fragment's layout. A view missing
   * from source makes the lookup throw IllegalStateException, naming the field from the
   * description string, rather than leaving the field null.
   */
  @UiThread
  public StrokesGainedFragment_ViewBinding(final StrokesGainedFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    View view;
    // For clickable views the lookup and the cast are split so the untyped View can also be saved
    // for unbind and given a listener. The description names the method too, so a missing view
    // points at both uses.
    view = Utils.findRequiredView(source, R.id.onBoardLayout, "field 'onBoardLayout' and method 'onViewClicked'");
    target.onBoardLayout = Utils.castView(view, R.id.onBoardLayout, "field 'onBoardLayout'", ConstraintLayout.class);
    onBoardLayoutView = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable task it posts has run, so
    // a fast double tap reaches onViewClicked once. Each clickable view passes itself as v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.targetHandicapLayout, "field 'targetHandicapLayout' and method 'onViewClicked'");
    target.targetHandicapLayout = Utils.castView(view, R.id.targetHandicapLayout, "field 'targetHandicapLayout'", ConstraintLayout.class);
    targetHandicapLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Plain bindings only assign the fragment field. findRequiredViewAsType does the lookup and
    // the cast together and throws if the view has another type.
    target.tvTargetHandicap1 = Utils.findRequiredViewAsType(source, R.id.tvTargetHandicap1, "field 'tvTargetHandicap1'", TextView.class);
    target.tvTargetHandicap2 = Utils.findRequiredViewAsType(source, R.id.tvTargetHandicap2, "field 'tvTargetHandicap2'", TextView.class);
    target.ivTargetHandicap = Utils.findRequiredViewAsType(source, R.id.ivTargetHandicap, "field 'ivTargetHandicap'", ImageView.class);
    target.vwTargetHandicapSkeleton = Utils.findRequiredViewAsType(source, R.id.vwTargetHandicapSkeleton, "field 'vwTargetHandicapSkeleton'", ShimmerLayout.class);
    view = Utils.findRequiredView(source, R.id.improvementBasicLayout, "field 'improvementBasicLayout' and method 'onViewClicked'");
    target.improvementBasicLayout = Utils.castView(view, R.id.improvementBasicLayout, "field 'improvementBasicLayout'", LinearLayout.class);
    improvementBasicLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.improvementNoneLayout = Utils.findRequiredViewAsType(source, R.id.improvementNoneLayout, "field 'improvementNoneLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.improvementDescLayout, "field 'improvementDescLayout' and method 'onViewClicked'");
    target.improvementDescLayout = Utils.castView(view, R.id.improvementDescLayout, "field 'improvementDescLayout'", LinearLayout.class);
    improvementDescLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.vwImprovementSkeleton = Utils.findRequiredViewAsType(source, R.id.vwImprovementSkeleton, "field 'vwImprovementSkeleton'", ShimmerLayout.class);
    target.tvImprovementDesc = Utils.findRequiredViewAsType(source, R.id.tvImprovementDesc, "field 'tvImprovementDesc'", TextView.class);
    target.sgImprovementView = Utils.findRequiredViewAsType(source, R.id.sgImprovementView, "field 'sgImprovementView'", TextView.class);
    target.tvHandicapLevelsNone = Utils.findRequiredViewAsType(source, R.id.tvHandicapLevelsNone, "field 'tvHandicapLevelsNone'", TextView.class);
    target.tvHandicapLevelsHeader = Utils.findRequiredViewAsType(source, R.id.tvHandicapLevelsHeader, "field 'tvHandicapLevelsHeader'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivHandicapLevelsBasic, "field 'ivHandicapLevelsBasic' and method 'onViewClicked'");
    target.ivHandicapLevelsBasic = Utils.castView(view, R.id.ivHandicapLevelsBasic, "field 'ivHandicapLevelsBasic'", ImageView.class);
    ivHandicapLevelsBasicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.handicapLevelsChart = Utils.findRequiredViewAsType(source, R.id.handicapLevelsChart, "field 'handicapLevelsChart'", CombinedChart.class);
    target.vwHandicapLevelsSkeleton = Utils.findRequiredViewAsType(source, R.id.vwHandicapLevelsSkeleton, "field 'vwHandicapLevelsSkeleton'", ShimmerLayout.class);
    target.rvRounds = Utils.findRequiredViewAsType(source, R.id.rvRounds, "field 'rvRounds'", RecyclerView.class);
    target.ivVersusLogo = Utils.findRequiredViewAsType(source, R.id.ivVersusLogo, "field 'ivVersusLogo'", ImageView.class);
    // tvDontSeeRounds is the last clickable view and shares the same onViewClicked entry point as
    // the layouts above it.
    view = Utils.findRequiredView(source, R.id.tvDontSeeRounds, "field 'tvDontSeeRounds' and method 'onViewClicked'");
    target.tvDontSeeRounds = Utils.castView(view, R.id.tvDontSeeRounds, "field 'tvDontSeeRounds'", TextView.class);
    tvDontSeeRoundsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The last three views are plain bindings, so unbind only has to null their fields.
    target.tvRoundsCount = Utils.findRequiredViewAsType(source, R.id.tvRoundsCount, "field 'tvRoundsCount'", TextView.class);
    target.noRoundsLayout = Utils.findRequiredViewAsType(source, R.id.noRoundsLayout, "field 'noRoundsLayout'", CardView.class);
    target.roundsLayout = Utils.findRequiredViewAsType(source, R.id.roundsLayout, "field 'roundsLayout'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StrokesGainedFragment target = this.target;
    // A second call finds target null and fails at once instead of touching the already cleared
    // view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so the check above also rejects a call made after an unbind
    // that failed partway.
    this.target = null;

    // Each of the 24 fields assigned in the constructor is nulled, so the fragment drops its views
    // while its own instance lives on.
    target.refreshLayout = null;
    target.onBoardLayout = null;
    target.targetHandicapLayout = null;
    target.tvTargetHandicap1 = null;
    target.tvTargetHandicap2 = null;
    target.ivTargetHandicap = null;
    target.vwTargetHandicapSkeleton = null;
    target.improvementBasicLayout = null;
    target.improvementNoneLayout = null;
    target.improvementDescLayout = null;
    target.vwImprovementSkeleton = null;
    target.tvImprovementDesc = null;
    target.sgImprovementView = null;
    target.tvHandicapLevelsNone = null;
    target.tvHandicapLevelsHeader = null;
    target.ivHandicapLevelsBasic = null;
    target.handicapLevelsChart = null;
    target.vwHandicapLevelsSkeleton = null;
    target.rvRounds = null;
    target.ivVersusLogo = null;
    target.tvDontSeeRounds = null;
    target.tvRoundsCount = null;
    target.noRoundsLayout = null;
    target.roundsLayout = null;

    // Each anonymous listener captures target, so removing it cuts the link from the view back to
    // the fragment. Nulling the saved view then drops the binder's own reference.
    onBoardLayoutView.setOnClickListener(null);
    onBoardLayoutView = null;
    targetHandicapLayoutView.setOnClickListener(null);
    targetHandicapLayoutView = null;
    improvementBasicLayoutView.setOnClickListener(null);
    improvementBasicLayoutView = null;
    improvementDescLayoutView.setOnClickListener(null);
    improvementDescLayoutView = null;
    ivHandicapLevelsBasicView.setOnClickListener(null);
    ivHandicapLevelsBasicView = null;
    tvDontSeeRoundsView.setOnClickListener(null);
    tvDontSeeRoundsView = null;
  }
}
