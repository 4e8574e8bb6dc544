/*
 * Shows a satellite map of one practice area. In the default mode it draws a pin for each of the
 * area's points and turns and zooms the camera to frame the player, or a fallback point, against a
 * reference pin. In the secondary mode, which opens on a tap or a map drag, it draws a white line
 * from that start to a user-chosen point and shows the distance. Map callbacks, location
 * broadcasts and button clicks all end up in render, update or the mode-specific methods. UI work
 * is posted through SxsThreadHelper.startOnMainThread. The fields `_displayMode`,
 * `_intermediateLocation`, `pathPoints` and the marker fields hold the state shared between these
 * paths.
 */
package sxs.activities.course;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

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
import com.zenrotor.R;

import java.util.ArrayList;
import java.util.List;

import sxs.activities.SxsApplication;
import sxs.activities.helpers.SxsAnalyticsHelper;
import sxs.activities.helpers.SxsCommandHelper;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.activities.helpers.SxsLocationHelper;
import sxs.extensions.SxsFragment;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsPlayerModel;
import sxs.models.SxsPracticeAreaModel;
import sxs.models.SxsPracticeAreaPointModel;
import sxs.models.SxsRuntimeModel;
import sxs.models.helpers.Utility.SxsMathHelper;
import sxs.threading.SxsThreadHelper;

public class PracticeRangeFragment extends SxsFragment{

    /**
     * Only these two mode values are ever assigned or compared. render and update pick the default
     * or secondary drawing path by comparing `_displayMode` against them.
     */
    private static int DEFAULT_DISPLAY_MODE = 1;
    private static int SECONDARY_DISPLAY_MODE = 3;

    /**
     * Width in pixels of the whole world at zoom 0 in the Google Maps tile system. calcZoom
     * divides the target pixel span by it.
     */
    private static int WORLD_DIM = 256;
    /**
     * Upper limit for the zoom level getZoomLevel returns, including when the framed bounds
     * collapse to a single point.
     */
    private static float ZOOM_MAX = 21;
    private static int BACK_PIN_TAG = 555;
    private static int INTERMEDIATE_TAG = 556;
    private static int INTERMEDIATE_START_TAG = 557;
    /**
     * Natural log of 2. calcZoom divides by it to turn Math.log into a base-2 logarithm, because
     * each zoom step doubles the scale.
     */
    private static double LN2 = 0.6931471805599453;

    /**
     * Practice area shown by the screen. It comes from the constructor or from the saved state.
     * loadPracticeArea closes the fragment when it is below 1.
     */
    private int _practiceAreaId;
    private int _displayMode;
    /**
     * End point of the secondary-mode line. A map or marker tap sets it, and so does dragging the
     * overlay. Null means no secondary line is shown, and hideSecondaryView resets it to null.
     */
    private Location _intermediateLocation;
    /**
     * Pin markers drawn by renderDistanceView, kept so that the next redraw can remove them before
     * adding new ones.
     */
    private List<Marker> _practiceAreaPointMarkers = new ArrayList<>();
    /**
     * Blue dot for the player's own location. It is created once, then moved. initView removes it.
     */
    private Marker _playerMarker;
    private Unbinder _unbinder;
    private SupportMapFragment _mapFragment;
    private GoogleMap _mapView;
    private boolean _isLooper;
    private boolean _isOnPracticeArea;
    /**
     * Set once the map has been configured. updateDistanceView and onResume skip camera and render
     * work until it is true.
     */
    private boolean _mapViewIsReady;
    /**
     * Camera bearing from the last rotateAndZoomMap, equal to `_azimuth`.
     */
    private double _screenRotation;
    /**
     * Pixel size read from a dimension resource. The drag overlay's top-left is placed this many
     * pixels up and left of the intermediate point's screen position.
     */
    private float _partOfDragView;
    /**
     * Diagonal of the fragment's view in density-independent units. getZoomLevel fits the framed
     * bounds to 60% of it.
     */
    private double _screenDiagonal;
    private Polyline _intermediatePolyline;
    private String _yardsOrMetersAbbreviation;
    private Marker _intermediateMarker, _intermediateStartMarker;
    private double _azimuth;

    @BindView(R.id.parentLayout)
    RelativeLayout parentLayout;
    @BindView(R.id.backImage)
    ImageView backImage;
    @BindView(R.id.map_container)
    FrameLayout mapContainer;
    @BindView(R.id.toIntermediateClub)
    TextView toIntermediateClub;
    @BindView(R.id.toIntermediateDistance)
    TextView toIntermediateDistance;
    @BindView(R.id.toIntermediateLayout)
    LinearLayout toIntermediateLayout;
    @BindView(R.id.btnCloseIntermediate)
    ImageView btnCloseIntermediate;
    /**
     * Overlay the user drags to move the intermediate point. draggableTouchListener converts its
     * touch position into a map location.
     */
    @BindView(R.id.draggableView)
    View draggableView;
    @BindView(R.id.quesMarkBtn)
    ImageView quesMarkBtn;
    @BindView(R.id.topNavBar)
    RelativeLayout topNavBar;

    public PracticeRangeFragment() {}

    /**
     * The id passed here is kept across recreation only through onSaveInstanceState. The system
     * recreates fragments with the no-argument constructor, which leaves the id at 0.
     */
    public PracticeRangeFragment(int practiceAreaId) {
        _practiceAreaId = practiceAreaId;
    }

    /**
     * Holds exactly two entries while the secondary line is shown: the start (player or fallback
     * point) first, the intermediate point second. updateSecondaryView overwrites them by index.
     */
    List<LatLng> pathPoints = new ArrayList<>();

