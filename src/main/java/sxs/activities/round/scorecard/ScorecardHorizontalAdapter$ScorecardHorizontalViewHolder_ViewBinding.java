/*
 * Connects each view field of ScorecardHorizontalAdapter.ScorecardHorizontalViewHolder to a view
 * inside one inflated scorecard row, and later detaches them. ButterKnife.bind, called from the
 * holder's constructor, finds this class by its name and runs its constructor. The constructor
 * looks up every id under the given source view and writes each result onto the holder. unbind
 * reverses that by nulling the same fields, and it may run only once per binding. Three lists are
 * kept in step: the assignments here, the nulling list in unbind, and the @BindView declarations
 * on the holder. Adding a view to the row therefore means changing all three.
 */
package sxs.activities.round.scorecard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrotor.R;

/**
 * Holds the link to one holder between binding and unbinding. It implements Butter Knife's
 * Unbinder so whoever called bind can later release the views through this object.
 */
public class ScorecardHorizontalAdapter$ScorecardHorizontalViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It is non-null from construction until the first unbind, and unbind
   * treats null here as a sign that it has already run.
   */
  private ScorecardHorizontalAdapter.ScorecardHorizontalViewHolder target;

  /**
   * Must run on the UI thread, as the annotation states; source is the row's root view. Each
   * lookup stops binding with an exception when an id is absent. A layout missing any of these ids
   * therefore fails here, when the row is created, and not later through a null field.
   */
  @UiThread
  public ScorecardHorizontalAdapter$ScorecardHorizontalViewHolder_ViewBinding(
      ScorecardHorizontalAdapter.ScorecardHorizontalViewHolder target, View source) {
    // Stored only so unbind can find the holder again; the lookups below write into the holder
    // directly.
    this.target = target;

    // The description string only labels the field in the exception message. The class argument
    // makes the lookup also fail when the view found is not the declared TextView, ImageView,
    // LinearLayout or RelativeLayout.
    target.holeTv = Utils.findRequiredViewAsType(source, R.id.holeTv, "field 'holeTv'", TextView.class);
    target.parTv = Utils.findRequiredViewAsType(source, R.id.parTv, "field 'parTv'", TextView.class);
    target.siTv = Utils.findRequiredViewAsType(source, R.id.siTv, "field 'siTv'", TextView.class);
    target.player1Tv = Utils.findRequiredViewAsType(source, R.id.player1Tv, "field 'player1Tv'", TextView.class);
    // The three handicap-dot views are taken as plain View with no type check; the adapter only
    // changes their visibility.
    target.player1Dot1 = Utils.findRequiredView(source, R.id.player1Dot1, "field 'player1Dot1'");
    target.player1Dot2 = Utils.findRequiredView(source, R.id.player1Dot2, "field 'player1Dot2'");
    target.player1Dot3 = Utils.findRequiredView(source, R.id.player1Dot3, "field 'player1Dot3'");
    // The first player's row container is found as a LinearLayout. The adapter shows or hides this
    // whole container depending on how many scorecards exist.
    target.player1Rl = Utils.findRequiredViewAsType(source, R.id.player1Rl, "field 'player1Rl'", LinearLayout.class);
    target.driveIv = Utils.findRequiredViewAsType(source, R.id.driveIv, "field 'driveIv'", ImageView.class);
    target.driveTv = Utils.findRequiredViewAsType(source, R.id.driveTv, "field 'driveTv'", TextView.class);
    target.penaltyTv = Utils.findRequiredViewAsType(source, R.id.penaltyTv, "field 'penaltyTv'", TextView.class);
    target.puttsTv = Utils.findRequiredViewAsType(source, R.id.puttsTv, "field 'puttsTv'", TextView.class);
    target.player2Tv = Utils.findRequiredViewAsType(source, R.id.player2Tv, "field 'player2Tv'", TextView.class);
    target.player2Dot1 = Utils.findRequiredView(source, R.id.player2Dot1, "field 'player2Dot1'");
    target.player2Dot2 = Utils.findRequiredView(source, R.id.player2Dot2, "field 'player2Dot2'");
    target.player2Dot3 = Utils.findRequiredView(source, R.id.player2Dot3, "field 'player2Dot3'");
    target.drive2Iv = Utils.findRequiredViewAsType(source, R.id.drive2Iv, "field 'drive2Iv'", ImageView.class);
    target.drive2Tv = Utils.findRequiredViewAsType(source, R.id.drive2Tv, "field 'drive2Tv'", TextView.class);
    target.penalty2Tv = Utils.findRequiredViewAsType(source, R.id.penalty2Tv, "field 'penalty2Tv'", TextView.class);
    target.putts2Tv = Utils.findRequiredViewAsType(source, R.id.putts2Tv, "field 'putts2Tv'", TextView.class);
    // Player slots two to six read ids spelled with a capital RL (player2RL and so on), while the
    // first slot uses player1Rl. The layout ids must keep exactly these spellings.
    target.player2Rl = Utils.findRequiredViewAsType(source, R.id.player2RL, "field 'player2Rl'", LinearLayout.class);
    target.player3Tv = Utils.findRequiredViewAsType(source, R.id.player3Tv, "field 'player3Tv'", TextView.class);
    target.player3Dot1 = Utils.findRequiredView(source, R.id.player3Dot1, "field 'player3Dot1'");
    target.player3Dot2 = Utils.findRequiredView(source, R.id.player3Dot2, "field 'player3Dot2'");
    target.player3Dot3 = Utils.findRequiredView(source, R.id.player3Dot3, "field 'player3Dot3'");
    target.drive3Iv = Utils.findRequiredViewAsType(source, R.id.drive3Iv, "field 'drive3Iv'", ImageView.class);
    target.drive3Tv = Utils.findRequiredViewAsType(source, R.id.drive3Tv, "field 'drive3Tv'", TextView.class);
    target.penalty3Tv = Utils.findRequiredViewAsType(source, R.id.penalty3Tv, "field 'penalty3Tv'", TextView.class);
    target.putts3Tv = Utils.findRequiredViewAsType(source, R.id.putts3Tv, "field 'putts3Tv'", TextView.class);
    target.player3Rl = Utils.findRequiredViewAsType(source, R.id.player3RL, "field 'player3Rl'", LinearLayout.class);
    target.player4Tv = Utils.findRequiredViewAsType(source, R.id.player4Tv, "field 'player4Tv'", TextView.class);
    target.player4Dot1 = Utils.findRequiredView(source, R.id.player4Dot1, "field 'player4Dot1'");
    target.player4Dot2 = Utils.findRequiredView(source, R.id.player4Dot2, "field 'player4Dot2'");
    target.player4Dot3 = Utils.findRequiredView(source, R.id.player4Dot3, "field 'player4Dot3'");
    target.drive4Iv = Utils.findRequiredViewAsType(source, R.id.drive4Iv, "field 'drive4Iv'", ImageView.class);
    target.drive4Tv = Utils.findRequiredViewAsType(source, R.id.drive4Tv, "field 'drive4Tv'", TextView.class);
    target.penalty4Tv = Utils.findRequiredViewAsType(source, R.id.penalty4Tv, "field 'penalty4Tv'", TextView.class);
    target.putts4Tv = Utils.findRequiredViewAsType(source, R.id.putts4Tv, "field 'putts4Tv'", TextView.class);
    target.player4Rl = Utils.findRequiredViewAsType(source, R.id.player4RL, "field 'player4Rl'", LinearLayout.class);
    target.player5Tv = Utils.findRequiredViewAsType(source, R.id.player5Tv, "field 'player5Tv'", TextView.class);
    target.player5Dot1 = Utils.findRequiredView(source, R.id.player5Dot1, "field 'player5Dot1'");
    target.player5Dot2 = Utils.findRequiredView(source, R.id.player5Dot2, "field 'player5Dot2'");
    target.player5Dot3 = Utils.findRequiredView(source, R.id.player5Dot3, "field 'player5Dot3'");
    target.drive5Iv = Utils.findRequiredViewAsType(source, R.id.drive5Iv, "field 'drive5Iv'", ImageView.class);
    target.drive5Tv = Utils.findRequiredViewAsType(source, R.id.drive5Tv, "field 'drive5Tv'", TextView.class);
    target.penalty5Tv = Utils.findRequiredViewAsType(source, R.id.penalty5Tv, "field 'penalty5Tv'", TextView.class);
    target.putts5Tv = Utils.findRequiredViewAsType(source, R.id.putts5Tv, "field 'putts5Tv'", TextView.class);
    target.player5Rl = Utils.findRequiredViewAsType(source, R.id.player5RL, "field 'player5Rl'", LinearLayout.class);
    target.player6Tv = Utils.findRequiredViewAsType(source, R.id.player6Tv, "field 'player6Tv'", TextView.class);
    target.player6Dot1 = Utils.findRequiredView(source, R.id.player6Dot1, "field 'player6Dot1'");
    target.player6Dot2 = Utils.findRequiredView(source, R.id.player6Dot2, "field 'player6Dot2'");
    target.player6Dot3 = Utils.findRequiredView(source, R.id.player6Dot3, "field 'player6Dot3'");
    target.drive6Iv = Utils.findRequiredViewAsType(source, R.id.drive6Iv, "field 'drive6Iv'", ImageView.class);
    target.drive6Tv = Utils.findRequiredViewAsType(source, R.id.drive6Tv, "field 'drive6Tv'", TextView.class);
    target.penalty6Tv = Utils.findRequiredViewAsType(source, R.id.penalty6Tv, "field 'penalty6Tv'", TextView.class);
    target.putts6Tv = Utils.findRequiredViewAsType(source, R.id.putts6Tv, "field 'putts6Tv'", TextView.class);
    target.player6Rl = Utils.findRequiredViewAsType(source, R.id.player6RL, "field 'player6Rl'", LinearLayout.class);
    // The six drive containers are RelativeLayouts that hold the drive image and text; the adapter
    // hides or shows each one as a unit.
    target.driveLayout = Utils.findRequiredViewAsType(source, R.id.driveLayout, "field 'driveLayout'", RelativeLayout.class);
    target.drive2Layout = Utils.findRequiredViewAsType(source, R.id.drive2Layout, "field 'drive2Layout'", RelativeLayout.class);
    target.drive3Layout = Utils.findRequiredViewAsType(source, R.id.drive3Layout, "field 'drive3Layout'", RelativeLayout.class);
    target.drive4Layout = Utils.findRequiredViewAsType(source, R.id.drive4Layout, "field 'drive4Layout'", RelativeLayout.class);
    target.drive5Layout = Utils.findRequiredViewAsType(source, R.id.drive5Layout, "field 'drive5Layout'", RelativeLayout.class);
    target.drive6Layout = Utils.findRequiredViewAsType(source, R.id.drive6Layout, "field 'drive6Layout'", RelativeLayout.class);
    // Bunker texts for all six slots come last. Their position in this list has no effect, since
    // each lookup is independent of the others.
    target.bunkerTv = Utils.findRequiredViewAsType(source, R.id.bunkerTv, "field 'bunkerTv'", TextView.class);
    target.bunker2Tv = Utils.findRequiredViewAsType(source, R.id.bunker2Tv, "field 'bunker2Tv'", TextView.class);
    target.bunker3Tv = Utils.findRequiredViewAsType(source, R.id.bunker3Tv, "field 'bunker3Tv'", TextView.class);
    target.bunker4Tv = Utils.findRequiredViewAsType(source, R.id.bunker4Tv, "field 'bunker4Tv'", TextView.class);
    target.bunker5Tv = Utils.findRequiredViewAsType(source, R.id.bunker5Tv, "field 'bunker5Tv'", TextView.class);
    target.bunker6Tv = Utils.findRequiredViewAsType(source, R.id.bunker6Tv, "field 'bunker6Tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScorecardHorizontalAdapter.ScorecardHorizontalViewHolder target = this.target;
    // A second call finds target already null and throws, so a repeated unbind is reported and
    // never passes unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's own reference is cleared before the holder's fields, which is what makes any
    // later call hit the check above.
    this.target = null;

    // Every field set in the constructor is nulled here in the same order. A field added to the
    // constructor but not to this list would stay attached after unbind.
    target.holeTv = null;
    target.parTv = null;
    target.siTv = null;
    target.player1Tv = null;
    target.player1Dot1 = null;
    target.player1Dot2 = null;
    target.player1Dot3 = null;
    target.player1Rl = null;
    target.driveIv = null;
    target.driveTv = null;
    target.penaltyTv = null;
    target.puttsTv = null;
    target.player2Tv = null;
    target.player2Dot1 = null;
    target.player2Dot2 = null;
    target.player2Dot3 = null;
    target.drive2Iv = null;
    target.drive2Tv = null;
    target.penalty2Tv = null;
    target.putts2Tv = null;
    target.player2Rl = null;
    target.player3Tv = null;
    target.player3Dot1 = null;
    target.player3Dot2 = null;
    target.player3Dot3 = null;
    target.drive3Iv = null;
    target.drive3Tv = null;
    target.penalty3Tv = null;
    target.putts3Tv = null;
    target.player3Rl = null;
    target.player4Tv = null;
    target.player4Dot1 = null;
    target.player4Dot2 = null;
    target.player4Dot3 = null;
    target.drive4Iv = null;
    target.drive4Tv = null;
    target.penalty4Tv = null;
    target.putts4Tv = null;
    target.player4Rl = null;
    target.player5Tv = null;
    target.player5Dot1 = null;
    target.player5Dot2 = null;
    target.player5Dot3 = null;
    target.drive5Iv = null;
    target.drive5Tv = null;
    target.penalty5Tv = null;
    target.putts5Tv = null;
    target.player5Rl = null;
    target.player6Tv = null;
    target.player6Dot1 = null;
    target.player6Dot2 = null;
    target.player6Dot3 = null;
    target.drive6Iv = null;
    target.drive6Tv = null;
    target.penalty6Tv = null;
    target.putts6Tv = null;
    target.player6Rl = null;
    target.driveLayout = null;
    target.drive2Layout = null;
    target.drive3Layout = null;
    target.drive4Layout = null;
    target.drive5Layout = null;
    target.drive6Layout = null;
    target.bunkerTv = null;
    target.bunker2Tv = null;
    target.bunker3Tv = null;
    target.bunker4Tv = null;
    target.bunker5Tv = null;
    target.bunker6Tv = null;
  }
}
