/*
 * Shows the current hole of a golf round on a satellite GoogleMap and keeps it in step with the
 * shared SxsRuntimeModel taken from SxsApplication. The screen has three display modes held in
 * _displayMode: a default mode with hole data, front/centre/back distances and tee and green pins;
 * a green mode that draws five distance arcs around the green; and a secondary mode where a tapped
 * or dragged intermediate point splits the shot into two measured legs. On first creation,
 * onCreate seeds state and fetches SKUs; onCreateView then binds views, registers the broadcast
 * receiver and calls loadRound followed by initView, whose map callback starts the first render.
 * After that, location broadcasts drive update() for cheap refreshes and checkForHoleChange for
 * advancing holes, while clicks, dialogs and camera listeners switch modes. Premium items are
 * gated on _isLooper; when it is false they open an upgrade panel priced from the fetched SKUs.
 */
package sxs.activities.round;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.SphericalUtil;
import com.rd.PageIndicatorView;
import com.zenrotor.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Nonnull;

import org.solovyev.android.checkout.Billing;
import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.IntentStarter;
import org.solovyev.android.checkout.Purchase;
import org.solovyev.android.checkout.Sku;
import org.solovyev.android.checkout.UiCheckout;

import sxs.activities.SxsApplication;
import sxs.activities.SxsNavigationActivity;
import sxs.activities.helpers.SxsAnalyticsHelper;
import sxs.activities.helpers.SxsCommandHelper;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.activities.helpers.SxsLocationHelper;
import sxs.activities.helpers.output.SxsOutputFacade;
import sxs.activities.round.endround.EndRoundFragment;
import sxs.activities.round.scorecard.LandscapeScorecardActivity;
import sxs.activities.round.scorecard.ScoreEntryFragment;
import sxs.activities.round.scorecard.ScorecardFragment;
import sxs.activities.round.settings.RoundSettingsFragment;
import sxs.activities.settings.YouSettingsFragment;
import sxs.extensions.SxsFragment;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsClubModel;
import sxs.models.SxsClubShotModel;
import sxs.models.SxsConstants;
import sxs.models.SxsCourseHoleModel;
import sxs.models.SxsCourseHoleTeeBoxModel;
import sxs.models.SxsCourseModel;
import sxs.models.SxsElevationModel;
import sxs.models.SxsForecastModel;
import sxs.models.SxsHoleNoteModel;
import sxs.models.SxsPlayerModel;
import sxs.models.SxsRoundModel;
import sxs.models.SxsRuntimeModel;
import sxs.models.SxsScorecardModel;
import sxs.models.SxsStrokesGainedModel;
import sxs.models.helpers.Facades.SxsElevationFacade;
import sxs.models.helpers.Facades.SxsForecastFacade;
import sxs.models.helpers.Facades.SxsHoleNoteFacade;
import sxs.models.helpers.Facades.SxsRuntimeFacade;
import sxs.models.helpers.Facades.SxsScorecardFacade;
import sxs.models.helpers.Facades.SxsStrokesGainedFacade;
import sxs.models.helpers.Utility.SxsMathHelper;
import sxs.models.helpers.Utility.SxsScorecardHelper;
import sxs.threading.SxsThreadHelper;

public class NativeSatelliteFragment extends SxsFragment {

