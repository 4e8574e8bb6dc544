/*
 * Binds a ScorecardFragment to the views of an inflated layout. The constructor looks up each
 * required id under the given root view, casts it to its declared widget type and stores it in the
 * matching field of the fragment. It also attaches click listeners to six views, all of which
 * forward to the fragment's single onViewClicked handler. The binding keeps its own references to
 * the fragment and to those six clickable views. unbind reverses the work by nulling each view
 * field it set and detaching each listener; it may run only once per binding, so a second call
 * throws. The constructor must run before the fragment reads any bound field, and those fields are
 * null again after unbind returns.
 */
package sxs.activities.round.scorecard;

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

public class ScorecardFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in. unbind sets it to null, and later uses that null to
   * reject a second unbind.
   */
  private ScorecardFragment target;

  /**
   * Each of these six view fields exists only so unbind can remove the click listener it set. The
   * fragment's own reference to the view is nulled first, and the question-mark view has no
   * fragment field at all.
   */
  private View closeView;

  private View editScoreView;

  private View holeSummariesView;

  private View verticalView;

  private View horizontalView;

  private View quesMarkView;

  /**
   * Must run on the UI thread, with source as the root of the already inflated layout. Any id
   * missing from that layout, or a view of the wrong widget class, throws IllegalStateException
   * here, so the fragment is left partly bound and the listeners set before the failure stay
   * attached.
   */
  @UiThread
  public ScorecardFragment_ViewBinding(final ScorecardFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string becomes part of that
    // error message. It names both the field and the handler so the message points at what depends
    // on the view.
    view = Utils.findRequiredView(source, R.id.closeBtn, "field 'closeBtn' and method 'onViewClicked'");
    // castView checks the found view against TextView and throws with the field description if the
    // layout uses another class for this id. The same view object is reused for the listener
    // below, so only one lookup is made.
    target.closeBtn = Utils.castView(view, R.id.closeBtn, "field 'closeBtn'", TextView.class);
    closeView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives while an earlier click is
    // still being debounced. Its enabled flag is shared by all instances, so a tap on one of these
    // six views can swallow a near-simultaneous tap on another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each of the six listeners calls the same onViewClicked method. The view passed in is the
        // only thing that tells the handler which control was tapped.
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType combines the lookup and the type check into one call; it is used for
    // every view that needs a field but no click handler.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", RelativeLayout.class);
    // This id is read from the com.facebook R class rather than the app's R class. The layout must
    // therefore tag the panel with the id that class defines, or this lookup throws.
    target.parentPanel = Utils.findRequiredViewAsType(source, com.facebook.R.id.parentPanel, "field 'parentPanel'", RelativeLayout.class);
    // Changing a widget's class in the layout, for example from RecyclerView to ListView, requires
    // changing the class literal here and the field type in the fragment together.
    target.scorecardRv = Utils.findRequiredViewAsType(source, R.id.scorecardRv, "field 'scorecardRv'", RecyclerView.class);
    // Six player name views are bound for the front section, and the same six-slot pattern repeats
    // below for the back and vertical sections. The layout must therefore always contain all six,
    // even when fewer players are shown.
    target.player1Tv = Utils.findRequiredViewAsType(source, R.id.player1Tv, "field 'player1Tv'", TextView.class);
    target.player2Tv = Utils.findRequiredViewAsType(source, R.id.player2Tv, "field 'player2Tv'", TextView.class);
    target.player3Tv = Utils.findRequiredViewAsType(source, R.id.player3Tv, "field 'player3Tv'", TextView.class);
    target.player4Tv = Utils.findRequiredViewAsType(source, R.id.player4Tv, "field 'player4Tv'", TextView.class);
    target.player5Tv = Utils.findRequiredViewAsType(source, R.id.player5Tv, "field 'player5Tv'", TextView.class);
    target.player6Tv = Utils.findRequiredViewAsType(source, R.id.player6Tv, "field 'player6Tv'", TextView.class);
    // frontRv and backRv are separate lists bound independently. Nothing here links them, so any
    // pairing of front and back rows is up to the fragment.
    target.frontRv = Utils.findRequiredViewAsType(source, R.id.frontRv, "field 'frontRv'", RecyclerView.class);
    // The Back suffix marks the second copy of each player label. Each copy has its own id, so
    // they can hold different text.
    target.player1TvBack = Utils.findRequiredViewAsType(source, R.id.player1TvBack, "field 'player1TvBack'", TextView.class);
    target.player2TvBack = Utils.findRequiredViewAsType(source, R.id.player2TvBack, "field 'player2TvBack'", TextView.class);
    target.player3TvBack = Utils.findRequiredViewAsType(source, R.id.player3TvBack, "field 'player3TvBack'", TextView.class);
    target.player4TvBack = Utils.findRequiredViewAsType(source, R.id.player4TvBack, "field 'player4TvBack'", TextView.class);
    target.player5TvBack = Utils.findRequiredViewAsType(source, R.id.player5TvBack, "field 'player5TvBack'", TextView.class);
    target.player6TvBack = Utils.findRequiredViewAsType(source, R.id.player6TvBack, "field 'player6TvBack'", TextView.class);
    target.backRv = Utils.findRequiredViewAsType(source, R.id.backRv, "field 'backRv'", RecyclerView.class);
    // editScoreBtn is bound as a LinearLayout and not as a Button. Any view class can take a click
    // listener, so the tap target is the whole container.
    view = Utils.findRequiredView(source, R.id.editScoreBtn, "field 'editScoreBtn' and method 'onViewClicked'");
    target.editScoreBtn = Utils.castView(view, R.id.editScoreBtn, "field 'editScoreBtn'", LinearLayout.class);
    editScoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // backlabel and backLayout are plain containers with no listener. They are bound so the
    // fragment can show or hide them.
    target.backlabel = Utils.findRequiredViewAsType(source, R.id.backlabel, "field 'backlabel'", LinearLayout.class);
    target.backLayout = Utils.findRequiredViewAsType(source, R.id.backLayout, "field 'backLayout'", LinearLayout.class);
    target.driveFrontTv = Utils.findRequiredViewAsType(source, R.id.driveFrontTv, "field 'driveFrontTv'", TextView.class);
    target.penaltyFrontTv = Utils.findRequiredViewAsType(source, R.id.penaltyFrontTv, "field 'penaltyFrontTv'", TextView.class);
    target.puttsFrontTv = Utils.findRequiredViewAsType(source, R.id.puttsFrontTv, "field 'puttsFrontTv'", TextView.class);
    target.driveBackTv = Utils.findRequiredViewAsType(source, R.id.driveBackTv, "field 'driveBackTv'", TextView.class);
    target.penaltyBackTv = Utils.findRequiredViewAsType(source, R.id.penaltyBackTv, "field 'penaltyBackTv'", TextView.class);
    target.puttsBackTv = Utils.findRequiredViewAsType(source, R.id.puttsBackTv, "field 'puttsBackTv'", TextView.class);
    // The stroke play, nassu and side scoring groups each bind a title, a RecyclerView and a
    // wrapping layout. This lets the fragment hide a whole group through its layout field.
    target.strokePlayTv = Utils.findRequiredViewAsType(source, R.id.strokePlayTv, "field 'strokePlayTv'", TextView.class);
    target.strokeTv1 = Utils.findRequiredViewAsType(source, R.id.strokeTv1, "field 'strokeTv1'", TextView.class);
    target.strokePlayRv = Utils.findRequiredViewAsType(source, R.id.strokePlayRv, "field 'strokePlayRv'", RecyclerView.class);
    target.strokeplayLayout = Utils.findRequiredViewAsType(source, R.id.strokeplayLayout, "field 'strokeplayLayout'", LinearLayout.class);
    target.nassuTv = Utils.findRequiredViewAsType(source, R.id.nassuTv, "field 'nassuTv'", TextView.class);
    target.nassuRv = Utils.findRequiredViewAsType(source, R.id.nassuRv, "field 'nassuRv'", RecyclerView.class);
    target.nassuLayout = Utils.findRequiredViewAsType(source, R.id.nassuLayout, "field 'nassuLayout'", LinearLayout.class);
    target.sideScoringRv = Utils.findRequiredViewAsType(source, R.id.sideScoringRv, "field 'sideScoringRv'", RecyclerView.class);
    target.sideScoringLayout = Utils.findRequiredViewAsType(source, R.id.sideScoringLayout, "field 'sideScoringLayout'", LinearLayout.class);
    // sideScoringCurrency is a separate TextView from the side scoring title. The two can be
    // updated independently.
    target.sideScoringCurrency = Utils.findRequiredViewAsType(source, R.id.sideScoringCurrency, "field 'sideScoringCurrency'", TextView.class);
    // The third clickable view follows the same find, cast, store and listen sequence. Its
    // listener reference is kept in holeSummariesView so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.btnHoleSummaries, "field 'btnHoleSummaries' and method 'onViewClicked'");
    target.btnHoleSummaries = Utils.castView(view, R.id.btnHoleSummaries, "field 'btnHoleSummaries'", LinearLayout.class);
    holeSummariesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // scoreData is a container bound alongside the stat text views. Hiding it affects every child
    // inside it in the layout.
    target.scoreData = Utils.findRequiredViewAsType(source, R.id.scoreData, "field 'scoreData'", LinearLayout.class);
    target.sideScoringTv = Utils.findRequiredViewAsType(source, R.id.sideScoringTv, "field 'sideScoringTv'", TextView.class);
    // Drive, penalty and putts views are bound for player slots two to six on the front. Slot one
    // uses the unnumbered driveFrontTv, penaltyFrontTv and puttsFrontTv fields bound earlier, so a
    // seventh slot would need new ids, fields and lines in both methods.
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
    // The back stat views mirror the front ones slot for slot. Slot one again uses the unnumbered
    // names.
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
    // noDataLayout and dataLayout are bound next to each other. The fragment can switch between an
    // empty state and the NestedScrollView of scores.
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.noDataLayout, "field 'noDataLayout'", RelativeLayout.class);
    target.dataLayout = Utils.findRequiredViewAsType(source, R.id.dataLayout, "field 'dataLayout'", NestedScrollView.class);
    // The Ver player labels belong to the vertical arrangement. They are distinct views from the
    // horizontal ones, so text set on one copy does not appear in the other.
    target.player1TvVer = Utils.findRequiredViewAsType(source, R.id.player1TvVer, "field 'player1TvVer'", TextView.class);
    target.player2TvVer = Utils.findRequiredViewAsType(source, R.id.player2TvVer, "field 'player2TvVer'", TextView.class);
    target.player3TvVer = Utils.findRequiredViewAsType(source, R.id.player3TvVer, "field 'player3TvVer'", TextView.class);
    target.player4TvVer = Utils.findRequiredViewAsType(source, R.id.player4TvVer, "field 'player4TvVer'", TextView.class);
    target.player5TvVer = Utils.findRequiredViewAsType(source, R.id.player5TvVer, "field 'player5TvVer'", TextView.class);
    target.player6TvVer = Utils.findRequiredViewAsType(source, R.id.player6TvVer, "field 'player6TvVer'", TextView.class);
    // verticalBtn and horizontalBtn both route to onViewClicked like the other clickable views.
    // The fragment decides from the tapped view which arrangement to show.
    view = Utils.findRequiredView(source, R.id.verticalBtn, "field 'verticalBtn' and method 'onViewClicked'");
    target.verticalBtn = Utils.castView(view, R.id.verticalBtn, "field 'verticalBtn'", LinearLayout.class);
    verticalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.horizontalBtn, "field 'horizontalBtn' and method 'onViewClicked'");
    target.horizontalBtn = Utils.castView(view, R.id.horizontalBtn, "field 'horizontalBtn'", LinearLayout.class);
    horizontalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // verticalTv and horizontalTv are the labels inside the two toggle containers, bound
    // separately so their look can change without touching the containers.
    target.verticalTv = Utils.findRequiredViewAsType(source, R.id.verticalTv, "field 'verticalTv'", TextView.class);
    target.horizontalTv = Utils.findRequiredViewAsType(source, R.id.horizontalTv, "field 'horizontalTv'", TextView.class);
    target.player1BackTvVer = Utils.findRequiredViewAsType(source, R.id.player1BackTvVer, "field 'player1BackTvVer'", TextView.class);
    target.player2BackTvVer = Utils.findRequiredViewAsType(source, R.id.player2BackTvVer, "field 'player2BackTvVer'", TextView.class);
    target.player3BackTvVer = Utils.findRequiredViewAsType(source, R.id.player3BackTvVer, "field 'player3BackTvVer'", TextView.class);
    target.player4BackTvVer = Utils.findRequiredViewAsType(source, R.id.player4BackTvVer, "field 'player4BackTvVer'", TextView.class);
    target.player5BackTvVer = Utils.findRequiredViewAsType(source, R.id.player5BackTvVer, "field 'player5BackTvVer'", TextView.class);
    target.player6BackTvVer = Utils.findRequiredViewAsType(source, R.id.player6BackTvVer, "field 'player6BackTvVer'", TextView.class);
    // The vertical arrangement has its own front and back RecyclerViews. These are separate from
    // frontRv and backRv, so each arrangement needs its own adapter or data.
    target.verticalBackRv = Utils.findRequiredViewAsType(source, R.id.verticalBackRv, "field 'verticalBackRv'", RecyclerView.class);
    target.backVerLayoutParent = Utils.findRequiredViewAsType(source, R.id.backVerLayoutParent, "field 'backVerLayoutParent'", LinearLayout.class);
    target.layoutScoreCardType = Utils.findRequiredViewAsType(source, R.id.layoutScoreCardType, "field 'layoutScoreCardType'", LinearLayout.class);
    target.backLayoutParent = Utils.findRequiredViewAsType(source, R.id.backLayoutParent, "field 'backLayoutParent'", LinearLayout.class);
    target.verticalFrontRv = Utils.findRequiredViewAsType(source, R.id.verticalFrontRv, "field 'verticalFrontRv'", RecyclerView.class);
    target.verticalScorecardLayout = Utils.findRequiredViewAsType(source, R.id.verticalScorecardLayout, "field 'verticalScorecardLayout'", LinearLayout.class);
    // Bunker views follow the same pattern as the other stats: an unnumbered field for slot one,
    // then numbered fields for slots two to six, on both front and back.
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
    // These four child containers give the fragment handles inside the vertical front and back
    // sections. Nothing here reads or changes them.
    target.frontVerticalChildView1 = Utils.findRequiredViewAsType(source, R.id.frontVerticalChildView1, "field 'frontVerticalChildView1'", LinearLayout.class);
    target.frontVerticalChildView2 = Utils.findRequiredViewAsType(source, R.id.frontVerticalChildView2, "field 'frontVerticalChildView2'", LinearLayout.class);
    target.backVerticalChildView1 = Utils.findRequiredViewAsType(source, R.id.backVerticalChildView1, "field 'backVerticalChildView1'", LinearLayout.class);
    target.backVerticalChildView2 = Utils.findRequiredViewAsType(source, R.id.backVerticalChildView2, "field 'backVerticalChildView2'", LinearLayout.class);
    // The hole, par and handicap header labels are bound once for the front and once for the back.
    target.holesTv = Utils.findRequiredViewAsType(source, R.id.holesTv, "field 'holesTv'", TextView.class);
    target.parTv = Utils.findRequiredViewAsType(source, R.id.parTv, "field 'parTv'", TextView.class);
    target.hcpTv = Utils.findRequiredViewAsType(source, R.id.hcpTv, "field 'hcpTv'", TextView.class);
    target.holesTvBack = Utils.findRequiredViewAsType(source, R.id.holesTvBack, "field 'holesTvBack'", TextView.class);
    target.parTvBack = Utils.findRequiredViewAsType(source, R.id.parTvBack, "field 'parTvBack'", TextView.class);
    target.hcpTvBack = Utils.findRequiredViewAsType(source, R.id.hcpTvBack, "field 'hcpTvBack'", TextView.class);
    // The question-mark view is only looked up and given a listener; no cast is made and no
    // fragment field is set. Its description string therefore mentions only the method, and unbind
    // has no fragment field to clear for it.
    view = Utils.findRequiredView(source, R.id.quesMarkBtn, "method 'onViewClicked'");
    quesMarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the fragment into a local before clearing the member, so the rest of the method can
    // keep nulling the fragment's fields after this.target is gone.
    ScorecardFragment target = this.target;
    // A second call finds target null and throws, so each binding supports exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first drops the binding's hold on the fragment and marks the binding
    // as spent, even if a later step fails.
    this.target = null;

    // Each view field set in the constructor is nulled here in the same order, so the fragment
    // stops holding views from the released layout. Accessing any of them afterwards yields null.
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
    target.strokeTv1 = null;
    target.strokePlayRv = null;
    target.strokeplayLayout = null;
    target.nassuTv = null;
    target.nassuRv = null;
    target.nassuLayout = null;
    target.sideScoringRv = null;
    target.sideScoringLayout = null;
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

    // Listeners are removed through the binding's own references because the fragment's copies
    // were just nulled. Removing them stops a click on a still-attached view from reaching the
    // fragment.
    closeView.setOnClickListener(null);
    closeView = null;
    editScoreView.setOnClickListener(null);
    editScoreView = null;
    holeSummariesView.setOnClickListener(null);
    holeSummariesView = null;
    verticalView.setOnClickListener(null);
    verticalView = null;
    horizontalView.setOnClickListener(null);
    horizontalView = null;
    // The question-mark listener is cleared like the others, although no fragment field was ever
    // set for this view.
    quesMarkView.setOnClickListener(null);
    quesMarkView = null;
  }
}
