/*
 * Binds the view holder's widget fields to views found by id in one inflated scorecard row, and
 * later clears them. The constructor fills every field from the source view in a single pass, and
 * unbind nulls the same fields. unbind may run only once per instance, because it throws when the
 * stored target has already been cleared.
 */
package sxs.activities.round.scorecard;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrotor.R;

/**
 * Keeps the one view holder it populated, so that unbind can reach the same instance later.
 * Implementing Unbinder lets callers release it through that interface.
 */
public class ScorecardVerticalAdapter$ScorecardVerticalViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; null after that marks the bindings as
   * cleared.
   */
  private ScorecardVerticalAdapter.ScorecardVerticalViewHolder target;

  /**
   * Touches views, so it must run on the UI thread. Each lookup searches source by id, and a
   * missing view or one of the wrong class makes that lookup fail. The quoted field name is what
   * identifies the field in that failure.
   */
  @UiThread
  public ScorecardVerticalAdapter$ScorecardVerticalViewHolder_ViewBinding(
      ScorecardVerticalAdapter.ScorecardVerticalViewHolder target, View source) {
    this.target = target;

    target.holeTv = Utils.findRequiredViewAsType(source, R.id.holeTv, "field 'holeTv'", TextView.class);
    target.parTv = Utils.findRequiredViewAsType(source, R.id.parTv, "field 'parTv'", TextView.class);
    target.siTv = Utils.findRequiredViewAsType(source, R.id.siTv, "field 'siTv'", TextView.class);
    target.player1Tv = Utils.findRequiredViewAsType(source, R.id.player1Tv, "field 'player1Tv'", TextView.class);
    // The dot fields are declared as plain View, so they are looked up without a class check.
    target.player1Dot1 = Utils.findRequiredView(source, R.id.player1Dot1, "field 'player1Dot1'");
    target.player1Dot2 = Utils.findRequiredView(source, R.id.player1Dot2, "field 'player1Dot2'");
    target.player1Dot3 = Utils.findRequiredView(source, R.id.player1Dot3, "field 'player1Dot3'");
    target.player1Rl = Utils.findRequiredViewAsType(source, R.id.player1Rl, "field 'player1Rl'", LinearLayout.class);
    target.player2Tv = Utils.findRequiredViewAsType(source, R.id.player2Tv, "field 'player2Tv'", TextView.class);
    target.player2Dot1 = Utils.findRequiredView(source, R.id.player2Dot1, "field 'player2Dot1'");
    target.player2Dot2 = Utils.findRequiredView(source, R.id.player2Dot2, "field 'player2Dot2'");
    target.player2Dot3 = Utils.findRequiredView(source, R.id.player2Dot3, "field 'player2Dot3'");
    // The ids for players 2 to 6 end in RL while the fields end in Rl, so renaming either side
    // means changing both the layout id and this lookup.
    target.player2Rl = Utils.findRequiredViewAsType(source, R.id.player2RL, "field 'player2Rl'", LinearLayout.class);
    target.player3Tv = Utils.findRequiredViewAsType(source, R.id.player3Tv, "field 'player3Tv'", TextView.class);
    target.player3Dot1 = Utils.findRequiredView(source, R.id.player3Dot1, "field 'player3Dot1'");
    target.player3Dot2 = Utils.findRequiredView(source, R.id.player3Dot2, "field 'player3Dot2'");
    target.player3Dot3 = Utils.findRequiredView(source, R.id.player3Dot3, "field 'player3Dot3'");
    target.player3Rl = Utils.findRequiredViewAsType(source, R.id.player3RL, "field 'player3Rl'", LinearLayout.class);
    target.player4Tv = Utils.findRequiredViewAsType(source, R.id.player4Tv, "field 'player4Tv'", TextView.class);
    target.player4Dot1 = Utils.findRequiredView(source, R.id.player4Dot1, "field 'player4Dot1'");
    target.player4Dot2 = Utils.findRequiredView(source, R.id.player4Dot2, "field 'player4Dot2'");
    target.player4Dot3 = Utils.findRequiredView(source, R.id.player4Dot3, "field 'player4Dot3'");
    target.player4Rl = Utils.findRequiredViewAsType(source, R.id.player4RL, "field 'player4Rl'", LinearLayout.class);
    target.player5Tv = Utils.findRequiredViewAsType(source, R.id.player5Tv, "field 'player5Tv'", TextView.class);
    target.player5Dot1 = Utils.findRequiredView(source, R.id.player5Dot1, "field 'player5Dot1'");
    target.player5Dot2 = Utils.findRequiredView(source, R.id.player5Dot2, "field 'player5Dot2'");
    target.player5Dot3 = Utils.findRequiredView(source, R.id.player5Dot3, "field 'player5Dot3'");
    target.player5Rl = Utils.findRequiredViewAsType(source, R.id.player5RL, "field 'player5Rl'", LinearLayout.class);
    target.player6Tv = Utils.findRequiredViewAsType(source, R.id.player6Tv, "field 'player6Tv'", TextView.class);
    target.player6Dot1 = Utils.findRequiredView(source, R.id.player6Dot1, "field 'player6Dot1'");
    target.player6Dot2 = Utils.findRequiredView(source, R.id.player6Dot2, "field 'player6Dot2'");
    target.player6Dot3 = Utils.findRequiredView(source, R.id.player6Dot3, "field 'player6Dot3'");
    target.player6Rl = Utils.findRequiredViewAsType(source, R.id.player6RL, "field 'player6Rl'", LinearLayout.class);
    // The two outer layouts come last, but each lookup is independent of the others, so their
    // order carries no meaning.
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parentLayout, "field 'parentLayout'", LinearLayout.class);
    target.containerLayout = Utils.findRequiredViewAsType(source, R.id.containerLayout, "field 'containerLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the field into a local so it can be cleared before the holder's fields are nulled; a
    // second call then sees null and throws.
    ScorecardVerticalAdapter.ScorecardVerticalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to its views, so none of them outlives the
    // binding through this holder.
    target.holeTv = null;
    target.parTv = null;
    target.siTv = null;
    target.player1Tv = null;
    target.player1Dot1 = null;
    target.player1Dot2 = null;
    target.player1Dot3 = null;
    target.player1Rl = null;
    target.player2Tv = null;
    target.player2Dot1 = null;
    target.player2Dot2 = null;
    target.player2Dot3 = null;
    target.player2Rl = null;
    target.player3Tv = null;
    target.player3Dot1 = null;
    target.player3Dot2 = null;
    target.player3Dot3 = null;
    target.player3Rl = null;
    target.player4Tv = null;
    target.player4Dot1 = null;
    target.player4Dot2 = null;
    target.player4Dot3 = null;
    target.player4Rl = null;
    target.player5Tv = null;
    target.player5Dot1 = null;
    target.player5Dot2 = null;
    target.player5Dot3 = null;
    target.player5Rl = null;
    target.player6Tv = null;
    target.player6Dot1 = null;
    target.player6Dot2 = null;
    target.player6Dot3 = null;
    target.player6Rl = null;
    target.parentLayout = null;
    target.containerLayout = null;
  }
}
