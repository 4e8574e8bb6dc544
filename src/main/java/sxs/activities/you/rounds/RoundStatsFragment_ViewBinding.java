/*
 * Connects a RoundStatsFragment to its inflated view. The constructor finds the versus layout, the
 * tell-more button, a non-looper card and the looper stats layout. It also finds eight statistics,
 * each a RecyclerView paired with its enclosing LinearLayout, and writes all of these into the
 * fragment's fields. Both clickable views call the same onViewClicked(View), which gets the
 * clicked view as its only way to tell the two apart. unbind nulls every field and removes both
 * listeners, and may run only once.
 */
package sxs.activities.you.rounds;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrotor.R;

public class RoundStatsFragment_ViewBinding implements Unbinder {
  private RoundStatsFragment target;

  /**
   * Holds versusLayout so unbind can remove its click listener after the fragment's field is
   * nulled.
   */
  private View view7f0a0821;

  /**
   * Holds btnTellMore for the same reason: it is the second of the two views with a listener.
   */
  private View view7f0a010f;

  @UiThread
  public RoundStatsFragment_ViewBinding(final RoundStatsFragment target, View source) {
    this.target = target;

    View view;
    // Throws, naming the field and the method, if versusLayout is missing or not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.versusLayout, "field 'versusLayout' and method 'onViewClicked'");
    target.versusLayout = Utils.castView(view, R.id.versusLayout, "field 'versusLayout'", LinearLayout.class);
    view7f0a0821 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // DebouncingOnClickListener drops clicks that come before the main thread re-enables
        // clicking, and that state is shared by every such listener, so a tap on btnTellMore right
        // after one on versusLayout can be ignored.
        target.onViewClicked(clickedView);
      }
    });
    // Fields come in pairs per statistic: the list itself, then the LinearLayout around it.
    target.scoreComparisonRv = Utils.findRequiredViewAsType(source, R.id.scoreComparisonRv, "field 'scoreComparisonRv'", RecyclerView.class);
    target.scoreComparisonLayout = Utils.findRequiredViewAsType(source, R.id.scoreComparisonLayout, "field 'scoreComparisonLayout'", LinearLayout.class);
    target.averageScoreRv = Utils.findRequiredViewAsType(source, R.id.averageScoreRv, "field 'averageScoreRv'", RecyclerView.class);
    target.averageScoreLayout = Utils.findRequiredViewAsType(source, R.id.averageScoreLayout, "field 'averageScoreLayout'", LinearLayout.class);
    target.averagePuttsRv = Utils.findRequiredViewAsType(source, R.id.averagePuttsRv, "field 'averagePuttsRv'", RecyclerView.class);
    target.averagePuttsLayout = Utils.findRequiredViewAsType(source, R.id.averagePuttsLayout, "field 'averagePuttsLayout'", LinearLayout.class);
    target.greensInRegulationRv = Utils.findRequiredViewAsType(source, R.id.greensInRegulationRv, "field 'greensInRegulationRv'", RecyclerView.class);
    target.greensInRegulationLayout = Utils.findRequiredViewAsType(source, R.id.greensInRegulationLayout, "field 'greensInRegulationLayout'", LinearLayout.class);
    // This pair uses different name stems, driverResComRv and driverResultCompLayout, unlike the
    // other pairs.
    target.driverResComRv = Utils.findRequiredViewAsType(source, R.id.driverResComRv, "field 'driverResComRv'", RecyclerView.class);
    target.driverResultCompLayout = Utils.findRequiredViewAsType(source, R.id.driverResultCompLayout, "field 'driverResultCompLayout'", LinearLayout.class);
    target.recoveryScramblingRv = Utils.findRequiredViewAsType(source, R.id.recoveryScramblingRv, "field 'recoveryScramblingRv'", RecyclerView.class);
    target.recoveryScramblingLayout = Utils.findRequiredViewAsType(source, R.id.recoveryScramblingLayout, "field 'recoveryScramblingLayout'", LinearLayout.class);
    target.sandsaveRv = Utils.findRequiredViewAsType(source, R.id.sandsaveRv, "field 'sandsaveRv'", RecyclerView.class);
    target.sandsaveLayout = Utils.findRequiredViewAsType(source, R.id.sandsaveLayout, "field 'sandsaveLayout'", LinearLayout.class);
    target.penaltyStrokesRv = Utils.findRequiredViewAsType(source, R.id.penaltyStrokesRv, "field 'penaltyStrokesRv'", RecyclerView.class);
    target.penaltyStrokesLayout = Utils.findRequiredViewAsType(source, R.id.penaltyStrokesLayout, "field 'penaltyStrokesLayout'", LinearLayout.class);
    target.looperStats = Utils.findRequiredViewAsType(source, R.id.looperStats, "field 'looperStats'", LinearLayout.class);
    // btnTellMore is a LinearLayout, not a Button; the cast throws if the layout declares another
    // type.
    view = Utils.findRequiredView(source, R.id.btnTellMore, "field 'btnTellMore' and method 'onViewClicked'");
    target.btnTellMore = Utils.castView(view, R.id.btnTellMore, "field 'btnTellMore'", LinearLayout.class);
    view7f0a010f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // nonLooperLayout is the only CardView here; the other containers must be LinearLayouts for
    // their casts to pass.
    target.nonLooperLayout = Utils.findRequiredViewAsType(source, R.id.nonLooperLayout, "field 'nonLooperLayout'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoundStatsFragment target = this.target;
    // A second unbind throws here, because the first call already set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.versusLayout = null;
    target.scoreComparisonRv = null;
    target.scoreComparisonLayout = null;
    target.averageScoreRv = null;
    target.averageScoreLayout = null;
    target.averagePuttsRv = null;
    target.averagePuttsLayout = null;
    target.greensInRegulationRv = null;
    target.greensInRegulationLayout = null;
    target.driverResComRv = null;
    target.driverResultCompLayout = null;
    target.recoveryScramblingRv = null;
    target.recoveryScramblingLayout = null;
    target.sandsaveRv = null;
    target.sandsaveLayout = null;
    target.penaltyStrokesRv = null;
    target.penaltyStrokesLayout = null;
    target.looperStats = null;
    target.btnTellMore = null;
    target.nonLooperLayout = null;

    // Listeners are removed only after the fields are cleared, because these two fields still hold
    // the clickable views.
    view7f0a0821.setOnClickListener(null);
    view7f0a0821 = null;
    view7f0a010f.setOnClickListener(null);
    view7f0a010f = null;
  }
}