    /**
     * getZoomLevel treats the whole world as 256 units wide at zoom 0, the Web Mercator tile size,
     * so each zoom step doubles that width and the zoom for a span comes out as log2(mapSize / 256
     * / fraction).
     */
    private static int WORLD_DIM = 256;
    /**
     * Natural log of 2; calcZoom divides a natural log by it to get a base-2 log, since each map
     * zoom level doubles the scale.
     */
    private static double LN2 = 0.6931471805599453;
    /**
     * getZoomLevel clamps its result into this range, so even a tiny green or a one-point bounds
     * box never zooms past 21 and a long hole never frames wider than 16.8.
     */
    private static float ZOOM_MIN = (float) 16.8;
    private static float ZOOM_MAX = (float) 21.0;
    /**
     * Codes passed to showUpgradeAlert so it can open the upgrade pager on the matching feature
     * page; callers pass -1 to open the panel without choosing a page.
     */
    private static int UPGRADE_GREEN_VIEW = 1;
    private static int UPGRADE_SHOT_TRACKING = 2;
    private static int UPGRADE_PLAYS_LIKE = 3;
    private static int UPGRADE_WIND_ELEVATION = 4;
    private static int UPGRADE_FRONT_BACK = 5;
    private static int UPGRADE_RECOMMENDED_CLUB = 6;
    private static int UPGRADE_HOLE_NOTES = 7;
    /**
     * Values of _displayMode. render, update, onCameraIdle and onKeyDown all branch on them, and
     * each render*Mode method sets the value itself before drawing.
     */
    private static int DEFAULT_DISPLAY_MODE = 1;
    private static int GREEN_DISPLAY_MODE = 2;
    private static int SECONDARY_DISPLAY_MODE = 3;
    /**
     * Marker tags set through addMarker. The marker click listener compares a tag only with
     * GREEN_PIN_TAG; every other tag, including 0 for tee pins and -1 for the player dot, is
     * handled as a map tap at the marker position.
     */
    private static int GREEN_PIN_TAG = 555;
    private static int INTERMEDIATE_TAG = 556;
    private static int INTERMEDIATE_START_TAG = 557;
    private static int INTERMEDIATE_END_TAG = 558;
    /**
     * How many qualifying location events checkForHoleChange must count before it advances the
     * hole or opens score entry. The counter is not reset by events that fail a gate, so the two
     * events need not be back to back.
     */
    private static int NEXT_HOLE_HITS_FOR_CHANGE = 2;
    /**
     * Degrees added to the player-to-green azimuth to get the map bearing in rotateAndZoomMap;
     * updateDistanceView subtracts the same amount when turning the wind arrow so the arrow
     * matches the rotated map.
     */
    private static int ROTATION_FOR_DIAG = 30;
    /**
     * ButterKnife fills these view fields in onCreateView and the unbinder clears them in
     * onDestroyView, so runnables that reach the UI after a delay test one of them for null before
     * touching any.
     */
    @BindView(R.id.backImage)
    ImageView backImage;
    @BindView(R.id.btnScore)
    LinearLayout btnScore;
    @BindView(R.id.btnHoles)
    LinearLayout btnHoles;
    @BindView(R.id.btnSettings)
    LinearLayout btnSettings;
    @BindView(R.id.tvHoleValueGPS)
    TextView tvHoleValueGPS;
    @BindView(R.id.tvParValueGPS)
    TextView tvParValueGPS;
    @BindView(R.id.tvHcpValueGPS)
    TextView tvHcpValueGPS;
    @BindView(R.id.tvWindValueGPS)
    TextView tvWindValueGPS;
    @BindView(R.id.tvElevationValueGPS)
    TextView tvElevationValueGPS;
    @BindView(R.id.tvPlaysLike)
    TextView tvPlaysLike;
    @BindView(R.id.tvRecClub)
    TextView tvRecClub;
    @BindView(R.id.txtBottomScore)
    TextView txtBottomScore;
    @BindView(R.id.btnTrackShot)
    ImageView btnTrackShot;
    @BindView(R.id.btnInsights)
    ImageView btnInsights;
    @BindView(R.id.layoutPurchaseButtons)
    LinearLayout layoutPurchaseButtons;
    @BindView(R.id.tvDistance)
    TextView tvDistance;
    @BindView(R.id.tvFrontDistance)
    TextView tvFrontDistance;
    @BindView(R.id.tvbackDistance)
    TextView tvbackDistance;
    @BindView(R.id.map_container)
    FrameLayout mapContainer;
    @BindView(R.id.tvTrackedDistance)
    TextView tvTrackedDistance;
    @BindView(R.id.tvEndShot)
    TextView tvEndShot;
    @BindView(R.id.tvCurrentClub)
    TextView tvCurrentClub;
    @BindView(R.id.bottomLayout)
    LinearLayout bottomLayout;
    @BindView(R.id.distanceDataLayout)
    LinearLayout distanceDataLayout;
    @BindView(R.id.holeDataParentLayout)
    LinearLayout holeDataParentLayout;
    @BindView(R.id.ditanceDataParentLayout)
    RelativeLayout ditanceDataParentLayout;
    @BindView(R.id.trackingShotLayout)
    LinearLayout trackingShotLayout;
    @BindView(R.id.ivWindArrow)
    ImageView ivWindArrow;
    @BindView(R.id.layoutNoDistanceShown)
    LinearLayout layoutNoDistanceShown;
    @BindView(R.id.layoutShowDistanceData)
    LinearLayout layoutShowDistanceData;
    @BindView(R.id.btnLockFrontDistance)
    TextView btnLockFrontDistance;
    @BindView(R.id.btnLockBackDistance)
    TextView btnLockBackDistance;
    @BindView(R.id.holeDataLayoutGPS)
    LinearLayout holeDataLayoutGPS;
    @BindView(R.id.btnWindLocked)
    ImageView btnWindLocked;
    @BindView(R.id.btnElevationLocked)
    ImageView btnElevationLocked;
    @BindView(R.id.btnPlaysLikeLocked)
    ImageView btnPlaysLikeLocked;
    @BindView(R.id.btnRecClubLocked)
    ImageView btnRecClubLocked;
    @BindView(R.id.topNavBar)
    RelativeLayout topNavBar;
    @BindView(R.id.btnCancelTrackShot)
    ImageView btnCancelTrackShot;
    @BindView(R.id.draggableView)
    View draggableView;
    @BindView(R.id.layoutCard)
    LinearLayout layoutCard;
    @BindView(R.id.toIntermediateDistance)
    TextView toIntermediateDistance;
    @BindView(R.id.toIntermediateLayout)
    LinearLayout toIntermediateLayout;
    @BindView(R.id.toGreenDistance)
    TextView toGreenDistance;
    @BindView(R.id.toGreenLayout)
    LinearLayout toGreenLayout;
    @BindView(R.id.btnCloseIntermediate)
    ImageView btnCloseIntermediate;
    @BindView(R.id.toIntermediateClub)
    TextView toIntermediateClub;
    @BindView(R.id.toGreenClub)
    TextView toGreenClub;
    @BindView(R.id.toGreenLock)
    ImageView toGreenLock;
    @BindView(R.id.toIntermediateLock)
    ImageView toIntermediateLock;
    @BindView(R.id.btnTermsOfSubscription)
    TextView btnTermsOfSubscription;
    @BindView(R.id.windLayout)
    LinearLayout windLayout;
    @BindView(R.id.elevationLayout)
    LinearLayout elevationLayout;
    @BindView(R.id.playsLikeLayout)
    LinearLayout playsLikeLayout;
    @BindView(R.id.rec_clubLayout)
    LinearLayout recClubLayout;
    @BindView(R.id.upgradePageIndicatorView)
    PageIndicatorView upgradePageIndicatorView;
    @BindView(R.id.upgradeViewPager)
    ViewPager upgradeViewPager;
    @BindView(R.id.tvYearlyTitlePrice)
    TextView tvYearlyTitlePrice;
    @BindView(R.id.tvYearlySubPrice)
    TextView tvYearlySubPrice;
    @BindView(R.id.upgradeDialog)
    RelativeLayout upgradeDialog;
    @BindView(R.id.parentLayout)
    RelativeLayout parentLayout;
    /**
     * Read from the arguments or the saved state in onCreate and written back in
     * onSaveInstanceState. goToEndRound sets roundContinued to true, and showUpgradeAlert clears
     * roundStarted, and clears roundContinued when on hole 10.
     */
    boolean roundStarted;
    boolean roundContinued;
    /**
     * Looked up from the child fragment manager in onCreateView; _mapView stays null until
     * getMapAsync delivers the map in initView, and render and update keep rescheduling themselves
     * until it does.
     */
    private SupportMapFragment _mapFragment;
    private GoogleMap _mapView;
    private GoogleMap _backgroundMapView;
    /**
     * Shared runtime state taken from SxsApplication in onCreate, loadRound and onResume. Nearly
     * every method reads the current course, hole, tee box, GPS location, distances and display
     * preferences from it instead of keeping copies.
     */
    private SxsRuntimeModel _sxsRuntimeModel;
    private SxsCourseModel _sxsCourseModel;
    /**
     * Set by the forecast callback in loadRound, which is only requested when _isLooper is true.
     * The current-hour map is re-read on resume, and updateDistanceView takes its "windSpeed" and
     * "windBearing" entries, showing "--" while it is null.
     */
    private SxsForecastModel _sxsForecastModel;
    private Map<String, Object> _sxsForecastModelCurrentHour;
    /**
     * Front comes from the round's course id; back comes from the secondary course id when that is
     * above 0 and otherwise reuses the front model. updateDistanceView needs both to be non-null
     * and chooses front for holes below 10.
     */
    private SxsElevationModel _sxsElevationModelFront;
    private SxsElevationModel _sxsElevationModelBack;
    /**
     * Starts as an empty list in onCreate and is replaced whole by each successful loadHoleNotes;
     * getHoleNotesForHole filters it for the current hole.
     */
    private List<SxsHoleNoteModel> _sxsHoleNoteModels;
    private Unbinder _unbinder;
    /**
     * Set once the map is configured in initView; onResume only calls render after this is true,
     * so a resume before the map exists does not draw.
     */
    private boolean _mapViewIsReady;
    private int _lastDistance;
    private int _lastAccuracyType;
    /**
     * Current mode, one of the three *_DISPLAY_MODE constants; DEFAULT_DISPLAY_MODE from onCreate
     * until a mode change.
     */
    private int _displayMode;
    /**
     * Reset on every hole change and when score entry opens; checkForHoleChange does nothing
     * during the first 20 seconds after it, so a brief pass over the next hole right after a
     * change is ignored.
     */
    private Date _holeStartTime;
    /**
     * Counts qualifying events in checkForHoleChange; reset to 0 after it acts and when a hole is
     * picked in the hole popup.
     */
    private int _nextHoleHits;
    /**
     * Pixel size of the dim_25 dimension, read in onCreate. It is subtracted from both screen
     * coordinates of the intermediate point to place draggableView, and must match the way the
     * layout sizes that view.
     */
    private float _partOfDragView;
    /**
     * Secondary-mode state. _intermediateLocation is null when no point is chosen;
     * hideSecondaryView sets it back to null and removes the polyline.
     */
    private Polyline _intermediatePolyline;
    private Location _intermediateLocation;
    /**
     * Distance unit suffix cached in onCreate and onResume; it is appended to both leg distances
     * in the secondary view.
     */
    private String _yardsOrMetersAbbreviation;
    /**
     * Cached copy of the runtime's on-current-hole flag. The receiver re-renders only when it
     * flips. While false, distances are measured from the tee box instead of the GPS fix, and
     * front, back and plays-like show "--".
     */
    private boolean _isOnCurrentCourseHoleForRound;
    private boolean _skipMapRemovalOnDisappear;
    /**
     * Diagonal of the map container in dp, set in initView; getZoomLevel treats 60% of it as the
     * map size when fitting the green.
     */
    private double _screenDiagonal;
    /**
     * Camera bearing last computed by rotateAndZoomMap, equal to _azimuth + ROTATION_FOR_DIAG.
     */
    private double _screenRotation;
    /**
     * Taken from the current player in onCreate, update and onResume. When false, green view, shot
     * tracking, wind, elevation, plays-like and the recommended club show an upgrade prompt or a
     * lock icon instead of data.
     */
    private boolean _isLooper;
    /**
     * Filled with five colours in onCreate; renderGreenView colours arc i with entry i for i from
     * 0 to 4, so the list needs at least five entries.
     */
    private List<Integer> _greenViewColors = new ArrayList<>();
    /**
     * Azimuth from the player (or the tee box when off the hole) to the green centre, set in
     * rotateAndZoomMap; reused for the wind arrow rotation and the plays-like estimate in
     * updateDistanceView.
     */
    private double _azimuth;
    /**
     * Map markers this fragment owns; each is removed and nulled (or cleared from its list) before
     * being replaced, so stale pins do not pile up on the map.
     */
    private Marker _playerMarker;
    private Marker _greenPinMarker;
    private List<Marker> _teeBoxPinMarkers = new ArrayList<>();
    private Marker _intermediateMarker;
    private Marker _intermediateStartMarker;
    private Marker _intermediateEndMarker;
    /**
     * Created in onAttach with this fragment as the intent starter, started at the end of onCreate
     * and stopped in onDestroyView.
     */
    UiCheckout mCheckout;
    /**
     * Filled by the product callback scheduled in onCreate. showUpgradeAlert returns without
     * showing anything while the yearly details are still null.
     */
    private Sku _yearlySkuDetails = null;
    private Sku _monthlySkuDetails = null;
    private Billing mBilling;
    /**
     * Highest hole number that has already triggered an ad check; maybeShowPopupAd only asks again
     * for a higher hole.
     */
    private int _lastAdHoleCheck = 0;
    /**
     * Points of the secondary-mode line, in order: start (player or tee box), intermediate point,
     * green centre. renderSecondaryView fills all three, and updateSecondaryView overwrites only
     * indexes 0 and 1, so it relies on the list being filled first.
     */
    List<LatLng> polylinePoints = new ArrayList<>();
    /**
     * Each broadcast is handled on the prompt thread, and errors are passed to SxsErrorHelper so a
     * failing update does not escape the receiver.
     */
    BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            SxsThreadHelper.startPromptThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String action = intent.getAction();
                        // A full render only happens when the on-hole flag flips, because it
                        // rebuilds markers and panels; otherwise update() refreshes texts and
                        // positions. checkForHoleChange runs first so a hole change is drawn
                        // before the refresh, and the refresh is skipped while the application
                        // reports it is sleeping.
                        if (action.equalsIgnoreCase("com.zenrotor.NewLocationEvent")) {
                            if (_isOnCurrentCourseHoleForRound != _sxsRuntimeModel.isOnCurrentCourseHoleForRound()) {
                                _isOnCurrentCourseHoleForRound = _sxsRuntimeModel.isOnCurrentCourseHoleForRound();
                                render();
                            }
                            SxsCourseHoleModel sxsCourseHoleModel = _sxsRuntimeModel.getCurrentCourseHoleForRound();
                            SxsCourseHoleTeeBoxModel sxsCourseHoleTeeBoxModel = _sxsRuntimeModel.getCurrentCourseHoleTeeBoxForRound();
                            SxsCourseHoleModel nextHole = _sxsRuntimeModel.getNextCourseHoleForRound();
                            checkForHoleChange();
                            boolean sleeping = _sxsRuntimeModel.getApplicationIsSleeping();
                            if (!sleeping) {
                                update();
                            }
                        } else if (action.equalsIgnoreCase("shotStarted")) {
                            render();
                        } else if (action.equalsIgnoreCase("shotEnded")) {
                            render();
                        } else if (action.equalsIgnoreCase("com.zenrotor.OrientationLandscap")) {
                            int rotation = intent.getIntExtra("rotation", 0);
                            _goToLandscape = true;
                            goToLandscapeScorecard(rotation);
                        } else if (action.equalsIgnoreCase("com.zenrotor.OrientationPortrait")) {
                            _goToLandscape = false;
                        } else if (action.equalsIgnoreCase("notification_refresh_insights")) {
                            loadHoleNotes();
                        } else if (action.equalsIgnoreCase("showUpgrade")) {
                            showInAppPurchase(false);
                            SxsApplication.getInstance().getSxsNavigationActivity().maybeShowPopupAdForHole(4);
                        }
                    } catch (Throwable t) {
                        SxsErrorHelper.handleError(t);
                    }
                }
            });
        }
    };
    /**
     * Markers and arcs of green mode, five of each after renderGreenView. updateGreenView walks
     * _greenViewMarkers by index and relabels them; hideGreenView and renderGreenView remove and
     * clear both lists.
     */
    private List<Marker> _greenViewMarkers = new ArrayList<>();
    private List<Polyline> _greenViewPolylines = new ArrayList<>();
    /**
     * Tapping the green pin opens green mode; any other marker is handed to the map click listener
     * at its position, so tapping a tee pin sets the intermediate point there. Returning true
     * consumes the click, so the map neither centres on the marker nor opens an info window.
     */
    private GoogleMap.OnMarkerClickListener _onMarkerClickListener = new GoogleMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            try {
                // Tags are boxed Integers set by addMarker; a marker without a tag counts as -1
                // and so goes to the map click branch.
                int tagValue = (marker.getTag() != null) ? (int) marker.getTag() : -1;
                if (tagValue == GREEN_PIN_TAG) {
                    renderGreenMode();
                }
                else {
                    _onMapClickListener.onMapClick(marker.getPosition());
                }
            }
            catch(Throwable e) {
                SxsErrorHelper.handleError(e);
            }

            return true;
        }
    };
    /**
     * A tap in default or secondary mode stores the tapped point as the intermediate location and
     * (re)enters secondary mode; in green mode taps are ignored.
     */
    private GoogleMap.OnMapClickListener _onMapClickListener = new GoogleMap.OnMapClickListener() {
        @Override
        public void onMapClick(final LatLng latLng) {

            SxsThreadHelper.startPromptThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (_displayMode == GREEN_DISPLAY_MODE) {
                            return;
                        }
                        // An empty provider string is enough here, since the Location only carries
                        // coordinates for distanceTo and the secondary view.
                        Location mapLocation = new Location("");
                        mapLocation.setLatitude(latLng.latitude);
                        mapLocation.setLongitude(latLng.longitude);
                        _intermediateLocation = mapLocation;
                        renderSecondaryMode();
                    } catch (Throwable t) {
                        SxsErrorHelper.handleError(t);
                    }
                }
            });
        }
    };
    /**
     * Only user gestures count; camera moves started by the code itself, such as in
     * rotateAndZoomMap, do not switch modes. In default mode a pan or pinch enters secondary mode,
     * and with no intermediate point yet renderSecondaryView just hides the secondary overlays,
     * leaving the map bare with the close button shown.
     */
    private GoogleMap.OnCameraMoveStartedListener _onCameraMoveStartedListener = new GoogleMap.OnCameraMoveStartedListener() {
        @Override
        public void onCameraMoveStarted(final int reason) {
            SxsThreadHelper.startPromptThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (reason == REASON_GESTURE) {
                            if (_displayMode == DEFAULT_DISPLAY_MODE) {
                                renderSecondaryMode();
                            }
                        }
                    } catch (Throwable t) {
                        SxsErrorHelper.handleError(t);
                    }
                }
            });
        }
    };
    /**
     * Once the camera settles, the overlays tied to screen positions are recomputed for the new
     * projection: the green labels in green mode, and the draggable handle and leg labels in
     * secondary mode. Default mode needs nothing here.
     */
    private GoogleMap.OnCameraIdleListener _onCameraIdleListener = new GoogleMap.OnCameraIdleListener() {
        @Override
        public void onCameraIdle() {
            try {
                if (_displayMode == GREEN_DISPLAY_MODE) {
                    updateGreenView();
                }
                else if (_displayMode == SECONDARY_DISPLAY_MODE) {
                    updateSecondaryView();
                }
            }
            catch(Throwable t) {
                SxsErrorHelper.handleError(t);
            }
        }
    };
    private GoogleMap.OnMapLoadedCallback _onMapLoadedCallback = new GoogleMap.OnMapLoadedCallback() {
        @Override
        public void onMapLoaded() {
            try {
                if (!_mapViewIsReady) {
                    _mapViewIsReady = true;
                }

                render();

                SxsThreadHelper.startOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mapContainer.setVisibility(View.VISIBLE);
                        }
                        catch(Throwable t) {
                            SxsErrorHelper.handleError(t);
                        }
                    }
                }, 200L);
            }
            catch(Throwable t) {
                SxsErrorHelper.handleError(t);
            }
        }
    };

    /**
     * Lets Checkout start a purchase flow through this fragment, so the purchase result is
     * delivered to this fragment rather than to the activity.
     */
    private static class MyIntentStarter implements IntentStarter {

        @Nonnull
        private final Fragment mFragment;

        public MyIntentStarter(@Nonnull Fragment fragment) {
            mFragment = fragment;
        }

        @Override
        public void startForResult(@Nonnull IntentSender intentSender, int requestCode, @Nonnull Intent fillInIntent) throws IntentSender.SendIntentException {
            // No extra flags and no options bundle are passed; only the request code and fill-in
            // intent from Checkout are forwarded.
            mFragment.startIntentSenderForResult(intentSender, requestCode, fillInIntent, 0, 0, 0, null);
        }
    }

    /**
     * Drags the intermediate point by moving draggableView: each move converts the touch point to
     * map coordinates and updates the secondary view, and on release the view snaps back onto the
     * stored point. Returning true consumes every event, which the view needs in order to keep
     * receiving the rest of the gesture.
     */
    View.OnTouchListener draggableTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {

            try {
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {

                    // The view's own position plus the touch offset inside it gives the touch
                    // point in the parent's coordinates; for example a view at x=100 touched at
                    // x=20 yields 120, which is then projected to a LatLng.
                    Point pt = new Point((int) draggableView.getX() + (int) motionEvent.getX(), (int) draggableView.getY() + (int) motionEvent.getY());

                    LatLng latLng = _mapView.getProjection().fromScreenLocation(pt);

                    Location mapLocation = new Location("");
                    mapLocation.setLatitude(latLng.latitude);
                    mapLocation.setLongitude(latLng.longitude);

                    _intermediateLocation = mapLocation;

                    updateSecondaryView();

                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {

                    // draggableView is only made visible by renderSecondaryView or
                    // updateSecondaryView after they found a non-null _intermediateLocation, so a
                    // release normally has a point to snap to.
                    LatLng latLng = new LatLng(_intermediateLocation.getLatitude(),
                            _intermediateLocation.getLongitude());

                    Point pt = _mapView.getProjection().toScreenLocation(latLng);
                    draggableView.setX(pt.x - (int) _partOfDragView);
                    draggableView.setY(pt.y - (int) _partOfDragView);

                }

            }
            catch(Throwable t) {
                SxsErrorHelper.handleError(t);
            }


            return true;
        }
    };
    /**
     * Set by the landscape broadcast and cleared by the portrait one; the delayed runnable in
     * goToLandscapeScorecard reads it to decide whether to open the landscape scorecard.
     */
    private boolean _goToLandscape = false;

    /**
     * Builds a non-draggable marker from a drawable or mipmap resource and stores the tag used by
     * the click listener. Any failure is passed to SxsErrorHelper and null is returned, so callers
     * that go on to use the marker must check for null.
     */
    private Marker addMarker(Location location, String title, int deviceParamInt, int tag) throws Throwable {

        Marker marker = null;

        try {

            MarkerOptions options = new MarkerOptions();
            options.position(new LatLng(location.getLatitude(), location.getLongitude()));
            options.icon(BitmapDescriptorFactory.fromResource(deviceParamInt));
            options.title(title);
            options.draggable(false);

            marker = _mapView.addMarker(options);
            marker.setTag(tag);
        }
        catch(Throwable t) {
            SxsErrorHelper.handleError(t);
        }

        return marker;
    }

    /**
     * Mercator projection of a latitude: ln((1+sin)/(1-sin))/2 is clamped to ±π and then halved.
     * For 0° the result is 0; for 45°, sin≈0.7071, the ratio ≈5.828, ln ≈1.763, halved twice
     * ≈0.4407. Differences of these values divided by π give the vertical share of the world that
     * a box covers.
     */
    private double calcLatRad(double lat) throws Throwable {

        double sin = Math.sin(lat * Math.PI / 180);
        double radX2 = Math.log((1 + sin) / (1 - sin)) / 2;
        return Math.max(Math.min(radX2, Math.PI), -Math.PI) / 2;
    }

    /**
     * Zoom at which a span covering `fraction` of the world fills mapPx: log2(mapPx / worldPx /
     * fraction). For example 480 / 256 / 0.0001 = 18750, and log2(18750) ≈ 14.19.
     */
    private double calcZoom(double mapPx, double worldPx, double fraction) throws Throwable {

        return Math.log(mapPx / worldPx / fraction) / LN2;
    }

    /**
     * Advances to the next hole once the player has stayed on it. Every gate must pass: screen
     * visible, at least 20 seconds on the current hole, the runtime reporting the player on the
     * next hole while the cached flag still says on the current hole, and default mode. After two
     * such events, an open tracked shot or an open dialog postpones the change; otherwise score
     * entry opens when scorecards exist, or the hole advances directly.
     */
    private void checkForHoleChange() throws Throwable {

        SxsThreadHelper.verifyBackgroundOperation();

        if (!isVisible()) {

            return;
        }

        // The first call after construction starts the clock, so the 20-second grace also applies
        // to the first hole.
        if (_holeStartTime == null) {

            _holeStartTime = new Date();
        }

        Date now = new Date();

        long millisecondsOnCurrentHole = now.getTime() - _holeStartTime.getTime();

        // 20000 ms is 20 seconds; returning here leaves _nextHoleHits untouched.
        if (millisecondsOnCurrentHole < 20000L) {

            return;
        }

        if (!_sxsRuntimeModel.isOnNextCourseHoleForRound()) {

            return;
        }

        // Both signals must hold at once: the runtime says the player is on the next hole while
        // the cached flag still says on the current one.
        if (!_isOnCurrentCourseHoleForRound) {

            return;
        }

        if (_displayMode != DEFAULT_DISPLAY_MODE) {

            return;
        }

        // Counted only after every gate above has passed; for example with
        // NEXT_HOLE_HITS_FOR_CHANGE = 2 the first qualifying event only raises the count to 1 and
        // returns.
        _nextHoleHits++;

        if (_nextHoleHits < NEXT_HOLE_HITS_FOR_CHANGE) {

            return;
        }

        // With a tracked shot still open the hole is not changed. The count stays at or above the
        // threshold, so the next qualifying event tries again at once instead of counting afresh.
        if (_sxsRuntimeModel.getOpenClubShotModel() != null) {

            updateTrackingShotView();

            return;
        }
        // Same postponement while another window, such as a dialog, holds focus (see
        // hasOpenDialog).
        if (hasOpenDialog()){
            updateTrackingShotView();
            return;
        }

        // With scorecards, score entry takes over and its completion handler advances the hole;
        // without them the hole is advanced here.
        if (_sxsRuntimeModel.getCachedScorecards() != null && _sxsRuntimeModel.getCachedScorecards().size() > 0) {

            goToScoreEntry();
        }
        else {

            _holeStartTime = new Date();

            SxsCourseHoleModel nextCourseHole = _sxsRuntimeModel.getNextCourseHoleForRound();
            // Advances by hole number and then re-reads the current hole, so later code sees the
            // runtime's own hole object.
            _sxsRuntimeModel.setCurrentCourseHoleForRoundByHoleNum(nextCourseHole.getHoleNum());
            nextCourseHole = _sxsRuntimeModel.getCurrentCourseHoleForRound();
            renderDefaultMode();
            SxsOutputFacade.insertRoundUpdatedEvent();
            SxsCourseHoleModel hc = _sxsRuntimeModel.getCurrentCourseHoleForRound();

            // When the hole just advanced to is number 10 or 1, the end-of-round screen opens with
            // an empty flow.
            if(hc.getHoleNum() == 10 || hc.getHoleNum() == 1)
            {
                goToEndRound("");


            }

        }

        // Reached after either branch above, so a later change needs two new qualifying events.
        _nextHoleHits = 0;
    }

    private void clearMap() throws Throwable {

        if (_greenPinMarker != null) {
            _greenPinMarker.remove();
            _greenPinMarker = null;
        }

        if (_playerMarker != null) {

            _playerMarker.remove();
            _playerMarker = null;
        }

        for(Marker marker: _teeBoxPinMarkers) {
            if (marker != null){
                marker.remove();
            }
        }

        _teeBoxPinMarkers.clear();

        if(polylinePoints != null){
            polylinePoints.clear();
        }
        if (_intermediateMarker!=null){
            _intermediateMarker.remove();
            _intermediateMarker = null;
        }
        if(_intermediateStartMarker!= null){
            _intermediateStartMarker.remove();
            _intermediateStartMarker = null;
        }
        if(_intermediateEndMarker!=null){
            _intermediateEndMarker.remove();
            _intermediateEndMarker = null;
        }
        if(_intermediatePolyline != null){
            _intermediatePolyline.remove();
            _intermediatePolyline = null;
        }


        _mapView.clear();
    }

    /**
     * Asks for confirmation first; only a yes deletes the open shot through SxsApplication and
     * re-renders, which hides the tracking bar.
     */
    private void deleteOpenClubShot() throws Throwable {

        SxsApplication.getInstance().showAlertDialog("Delete the current tracked shot?", getActivity().getString(R.string.yes), getActivity().getString(R.string.no), new SxsRunnable<Boolean>() {
            @Override
            public void run(Boolean yesNoResult) {
                try {

                    if (yesNoResult) {
                        SxsApplication.getInstance().deleteOpenClubShot();
                        render();
                    }
                }
                catch(Throwable t) {
                    SxsErrorHelper.handleError(t);
                }
            }
        });
    }

    /**
     * Returns a new list holding the loaded notes whose course hole id equals the current hole's;
     * it is empty when none match, and updateHoleInfoView uses that to choose the insights icon.
     */
    private List<SxsHoleNoteModel> getHoleNotesForHole() throws Throwable {

        List<SxsHoleNoteModel> holeNotes = new ArrayList<>();

        SxsCourseHoleModel hole = _sxsRuntimeModel.getCurrentCourseHoleForRound();

        for (SxsHoleNoteModel holeNote : _sxsHoleNoteModels) {
            if (holeNote.getCourseHoleId() == hole.getCourseHoleId()) {
                holeNotes.add(holeNote);
            }
        }
        return holeNotes;
    }

    /**
     * Returns the plain midpoint of the raw degree coordinates, or with isWeighted the point one
     * third of the way from start to end, (2·start + end)/3. For start (0,0) and end (3,6) that
     * gives (1,2) weighted and (1.5,3) unweighted. Both callers pass the intermediate point as
     * start, so the leg labels sit near it.
     */
    private Location getMiddleCordinate(Location startlocation, Location endlocation, boolean isWeighted) throws Throwable{
        Location middle = new Location("");
        if(isWeighted){
            middle.setLatitude((startlocation.getLatitude() + startlocation.getLatitude() + endlocation.getLatitude())/3);
            middle.setLongitude((startlocation.getLongitude() + startlocation.getLongitude() + endlocation.getLongitude())/3);
        }else{
            middle.setLatitude((startlocation.getLatitude() + endlocation.getLatitude()) / 2);
            middle.setLongitude((startlocation.getLongitude() + endlocation.getLongitude()) / 2);
        }
        return middle;
    }

    /**
     * Finds the current player's scorecard among the cached ones by player id; returns null when
     * the player has none.
     */
    private SxsScorecardModel getScorecardForPlayer() throws Throwable {
        SxsApplication app = SxsApplication.getInstance();
        SxsRuntimeModel sbsRuntimeModel = app.getSbsRuntimeModel();
        SxsPlayerModel player = app.getCurrentPlayer();

        List<SxsScorecardModel> sxsScorecardModels = sbsRuntimeModel.getCachedScorecards();

        for (SxsScorecardModel sxsScorecardModel : sxsScorecardModels) {
            if (sxsScorecardModel.getPlayerId() == player.getPlayerId()) {
                return sxsScorecardModel;
            }
        }

        return null;
    }

    /**
     * Maps a tee colour name to a pin image name. Listed spellings, misspellings and translations
     * fold into one base colour, for example "navy" to "navyblue" or "teal" to "green"; any other
     * name passes through unchanged. The result is "pin_<colour>", and when no mipmap of that name
     * exists "pin_white" is returned instead.
     */
    private String getTeeImageName(String teeColor) throws Throwable {

        String imageName = "";

        if (teeColor.equalsIgnoreCase("navy blue") || teeColor.equalsIgnoreCase("navy")) {
            teeColor = "navyblue";
        }
        else if (teeColor.equalsIgnoreCase("royal blue")) {
            teeColor = "royalblue";
        }
        else if (teeColor.equalsIgnoreCase("light blue") || teeColor.equalsIgnoreCase("aqua") || teeColor.equalsIgnoreCase("cyan") || teeColor.equalsIgnoreCase("sky blue") || teeColor.equalsIgnoreCase("turquoise")) {
            teeColor = "lightblue";
        }
        else if (teeColor.equalsIgnoreCase("bleu") || teeColor.equalsIgnoreCase("blue (l)") || teeColor.equalsIgnoreCase("bluw")) {
            teeColor = "blue";
        }
        else if (teeColor.equalsIgnoreCase("alt red") || teeColor.equalsIgnoreCase("alt. red") || teeColor.equalsIgnoreCase("auburn") || teeColor.equalsIgnoreCase("burgandy") || teeColor.equalsIgnoreCase("cherry") || teeColor.equalsIgnoreCase("maroon") || teeColor.equalsIgnoreCase("mauve") || teeColor.equalsIgnoreCase("red") || teeColor.equalsIgnoreCase("red(w)") || teeColor.equalsIgnoreCase("rogue") || teeColor.equalsIgnoreCase("rojo") || teeColor.equalsIgnoreCase("rouge") || teeColor.equalsIgnoreCase("sierra") || teeColor.equalsIgnoreCase("terraccota") || teeColor.equalsIgnoreCase("terracotta") || teeColor.equalsIgnoreCase("ruby") || teeColor.equalsIgnoreCase("sepia")) {
            teeColor = "red";
        }
        else if (teeColor.equalsIgnoreCase("bay") || teeColor.equalsIgnoreCase("beige") || teeColor.equalsIgnoreCase("birch") || teeColor.equalsIgnoreCase("browen") || teeColor.equalsIgnoreCase("brown") || teeColor.equalsIgnoreCase("browne") || teeColor.equalsIgnoreCase("hickory") || teeColor.equalsIgnoreCase("oak") || teeColor.equalsIgnoreCase("rust") || teeColor.equalsIgnoreCase("sand") || teeColor.equalsIgnoreCase("tan")) {
            teeColor = "brown";
        }
        else if (teeColor.equalsIgnoreCase("bronze") || teeColor.equalsIgnoreCase("copper") || teeColor.equalsIgnoreCase("gold (w)") || teeColor.equalsIgnoreCase("golden") || teeColor.equalsIgnoreCase("light gold")) {
            teeColor = "gold";
        }
        else if (teeColor.equalsIgnoreCase("dark green") || teeColor.equalsIgnoreCase("emerald") || teeColor.equalsIgnoreCase("forest") || teeColor.equalsIgnoreCase("greeb") || teeColor.equalsIgnoreCase("greens") || teeColor.equalsIgnoreCase("grren") || teeColor.equalsIgnoreCase("light green") || teeColor.equalsIgnoreCase("lime") || teeColor.equalsIgnoreCase("teal") || teeColor.equalsIgnoreCase("jade")) {
            teeColor = "green";
        }
        else if (teeColor.equalsIgnoreCase("bengal") || teeColor.equalsIgnoreCase("oreange") || teeColor.equalsIgnoreCase("oronge")) {
            teeColor = "orange";
        }
        else if (teeColor.equalsIgnoreCase("black (l)") || teeColor.equalsIgnoreCase("blak")) {
            teeColor = "black";
        }
        else if (teeColor.equalsIgnoreCase("blanc") || teeColor.equalsIgnoreCase("ivory") || teeColor.equalsIgnoreCase("pearl") || teeColor.equalsIgnoreCase("white (l)") || teeColor.equalsIgnoreCase("gentlewhite")) {
            teeColor = "white";
        }
        else if (teeColor.equalsIgnoreCase("grey") || teeColor.equalsIgnoreCase("platinium") || teeColor.equalsIgnoreCase("plat")) {
            teeColor = "gray";
        }
        else if (teeColor.equalsIgnoreCase("indigo") || teeColor.equalsIgnoreCase("magenta") || teeColor.equalsIgnoreCase("pewter") || teeColor.equalsIgnoreCase("pink") || teeColor.equalsIgnoreCase("p\u00efnk") || teeColor.equalsIgnoreCase("pirple") || teeColor.equalsIgnoreCase("salmon") || teeColor.equalsIgnoreCase("violet")) {
            teeColor = "purple";
        }

        // getIdentifier returns 0 for a resource that does not exist, which the check below treats
        // as missing.
        imageName = String.format("pin_%s", teeColor);
        int resourceID = getResources().getIdentifier(imageName, "mipmap", getActivity().getPackageName());
        if (resourceID < 1) {
            imageName = "pin_white";
        }
        return imageName;
    }

    /**
     * Picks a zoom that fits the bounds into 60% of the screen diagonal. Latitude share comes from
     * the Mercator values and longitude share from the degree span over 360, with 360 added when
     * the box crosses the 180° meridian. The smaller of the two zooms wins, so both directions
     * fit. Example: a 0.0036° span is a share of 0.00001; with a 480 dp map, log2(480 / 256 /
     * 0.00001) ≈ 17.5.
     */
    private float getZoomLevel(LatLngBounds bounds) throws Throwable {

        LatLng northEast=bounds.northeast;
        LatLng southWest=bounds.southwest;
        double worldDim = WORLD_DIM;

        double latFraction = (calcLatRad(northEast.latitude) - calcLatRad(southWest.latitude)) / Math.PI;
        double lngDiff = northEast.longitude - southWest.longitude;
        double lngFraction = ((lngDiff < 0) ? (lngDiff + 360) : lngDiff) / 360;
        double latZoom = calcZoom(_screenDiagonal * 0.6, worldDim, latFraction);
        double lngZoom = calcZoom(_screenDiagonal * 0.6, worldDim, lngFraction);
        // A single-point box has a share of 0, which makes both zooms infinite; the clamp below
        // then turns that into ZOOM_MAX.
        double zoom = Math.min(latZoom, lngZoom);

        zoom = Math.min(zoom, ZOOM_MAX);
        zoom = Math.max(zoom, ZOOM_MIN);

        return (float)zoom;
    }

    /**
     * Opens the end-of-round screen with the given flow; callers pass "", "end-round" or
     * "all-rounds-played". roundContinued is set afterwards, which later hole-10 checks read.
     */
    private void goToEndRound(String flow) throws Throwable {
        final SxsNavigationActivity activity = SxsApplication.getInstance().getSxsNavigationActivity();
        EndRoundFragment fragment = new EndRoundFragment();
        fragment.flow = flow;
        activity.startFragment(fragment);
        roundContinued = true;

    }

    /**
     * Only rounds with at least one scorecard switch to landscape. The switch waits 500 ms and
     * then checks _goToLandscape again, so a quick rotation back to portrait cancels it.
     */
    private void goToLandscapeScorecard(final int rotation) throws Throwable {
        List<SxsScorecardModel> sbsScorecardModels = _sxsRuntimeModel.getCachedScorecards();

        if (sbsScorecardModels != null && sbsScorecardModels.size() >= 1) {
            _skipMapRemovalOnDisappear = true;

            SxsThreadHelper.startOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (!_goToLandscape) {
                            return;
                        }

                        Intent intent = new Intent(getActivity(), LandscapeScorecardActivity.class);
                        intent.putExtra("rotation", rotation);
                        startActivity(intent);
                    } catch (Throwable e) {
                        SxsErrorHelper.handleError(e);
                    }
                }
            }, 500);
        }
    }

    private void goToPlayerSettings() throws Throwable {
        SxsNavigationActivity activity = SxsApplication.getInstance().getSxsNavigationActivity();
        YouSettingsFragment fragment = new YouSettingsFragment();
        activity.startFragment(fragment);
    }

    /**
     * Passes the course id of this round, so _sxsCourseModel must already be set.
     */
    private void goToRoundSettings() throws Throwable {
        SxsApplication app = SxsApplication.getInstance();

        SxsNavigationActivity activity = app.getSxsNavigationActivity();

        RoundSettingsFragment fragment = new RoundSettingsFragment(_sxsCourseModel.getCourseId());

        activity.startFragment(fragment);
    }

    /**
     * With scorecards, opens score entry. Its completion handler saves the results, advances to
     * the next hole and then opens the end-of-round screen, with the flow "all-rounds-played" once
     * every hole on a 9- or 18-hole course has a score, or otherwise on arriving at hole 10 or 1.
     * Without scorecards, the user is asked whether to add one.
     */
    private void goToScoreEntry() throws Throwable {

        _holeStartTime = new Date();

        List<SxsScorecardModel> sxsScorecardModels = _sxsRuntimeModel.getCachedScorecards();

        if (sxsScorecardModels != null && sxsScorecardModels.size() >= 1) {
            ScoreEntryFragment fragment = new ScoreEntryFragment();
            fragment.setSxsScorecardModels(_sxsRuntimeModel.getCachedScorecards());
            fragment.setSxsStrokesGainedModels(_sxsRuntimeModel.getCachedStrokesGaineds());
            SxsCourseHoleModel currentSxsCourseHoleForRound = _sxsRuntimeModel.getCurrentCourseHoleForRound();
            fragment.setSxsCourseHoleModel(currentSxsCourseHoleForRound);
            fragment.setHoleNumber(_sxsRuntimeModel.getCurrentCourseHoleForRound().getHoleNum());
            fragment.setCompletionHandler(new SxsRunnable<List<Object>>() {
                @Override
                public void run(List<Object> results) {
                    try {
                        List<SxsScorecardModel> sxsScorecardModels = (List<SxsScorecardModel>)results.get(0);
                        List<SxsStrokesGainedModel> sxsStrokesGainedModels = (List<SxsStrokesGainedModel>)results.get(1);

                        for(SxsScorecardModel sbsScorecardMode : sxsScorecardModels) {
                            SxsScorecardFacade.saveLocalSbsScorecardModel(sbsScorecardMode);
                        }

                        for(SxsStrokesGainedModel strokesGainedModel : sxsStrokesGainedModels) {
                            SxsStrokesGainedFacade.saveLocalSxsStrokesGainedModel(strokesGainedModel);
                        }

                        sxsScorecardModels = SxsApplication.getInstance().getSbsRuntimeModel().getCachedScorecards();
                        sxsStrokesGainedModels = SxsApplication.getInstance().getSbsRuntimeModel().getCachedStrokesGaineds();

                        _holeStartTime = new Date();

                        SxsCourseHoleModel oldCourseHole = _sxsRuntimeModel.getCurrentCourseHoleForRound();
                        _sxsRuntimeModel.setCurrentCourseHoleForRoundByHoleNum(oldCourseHole.getHoleNum());
                        SxsCourseHoleModel nextCourseHole = _sxsRuntimeModel.getNextCourseHoleForRound();
                        _sxsRuntimeModel.setCurrentCourseHoleForRoundByHoleNum(nextCourseHole.getHoleNum());
                        _sxsRuntimeModel.getCurrentCourseHoleForRound();

                        SxsOutputFacade.insertRoundUpdatedEvent();

                        SxsCourseHoleModel sbsCourseHoleModel = _sxsRuntimeModel.getCurrentCourseHoleForRound();
                        SxsCourseHoleTeeBoxModel sbsCourseHoleTeeBoxModel = _sxsRuntimeModel.getCurrentCourseHoleTeeBoxForRound();

                        if (sbsCourseHoleModel == null || sbsCourseHoleTeeBoxModel == null) {
                            SxsErrorHelper.handleError(new Throwable("hole not found"));
                        }

                        renderDefaultMode();

                        SxsScorecardModel sxsScorecardModel = getScorecardForPlayer();

                        int numHolesOnCourse = _sxsRuntimeModel.getCurrentCourseForRound().getSbsCourseHoleModels().size();
                        if(sxsScorecardModel != null && (sxsScorecardModel.getSbsScorecardHoleModels().size() == 9 || sxsScorecardModel.getSbsScorecardHoleModels().size() == 18)){
                            int numHolesCompleted = sxsScorecardModel.getRawHoles().size();
                            if(numHolesOnCourse == 9 && numHolesCompleted == 9){
                                goToEndRound("all-rounds-played");
                            }
                            else if(numHolesOnCourse == 18 && numHolesCompleted == 18) {
                                goToEndRound("all-rounds-played");
                            }
                            else if (sbsCourseHoleModel != null && (sbsCourseHoleModel.getHoleNum() == 10 || sbsCourseHoleModel.getHoleNum() == 1)) {
                                goToEndRound("");
                            }
                        }
                    }
                    catch(Throwable t) {
                        SxsErrorHelper.handleError(t);
                    }
                }
            });

            SxsApplication app = SxsApplication.getInstance();
            SxsNavigationActivity activity = app.getSxsNavigationActivity();
            activity.startFragment(fragment);
        }
        else {
            SxsApplication.getInstance().showAlertDialog("Would you like to add a scorecard to this round?", getString(R.string.yes), getString(R.string.no), new SxsRunnable<Boolean>() {
                @Override
                public void run(Boolean yesNoResult) {
                    try {

                        if (yesNoResult) {
                            goToRoundSettings();
                        }
                    }
                    catch(Throwable t) {
                        SxsErrorHelper.handleError(t);
                    }
                }
            });
        }
    }

    private void goToScorecard() throws Throwable {

        SxsNavigationActivity activity = SxsApplication.getInstance().getSxsNavigationActivity();

        _skipMapRemovalOnDisappear = true;

        List<SxsScorecardModel> sxsScorecardModels = _sxsRuntimeModel.getCachedScorecards();

        if (sxsScorecardModels != null && sxsScorecardModels.size() >= 1) {
            activity.startFragment(new ScorecardFragment());
        }
        else {
            SxsApplication.getInstance().showAlertDialog("Would you like to add a scorecard to this round?", getString(R.string.yes), getString(R.string.no), new SxsRunnable<Boolean>() {
                @Override
                public void run(Boolean yesNoResult) {
                    try {
                        if (yesNoResult) {
                            goToRoundSettings();
                        }
                    }
                    catch(Throwable t) {
                        SxsErrorHelper.handleError(t);
                    }
                }
            });
        }
    }

    /**
     * A round id below 0 is treated as not yet available online, and the user gets a message
     * instead of a share link. Otherwise the link is built from the round id and the player id.
     */
    private void goToShareRound() throws Throwable {
        SxsApplication app = SxsApplication.getInstance();
        SxsRoundModel sxsRoundModel = _sxsRuntimeModel.getCachedRound();
        SxsPlayerModel sxsPlayerModel = app.getCurrentPlayer();

        if (_sxsRuntimeModel.getCachedRound().getRoundId() < 0) {

            SxsApplication.getInstance().showAlertDialog("You are currently offline so sharing will not work. Please check your connection and try again.", getString(R.string.ok));

            return;
        }

        SxsCommandHelper.openShareByTextMessage(Uri.parse(String.format("https://www.golfapp.example/myrounds/viewroundtrack/%d/%d", sxsRoundModel.getRoundId(), sxsPlayerModel.getPlayerId())), null, null);
    }

    private void goToTrackedShots() throws Throwable {

        SxsNavigationActivity activity = SxsApplication.getInstance().getSxsNavigationActivity();

        AllShotsFragment fragment = new AllShotsFragment();

        activity.startFragment(fragment);
    }

    /**
     * Treats the activity as covered by another window when it is resumed but lacks window focus,
     * which is the case while a dialog is shown. With no activity it answers false.
     */
    private boolean hasOpenDialog() {
        if (getActivity() == null) {
            return false; }
        if (getActivity().getLifecycle().getCurrentState() == Lifecycle.State.RESUMED && !getActivity().hasWindowFocus()) {
            return true;
        }
        return false;
    }

    /**
     * Hides the distance panel and also removes the green pin and tee markers; renderDistanceView
     * recreates them. partialHideDistanceView is the variant that keeps the pins.
     */
    private void hideDistanceView() throws Throwable {

        partialHideDistanceView();

            if (_greenPinMarker != null) {
                _greenPinMarker.remove();
                _greenPinMarker = null;
            }



        if (_teeBoxPinMarkers != null) {

            for(Marker marker : _teeBoxPinMarkers) {
                marker.remove();
            }

            _teeBoxPinMarkers.clear();
        }


    }

    /**
     * Removes green-mode arcs and labels from the map; a null list is replaced by an empty one so
     * later adds work.
     */
    private void hideGreenView() throws Throwable {

        if (_greenViewMarkers != null) {
            for (Marker teeBoxPinMarker1 : _greenViewMarkers) {
                teeBoxPinMarker1.remove();
            }
            _greenViewMarkers.clear();
        }
        else {
            _greenViewMarkers = new ArrayList<>();
        }

        if (_greenViewPolylines != null) {
            for (Polyline polyline : _greenViewPolylines) {
                polyline.remove();
            }
            _greenViewPolylines.clear();
        }
        else {
            _greenViewPolylines = new ArrayList<>();
        }
    }

    private void hideHoleInfoView() throws Throwable {

        holeDataParentLayout.setVisibility(View.GONE);
    }

    /**
     * Leaves secondary mode clean: hides the handle and leg labels, removes the three markers and
     * the line, and clears the point, so the next tap starts a new leg.
     */
    private void hideSecondaryView() throws Throwable {

        draggableView.setVisibility(View.GONE);
        toIntermediateLayout.setVisibility(View.GONE);
        toGreenLayout.setVisibility(View.GONE);

        if (_intermediateMarker != null) {
            _intermediateMarker.remove();
            _intermediateMarker = null;
        }

        if (_intermediateStartMarker != null) {
            _intermediateStartMarker.remove();
            _intermediateStartMarker = null;
        }

        if (_intermediateEndMarker != null) {
            _intermediateEndMarker.remove();
            _intermediateEndMarker = null;
        }

        polylinePoints.clear();

        if (_intermediatePolyline != null) {
            _intermediatePolyline.remove();
            _intermediatePolyline = null;
        }

        _intermediateLocation = null;
    }

    private void hideTrackingShotView() throws Throwable {

        trackingShotLayout.setVisibility(View.GONE);
    }

    /**
     * Returns when the view is gone. Otherwise it drops the player dot so the next render re-adds
     * it, and requests the map once. The map callback sets up satellite type, gestures, padding
     * and listeners, measures the screen, places the camera on the tee, renders, and reveals the
     * map after 1.5 s.
     */
    private void initView() throws Throwable {

        if (getView() == null) {
            return;
        }

        // The player dot is removed even when the map already exists, so a re-created view does
        // not keep a stale dot.
        if (_playerMarker != null) {

            _playerMarker.remove();
            _playerMarker = null;
        }

        if (_mapView == null) {

            _mapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(final GoogleMap googleMap) {
                    try {
                        _mapView = googleMap;

                        _mapView.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                        _mapView.getUiSettings().setZoomControlsEnabled(false);
                        _mapView.getUiSettings().setMyLocationButtonEnabled(false);
                        // All gestures except tilt are allowed; rotation stays on because the
                        // camera is itself turned toward the green.
                        _mapView.getUiSettings().setAllGesturesEnabled(true);
                        _mapView.getUiSettings().setTiltGesturesEnabled(false);
                        _mapView.getUiSettings().setRotateGesturesEnabled(true);
                        _mapView.getUiSettings().setMapToolbarEnabled(false);
                        _mapView.getUiSettings().setCompassEnabled(false);
                        _mapView.setTrafficEnabled(false);

                        // The 60 dp bottom padding keeps camera targets centred in the part of the
                        // map above the bottom bar.
                        int px = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,60, getResources().getDisplayMetrics());
                        _mapView.setPadding(0, 0, 0, px);

                        _mapView.setOnCameraIdleListener(_onCameraIdleListener);
                        _mapView.setOnCameraMoveStartedListener(_onCameraMoveStartedListener);
                        _mapView.setOnMapClickListener(_onMapClickListener);
                        _mapView.setOnMarkerClickListener(_onMarkerClickListener);

                        // The container stays invisible while the first camera moves and render
                        // happen; the delayed runnable below shows it.
                        mapContainer.setVisibility(View.INVISIBLE);

                        int mapWidth = mapContainer.getWidth();
                        int mapHeight = mapContainer.getHeight();

                        float pixelDensity = getResources().getDisplayMetrics().density;

                        // The container diagonal is measured in pixels and divided by the density
                        // to get dp, matching WORLD_DIM; for example a 2200 px diagonal at density
                        // 3 becomes about 733 dp.
                        _screenDiagonal = SxsMathHelper.measureDistance(0, 0, mapWidth, mapHeight) / pixelDensity;
                        // Initial camera at the tee box at zoom 16; rotateAndZoomMap, called
                        // during render, then frames the hole properly.
                        Location teeLocation = _sxsRuntimeModel.getCurrentCourseHoleTeeBoxForRound().getLocation();
                        CameraPosition center = CameraPosition.builder().target(new LatLng(teeLocation.getLatitude(), teeLocation.getLongitude())).zoom(16f).build();

                        _mapView.moveCamera(CameraUpdateFactory.newCameraPosition(center));

                        if (!_mapViewIsReady) {
                            _mapViewIsReady = true;
                        }

                        SxsThreadHelper.startPromptThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    render();
                                } catch (Throwable t) {
                                    SxsErrorHelper.handleError(t);
                                }
                            }
                        });

                        SxsThreadHelper.startOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                try {

                                    if (mapContainer == null) {
                                        return;
                                    }

                                    mapContainer.setVisibility(View.VISIBLE);
                                } catch (Throwable t) {
                                    SxsErrorHelper.handleError(t);
                                }
                            }
                        }, 1500);
                    }
                    catch(Throwable t) {
                        SxsErrorHelper.handleError(t);
                    }
                }
            });
        }
    }

    /**
     * Requests all notes for this player and course and replaces _sxsHoleNoteModels on success.
     * The insights icon only changes the next time updateHoleInfoView runs.
     */
    private void loadHoleNotes() throws Throwable {
        SxsApplication app = SxsApplication.getInstance();
        SxsPlayerModel sxsPlayerModel = app.getCurrentPlayer();

        final SxsRunnable<List<SxsHoleNoteModel>> successBlock = new SxsRunnable<List<SxsHoleNoteModel>>() {
            @Override
            public void run(List<SxsHoleNoteModel> sxsHoleNoteModels) {
                try {
                    _sxsHoleNoteModels = sxsHoleNoteModels;
                }
                catch (Throwable t){
                    SxsErrorHelper.handleError(t);
                }
            }
        };

        final SxsRunnable<Throwable> errorBlock = new SxsRunnable<Throwable>() {
            @Override
            public void run(Throwable error) {
                SxsErrorHelper.handleError(error);
            }
        };
        SxsHoleNoteFacade.getSxsHoleNoteModels(sxsPlayerModel.getPlayerId(), _sxsCourseModel.getCourseId(), successBlock, errorBlock);
    }

    /**
     * Loads the cached round into runtime state on a background thread. Without a round, or with a
     * course id below 1, it opens round settings and returns without calling completionBlock, so
     * initView never runs. Otherwise it sets the course and current hole, logs entry, requests
     * forecast and elevation when _isLooper is true, and loads hole notes.
     */
    private void loadRound(final SxsRunnable<Void> completionBlock) {

        try {

            SxsThreadHelper.verifyBackgroundOperation();

            final SxsApplication app = SxsApplication.getInstance();

            final SxsRoundModel sxsRoundModel;

            _sxsRuntimeModel = app.getSbsRuntimeModel();
            sxsRoundModel = _sxsRuntimeModel.getCachedRound();

            boolean hasError = sxsRoundModel == null;

            if (!hasError) {

                hasError = sxsRoundModel.getCourseId() < 1;
            }

            if (hasError) {

                goToRoundSettings();

                return;
            }

            _sxsCourseModel = _sxsRuntimeModel.getCurrentCourseForRound();

            // The runtime's current hole is reset from the round's saved hole, so re-entering
            // resumes where the round left off.
            _sxsRuntimeModel.setCurrentCourseHoleForRoundByHoleNum(sxsRoundModel.getCurrentHole());
            SxsCourseHoleModel sxsCourseHoleModel = _sxsRuntimeModel.getCurrentCourseHoleForRound();

            SxsOutputFacade.insertEnterRoundEvent();

            sxsCourseHoleModel = _sxsRuntimeModel.getCurrentCourseHoleForRound();
            SxsCourseHoleTeeBoxModel sxsCourseHoleTeeBoxModel = _sxsRuntimeModel.getCurrentCourseHoleTeeBoxForRound();

            SxsCourseHoleModel nextHole = _sxsRuntimeModel.getNextCourseHoleForRound();

            // Wind and elevation data are only requested for _isLooper players; for others the
            // panels show lock icons and "--".
            if (_isLooper) {
                final Location teeBoxLocation = sxsCourseHoleTeeBoxModel.getLocation();
                SxsForecastFacade.getSbsForecastModel(teeBoxLocation.getLatitude(), teeBoxLocation.getLongitude(), new SxsRunnable<SxsForecastModel>() {
                    @Override
                    public void run(SxsForecastModel forecast) {
                        try {

                            _sxsForecastModel = forecast;
                            _sxsForecastModelCurrentHour = _sxsForecastModel.getCurrentHour();
                        } catch (Throwable t) {
                            SxsErrorHelper.handleError(t);
                        }
                    }
                }, new SxsRunnable<Throwable>() {
                    @Override
                    public void run(Throwable error) {
                        SxsErrorHelper.handleError(error);
                    }
                });

                SxsElevationFacade.getSbsElevationModel(sxsRoundModel.getCourseId(), new SxsRunnable<SxsElevationModel>() {
                    @Override
                    public void run(SxsElevationModel elevation) {
                        try {
                            _sxsElevationModelFront = elevation;

                            // Rounds with no secondary course use the same elevation model for
                            // both nines.
                            if (sxsRoundModel.getCourseSecondaryId() < 1) {

                                _sxsElevationModelBack = _sxsElevationModelFront;
                            }
                        } catch (Throwable t) {
                            SxsErrorHelper.handleError(t);
                        }
                    }
                }, new SxsRunnable<Throwable>() {
                    @Override
                    public void run(Throwable error) {
                        SxsErrorHelper.handleError(error);
                    }
                });

                // This request passes getCourseSecondaryId(), the back-nine course.
                if (sxsRoundModel.getCourseSecondaryId() > 0) {

                    SxsElevationFacade.getSbsElevationModel(sxsRoundModel.getCourseSecondaryId(), new SxsRunnable<SxsElevationModel>() {
                        @Override
                        public void run(SxsElevationModel elevation) {
                            try {

                                _sxsElevationModelBack = elevation;
                            } catch (Throwable t) {
                                SxsErrorHelper.handleError(t);
                            }
                        }
                    }, new SxsRunnable<Throwable>() {
                        @Override
                        public void run(Throwable error) {
                            SxsErrorHelper.handleError(error);
                        }
                    });
                }
            }

            loadHoleNotes();

            // The completion block is called right after the requests are issued, without waiting
            // for their callbacks, so wind and elevation can show "--" until the models arrive and
            // a later update runs.
            completionBlock.run(null);
        }
        catch(Throwable t) {
            SxsErrorHelper.handleError(t);
        }

    }

    /**
     * Builds a text-only label marker at a location: the item layout is inflated, measured with
     * UNSPECIFIED specs so it takes its natural size, laid out, drawn to a bitmap through the
     * drawing cache, and used as the marker icon. Failures return null.
     */
    private Marker makeGreenDistanceOverlay(Location location, String teeBoxMarkerTitle, int colorIndex) throws Throwable {
        Marker marker = null;

        try {
            LayoutInflater layoutInflater = getLayoutInflater();

            LinearLayout customAnnotation = (LinearLayout) layoutInflater.inflate(R.layout.item_distance_marker2, null);

            TextView positionDistance1 = customAnnotation.findViewById(R.id.positionDistance1);
            TextView positionDistance2 = customAnnotation.findViewById(R.id.positionDistance2);
            positionDistance1.setText(teeBoxMarkerTitle);
            positionDistance2.setVisibility(View.GONE);

            customAnnotation.setDrawingCacheEnabled(true);
            customAnnotation.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            customAnnotation.layout(0, 0, customAnnotation.getMeasuredWidth(), customAnnotation.getMeasuredHeight());
            customAnnotation.buildDrawingCache(true);
            // The bitmap is copied before the drawing cache is disabled, because disabling it
            // frees the cache bitmap.
            Bitmap b = Bitmap.createBitmap(customAnnotation.getDrawingCache());
            customAnnotation.setDrawingCacheEnabled(false);

            MarkerOptions options = new MarkerOptions();
            options.position(new LatLng(location.getLatitude(), location.getLongitude()));
            options.icon(BitmapDescriptorFactory.fromBitmap(b));
            options.draggable(false);

            marker = _mapView.addMarker(options);
        }
        catch(Throwable t) {
            SxsErrorHelper.handleError(t);
        }

        return marker;
    }

    /**
     * Checks for a popup ad at most once per hole number, and only for holes above the last one
     * checked. For example, after hole 5 a return to hole 4 is skipped, while hole 6 triggers a
     * check and records 6.
     */
    private void maybeShowPopupAd() throws Throwable {

        if (_sxsRuntimeModel.getCurrentCourseHoleForRound().getHoleNum() <= _lastAdHoleCheck) {
            return;
        }

        _lastAdHoleCheck = _sxsRuntimeModel.getCurrentCourseHoleForRound().getHoleNum();

        SxsApplication.getInstance().getSxsNavigationActivity().maybeShowPopupAdForHole(_sxsRuntimeModel.getCurrentCourseHoleForRound().getHoleNum());
    }

    /**
     * Opens the distance options dialog. "distance-only" stores distanceDisplayType as "simple",
     * saves the runtime model and asks the navigation activity to reload its logged-in state; the
     * other results open player settings or the front/back upgrade page.
     */
    private void openActionPopup() throws Throwable {
        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    new DistanceDialog(getContext(), "satellite-view", new SxsRunnable<String>() {
                        @Override
                        public void run(String result) {
                            if (result == null) {
                                return;
                            }
                            try {
                                boolean justRefresh = false;
                                if (result.equalsIgnoreCase("distance-only")) {
                                    _sxsRuntimeModel.setJsonMapValue("distanceDisplayType", "simple");
                                    justRefresh = true;
                                }else if (result.equalsIgnoreCase(getString(R.string.app_settings))) {
                                    goToPlayerSettings();
                                }
                                else if (result.equalsIgnoreCase("front-back")) {
                                    showUpgradeAlert(UPGRADE_FRONT_BACK);
                                }

                                if (justRefresh) {
                                    SxsRuntimeFacade.saveSbsRuntimeModel(_sxsRuntimeModel, null, null);
                                    ((SxsApplication)SxsApplication.getInstance()).getSxsNavigationActivity().loadLoggedInState(null);
                                }
                            }
                            catch(Throwable t) {
                                SxsErrorHelper.handleError(t);
                            }
                        }
                    }).show();
                }
                catch(Throwable t) {
                    SxsErrorHelper.handleError(t);
                }
            }
        });
    }

    /**
     * Opens the club chooser. Any non-null result re-renders, so a shot started from the dialog
     * shows the tracking bar; "tracked-shots" also opens the tracked shots list.
     */
    private void openClubOptionsPopup() throws Throwable {
        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    SxsPlayerModel sxsPlayerModel = SxsApplication.getInstance().getCurrentPlayer();
                    new ShotsDialog(getContext(), sxsPlayerModel, new SxsRunnable<String>() {
                        @Override
                        public void run(String result) {
                            if (result == null) {
                                return;
                            }
                            try {
                                if (result.equalsIgnoreCase("tracked-shots")) {
                                    goToTrackedShots();
                                }
                                render();
                            }
                            catch(Throwable t) {
                                SxsErrorHelper.handleError(t);
                            }
                        }
                    }).show();
                }
                catch(Throwable t) {
                    SxsErrorHelper.handleError(t);
                }
            }
        });
    }

    /**
     * Opens the hole picker. -2 switches to the simple display type as in openActionPopup; a
     * positive number jumps to that hole and restarts the hole timer and counter, so the jump is
     * not followed at once by an automatic change. 0 and other negatives do nothing.
     */
    private void openHolePopup() throws Throwable{
        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    new HolesDialog(getContext(), "satellite-view", _sxsCourseModel, new SxsRunnable<Integer>() {
                        @Override
                        public void run(Integer result) {
                            if (result == null) {
                                return;
                            }
                            try {
                                boolean justRefresh = false;
                                if (result == -2) {
                                    _sxsRuntimeModel.setJsonMapValue("distanceDisplayType", "simple");
                                    justRefresh = true;
                                }
                                else if (result > 0) {
                                    SxsApplication.getInstance().getSbsRuntimeModel().setCurrentCourseHoleForRoundByHoleNum(result);
                                    SxsCourseHoleModel oldCourseHole = _sxsRuntimeModel.getCurrentCourseHoleForRound();
                                    SxsOutputFacade.insertRoundUpdatedEvent();
                                    _sxsRuntimeModel.getCurrentCourseHoleForRound();
                                    _sxsRuntimeModel.getCurrentCourseHoleTeeBoxForRound();
                                    // Restarting the clock gives the chosen hole the same
                                    // 20-second grace as one reached automatically.
                                    _holeStartTime = new Date();
                                    _nextHoleHits = 0;
                                    render();
                                }

                                if (justRefresh) {
                                    SxsRuntimeFacade.saveSbsRuntimeModel(_sxsRuntimeModel, null, null);
                                    ((SxsApplication)SxsApplication.getInstance()).getSxsNavigationActivity().loadLoggedInState(null);
                                }
                            }
                            catch(Throwable t) {
                                SxsErrorHelper.handleError(t);
                            }
                        }
                    }).show();
                }catch (Throwable t){
                    SxsErrorHelper.handleError(t);
                }
            }
        });
    }

    /**
     * Opens the insights dialog for the current hole. Round, scorecard and hole are read before
     * posting, so the dialog shows the hole current at the time of the click; an "upgrade" result
     * opens the hole notes upgrade page.
     */
    private void openInsights() throws Throwable {

        _skipMapRemovalOnDisappear = true;
        final SxsRoundModel roundModel = _sxsRuntimeModel.getCachedRound();
        final SxsScorecardModel scorecardModel = getScorecardForPlayer();
        final SxsCourseHoleModel oldCourseHole = _sxsRuntimeModel.getCurrentCourseHoleForRound();

        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // scorecardModel is null when the player has no scorecard; the current tee
                    // box's tee type is used then.
                    new InsightsDialog(getContext(), _sxsCourseModel, roundModel.getCourseSecondaryId(), scorecardModel != null ? scorecardModel.getTeeTypeId() : _sxsRuntimeModel.getCurrentCourseHoleTeeBoxForRound().getTeeTypeId(), oldCourseHole.getHoleNum(), new SxsRunnable<String>() {
                        @Override
                        public void run(String result) {
                            if (result == null) {
                                return;
                            }
                            if (result.equalsIgnoreCase("upgrade")) {
                                showUpgradeAlert(UPGRADE_HOLE_NOTES);
                            }
                        }
                    }).show();
                } catch (Throwable t) {
                    SxsErrorHelper.handleError(t);
                }
            }
        });

    }

    /**
     * Opens the score menu; results are compared with localized strings, so each branch fires only
     * when the dialog returns exactly that resource text.
     */
    private void openScorePopup() throws Throwable {
        _skipMapRemovalOnDisappear = true;
        List<SxsScorecardModel> sxsScorecardModels = _sxsRuntimeModel.getCachedScorecards();
        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    new ScoreDialog(getContext(), sxsScorecardModels, new SxsRunnable<String>() {
                        @Override
                        public void run(String result) {
                            try {
                                if (result == null) {
                                    return;
                                }
                                if (result.equalsIgnoreCase(getString(R.string.full_scorecard))) {
                                    goToScorecard();
                                } else if (result.equalsIgnoreCase(getString(R.string.score_settings))) {
                                    goToRoundSettings();
                                } else if (result.equalsIgnoreCase(getString(R.string.end_round))) {
                                    goToEndRound("");
                                } else if (result.equalsIgnoreCase(getString(R.string.enter_hole_score))) {
                                    goToScoreEntry();
                                } else if (result.equalsIgnoreCase(getString(R.string.share_round))) {
                                    goToShareRound();
                                }
                            } catch (Throwable t) {
                                SxsErrorHelper.handleError(t);
                            }
                        }
                    }).show();
                } catch (Throwable t) {
                    SxsErrorHelper.handleError(t);
                }
            }
        });
    }

    /**
     * Opens the settings overlay; each result string opens one destination, and "end-round" passes
     * that same flow to the end-of-round screen.
     */
    private void openSettingsPopup() throws Throwable {
        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    MeOverlayDialog meOverlayDialog = new MeOverlayDialog(getContext(), new SxsRunnable<String>() {
                        @Override
                        public void run(String result) {
                            if (result == null) {
                                return;
                            }
                            try {
                                if (result.equalsIgnoreCase("app-settings")) {
                                    goToPlayerSettings();
                                } else if (result.equalsIgnoreCase("https://help.example/category/289-round")) {
                                    SxsCommandHelper.openWebBrowser(Uri.parse("https://help.golfapp.example/category/289-round"), null, null);
                                } else if (result.equalsIgnoreCase("share-round")) {
                                    goToShareRound();
                                } else if (result.equalsIgnoreCase("end-round")) {
                                    goToEndRound("end-round");
                                } else if (result.equalsIgnoreCase("home")) {
                                    ((SxsApplication) SxsApplication.getInstance()).getSxsNavigationActivity().loadLoggedInState("show-home");
                                }
                            } catch (Throwable t) {
                                SxsErrorHelper.handleError(t);
                            }
                        }
                    });
                    meOverlayDialog.show();
                } catch (Throwable t) {
                    SxsErrorHelper.handleError(t);
                }
            }
        });
    }

    /**
     * Opens the tracked-shot menu; "end-shot" closes the open shot through SxsApplication and
     * re-renders, which hides the tracking bar.
     */
    private void openShotOptionsPopup() throws Throwable {
        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {

                try {
                    ClubSettingDialog clubSettingMenu = new ClubSettingDialog(getContext(), new SxsRunnable<String>() {
                        @Override
                        public void run(String result) {
                            try {
                                SxsApplication app = SxsApplication.getInstance();
                                if (result == null) {
                                    return;
                                }
                                if (result.equalsIgnoreCase("all-shots")) {
                                    goToTrackedShots();
                                } else if (result.equalsIgnoreCase("change-club")) {
                                    openClubOptionsPopup();
                                } else if (result.equalsIgnoreCase("delete-shot")) {
                                    deleteOpenClubShot();
                                } else if (result.equalsIgnoreCase("end-shot")) {
                                    app.endOpenClubShot();
                                    render();
                                }
                            } catch (Throwable t) {
                                SxsErrorHelper.handleError(t);
                            }
                        }}
                    );
                    clubSettingMenu.show();
                }
                catch(Throwable t) {
                    SxsErrorHelper.handleError(t);
                }
            }
        });

    }

    /**
     * Hides only the distance panel and keeps the green pin and tee markers on the map; secondary
     * mode uses this so the pins stay visible.
     */
    private void partialHideDistanceView() throws Throwable {

        distanceDataLayout.setVisibility(View.GONE);
    }

    //render distance tee boxes hole info
    private void render() throws Throwable {

        // Redraws the current mode. It returns while views are unbound, and while the map is still
        // missing it reschedules itself every 500 ms until the map arrives.
        if (mapContainer == null) {

            return;
        }

        if (_mapView == null) {

            SxsThreadHelper.startPromptThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        render();
                    }
                    catch(Throwable t) {
                        SxsErrorHelper.handleError(t);
                    }
                }
            }, 500L);

            return;
        }

        try {

            // Default mode redraws everything; green and secondary modes call their own render
            // methods, which switch to the main thread themselves.
            if (_displayMode == DEFAULT_DISPLAY_MODE) {

                renderDefaultMode();

                SxsCourseHoleModel oldhole;
                oldhole = _sxsRuntimeModel.getCurrentCourseHoleForRound();

                if (roundStarted && !_isLooper && oldhole.getHoleNum() == 1) {
                    showInAppPurchase(false);
                }

                if (roundContinued && !_isLooper && oldhole.getHoleNum() == 10){
                    showInAppPurchase(false);
                }
            }
            else if (_displayMode == GREEN_DISPLAY_MODE) {

                renderGreenMode();
            }
            else if (_displayMode == SECONDARY_DISPLAY_MODE) {

                renderSecondaryMode();
            }



        }
        catch(Throwable t) {
            SxsErrorHelper.handleError(t);
        }
    }

    /**
     * One handler for every button; work runs on the prompt thread. Premium buttons check
     * _isLooper and show the matching upgrade page when it is false.
     */
    @OnClick({R.id.btnHoles, R.id.btnHoleInfo, R.id.btnScore, R.id.btnTrackShot, R.id.btnInsights, R.id.btnSettings, R.id.btnTermsOfSubscription,
            R.id.btnCloseIntermediate, R.id.btnCancelTrackShot,
            R.id.tvEndShot,  R.id.btnLockBackDistance,
            R.id.toIntermediateLock, R.id.toGreenLock, R.id.btnLockFrontDistance, R.id.windLayout, R.id.elevationLayout,R.id.playDistanceLayout, R.id.playsLikeLayout,R.id.trackingShotLayout,
            R.id.rec_clubLayout, R.id.tvEndShot2, R.id.upgradeCloseBtn, R.id.upgradeBtnYearly})
    public void onViewClicked(final View view) {
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    SxsApplication app = SxsApplication.getInstance();

                    switch (view.getId()) {
                        case R.id.btnHoles:
                        case R.id.btnHoleInfo:
                            openHolePopup();
                            break;
                        case R.id.btnScore:
                            openScorePopup();
                            break;
                        case R.id.btnTrackShot:
                            // Shot tracking needs _isLooper; others see the shot tracking upgrade
                            // page.
                            if (!_isLooper){
                                showUpgradeAlert(UPGRADE_SHOT_TRACKING);
                            }
                            else {
                                openClubOptionsPopup();
                            }
                            break;
                        case R.id.btnInsights:
                            openInsights();
                            break;
                        case R.id.btnSettings:
                            openSettingsPopup();
                            break;
                        case R.id.btnTermsOfSubscription:
                            SxsCommandHelper.openWebBrowser(Uri.parse("https://clubhouse.golfapp.example/privacy-policy/"), null, null);
                            break;
                        case R.id.btnCloseIntermediate:
                            renderDefaultMode();
                            break;
                        case R.id.btnCancelTrackShot:
                            deleteOpenClubShot();
                            break;
                        case R.id.tvEndShot:
                        case R.id.tvEndShot2:
                            app.endOpenClubShot();
                            render();
                            break;
                        case  R.id.btnLockFrontDistance:
                            showUpgradeAlert(UPGRADE_FRONT_BACK);
                            break;
                        case R.id.btnLockBackDistance:
                            showUpgradeAlert(UPGRADE_FRONT_BACK);
                            break;
                        // The lock icons on the leg labels pass -1, so the upgrade panel opens on
                        // whatever page it last showed.
                        case R.id.toIntermediateLock:

                            showUpgradeAlert(-1);
                            break;
                        case R.id.toGreenLock:
                            showUpgradeAlert(-1);
                            break;
                        case R.id.windLayout:
                        case R.id.elevationLayout:
                            if (!_isLooper){
                                showUpgradeAlert(UPGRADE_WIND_ELEVATION);
                            }
                            else {
                                openActionPopup();
                            }
                            break;
                        case R.id.playsLikeLayout:
                            if (!_isLooper){
                                showUpgradeAlert(UPGRADE_SHOT_TRACKING);
                            }
                            else {
                                openActionPopup();
                            }
                            break;
                        case R.id.playDistanceLayout:
                            openActionPopup();
                            break;
                        case R.id.rec_clubLayout:
                            // For _isLooper players a tap on the recommended club does nothing.
                            if (!_isLooper){
                                showUpgradeAlert(UPGRADE_RECOMMENDED_CLUB);
                            }
                            break;
                        case R.id.trackingShotLayout:
                            openShotOptionsPopup();
                            break;
                        // Hides the upgrade panel; the back key in onKeyDown does the same.
                        case R.id.upgradeCloseBtn:
                            SxsThreadHelper.startOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        upgradeDialog.setVisibility(View.GONE);
                                    }
                                    catch(Throwable t) {
                                        SxsErrorHelper.handleError(t);
                                    }
                                }
                            });
                            break;
                        case R.id.upgradeBtnYearly:
                            purchaseProduct("galtelio_premium.monthly.android.v4");
                            break;
                    }
                }
                catch(Throwable t) {
                    SxsErrorHelper.handleError(t);
                }
            }
        });
    }

    private void positionBackgroundMap() throws Throwable {
    }

    /**
     * Returns to default mode. The main-thread part stops early when views are unbound or no round
     * is cached; otherwise it sets the mode, shows the panels, and then redraws hole info and
     * distances and removes green and secondary overlays. Each step has its own try so one failure
     * does not block the others.
     */
    private void renderDefaultMode() throws Throwable {

        try {

            SxsCourseModel currentCourseModel = _sxsRuntimeModel.getCurrentCourseForRound();
            SxsCourseHoleModel currentCourseHoleModel = _sxsRuntimeModel.getCurrentCourseHoleForRound();
            SxsCourseHoleTeeBoxModel currentCourseHoleTeeBoxModel = _sxsRuntimeModel.getCurrentCourseHoleTeeBoxForRound();
            SxsClubShotModel openClubShotModel = _sxsRuntimeModel.getOpenClubShotModel();
            List<SxsScorecardModel> sxsScorecardModels = _sxsRuntimeModel.getCachedScorecards();
            SxsApplication app = SxsApplication.getInstance();
            SxsPlayerModel sxsPlayerModel = app.getCurrentPlayer();
            SxsRoundModel sxsRoundModel = _sxsRuntimeModel.getCachedRound();
        }
        catch(Throwable t) {
            SxsErrorHelper.handleError(t);
        }

        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {

                try {
                    if (holeDataParentLayout == null) {

                        return;
                    }

                    // Without a cached round nothing is drawn and _displayMode keeps its old
                    // value.
                    if (_sxsRuntimeModel.getCachedRound() == null) {

                        return;
                    }

                    _displayMode = DEFAULT_DISPLAY_MODE;

                    holeDataParentLayout.setVisibility(View.VISIBLE);
                    ditanceDataParentLayout.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.VISIBLE);
                    btnCloseIntermediate.setVisibility(View.GONE);


                    // The tracking bar is shown only while a tracked shot is open.
                    if (_sxsRuntimeModel.getOpenClubShotModel() != null) {
                        renderTrackingShotView();
                    }
                    else {
                        hideTrackingShotView();
                    }
                }
                catch(Throwable t) {
                    SxsErrorHelper.handleError(t);
                }

                try {

                    renderHoleInfoView();
                }
                catch(Throwable t) {
                    SxsErrorHelper.handleError(t);
                }

                try {

                    renderDistanceView();
                }
                catch(Throwable t) {
                    SxsErrorHelper.handleError(t);
                }

                try {

                    hideGreenView();
                }
                catch(Throwable t) {
                    SxsErrorHelper.handleError(t);
                }

                try {

                    hideSecondaryView();
                    positionBackgroundMap();
                }
                catch(Throwable t) {
                    SxsErrorHelper.handleError(t);
                }
            }
        });

        // Runs on the calling thread right after the UI work is posted, not after it has run.
        maybeShowPopupAd();
    }

    private void renderDistanceView() throws Throwable { //Called for native view of tee box and green

        // Decides panel visibility from settings: tournament mode hides wind, elevation,
        // plays-like and the recommended club; hiding extended data hides only wind and elevation.
        // For example, with tournament mode off, plays-like on and extended data hidden,
        // plays-like stays visible while wind and elevation are hidden.
        SxsApplication app = SxsApplication.getInstance();
        boolean shouldShowPlaysLike = _sxsRuntimeModel.getPlaysLikeWindSpeed();
        boolean shouldShowRecommendedClub = _sxsRuntimeModel.getShouldShowClubSuggestion();
        boolean shouldHideExtended = _sxsRuntimeModel.getShouldHideExtendedDistanceData();
        boolean tournamentMode = _sxsRuntimeModel.getTournamentMode();
        boolean shouldHideAdvanced = shouldHideExtended || tournamentMode;

        distanceDataLayout.setVisibility(View.VISIBLE);

        if (shouldHideAdvanced) {
            windLayout.setVisibility(View.GONE);
            elevationLayout.setVisibility(View.GONE);
        } else {
            windLayout.setVisibility(View.VISIBLE);
            elevationLayout.setVisibility(View.VISIBLE);
        }

        if (shouldShowPlaysLike && !tournamentMode) {
            playsLikeLayout.setVisibility(View.VISIBLE);
        } else {
            playsLikeLayout.setVisibility(View.GONE);
        }

        if (shouldShowRecommendedClub && !tournamentMode) {
            recClubLayout.setVisibility(View.VISIBLE);
        } else {
            recClubLayout.setVisibility(View.GONE);
        }


    // _isLooper players see values; others see a lock icon in place of each of the four values.
    if (_isLooper){
        btnPlaysLikeLocked.setVisibility(View.GONE);
        tvPlaysLike.setVisibility(View.VISIBLE);

        btnRecClubLocked.setVisibility(View.GONE);
        tvRecClub.setVisibility(View.VISIBLE);

        btnWindLocked.setVisibility(View.GONE);
        tvWindValueGPS.setVisibility(View.VISIBLE);
        ivWindArrow.setVisibility(View.VISIBLE);

        btnElevationLocked.setVisibility(View.GONE);
        tvElevationValueGPS.setVisibility(View.VISIBLE);
    }
    else {
        btnPlaysLikeLocked.setVisibility(View.VISIBLE);
        tvPlaysLike.setVisibility(View.GONE);

        btnRecClubLocked.setVisibility(View.VISIBLE);
        tvRecClub.setVisibility(View.GONE);

        btnWindLocked.setVisibility(View.VISIBLE);
        tvWindValueGPS.setVisibility(View.GONE);
        ivWindArrow.setVisibility(View.GONE);

        btnElevationLocked.setVisibility(View.VISIBLE);
        tvElevationValueGPS.setVisibility(View.GONE);
    }


        // The thrown message carries the course id and the round's saved hole to identify missing
        // course data; renderDefaultMode's per-step try catches it.
        SxsCourseHoleModel currentCourseHoleModel = _sxsRuntimeModel.getCurrentCourseHoleForRound();

        if (currentCourseHoleModel == null) {

            throw new Throwable("a hole is null for " + _sxsCourseModel.getCourseId() + ", " + _sxsRuntimeModel.getCachedRound().getCurrentHole());
        }

        Location centerOfGreenLocation = currentCourseHoleModel.getGreenCenterLocation();
        //Draw Center of Green Pin
        LatLng greenPin = new LatLng(centerOfGreenLocation.getLatitude(), centerOfGreenLocation.getLongitude());

        // The green pin is moved rather than recreated when it exists, so it keeps GREEN_PIN_TAG
        // and stays clickable.
        if (_greenPinMarker != null) {

            _greenPinMarker.setPosition(greenPin);
        }
        else {

           _greenPinMarker = addMarker(centerOfGreenLocation, "", R.mipmap.flag_yellow, GREEN_PIN_TAG);
        }

        // Tee pins are rebuilt on every render because the hole, and so its tee boxes, may have
        // changed.
        if (_teeBoxPinMarkers != null) {

            for(Marker marker : _teeBoxPinMarkers) {
                marker.remove();
            }

            _teeBoxPinMarkers.clear();
        }
        else {

            _teeBoxPinMarkers = new ArrayList<>();
        }

        for (SxsCourseHoleTeeBoxModel sxsCourseHoleTeeBoxModel : currentCourseHoleModel.getSbsCourseHoleTeeBoxModels()) {

            if (sxsCourseHoleTeeBoxModel.getTeeTypeId() == 5) {
                continue;
            }

            Location markerLocation = sxsCourseHoleTeeBoxModel.getLocation();

            String imageName = getTeeImageName(sxsCourseHoleTeeBoxModel.getTeeColorType());

            if (imageName != null) {

                // Save the marker
                Marker marker = addMarker(markerLocation, "", getResources().getIdentifier(imageName, "mipmap", getActivity().getPackageName()), 0);

                if (marker != null) {

                    marker.setDraggable(false);

                    _teeBoxPinMarkers.add(marker);
                }
            }
        }

        // Also refreshes the camera, through rotateAndZoomMap, and every distance text.
        updateDistanceView();
    }

    /**
     * Enters green mode on the main thread; without _isLooper only the green view upgrade page
     * opens and the mode is not changed.
     */
    private void renderGreenMode() throws Throwable {

        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    SxsApplication app = SxsApplication.getInstance();
                    if (!_isLooper) {
                        showUpgradeAlert(UPGRADE_GREEN_VIEW);
                        return;
                    }
                    _displayMode = GREEN_DISPLAY_MODE;
                    bottomLayout.setVisibility(View.GONE);
                    btnCloseIntermediate.setVisibility(View.VISIBLE);


                    hideTrackingShotView();
                    hideDistanceView();
                    hideHoleInfoView();
                    renderGreenView();
                    hideSecondaryView();
                } catch (Throwable t) {
                    SxsErrorHelper.handleError(t);
                }
            }
        });
    }

    /**
     * Draws five arcs across the line from the player (or the tee box when off the hole or without
     * a fix) to the green centre, each labelled with its distance. Arcs are spaced by half the
     * centre-to-front distance, at least 3.5 m, or 6 m when the front is unknown. For example, 150
     * m to the centre with the front 10 m from it gives arcs at 160, 155, 150, 145 and 140 m.
     */
    private void renderGreenView() throws Throwable {

        SxsApplication app = SxsApplication.getInstance();
        if (_greenViewMarkers != null) {
            for (Marker teeBoxPinMarker1 : _greenViewMarkers) {
                teeBoxPinMarker1.remove();
            }
            _greenViewMarkers.clear();
        }
        else {
            _greenViewMarkers = new ArrayList<>();
        }

        if (_greenViewPolylines != null) {
            for (Polyline polyline : _greenViewPolylines) {
                polyline.remove();
            }
            _greenViewPolylines.clear();
        }
        else {
            _greenViewPolylines = new ArrayList<>();
        }

        Location currentLocation = _sxsRuntimeModel.getLocation();

        Location centerOfGreenLocation = _sxsRuntimeModel.getCurrentCourseHoleForRound().getGreenCenterLocation();
        Location frontOfGreenLocation = _sxsRuntimeModel.getCurrentCourseHoleForRound().getGreenFrontLocation();

        // Without a GPS fix, or when not on this hole, distances are measured from the current tee
        // box.
        if (currentLocation == null) {

            currentLocation = _sxsRuntimeModel.getCurrentCourseHoleTeeBoxForRound().getLocation();
        }
        else {

            if (!_isOnCurrentCourseHoleForRound) {

                currentLocation = _sxsRuntimeModel.getCurrentCourseHoleTeeBoxForRound().getLocation();
            }
        }

        // Redraw Distance Overlays
        float gpsMiddleDistance = currentLocation.distanceTo(centerOfGreenLocation);
        float bearing = currentLocation.bearingTo(centerOfGreenLocation);

        float distanceDiff = 6;
        if(frontOfGreenLocation != null) {
            distanceDiff = centerOfGreenLocation.distanceTo(frontOfGreenLocation);
            distanceDiff /= 2;
            if (distanceDiff < 3.5) {
                distanceDiff = 3.5f;
            }
        }

        LatLng current = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
        LatLng mid;
        for (int i = 0; i < 5; i++) {
            // Offset (i - 2) * distanceDiff puts i = 2 on the green centre, i = 0 and 1 beyond it,
            // and i = 3 and 4 short of it, along the bearing to the centre.
            mid = SphericalUtil.computeOffset(current, gpsMiddleDistance - (i - 2) * distanceDiff, bearing);
            Location location = new Location("");
            location.setLatitude(mid.latitude);
            location.setLongitude(mid.longitude);
            double distanceToEnd = currentLocation.distanceTo(location);
            // Angular width of the arc in degrees, 100·atan(75/d)/π, so arcs narrow with distance:
            // d = 150 m gives about 14.8°, d = 50 m about 31.3°.
            float radian = (float) (100 * Math.atan(75 / distanceToEnd) / Math.PI);

            String distString;
            List<LatLng> latLngs = new ArrayList<>();

            // Labels show the distance alone, or "distance-club" when club suggestions are on for
            // an _isLooper player and a club matches that distance.
            if (!_isLooper || !_sxsRuntimeModel.getShouldShowClubSuggestion()) {
                distString = String.format("%1.0f", _sxsRuntimeModel.getYardsOrMeters(distanceToEnd));
            }
            else {
                SxsClubModel club = app.getCurrentPlayer().getSbsClubModelForDistance(distanceToEnd);
                if (club != null) {
                    distString = String.format("%1.0f-%s", _sxsRuntimeModel.getYardsOrMeters(distanceToEnd), club.getClubType()) ;
                }
                else {
                    distString = String.format("%1.0f", _sxsRuntimeModel.getYardsOrMeters(distanceToEnd));
                }
            }

            // 32 points from half a span left of the bearing up to just short of half a span right
            // of it; each point lies on the circle of radius distanceToEnd around the player.
            for (int j = 0; j < 32; j++) {
                latLngs.add(SphericalUtil.computeOffset(current, distanceToEnd, (j * radian / 32) + bearing - (radian / 2)));
            }

            Marker marker = makeGreenDistanceOverlay(location, distString, i * 10);

            if (marker != null) {
                _greenViewMarkers.add(marker);
            }

            PolylineOptions polylineOptions = new PolylineOptions();
            polylineOptions.addAll(latLngs);
            // Arc i takes colour i, so the colour list must hold five entries.
            polylineOptions.color(_greenViewColors.get(i));
            polylineOptions.geodesic(false);
            polylineOptions.width(3);
            polylineOptions.clickable(false);
            Polyline polyline = _mapView.addPolyline(polylineOptions);
            _greenViewPolylines.add(polyline);
        }
        // Frames the green; in green mode rotateAndZoomMap leaves the player out of the bounds, so
        // the camera closes in on the green.
        rotateAndZoomMap();
    }

    private void renderHoleInfoView() throws Throwable {

        holeDataParentLayout.setVisibility(View.VISIBLE);
        updateHoleInfoView();
    }

    /**
     * Enters secondary mode on the main thread: hides the bottom bar, tracking bar, distance panel
     * and green overlays, keeps the pins, and draws the leg view.
     */
    private void renderSecondaryMode() throws Throwable {

        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {

                    _displayMode = SECONDARY_DISPLAY_MODE;

                    bottomLayout.setVisibility(View.GONE);
                    btnCloseIntermediate.setVisibility(View.VISIBLE);

                    hideTrackingShotView();
                    partialHideDistanceView();
                    hideHoleInfoView();
                    hideGreenView();

                    renderSecondaryView();
                }
                catch(Throwable t) {
                    SxsErrorHelper.handleError(t);
                }
            }
        });
    }

    /**
     * Draws the two-leg view from the start point (player, or tee box when off the hole or without
     * a fix) through _intermediateLocation to the green centre: handle, markers, a white line and
     * two distance labels placed near the weighted midpoints. With no intermediate point it only
     * hides the secondary view.
     */
    private void renderSecondaryView() throws Throwable {
        SxsApplication app = SxsApplication.getInstance();
        SxsPlayerModel player = app.getCurrentPlayer();
        if(_intermediateLocation == null) {
            hideSecondaryView();
            return;
        }
        LatLng latLng = new LatLng(_intermediateLocation.getLatitude(),
                _intermediateLocation.getLongitude());
        // The handle is placed at the projected point minus _partOfDragView on both axes.
        Point pt = _mapView.getProjection().toScreenLocation(latLng);
        draggableView.setX(pt.x - (int) _partOfDragView);
        draggableView.setY(pt.y - (int) _partOfDragView);
        draggableView.setVisibility(View.VISIBLE);

        // The intermediate marker is always recreated so it sits at the new point with its tag.
        if(_intermediateMarker != null){
            _intermediateMarker.remove();
            _intermediateMarker = null;
        }
        _intermediateMarker = addMarker(_intermediateLocation, "", R.drawable.intermediate_point, INTERMEDIATE_TAG);
        _intermediateMarker.setAnchor(0.5f, 0.5f);
        if (polylinePoints.size()>0){
            polylinePoints.clear();
        }
        Location teeBoxLocation = _sxsRuntimeModel.getLocation();
        Location greenCenterLocation = _sxsRuntimeModel.getCurrentCourseHoleForRound().getGreenCenterLocation();

        if(teeBoxLocation == null || !_isOnCurrentCourseHoleForRound) {
            teeBoxLocation = _sxsRuntimeModel.getCurrentCourseHoleTeeBoxForRound().getLocation();
        }
        // Filled in start, intermediate, green order; updateSecondaryView relies on indexes 0 and
        // 1.
        polylinePoints.add(new LatLng(teeBoxLocation.getLatitude(), teeBoxLocation.getLongitude()));
        polylinePoints.add(new LatLng(_intermediateLocation.getLatitude(), _intermediateLocation.getLongitude()));
        polylinePoints.add(new LatLng(greenCenterLocation.getLatitude(), greenCenterLocation.getLongitude()));

        // Start and end markers are reused when present and only moved.
        if(_intermediateStartMarker == null) {
            _intermediateStartMarker = addMarker(teeBoxLocation, "", R.mipmap.sliding_dot_white, INTERMEDIATE_START_TAG);
            _intermediateStartMarker.setAnchor(0.5f, 0.5f);
        }
        else {
            _intermediateStartMarker.setPosition(new LatLng(teeBoxLocation.getLatitude(), teeBoxLocation.getLongitude()));
        }
        if(_intermediateEndMarker == null){
            _intermediateEndMarker = addMarker(greenCenterLocation, "", R.mipmap.sliding_dot_white, INTERMEDIATE_END_TAG);
            _intermediateEndMarker.setAnchor(0.5f, 0.5f);
        }
        else {
            _intermediateEndMarker.setPosition(new LatLng(greenCenterLocation.getLatitude(), greenCenterLocation.getLongitude()));
        }

        if (_intermediatePolyline == null) {
            PolylineOptions polylineOptions = new PolylineOptions();
            polylineOptions.addAll(polylinePoints);
            polylineOptions.color(Color.WHITE);
            polylineOptions.geodesic(false);
            polylineOptions.width(6);
            polylineOptions.clickable(false);
            _intermediatePolyline = _mapView.addPolyline(polylineOptions);
        }
        else {
            _intermediatePolyline.setPoints(polylinePoints);
        }
        // Weighted midpoints put each label a third of the way from the intermediate point toward
        // the tee or the green.
        Location distanceMarketTee = getMiddleCordinate(_intermediateLocation, teeBoxLocation, true);
        Location distanceMarketGreen = getMiddleCordinate(_intermediateLocation, greenCenterLocation, true);
        double distance1 = teeBoxLocation.distanceTo(_intermediateLocation);
        double distance2 = _intermediateLocation.distanceTo(greenCenterLocation);
        String tvDistance1;
        String tvDistance2;
        String club1 = null;
        String club2 = null;
        // Leg distances always carry the unit suffix; club names are only looked up for _isLooper
        // players with club suggestions on.
        if(app.isLooper() && _sxsRuntimeModel.getShouldShowClubSuggestion()){
            SxsClubModel clubTee = player.getSbsClubModelForDistance(distance1);
            SxsClubModel clubGreen = player.getSbsClubModelForDistance(distance2);
            tvDistance1 = String.format("%1.0f%s", _sxsRuntimeModel.getYardsOrMeters(distance1), _yardsOrMetersAbbreviation);
            if (clubTee != null) {
                club1 = clubTee.getClubType();
            }
            tvDistance2 = String.format("%1.0f%s", _sxsRuntimeModel.getYardsOrMeters(distance2), _yardsOrMetersAbbreviation); //Green
            if (clubGreen != null) {
                club2 = clubGreen.getClubType();
            }
        }
        else {
            tvDistance1 = String.format("%1.0f%s", _sxsRuntimeModel.getYardsOrMeters(distance1), _yardsOrMetersAbbreviation); //Intermediate
            tvDistance2 = String.format("%1.0f%s", _sxsRuntimeModel.getYardsOrMeters(distance2), _yardsOrMetersAbbreviation); //Green
        }

        // For a non-_isLooper player in the test group, the first leg's distance is shown only
        // while the second leg is longer than 31.4 m; otherwise it is replaced by the unit word
        // and a lock icon. Measurement type id 2 chooses the yards word, any other id the metres
        // word.
        if (!app.isLooper() && SxsConstants.isInLooperTestGroup(app.getCurrentPlayer())) {
            int res = player.getMeasurementTypeId() == 2 ? R.string.yards : R.string.meters;
            String text = getString(res);

            if (distance2 > 31.4) {
                toIntermediateDistance.setVisibility(View.VISIBLE);
                toIntermediateClub.setVisibility(View.GONE);
                toIntermediateLock.setVisibility(View.GONE);
                toIntermediateDistance.setText(tvDistance1);
            } else {
                toIntermediateDistance.setVisibility(View.GONE);
                toIntermediateClub.setVisibility(View.VISIBLE);
                toIntermediateLock.setVisibility(View.VISIBLE);
                toIntermediateClub.setText(text);
            }

            toGreenDistance.setVisibility(View.VISIBLE);
            toGreenLock.setVisibility(View.GONE);
            toGreenClub.setVisibility(View.GONE);

            toGreenDistance.setText(tvDistance2);
        }
        else {
            toIntermediateDistance.setText(tvDistance1);
            toGreenDistance.setText(tvDistance2);

            toGreenDistance.setVisibility(View.VISIBLE);
            toIntermediateLock.setVisibility(View.GONE);
            toGreenLock.setVisibility(View.GONE);


            if (club1 != null) {
                toIntermediateClub.setText(club1);
                toIntermediateClub.setVisibility(View.VISIBLE);
            } else {
                toIntermediateClub.setVisibility(View.GONE);
            }

            if (club2 != null) {
                toGreenClub.setText(club2);
                toGreenClub.setVisibility(View.VISIBLE);
            } else {
                toGreenClub.setVisibility(View.GONE);
            }
        }

        // The intermediate label is shifted left by its width/1.1 and down by a third of its
        // height; for a 110 px wide view that is 100 px left. The green label starts at the point
        // and is raised by its height/1.1. Sizes read before first layout are 0.
        latLng = new LatLng(distanceMarketTee.getLatitude(), distanceMarketTee.getLongitude());
        pt = _mapView.getProjection().toScreenLocation(latLng);
        toIntermediateLayout.setX(pt.x - (int)(toIntermediateLayout.getWidth() / 1.1));
        toIntermediateLayout.setY(pt.y + toIntermediateLayout.getHeight()/3 );

        latLng = new LatLng(distanceMarketGreen.getLatitude(), distanceMarketGreen.getLongitude());
        pt = _mapView.getProjection().toScreenLocation(latLng);
        toGreenLayout.setX(pt.x);
        toGreenLayout.setY(pt.y - (int)(toGreenLayout.getHeight() / 1.1));

        // Labels become visible only after they have been positioned.
        if(toIntermediateLayout.getVisibility() == View.GONE){
            toIntermediateLayout.setVisibility(View.VISIBLE);
        }

        if(toGreenLayout.getVisibility() == View.GONE){
            toGreenLayout.setVisibility(View.VISIBLE);
        }
    }

    private void renderTrackingShotView() throws Throwable {
        updateTrackingShotView();
    }

    /**
     * Frames the hole and turns the map toward the green. Bounds start at the green centre and add
     * the back and front when known and, outside green mode, the player or tee. The bearing is the
     * azimuth plus ROTATION_FOR_DIAG, so a green due east (90°) gives bearing 120. The player dot
     * is placed or moved only when the player is on the hole with a fix.
     */
    private void rotateAndZoomMap() throws Throwable {
        if (_mapView == null || _sxsRuntimeModel.getCachedRound() == null) {
            return;
        }

        SxsCourseHoleModel currentCourseHoleModel = _sxsRuntimeModel.getCurrentCourseHoleForRound();

        // The message names the course id and the round's saved hole to identify missing data.
        if (currentCourseHoleModel == null) {

            throw new Throwable("hole is null for " + _sxsCourseModel.getCourseId() + ", " + _sxsRuntimeModel.getCachedRound().getCurrentHole());
        }

        Location playerLocation = _sxsRuntimeModel.getLocation();
        Location centerOfGreenLocation = currentCourseHoleModel.getGreenCenterLocation();
        Location backOfGreenLocation = currentCourseHoleModel.getGreenBackLocation();
        Location frontOfGreenLocation = currentCourseHoleModel.getGreenFrontLocation();

        // Rotate map
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(new LatLng(centerOfGreenLocation.getLatitude(), centerOfGreenLocation.getLongitude()));
        LatLngBounds roundCircle = builder.build();
        // Off the hole or without a fix, the tee box stands in for the player both for bounds and
        // for the azimuth.
        boolean isOnCurrentCourseHole = playerLocation != null && _isOnCurrentCourseHoleForRound;
        if (isOnCurrentCourseHole || _sxsRuntimeModel.getCurrentCourseHoleTeeBoxForRound() == null) {

            if (_playerMarker != null) {
                _playerMarker.setPosition(new LatLng(playerLocation.getLatitude(), playerLocation.getLongitude()));
            } else {
                _playerMarker = addMarker(playerLocation, "", R.mipmap.ic_location_dot_blue, -1);
                if (_playerMarker != null) {
                    _playerMarker.setDraggable(false);
                    _playerMarker.setAnchor(0.5f, 0.5f);
                }
            }
        } else {
            playerLocation = _sxsRuntimeModel.getCurrentCourseHoleTeeBoxForRound().getLocation();
        }

        if (backOfGreenLocation != null) {
            roundCircle = roundCircle.including(new LatLng(backOfGreenLocation.getLatitude(), backOfGreenLocation.getLongitude()));
        }

        if (frontOfGreenLocation != null) {
            roundCircle = roundCircle.including(new LatLng(frontOfGreenLocation.getLatitude(), frontOfGreenLocation.getLongitude()));
        }

        if (_displayMode != GREEN_DISPLAY_MODE) //Note : Works in combination with below
            roundCircle = roundCircle.including(new LatLng(playerLocation.getLatitude(), playerLocation.getLongitude()));

        // Stored for updateDistanceView, which uses it for the wind arrow and the plays-like
        // estimate.
        _azimuth = SxsMathHelper.azimuth(playerLocation, centerOfGreenLocation);

        _screenRotation = _azimuth + ROTATION_FOR_DIAG;
        Log.e("sreen rotation", String.valueOf(_screenRotation));

        // Zoom is computed here from the final bounds; the camera itself is moved on the main
        // thread.
        final float zoomBounds = getZoomLevel(roundCircle);
        final LatLngBounds cameraBounds = roundCircle;
        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (_displayMode == GREEN_DISPLAY_MODE) {   //Works in combination with above

                        _mapView.animateCamera(CameraUpdateFactory.newLatLngBounds(cameraBounds, 20));
                        CameraPosition cp = new CameraPosition.Builder().target(cameraBounds.getCenter()).zoom(zoomBounds).bearing((float) _screenRotation).build();
                        _mapView.animateCamera(CameraUpdateFactory.newCameraPosition(cp));
                    } else {
                        // Outside green mode the camera jumps without animation, so frequent
                        // location updates do not stack animations.
                        CameraPosition cp = new CameraPosition.Builder().target(cameraBounds.getCenter()).zoom(zoomBounds).bearing((float) _screenRotation).build();
                        _mapView.moveCamera(CameraUpdateFactory.newCameraPosition(cp));
                    }
                } catch (Throwable t) {
                    SxsErrorHelper.handleError(t);
                }
            }
        });
    }

    private void showInAppPurchase(boolean isBtn) {
        if (isBtn) {
               showUpgradeAlert(-1);
        }
    }

    /**
     * Shows the upgrade panel, opened on the page for the given feature. Nothing happens until the
     * yearly SKU has loaded. Clearing roundStarted (and roundContinued on hole 10) stops the
     * automatic hole-1 and hole-10 prompts from coming back.
     */
    private void showUpgradeAlert(final int type){
        Log.e("Type", String.valueOf(type));
        if(_yearlySkuDetails == null){
            Log.e("Yearly", "isNull");
            return;
        }
        roundStarted = false;
        try {
            SxsCourseHoleModel oldHole = _sxsRuntimeModel.getCurrentCourseHoleForRound();
            if (oldHole.getHoleNum() == 10){
                roundContinued = false;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // The first character of the yearly price string is used as the currency symbol.
        final String sku = _yearlySkuDetails.price.substring(0, 1);
        // detailedPrice.amount is in micro-units, so dividing by 1,000,000 gives the yearly price
        // and by 12 the monthly share; for example 29,990,000 becomes 29.99 a year and 2.50 a
        // month.
        double price = (_yearlySkuDetails.detailedPrice.amount / 1000000f)/12;

        final String title =   String.format(Locale.US, "%s %s%1.2f per month",  _monthlySkuDetails.price, sku,  price);
        final SpannableString text = new SpannableString(title);
        // The monthly price at the start of the title is struck through and greyed, so the
        // per-month figure reads as the discounted one.
        text.setSpan(new StrikethroughSpan(), 0, _monthlySkuDetails.price.length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(Color.LTGRAY), 0, _monthlySkuDetails.price.length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {
                try{

                    // Views may be unbound when this runs after the fragment's view is gone.
                    if (tvYearlyTitlePrice == null || tvYearlySubPrice == null) {
                        return;
                    }

                    tvYearlyTitlePrice.setText(text, TextView.BufferType.SPANNABLE);
                    tvYearlySubPrice.setText(String.format("%s billed annually",_yearlySkuDetails.price));
                    layoutPurchaseButtons.setVisibility(View.VISIBLE);

                    SxsApplication app = SxsApplication.getInstance();
                    // A free-trial-eligible user sees the trial offer with the yearly price after
                    // it; others see the yearly price alone.
                    if (app.isEligibleForFreeTrial()){
                        tvYearlyTitlePrice.setText(getString(R.string.start_free_trial));
                        tvYearlySubPrice.setVisibility(View.VISIBLE);
                        tvYearlySubPrice.setText(String.format("%s", "14 Days Free, Then " + _yearlySkuDetails.price + " / year"));
                    }
                    else {
                        tvYearlyTitlePrice.setText(String.format("%s / Year",_yearlySkuDetails.price));
                        tvYearlySubPrice.setVisibility(View.GONE);

                    }



                    // Each upgrade type selects a starting page by pager index, following the
                    // order of the add calls in onCreateView; hole notes opens page 6, the hole
                    // insights prompt. -1 and other values keep the current page.
                    if(type == UPGRADE_HOLE_NOTES)
                        upgradeViewPager.setCurrentItem(6);
                    if(type == UPGRADE_GREEN_VIEW)
                        upgradeViewPager.setCurrentItem(3);
                    else if (type == UPGRADE_SHOT_TRACKING)
                        upgradeViewPager.setCurrentItem(2);
                    else if(type == UPGRADE_PLAYS_LIKE)
                        upgradeViewPager.setCurrentItem(1);
                    else if (type == UPGRADE_WIND_ELEVATION)
                        upgradeViewPager.setCurrentItem(0);
                    else if (type == UPGRADE_FRONT_BACK)
                        upgradeViewPager.setCurrentItem(0);
                    else if (type == UPGRADE_RECOMMENDED_CLUB)
                        upgradeViewPager.setCurrentItem(2);
                    upgradeDialog.setVisibility(View.VISIBLE);
                }
                catch(Throwable t){
                    SxsErrorHelper.handleError(t);
                }
            }
        });


    }

    /**
     * Lighter refresh for each location event: no markers or panels are rebuilt. It waits in 300
     * ms steps until the map exists, refreshes _isLooper, then on the main thread updates the
     * texts of the current mode.
     */
    private void update() throws Throwable {
        if (mapContainer == null) {
            return;
        }

        if (_mapView == null) {

            SxsThreadHelper.startPromptThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        update();
                    } catch (Throwable t) {
                        SxsErrorHelper.handleError(t);
                    }
                }
            }, 300L);

            return;
        }
        try{
            SxsApplication app = SxsApplication.getInstance();
            SxsPlayerModel player = app.getCurrentPlayer();
            _isLooper = player.isLooper();

            SxsCourseModel sbsCourseModel = _sxsRuntimeModel.getCurrentCourseForRound();
            SxsCourseHoleModel sbsCourseHoleModel = _sxsRuntimeModel.getCurrentCourseHoleForRound();
            SxsCourseHoleTeeBoxModel sbsCourseHoleTeeBoxModel = _sxsRuntimeModel.getCurrentCourseHoleTeeBoxForRound();
            SxsRoundModel sbsRoundModel = _sxsRuntimeModel.getCachedRound();
            SxsClubShotModel openClubShotModel = _sxsRuntimeModel.getOpenClubShotModel();
        }
        catch(Throwable t) {
            SxsErrorHelper.handleError(t);
        }
        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (windLayout == null || tvDistance == null) {
                        return;
                    }
                    // In default mode each part is refreshed in its own try so one failure does
                    // not stop the rest.
                    if (_displayMode == DEFAULT_DISPLAY_MODE) {
                        try {

                            updateDistanceView();
                        }
                        catch(Throwable t) {
                            SxsErrorHelper.handleError(t);
                        }

                        try {

                            updateHoleInfoView();
                        }
                        catch(Throwable t) {
                            SxsErrorHelper.handleError(t);
                        }

                        try {

                            updateTrackingShotView();
                        }
                        catch(Throwable t) {
                            SxsErrorHelper.handleError(t);
                        }
                    } else if (_displayMode == GREEN_DISPLAY_MODE) {
                        updateGreenView();
                    } else if (_displayMode == SECONDARY_DISPLAY_MODE) {
                        updateSecondaryView();
                    }
                }
                catch(Throwable t) {
                    SxsErrorHelper.handleError(t);
                }
            }
        });

    }

    /**
     * Refreshes the camera, the wind, elevation, plays-like and club values (for _isLooper players
     * only), the three green distances and the colour of the main distance.
     */
    private void updateDistanceView() throws Throwable {

        SxsApplication app = SxsApplication.getInstance();

        try {
            rotateAndZoomMap();
        }
        catch(Throwable t) {
            SxsErrorHelper.handleError(t);
        }

        double windSpeed = 0;
        double windBearing = 0;

        if (_isLooper){
            if (_sxsForecastModelCurrentHour != null) {

                windSpeed = SxsScorecardHelper.getNumericDouble(_sxsForecastModelCurrentHour.get("windSpeed"));
                windBearing = SxsScorecardHelper.getNumericInteger(_sxsForecastModelCurrentHour.get("windBearing"));
            }

            // Player-to-green distance from the runtime, used for plays-like whether or not the
            // player is on the hole.
            double distanceToGreen = _sxsRuntimeModel.getDistancePlayerToGreen();
            double elevation = 0;

            if (_sxsForecastModelCurrentHour != null) {

                // The map is turned by azimuth + 30, so the arrow turns by the wind bearing minus
                // that amount, normalized; a wind bearing of 200 with azimuth 90 gives 80°.
                double windRotation = SxsMathHelper.normalizeDegrees(windBearing - _azimuth - ROTATION_FOR_DIAG);
                double deviceWind = _sxsRuntimeModel.getMilesPerHourOrKilometersPerHour(windSpeed);
                String deviceWindAbbreviation = _sxsRuntimeModel.getMilesPerHourOrKilometersPerHourAbbreviation();

                tvWindValueGPS.setText(String.format("%1.0f%s", deviceWind, deviceWindAbbreviation));
                ivWindArrow.setRotation((float)windRotation);
            }
            else {
                tvWindValueGPS.setText("--");
                ivWindArrow.setVisibility(View.GONE);
            }

            Location playerCurrentLocation = _sxsRuntimeModel.getLocation();
            Location greenCurrentLocation = _sxsRuntimeModel.getCurrentCourseHoleForRound().getGreenCenterLocation();

            // Without a fix or off the hole, elevation is measured from the tee box.
            if (playerCurrentLocation == null || !_isOnCurrentCourseHoleForRound) {

                playerCurrentLocation = _sxsRuntimeModel.getCurrentCourseHoleTeeBoxForRound().getLocation();
            }

            if (_sxsElevationModelFront != null && _sxsElevationModelBack != null) {
                // Holes 1–9 use the front elevation model and holes from 10 on the back one.
                if (_sxsRuntimeModel.getCachedRound().getCurrentHole() < 10) {
                    elevation = _sxsElevationModelFront.getElevationDifferenceMeters(playerCurrentLocation, greenCurrentLocation);
                }
                else {
                    elevation = _sxsElevationModelBack.getElevationDifferenceMeters(playerCurrentLocation, greenCurrentLocation);
                }
                double deviceElevation = _sxsRuntimeModel.getYardsOrMeters(elevation);
                String deviceElevationAbbreviation = _sxsRuntimeModel.getYardsOrMetersAbbreviation();

                tvElevationValueGPS.setText(String.format("%1.0f%s", deviceElevation, deviceElevationAbbreviation));
            }
            else {
                tvElevationValueGPS.setText("--");
            }

            // Plays-like combines distance, wind and elevation through SxsMathHelper; with no
            // forecast, wind speed and bearing stay 0.
            double playsLike = SxsMathHelper.estimatedDistance(distanceToGreen, _azimuth, windSpeed, windBearing, elevation, true);

            // The value is only shown while on the hole; the club below is still chosen from it.
            if (_isOnCurrentCourseHoleForRound) {

                tvPlaysLike.setText(String.format("%1.0f", _sxsRuntimeModel.getYardsOrMeters(playsLike)));
            }
            else {

                tvPlaysLike.setText("--");
            }

            SxsClubModel sbsClubModel = app.getCurrentPlayer().getSbsClubModelForDistance(playsLike);

            if (sbsClubModel != null) {

                // Names containing "iron" or "driver" are shown in full; others show the club type
                // instead.
                String clubName = sbsClubModel.getClubName() != null ? sbsClubModel.getClubName().toLowerCase() : "";

                if (clubName.contains("iron") || clubName.contains("driver")) {

                    tvRecClub.setText(sbsClubModel.getClubName());
                }
                else {

                    tvRecClub.setText(sbsClubModel.getClubType());
                }
            }
            else {

                tvRecClub.setText("--");
            }
        }
        else {
            tvRecClub.setText("--");
            tvPlaysLike.setText("--");
            tvElevationValueGPS.setText("--");
            tvWindValueGPS.setText("--");
        }
        tvFrontDistance.setVisibility(View.VISIBLE);
        btnLockFrontDistance.setVisibility(View.GONE);

        // Front and back stay 0 when not on the hole, and any value of 0 or below is shown as
        // "--".
        double distancePlayerToFront = 0;
        if (_isOnCurrentCourseHoleForRound){
            distancePlayerToFront = _sxsRuntimeModel.getDistancePlayerToFront();
        }


        if(distancePlayerToFront > 0 )
            tvFrontDistance.setText(String.format("%1.0f", _sxsRuntimeModel.getYardsOrMeters(distancePlayerToFront)));
        else {
            tvFrontDistance.setText("--");
        }

        double distancePlayerToGreen = _sxsRuntimeModel.getDistancePlayerToGreen();

        // Off the hole, the centre distance is the current tee box's length in metres, so the
        // panel shows the hole's full length.
        if (!_isOnCurrentCourseHoleForRound && _sxsRuntimeModel.getCurrentCourseHoleTeeBoxForRound() != null) {

            distancePlayerToGreen = _sxsRuntimeModel.getCurrentCourseHoleTeeBoxForRound().getMeters();
        }

        if(distancePlayerToGreen > 0) {

            tvDistance.setText(String.format("%1.0f", _sxsRuntimeModel.getYardsOrMeters(distancePlayerToGreen)));
        }
        else {

            tvDistance.setText("--");
        }
        tvbackDistance.setVisibility(View.VISIBLE);
        btnLockBackDistance.setVisibility(View.GONE);

        double distancePlayerToBack = 0;
        if (_isOnCurrentCourseHoleForRound){
            distancePlayerToBack = _sxsRuntimeModel.getDistancePlayerToBack();
        }

        if (distancePlayerToBack > 0){
            tvbackDistance.setText(String.format("%1.0f", _sxsRuntimeModel.getYardsOrMeters(distancePlayerToBack)));
        }
        else {
            tvbackDistance.setText("--");
        }

        if (_isOnCurrentCourseHoleForRound) {
            layoutNoDistanceShown.setVisibility(View.GONE);
        } else {
            layoutNoDistanceShown.setVisibility(View.VISIBLE);
        }

        // Accuracy type 3 colours the main distance green, 2 orange, and anything else red.
        int accuracyType = _sxsRuntimeModel.getLocationAccuracyType();

        if (accuracyType == 3) {

            tvDistance.setTextColor(getResources().getColor(R.color.green_text_color));
        }
        else if (accuracyType == 2) {
            tvDistance.setTextColor(getResources().getColor(R.color.orange));
        }
        else {

            tvDistance.setTextColor(getResources().getColor(R.color.red_txt_color));
        }
    }

    /**
     * Re-renders a green-mode label bitmap the same way as makeGreenDistanceOverlay, but swaps the
     * icon on an existing marker so its position stays the same.
     */
    private void updateGreenDistanceOverlay(Marker greenViewMarker, String teeBoxMarkerTitle) throws Throwable {
        LayoutInflater layoutInflater = getLayoutInflater();

        LinearLayout customAnnotation = (LinearLayout)layoutInflater.inflate(R.layout.item_distance_marker2, null);

        TextView positionDistance1 = customAnnotation.findViewById(R.id.positionDistance1);
        TextView positionDistance2 = customAnnotation.findViewById(R.id.positionDistance2);

        positionDistance1.setText(teeBoxMarkerTitle);
        positionDistance2.setVisibility(View.GONE);

        customAnnotation.setDrawingCacheEnabled(true);
        customAnnotation.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        customAnnotation.layout(0, 0, customAnnotation.getMeasuredWidth(), customAnnotation.getMeasuredHeight());
        customAnnotation.buildDrawingCache(true);
        Bitmap b = Bitmap.createBitmap(customAnnotation.getDrawingCache());
        customAnnotation.setDrawingCacheEnabled(false);

        greenViewMarker.setIcon(BitmapDescriptorFactory.fromBitmap(b));
    }

    /**
     * Relabels the green-mode markers for the current position without moving them. Distances are
     * measured to the points along the current bearing, so labels follow the player while arcs and
     * markers keep the positions from the last renderGreenView.
     */
    private void updateGreenView() throws Throwable {

        SxsApplication app = SxsApplication.getInstance();

        Location playerCurrentLocation = _sxsRuntimeModel.getLocation();
        Location greenCurrentLocation = _sxsRuntimeModel.getCurrentCourseHoleForRound().getGreenCenterLocation();
        Location frontGreenCurrentLocation = _sxsRuntimeModel.getCurrentCourseHoleForRound().getGreenFrontLocation();

        // Falls back to the tee box without a fix or when off the hole, as in renderGreenView.
        if (playerCurrentLocation == null || !_isOnCurrentCourseHoleForRound) {

            playerCurrentLocation = _sxsRuntimeModel.getCurrentCourseHoleTeeBoxForRound().getLocation();
        }

        // Redraw Distance Overlays
        float gpsMiddleDistance = playerCurrentLocation.distanceTo(greenCurrentLocation);
        float bearing = playerCurrentLocation.bearingTo(greenCurrentLocation);
        // Same spacing rule as renderGreenView: half the centre-to-front distance, at least 3.5 m,
        // or 6 m when the front is unknown.
        float distanceDiff = 6;
        if(frontGreenCurrentLocation != null ) {
            distanceDiff = greenCurrentLocation.distanceTo(frontGreenCurrentLocation);
            distanceDiff /= 2;
            if (distanceDiff < 3.5) {
                distanceDiff = (float) 3.5;
            }
        }

        // The player dot is placed or moved only while on the hole.
        if (_isOnCurrentCourseHoleForRound) {

            if (_playerMarker != null) {
                _playerMarker.setPosition(new LatLng(playerCurrentLocation.getLatitude(), playerCurrentLocation.getLongitude()));
            }
            else {

                _playerMarker = addMarker(playerCurrentLocation, "", R.mipmap.ic_location_dot_blue, -1);
                _playerMarker.setDraggable(false);
                _playerMarker.setAnchor(0.5f, 0.5f);
            }
        }

        LatLng current = new LatLng(playerCurrentLocation.getLatitude(), playerCurrentLocation.getLongitude());
        LatLng mid;

        // Marker i is labelled for the offset (i - 2)·distanceDiff, matching the order in
        // renderGreenView.
        for (int i = 0; i < _greenViewMarkers.size(); i++) {

            mid = SphericalUtil.computeOffset(current, (double)(gpsMiddleDistance - distanceDiff * (i - 2)), bearing);
            Location location = new Location("");
            location.setLatitude(mid.latitude);
            location.setLongitude(mid.longitude);

            Marker animatedMarker = _greenViewMarkers.get(i);

            String distString;

            double distanceFromCurrentLocation = playerCurrentLocation.distanceTo(location);

            if (!_isLooper || !_sxsRuntimeModel.getShouldShowClubSuggestion()) {
                distString = String.format("%1.0f", _sxsRuntimeModel.getYardsOrMeters(distanceFromCurrentLocation));
            }
            else {
                SxsClubModel club = app.getCurrentPlayer().getSbsClubModelForDistance(distanceFromCurrentLocation);

                if (club != null) {
                    distString = String.format("%1.0f-%s", _sxsRuntimeModel.getYardsOrMeters(distanceFromCurrentLocation), club.getClubType() );
                }
                else {
                    distString =  String.format("%1.0f", _sxsRuntimeModel.getYardsOrMeters(distanceFromCurrentLocation));
                }
            }

            updateGreenDistanceOverlay(animatedMarker, distString);
        }


    }

    /**
     * Fills hole number, par, handicap and score, shows or hides the track-shot button, and picks
     * the insights icon. Without a current hole or tee box the texts become "--" and the score
     * shows "E" or "#".
     */
    private void updateHoleInfoView() throws Throwable {

        SxsCourseHoleModel sbsCourseHoleModel = _sxsRuntimeModel.getCurrentCourseHoleForRound();
        SxsCourseHoleTeeBoxModel sbsCourseHoleTeeBoxModel = _sxsRuntimeModel.getCurrentCourseHoleTeeBoxForRound();
        SxsScorecardModel sxsScorecardModel = getScorecardForPlayer();
        SxsClubShotModel sbsClubShotMode = _sxsRuntimeModel.getOpenClubShotModel();

        if (sbsCourseHoleModel == null || sbsCourseHoleTeeBoxModel == null) {

            tvHoleValueGPS.setText("--");
            tvHcpValueGPS.setText("--");
            tvParValueGPS.setText("--");

            if (_sxsRuntimeModel.getShouldShowQuickOverPar()) {

                txtBottomScore.setText("E");
            }
            else {

                txtBottomScore.setText("#");
            }

            return;
        }

        tvHoleValueGPS.setText(String.format("%d", sbsCourseHoleModel.getHoleNum()));
        tvParValueGPS.setText(String.format("%d", sbsCourseHoleTeeBoxModel.getPar()));
        // A handicap of 0 or below is shown as "--".
        if(sbsCourseHoleTeeBoxModel.getHcp()>0 ){
            tvHcpValueGPS.setText(String.format("%d", sbsCourseHoleTeeBoxModel.getHcp()));

        }else {
            tvHcpValueGPS.setText("--");
        }

        if (sxsScorecardModel != null) {

            // Score relative to par: 0 shows "E", 3 shows "+3", -2 shows "-2". When quick over-par
            // is off the score shows "#", and "-" appears when the player has no scorecard.
            int quickOverPar = sxsScorecardModel.getScoreRelativeToPar();

            if (_sxsRuntimeModel.getShouldShowQuickOverPar()) {
                if (quickOverPar == 0) {
                    txtBottomScore.setText("E");
                } else if (quickOverPar > 0) {
                    txtBottomScore.setText(String.format("+%d", quickOverPar));
                } else {
                    txtBottomScore.setText(String.format("%d", quickOverPar));
                }
            }
            else {

                txtBottomScore.setText("#");
            }
        }
        else {

            txtBottomScore.setText("-");
        }


        // Off the hole the button is made invisible but keeps its space; with a shot already open
        // it is removed from the layout.
        if (!_isOnCurrentCourseHoleForRound){
            btnTrackShot.setVisibility(View.INVISIBLE);
        }
        else {
            if (sbsClubShotMode != null){
                btnTrackShot.setVisibility(View.GONE);
            }
            else {
                btnTrackShot.setVisibility(View.VISIBLE);
            }
        }



        // The active icon marks a hole that has notes.
        List<SxsHoleNoteModel> holeNotes  = getHoleNotesForHole();
        if (holeNotes!=null && holeNotes.size()>0){
            btnInsights.setImageResource(R.mipmap.galtelio_hole_insights_leftrailicon_active);
        }
        else{
            btnInsights.setImageResource(R.mipmap.galtelio_hole_insights_leftrailicon);
        }

    }

    /**
     * Light update of the two-leg view on drags and camera moves. It only moves the handle,
     * markers and the first two line points, and relabels both legs. It relies on
     * renderSecondaryView having filled polylinePoints and created _intermediatePolyline first;
     * the green end point is left as it is.
     */
    private void updateSecondaryView() throws Throwable {
        SxsApplication app = SxsApplication.getInstance();
        SxsPlayerModel player = app.getCurrentPlayer();
        if(_intermediateLocation == null) {
            return;
        }
        LatLng latLng = new LatLng(_intermediateLocation.getLatitude(),
                _intermediateLocation.getLongitude());
        Point pt = _mapView.getProjection().toScreenLocation(latLng);
        draggableView.setX(pt.x - (int) _partOfDragView);
        draggableView.setY(pt.y - (int) _partOfDragView);
        draggableView.setVisibility(View.VISIBLE);

        // The intermediate marker is created here only when missing, and is then moved below.
        if(_intermediateMarker == null) {
            _intermediateMarker = addMarker(_intermediateLocation, "", R.drawable.intermediate_point, INTERMEDIATE_TAG);
            _intermediateMarker.setDraggable(true);
            _intermediateMarker.setAnchor(0.5f, 0.5f);
        }
        Location teeBoxLocation = _sxsRuntimeModel.getLocation();
        Location greenCenterLocation = _sxsRuntimeModel.getCurrentCourseHoleForRound().getGreenCenterLocation();

        if(teeBoxLocation == null || !_isOnCurrentCourseHoleForRound) {
            teeBoxLocation = _sxsRuntimeModel.getCurrentCourseHoleTeeBoxForRound().getLocation();
        }

        // On the hole the player dot follows the start point; off the hole it is left alone.
        if (_isOnCurrentCourseHoleForRound) {
            if (_playerMarker != null) {
                _playerMarker.setPosition(new LatLng(teeBoxLocation.getLatitude(), teeBoxLocation.getLongitude()));
            } else {
                _playerMarker = addMarker(teeBoxLocation, "", R.mipmap.ic_location_dot_blue, -1);
                _playerMarker.setDraggable(false);
                _playerMarker.setAnchor(0.5f, 0.5f);
            }
        }

        // Only the start and intermediate points change here; index 2, the green centre, keeps the
        // value set by renderSecondaryView.
        polylinePoints.set(0, new LatLng(teeBoxLocation.getLatitude(), teeBoxLocation.getLongitude()));
        polylinePoints.set(1, new LatLng(_intermediateLocation.getLatitude(), _intermediateLocation.getLongitude()));
        _intermediatePolyline.setPoints(polylinePoints);
        if(_intermediateStartMarker != null ){
            LatLng start = new LatLng(teeBoxLocation.getLatitude(), teeBoxLocation.getLongitude());
            _intermediateStartMarker.setPosition(start);

        }
        if (_intermediateMarker != null){
            LatLng intermediate = new LatLng(_intermediateLocation.getLatitude(), _intermediateLocation.getLongitude());
            _intermediateMarker.setPosition(intermediate);
        }

        // Label placement matches renderSecondaryView; the labels are repositioned but their
        // visibility is left as renderSecondaryView set it.
        Location distanceMarketTee = getMiddleCordinate(_intermediateLocation, teeBoxLocation, true);
        Location distanceMarketGreen = getMiddleCordinate(_intermediateLocation, greenCenterLocation, true);
        String tvDistance1;
        String tvDistance2;
        double distance1 = teeBoxLocation.distanceTo(_intermediateLocation);
        double distance2 = _intermediateLocation.distanceTo(greenCenterLocation);
        String club1 = null;
        String club2 = null;
        if(app.isLooper() && _sxsRuntimeModel.getShouldShowClubSuggestion()){
            SxsClubModel clubTee = player.getSbsClubModelForDistance(distance1);
            SxsClubModel clubGreen = player.getSbsClubModelForDistance(distance2);
            tvDistance1 = String.format("%1.0f%s", _sxsRuntimeModel.getYardsOrMeters(distance1), _yardsOrMetersAbbreviation);
            if (clubTee != null) {
                club1 = clubTee.getClubType();
            }
            tvDistance2 = String.format("%1.0f%s", _sxsRuntimeModel.getYardsOrMeters(distance2), _yardsOrMetersAbbreviation); //Green
            if (clubGreen != null) {
                club2 = clubGreen.getClubType();
            }
        }
        else {
            tvDistance1 = String.format("%1.0f%s", _sxsRuntimeModel.getYardsOrMeters(distance1), _yardsOrMetersAbbreviation); //Intermediate
            tvDistance2 = String.format("%1.0f%s", _sxsRuntimeModel.getYardsOrMeters(distance2), _yardsOrMetersAbbreviation); //Green
        }

        if (!app.isLooper() && SxsConstants.isInLooperTestGroup(app.getCurrentPlayer())) {
            int res = player.getMeasurementTypeId() == 2 ? R.string.yards : R.string.meters;
            String text = getString(res);

            if (distance2 > 31.4) {
                toIntermediateDistance.setVisibility(View.VISIBLE);
                toIntermediateClub.setVisibility(View.GONE);
                toIntermediateLock.setVisibility(View.GONE);
                toIntermediateDistance.setText(tvDistance1);
            } else {
                toIntermediateDistance.setVisibility(View.GONE);
                toIntermediateClub.setVisibility(View.VISIBLE);
                toIntermediateLock.setVisibility(View.VISIBLE);
                toIntermediateClub.setText(text);
            }

            toGreenDistance.setVisibility(View.VISIBLE);
            toGreenLock.setVisibility(View.GONE);
            toGreenClub.setVisibility(View.GONE);

            toGreenDistance.setText(tvDistance2);
        }
        else {
            toIntermediateDistance.setText(tvDistance1);
            toGreenDistance.setText(tvDistance2);

            toGreenDistance.setVisibility(View.VISIBLE);
            toIntermediateLock.setVisibility(View.GONE);
            toGreenLock.setVisibility(View.GONE);


            if (club1 != null) {
                toIntermediateClub.setText(club1);
                toIntermediateClub.setVisibility(View.VISIBLE);
            } else {
                toIntermediateClub.setVisibility(View.GONE);
            }

            if (club2 != null) {
                toGreenClub.setText(club2);
                toGreenClub.setVisibility(View.VISIBLE);
            } else {
                toGreenClub.setVisibility(View.GONE);
            }
        }
        latLng = new LatLng(distanceMarketTee.getLatitude(), distanceMarketTee.getLongitude());
        pt = _mapView.getProjection().toScreenLocation(latLng);
        toIntermediateLayout.setX(pt.x - (int)(toIntermediateLayout.getWidth() / 1.1));
        toIntermediateLayout.setY(pt.y + toIntermediateLayout.getHeight()/3 );

        latLng = new LatLng(distanceMarketGreen.getLatitude(), distanceMarketGreen.getLongitude());
        pt = _mapView.getProjection().toScreenLocation(latLng);
        toGreenLayout.setX(pt.x);
        toGreenLayout.setY(pt.y - (int)(toGreenLayout.getHeight() / 1.1));
    }

    /**
     * Shows the open tracked shot: the distance from the shot's start point to the current fix,
     * and the club name. Without a fix or without an open shot the bar is hidden and its texts
     * reset.
     */
    private void updateTrackingShotView() throws Throwable {

        SxsApplication app = SxsApplication.getInstance();

        SxsClubShotModel sbsClubShotModel = _sxsRuntimeModel.getOpenClubShotModel();

        if (_sxsRuntimeModel.getLocation() == null || sbsClubShotModel == null) {
            trackingShotLayout.setVisibility(View.GONE);
            tvTrackedDistance.setText("--");
            tvCurrentClub.setText("--");
            return;
        }

        trackingShotLayout.setVisibility(View.VISIBLE);


        if (sbsClubShotModel != null) {

            SxsClubModel sbsClubModel = app.getCurrentPlayer().getSbsClubModel(sbsClubShotModel.getClubId());


            Location clubshotLoc = new Location("");
            clubshotLoc.setLatitude(sbsClubShotModel.getStartLat());
            clubshotLoc.setLongitude(sbsClubShotModel.getStartLng());

            // The straight-line distance in metres from the shot start, converted to the user's
            // unit for display.
            float distance = _sxsRuntimeModel.getLocation().distanceTo(clubshotLoc);
            // The end-shot button appears once the player is on the next hole.
            boolean onNextHole = _sxsRuntimeModel.isOnNextCourseHoleForRound();
            String clubName = sbsClubModel.getClubName();

            // Names over 10 characters keep the first 9 and add "..."; "Pitching Wedge" becomes
            // "Pitching ...".
            if (clubName.length() > 10) {
                clubName = clubName.substring(0, 9) + "...";
            }

            tvTrackedDistance.setText(String.format("%1.0f%s", _sxsRuntimeModel.getYardsOrMeters(distance), _sxsRuntimeModel.getYardsOrMetersAbbreviation()));
            tvCurrentClub.setText(clubName);
            if (onNextHole) {
                tvEndShot.setVisibility(View.VISIBLE);
            } else {
                tvEndShot.setVisibility(View.GONE);
            }
        }
        else {

            tvTrackedDistance.setText("--");
            tvCurrentClub.setText("--");
            tvEndShot.setVisibility(View.GONE);
        }

    }

    /**
     * Reports the billing error and then branches on the response code: 5 re-applies the first
     * purchased item through purchaseForProduct, 1 does nothing more, 6 opens the end-of-round
     * screen, and any other code is reported as unhandled.
     */
    void handleBillingError(int response, @NonNull Exception e) {
        try {
            SxsErrorHelper.handleError(e);
            if (response == 5) {
                SxsApplication.getInstance().getPurchasedItemsAsPurchases(new SxsRunnable<List<Purchase>>() {
                    @Override
                    public void run(List<Purchase> purchases) {
                        if (purchases != null && purchases.size() > 0) {
                            Purchase purchase = purchases.get(0);

                            String sku = purchase.sku;

                            SxsApplication.getInstance().purchaseForProduct(sku, purchase);
                        }
                    }
                });
            } else if (response != 1) {
                // Codes other than 1, 5 and 6 reach the unhandled report.
                if (response == 6) {
                    goToEndRound("");
                } else {
                    SxsErrorHelper.handleError(new Throwable("Billing error not handled: " + response));
                }
            }
        }
        catch(Throwable t) {
            SxsErrorHelper.handleError(t);
        }
    }

    /**
     * Loads the product list first; onPurchaseProduct then starts the purchase for the given SKU
     * code once the list arrives.
     */
    protected void purchaseProduct(String purchaseItem) throws Throwable {
        SxsApplication.getInstance().getSxsNavigationActivity().getInAppProducts(new onPurchaseProduct(purchaseItem));
    }

    //Override lifecycle methods
    @Override
    public void onAttach(@NonNull Context context) {
        // Billing and checkout are set up here so mCheckout already exists when onCreate starts
        // it.
        super.onAttach(context);
        mBilling = SxsApplication.getInstance().getBilling();
        mCheckout = Checkout.forUi(new MyIntentStarter(this), this, SxsApplication.getInstance().getBilling());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Saved state wins over arguments, so a re-created fragment keeps flags that
        // showUpgradeAlert or goToEndRound had changed.
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            this.roundStarted = savedInstanceState.getBoolean("roundStarted", false);
            this.roundContinued = savedInstanceState.getBoolean("roundContinued", false);

        } else {

            Bundle bundle = getArguments();
            this.roundStarted = bundle.getBoolean("roundStarted", false);
            this.roundContinued = bundle.getBoolean("roundContinued", false);
        }

        // Seeds all working state on the prompt thread: lists, colours, mode, flags, drag offset
        // and unit suffix. Code that depends on these, such as loadRound and render, runs later in
        // the fragment's life.
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    SxsApplication app = SxsApplication.getInstance();
                    SxsPlayerModel player = app.getCurrentPlayer();
                    _isLooper = player.isLooper();
                    _sxsRuntimeModel = app.getSbsRuntimeModel();
                    polylinePoints = new ArrayList<>();
                    _greenViewMarkers = new ArrayList<>();
                    _greenViewPolylines = new ArrayList<>();
                    _sxsHoleNoteModels = new ArrayList<>();

                    // Colours of the five green arcs, from the farthest (i = 0) to the nearest (i
                    // = 4).
                    _greenViewColors = new ArrayList<>();
                    _greenViewColors.add(Color.RED);
                    _greenViewColors.add(Color.MAGENTA);
                    _greenViewColors.add(Color.WHITE);
                    _greenViewColors.add(Color.YELLOW);
                    _greenViewColors.add(Color.GREEN);
                    _holeStartTime = new Date();
                    _displayMode = DEFAULT_DISPLAY_MODE;
                    _mapViewIsReady = false;
                    _isOnCurrentCourseHoleForRound = false;
                    // getDimension returns pixels, so the offset matches the screen coordinates
                    // used for draggableView.
                    _partOfDragView = getResources().getDimension(R.dimen.dim_25);
                    _yardsOrMetersAbbreviation = _sxsRuntimeModel.getYardsOrMetersAbbreviation();
                    SxsAnalyticsHelper.trackScreen(getContext(), SxsAnalyticsHelper.AnalyticsConstants.SCREEN_GPS_BASIC_VIEW);
                }
                catch (Throwable t) {
                    SxsErrorHelper.handleError(t);
                }
            }
        });

        // Fetches SKUs after 500 ms, keeps the monthly and yearly ones by product code, then
        // repeats the automatic hole-1/hole-10 prompt check now that prices exist.
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Without a navigation activity there is nothing to query, and the SKUs stay
                    // null.
                    if (SxsApplication.getInstance().getSxsNavigationActivity() == null) {
                        return;
                    }

                    SxsApplication.getInstance().getSxsNavigationActivity().getInAppProducts(new SxsRunnable<List<Sku>>() {
                        @Override
                        public void run(List<Sku> skus) {
                            if (skus == null) {
                                return;
                            }

                            try {
                                for (final Sku sku : skus) {
                                    Log.e("sku", String.valueOf(sku));
                                    Log.e("sku", String.valueOf(sku.id));
                                    if (sku.id.code.equalsIgnoreCase("galtelio_premium.monthly.android.v4"))
                                        _monthlySkuDetails = sku;
                                    else if (sku.id.code.equalsIgnoreCase("galtelio_premium.yearly.android.v4"))
                                        _yearlySkuDetails = sku;

                                }

                                SxsCourseHoleModel oldHole = _sxsRuntimeModel.getCurrentCourseHoleForRound();
                                if (roundStarted && !_isLooper && oldHole.getHoleNum() == 1){
                                    showInAppPurchase(false);
                                }

                                if (roundContinued && !_isLooper && oldHole.getHoleNum() == 10){
                                    showInAppPurchase(false);
                                }

                            } catch (Throwable throwable) {
                                SxsErrorHelper.handleError(throwable);
                            }
                        }
                    });
                } catch (Throwable throwable) {
                    SxsErrorHelper.handleError(throwable);
                }
            }
        }, 500);

        // Starts the checkout created in onAttach.
        mCheckout.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the view and chooses between two paths. When the map already exists, as when the
        // view is re-created while the fragment keeps its fields, it shows the map and re-renders.
        // Otherwise it finds the map fragment, hides the panels, and runs loadRound and then
        // initView. Finally it fills the upgrade pager.
        View view = inflater.inflate(R.layout.fragment_native_satellite, container, false);

        try {

            SxsApplication.getInstance().getSxsNavigationActivity().setBannerAdBackground(Color.BLACK);
            _unbinder = ButterKnife.bind(this, view);

            // One receiver is registered for every action, so the single unregister in
            // onDestroyView removes all of them.
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(stateReceiver, new IntentFilter("com.zenrotor.NewLocationEvent"));
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(stateReceiver, new IntentFilter("shotStarted"));
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(stateReceiver, new IntentFilter("shotEnded"));
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(stateReceiver, new IntentFilter("notification_refresh_insights"));
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(stateReceiver, new IntentFilter("com.zenrotor.OrientationLandscap"));
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(stateReceiver, new IntentFilter("com.zenrotor.OrientationPortrait"));
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(stateReceiver, new IntentFilter("showUpgrade"));

            // Underlines the terms link text.
            btnTermsOfSubscription.setPaintFlags(btnTermsOfSubscription.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            draggableView.setOnTouchListener(draggableTouchListener);
            // Both the fragment and the map must be present to skip the full load.
            if (_mapFragment != null && _mapView != null) {
                mapContainer.setVisibility(View.VISIBLE);
                SxsThreadHelper.startPromptThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            render();
                        } catch (Throwable t) {
                            SxsErrorHelper.handleError(t);
                        }
                    }
                });
            } else {
                _mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);

                // Panels stay hidden until the first render; renderDefaultMode shows them again.
                bottomLayout.setVisibility(View.GONE);
                mapContainer.setVisibility(View.INVISIBLE);
                holeDataParentLayout.setVisibility(View.GONE);
                ditanceDataParentLayout.setVisibility(View.GONE);

                SxsThreadHelper.startPromptThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            loadRound(new SxsRunnable<Void>() {
                                @Override
                                public void run(Void data) {
                                    try {
                                        SxsThreadHelper.startOnMainThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    // initView runs on the main thread because it
                                                    // touches views and asks the map fragment for the
                                                    // map.
                                                    initView();

                                                    SxsCourseHoleModel oldHole = _sxsRuntimeModel.getCurrentCourseHoleForRound();
                                                    if (roundStarted && !_isLooper && oldHole.getHoleNum() == 1){
                                                        showInAppPurchase(false);
                                                    }
                                                    if (roundContinued && !_isLooper && oldHole.getHoleNum() == 10){
                                                        showInAppPurchase(false);
                                                    }
                                                }
                                                catch(Throwable t) {
                                                    SxsErrorHelper.handleError(t);
                                                }
                                            }
                                        });
                                    }
                                    catch(Throwable t) {
                                        SxsErrorHelper.handleError(t);
                                    }
                                }
                            });
                        }
                        catch(Throwable t) {
                            SxsErrorHelper.handleError(t);
                        }
                    }
                });
            }


            // Pager pages in add order: looper 01, 02, 03, 04, 05, 07, hole insights, versus,
            // looper 08. showUpgradeAlert's page indexes refer to this order.
            final List<Fragment> fragments = new ArrayList<>();

            UpgradePromptFragment looperPrompt01 = UpgradePromptFragment.getInstance(R.mipmap.galtelio_upgrade_prompt_looper_01, null);
            UpgradePromptFragment looperPrompt02 = UpgradePromptFragment.getInstance(R.mipmap.galtelio_upgrade_prompt_looper_02, null);

            fragments.add(looperPrompt01);
            fragments.add(looperPrompt02);

            UpgradePromptFragment looperPrompt03 = UpgradePromptFragment.getInstance(R.mipmap.galtelio_upgrade_prompt_looper_03, null);
            UpgradePromptFragment looperPrompt04 = UpgradePromptFragment.getInstance(R.mipmap.galtelio_upgrade_prompt_looper_04, null);
            UpgradePromptFragment looperPrompt05 = UpgradePromptFragment.getInstance(R.mipmap.galtelio_upgrade_prompt_looper_05, null);
            UpgradePromptFragment looperPrompt07 = UpgradePromptFragment.getInstance(R.mipmap.galtelio_upgrade_prompt_looper_07, null);
            UpgradePromptFragment holeInsightsPrompt = UpgradePromptFragment.getInstance(R.mipmap.galtelio_upgrade_prompt_hole_insights, null);
            UpgradePromptFragment versusPrompt = UpgradePromptFragment.getInstance(R.mipmap.galtelio_upgrade_prompt_versus, null);
            // looperPrompt08 is added last, so pager indexes follow the order of the add calls, not the
            // variable names.
            UpgradePromptFragment looperPrompt08 = UpgradePromptFragment.getInstance(R.mipmap.galtelio_upgrade_prompt_looper_08, new SxsRunnable<Void>() {
                @Override
                public void run(Void data) {
                    try {
                        Intent newIntent = new Intent(Intent.ACTION_VIEW);
                        Uri data1 = Uri.parse("http://cdn.golfapp.example/premium_promo_20201021.mp4");
                        newIntent.setDataAndType(data1, "video/*");
                        startActivity(newIntent);
                    } catch (Throwable t) {
                        SxsErrorHelper.handleError(t);
                    }
                }
            });

            fragments.add(looperPrompt03);
            fragments.add(looperPrompt04);
            fragments.add(looperPrompt05);
            fragments.add(looperPrompt07);
            fragments.add(holeInsightsPrompt);
            fragments.add(versusPrompt);
            fragments.add(looperPrompt08);


            // The adapter uses the child fragment manager, so the prompt pages belong to this
            // fragment.
            FragmentPagerAdapter adapterViewPager = new FragmentPagerAdapter(getChildFragmentManager()) {

                @Override
                public int getCount() {

                    return fragments.size();
                }

                @Override
                public Fragment getItem(int position) {

                    return fragments.get(position);
                }


            };

            upgradeViewPager.setAdapter(adapterViewPager);
            upgradePageIndicatorView.setViewPager(upgradeViewPager);

            upgradeViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(final int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
        catch(Throwable t) {
            SxsErrorHelper.handleError(t);
        }
        return view;
    }

    @Override
    public void onDestroyView() {

        // Stops checkout, unbinds views and unregisters the receiver; an IllegalArgumentException
        // from the unregister, thrown when the receiver is not registered, is ignored.
        mCheckout.stop();

        try {

            if (_unbinder != null) {
                _unbinder.unbind();
            }

            try {

                if (stateReceiver != null) {

                    LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(stateReceiver);
                }
            } catch (IllegalArgumentException ex) {
            }

        }
        catch(Throwable t) {
            SxsErrorHelper.handleError(t);
        }

	    super.onDestroyView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back handling: an open upgrade panel is closed first; otherwise green or secondary mode
        // returns to default mode. Returns true when the key was consumed.
        try {

            if (upgradeDialog.getVisibility() == View.VISIBLE) {
                SxsThreadHelper.startOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            upgradeDialog.setVisibility(View.GONE);
                        }
                        catch(Throwable t) {
                            SxsErrorHelper.handleError(t);
                        }
                    }
                });
                return true;
            }

            if (_displayMode != DEFAULT_DISPLAY_MODE) {
                renderDefaultMode();

                return true;
            }
        }
        catch(Throwable t) {
            SxsErrorHelper.handleError(t);
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // On resume, restarts location updates and refreshes cached settings. It clears the cached
        // open shot so the next read fetches it again, refreshes the forecast hour, calls
        // dialogStop, and re-renders once the map is ready.
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {

                    SxsLocationHelper.getInstance().startActiveUpdates();

                    SxsApplication app = SxsApplication.getInstance();
                    SxsPlayerModel player = app.getCurrentPlayer();
                    _sxsRuntimeModel = app.getSbsRuntimeModel();
                    _isLooper = player.isLooper();
                    _yardsOrMetersAbbreviation = _sxsRuntimeModel.getYardsOrMetersAbbreviation();
                    // The cached open tracked shot is cleared on resume, so the next read finds it
                    // again in the database.
                    _sxsRuntimeModel.setOpenClubShotModel(null);
                    _sxsRuntimeModel.getOpenClubShotModel();

                    if (_sxsForecastModel != null) {

                        _sxsForecastModelCurrentHour = _sxsForecastModel.getCurrentHour();
                    }

                    app.dialogStop();

                    if (_mapViewIsReady) {

                        render();
                    }
                }
                catch(Throwable t) {
                    SxsErrorHelper.handleError(t);
                }
            }
        });

        // Location updates are started again after 2 s.
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    SxsLocationHelper.getInstance().startActiveUpdates();
                } catch (Throwable t) {
                    SxsErrorHelper.handleError(t);
                }
            }
        }, 2000L);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Keeps the prompt flags across re-creation; onCreate reads them back.
        outState.putBoolean("roundStarted", roundStarted);
        outState.putBoolean("roundContinued", roundContinued);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    //In app purchase
    private class onPurchaseProduct extends SxsRunnable<List<Sku>> {

        /**
         * SKU code to buy once the product list has loaded.
         */
        private String _sku;

        public onPurchaseProduct(String sku) {
            _sku = sku;
        }

        @Override
        public void run(List<Sku> list) {
            // A null list means the products could not be loaded, and no purchase is started.
            if(list == null) {
                return;
            }
            try{
                SxsApplication.getInstance().purchaseForProduct(_sku, null);
            }
            catch (Throwable throwable){
                SxsErrorHelper.handleError(throwable);
            }
        }
    }
}
