/*
 * Connects a ScoreEntryFragment to the views of its inflated layout. The constructor looks up each
 * required id under source and stores the view in the matching fragment field. For twelve of these
 * views it also installs a debounced click listener that forwards the tapped view to the
 * fragment's onViewClick. Those twelve views are also held in this object's own fields, because
 * unbind clears the fragment's fields first and still needs a handle to detach each listener.
 * unbind may succeed only once per binding; it nulls the target, every bound fragment field and
 * every listener.
 */
package sxs.activities.round.scorecard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.zenrotor.R;

public class ScoreEntryFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views. The constructor sets it and unbind sets it to null, and that
   * null is how a second unbind call is detected.
   */
  private ScoreEntryFragment target;

  /**
   * Private reference to the close button. Only the constructor and unbind use it, so unbind can
   * still remove the listener after the fragment's btnClose field is cleared.
   */
  private View viewBtnClose;

  /**
   * Same role for the help icon's listener.
   */
  private View viewQuesMarkBtn;

  /**
   * Same role for the save-hole button's listener.
   */
  private View viewBtnSaveHole;

  /**
   * This field and the eight versus label fields below work the same way. Each pairs with one
   * listener set in the constructor and removed in unbind.
   */
  private View viewVersusScoreLabel;

  private View viewVersusPuttsLabel;

  private View viewVersusFirstPuttLabel;

  private View viewVersusDriveLabel;

  private View viewVersusApproachDistanceLabel;

  private View viewVersusApproachLieLabel;

  private View viewVersusApproachDuffLabel;

  private View viewVersusChipPitchLabel;

  private View viewVersusSandLabel;

  /**
   * Must run on the main thread, as the annotation states, since it reads views and sets
   * listeners. Views are bound in the order written. If an id is absent or its view has the wrong
   * class, the constructor throws at that point. Fragment fields assigned before the failure stay
   * set, and later ones are left untouched.
   */
  @UiThread
  public ScoreEntryFragment_ViewBinding(final ScoreEntryFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id cannot be found under source. The
    // description string, naming both field and method, is used only to build that error message.
    view = Utils.findRequiredView(source, R.id.btnClose, "field 'btnClose' and method 'onViewClick'");
    // castView checks that the found view is a TextView and otherwise throws with the field
    // description. A layout change that swaps the widget class therefore fails here rather than at
    // first use of the field.
    target.btnClose = Utils.castView(view, R.id.btnClose, "field 'btnClose'", TextView.class);
    // Kept so unbind can call setOnClickListener(null) on this exact view.
    viewBtnClose = view;
    // DebouncingOnClickListener ignores a click that arrives before a re-enable it posts to the
    // main thread has run. A double tap within one frame therefore reaches onViewClick once. In
    // ButterKnife that flag is shared by all such listeners, so taps on two different debounced
    // views in the same frame also collapse to one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All twelve clickable views call this same method and pass the tapped view. Telling them
        // apart is left to onViewClick, working from v.
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.quesMarkBtn, "field 'quesMarkBtn' and method 'onViewClick'");
    // The help icon is cast to ImageView rather than TextView. The listener follows the same
    // debounced pattern.
    target.quesMarkBtn = Utils.castView(view, R.id.quesMarkBtn, "field 'quesMarkBtn'", ImageView.class);
    viewQuesMarkBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Views that only need a field use findRequiredViewAsType, which does the lookup and type
    // check in one call and registers no listener.
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", RelativeLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.titleTv1 = Utils.findRequiredViewAsType(source, R.id.titleTv1, "field 'titleTv1'", TextView.class);
    target.titleTv2 = Utils.findRequiredViewAsType(source, R.id.titleTv2, "field 'titleTv2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSaveHole, "field 'btnSaveHole' and method 'onViewClick'");
    // The save control is a LinearLayout, not a button. It can still take a click listener because
    // any View accepts one.
    target.btnSaveHole = Utils.castView(view, R.id.btnSaveHole, "field 'btnSaveHole'", LinearLayout.class);
    viewBtnSaveHole = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.relBot = Utils.findRequiredViewAsType(source, R.id.relBot, "field 'relBot'", LinearLayout.class);
    target.tvHoleCount = Utils.findRequiredViewAsType(source, R.id.tvHoleCount, "field 'tvHoleCount'", TextView.class);
    target.mainSpinnerContainer = Utils.findRequiredViewAsType(source, R.id.mainSpinnerContainer, "field 'mainSpinnerContainer'", CardView.class);
    // The fade overlays are looked up without a type, so no class check happens and only the
    // view's presence is required. Their fragment fields take a plain View.
    target.mainSpinnerTopFade = Utils.findRequiredView(source, R.id.mainSpinnerTopFade, "field 'mainSpinnerTopFade'");
    target.mainSpinnerBottomFade = Utils.findRequiredView(source, R.id.mainSpinnerBottomFade, "field 'mainSpinnerBottomFade'");
    target.mainPuttsLabel = Utils.findRequiredViewAsType(source, R.id.mainPuttsLabel, "field 'mainPuttsLabel'", TextView.class);
    target.mainPenaltyLabel = Utils.findRequiredViewAsType(source, R.id.mainPenaltyLabel, "field 'mainPenaltyLabel'", TextView.class);
    target.mainDriveLabel = Utils.findRequiredViewAsType(source, R.id.mainDriveLabel, "field 'mainDriveLabel'", TextView.class);
    target.mainSandLabel = Utils.findRequiredViewAsType(source, R.id.mainSandLabel, "field 'mainSandLabel'", TextView.class);
    target.mainScoreLabel = Utils.findRequiredViewAsType(source, R.id.mainScoreLabel, "field 'mainScoreLabel'", TextView.class);
    // The five main lists each map to their own RecyclerView id, in the same order as their labels
    // above.
    target.mainScoreList = Utils.findRequiredViewAsType(source, R.id.mainScoreList, "field 'mainScoreList'", RecyclerView.class);
    target.mainPuttsList = Utils.findRequiredViewAsType(source, R.id.mainPuttsList, "field 'mainPuttsList'", RecyclerView.class);
    target.mainPenaltyList = Utils.findRequiredViewAsType(source, R.id.mainPenaltyList, "field 'mainPenaltyList'", RecyclerView.class);
    target.mainDriveList = Utils.findRequiredViewAsType(source, R.id.mainDriveList, "field 'mainDriveList'", RecyclerView.class);
    target.mainSandList = Utils.findRequiredViewAsType(source, R.id.mainSandList, "field 'mainSandList'", RecyclerView.class);
    target.playerNameTv = Utils.findRequiredViewAsType(source, R.id.playerNameTv, "field 'playerNameTv'", TextView.class);
    target.penaltyContainer = Utils.findRequiredViewAsType(source, R.id.penaltyContainer, "field 'penaltyContainer'", LinearLayout.class);
    target.driveContainer = Utils.findRequiredViewAsType(source, R.id.driveContainer, "field 'driveContainer'", LinearLayout.class);
    target.bunkerContainer = Utils.findRequiredViewAsType(source, R.id.bunkerContainer, "field 'bunkerContainer'", LinearLayout.class);
    // The versus section starts with a top spinner card: a container plus top and bottom fades.
    // The labels that follow are clickable, while the lists after them are bound as plain fields.
    target.versusTopSpinnerContainer = Utils.findRequiredViewAsType(source, R.id.versusTopSpinnerContainer, "field 'versusTopSpinnerContainer'", CardView.class);
    target.versusTopSpinnerTopFade = Utils.findRequiredView(source, R.id.versusTopSpinnerTopFade, "field 'versusTopSpinnerTopFade'");
    target.versusTopSpinnerBottomFade = Utils.findRequiredView(source, R.id.versusTopSpinnerBottomFade, "field 'versusTopSpinnerBottomFade'");
    // This label and each of the four labels after it repeat the close button's pattern, keeping
    // the view in a private field so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.versusScoreLabel, "field 'versusScoreLabel' and method 'onViewClick'");
    target.versusScoreLabel = Utils.castView(view, R.id.versusScoreLabel, "field 'versusScoreLabel'", TextView.class);
    viewVersusScoreLabel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.versusPuttsLabel, "field 'versusPuttsLabel' and method 'onViewClick'");
    target.versusPuttsLabel = Utils.castView(view, R.id.versusPuttsLabel, "field 'versusPuttsLabel'", TextView.class);
    viewVersusPuttsLabel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.versusFirstPuttLabel, "field 'versusFirstPuttLabel' and method 'onViewClick'");
    target.versusFirstPuttLabel = Utils.castView(view, R.id.versusFirstPuttLabel, "field 'versusFirstPuttLabel'", TextView.class);
    viewVersusFirstPuttLabel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.versusDriveLabel, "field 'versusDriveLabel' and method 'onViewClick'");
    target.versusDriveLabel = Utils.castView(view, R.id.versusDriveLabel, "field 'versusDriveLabel'", TextView.class);
    viewVersusDriveLabel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.versusScoreList = Utils.findRequiredViewAsType(source, R.id.versusScoreList, "field 'versusScoreList'", RecyclerView.class);
    target.versusPuttsList = Utils.findRequiredViewAsType(source, R.id.versusPuttsList, "field 'versusPuttsList'", RecyclerView.class);
    target.versusFirstPuttList = Utils.findRequiredViewAsType(source, R.id.versusFirstPuttList, "field 'versusFirstPuttList'", RecyclerView.class);
    target.versusDriveList = Utils.findRequiredViewAsType(source, R.id.versusDriveList, "field 'versusDriveList'", RecyclerView.class);
    // The bottom versus card mirrors the top one: container and fades first, then five clickable
    // labels and their five lists.
    target.versusBottomSpinnerContainer = Utils.findRequiredViewAsType(source, R.id.versusBottomSpinnerContainer, "field 'versusBottomSpinnerContainer'", CardView.class);
    target.versusBottomSpinnerTopFade = Utils.findRequiredView(source, R.id.versusBottomSpinnerTopFade, "field 'versusBottomSpinnerTopFade'");
    target.versusBottomSpinnerBottomFade = Utils.findRequiredView(source, R.id.versusBottomSpinnerBottomFade, "field 'versusBottomSpinnerBottomFade'");
    view = Utils.findRequiredView(source, R.id.versusApproachDistanceLabel, "field 'versusApproachDistanceLabel' and method 'onViewClick'");
    target.versusApproachDistanceLabel = Utils.castView(view, R.id.versusApproachDistanceLabel, "field 'versusApproachDistanceLabel'", TextView.class);
    viewVersusApproachDistanceLabel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.versusApproachLieLabel, "field 'versusApproachLieLabel' and method 'onViewClick'");
    target.versusApproachLieLabel = Utils.castView(view, R.id.versusApproachLieLabel, "field 'versusApproachLieLabel'", TextView.class);
    viewVersusApproachLieLabel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.versusApproachDuffLabel, "field 'versusApproachDuffLabel' and method 'onViewClick'");
    target.versusApproachDuffLabel = Utils.castView(view, R.id.versusApproachDuffLabel, "field 'versusApproachDuffLabel'", TextView.class);
    viewVersusApproachDuffLabel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.versusChipPitchLabel, "field 'versusChipPitchLabel' and method 'onViewClick'");
    target.versusChipPitchLabel = Utils.castView(view, R.id.versusChipPitchLabel, "field 'versusChipPitchLabel'", TextView.class);
    viewVersusChipPitchLabel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.versusSandLabel, "field 'versusSandLabel' and method 'onViewClick'");
    target.versusSandLabel = Utils.castView(view, R.id.versusSandLabel, "field 'versusSandLabel'", TextView.class);
    viewVersusSandLabel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // These five lists line up one to one with the five bottom labels bound just above.
    target.versusApproachDistanceList = Utils.findRequiredViewAsType(source, R.id.versusApproachDistanceList, "field 'versusApproachDistanceList'", RecyclerView.class);
    target.versusApproachLieList = Utils.findRequiredViewAsType(source, R.id.versusApproachLieList, "field 'versusApproachLieList'", RecyclerView.class);
    target.versusApproachDuffList = Utils.findRequiredViewAsType(source, R.id.versusApproachDuffList, "field 'versusApproachDuffList'", RecyclerView.class);
    target.versusChipPitchList = Utils.findRequiredViewAsType(source, R.id.versusChipPitchList, "field 'versusChipPitchList'", RecyclerView.class);
    target.versusSandList = Utils.findRequiredViewAsType(source, R.id.versusSandList, "field 'versusSandList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local before the field is cleared, so the statements below can still
    // reach the fragment while this.target already marks the unbound state.
    ScoreEntryFragment target = this.target;
    // A null target means unbind already ran. The exception makes a double unbind fail loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is set back to null, so the fragment no longer
    // refers to this view tree. Fragment code that reads these fields afterwards sees null.
    target.btnClose = null;
    target.quesMarkBtn = null;
    target.headerLayout = null;
    target.tabLayout = null;
    target.titleTv1 = null;
    target.titleTv2 = null;
    target.btnSaveHole = null;
    target.relBot = null;
    target.tvHoleCount = null;
    target.mainSpinnerContainer = null;
    target.mainSpinnerTopFade = null;
    target.mainSpinnerBottomFade = null;
    target.mainPuttsLabel = null;
    target.mainPenaltyLabel = null;
    target.mainDriveLabel = null;
    target.mainSandLabel = null;
    target.mainScoreLabel = null;
    target.mainScoreList = null;
    target.mainPuttsList = null;
    target.mainPenaltyList = null;
    target.mainDriveList = null;
    target.mainSandList = null;
    target.playerNameTv = null;
    target.penaltyContainer = null;
    target.driveContainer = null;
    target.bunkerContainer = null;
    target.versusTopSpinnerContainer = null;
    target.versusTopSpinnerTopFade = null;
    target.versusTopSpinnerBottomFade = null;
    target.versusScoreLabel = null;
    target.versusPuttsLabel = null;
    target.versusFirstPuttLabel = null;
    target.versusDriveLabel = null;
    target.versusScoreList = null;
    target.versusPuttsList = null;
    target.versusFirstPuttList = null;
    target.versusDriveList = null;
    target.versusBottomSpinnerContainer = null;
    target.versusBottomSpinnerTopFade = null;
    target.versusBottomSpinnerBottomFade = null;
    target.versusApproachDistanceLabel = null;
    target.versusApproachLieLabel = null;
    target.versusApproachDuffLabel = null;
    target.versusChipPitchLabel = null;
    target.versusSandLabel = null;
    target.versusApproachDistanceList = null;
    target.versusApproachLieList = null;
    target.versusApproachDuffList = null;
    target.versusChipPitchList = null;
    target.versusSandList = null;

    // Listeners are detached through this object's own references, because the matching fragment
    // fields were just cleared. Each reference is then dropped as well.
    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
    viewQuesMarkBtn.setOnClickListener(null);
    viewQuesMarkBtn = null;
    viewBtnSaveHole.setOnClickListener(null);
    viewBtnSaveHole = null;
    viewVersusScoreLabel.setOnClickListener(null);
    viewVersusScoreLabel = null;
    viewVersusPuttsLabel.setOnClickListener(null);
    viewVersusPuttsLabel = null;
    viewVersusFirstPuttLabel.setOnClickListener(null);
    viewVersusFirstPuttLabel = null;
    viewVersusDriveLabel.setOnClickListener(null);
    viewVersusDriveLabel = null;
    viewVersusApproachDistanceLabel.setOnClickListener(null);
    viewVersusApproachDistanceLabel = null;
    viewVersusApproachLieLabel.setOnClickListener(null);
    viewVersusApproachLieLabel = null;
    viewVersusApproachDuffLabel.setOnClickListener(null);
    viewVersusApproachDuffLabel = null;
    viewVersusChipPitchLabel.setOnClickListener(null);
    viewVersusChipPitchLabel = null;
    viewVersusSandLabel.setOnClickListener(null);
    viewVersusSandLabel = null;
  }
}
