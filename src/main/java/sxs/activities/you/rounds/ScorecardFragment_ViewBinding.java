/*
 * Connects a scorecard fragment to the views in its inflated layout, and later disconnects it. The
 * constructor looks up each view by resource ID, checks that it has the expected type, and stores
 * it in a field of the fragment. It also attaches click listeners to five of those views, and each
 * listener forwards the click to the fragment's onViewClicked. The binder keeps its own references
 * to those five clickable views, so unbind can remove their listeners after the fragment's fields
 * have been set to null. Call the constructor once with the layout's root view, and call unbind at
 * most once after that.
 */
package sxs.activities.you.rounds;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrotor.R;

/**
 * One instance belongs to one fragment and one view hierarchy. Its unbind method, from Butter
 * Knife's Unbinder interface, reverses everything the constructor set up.
 */
public class ScorecardFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind runs. After that it is null, and unbind uses
   * this to detect a second call.
   */
  private ScorecardFragment target;

  /**
   * Each of the five View fields keeps a clickable view only so unbind can clear its listener
   * later. They are needed because the fragment's own fields are already null by that point.
   */
  private View closeBtnView;

  private View editScoreBtnView;

  private View verticalBtnView;

  private View horizontalBtnView;

  /**
   * The question-mark view has no matching field in the fragment, so this reference is the only
   * handle unbind has to detach its listener.
   */
  private View quesMarkBtnView;

  /**
   * Must run on the UI thread because it reads views and sets listeners on them. The source view
   * must contain every ID looked up below. If any ID is missing, or a view has an unexpected
   * class, Butter Knife throws IllegalStateException. The fields assigned before the failing
   * lookup stay assigned.
   */
  @UiThread
  public ScorecardFragment_ViewBinding(final ScorecardFragment target, View source) {
    this.target = target;

    // One local variable is reused for each view that needs both a field and a listener. The same
    // found instance is then stored, cast, and registered, so each ID is searched only once.
    View view;
    // The description string only appears in the exception message when the ID is not found, so a
    // maintainer can tell which field and which method needed the view.
    view = Utils.findRequiredView(source, R.id.closeBtn, "field 'closeBtn' and method 'onViewClicked'");
    // castView confirms that the found view really is a TextView before it is assigned. If it is
    // not, an IllegalStateException is thrown that names the field.
    target.closeBtn = Utils.castView(view, R.id.closeBtn, "field 'closeBtn'", TextView.class);
    closeBtnView = view;
    // Butter Knife's debouncing listener drops further clicks, on any view bound this way, until
    // the main thread has posted a re-enable. Two quick taps therefore produce one doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same fragment method with the clicked view. onViewClicked
        // must therefore tell the buttons apart by the view's ID.
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the type check in one call. These views get a
    // field but no listener.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", RelativeLayout.class);
    target.parentPanel = Utils.findRequiredViewAsType(source, com.facebook.R.id.parentPanel, "field 'parentPanel'", RelativeLayout.class);
    target.scorecardRv = Utils.findRequiredViewAsType(source, R.id.scorecardRv, "field 'scorecardRv'", RecyclerView.class);
    // The six player label fields follow a fixed 1-to-6 numbering. The layout must define all six
    // IDs, even for a round with fewer players, or binding fails.
    target.player1Tv = Utils.findRequiredViewAsType(source, R.id.player1Tv, "field 'player1Tv'", TextView.class);
    target.player2Tv = Utils.findRequiredViewAsType(source, R.id.player2Tv, "field 'player2Tv'", TextView.class);
    target.player3Tv = Utils.findRequiredViewAsType(source, R.id.player3Tv, "field 'player3Tv'", TextView.class);
    target.player4Tv = Utils.findRequiredViewAsType(source, R.id.player4Tv, "field 'player4Tv'", TextView.class);
    target.player5Tv = Utils.findRequiredViewAsType(source, R.id.player5Tv, "field 'player5Tv'", TextView.class);
    target.player6Tv = Utils.findRequiredViewAsType(source, R.id.player6Tv, "field 'player6Tv'", TextView.class);
    // frontRv and backRv separate the front and back halves of the scorecard. Each half has its
    // own set of six player labels.
    target.frontRv = Utils.findRequiredViewAsType(source, R.id.frontRv, "field 'frontRv'", RecyclerView.class);
    // The Back-suffixed labels mirror the six front labels above, one for each player position.
    target.player1TvBack = Utils.findRequiredViewAsType(source, R.id.player1TvBack, "field 'player1TvBack'", TextView.class);
    target.player2TvBack = Utils.findRequiredViewAsType(source, R.id.player2TvBack, "field 'player2TvBack'", TextView.class);
    target.player3TvBack = Utils.findRequiredViewAsType(source, R.id.player3TvBack, "field 'player3TvBack'", TextView.class);
    target.player4TvBack = Utils.findRequiredViewAsType(source, R.id.player4TvBack, "field 'player4TvBack'", TextView.class);
    target.player5TvBack = Utils.findRequiredViewAsType(source, R.id.player5TvBack, "field 'player5TvBack'", TextView.class);
    target.player6TvBack = Utils.findRequiredViewAsType(source, R.id.player6TvBack, "field 'player6TvBack'", TextView.class);
    target.backRv = Utils.findRequiredViewAsType(source, R.id.backRv, "field 'backRv'", RecyclerView.class);
    // The edit-score button is bound as a LinearLayout, not as a Button. Any clickable container
    // satisfies the castView check.
    view = Utils.findRequiredView(source, R.id.editScoreBtn, "field 'editScoreBtn' and method 'onViewClicked'");
    target.editScoreBtn = Utils.castView(view, R.id.editScoreBtn, "field 'editScoreBtn'", LinearLayout.class);
    editScoreBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.backlabel = Utils.findRequiredViewAsType(source, R.id.backlabel, "field 'backlabel'", LinearLayout.class);
    target.backLayout = Utils.findRequiredViewAsType(source, R.id.backLayout, "field 'backLayout'", LinearLayout.class);
    // Stat labels for the first player have no number, and those for players 2 to 6 carry their
    // number. Code that indexes these fields by player must map player 1 to the unnumbered field.
    target.driveFrontTv = Utils.findRequiredViewAsType(source, R.id.driveFrontTv, "field 'driveFrontTv'", TextView.class);
    target.penaltyFrontTv = Utils.findRequiredViewAsType(source, R.id.penaltyFrontTv, "field 'penaltyFrontTv'", TextView.class);
    target.puttsFrontTv = Utils.findRequiredViewAsType(source, R.id.puttsFrontTv, "field 'puttsFrontTv'", TextView.class);
    target.driveBackTv = Utils.findRequiredViewAsType(source, R.id.driveBackTv, "field 'driveBackTv'", TextView.class);
    target.penaltyBackTv = Utils.findRequiredViewAsType(source, R.id.penaltyBackTv, "field 'penaltyBackTv'", TextView.class);
    target.puttsBackTv = Utils.findRequiredViewAsType(source, R.id.puttsBackTv, "field 'puttsBackTv'", TextView.class);
    target.strokePlayTv = Utils.findRequiredViewAsType(source, R.id.strokePlayTv, "field 'strokePlayTv'", TextView.class);
    target.strokePlayRv = Utils.findRequiredViewAsType(source, R.id.strokePlayRv, "field 'strokePlayRv'", RecyclerView.class);
    target.strokeplayLayout = Utils.findRequiredViewAsType(source, R.id.strokeplayLayout, "field 'strokeplayLayout'", LinearLayout.class);
    target.nassuTv = Utils.findRequiredViewAsType(source, R.id.nassuTv, "field 'nassuTv'", TextView.class);
    target.nassuRv = Utils.findRequiredViewAsType(source, R.id.nassuRv, "field 'nassuRv'", RecyclerView.class);
    target.nassuLayout = Utils.findRequiredViewAsType(source, R.id.nassuLayout, "field 'nassuLayout'", LinearLayout.class);
    target.sideScoringRv = Utils.findRequiredViewAsType(source, R.id.sideScoringRv, "field 'sideScoringRv'", RecyclerView.class);
    target.sideScoringLayout = Utils.findRequiredViewAsType(source, R.id.sideScoringLayout, "field 'sideScoringLayout'", LinearLayout.class);
    target.strokeTv1 = Utils.findRequiredViewAsType(source, R.id.strokeTv1, "field 'strokeTv1'", TextView.class);
    target.sideScoringCurrency = Utils.findRequiredViewAsType(source, R.id.sideScoringCurrency, "field 'sideScoringCurrency'", TextView.class);
    target.btnHoleSummaries = Utils.findRequiredViewAsType(source, R.id.btnHoleSummaries, "field 'btnHoleSummaries'", LinearLayout.class);
    target.scoreData = Utils.findRequiredViewAsType(source, R.id.scoreData, "field 'scoreData'", LinearLayout.class);
    target.sideScoringTv = Utils.findRequiredViewAsType(source, R.id.sideScoringTv, "field 'sideScoringTv'", TextView.class);
    // For each player, drive, penalty and putts labels are bound together. The front block below
    // lists players 2 to 6 in order.
    target.drive2FrontTv = Utils.findRequiredViewAsType(source, R.id.drive2FrontTv, "field 'drive2FrontTv'", TextView.class);
    target.penalty2FrontTv = Utils.findRequiredViewAsType(source, R.id.penalty2FrontTv, "field 'penalty2FrontTv'", TextView.class);
    target.putts2FrontTv = Utils.findRequiredViewAsType(source, R.id.putts2FrontTv, "field 'putts2FrontTv'", TextView.class);
    target.drive3FrontTv = Utils.findRequiredViewAsType(source, R.id.drive3FrontTv, "field 'drive3FrontTv'", TextView.class);
    target.penalty3FrontTv = Utils.findRequiredViewAsType(source, R.id.penalty3FrontTv, "field 'penalty3FrontTv'", TextView.class);
    target.putts3FrontTv = Utils.findRequiredViewAsType(source, R.id.putts3FrontTv, "field 'putts3FrontTv'", TextView.class);
    target.drive4FrontTv = Utils.findRequiredViewAsType(source, R.id.drive4FrontTv, "field 'drive4FrontTv'", TextView.class);
    target.penalty4FrontTv = Utils.findRequiredViewAsType(source, R.id.penalty4FrontTv, "field 'penalty4FrontTv'", TextView.class);
    target.putts4FrontTv = Utils.findRequiredViewAsType(source, R.id.putts4FrontTv, "field 'putts4FrontTv'", TextView.class);
    target.drive5FrontTv = Utils.findRequiredViewAsType(source, R.id.drive5FrontTv, "field 'drive5FrontTv'", TextView.class);
    target.penalty5FrontTv = Utils.findRequiredViewAsType(source, R.id.penalty5FrontTv, "field 'penalty5FrontTv'", TextView.class);
    target.putts5FrontTv = Utils.findRequiredViewAsType(source, R.id.putts5FrontTv, "field 'putts5FrontTv'", TextView.class);
    target.drive6FrontTv = Utils.findRequiredViewAsType(source, R.id.drive6FrontTv, "field 'drive6FrontTv'", TextView.class);
    target.penalty6FrontTv = Utils.findRequiredViewAsType(source, R.id.penalty6FrontTv, "field 'penalty6FrontTv'", TextView.class);
    target.putts6FrontTv = Utils.findRequiredViewAsType(source, R.id.putts6FrontTv, "field 'putts6FrontTv'", TextView.class);
    // The back-half stat labels use the same per-player grouping and numbering rule as the front
    // block.
    target.drive2BackTv = Utils.findRequiredViewAsType(source, R.id.drive2BackTv, "field 'drive2BackTv'", TextView.class);
    target.penalty2BackTv = Utils.findRequiredViewAsType(source, R.id.penalty2BackTv, "field 'penalty2BackTv'", TextView.class);
    target.putts2BackTv = Utils.findRequiredViewAsType(source, R.id.putts2BackTv, "field 'putts2BackTv'", TextView.class);
    target.drive3BackTv = Utils.findRequiredViewAsType(source, R.id.drive3BackTv, "field 'drive3BackTv'", TextView.class);
    target.penalty3BackTv = Utils.findRequiredViewAsType(source, R.id.penalty3BackTv, "field 'penalty3BackTv'", TextView.class);
    target.putts3BackTv = Utils.findRequiredViewAsType(source, R.id.putts3BackTv, "field 'putts3BackTv'", TextView.class);
    target.drive4BackTv = Utils.findRequiredViewAsType(source, R.id.drive4BackTv, "field 'drive4BackTv'", TextView.class);
    target.penalty4BackTv = Utils.findRequiredViewAsType(source, R.id.penalty4BackTv, "field 'penalty4BackTv'", TextView.class);
    target.putts4BackTv = Utils.findRequiredViewAsType(source, R.id.putts4BackTv, "field 'putts4BackTv'", TextView.class);
    target.drive5BackTv = Utils.findRequiredViewAsType(source, R.id.drive5BackTv, "field 'drive5BackTv'", TextView.class);
    target.penalty5BackTv = Utils.findRequiredViewAsType(source, R.id.penalty5BackTv, "field 'penalty5BackTv'", TextView.class);
    target.putts5BackTv = Utils.findRequiredViewAsType(source, R.id.putts5BackTv, "field 'putts5BackTv'", TextView.class);
    target.drive6BackTv = Utils.findRequiredViewAsType(source, R.id.drive6BackTv, "field 'drive6BackTv'", TextView.class);
    target.penalty6BackTv = Utils.findRequiredViewAsType(source, R.id.penalty6BackTv, "field 'penalty6BackTv'", TextView.class);
    target.putts6BackTv = Utils.findRequiredViewAsType(source, R.id.putts6BackTv, "field 'putts6BackTv'", TextView.class);
    // noDataLayout and dataLayout are two separate containers. The fragment can switch between
    // them when there is nothing to show.
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.noDataLayout, "field 'noDataLayout'", RelativeLayout.class);
    target.dataLayout = Utils.findRequiredViewAsType(source, R.id.dataLayout, "field 'dataLayout'", NestedScrollView.class);
    // The Ver-suffixed player labels belong to an alternative vertical arrangement. They are bound
    // even when that arrangement is hidden, so their IDs must always exist in the layout.
    target.player1TvVer = Utils.findRequiredViewAsType(source, R.id.player1TvVer, "field 'player1TvVer'", TextView.class);
    target.player2TvVer = Utils.findRequiredViewAsType(source, R.id.player2TvVer, "field 'player2TvVer'", TextView.class);
    target.player3TvVer = Utils.findRequiredViewAsType(source, R.id.player3TvVer, "field 'player3TvVer'", TextView.class);
    target.player4TvVer = Utils.findRequiredViewAsType(source, R.id.player4TvVer, "field 'player4TvVer'", TextView.class);
    target.player5TvVer = Utils.findRequiredViewAsType(source, R.id.player5TvVer, "field 'player5TvVer'", TextView.class);
    target.player6TvVer = Utils.findRequiredViewAsType(source, R.id.player6TvVer, "field 'player6TvVer'", TextView.class);
    // verticalBtn and horizontalBtn both route to onViewClicked. Switching between the two
    // scorecard arrangements is handled by the fragment, not here.
    view = Utils.findRequiredView(source, R.id.verticalBtn, "field 'verticalBtn' and method 'onViewClicked'");
    target.verticalBtn = Utils.castView(view, R.id.verticalBtn, "field 'verticalBtn'", LinearLayout.class);
    verticalBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.horizontalBtn, "field 'horizontalBtn' and method 'onViewClicked'");
    target.horizontalBtn = Utils.castView(view, R.id.horizontalBtn, "field 'horizontalBtn'", LinearLayout.class);
    horizontalBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These text views sit beside the two arrangement buttons and are bound without listeners.
    target.verticalTv = Utils.findRequiredViewAsType(source, R.id.verticalTv, "field 'verticalTv'", TextView.class);
    target.horizontalTv = Utils.findRequiredViewAsType(source, R.id.horizontalTv, "field 'horizontalTv'", TextView.class);
    // Back-half labels for the vertical arrangement, one for each of the six player positions.
    target.player1BackTvVer = Utils.findRequiredViewAsType(source, R.id.player1BackTvVer, "field 'player1BackTvVer'", TextView.class);
    target.player2BackTvVer = Utils.findRequiredViewAsType(source, R.id.player2BackTvVer, "field 'player2BackTvVer'", TextView.class);
    target.player3BackTvVer = Utils.findRequiredViewAsType(source, R.id.player3BackTvVer, "field 'player3BackTvVer'", TextView.class);
    target.player4BackTvVer = Utils.findRequiredViewAsType(source, R.id.player4BackTvVer, "field 'player4BackTvVer'", TextView.class);
    target.player5BackTvVer = Utils.findRequiredViewAsType(source, R.id.player5BackTvVer, "field 'player5BackTvVer'", TextView.class);
    target.player6BackTvVer = Utils.findRequiredViewAsType(source, R.id.player6BackTvVer, "field 'player6BackTvVer'", TextView.class);
    target.verticalBackRv = Utils.findRequiredViewAsType(source, R.id.verticalBackRv, "field 'verticalBackRv'", RecyclerView.class);
    target.backVerLayoutParent = Utils.findRequiredViewAsType(source, R.id.backVerLayoutParent, "field 'backVerLayoutParent'", LinearLayout.class);
    target.layoutScoreCardType = Utils.findRequiredViewAsType(source, R.id.layoutScoreCardType, "field 'layoutScoreCardType'", LinearLayout.class);
    target.backLayoutParent = Utils.findRequiredViewAsType(source, R.id.backLayoutParent, "field 'backLayoutParent'", LinearLayout.class);
    target.verticalFrontRv = Utils.findRequiredViewAsType(source, R.id.verticalFrontRv, "field 'verticalFrontRv'", RecyclerView.class);
    target.verticalScorecardLayout = Utils.findRequiredViewAsType(source, R.id.verticalScorecardLayout, "field 'verticalScorecardLayout'", LinearLayout.class);
    // Bunker labels follow the same numbering rule as drive, penalty and putts: no number for
    // player 1, then 2 to 6. There is one set for the front and one for the back.
    target.bunkerFrontTv = Utils.findRequiredViewAsType(source, R.id.bunkerFrontTv, "field 'bunkerFrontTv'", TextView.class);
    target.bunker2FrontTv = Utils.findRequiredViewAsType(source, R.id.bunker2FrontTv, "field 'bunker2FrontTv'", TextView.class);
    target.bunker3FrontTv = Utils.findRequiredViewAsType(source, R.id.bunker3FrontTv, "field 'bunker3FrontTv'", TextView.class);
    target.bunker4FrontTv = Utils.findRequiredViewAsType(source, R.id.bunker4FrontTv, "field 'bunker4FrontTv'", TextView.class);
    target.bunker5FrontTv = Utils.findRequiredViewAsType(source, R.id.bunker5FrontTv, "field 'bunker5FrontTv'", TextView.class);
    target.bunker6FrontTv = Utils.findRequiredViewAsType(source, R.id.bunker6FrontTv, "field 'bunker6FrontTv'", TextView.class);
    target.bunkerBackTv = Utils.findRequiredViewAsType(source, R.id.bunkerBackTv, "field 'bunkerBackTv'", TextView.class);
    target.bunker2BackTv = Utils.findRequiredViewAsType(source, R.id.bunker2BackTv, "field 'bunker2BackTv'", TextView.class);
    target.bunker3BackTv = Utils.findRequiredViewAsType(source, R.id.bunker3BackTv, "field 'bunker3BackTv'", TextView.class);
    target.bunker4BackTv = Utils.findRequiredViewAsType(source, R.id.bunker4BackTv, "field 'bunker4BackTv'", TextView.class);
    target.bunker5BackTv = Utils.findRequiredViewAsType(source, R.id.bunker5BackTv, "field 'bunker5BackTv'", TextView.class);
    target.bunker6BackTv = Utils.findRequiredViewAsType(source, R.id.bunker6BackTv, "field 'bunker6BackTv'", TextView.class);
    // These containers inside the vertical front and back sections are exposed to the fragment, so
    // it can adjust them directly.
    target.frontVerticalChildView1 = Utils.findRequiredViewAsType(source, R.id.frontVerticalChildView1, "field 'frontVerticalChildView1'", LinearLayout.class);
    target.frontVerticalChildView2 = Utils.findRequiredViewAsType(source, R.id.frontVerticalChildView2, "field 'frontVerticalChildView2'", LinearLayout.class);
    target.backVerticalChildView1 = Utils.findRequiredViewAsType(source, R.id.backVerticalChildView1, "field 'backVerticalChildView1'", LinearLayout.class);
    target.backVerticalChildView2 = Utils.findRequiredViewAsType(source, R.id.backVerticalChildView2, "field 'backVerticalChildView2'", LinearLayout.class);
    // Column-header labels for the front half, followed by their Back-suffixed counterparts for
    // the back half.
    target.holesTv = Utils.findRequiredViewAsType(source, R.id.holesTv, "field 'holesTv'", TextView.class);
    target.parTv = Utils.findRequiredViewAsType(source, R.id.parTv, "field 'parTv'", TextView.class);
    target.hcpTv = Utils.findRequiredViewAsType(source, R.id.hcpTv, "field 'hcpTv'", TextView.class);
    target.holesTvBack = Utils.findRequiredViewAsType(source, R.id.holesTvBack, "field 'holesTvBack'", TextView.class);
    target.parTvBack = Utils.findRequiredViewAsType(source, R.id.parTvBack, "field 'parTvBack'", TextView.class);
    target.hcpTvBack = Utils.findRequiredViewAsType(source, R.id.hcpTvBack, "field 'hcpTvBack'", TextView.class);
    // This description names only the method, because the question-mark view is not stored on the
    // fragment. Its only lasting reference is quesMarkBtnView.
    view = Utils.findRequiredView(source, R.id.quesMarkBtn, "method 'onViewClicked'");
    quesMarkBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Same routing as the other four listeners, so a click here also arrives at onViewClicked.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local first lets the method clear the field early and still reach the
    // fragment's fields below.
    ScorecardFragment target = this.target;
    // A second unbind finds target already null and throws. Each binder therefore supports exactly
    // one successful unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the binder's link before touching the fragment means a failure partway through
    // still counts as unbound.
    this.target = null;

    // After these assignments, fragment code that touches any bound view before a new binding is
    // made gets a NullPointerException. It must check for null or avoid running between unbind and
    // rebinding.
    target.closeBtn = null;
    target.topBar = null;
    target.parentPanel = null;
    target.scorecardRv = null;
    target.player1Tv = null;
    target.player2Tv = null;
    target.player3Tv = null;
    target.player4Tv = null;
    target.player5Tv = null;
    target.player6Tv = null;
    target.frontRv = null;
    target.player1TvBack = null;
    target.player2TvBack = null;
    target.player3TvBack = null;
    target.player4TvBack = null;
    target.player5TvBack = null;
    target.player6TvBack = null;
    target.backRv = null;
    target.editScoreBtn = null;
    target.backlabel = null;
    target.backLayout = null;
    target.driveFrontTv = null;
    target.penaltyFrontTv = null;
    target.puttsFrontTv = null;
    target.driveBackTv = null;
    target.penaltyBackTv = null;
    target.puttsBackTv = null;
    target.strokePlayTv = null;
    target.strokePlayRv = null;
    target.strokeplayLayout = null;
    target.nassuTv = null;
    target.nassuRv = null;
    target.nassuLayout = null;
    target.sideScoringRv = null;
    target.sideScoringLayout = null;
    target.strokeTv1 = null;
    target.sideScoringCurrency = null;
    target.btnHoleSummaries = null;
    target.scoreData = null;
    target.sideScoringTv = null;
    target.drive2FrontTv = null;
    target.penalty2FrontTv = null;
    target.putts2FrontTv = null;
    target.drive3FrontTv = null;
    target.penalty3FrontTv = null;
    target.putts3FrontTv = null;
    target.drive4FrontTv = null;
    target.penalty4FrontTv = null;
    target.putts4FrontTv = null;
    target.drive5FrontTv = null;
    target.penalty5FrontTv = null;
    target.putts5FrontTv = null;
    target.drive6FrontTv = null;
    target.penalty6FrontTv = null;
    target.putts6FrontTv = null;
    target.drive2BackTv = null;
    target.penalty2BackTv = null;
    target.putts2BackTv = null;
    target.drive3BackTv = null;
    target.penalty3BackTv = null;
    target.putts3BackTv = null;
    target.drive4BackTv = null;
    target.penalty4BackTv = null;
    target.putts4BackTv = null;
    target.drive5BackTv = null;
    target.penalty5BackTv = null;
    target.putts5BackTv = null;
    target.drive6BackTv = null;
    target.penalty6BackTv = null;
    target.putts6BackTv = null;
    target.noDataLayout = null;
    target.dataLayout = null;
    target.player1TvVer = null;
    target.player2TvVer = null;
    target.player3TvVer = null;
    target.player4TvVer = null;
    target.player5TvVer = null;
    target.player6TvVer = null;
    target.verticalBtn = null;
    target.horizontalBtn = null;
    target.verticalTv = null;
    target.horizontalTv = null;
    target.player1BackTvVer = null;
    target.player2BackTvVer = null;
    target.player3BackTvVer = null;
    target.player4BackTvVer = null;
    target.player5BackTvVer = null;
    target.player6BackTvVer = null;
    target.verticalBackRv = null;
    target.backVerLayoutParent = null;
    target.layoutScoreCardType = null;
    target.backLayoutParent = null;
    target.verticalFrontRv = null;
    target.verticalScorecardLayout = null;
    target.bunkerFrontTv = null;
    target.bunker2FrontTv = null;
    target.bunker3FrontTv = null;
    target.bunker4FrontTv = null;
    target.bunker5FrontTv = null;
    target.bunker6FrontTv = null;
    target.bunkerBackTv = null;
    target.bunker2BackTv = null;
    target.bunker3BackTv = null;
    target.bunker4BackTv = null;
    target.bunker5BackTv = null;
    target.bunker6BackTv = null;
    target.frontVerticalChildView1 = null;
    target.frontVerticalChildView2 = null;
    target.backVerticalChildView1 = null;
    target.backVerticalChildView2 = null;
    target.holesTv = null;
    target.parTv = null;
    target.hcpTv = null;
    target.holesTvBack = null;
    target.parTvBack = null;
    target.hcpTvBack = null;

    // Listeners are removed through the binder's saved references. Each anonymous listener
    // captures the fragment, so leaving them attached would keep the fragment reachable from the
    // views.
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
    editScoreBtnView.setOnClickListener(null);
    editScoreBtnView = null;
    verticalBtnView.setOnClickListener(null);
    verticalBtnView = null;
    horizontalBtnView.setOnClickListener(null);
    horizontalBtnView = null;
    // The question-mark view is detached last, and only through this reference, since no fragment
    // field points to it.
    quesMarkBtnView.setOnClickListener(null);
    quesMarkBtnView = null;
  }
}
