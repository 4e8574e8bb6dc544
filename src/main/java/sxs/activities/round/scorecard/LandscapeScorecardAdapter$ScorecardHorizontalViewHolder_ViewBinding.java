/*
 * Fills each view field of a ScorecardHorizontalViewHolder with the view that has the matching id
 * inside the row passed as source, and empties those fields again on unbind. The constructor does
 * every lookup once; unbind then nulls the same set of fields and drops its reference to the
 * holder. The two methods must stay in step: a field added to only one of them is either never
 * filled or keeps its view after unbinding. unbind works once per instance, because the first call
 * clears target and a second call throws.
 */
package sxs.activities.round.scorecard;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrotor.R;

public class LandscapeScorecardAdapter$ScorecardHorizontalViewHolder_ViewBinding implements Unbinder {

    /**
     * Holder whose fields are written. It is set in the constructor and cleared by unbind, so null
     * here means the bindings were already released.
     */
    private LandscapeScorecardAdapter.ScorecardHorizontalViewHolder target;

    /**
     * Each required lookup throws if source has no view with that id. The typed variant also
     * throws if the view is not of the requested class, and the quoted field name goes into that
     * error message. A failure stops the constructor partway and leaves the fields assigned before
     * it set.
     */
    @UiThread
    public LandscapeScorecardAdapter$ScorecardHorizontalViewHolder_ViewBinding(LandscapeScorecardAdapter.ScorecardHorizontalViewHolder target, View source) {
        this.target = target;

        target.holeTv = Utils.findRequiredViewAsType(source, R.id.holeTv, "field 'holeTv'", TextView.class);
        target.parTv = Utils.findRequiredViewAsType(source, R.id.parTv, "field 'parTv'", TextView.class);
        target.siTv = Utils.findRequiredViewAsType(source, R.id.siTv, "field 'siTv'", TextView.class);
        target.player1Tv = Utils.findRequiredViewAsType(source, R.id.player1Tv, "field 'player1Tv'", TextView.class);
        // The three dots per player are fetched as plain View with no cast, since the adapter only
        // changes their visibility.
        target.player1Dot1 = Utils.findRequiredView(source, R.id.player1Dot1, "field 'player1Dot1'");
        target.player1Dot2 = Utils.findRequiredView(source, R.id.player1Dot2, "field 'player1Dot2'");
        target.player1Dot3 = Utils.findRequiredView(source, R.id.player1Dot3, "field 'player1Dot3'");
        target.player1Rl = Utils.findRequiredViewAsType(source, R.id.player1Rl, "field 'player1Rl'", RelativeLayout.class);
        target.player2Tv = Utils.findRequiredViewAsType(source, R.id.player2Tv, "field 'player2Tv'", TextView.class);
        target.player2Dot1 = Utils.findRequiredView(source, R.id.player2Dot1, "field 'player2Dot1'");
        target.player2Dot2 = Utils.findRequiredView(source, R.id.player2Dot2, "field 'player2Dot2'");
        target.player2Dot3 = Utils.findRequiredView(source, R.id.player2Dot3, "field 'player2Dot3'");
        // From player 2 onward the container ids are spelled with a capital L, matching the ids in
        // the holder's @BindView annotations; renaming an id means changing both places.
        target.player2Rl = Utils.findRequiredViewAsType(source, R.id.player2RL, "field 'player2Rl'", RelativeLayout.class);
        target.player3Tv = Utils.findRequiredViewAsType(source, R.id.player3Tv, "field 'player3Tv'", TextView.class);
        target.player3Dot1 = Utils.findRequiredView(source, R.id.player3Dot1, "field 'player3Dot1'");
        target.player3Dot2 = Utils.findRequiredView(source, R.id.player3Dot2, "field 'player3Dot2'");
        target.player3Dot3 = Utils.findRequiredView(source, R.id.player3Dot3, "field 'player3Dot3'");
        target.player3Rl = Utils.findRequiredViewAsType(source, R.id.player3RL, "field 'player3Rl'", RelativeLayout.class);
        target.player4Tv = Utils.findRequiredViewAsType(source, R.id.player4Tv, "field 'player4Tv'", TextView.class);
        target.player4Dot1 = Utils.findRequiredView(source, R.id.player4Dot1, "field 'player4Dot1'");
        target.player4Dot2 = Utils.findRequiredView(source, R.id.player4Dot2, "field 'player4Dot2'");
        target.player4Dot3 = Utils.findRequiredView(source, R.id.player4Dot3, "field 'player4Dot3'");
        target.player4Rl = Utils.findRequiredViewAsType(source, R.id.player4RL, "field 'player4Rl'", RelativeLayout.class);
        target.player5Tv = Utils.findRequiredViewAsType(source, R.id.player5Tv, "field 'player5Tv'", TextView.class);
        target.player5Dot1 = Utils.findRequiredView(source, R.id.player5Dot1, "field 'player5Dot1'");
        target.player5Dot2 = Utils.findRequiredView(source, R.id.player5Dot2, "field 'player5Dot2'");
        target.player5Dot3 = Utils.findRequiredView(source, R.id.player5Dot3, "field 'player5Dot3'");
        target.player5Rl = Utils.findRequiredViewAsType(source, R.id.player5RL, "field 'player5Rl'", RelativeLayout.class);
        target.player6Tv = Utils.findRequiredViewAsType(source, R.id.player6Tv, "field 'player6Tv'", TextView.class);
        target.player6Dot1 = Utils.findRequiredView(source, R.id.player6Dot1, "field 'player6Dot1'");
        target.player6Dot2 = Utils.findRequiredView(source, R.id.player6Dot2, "field 'player6Dot2'");
        target.player6Dot3 = Utils.findRequiredView(source, R.id.player6Dot3, "field 'player6Dot3'");
        target.player6Rl = Utils.findRequiredViewAsType(source, R.id.player6RL, "field 'player6Rl'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target to a local and clearing the field before nulling the views makes a second
        // call fail with IllegalStateException rather than quietly doing nothing.
        LandscapeScorecardAdapter.ScorecardHorizontalViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field the constructor set, in the same order, so the holder no longer
        // references the row's views.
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
    }
}