    /**
     * Treats a tap on any marker, pins included, as a tap on the map at the marker's position. The
     * intermediate point therefore snaps to that marker.
     */
    private GoogleMap.OnMarkerClickListener _onMarkerClickListener = new GoogleMap.OnMarkerClickListener() {

        @Override
        public boolean onMarkerClick(Marker marker) {
            try {
                LatLng latLng = marker.getPosition();
                _onMapClickListener.onMapClick(latLng);
            } catch (Throwable throwable) {
                SxsErrorHelper.handleError(throwable);
            }
            // Returning true consumes the event, so the map does not run its default marker
            // handling of showing an info window and centering on the marker.
            return true;
        }
    };

    /**
     * A map tap makes the tapped position the intermediate point and switches to secondary mode. A
     * second tap while already in secondary mode just moves the point.
     */
    private GoogleMap.OnMapClickListener _onMapClickListener = new GoogleMap.OnMapClickListener() {
        @Override
        public void onMapClick(final LatLng latLng) {

            SxsThreadHelper.startPromptThread(new Runnable() {
                @Override
                public void run() {

                    try {

                        // The provider string is left empty. The Location only carries coordinates
                        // for distanceTo and the marker code.
                        Location location = new Location("");
                        location.setLatitude(latLng.latitude);
                        location.setLongitude(latLng.longitude);
                        _intermediateLocation = location;

                        renderSecondaryMode();
                    } catch (Throwable throwable) {
                        SxsErrorHelper.handleError(throwable);
                    }
                }
            });
        }
    };

