/*
 * Binds a fragment's views to its fields and routes three views' clicks to one handler. The
 * constructor looks up each required view by resource id in the given source view, checks its
 * type, and stores it in a field of the target fragment. It also attaches debounced click
 * listeners to three views, and all three forward to target.onViewClicked. unbind reverses all of
 * this: it nulls every bound field, detaches the listeners and drops the binding's own references.
 * The constructor must run before unbind, and unbind may run only once, because a second call
 * finds the target already cleared and throws.
 */
package galtelio.activities.strokesgained;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.rd.PageIndicatorView;
import com.zenrotor.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

/**
 * Each instance serves one fragment and one inflated view tree. It holds the fragment plus the
 * three click-bound views so unbind can undo exactly what the constructor set up.
 */
public class StrokesGainedDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set first in the constructor and nulled at the start of unbind. A null value is the only
   * signal unbind uses to detect that the bindings were already released.
   */
  private StrokesGainedDetailFragment target;

  /**
   * Kept alongside the fragment's typed field because unbind nulls that field before it detaches
   * listeners. This reference is what reaches the view to remove its listener.
   */
  private View prescriptiveDrillLayoutView;

  /**
   * The close button is bound only for its click, with no field on the fragment. This is the sole
   * reference to it and exists so unbind can detach the listener.
   */
  private View btnCloseView;

  /**
   * Same role as btnCloseView, for the options button, which also has no field on the fragment.
   */
  private View btnOptionsView;

  /**
   * Must be called on the UI thread, with source being the root that contains every id below. The
   * target is recorded before any lookup. If a lookup then fails partway, the fields bound so far
   * stay set and the exception propagates to the caller.
   */
  @UiThread
  public StrokesGainedDetailFragment_ViewBinding(final StrokesGainedDetailFragment target,
      View source) {
    this.target = target;

    // Reused for the three views that need both a lookup and a click listener, so each can be
    // saved into its own member right after lookup.
    View view;
    // Each findRequiredViewAsType call fails with an exception instead of returning null when the
    // id is absent or the view is not of the given class. The quoted string names the field in
    // that error, so the fragment can use these fields without null checks while bound.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tvTitle1, "field 'tvTitle1'", TextView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tvTitle2, "field 'tvTitle2'", TextView.class);
    target.scorecardLayout = Utils.findRequiredViewAsType(source, R.id.scorecardLayout, "field 'scorecardLayout'", ConstraintLayout.class);
    // Nine hole columns plus a sum cell. The layout must define all ten ids, so a nine-column
    // layout is assumed by the fields themselves.
    target.tvHole1 = Utils.findRequiredViewAsType(source, R.id.tvHole1, "field 'tvHole1'", TextView.class);
    target.tvHole2 = Utils.findRequiredViewAsType(source, R.id.tvHole2, "field 'tvHole2'", TextView.class);
    target.tvHole3 = Utils.findRequiredViewAsType(source, R.id.tvHole3, "field 'tvHole3'", TextView.class);
    target.tvHole4 = Utils.findRequiredViewAsType(source, R.id.tvHole4, "field 'tvHole4'", TextView.class);
    target.tvHole5 = Utils.findRequiredViewAsType(source, R.id.tvHole5, "field 'tvHole5'", TextView.class);
    target.tvHole6 = Utils.findRequiredViewAsType(source, R.id.tvHole6, "field 'tvHole6'", TextView.class);
    target.tvHole7 = Utils.findRequiredViewAsType(source, R.id.tvHole7, "field 'tvHole7'", TextView.class);
    target.tvHole8 = Utils.findRequiredViewAsType(source, R.id.tvHole8, "field 'tvHole8'", TextView.class);
    target.tvHole9 = Utils.findRequiredViewAsType(source, R.id.tvHole9, "field 'tvHole9'", TextView.class);
    target.tvHoleSum = Utils.findRequiredViewAsType(source, R.id.tvHoleSum, "field 'tvHoleSum'", TextView.class);
    // Par row, bound the same way as the hole row: nine cells plus a sum. Each one is required.
    target.tvPar1 = Utils.findRequiredViewAsType(source, R.id.tvPar1, "field 'tvPar1'", TextView.class);
    target.tvPar2 = Utils.findRequiredViewAsType(source, R.id.tvPar2, "field 'tvPar2'", TextView.class);
    target.tvPar3 = Utils.findRequiredViewAsType(source, R.id.tvPar3, "field 'tvPar3'", TextView.class);
    target.tvPar4 = Utils.findRequiredViewAsType(source, R.id.tvPar4, "field 'tvPar4'", TextView.class);
    target.tvPar5 = Utils.findRequiredViewAsType(source, R.id.tvPar5, "field 'tvPar5'", TextView.class);
    target.tvPar6 = Utils.findRequiredViewAsType(source, R.id.tvPar6, "field 'tvPar6'", TextView.class);
    target.tvPar7 = Utils.findRequiredViewAsType(source, R.id.tvPar7, "field 'tvPar7'", TextView.class);
    target.tvPar8 = Utils.findRequiredViewAsType(source, R.id.tvPar8, "field 'tvPar8'", TextView.class);
    target.tvPar9 = Utils.findRequiredViewAsType(source, R.id.tvPar9, "field 'tvPar9'", TextView.class);
    target.tvParSum = Utils.findRequiredViewAsType(source, R.id.tvParSum, "field 'tvParSum'", TextView.class);
    // Image views, one per hole, paired by number with the text score cells bound just below.
    target.ivScore1 = Utils.findRequiredViewAsType(source, R.id.ivScore1, "field 'ivScore1'", ImageView.class);
    target.ivScore2 = Utils.findRequiredViewAsType(source, R.id.ivScore2, "field 'ivScore2'", ImageView.class);
    target.ivScore3 = Utils.findRequiredViewAsType(source, R.id.ivScore3, "field 'ivScore3'", ImageView.class);
    target.ivScore4 = Utils.findRequiredViewAsType(source, R.id.ivScore4, "field 'ivScore4'", ImageView.class);
    target.ivScore5 = Utils.findRequiredViewAsType(source, R.id.ivScore5, "field 'ivScore5'", ImageView.class);
    target.ivScore6 = Utils.findRequiredViewAsType(source, R.id.ivScore6, "field 'ivScore6'", ImageView.class);
    target.ivScore7 = Utils.findRequiredViewAsType(source, R.id.ivScore7, "field 'ivScore7'", ImageView.class);
    target.ivScore8 = Utils.findRequiredViewAsType(source, R.id.ivScore8, "field 'ivScore8'", ImageView.class);
    target.ivScore9 = Utils.findRequiredViewAsType(source, R.id.ivScore9, "field 'ivScore9'", ImageView.class);
    // Text score cells for holes one to nine, followed by the total.
    target.tvScore1 = Utils.findRequiredViewAsType(source, R.id.tvScore1, "field 'tvScore1'", TextView.class);
    target.tvScore2 = Utils.findRequiredViewAsType(source, R.id.tvScore2, "field 'tvScore2'", TextView.class);
    target.tvScore3 = Utils.findRequiredViewAsType(source, R.id.tvScore3, "field 'tvScore3'", TextView.class);
    target.tvScore4 = Utils.findRequiredViewAsType(source, R.id.tvScore4, "field 'tvScore4'", TextView.class);
    target.tvScore5 = Utils.findRequiredViewAsType(source, R.id.tvScore5, "field 'tvScore5'", TextView.class);
    target.tvScore6 = Utils.findRequiredViewAsType(source, R.id.tvScore6, "field 'tvScore6'", TextView.class);
    target.tvScore7 = Utils.findRequiredViewAsType(source, R.id.tvScore7, "field 'tvScore7'", TextView.class);
    target.tvScore8 = Utils.findRequiredViewAsType(source, R.id.tvScore8, "field 'tvScore8'", TextView.class);
    target.tvScore9 = Utils.findRequiredViewAsType(source, R.id.tvScore9, "field 'tvScore9'", TextView.class);
    target.tvScoreSum = Utils.findRequiredViewAsType(source, R.id.tvScoreSum, "field 'tvScoreSum'", TextView.class);
    // The page indicator and shimmer placeholder are bound like plain fields. Any paging or
    // loading state is driven by the fragment, not here.
    target.scorePageIndicatorView = Utils.findRequiredViewAsType(source, R.id.scorePageIndicatorView, "field 'scorePageIndicatorView'", PageIndicatorView.class);
    target.vwScoreSkeleton = Utils.findRequiredViewAsType(source, R.id.vwScoreSkeleton, "field 'vwScoreSkeleton'", ShimmerLayout.class);
    target.improvementNoneLayout = Utils.findRequiredViewAsType(source, R.id.improvementNoneLayout, "field 'improvementNoneLayout'", LinearLayout.class);
    target.improvementDescLayout = Utils.findRequiredViewAsType(source, R.id.improvementDescLayout, "field 'improvementDescLayout'", LinearLayout.class);
    target.vwImprovementSkeleton = Utils.findRequiredViewAsType(source, R.id.vwImprovementSkeleton, "field 'vwImprovementSkeleton'", ShimmerLayout.class);
    target.tvImprovementDesc = Utils.findRequiredViewAsType(source, R.id.tvImprovementDesc, "field 'tvImprovementDesc'", TextView.class);
    // This view is both a field and a click source, so it is fetched untyped first. The
    // description mentions both uses, so a missing view reports each of them.
    view = Utils.findRequiredView(source, R.id.prescriptiveDrillLayout, "field 'prescriptiveDrillLayout' and method 'onViewClicked'");
    // castView checks that the already-found view is a RelativeLayout before storing it. A
    // different type fails here rather than at first use in the fragment.
    target.prescriptiveDrillLayout = Utils.castView(view, R.id.prescriptiveDrillLayout, "field 'prescriptiveDrillLayout'", RelativeLayout.class);
    // Saved before the listener is attached so that unbind still has a handle after
    // target.prescriptiveDrillLayout has been nulled.
    prescriptiveDrillLayoutView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so fast double taps reach the
    // handler once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The same handler receives clicks from all three views. The fragment must branch on the
        // clicked view's identity to tell them apart.
        target.onViewClicked(clickedView);
      }
    });
    // The rest of the section's views are display-only and get no listeners.
    target.ivPrescriptiveDrill = Utils.findRequiredViewAsType(source, R.id.ivPrescriptiveDrill, "field 'ivPrescriptiveDrill'", ImageView.class);
    target.tvPrescriptiveDrill = Utils.findRequiredViewAsType(source, R.id.tvPrescriptiveDrill, "field 'tvPrescriptiveDrill'", TextView.class);
    // Each chart section pairs a card, the chart inside it, and usually an empty-state text and a
    // shimmer placeholder. Showing or hiding them is left to the fragment.
    target.tvRoundRelHeader = Utils.findRequiredViewAsType(source, R.id.tvRoundRelHeader, "field 'tvRoundRelHeader'", TextView.class);
    target.roundRelLevelsLayout = Utils.findRequiredViewAsType(source, R.id.roundRelLevelsLayout, "field 'roundRelLevelsLayout'", CardView.class);
    target.roundRelLevelsChart = Utils.findRequiredViewAsType(source, R.id.roundRelLevelsChart, "field 'roundRelLevelsChart'", CombinedChart.class);
    target.tvRoundRelLevelsNone = Utils.findRequiredViewAsType(source, R.id.tvRoundRelLevelsNone, "field 'tvRoundRelLevelsNone'", TextView.class);
    target.vwRoundRelLevelsSkeleton = Utils.findRequiredViewAsType(source, R.id.vwRoundRelLevelsSkeleton, "field 'vwRoundRelLevelsSkeleton'", ShimmerLayout.class);
    // The header, card and chart for this section are bound separately, so the fragment can toggle
    // the header independently of the card.
    target.fairwaysMissedHeaderLayout = Utils.findRequiredViewAsType(source, R.id.fairwaysMissedHeaderLayout, "field 'fairwaysMissedHeaderLayout'", LinearLayout.class);
    target.fairwaysMissedLayout = Utils.findRequiredViewAsType(source, R.id.fairwaysMissedLayout, "field 'fairwaysMissedLayout'", CardView.class);
    target.fairwaysMissedChart = Utils.findRequiredViewAsType(source, R.id.fairwaysMissedChart, "field 'fairwaysMissedChart'", BarChart.class);
    target.tvFairwaysMissedYou = Utils.findRequiredViewAsType(source, R.id.tvFairwaysMissedYou, "field 'tvFairwaysMissedYou'", TextView.class);
    target.tvFairwaysMissedTarget = Utils.findRequiredViewAsType(source, R.id.tvFairwaysMissedTarget, "field 'tvFairwaysMissedTarget'", TextView.class);
    target.tvFairwaysMissedTargetSub = Utils.findRequiredViewAsType(source, R.id.tvFairwaysMissedTargetSub, "field 'tvFairwaysMissedTargetSub'", TextView.class);
    target.tvFairwaysMissedYouSquare = Utils.findRequiredViewAsType(source, R.id.tvFairwaysMissedYouSquare, "field 'tvFairwaysMissedYouSquare'", TextView.class);
    target.tvFairwaysMissedHandicapSquare = Utils.findRequiredViewAsType(source, R.id.tvFairwaysMissedHandicapSquare, "field 'tvFairwaysMissedHandicapSquare'", TextView.class);
    target.tvFairwaysMissedHandicap = Utils.findRequiredViewAsType(source, R.id.tvFairwaysMissedHandicap, "field 'tvFairwaysMissedHandicap'", TextView.class);
    // Comparison cells for the approach section. The fragment fills each one directly through
    // these fields.
    target.tvApproachYouSquare = Utils.findRequiredViewAsType(source, R.id.tvApproachYouSquare, "field 'tvApproachYouSquare'", TextView.class);
    target.tvApproachGreenHitYouSquare = Utils.findRequiredViewAsType(source, R.id.tvApproachGreenHitYouSquare, "field 'tvApproachGreenHitYouSquare'", TextView.class);
    target.tvApproachHandicap = Utils.findRequiredViewAsType(source, R.id.tvApproachHandicap, "field 'tvApproachHandicap'", TextView.class);
    target.tvGreenHitPercent = Utils.findRequiredViewAsType(source, R.id.tvGreenHitPercent, "field 'tvGreenHitPercent'", TextView.class);
    target.tvAverageDistanceToPin = Utils.findRequiredViewAsType(source, R.id.tvAverageDistanceToPin, "field 'tvAverageDistanceToPin'", TextView.class);
    target.tvAverageDistanceToPinDesc = Utils.findRequiredViewAsType(source, R.id.tvAverageDistanceToPinDesc, "field 'tvAverageDistanceToPinDesc'", TextView.class);
    target.tvApproachHandicapAverageDesc = Utils.findRequiredViewAsType(source, R.id.tvApproachHandicapAverageDesc, "field 'tvApproachHandicapAverageDesc'", TextView.class);
    target.tvApproachHandicapAverage = Utils.findRequiredViewAsType(source, R.id.tvApproachHandicapAverage, "field 'tvApproachHandicapAverage'", TextView.class);
    // Chip/pitch and sand sections follow the same square-plus-value pattern as the fairway
    // section above.
    target.tvChipPitchYouSquare = Utils.findRequiredViewAsType(source, R.id.tvChipPitchYouSquare, "field 'tvChipPitchYouSquare'", TextView.class);
    target.tvChipPitchHandicapSquare = Utils.findRequiredViewAsType(source, R.id.tvChipPitchHandicapSquare, "field 'tvChipPitchHandicapSquare'", TextView.class);
    target.tvChipPitchHandicap = Utils.findRequiredViewAsType(source, R.id.tvChipPitchHandicap, "field 'tvChipPitchHandicap'", TextView.class);
    target.tvSandYouSquare = Utils.findRequiredViewAsType(source, R.id.tvSandYouSquare, "field 'tvSandYouSquare'", TextView.class);
    target.tvSandHandicapSquare = Utils.findRequiredViewAsType(source, R.id.tvSandHandicapSquare, "field 'tvSandHandicapSquare'", TextView.class);
    target.tvSandHandicap = Utils.findRequiredViewAsType(source, R.id.tvSandHandicap, "field 'tvSandHandicap'", TextView.class);
    // The one-putt and three-putt rows have no handicap square cell, unlike the sections above, so
    // only the square and the value are bound.
    target.tvOnePuttsYouSquare = Utils.findRequiredViewAsType(source, R.id.tvOnePuttsYouSquare, "field 'tvOnePuttsYouSquare'", TextView.class);
    target.tvOnePuttsHandicap = Utils.findRequiredViewAsType(source, R.id.tvOnePuttsHandicap, "field 'tvOnePuttsHandicap'", TextView.class);
    target.tvThreePuttsYouSquare = Utils.findRequiredViewAsType(source, R.id.tvThreePuttsYouSquare, "field 'tvThreePuttsYouSquare'", TextView.class);
    target.tvThreePuttsHandicap = Utils.findRequiredViewAsType(source, R.id.tvThreePuttsHandicap, "field 'tvThreePuttsHandicap'", TextView.class);
    // Header, card and chart trios for the remaining chart sections. Approach is the exception: it
    // has two charts in one card.
    target.approachHeaderLayout = Utils.findRequiredViewAsType(source, R.id.approachHeaderLayout, "field 'approachHeaderLayout'", LinearLayout.class);
    target.approachLayout = Utils.findRequiredViewAsType(source, R.id.approachLayout, "field 'approachLayout'", CardView.class);
    target.approachChart = Utils.findRequiredViewAsType(source, R.id.approachChart, "field 'approachChart'", CombinedChart.class);
    target.approachDistanceChart = Utils.findRequiredViewAsType(source, R.id.approachDistanceChart, "field 'approachDistanceChart'", CombinedChart.class);
    target.chipPitchHeaderLayout = Utils.findRequiredViewAsType(source, R.id.chipPitchHeaderLayout, "field 'chipPitchHeaderLayout'", LinearLayout.class);
    target.chipPitchLayout = Utils.findRequiredViewAsType(source, R.id.chipPitchLayout, "field 'chipPitchLayout'", CardView.class);
    target.chipPitchChart = Utils.findRequiredViewAsType(source, R.id.chipPitchChart, "field 'chipPitchChart'", BarChart.class);
    target.sandHeaderLayout = Utils.findRequiredViewAsType(source, R.id.sandHeaderLayout, "field 'sandHeaderLayout'", LinearLayout.class);
    target.sandLayout = Utils.findRequiredViewAsType(source, R.id.sandLayout, "field 'sandLayout'", CardView.class);
    target.sandChart = Utils.findRequiredViewAsType(source, R.id.sandChart, "field 'sandChart'", BarChart.class);
    target.onePuttsHeaderLayout = Utils.findRequiredViewAsType(source, R.id.onePuttsHeaderLayout, "field 'onePuttsHeaderLayout'", LinearLayout.class);
    target.onePuttsLayout = Utils.findRequiredViewAsType(source, R.id.onePuttsLayout, "field 'onePuttsLayout'", CardView.class);
    target.onePuttsChart = Utils.findRequiredViewAsType(source, R.id.onePuttsChart, "field 'onePuttsChart'", CombinedChart.class);
    target.threePuttsHeaderLayout = Utils.findRequiredViewAsType(source, R.id.threePuttsHeaderLayout, "field 'threePuttsHeaderLayout'", LinearLayout.class);
    target.threePuttsLayout = Utils.findRequiredViewAsType(source, R.id.threePuttsLayout, "field 'threePuttsLayout'", CardView.class);
    target.threePuttsChart = Utils.findRequiredViewAsType(source, R.id.threePuttsChart, "field 'threePuttsChart'", CombinedChart.class);
    // The last chart section has no separate header layout, only the card, chart, empty text and
    // placeholder.
    target.vsScratchLayout = Utils.findRequiredViewAsType(source, R.id.vsScratchLayout, "field 'vsScratchLayout'", CardView.class);
    target.vsScratchChart = Utils.findRequiredViewAsType(source, R.id.vsScratchChart, "field 'vsScratchChart'", CombinedChart.class);
    target.tvVsScratchsNone = Utils.findRequiredViewAsType(source, R.id.tvVsScratchsNone, "field 'tvVsScratchsNone'", TextView.class);
    target.vwVsScratchSkeleton = Utils.findRequiredViewAsType(source, R.id.vwVsScratchSkeleton, "field 'vwVsScratchSkeleton'", ShimmerLayout.class);
    // Looked up without a type or a fragment field, because only the click matters. The
    // description names the method, so a missing button is reported against the handler.
    view = Utils.findRequiredView(source, R.id.btnClose, "method 'onViewClicked'");
    btnCloseView = view;
    // Same debouncing and routing as the drill layout. A click here arrives at onViewClicked with
    // the close button as its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The options button is bound exactly like the close button: listener only, with the view kept
    // solely for unbind.
    view = Utils.findRequiredView(source, R.id.btnOptions, "method 'onViewClicked'");
    btnOptionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Third entry into the shared handler. All three listeners capture the same target
        // reference passed to the constructor.
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the member can be cleared before any field is touched, while the method
    // still works with the fragment.
    StrokesGainedDetailFragment target = this.target;
    // Guards against a second call: the first call nulls this.target, so repeating unbind throws
    // here and changes nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the fragment no longer holds the view tree after unbinding.
    // Afterwards any fragment code reading these fields gets null.
    target.refreshLayout = null;
    target.tvTitle1 = null;
    target.tvTitle2 = null;
    target.scorecardLayout = null;
    target.tvHole1 = null;
    target.tvHole2 = null;
    target.tvHole3 = null;
    target.tvHole4 = null;
    target.tvHole5 = null;
    target.tvHole6 = null;
    target.tvHole7 = null;
    target.tvHole8 = null;
    target.tvHole9 = null;
    target.tvHoleSum = null;
    target.tvPar1 = null;
    target.tvPar2 = null;
    target.tvPar3 = null;
    target.tvPar4 = null;
    target.tvPar5 = null;
    target.tvPar6 = null;
    target.tvPar7 = null;
    target.tvPar8 = null;
    target.tvPar9 = null;
    target.tvParSum = null;
    target.ivScore1 = null;
    target.ivScore2 = null;
    target.ivScore3 = null;
    target.ivScore4 = null;
    target.ivScore5 = null;
    target.ivScore6 = null;
    target.ivScore7 = null;
    target.ivScore8 = null;
    target.ivScore9 = null;
    target.tvScore1 = null;
    target.tvScore2 = null;
    target.tvScore3 = null;
    target.tvScore4 = null;
    target.tvScore5 = null;
    target.tvScore6 = null;
    target.tvScore7 = null;
    target.tvScore8 = null;
    target.tvScore9 = null;
    target.tvScoreSum = null;
    target.scorePageIndicatorView = null;
    target.vwScoreSkeleton = null;
    target.improvementNoneLayout = null;
    target.improvementDescLayout = null;
    target.vwImprovementSkeleton = null;
    target.tvImprovementDesc = null;
    // Only the fragment's reference is cleared here. The listener on this view is removed further
    // down through the binding's own saved reference.
    target.prescriptiveDrillLayout = null;
    target.ivPrescriptiveDrill = null;
    target.tvPrescriptiveDrill = null;
    target.tvRoundRelHeader = null;
    target.roundRelLevelsLayout = null;
    target.roundRelLevelsChart = null;
    target.tvRoundRelLevelsNone = null;
    target.vwRoundRelLevelsSkeleton = null;
    target.fairwaysMissedHeaderLayout = null;
    target.fairwaysMissedLayout = null;
    target.fairwaysMissedChart = null;
    target.tvFairwaysMissedYou = null;
    target.tvFairwaysMissedTarget = null;
    target.tvFairwaysMissedTargetSub = null;
    target.tvFairwaysMissedYouSquare = null;
    target.tvFairwaysMissedHandicapSquare = null;
    target.tvFairwaysMissedHandicap = null;
    target.tvApproachYouSquare = null;
    target.tvApproachGreenHitYouSquare = null;
    target.tvApproachHandicap = null;
    target.tvGreenHitPercent = null;
    target.tvAverageDistanceToPin = null;
    target.tvAverageDistanceToPinDesc = null;
    target.tvApproachHandicapAverageDesc = null;
    target.tvApproachHandicapAverage = null;
    target.tvChipPitchYouSquare = null;
    target.tvChipPitchHandicapSquare = null;
    target.tvChipPitchHandicap = null;
    target.tvSandYouSquare = null;
    target.tvSandHandicapSquare = null;
    target.tvSandHandicap = null;
    target.tvOnePuttsYouSquare = null;
    target.tvOnePuttsHandicap = null;
    target.tvThreePuttsYouSquare = null;
    target.tvThreePuttsHandicap = null;
    target.approachHeaderLayout = null;
    target.approachLayout = null;
    target.approachChart = null;
    target.approachDistanceChart = null;
    target.chipPitchHeaderLayout = null;
    target.chipPitchLayout = null;
    target.chipPitchChart = null;
    target.sandHeaderLayout = null;
    target.sandLayout = null;
    target.sandChart = null;
    target.onePuttsHeaderLayout = null;
    target.onePuttsLayout = null;
    target.onePuttsChart = null;
    target.threePuttsHeaderLayout = null;
    target.threePuttsLayout = null;
    target.threePuttsChart = null;
    target.vsScratchLayout = null;
    target.vsScratchChart = null;
    target.tvVsScratchsNone = null;
    target.vwVsScratchSkeleton = null;

    // Detaching each listener drops the views' link to the anonymous listener, which captures the
    // fragment. Each saved reference is nulled right after its own listener is detached.
    prescriptiveDrillLayoutView.setOnClickListener(null);
    prescriptiveDrillLayoutView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    // Last of the three. After this the binding holds no views and no fragment, and only a failed
    // second unbind can follow.
    btnOptionsView.setOnClickListener(null);
    btnOptionsView = null;
  }
}
