/*
 * Connects a RoundSettingsFragment to its inflated layout. The constructor assigns thirty view
 * fields on the fragment and attaches debounced click listeners to sixteen views, all forwarding
 * to the fragment's single onViewClicked with the tapped view. Twelve of the clickable views are
 * also stored on the fragment, while gameTypeLayout, btnHelp, tvStrokesGained and greenSpeedLayout
 * are looked up only to receive a listener. Each clickable view is kept in a private field here so
 * unbind can detach its listener. unbind nulls the fragment's fields, detaches all sixteen
 * listeners and throws if called a second time.
 */
package sxs.activities.round.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrotor.R;

public class RoundSettingsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled. It stays non-null only between construction and the first unbind,
   * and that null is the guard against a double unbind.
   */
  private RoundSettingsFragment target;

  /**
   * This and the fifteen View fields below hold one clickable view each. Nothing reads them except
   * unbind, which needs them to remove listeners from views the fragment may not itself reference.
   */
  private View view2131296340;

  private View view2131296341;

  private View view2131296349;

  private View view2131296399;

  private View view2131296458;

  private View view2131296839;

  private View view2131296527;

  private View view2131296614;

  private View view2131296879;

  private View view2131296725;

  private View view2131296526;

  private View view2131296728;

  private View view2131296533;

  private View view2131296357;

  private View view2131297652;

  private View view2131297021;

  /**
   * The constructor must run on the main thread because it sets listeners on views. source must
   * contain every id looked up below, since each lookup is required and a single missing id aborts
   * the whole binding.
   */
  @UiThread
  public RoundSettingsFragment_ViewBinding(final RoundSettingsFragment target, View source) {
    this.target = target;

    View view;
    // When the view is absent, the exception message names both the field and the click method, so
    // either dependency is visible when a layout edit removes the id.
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", TextView.class);
    view2131296340 = view;
    // Each view gets its own listener instance, but every instance calls the same onViewClicked.
    // Adding a clickable view therefore also needs a branch for it in that method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtCourseName = Utils.findRequiredViewAsType(source, R.id.txtCourseName, "field 'txtCourseName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnAddBack9, "field 'btnAddBack9' and method 'onViewClicked'");
    target.btnAddBack9 = Utils.castView(view, R.id.btnAddBack9, "field 'btnAddBack9'", TextView.class);
    view2131296341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.locationAccessLimitedLayout = Utils.findRequiredViewAsType(source, R.id.locationAccessLimitedLayout, "field 'locationAccessLimitedLayout'", LinearLayout.class);
    // Only the RecyclerView itself is bound here. Nothing in this class attaches an adapter or
    // layout manager, so the fragment must set those up after binding.
    target.rvPlayerList = Utils.findRequiredViewAsType(source, R.id.rvPlayerList, "field 'rvPlayerList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnAddPlayer, "field 'btnAddPlayer' and method 'onViewClicked'");
    target.btnAddPlayer = Utils.castView(view, R.id.btnAddPlayer, "field 'btnAddPlayer'", TextView.class);
    view2131296349 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvGameType = Utils.findRequiredViewAsType(source, R.id.tvGameType, "field 'tvGameType'", TextView.class);
    target.tvHandicapType = Utils.findRequiredViewAsType(source, R.id.tvHandicapType, "field 'tvHandicapType'", TextView.class);
    // castView checks that the view is a LinearLayout even though the field is named as a button.
    // If the layout element changes to another class, binding fails with an IllegalStateException
    // naming btnDisableScorecard.
    view = Utils.findRequiredView(source, R.id.btnDisableScorecard, "field 'btnDisableScorecard' and method 'onViewClicked'");
    target.btnDisableScorecard = Utils.castView(view, R.id.btnDisableScorecard, "field 'btnDisableScorecard'", LinearLayout.class);
    view2131296399 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnStartRound, "field 'btnStartRound' and method 'onViewClicked'");
    target.btnStartRound = Utils.castView(view, R.id.btnStartRound, "field 'btnStartRound'", LinearLayout.class);
    view2131296458 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.confirmLayout = Utils.findRequiredViewAsType(source, R.id.confirmLayout, "field 'confirmLayout'", LinearLayout.class);
    target.roundSettingsForm = Utils.findRequiredViewAsType(source, R.id.roundSettingsForm, "field 'roundSettingsForm'", ScrollView.class);
    target.tvDisableScorecard = Utils.findRequiredViewAsType(source, R.id.tvDisableScorecard, "field 'tvDisableScorecard'", TextView.class);
    target.tvPlayersHeader = Utils.findRequiredViewAsType(source, R.id.tvPlayersHeader, "field 'tvPlayersHeader'", TextView.class);
    target.playersLayout = Utils.findRequiredViewAsType(source, R.id.playersLayout, "field 'playersLayout'", LinearLayout.class);
    target.tvGameSettingsHeader = Utils.findRequiredViewAsType(source, R.id.tvGameSettingsHeader, "field 'tvGameSettingsHeader'", TextView.class);
    target.gameSettingsLayout = Utils.findRequiredViewAsType(source, R.id.gameSettingsLayout, "field 'gameSettingsLayout'", LinearLayout.class);
    target.tvStartRound = Utils.findRequiredViewAsType(source, R.id.tvStartRound, "field 'tvStartRound'", TextView.class);
    // The id looked up is ivHandicapToggle, while the fragment field and the message use
    // ivHandicapToogle. A rename must change the id reference and the field separately.
    view = Utils.findRequiredView(source, R.id.ivHandicapToggle, "field 'ivHandicapToogle' and method 'onViewClicked'");
    target.ivHandicapToogle = Utils.castView(view, R.id.ivHandicapToggle, "field 'ivHandicapToogle'", ImageView.class);
    view2131296839 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The versus group binds its container and description without listeners, and makes the logo,
    // arrow and toggle clickable. All three clicks land in onViewClicked, which must tell them
    // apart by the view it receives.
    target.versusLayout = Utils.findRequiredViewAsType(source, R.id.versusLayout, "field 'versusLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivVersusLogo, "field 'ivVersusLogo' and method 'onViewClicked'");
    target.ivVersusLogo = Utils.castView(view, R.id.ivVersusLogo, "field 'ivVersusLogo'", ImageView.class);
    view2131296527 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivVersusDescArrow, "field 'ivVersusDescArrow' and method 'onViewClicked'");
    target.ivVersusDescArrow = Utils.castView(view, R.id.ivVersusDescArrow, "field 'ivVersusDescArrow'", ImageView.class);
    view2131296614 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivVersusToggle, "field 'ivVersusToggle' and method 'onViewClicked'");
    target.ivVersusToggle = Utils.castView(view, R.id.ivVersusToggle, "field 'ivVersusToggle'", ImageView.class);
    view2131296879 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVersusDesc = Utils.findRequiredViewAsType(source, R.id.tvVersusDesc, "field 'tvVersusDesc'", TextView.class);
    // The tournament group mirrors the versus group, except that the tvTournament text view is
    // clickable instead of a logo image.
    target.tournamentLayout = Utils.findRequiredViewAsType(source, R.id.tournamentLayout, "field 'tournamentLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvTournament, "field 'tvTournament' and method 'onViewClicked'");
    target.tvTournament = Utils.castView(view, R.id.tvTournament, "field 'tvTournament'", TextView.class);
    view2131296725 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivTournamentDescArrow, "field 'ivTournamentDescArrow' and method 'onViewClicked'");
    target.ivTournamentDescArrow = Utils.castView(view, R.id.ivTournamentDescArrow, "field 'ivTournamentDescArrow'", ImageView.class);
    view2131296526 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivTournamentToggle, "field 'ivTournamentToggle' and method 'onViewClicked'");
    target.ivTournamentToggle = Utils.castView(view, R.id.ivTournamentToggle, "field 'ivTournamentToggle'", ImageView.class);
    view2131296728 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTournamentDesc = Utils.findRequiredViewAsType(source, R.id.tvTournamentDesc, "field 'tvTournamentDesc'", TextView.class);
    target.tvGreenSpeed = Utils.findRequiredViewAsType(source, R.id.tvGreenSpeed, "field 'tvGreenSpeed'", TextView.class);
    // From here on, views are bound for clicks only, which is why the message mentions just the
    // method. The private field assigned next is the only reference unbind has to them.
    view = Utils.findRequiredView(source, R.id.gameTypeLayout, "method 'onViewClicked'");
    view2131296533 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnHelp, "method 'onViewClicked'");
    view2131296357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvStrokesGained, "method 'onViewClicked'");
    view2131297652 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // greenSpeedLayout receives the clicks, while the value shown for green speed sits in
    // tvGreenSpeed, bound above as a plain field.
    view = Utils.findRequiredView(source, R.id.greenSpeedLayout, "method 'onViewClicked'");
    view2131297021 = view;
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
    // The fragment is copied to a local and nulled before any clearing, so a second call throws
    // instead of nulling fields on a fragment that may already be bound again.
    RoundSettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these thirty assignments the fragment must not touch its view fields until a new
    // binding fills them, or it will hit null.
    target.btnCancel = null;
    target.txtCourseName = null;
    target.btnAddBack9 = null;
    target.locationAccessLimitedLayout = null;
    target.rvPlayerList = null;
    target.btnAddPlayer = null;
    target.tvGameType = null;
    target.tvHandicapType = null;
    target.btnDisableScorecard = null;
    target.btnStartRound = null;
    target.confirmLayout = null;
    target.roundSettingsForm = null;
    target.tvDisableScorecard = null;
    target.tvPlayersHeader = null;
    target.playersLayout = null;
    target.tvGameSettingsHeader = null;
    target.gameSettingsLayout = null;
    target.tvStartRound = null;
    target.ivHandicapToogle = null;
    target.versusLayout = null;
    target.ivVersusLogo = null;
    target.ivVersusDescArrow = null;
    target.ivVersusToggle = null;
    target.tvVersusDesc = null;
    target.tournamentLayout = null;
    target.tvTournament = null;
    target.ivTournamentDescArrow = null;
    target.ivTournamentToggle = null;
    target.tvTournamentDesc = null;
    target.tvGreenSpeed = null;

    // Detaching each listener frees the anonymous listener that captured target. Without this, a
    // view kept alive elsewhere would keep the fragment reachable and could deliver clicks to it
    // after unbind.
    view2131296340.setOnClickListener(null);
    view2131296340 = null;
    view2131296341.setOnClickListener(null);
    view2131296341 = null;
    view2131296349.setOnClickListener(null);
    view2131296349 = null;
    view2131296399.setOnClickListener(null);
    view2131296399 = null;
    view2131296458.setOnClickListener(null);
    view2131296458 = null;
    view2131296839.setOnClickListener(null);
    view2131296839 = null;
    view2131296527.setOnClickListener(null);
    view2131296527 = null;
    view2131296614.setOnClickListener(null);
    view2131296614 = null;
    view2131296879.setOnClickListener(null);
    view2131296879 = null;
    view2131296725.setOnClickListener(null);
    view2131296725 = null;
    view2131296526.setOnClickListener(null);
    view2131296526 = null;
    view2131296728.setOnClickListener(null);
    view2131296728 = null;
    // The four click-only views are detached as well, even though the fragment never held them.
    view2131296533.setOnClickListener(null);
    view2131296533 = null;
    view2131296357.setOnClickListener(null);
    view2131296357 = null;
    view2131297652.setOnClickListener(null);
    view2131297652 = null;
    view2131297021.setOnClickListener(null);
    view2131297021 = null;
  }
}