    /**
     * Only a camera move begun by the user's gesture switches from default to secondary mode.
     * Programmatic moves such as rotateAndZoomMap's moveCamera report another reason and leave the
     * mode alone.
     */
    private GoogleMap.OnCameraMoveStartedListener _onCameraMoveStartedListener = new GoogleMap.OnCameraMoveStartedListener() {
        @Override
        public void onCameraMoveStarted(int reason) {
            SxsThreadHelper.startPromptThread(new Runnable() {
                public void run() {
                    try{
                        if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
                            if (_displayMode == DEFAULT_DISPLAY_MODE) {
                                // At this point `_intermediateLocation` is usually null, because
                                // hideSecondaryView cleared it. renderSecondaryView then only
                                // hides the overlay, but the mode becomes secondary and the close
                                // button appears.
                                renderSecondaryMode();
                            }
                        }
                    }catch(Throwable throwable){
                        SxsErrorHelper.handleError(throwable);
                    }
                }
            });
        }
    };

    /**
     * When the camera settles in secondary mode, the overlay, markers and label are re-projected.
     * Their screen positions depend on the current camera.
     */
    private GoogleMap.OnCameraIdleListener _onCameraIdleListener = new GoogleMap.OnCameraIdleListener() {

        @Override
        public void onCameraIdle() {
            try {
                if (_displayMode == SECONDARY_DISPLAY_MODE) {
                    updateSecondaryView();
                }
            } catch (Throwable throwable) {
                SxsErrorHelper.handleError(throwable);
            }
        }
    };

    /**
     * Marks the map ready, renders the current mode, then reveals the container after a delay of
     * 200 passed to startOnMainThread. This gives the first camera move time to be drawn while the
     * container is hidden.
     */
    private GoogleMap.OnMapLoadedCallback _onMapLoadedCallback = new  GoogleMap.OnMapLoadedCallback(){
        public void onMapLoaded(){
            try{

                if (!_mapViewIsReady) {
                    _mapViewIsReady = true;
                }

                render();

                SxsThreadHelper.startOnMainThread(new Runnable() {
                    public void run() {
                        try {
                            mapContainer.setVisibility(View.VISIBLE);
                        } catch (Throwable throwable){
                            SxsErrorHelper.handleError(throwable);
                        }
                    }
                }, 200);

            }catch(Throwable throwable){
                SxsErrorHelper.handleError(throwable);
            }
        }
    };

    /**
     * Returns log2(mapPx / worldPx / fraction). For example, a 600-unit span, WORLD_DIM 256 and
     * bounds covering 0.001 of the world give 600/256/0.001 = 2343.75, which is about zoom 11.19.
     */
    private double calcZoom(double mapPx, double worldPx, double fraction) throws Throwable {
        return Math.log(mapPx / worldPx / fraction) / LN2;
    }

    /**
     * Adds a non-draggable marker with the given icon and title at the location, tags it, and
     * returns it so the caller can keep a handle for moving or removing it later. Requires
     * `_mapView` to be set.
     */
    private Marker addMarker(Location location, String title, int resourceId, int tag) throws Throwable {

        MarkerOptions marker = new MarkerOptions();

        marker.position(new LatLng(location.getLatitude(), location.getLongitude()));
        marker.icon(BitmapDescriptorFactory.fromResource(resourceId));
        marker.title(title);
        marker.draggable(false);

        Marker returnValue = _mapView.addMarker(marker);
        returnValue.setTag(tag);

        return returnValue;
    }

    /**
     * With isBezier the result is the point one third of the way from origin to destination,
     * because origin is weighted twice. Otherwise it is the plain midpoint. Both work on raw
     * degrees: origin lat 0 and destination lat 3 give 1 with isBezier, and 1.5 without.
     */
    private Location getMiddleCordinate(Location origin, Location destination, boolean isBezier) throws Throwable {
        Location middleCordinate = new Location("");

        if(isBezier){
            double lat = (origin.getLatitude() + origin.getLatitude() + destination.getLatitude())/3;
            double lng = (origin.getLongitude() + origin.getLongitude() + destination.getLongitude())/3;
            middleCordinate.setLatitude(lat);
            middleCordinate.setLongitude(lng);
        }else{
            double lat = (origin.getLatitude() + destination.getLatitude())/2;
            double lng = (origin.getLongitude() + destination.getLongitude())/2;
            middleCordinate.setLatitude(lat);
            middleCordinate.setLongitude(lng);
        }

        return middleCordinate;
    }

    /**
     * Computes the zoom at which the bounds fit 60% of the screen diagonal. It derives each axis's
     * share of the world: latitude from the Mercator values, longitude from the degree difference.
     * It then converts each share into a zoom.
     */
    private float getZoomLevel(LatLngBounds bounds) throws Throwable {

        LatLng ne = bounds.northeast;
        LatLng sw = bounds.southwest;

        double lat_r1 = this.calcLatRad(ne.latitude);
        double lat_r2 = this.calcLatRad(sw.latitude);
        // Mercator span of the bounds as a fraction of the full projected height. calcLatRad's
        // halving lines this fraction up with the longitude fraction.
        double lat_rad = ((lat_r1 - lat_r2) / Math.PI);

        double lng_diff = ne.longitude - sw.longitude;
        // Handles bounds that cross the antimeridian. With ne at -179 and sw at 179 the raw
        // difference is -358, so adding 360 gives 2 degrees, a fraction of 2/360.
        double lng_frac = ((lng_diff < 0) ? (lng_diff + 360) : lng_diff) / 360;

        // Takes the smaller of the two zooms, so the tighter axis decides, and caps it at
        // ZOOM_MAX. When both framed points coincide, each fraction is 0, the division yields
        // Infinity, and the result is 21. Measuring against the diagonal means the fit does not
        // depend on which way the rotated map faces.
        return Math.min(Math.min((float)this.calcZoom(_screenDiagonal * 0.6, WORLD_DIM, lat_rad), (float)this.calcZoom(_screenDiagonal * 0.6, WORLD_DIM, lng_frac)), ZOOM_MAX);
    }

    // Mercator projection of the latitude, clamped to [-PI, PI] and halved
    private double calcLatRad(double latitude) throws Throwable {

        double latitudeRadians = latitude * Math.PI / 180.0;
        double sin_lat = Math.sin(latitudeRadians);

        double onePlusSinLat = (1.0 + sin_lat);
        double oneMinusSinLat = (1.0 - sin_lat);
        // At exactly ±90 degrees the ratio becomes infinite or zero, so the log is ±Infinity. The
        // clamp below turns that into ±PI before halving. At 0 degrees the ratio is 1 and the
        // result is 0.
        double ratio = onePlusSinLat / oneMinusSinLat;
        double result = Math.log(ratio)/2;
        return Math.max(Math.min(result, Math.PI), -Math.PI)/2;
    }

    /**
     * Refreshes the current mode whenever a new-location broadcast arrives. It is registered in
     * onCreateView and unregistered in onDestroyView.
     */
    BroadcastReceiver locationUpdateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, final Intent intent) {

            SxsThreadHelper.startPromptThread(new Runnable() {
                @Override
                public void run() {

                    try {

                        String action = intent.getAction();

                        SxsRuntimeModel sbsRuntimeModel = SxsApplication.getInstance().getSbsRuntimeModel();

                        // Skips updates while the runtime model reports the application as
                        // sleeping. This avoids camera and marker work while the screen is not in
                        // use.
                        if (action.equalsIgnoreCase("com.zenrotor.NewLocationEvent") && !sbsRuntimeModel.getApplicationIsSleeping()) {
                            update();
                        }

                    } catch (Throwable throwable) {
                        SxsErrorHelper.handleError(throwable);
                    }
                }
            });
        }
    };

    /**
     * Moves the intermediate point along with the finger on the drag overlay. On release, the
     * overlay snaps back to the point's projected screen position.
     */
    View.OnTouchListener draggableTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            try {
                if(motionEvent.getAction() == MotionEvent.ACTION_MOVE){
                    // getX is relative to the overlay, so adding the overlay's own position gives
                    // parent-layout coordinates. Subtracting topNavBar's height undoes the offset
                    // added when the overlay is placed, giving the map's screen coordinates.
                    int x_cord = (int) draggableView.getX() + (int) motionEvent.getX();
                    int y_cord = (int) draggableView.getY() + (int) motionEvent.getY() - topNavBar.getHeight();

                    Point p = new Point(x_cord, y_cord);
                    p.x = x_cord;
                    p.y = y_cord;

                    LatLng coord = _mapView.getProjection().fromScreenLocation(p);
                    Location loc = new Location("");
                    loc.setLatitude(coord.latitude);
                    loc.setLongitude(coord.longitude);
                    _intermediateLocation = loc;

                    updateSecondaryView();
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP){

                    // After release, the overlay is positioned from the stored location rather
                    // than the finger. It then lines up with the marker exactly as in
                    // renderSecondaryView.
                    LatLng position = new LatLng(_intermediateLocation.getLatitude(), _intermediateLocation.getLongitude());
                    android.graphics.Point pos = _mapView.getProjection().toScreenLocation(position);
                    draggableView.setX(pos.x - ((int)_partOfDragView));
                    draggableView.setY(pos.y - ((int)_partOfDragView) + topNavBar.getHeight());
                }
            } catch (Throwable throwable) {
                SxsErrorHelper.handleError(throwable);
            }

            // Returning true for every event, ACTION_DOWN included, keeps this listener receiving
            // the later MOVE and UP events of the gesture.
            return true;
        }
    };

    /**
     * Saves the practice area id so a recreated fragment, built with the no-argument constructor,
     * can restore it in onCreate.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("practiceAreaId", _practiceAreaId);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Falls back to the current field value when the key is missing.
            _practiceAreaId = savedInstanceState.getInt("practiceAreaId", _practiceAreaId);
        }

        // Records the area id in the runtime model and resets the per-screen state before the view
        // exists. It also reads the drag offset and the unit abbreviation used in distance labels.
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    SxsApplication applicationInstance = SxsApplication.getInstance();
                    SxsPlayerModel sbsPlayerModel = applicationInstance.getCurrentPlayer();
                    SxsRuntimeModel sbsRuntimeModel = applicationInstance.getSbsRuntimeModel();
                    sbsRuntimeModel.setCurrentPracticeAreaId(_practiceAreaId);
                    _isLooper = sbsPlayerModel.isLooper();

                    applicationInstance.getSxsNavigationActivity().setBannerAdBackground(Color.BLACK);
                    SxsAnalyticsHelper.trackScreen(getContext(), SxsAnalyticsHelper.AnalyticsConstants.SCREEN_COURSES_PRACTICE);
                    pathPoints = new ArrayList<>();
                    _practiceAreaPointMarkers = new ArrayList<>();
                    _displayMode = DEFAULT_DISPLAY_MODE;
                    _mapViewIsReady = false;
                    _partOfDragView = getResources().getDimension(R.dimen.dim_25);
                    _yardsOrMetersAbbreviation = sbsRuntimeModel.getYardsOrMetersAbbreviation();
                } catch(Throwable throwable){
                    SxsErrorHelper.handleError(throwable);
                }
            }
        });
    }

    /**
     * Registers for location broadcasts and wires the drag overlay on every view creation. It then
     * either reuses a map kept from an earlier view or starts loading.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_practice_range, container, false);
        try{

            _unbinder = ButterKnife.bind(this, view);

            // Must stay paired with the unregister in onDestroyView, since this runs each time the
            // view is recreated.
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(locationUpdateReceiver, new IntentFilter("com.zenrotor.NewLocationEvent"));
            draggableView.setOnTouchListener(draggableTouchListener);

            // When both the map fragment and the map are still held from a previous view, the map
            // is already configured. So the code shows the container and renders, skipping
            // initView.
            if(_mapFragment != null && _mapView != null){

                mapContainer.setVisibility(View.VISIBLE);
                SxsThreadHelper.startPromptThread(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            render();
                        }catch(Throwable throwable){
                            SxsErrorHelper.handleError(throwable);
                        }
                    }
                });

            }else{

                // First-time path: the container stays invisible until initView's delayed reveal,
                // so the map's initial camera jump is not seen.
                _mapFragment = ((SupportMapFragment)getChildFragmentManager().findFragmentById(R.id.map));

                mapContainer.setVisibility(View.INVISIBLE);

                SxsThreadHelper.startPromptThread(new Runnable() {
                    public void run() {
                        try {
                            // loadPracticeArea requires a background thread. It runs inside
                            // startPromptThread, and its callback hops back to the main thread
                            // because initView touches views and the map.
                            loadPracticeArea(new SxsRunnable<Void>(){
                                @Override
                                public void run(Void result) {

                                    try {
                                        SxsThreadHelper.startOnMainThread(new Runnable() {
                                            @Override
                                            public void run() {

                                                try {
                                                    initView();
                                                } catch(Throwable throwable){
                                                    SxsErrorHelper.handleError(throwable);
                                                }
                                            }
                                        });
                                    } catch (Throwable throwable){
                                        SxsErrorHelper.handleError(throwable);
                                    }
                                }
                            });
                        } catch (Throwable throwable) {
                            SxsErrorHelper.handleError(throwable);
                        }
                    }
                });
            }

        } catch (Throwable throwable) {
            SxsErrorHelper.handleError(throwable);
        }

        return view;
    }

    /**
     * Makes `_practiceAreaId` the current practice area and then runs the callback.
     * verifyBackgroundOperation enforces the threading rule first. Any throwable goes to
     * handleError, and the callback is not run.
     */
    private void loadPracticeArea(final SxsRunnable<Void> operationOnPostPracticeArea){
        try {
            SxsThreadHelper.verifyBackgroundOperation();

            SxsApplication applicationInstance = SxsApplication.getInstance();
            final SxsRuntimeModel sbsRuntimeModel = applicationInstance.getSbsRuntimeModel();

            final int practiceAreaId = _practiceAreaId;

            // An id below 1 means no area was supplied, for example after recreation with no saved
            // state. The fragment closes and the callback never runs.
            if(practiceAreaId < 1){
                applicationInstance.getSxsNavigationActivity().finishFragment();
                return;
            }

            sbsRuntimeModel.setCurrentPracticeAreaId(practiceAreaId);
            SxsPracticeAreaModel sbsPracticeAreaModel = sbsRuntimeModel.getCurrentPracticeArea();
            operationOnPostPracticeArea.run(null);
        } catch (Throwable throwable) {
            SxsErrorHelper.handleError(throwable);
        }
    }

    /**
     * Frames the reference pin and a start point and turns the camera along the line between them.
     * The reference pin is the type 101 point, or the last point in the list. The start point is
     * the player when on the area, otherwise the type 102 point or the last point. This also
     * places or moves the player dot.
     */
    private void rotateAndZoomMap() throws Throwable {

        SxsRuntimeModel sbsRuntimeModel = SxsApplication.getInstance().getSbsRuntimeModel();
        SxsPracticeAreaModel sbsPracticeAreaModel = getSxsPracticeAreaModel();

        SxsPracticeAreaPointModel sbsPracticeAreaPointModel101 = sbsPracticeAreaModel.getSbsPracticeAreaPointModel(101);
        Location currentLocation = sbsRuntimeModel.getLocation();
        // Falls back to the last listed point when no type 101 point exists, so the area needs at
        // least one point.
        Location backPinLocation = sbsPracticeAreaPointModel101 != null ? sbsPracticeAreaPointModel101.getLocation() : sbsPracticeAreaModel.getSbsPracticeAreaPointModels().get(sbsPracticeAreaModel.getSbsPracticeAreaPointModels().size() - 1).getLocation();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(new LatLng(backPinLocation.getLatitude(), backPinLocation.getLongitude()));

        LatLngBounds bounds = builder.build();

        // The player dot is only shown, and the player only used as the start point, when a
        // location exists and lies on the current practice area.
        if (currentLocation != null && sbsRuntimeModel.isOnCurrentPracticeArea(currentLocation)) {
            if (_playerMarker != null) {
                _playerMarker.setPosition(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()));
            } else {
                _playerMarker = addMarker(currentLocation, "", R.mipmap.ic_location_dot_blue, -1);
                _playerMarker.setDraggable(false);
                _playerMarker.setAnchor(0.5f, 0.5f);
            }
        } else {
            SxsPracticeAreaPointModel sbsPracticeAreaPointModel102 = sbsPracticeAreaModel.getSbsPracticeAreaPointModel(102);
            // Falls back to the last point in the list when no type 102 point exists.
            currentLocation = sbsPracticeAreaPointModel102 != null ? sbsPracticeAreaPointModel102.getLocation() : sbsPracticeAreaModel.getSbsPracticeAreaPointModels().get(sbsPracticeAreaModel.getSbsPracticeAreaPointModels().size() - 1).getLocation();
        }

        // Bounds of two points. If both are the same location, getZoomLevel returns ZOOM_MAX.
        LatLngBounds cameraBounds = bounds.including(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()));

        // The azimuth from start to pin is used directly as the camera bearing, so the view turns
        // to face from the start point toward the pin.
        _screenRotation = _azimuth = SxsMathHelper.azimuth(currentLocation, backPinLocation);
        float zoomLevel = getZoomLevel(cameraBounds);

        // Zoom and bearing are computed on the calling thread, then the camera move is posted to
        // the main thread. moveCamera jumps without animation.
        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    CameraPosition cameraPosition = new CameraPosition.Builder()
                            .target(cameraBounds.getCenter())
                            .zoom(zoomLevel)
                            .bearing((float) _screenRotation)
                            .build();

                    _mapView.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(cameraPosition));
                } catch (Throwable throwable) {
                    SxsErrorHelper.handleError(throwable);
                }
            }
        });
    }

    /**
     * Runs on the main thread once the area is loaded. Configures the map the first time and
     * renders. The view size must be read here, after layout, to compute the screen diagonal.
     */
    private void initView() throws Throwable {

        int viewWidth = getView().getWidth();
        int viewHeight = getView().getHeight();

        // Drops any player dot from a previous map session. rotateAndZoomMap or
        // updateSecondaryView recreates it on the next render.
        if (_playerMarker != null) {
            _playerMarker.remove();
            _playerMarker = null;
        }

        // getMapAsync is requested only when no map is held yet, so the listeners and settings are
        // applied once.
        if (_mapView == null) {
            _mapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    try {
                        _mapView = googleMap;

                        // Satellite imagery. Pan, zoom and rotate gestures are on and tilt is off,
                        // so the map stays flat for the screen-to-map conversions.
                        _mapView.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                        _mapView.getUiSettings().setZoomControlsEnabled(false);
                        _mapView.getUiSettings().setMyLocationButtonEnabled(false);
                        _mapView.getUiSettings().setAllGesturesEnabled(true);
                        _mapView.getUiSettings().setTiltGesturesEnabled(false);
                        _mapView.getUiSettings().setRotateGesturesEnabled(true);
                        _mapView.getUiSettings().setMapToolbarEnabled(false);
                        _mapView.getUiSettings().setCompassEnabled(false);
                        _mapView.setTrafficEnabled(false);
                        // These listeners drive the mode switches. A gesture move opens secondary
                        // mode, idle re-projects the overlay, and a tap on the map or a marker
                        // sets the intermediate point.
                        _mapView.setOnCameraIdleListener(_onCameraIdleListener);
                        _mapView.setOnCameraMoveStartedListener(_onCameraMoveStartedListener);
                        _mapView.setOnMapClickListener(_onMapClickListener);
                        _mapView.setOnMarkerClickListener(_onMarkerClickListener);

                        mapContainer.setVisibility(View.INVISIBLE);

                        float density = getResources().getDisplayMetrics().density;
                        // Converts the pixel diagonal reported by SxsMathHelper.measureDistance to
                        // density-independent units by dividing by the display density.
                        _screenDiagonal = SxsMathHelper.measureDistance(0, 0, viewWidth, viewHeight) / density;

                        SxsPracticeAreaModel sxsPracticeAreaModel = getSxsPracticeAreaModel();

                        // Temporary camera on the first listed point at zoom 16, replaced by
                        // rotateAndZoomMap during render. It needs a non-empty point list.
                        SxsPracticeAreaPointModel firstPointModel = sxsPracticeAreaModel.getSbsPracticeAreaPointModels().get(0);
                        Location firstLocation = firstPointModel.getLocation();

                        CameraPosition camPos = CameraPosition.builder()
                                .target(new LatLng(firstLocation.getLatitude(), firstLocation.getLongitude()))
                                .zoom(16f)
                                .build();

                        _mapView.moveCamera(CameraUpdateFactory.newCameraPosition(camPos));

                        // Must be set before render. Otherwise updateDistanceView would skip
                        // rotateAndZoomMap and the camera would stay on the temporary position.
                        if (!_mapViewIsReady) {
                            _mapViewIsReady = true;
                        }

                        render();

                        // Reveals the map after a delay of 1500 passed to startOnMainThread, once
                        // the rotated camera has had time to draw.
                        SxsThreadHelper.startOnMainThread(new Runnable() {
                            public void run() {
                                try {
                                    // ButterKnife's unbind in onDestroyView clears bound views. If
                                    // the view is destroyed within the delay, mapContainer is null
                                    // here and there is nothing to show.
                                    if (mapContainer == null){
                                        return;
                                    }

                                    mapContainer.setVisibility(View.VISIBLE);
                                } catch (Throwable throwable){
                                    SxsErrorHelper.handleError(throwable);
                                }
                            }
                        }, 1500);

                    } catch (Throwable throwable) {
                        SxsErrorHelper.handleError(throwable);
                    }
                }
            });
        }
    }

    /**
     * Redraws whichever mode is active. An unknown mode value draws nothing.
     */
    private void render() throws Throwable {
        try {
            if (_displayMode == DEFAULT_DISPLAY_MODE) {
                renderDefaultMode();
            } else if (_displayMode == SECONDARY_DISPLAY_MODE) {
                renderSecondaryMode();
            }
        } catch (Throwable throwable) {
            SxsErrorHelper.handleError(throwable);
        }
    }

    /**
     * Reads the area made current through setCurrentPracticeAreaId in onCreate and
     * loadPracticeArea.
     */
    private SxsPracticeAreaModel getSxsPracticeAreaModel() throws Throwable {
        return SxsApplication.getInstance().getSbsRuntimeModel().getCurrentPracticeArea();
    }

    /**
     * Maps a point type to a mipmap name: 101 gives "pin_black", 102 gives "pin_yellow", and every
     * other type gives "pin_red". The result is never null.
     */
    private String getFlagImageName(int practiceAreaPointTypeId) throws Throwable {
        String colorName = "red";
        if (practiceAreaPointTypeId == 101)
            colorName = "black";
        else if (practiceAreaPointTypeId == 102)
            colorName = "yellow";

        return String.format("pin_%s", colorName);
    }

    /**
     * Rebuilds the pins from scratch each call, so repeated renders do not stack markers. It then
     * refreshes the camera fit.
     */
    private void renderDistanceView() throws Throwable {
        SxsPracticeAreaModel sbsPracticeAreaModel = getSxsPracticeAreaModel();

        if (_practiceAreaPointMarkers != null) {
            for (Marker marker : _practiceAreaPointMarkers) {
                marker.remove();
            }
            _practiceAreaPointMarkers.clear();
        } else {
            _practiceAreaPointMarkers = new ArrayList<>();
        }

        for (SxsPracticeAreaPointModel sbsPracticeAreaPointModel : sbsPracticeAreaModel.getSbsPracticeAreaPointModels()) {
            Location coordinate = sbsPracticeAreaPointModel.getLocation();
            String imageName = getFlagImageName(sbsPracticeAreaPointModel.practiceAreaPointTypeId());

            if (imageName != null) {
                // The image name is resolved to a mipmap resource id at runtime, so the pin images
                // must exist under exactly those names.
                int resourceId = getResources().getIdentifier(imageName, "mipmap", getActivity().getPackageName());
                Marker endMarker = addMarker(coordinate, "", resourceId, 0);
                endMarker.setDraggable(false);
                _practiceAreaPointMarkers.add(endMarker);
            }
        }

        // Runs rotateAndZoomMap once the map is ready. Every default-mode redraw therefore also
        // refits and rotates the camera.
        updateDistanceView();
    }

    /**
     * Removes the overlay, label, both intermediate markers and the line, and clears
     * `_intermediateLocation`. After this, updateSecondaryView returns early until a new point is
     * chosen.
     */
    private void hideSecondaryView() throws Throwable {
        draggableView.setVisibility(View.GONE);
        toIntermediateLayout.setVisibility(View.GONE);

        if(_intermediateMarker != null) {
            _intermediateMarker.remove();
            _intermediateMarker = null;
        }

        if(_intermediateStartMarker != null) {
            _intermediateStartMarker.remove();
            _intermediateStartMarker = null;
        }

        pathPoints.clear();

        if(_intermediatePolyline != null) {
            _intermediatePolyline.remove();
            _intermediatePolyline = null;
        }

        // Clearing this is what makes later camera-idle and location updates leave the secondary
        // view alone.
        _intermediateLocation = null;
    }

    /**
     * Switches to default mode on the main thread. The pins and camera are redrawn before the
     * secondary elements are removed.
     */
    private void renderDefaultMode() throws Throwable {

        try {
            SxsApplication applicationInstance = SxsApplication.getInstance();
            applicationInstance.getCurrentPlayer();
        } catch (Throwable throwable) {
            SxsErrorHelper.handleError(throwable);
        }

        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    _displayMode = DEFAULT_DISPLAY_MODE;
                    btnCloseIntermediate.setVisibility(View.GONE);
                    renderDistanceView();
                    hideSecondaryView();
                } catch (Throwable throwable) {
                    SxsErrorHelper.handleError(throwable);
                }
            }
        });
    }

    /**
     * Sets the mode to secondary and shows the close button on the main thread, then builds the
     * secondary view from `_intermediateLocation`.
     */
    private void renderSecondaryMode() throws Throwable {
        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    _displayMode = SECONDARY_DISPLAY_MODE;
                    btnCloseIntermediate.setVisibility(View.VISIBLE);
                    renderSecondaryView();
                } catch (Throwable throwable) {
                    SxsErrorHelper.handleError(throwable);
                }
            }
        });
    }

    /**
     * Builds the secondary view from scratch. It places the overlay and a fresh intermediate
     * marker, sets both entries of pathPoints, creates or updates the start marker and the line,
     * and positions the distance label. With no intermediate point it just hides everything.
     */
    private void renderSecondaryView() throws Throwable {

        SxsRuntimeModel sbsRuntimeModel = SxsApplication.getInstance().getSbsRuntimeModel();
        SxsPracticeAreaModel sxsPracticeAreaModel = getSxsPracticeAreaModel();

        if(_intermediateLocation == null){
            hideSecondaryView();
            return;
        }

        LatLng position = new LatLng(_intermediateLocation.getLatitude(), _intermediateLocation.getLongitude());
        android.graphics.Point pos = _mapView.getProjection().toScreenLocation(position);

        // Puts the overlay's top-left `_partOfDragView` pixels up and left of the point. The nav
        // bar height is added because the overlay is laid out in the parent, not in the map's
        // coordinates.
        draggableView.setX(pos.x - ((int)_partOfDragView));
        draggableView.setY(pos.y - ((int)_partOfDragView) + topNavBar.getHeight());
        draggableView.setVisibility(View.VISIBLE);

        if(_intermediateMarker != null){
            _intermediateMarker.remove();
            _intermediateMarker = null;
        }
        // The intermediate marker is recreated on every call, so any marker left over from a
        // previous draw is removed first.
        Marker endMarker = addMarker(_intermediateLocation, "", R.drawable.intermediate_point, INTERMEDIATE_TAG);
        _intermediateMarker = endMarker;
        endMarker.setAnchor(0.5f, 0.5f);

        if(pathPoints.size() > 0){
            pathPoints.clear();
        }

        Location intermediateLocation = sbsRuntimeModel.getLocation();

        // Same start-point rule as rotateAndZoomMap. The player is used only when located on the
        // area, otherwise the type 102 point, or the last listed point when none exists.
        if(intermediateLocation == null || !sbsRuntimeModel.isOnCurrentPracticeArea(intermediateLocation)){
            SxsPracticeAreaPointModel sbsPracticeAreaPointModel98 = sxsPracticeAreaModel.getSbsPracticeAreaPointModel(102);

            sbsPracticeAreaPointModel98 = sbsPracticeAreaPointModel98 == null ? sxsPracticeAreaModel.getSbsPracticeAreaPointModels().get(sxsPracticeAreaModel.getSbsPracticeAreaPointModels().size() - 1) : sbsPracticeAreaPointModel98;

            intermediateLocation = sbsPracticeAreaPointModel98.getLocation();
        }

        // Order matters: index 0 is the start and index 1 the intermediate point.
        // updateSecondaryView overwrites them by these indices.
        pathPoints.add(new LatLng(intermediateLocation.getLatitude(), intermediateLocation.getLongitude()));
        pathPoints.add(new LatLng(_intermediateLocation.getLatitude(), _intermediateLocation.getLongitude()));

        if(_intermediateStartMarker == null){
            Marker startMarker = addMarker(intermediateLocation, "", R.mipmap.sliding_dot_white, INTERMEDIATE_START_TAG);
            _intermediateStartMarker = startMarker;
            startMarker.setAnchor(0.5f, 0.5f);
        }else{
            _intermediateStartMarker.setPosition(new LatLng(intermediateLocation.getLatitude(), intermediateLocation.getLongitude()));
        }

        // The polyline is created once per secondary session and then only has its points
        // replaced. hideSecondaryView removes it and resets the field to null.
        if(_intermediatePolyline == null){
            PolylineOptions polylineOptions = new PolylineOptions();
            polylineOptions.addAll(pathPoints);
            polylineOptions.color(Color.WHITE);
            polylineOptions.geodesic(false);
            polylineOptions.width((float) 6);
            polylineOptions.clickable(false);
            _intermediatePolyline = _mapView.addPolyline(polylineOptions);
        }else{
            _intermediatePolyline.setPoints(pathPoints);
        }

        // Anchors the label one third of the way from the intermediate point toward the start.
        Location middleCordinate = getMiddleCordinate(_intermediateLocation, intermediateLocation, true);
        double accDistanceMeters = intermediateLocation.distanceTo(_intermediateLocation);
        double yardsOrMeters = sbsRuntimeModel.getYardsOrMeters(accDistanceMeters);
        // distanceTo gives meters, and the runtime model converts them to the user's unit. The
        // value is printed with no decimals, so 149.6 shows as 150 followed by the abbreviation.
        toIntermediateDistance.setText(String.format("%1.0f%s", yardsOrMeters, _yardsOrMetersAbbreviation));
        toIntermediateClub.setVisibility(View.GONE);

        position = new LatLng(middleCordinate.getLatitude(), middleCordinate.getLongitude());
        pos = _mapView.getProjection().toScreenLocation(position);

        // Puts the label's right edge a tenth of its width left of the anchor. With width 200 and
        // anchor x 500, X is 500 - 220 = 280, so the right edge is at 480.
        toIntermediateLayout.setX((pos.x - ((int)(toIntermediateLayout.getWidth() * 1.1))));
        toIntermediateLayout.setY(pos.y + topNavBar.getHeight());

        if(toIntermediateLayout.getVisibility() == View.GONE){
            toIntermediateLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Re-reads the player flag, then refreshes the active mode on the main thread. In default mode
     * the camera refits; in secondary mode the line start follows the player.
     */
    private void update() throws Throwable {

        SxsApplication applicationInstance = SxsApplication.getInstance();
        SxsPlayerModel sbsPlayerModel = applicationInstance.getCurrentPlayer();
        _isLooper = sbsPlayerModel.isLooper();

        SxsThreadHelper.startOnMainThread(new Runnable() {
            public void run() {

                try {

                    if (_displayMode == DEFAULT_DISPLAY_MODE) {
                        updateDistanceView();
                    } else if (_displayMode == SECONDARY_DISPLAY_MODE){
                        updateSecondaryView();
                    }
                } catch (Throwable throwable) {
                    SxsErrorHelper.handleError(throwable);
                }
            }
        });
    }

    /**
     * The camera is only fitted once the map is ready, since rotateAndZoomMap needs `_mapView` and
     * the screen diagonal.
     */
    private void updateDistanceView() throws Throwable {

        SxsApplication applicationInstance = SxsApplication.getInstance();

        try{
            if (_mapViewIsReady) {
                rotateAndZoomMap();
            }
        }catch(Throwable throwable){
            SxsErrorHelper.handleError(throwable);
        }
    }

    /**
     * Repositions the existing secondary elements after a camera move, a drag or a new location,
     * without recreating the line. It also moves the player dot here, since rotateAndZoomMap does
     * not run in this mode.
     */
    private void updateSecondaryView() throws Throwable {

        SxsRuntimeModel sbsRuntimeModel = SxsApplication.getInstance().getSbsRuntimeModel();
        SxsPracticeAreaModel sxsPracticeAreaModel = getSxsPracticeAreaModel();

        // With no intermediate point there is nothing to reposition. This covers camera-idle
        // events after hideSecondaryView.
        if(_intermediateLocation == null){
            return;
        }

        LatLng position = new LatLng(_intermediateLocation.getLatitude(), _intermediateLocation.getLongitude());
        android.graphics.Point pos = _mapView.getProjection().toScreenLocation(position);

        draggableView.setX(pos.x - ((int)_partOfDragView));
        draggableView.setY(pos.y - ((int)_partOfDragView) + topNavBar.getHeight());
        draggableView.setVisibility(View.VISIBLE);

        if(_intermediateMarker == null){
            Marker endMarker = addMarker(_intermediateLocation, "", R.drawable.intermediate_point, INTERMEDIATE_TAG);
            _intermediateMarker = endMarker;
            endMarker.setDraggable(true);
            endMarker.setAnchor(0.5f, 0.5f);
        }

        Location intermediateLocation = sbsRuntimeModel.getLocation();
        boolean playerIsOnArea = intermediateLocation != null && sbsRuntimeModel.isOnCurrentPracticeArea(intermediateLocation);

        if(!playerIsOnArea){
            SxsPracticeAreaPointModel sbsPracticeAreaPointModel98 = sxsPracticeAreaModel.getSbsPracticeAreaPointModel(102);

            sbsPracticeAreaPointModel98 = sbsPracticeAreaPointModel98 == null ? sxsPracticeAreaModel.getSbsPracticeAreaPointModels().get(sxsPracticeAreaModel.getSbsPracticeAreaPointModels().size() - 1) : sbsPracticeAreaPointModel98;

            intermediateLocation = sbsPracticeAreaPointModel98.getLocation();
        }

        // Shows the player dot only when the player's own location lies on the area, never at
        // the fallback pin location.
        if(playerIsOnArea){
            if(_playerMarker != null) {
                _playerMarker.setPosition(new LatLng(intermediateLocation.getLatitude(), intermediateLocation.getLongitude()));
            } else {
                _playerMarker = addMarker(intermediateLocation, "", R.mipmap.ic_location_dot_blue, -1);
                _playerMarker.setDraggable(false);
                _playerMarker.setAnchor(0.5f, 0.5f);
            }
        }

        // Relies on renderSecondaryView having filled pathPoints with two entries and created the
        // polyline since the last hideSecondaryView. A shorter list makes set throw, and the
        // caller's handler catches it.
        pathPoints.set(0, new LatLng(intermediateLocation.getLatitude(), intermediateLocation.getLongitude()));
        pathPoints.set(1, new LatLng(_intermediateLocation.getLatitude(), _intermediateLocation.getLongitude()));
        _intermediatePolyline.setPoints(pathPoints);

        if(_intermediateStartMarker != null){
            _intermediateStartMarker.setPosition(new LatLng(intermediateLocation.getLatitude(), intermediateLocation.getLongitude()));
        }

        if(_intermediateMarker != null){
            _intermediateMarker.setPosition(new LatLng(_intermediateLocation.getLatitude(), _intermediateLocation.getLongitude()));
        }

        // Same label anchor, distance and unit formatting as renderSecondaryView, recomputed for
        // the new positions.
        Location middleCordinate = getMiddleCordinate(_intermediateLocation, intermediateLocation, true);
        double accDistanceMeters = intermediateLocation.distanceTo(_intermediateLocation);
        double yardsOrMeters = sbsRuntimeModel.getYardsOrMeters(accDistanceMeters);
        toIntermediateDistance.setText(String.format("%1.0f%s", yardsOrMeters, _yardsOrMetersAbbreviation));
        toIntermediateClub.setVisibility(View.GONE);

        position = new LatLng(middleCordinate.getLatitude(), middleCordinate.getLongitude());
        pos = _mapView.getProjection().toScreenLocation(position);

        // Same placement as renderSecondaryView, but visibility is not changed here.
        toIntermediateLayout.setX((pos.x - ((int)(toIntermediateLayout.getWidth() * 1.1))));
        toIntermediateLayout.setY(pos.y + topNavBar.getHeight());
    }

    /**
     * Releases the ButterKnife bindings and the broadcast registration made in onCreateView. The
     * map fragment and map fields are kept, which is what lets onCreateView take its reuse branch.
     */
    @Override
    public void onDestroyView() {

        try{
            if (_unbinder != null) {
                _unbinder.unbind();
            }

            // An IllegalArgumentException from unregistering is dropped here without reaching
            // handleError.
            try{
                if(locationUpdateReceiver != null){
                    LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(locationUpdateReceiver);
                }
            }catch(IllegalArgumentException ex){
            }

        }catch (Throwable throwable) {
            SxsErrorHelper.handleError(throwable);
        }

        super.onDestroyView();
    }

    /**
     * On each resume, restarts active location updates so new-location broadcasts keep coming, and
     * closes the application dialog. It redraws only if the map is already configured.
     */
    @Override
    public void onResume() {
        super.onResume();

        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    SxsApplication applicationInstance = SxsApplication.getInstance();
                    SxsPlayerModel sbsPlayerModel = applicationInstance.getCurrentPlayer();
                    _isLooper = sbsPlayerModel.isLooper();

                    SxsLocationHelper.getInstance().startActiveUpdates();

                    applicationInstance.dialogStop();

                    if (_mapViewIsReady) {
                        render();
                    }
                } catch (Throwable throwable) {
                    SxsErrorHelper.handleError(throwable);
                }
            }
        });
    }

    /**
     * Handles the bound buttons. Close returns to default mode, back closes the fragment, and the
     * question mark opens a help page in the browser.
     */
    @OnClick({R.id.btnCloseIntermediate, R.id.backImage, R.id.quesMarkBtn})
    public void onViewClicked(final View view) {

        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {

                    SxsApplication applicationInstance = SxsApplication.getInstance();

                    switch (view.getId()) {
                        case R.id.btnCloseIntermediate:
                            renderDefaultMode();
                            break;
                        case R.id.backImage:
                            applicationInstance.getSxsNavigationActivity().finishFragment();
                            break;
                        case R.id.quesMarkBtn:
                            // Opens a fixed help page through SxsCommandHelper, with no extra
                            // arguments.
                            Uri url = Uri.parse("https://help.example/category/367-course-details");
                            SxsCommandHelper.openWebBrowser(url, null, null);
                            break;
                    }
                } catch (Throwable throwable) {
                    SxsErrorHelper.handleError(throwable);
                }
            }
        });
    }
}
