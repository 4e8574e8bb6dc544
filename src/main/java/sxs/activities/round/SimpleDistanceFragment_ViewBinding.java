/*
 * Connects SimpleDistanceFragment's layout to its fields and routes taps on 24 views to the
 * fragment's one onViewClicked(View) method, so the fragment can tell sources apart only by view
 * id. Views that are both fields and clickable are cast to their declared type and also kept in a
 * private view field. Seven clickable views have no fragment field and are referenced only here.
 * unbind may run once: it nulls the fragment's fields, detaches every stored listener and drops
 * the stored views.
 */
package sxs.activities.round;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.PageIndicatorView;
import com.zenrotor.R;

/**
 * Binds SimpleDistanceFragment's views and click handlers, in the form ButterKnife generates; the tree
 * lacks this binding.
 */
public class SimpleDistanceFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null here marks that unbind already ran.
   */
  private SimpleDistanceFragment target;

  /**
   * Each view field below holds a clicked view, so unbind can remove its listener whether or not
   * the fragment has a field for it.
   */
  private View viewBtnBack;

  private View viewBtnCloseIntermediate;

  private View viewBtnTrackShot;

  private View viewToIntermediateLock;

  private View viewBtnHoles;

  private View viewBtnSettings;

  private View viewToGreenLock;

  private View viewTvEndShot;

  private View viewTvEndShot2;

  private View viewUpgradeCloseBtn;

  private View viewBtnLockBackDistance;

  private View viewBtnLockFrontDistance;

  private View viewUpgradeBtnYearly;

  private View viewBtnTermsOfSubscription;

  private View viewTrackingShotLayout;

  private View viewHoleInfoLayout;

  private View viewBtnScore;

  private View viewBtnInsights;

  private View viewWindLayout;

  private View viewElevationLayout;

  private View viewPlaysLikeLayout;

  private View viewRec_clubLayout;

  private View viewNoDistanceLayout;

  private View viewPlayDistanceLayout;

  /**
   * The caller supplies the root view, normally the fragment's inflated layout. Every id below
   * must be in that tree, or findRequiredView throws and the fields assigned before that point
   * stay set.
   */
  @UiThread
  public SimpleDistanceFragment_ViewBinding(final SimpleDistanceFragment target, View source) {
    this.target = target;

    View view;
    // Display-only fields are found and cast in one step. A view of the wrong class makes the cast
    // throw.
    target.tvHcpValueGPS = Utils.findRequiredViewAsType(source, R.id.tvHcpValueGPS, "field 'tvHcpValueGPS'", TextView.class);
    target.tvParValueGPS = Utils.findRequiredViewAsType(source, R.id.tvParValueGPS, "field 'tvParValueGPS'", TextView.class);
    target.tvHoleValueGPS = Utils.findRequiredViewAsType(source, R.id.tvHoleValueGPS, "field 'tvHoleValueGPS'", TextView.class);
    target.tvNoDistanceShown = Utils.findRequiredViewAsType(source, R.id.tvNoDistanceShown, "field 'tvNoDistanceShown'", TextView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onViewClicked'");
    // Clickable fields take two steps: find the view once, then cast that same instance for the
    // field. The fragment field and the stored listener view are therefore one object.
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", TextView.class);
    viewBtnBack = view;
    // DebouncingOnClickListener folds rapid repeated taps into one. It passes the tapped view,
    // whose id is the only thing distinguishing the 24 sources inside onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnTrackShot, "field 'btnTrackShot' and method 'onViewClicked'");
    target.btnTrackShot = Utils.castView(view, R.id.btnTrackShot, "field 'btnTrackShot'", TextView.class);
    viewBtnTrackShot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back and front distance lock buttons are TextViews that share the one handler, like
    // every other clickable view here.
    view = Utils.findRequiredView(source, R.id.btnLockBackDistance, "field 'btnLockBackDistance' and method 'onViewClicked'");
    target.btnLockBackDistance = Utils.castView(view, R.id.btnLockBackDistance, "field 'btnLockBackDistance'", TextView.class);
    viewBtnLockBackDistance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLockFrontDistance, "field 'btnLockFrontDistance' and method 'onViewClicked'");
    target.btnLockFrontDistance = Utils.castView(view, R.id.btnLockFrontDistance, "field 'btnLockFrontDistance'", TextView.class);
    viewBtnLockFrontDistance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // elevationLayout, windLayout and playsLikeLayout are LinearLayout rows made clickable as a
    // whole. Each is cast to LinearLayout, so the layout element must be one.
    view = Utils.findRequiredView(source, R.id.elevationLayout, "field 'elevationLayout' and method 'onViewClicked'");
    target.elevationLayout = Utils.castView(view, R.id.elevationLayout, "field 'elevationLayout'", LinearLayout.class);
    viewElevationLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.windLayout, "field 'windLayout' and method 'onViewClicked'");
    target.windLayout = Utils.castView(view, R.id.windLayout, "field 'windLayout'", LinearLayout.class);
    viewWindLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // bottomLayout sits between clickable rows but gets no listener, so unbind only nulls it.
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.playsLikeLayout, "field 'playsLikeLayout' and method 'onViewClicked'");
    target.playsLikeLayout = Utils.castView(view, R.id.playsLikeLayout, "field 'playsLikeLayout'", LinearLayout.class);
    viewPlaysLikeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // noDistanceLayout and playDistanceLayout are both clickable and reach the same handler,
    // distinguished by their own ids.
    view = Utils.findRequiredView(source, R.id.noDistanceLayout, "field 'noDistanceLayout' and method 'onViewClicked'");
    target.noDistanceLayout = Utils.castView(view, R.id.noDistanceLayout, "field 'noDistanceLayout'", LinearLayout.class);
    viewNoDistanceLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.playDistanceLayout, "field 'playDistanceLayout' and method 'onViewClicked'");
    target.playDistanceLayout = Utils.castView(view, R.id.playDistanceLayout, "field 'playDistanceLayout'", LinearLayout.class);
    viewPlayDistanceLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A run of display-only text and container views. None keeps a listener, so unbind only nulls
    // these fields.
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
    target.holeDataParentLayout = Utils.findRequiredViewAsType(source, R.id.holeDataParentLayout, "field 'holeDataParentLayout'", RelativeLayout.class);
    target.topNavBar = Utils.findRequiredViewAsType(source, R.id.topNavBar, "field 'topNavBar'", RelativeLayout.class);
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parentLayout, "field 'parentLayout'", RelativeLayout.class);
    target.tvbackDistance = Utils.findRequiredViewAsType(source, R.id.tvbackDistance, "field 'tvbackDistance'", TextView.class);
    target.tvFrontDistance = Utils.findRequiredViewAsType(source, R.id.tvFrontDistance, "field 'tvFrontDistance'", TextView.class);
    // btnHoles and btnSettings are declared as LinearLayout, not TextView, and are cast
    // accordingly.
    view = Utils.findRequiredView(source, R.id.btnHoles, "field 'btnHoles' and method 'onViewClicked'");
    target.btnHoles = Utils.castView(view, R.id.btnHoles, "field 'btnHoles'", LinearLayout.class);
    viewBtnHoles = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSettings, "field 'btnSettings' and method 'onViewClicked'");
    target.btnSettings = Utils.castView(view, R.id.btnSettings, "field 'btnSettings'", LinearLayout.class);
    viewBtnSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Upgrade panel views: price texts, the panel itself, its androidx ViewPager and the com.rd
    // PageIndicatorView. Only their fields are set here; none receives a listener.
    target.tvYearlyTitlePrice = Utils.findRequiredViewAsType(source, R.id.tvYearlyTitlePrice, "field 'tvYearlyTitlePrice'", TextView.class);
    target.upgradeDialog = Utils.findRequiredViewAsType(source, R.id.upgradeDialog, "field 'upgradeDialog'", RelativeLayout.class);
    target.upgradeViewPager = Utils.findRequiredViewAsType(source, R.id.upgradeViewPager, "field 'upgradeViewPager'", ViewPager.class);
    target.upgradePageIndicatorView = Utils.findRequiredViewAsType(source, R.id.upgradePageIndicatorView, "field 'upgradePageIndicatorView'", PageIndicatorView.class);
    // trackingShotLayout is another LinearLayout row made clickable as a whole.
    view = Utils.findRequiredView(source, R.id.trackingShotLayout, "field 'trackingShotLayout' and method 'onViewClicked'");
    target.trackingShotLayout = Utils.castView(view, R.id.trackingShotLayout, "field 'trackingShotLayout'", LinearLayout.class);
    viewTrackingShotLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Value texts and lock icons for plays-like, wind and elevation are bound as plain fields. The
    // lock icons are ImageViews with no listener of their own.
    target.tvTrackedDistance = Utils.findRequiredViewAsType(source, R.id.tvTrackedDistance, "field 'tvTrackedDistance'", TextView.class);
    target.tvCurrentClub = Utils.findRequiredViewAsType(source, R.id.tvCurrentClub, "field 'tvCurrentClub'", TextView.class);
    target.tvPlaysLike = Utils.findRequiredViewAsType(source, R.id.tvPlaysLike, "field 'tvPlaysLike'", TextView.class);
    target.tvWindValueGPS = Utils.findRequiredViewAsType(source, R.id.tvWindValueGPS, "field 'tvWindValueGPS'", TextView.class);
    target.tvElevationValueGPS = Utils.findRequiredViewAsType(source, R.id.tvElevationValueGPS, "field 'tvElevationValueGPS'", TextView.class);
    target.btnPlaysLikeLocked = Utils.findRequiredViewAsType(source, R.id.btnPlaysLikeLocked, "field 'btnPlaysLikeLocked'", ImageView.class);
    target.btnWindLocked = Utils.findRequiredViewAsType(source, R.id.btnWindLocked, "field 'btnWindLocked'", ImageView.class);
    target.btnElevationLocked = Utils.findRequiredViewAsType(source, R.id.btnElevationLocked, "field 'btnElevationLocked'", ImageView.class);
    target.layoutPurchaseButtons = Utils.findRequiredViewAsType(source, R.id.layoutPurchaseButtons, "field 'layoutPurchaseButtons'", LinearLayout.class);
    target.layoutCard = Utils.findRequiredViewAsType(source, R.id.layoutCard, "field 'layoutCard'", LinearLayout.class);
    target.tvYearlySubPrice = Utils.findRequiredViewAsType(source, R.id.tvYearlySubPrice, "field 'tvYearlySubPrice'", TextView.class);
    // btnTermsOfSubscription is a TextView field that also reports taps.
    view = Utils.findRequiredView(source, R.id.btnTermsOfSubscription, "field 'btnTermsOfSubscription' and method 'onViewClicked'");
    target.btnTermsOfSubscription = Utils.castView(view, R.id.btnTermsOfSubscription, "field 'btnTermsOfSubscription'", TextView.class);
    viewBtnTermsOfSubscription = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvEndShot gets both a field and a listener, while tvEndShot2 further down gets a listener
    // only.
    view = Utils.findRequiredView(source, R.id.tvEndShot, "field 'tvEndShot' and method 'onViewClicked'");
    target.tvEndShot = Utils.castView(view, R.id.tvEndShot, "field 'tvEndShot'", TextView.class);
    viewTvEndShot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btnScore is a clickable LinearLayout; the txtBottomScore text bound after it is
    // display-only.
    view = Utils.findRequiredView(source, R.id.btnScore, "field 'btnScore' and method 'onViewClicked'");
    target.btnScore = Utils.castView(view, R.id.btnScore, "field 'btnScore'", LinearLayout.class);
    viewBtnScore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtBottomScore = Utils.findRequiredViewAsType(source, R.id.txtBottomScore, "field 'txtBottomScore'", TextView.class);
    // btnInsights is cast to ImageView, the only clickable field of that type here.
    view = Utils.findRequiredView(source, R.id.btnInsights, "field 'btnInsights' and method 'onViewClicked'");
    target.btnInsights = Utils.castView(view, R.id.btnInsights, "field 'btnInsights'", ImageView.class);
    viewBtnInsights = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRecClub = Utils.findRequiredViewAsType(source, R.id.tvRecClub, "field 'tvRecClub'", TextView.class);
    target.btnRecClubLocked = Utils.findRequiredViewAsType(source, R.id.btnRecClubLocked, "field 'btnRecClubLocked'", ImageView.class);
    // The id is spelled rec_clubLayout while the field is recClubLayout; the stored view field
    // follows the id's spelling.
    view = Utils.findRequiredView(source, R.id.rec_clubLayout, "field 'recClubLayout' and method 'onViewClicked'");
    target.recClubLayout = Utils.castView(view, R.id.rec_clubLayout, "field 'recClubLayout'", LinearLayout.class);
    viewRec_clubLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on, views have no fragment field. The message names only the method, and the
    // stored view field is the only reference this binding keeps.
    view = Utils.findRequiredView(source, R.id.btnCloseIntermediate, "method 'onViewClicked'");
    viewBtnCloseIntermediate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toIntermediateLock, "method 'onViewClicked'");
    viewToIntermediateLock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // toGreenLock, like toIntermediateLock above, is reachable only through its listener.
    view = Utils.findRequiredView(source, R.id.toGreenLock, "method 'onViewClicked'");
    viewToGreenLock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvEndShot2 shares onViewClicked with tvEndShot, so both ids reach the same handler.
    view = Utils.findRequiredView(source, R.id.tvEndShot2, "method 'onViewClicked'");
    viewTvEndShot2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The upgrade close and yearly buttons are listener-only, unlike the upgrade panel views bound
    // as fields above.
    view = Utils.findRequiredView(source, R.id.upgradeCloseBtn, "method 'onViewClicked'");
    viewUpgradeCloseBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.upgradeBtnYearly, "method 'onViewClicked'");
    viewUpgradeBtnYearly = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // holeInfoLayout is bound last. A missing id anywhere above stops the constructor before
    // reaching it.
    view = Utils.findRequiredView(source, R.id.holeInfoLayout, "method 'onViewClicked'");
    viewHoleInfoLayout = view;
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
    SimpleDistanceFragment target = this.target;
    // A second call throws rather than doing nothing, so the owner must call unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor assigned is nulled, including the clickable ones, whose
    // listeners are removed below through the stored views.
    target.tvHcpValueGPS = null;
    target.tvParValueGPS = null;
    target.tvHoleValueGPS = null;
    target.tvNoDistanceShown = null;
    target.mainLayout = null;
    target.btnBack = null;
    target.btnTrackShot = null;
    target.btnLockBackDistance = null;
    target.btnLockFrontDistance = null;
    target.elevationLayout = null;
    target.windLayout = null;
    target.bottomLayout = null;
    target.playsLikeLayout = null;
    target.noDistanceLayout = null;
    target.playDistanceLayout = null;
    target.tvDistance = null;
    target.holeDataParentLayout = null;
    target.topNavBar = null;
    target.parentLayout = null;
    target.tvbackDistance = null;
    target.tvFrontDistance = null;
    target.btnHoles = null;
    target.btnSettings = null;
    target.tvYearlyTitlePrice = null;
    target.upgradeDialog = null;
    target.upgradeViewPager = null;
    target.upgradePageIndicatorView = null;
    target.trackingShotLayout = null;
    target.tvTrackedDistance = null;
    target.tvCurrentClub = null;
    target.tvPlaysLike = null;
    target.tvWindValueGPS = null;
    target.tvElevationValueGPS = null;
    target.btnPlaysLikeLocked = null;
    target.btnWindLocked = null;
    target.btnElevationLocked = null;
    target.layoutPurchaseButtons = null;
    target.layoutCard = null;
    target.tvYearlySubPrice = null;
    target.btnTermsOfSubscription = null;
    target.tvEndShot = null;
    target.btnScore = null;
    target.txtBottomScore = null;
    target.btnInsights = null;
    target.tvRecClub = null;
    target.btnRecClubLocked = null;
    target.recClubLayout = null;

    // Listeners are detached through the stored views because the fragment fields were just
    // nulled, and seven of these views never had one.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;

    // These blocks run in a different order from the constructor's. Order does not matter here,
    // since each block touches only its own view.
    viewBtnCloseIntermediate.setOnClickListener(null);
    viewBtnCloseIntermediate = null;

    viewBtnTrackShot.setOnClickListener(null);
    viewBtnTrackShot = null;

    viewToIntermediateLock.setOnClickListener(null);
    viewToIntermediateLock = null;

    viewBtnHoles.setOnClickListener(null);
    viewBtnHoles = null;

    viewBtnSettings.setOnClickListener(null);
    viewBtnSettings = null;

    viewToGreenLock.setOnClickListener(null);
    viewToGreenLock = null;

    viewTvEndShot.setOnClickListener(null);
    viewTvEndShot = null;

    viewTvEndShot2.setOnClickListener(null);
    viewTvEndShot2 = null;

    viewUpgradeCloseBtn.setOnClickListener(null);
    viewUpgradeCloseBtn = null;

    viewBtnLockBackDistance.setOnClickListener(null);
    viewBtnLockBackDistance = null;

    viewBtnLockFrontDistance.setOnClickListener(null);
    viewBtnLockFrontDistance = null;

    viewUpgradeBtnYearly.setOnClickListener(null);
    viewUpgradeBtnYearly = null;

    viewBtnTermsOfSubscription.setOnClickListener(null);
    viewBtnTermsOfSubscription = null;

    viewTrackingShotLayout.setOnClickListener(null);
    viewTrackingShotLayout = null;

    viewHoleInfoLayout.setOnClickListener(null);
    viewHoleInfoLayout = null;

    viewBtnScore.setOnClickListener(null);
    viewBtnScore = null;

    viewBtnInsights.setOnClickListener(null);
    viewBtnInsights = null;

    viewWindLayout.setOnClickListener(null);
    viewWindLayout = null;

    viewElevationLayout.setOnClickListener(null);
    viewElevationLayout = null;

    viewPlaysLikeLayout.setOnClickListener(null);
    viewPlaysLikeLayout = null;

    viewRec_clubLayout.setOnClickListener(null);
    viewRec_clubLayout = null;

    viewNoDistanceLayout.setOnClickListener(null);
    viewNoDistanceLayout = null;

    // After this last block, no listener set by this binding remains and the binding holds no
    // views.
    viewPlayDistanceLayout.setOnClickListener(null);
    viewPlayDistanceLayout = null;
  }
}
