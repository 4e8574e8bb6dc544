/*
 * Finds each view the fragment needs in an inflated layout by resource id, casts it to the widget
 * type its field expects, and stores it on the fragment. Clickable views also get a debouncing
 * listener that forwards every click to the fragment's single onViewClicked handler, which must
 * tell the views apart by the passed view. The binding keeps its own reference to each clickable
 * view so that unbind can later detach the listeners. Calls must run in a fixed order: the
 * constructor binds everything at once on the UI thread, and unbind clears it all and may succeed
 * only once.
 */
package sxs.activities.round;

import android.view.View;
import android.widget.FrameLayout;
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
 * Holds the fragment between binding and unbinding, plus one reference per clickable view. After
 * the constructor returns normally, every reference field is non-null, and unbind relies on that
 * by dereferencing each one without a check.
 */
public class NativeSatelliteFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the bindings are gone, which is
   * what the guard in unbind tests.
   */
  private NativeSatelliteFragment target;

  /**
   * Each ViewRef field keeps the raw clickable view so its listener can be removed in unbind. This
   * holds even for views whose fragment field is cleared, or that have no fragment field at all.
   */
  private View btnHolesViewRef;
  private View btnScoreViewRef;
  private View btnSettingsViewRef;
  private View btnInsightsViewRef;
  private View trackingShotLayoutViewRef;
  private View btnLockFrontDistanceViewRef;
  private View btnLockBackDistanceViewRef;
  private View playsLikeLayoutViewRef;
  private View recClubLayoutViewRef;
  private View windLayoutViewRef;
  private View elevationLayoutViewRef;
  private View btnTrackShotViewRef;
  private View btnCancelTrackShotViewRef;
  private View distanceDataLayoutViewRef;
  private View backImageViewRef;
  private View btnCloseIntermediateViewRef;
  private View tvEndShotViewRef;
  private View toIntermediateLockViewRef;
  private View toGreenLockViewRef;
  private View upgradeDialogViewRef;
  private View btnTermsOfSubscriptionViewRef;
  private View tvEndShot2ViewRef;
  private View playDistanceLayoutViewRef;
  private View btnHoleInfoViewRef;
  private View upgradeBtnYearlyViewRef;
  private View upgradeCloseBtnViewRef;

  /**
   * The annotation marks the constructor for the main thread. Any missing id or wrong widget type
   * makes a lookup throw, which aborts the constructor with the bindings only partly applied.
   */
  @UiThread
  public NativeSatelliteFragment_ViewBinding(final NativeSatelliteFragment target, View source) {
    this.target = target;

    // Scratch variable reused for every clickable view. It is needed because the listener goes on
    // the uncast view found by id, while the fragment field gets the cast result.
    View view;
    // The field is a plain View, so no cast step is needed; the quoted description names the field
    // in the error message if the id is absent from the source tree.
    target.draggableView = Utils.findRequiredView(source, R.id.draggableView, "field 'draggableView'");
    target.mapContainer = Utils.findRequiredViewAsType(source, R.id.map_container, "field 'mapContainer'", FrameLayout.class);
    // Clickable views take two steps: a lookup whose description names both the field and the
    // click method, so a failure message points at both, then a cast that fails if the layout
    // declares a different widget type.
    view = Utils.findRequiredView(source, R.id.btnHoles, "field 'btnHoles' and method 'onViewClicked'");
    target.btnHoles = Utils.castView(view, R.id.btnHoles, "field 'btnHoles'", LinearLayout.class);
    // Stored so unbind can clear the listener; without this reference, the listener would keep the
    // fragment reachable from the view tree.
    btnHolesViewRef = view;
    // The anonymous listener captures the final target parameter. The library's debouncing shares
    // one enabled flag across all such listeners, so a second click on any bound view before the
    // next main-thread frame is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view itself, not its field, so the handler must switch on the view's
        // id to decide what to do.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnScore, "field 'btnScore' and method 'onViewClicked'");
    target.btnScore = Utils.castView(view, R.id.btnScore, "field 'btnScore'", LinearLayout.class);
    btnScoreViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSettings, "field 'btnSettings' and method 'onViewClicked'");
    target.btnSettings = Utils.castView(view, R.id.btnSettings, "field 'btnSettings'", LinearLayout.class);
    btnSettingsViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only views are bound with a single typed lookup and get no listener and no ViewRef.
    target.txtBottomScore = Utils.findRequiredViewAsType(source, R.id.txtBottomScore, "field 'txtBottomScore'", TextView.class);
    target.tvHoleValueGPS = Utils.findRequiredViewAsType(source, R.id.tvHoleValueGPS, "field 'tvHoleValueGPS'", TextView.class);
    target.tvParValueGPS = Utils.findRequiredViewAsType(source, R.id.tvParValueGPS, "field 'tvParValueGPS'", TextView.class);
    target.tvHcpValueGPS = Utils.findRequiredViewAsType(source, R.id.tvHcpValueGPS, "field 'tvHcpValueGPS'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnInsights, "field 'btnInsights' and method 'onViewClicked'");
    // Bound as an ImageView here, unlike the three LinearLayout buttons above; changing the layout
    // element's type requires changing this class argument and the fragment field together.
    target.btnInsights = Utils.castView(view, R.id.btnInsights, "field 'btnInsights'", ImageView.class);
    btnInsightsViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.holeDataLayoutGPS = Utils.findRequiredViewAsType(source, R.id.holeDataLayoutGPS, "field 'holeDataLayoutGPS'", LinearLayout.class);
    target.tvCurrentClub = Utils.findRequiredViewAsType(source, R.id.tvCurrentClub, "field 'tvCurrentClub'", TextView.class);
    target.tvTrackedDistance = Utils.findRequiredViewAsType(source, R.id.tvTrackedDistance, "field 'tvTrackedDistance'", TextView.class);
    // The whole tracking-shot row is clickable, so taps anywhere inside it reach onViewClicked
    // with this layout as the view.
    view = Utils.findRequiredView(source, R.id.trackingShotLayout, "field 'trackingShotLayout' and method 'onViewClicked'");
    target.trackingShotLayout = Utils.castView(view, R.id.trackingShotLayout, "field 'trackingShotLayout'", LinearLayout.class);
    trackingShotLayoutViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.holeDataParentLayout = Utils.findRequiredViewAsType(source, R.id.holeDataParentLayout, "field 'holeDataParentLayout'", LinearLayout.class);
    target.layoutNoDistanceShown = Utils.findRequiredViewAsType(source, R.id.layoutNoDistanceShown, "field 'layoutNoDistanceShown'", LinearLayout.class);
    target.tvFrontDistance = Utils.findRequiredViewAsType(source, R.id.tvFrontDistance, "field 'tvFrontDistance'", TextView.class);
    // The front-distance lock is a TextView that takes clicks, while the distance text beside it
    // is bound for display only.
    view = Utils.findRequiredView(source, R.id.btnLockFrontDistance, "field 'btnLockFrontDistance' and method 'onViewClicked'");
    target.btnLockFrontDistance = Utils.castView(view, R.id.btnLockFrontDistance, "field 'btnLockFrontDistance'", TextView.class);
    btnLockFrontDistanceViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
    target.tvbackDistance = Utils.findRequiredViewAsType(source, R.id.tvbackDistance, "field 'tvbackDistance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnLockBackDistance, "field 'btnLockBackDistance' and method 'onViewClicked'");
    target.btnLockBackDistance = Utils.castView(view, R.id.btnLockBackDistance, "field 'btnLockBackDistance'", TextView.class);
    btnLockBackDistanceViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPlaysLike = Utils.findRequiredViewAsType(source, R.id.tvPlaysLike, "field 'tvPlaysLike'", TextView.class);
    // The lock image is bound only as a field; clicks for this group are wired on playsLikeLayout
    // below, so the handler receives the layout, not the image.
    target.btnPlaysLikeLocked = Utils.findRequiredViewAsType(source, R.id.btnPlaysLikeLocked, "field 'btnPlaysLikeLocked'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.playsLikeLayout, "field 'playsLikeLayout' and method 'onViewClicked'");
    target.playsLikeLayout = Utils.castView(view, R.id.playsLikeLayout, "field 'playsLikeLayout'", LinearLayout.class);
    playsLikeLayoutViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvRecClub = Utils.findRequiredViewAsType(source, R.id.tvRecClub, "field 'tvRecClub'", TextView.class);
    // As with the plays-like group, the lock image has no listener of its own; the enclosing
    // layout id handles clicks.
    target.btnRecClubLocked = Utils.findRequiredViewAsType(source, R.id.btnRecClubLocked, "field 'btnRecClubLocked'", ImageView.class);
    // The resource id is rec_clubLayout while the field is recClubLayout; both the lookup and the
    // cast must use the id spelling.
    view = Utils.findRequiredView(source, R.id.rec_clubLayout, "field 'recClubLayout' and method 'onViewClicked'");
    target.recClubLayout = Utils.castView(view, R.id.rec_clubLayout, "field 'recClubLayout'", LinearLayout.class);
    recClubLayoutViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvWindValueGPS = Utils.findRequiredViewAsType(source, R.id.tvWindValueGPS, "field 'tvWindValueGPS'", TextView.class);
    // The wind arrow image and the lock image are display-only, and only windLayout receives
    // clicks.
    target.ivWindArrow = Utils.findRequiredViewAsType(source, R.id.ivWindArrow, "field 'ivWindArrow'", ImageView.class);
    target.btnWindLocked = Utils.findRequiredViewAsType(source, R.id.btnWindLocked, "field 'btnWindLocked'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.windLayout, "field 'windLayout' and method 'onViewClicked'");
    target.windLayout = Utils.castView(view, R.id.windLayout, "field 'windLayout'", LinearLayout.class);
    windLayoutViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvElevationValueGPS = Utils.findRequiredViewAsType(source, R.id.tvElevationValueGPS, "field 'tvElevationValueGPS'", TextView.class);
    // Same pattern as wind: value text and lock image are fields only, and elevationLayout is the
    // click target.
    target.btnElevationLocked = Utils.findRequiredViewAsType(source, R.id.btnElevationLocked, "field 'btnElevationLocked'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.elevationLayout, "field 'elevationLayout' and method 'onViewClicked'");
    target.elevationLayout = Utils.castView(view, R.id.elevationLayout, "field 'elevationLayout'", LinearLayout.class);
    elevationLayoutViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Start and cancel of shot tracking are separate image views, each forwarding to the same
    // handler, which must tell them apart by id.
    view = Utils.findRequiredView(source, R.id.btnTrackShot, "field 'btnTrackShot' and method 'onViewClicked'");
    target.btnTrackShot = Utils.castView(view, R.id.btnTrackShot, "field 'btnTrackShot'", ImageView.class);
    btnTrackShotViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancelTrackShot, "field 'btnCancelTrackShot' and method 'onViewClicked'");
    target.btnCancelTrackShot = Utils.castView(view, R.id.btnCancelTrackShot, "field 'btnCancelTrackShot'", ImageView.class);
    btnCancelTrackShotViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The distance data layout is clickable, but its parent container bound next is display-only.
    view = Utils.findRequiredView(source, R.id.distanceDataLayout, "field 'distanceDataLayout' and method 'onViewClicked'");
    target.distanceDataLayout = Utils.castView(view, R.id.distanceDataLayout, "field 'distanceDataLayout'", LinearLayout.class);
    distanceDataLayoutViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The field and resource id share the spelling ditanceDataParentLayout; renaming one without
    // the other breaks the lookup or compilation.
    target.ditanceDataParentLayout = Utils.findRequiredViewAsType(source, R.id.ditanceDataParentLayout, "field 'ditanceDataParentLayout'", RelativeLayout.class);
    // The back image forwards to the same handler as every other control, so navigation-back
    // behavior lives in onViewClicked.
    view = Utils.findRequiredView(source, R.id.backImage, "field 'backImage' and method 'onViewClicked'");
    target.backImage = Utils.castView(view, R.id.backImage, "field 'backImage'", ImageView.class);
    backImageViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.topNavBar = Utils.findRequiredViewAsType(source, R.id.topNavBar, "field 'topNavBar'", RelativeLayout.class);
    // The close control for the intermediate target is an ImageView bound with a click listener.
    view = Utils.findRequiredView(source, R.id.btnCloseIntermediate, "field 'btnCloseIntermediate' and method 'onViewClicked'");
    target.btnCloseIntermediate = Utils.castView(view, R.id.btnCloseIntermediate, "field 'btnCloseIntermediate'", ImageView.class);
    btnCloseIntermediateViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", LinearLayout.class);
    target.layoutShowDistanceData = Utils.findRequiredViewAsType(source, R.id.layoutShowDistanceData, "field 'layoutShowDistanceData'", LinearLayout.class);
    // tvEndShot is both a field and a click target; tvEndShot2 further down is a click target
    // only.
    view = Utils.findRequiredView(source, R.id.tvEndShot, "field 'tvEndShot' and method 'onViewClicked'");
    target.tvEndShot = Utils.castView(view, R.id.tvEndShot, "field 'tvEndShot'", TextView.class);
    tvEndShotViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parentLayout, "field 'parentLayout'", RelativeLayout.class);
    target.toIntermediateLayout = Utils.findRequiredViewAsType(source, R.id.toIntermediateLayout, "field 'toIntermediateLayout'", LinearLayout.class);
    target.toIntermediateDistance = Utils.findRequiredViewAsType(source, R.id.toIntermediateDistance, "field 'toIntermediateDistance'", TextView.class);
    target.toIntermediateClub = Utils.findRequiredViewAsType(source, R.id.toIntermediateClub, "field 'toIntermediateClub'", TextView.class);
    // The intermediate lock has a listener; the layout, distance and club views above it are
    // display-only.
    view = Utils.findRequiredView(source, R.id.toIntermediateLock, "field 'toIntermediateLock' and method 'onViewClicked'");
    target.toIntermediateLock = Utils.castView(view, R.id.toIntermediateLock, "field 'toIntermediateLock'", ImageView.class);
    toIntermediateLockViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.toGreenLayout = Utils.findRequiredViewAsType(source, R.id.toGreenLayout, "field 'toGreenLayout'", LinearLayout.class);
    target.toGreenDistance = Utils.findRequiredViewAsType(source, R.id.toGreenDistance, "field 'toGreenDistance'", TextView.class);
    target.toGreenClub = Utils.findRequiredViewAsType(source, R.id.toGreenClub, "field 'toGreenClub'", TextView.class);
    // Mirrors the intermediate group: only the lock image receives clicks.
    view = Utils.findRequiredView(source, R.id.toGreenLock, "field 'toGreenLock' and method 'onViewClicked'");
    target.toGreenLock = Utils.castView(view, R.id.toGreenLock, "field 'toGreenLock'", ImageView.class);
    toGreenLockViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The upgrade dialog container itself is clickable, so taps on it that no child consumes also
    // reach onViewClicked with this view.
    view = Utils.findRequiredView(source, R.id.upgradeDialog, "field 'upgradeDialog' and method 'onViewClicked'");
    target.upgradeDialog = Utils.castView(view, R.id.upgradeDialog, "field 'upgradeDialog'", RelativeLayout.class);
    upgradeDialogViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layoutCard = Utils.findRequiredViewAsType(source, R.id.layoutCard, "field 'layoutCard'", LinearLayout.class);
    target.layoutPurchaseButtons = Utils.findRequiredViewAsType(source, R.id.layoutPurchaseButtons, "field 'layoutPurchaseButtons'", LinearLayout.class);
    target.tvYearlyTitlePrice = Utils.findRequiredViewAsType(source, R.id.tvYearlyTitlePrice, "field 'tvYearlyTitlePrice'", TextView.class);
    target.tvYearlySubPrice = Utils.findRequiredViewAsType(source, R.id.tvYearlySubPrice, "field 'tvYearlySubPrice'", TextView.class);
    // The pager and its page indicator are fields only; any link between them is made by the
    // fragment, not by this class.
    target.upgradeViewPager = Utils.findRequiredViewAsType(source, R.id.upgradeViewPager, "field 'upgradeViewPager'", ViewPager.class);
    target.upgradePageIndicatorView = Utils.findRequiredViewAsType(source, R.id.upgradePageIndicatorView, "field 'upgradePageIndicatorView'", PageIndicatorView.class);
    // The terms-of-subscription text is the last view that is both a fragment field and a click
    // target.
    view = Utils.findRequiredView(source, R.id.btnTermsOfSubscription, "field 'btnTermsOfSubscription' and method 'onViewClicked'");
    target.btnTermsOfSubscription = Utils.castView(view, R.id.btnTermsOfSubscription, "field 'btnTermsOfSubscription'", TextView.class);
    btnTermsOfSubscriptionViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on the views have no fragment field, so the description names only the method, and
    // the ViewRef is the sole reference this code keeps.
    view = Utils.findRequiredView(source, R.id.tvEndShot2, "method 'onViewClicked'");
    tvEndShot2ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The play-distance layout is wired for clicks only; the fragment cannot reach it through a
    // field.
    view = Utils.findRequiredView(source, R.id.playDistanceLayout, "method 'onViewClicked'");
    playDistanceLayoutViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The hole-info button is click-only; there is no cast because no typed field receives it.
    view = Utils.findRequiredView(source, R.id.btnHoleInfo, "method 'onViewClicked'");
    btnHoleInfoViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The yearly purchase button is click-only, while the yearly price texts above are
    // display-only fields.
    view = Utils.findRequiredView(source, R.id.upgradeBtnYearly, "method 'onViewClicked'");
    upgradeBtnYearlyViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The close button of the upgrade dialog is the last listener set, so after this line every
    // ViewRef field is non-null.
    view = Utils.findRequiredView(source, R.id.upgradeCloseBtn, "method 'onViewClicked'");
    upgradeCloseBtnViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Subclasses that override this must call it through super, as the annotation requires, or their
   * fields and listeners stay bound.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared before the fragment's fields are reset.
    NativeSatelliteFragment target = this.target;
    // A second call finds the field already null and fails here, so unbind succeeds at most once
    // per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below, so a repeated call fails at the guard even if a later step
    // throws.
    this.target = null;

    // Nulling every bound field lets the view tree be collected while the fragment lives on;
    // fragment code that reads these fields after unbind will get a NullPointerException.
    target.draggableView = null;
    target.mapContainer = null;
    target.btnHoles = null;
    target.btnScore = null;
    target.btnSettings = null;
    target.txtBottomScore = null;
    target.tvHoleValueGPS = null;
    target.tvParValueGPS = null;
    target.tvHcpValueGPS = null;
    target.btnInsights = null;
    target.holeDataLayoutGPS = null;
    target.tvCurrentClub = null;
    target.tvTrackedDistance = null;
    target.trackingShotLayout = null;
    target.holeDataParentLayout = null;
    target.layoutNoDistanceShown = null;
    target.tvFrontDistance = null;
    target.btnLockFrontDistance = null;
    target.tvDistance = null;
    target.tvbackDistance = null;
    target.btnLockBackDistance = null;
    target.tvPlaysLike = null;
    target.btnPlaysLikeLocked = null;
    target.playsLikeLayout = null;
    target.tvRecClub = null;
    target.btnRecClubLocked = null;
    target.recClubLayout = null;
    target.tvWindValueGPS = null;
    target.ivWindArrow = null;
    target.btnWindLocked = null;
    target.windLayout = null;
    target.tvElevationValueGPS = null;
    target.btnElevationLocked = null;
    target.elevationLayout = null;
    target.btnTrackShot = null;
    target.btnCancelTrackShot = null;
    target.distanceDataLayout = null;
    target.ditanceDataParentLayout = null;
    target.backImage = null;
    target.topNavBar = null;
    target.btnCloseIntermediate = null;
    target.bottomLayout = null;
    target.layoutShowDistanceData = null;
    target.tvEndShot = null;
    target.parentLayout = null;
    target.toIntermediateLayout = null;
    target.toIntermediateDistance = null;
    target.toIntermediateClub = null;
    target.toIntermediateLock = null;
    target.toGreenLayout = null;
    target.toGreenDistance = null;
    target.toGreenClub = null;
    target.toGreenLock = null;
    target.upgradeDialog = null;
    target.layoutCard = null;
    target.layoutPurchaseButtons = null;
    target.tvYearlyTitlePrice = null;
    target.tvYearlySubPrice = null;
    target.upgradeViewPager = null;
    target.upgradePageIndicatorView = null;
    target.btnTermsOfSubscription = null;

    // Each listener captures the fragment, so removing it breaks the view-to-fragment link. Every
    // ViewRef is non-null here because the constructor either set all of them or threw.
    btnHolesViewRef.setOnClickListener(null);
    btnHolesViewRef = null;
    btnScoreViewRef.setOnClickListener(null);
    btnScoreViewRef = null;
    btnSettingsViewRef.setOnClickListener(null);
    btnSettingsViewRef = null;
    btnInsightsViewRef.setOnClickListener(null);
    btnInsightsViewRef = null;
    trackingShotLayoutViewRef.setOnClickListener(null);
    trackingShotLayoutViewRef = null;
    btnLockFrontDistanceViewRef.setOnClickListener(null);
    btnLockFrontDistanceViewRef = null;
    btnLockBackDistanceViewRef.setOnClickListener(null);
    btnLockBackDistanceViewRef = null;
    playsLikeLayoutViewRef.setOnClickListener(null);
    playsLikeLayoutViewRef = null;
    recClubLayoutViewRef.setOnClickListener(null);
    recClubLayoutViewRef = null;
    windLayoutViewRef.setOnClickListener(null);
    windLayoutViewRef = null;
    elevationLayoutViewRef.setOnClickListener(null);
    elevationLayoutViewRef = null;
    btnTrackShotViewRef.setOnClickListener(null);
    btnTrackShotViewRef = null;
    btnCancelTrackShotViewRef.setOnClickListener(null);
    btnCancelTrackShotViewRef = null;
    distanceDataLayoutViewRef.setOnClickListener(null);
    distanceDataLayoutViewRef = null;
    backImageViewRef.setOnClickListener(null);
    backImageViewRef = null;
    btnCloseIntermediateViewRef.setOnClickListener(null);
    btnCloseIntermediateViewRef = null;
    tvEndShotViewRef.setOnClickListener(null);
    tvEndShotViewRef = null;
    toIntermediateLockViewRef.setOnClickListener(null);
    toIntermediateLockViewRef = null;
    toGreenLockViewRef.setOnClickListener(null);
    toGreenLockViewRef = null;
    upgradeDialogViewRef.setOnClickListener(null);
    upgradeDialogViewRef = null;
    btnTermsOfSubscriptionViewRef.setOnClickListener(null);
    btnTermsOfSubscriptionViewRef = null;
    // These five views have no fragment field, so the ViewRef fields are the only way to clear
    // their listeners.
    tvEndShot2ViewRef.setOnClickListener(null);
    tvEndShot2ViewRef = null;
    playDistanceLayoutViewRef.setOnClickListener(null);
    playDistanceLayoutViewRef = null;
    btnHoleInfoViewRef.setOnClickListener(null);
    btnHoleInfoViewRef = null;
    upgradeBtnYearlyViewRef.setOnClickListener(null);
    upgradeBtnYearlyViewRef = null;
    // Last step: after this, every reference the binding held is null.
    upgradeCloseBtnViewRef.setOnClickListener(null);
    upgradeCloseBtnViewRef = null;
  }
}
