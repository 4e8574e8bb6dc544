/*
 * Shows one golf hole at a time on a hybrid satellite map, with a tee box list, hole number, par
 * and handicap, and lets the player tap or drag an intermediate target to read distances from tee
 * to target and from target to green. State lives in fields shared by all methods: the course,
 * hole and tee box models, the display mode, and the markers and polyline on the map. render
 * dispatches on _displayMode to renderDefaultMode, which draws the tee and green pins and rotates
 * and zooms the camera, or to renderSecondaryMode, which draws the tee-target-green line with
 * distance labels and a draggable handle. Map taps, gestures, camera idle and handle drags all
 * feed into these two paths. Drawing needs the map returned by getMapAsync, and _mapViewIsReady
 * gates the camera moves.
 */
package sxs.activities.course;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import java.util.Map;

import sxs.activities.SimpleListFragment;
import sxs.activities.SxsApplication;
import sxs.activities.SxsNavigationActivity;
import sxs.activities.helpers.SxsAnalyticsHelper;
import sxs.activities.helpers.SxsCommandHelper;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.activities.round.HolesDialog;
import sxs.activities.round.InsightsDialog;
import sxs.extensions.SxsFragment;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsClubModel;
import sxs.models.SxsCourseHoleModel;
import sxs.models.SxsCourseHoleTeeBoxModel;
import sxs.models.SxsCourseModel;
import sxs.models.SxsHoleNoteModel;
import sxs.models.SxsPlayerModel;
import sxs.models.SxsRuntimeModel;
import sxs.models.helpers.Facades.SxsHoleNoteFacade;
import sxs.models.helpers.Utility.SxsMathHelper;
import sxs.threading.SxsThreadHelper;

//region Interface
//---------------------------------------------------------------------------------------------------
public class ExploreCourseFragment extends SxsFragment {
    //---------------------------------------------------------------------------------------------------

    //region Constants
    //---------------------------------------------------------------------------------------------------
    private static int DEFAULT_DISPLAY_MODE = 1;
    /**
     * Values stored in _displayMode; render handles only this value and DEFAULT_DISPLAY_MODE (1),
     * so any other mode value makes render draw nothing.
     */
    private static int SECONDARY_DISPLAY_MODE = 3;
    //---------------------------------------------------------------------------------------------------
    private static int ROTATION_FOR_DIAG = 30;
    /**
     * Passed to calcZoom as the width of the whole world at zoom 0; each zoom step doubles that
     * width.
     */
    private static int WORLD_DIM = 256;
    /**
     * Upper bound applied by getZoomLevel, which also turns the infinite zoom produced when all
     * framed points coincide into this value.
     */
    private static float ZOOM_MAX = 21;
    //---------------------------------------------------------------------------------------------------
    private static int INTERMEDIATE_TAG = 556;
    /**
     * Tags set on markers through addMarker: INTERMEDIATE_TAG for the target marker, these two for
     * the white dots at the tee and green ends of the line, GREEN_PIN_TAG for the green flag, and
     * 0 for tee box pins.
     */
    private static int INTERMEDIATE_START_TAG = 557;
    private static int INTERMEDIATE_END_TAG = 558;
    private static int GREEN_PIN_TAG = 555;
    /**
     * Natural logarithm of 2; calcZoom divides a natural log by it to get a base-2 log, since each
     * zoom step doubles the scale.
     */
    private static double LN2 = 0.6931471805599453094172321214581765680755001343602552;
    //---------------------------------------------------------------------------------------------------
    //endregion

    //region Variables
    //---------------------------------------------------------------------------------------------------
    private Unbinder _unbinder;
    //---------------------------------------------------------------------------------------------------
    private SupportMapFragment _mapFragment;
    /**
     * Set in onMapReady; every marker, polyline and screen projection call in this class goes
     * through it.
     */
    private GoogleMap _mapView;
    private GoogleMap _backgroundMapView;
    /**
     * Set once the map is available; onResume re-renders and renderTeeBoxes moves the camera only
     * when it is true.
     */
    private boolean _mapViewIsReady;
    /**
     * Tee type chosen for the player; each hole change uses it to pick that hole's tee box, and it
     * marks the selected row in the tee lists.
     */
    private int _teeTypeId;
    //---------------------------------------------------------------------------------------------------
    private SxsCourseModel _sxsCourseModel;
    /**
     * Current hole, and below it the tee box on that hole for _teeTypeId; each hole change
     * replaces both together so the tee box belongs to the shown hole.
     */
    private SxsCourseHoleModel _sxsCourseHoleModel;
    private SxsCourseHoleTeeBoxModel _sxsCourseHoleTeeBoxModel;
    //---------------------------------------------------------------------------------------------------
    private List<Marker> _teeBoxPinMarkers = new ArrayList<Marker>();
    /**
     * Green flag marker, created once and afterwards only moved, whereas the tee box pins are
     * removed and recreated on each renderTeeBoxes.
     */
    private Marker _greenPinMarker;
    //---------------------------------------------------------------------------------------------------
    private Marker _intermediateMarker;
    /**
     * Secondary mode overlay: _intermediateMarker sits on the target, the start and end markers on
     * the tee box and green center, and the polyline joins the three; hideSecondaryView removes
     * and nulls all of them.
     */
    private Marker _intermediateStartMarker;
    private Marker _intermediateEndMarker;
    private Polyline _intermediatePolyline;
    /**
     * Target chosen by a map tap or a handle drag; null means no target, in which case
     * renderSecondaryView hides the overlay and updateSecondaryView returns at once.
     */
    private Location _intermediateLocation;
    /**
     * Unit suffix appended to both distance labels, read once in onCreate from the runtime model.
     */
    private String _yardsOrMetersAbbreviation;
    /**
     * Read from the current player in onCreate and onResume; together with the runtime club
     * suggestion setting it decides whether club labels appear.
     */
    private boolean _isLooper;
    /**
     * Holds DEFAULT_DISPLAY_MODE or SECONDARY_DISPLAY_MODE; the two render methods set it inside
     * their runnables and the camera listeners read it.
     */
    private int _displayMode;
    /**
     * Points of the secondary line in the order tee box, target, green center; updateSecondaryView
     * writes indexes 0 and 1 in place, so it needs renderSecondaryView to have added all three
     * first.
     */
    List<LatLng> polylinePoints = new ArrayList<LatLng>();
    /**
     * Diagonal of the map container in density-independent units, computed in onMapReady after
     * layout and read by getZoomLevel.
     */
    private double _screenDiagonal;
    /**
     * Camera bearing in degrees, set by rotateAndZoomMap as _azimuth plus ROTATION_FOR_DIAG.
     */
    private double _screenRotation;
    private double _azimuth;
    /**
     * Offset from the handle's top-left corner to the point that should sit over the target, taken
     * from the dim_25 dimension in onCreate.
     */
    private float _partOfDragView;
    /**
     * All hole notes for the player and course; null until the loadHoleNotes callback arrives, and
     * filtered per hole by getHoleNotesForHole.
     */
    private List<SxsHoleNoteModel> _sxsHoleNoteModels;
    //---------------------------------------------------------------------------------------------------
    //endregion

    //region Widgets
    //---------------------------------------------------------------------------------------------------
    @BindView(R.id.topNavBar)
    RelativeLayout topNavBar;
    @BindView(R.id.backImage)
    ImageView backImage;
    @BindView(R.id.btnTees)
    TextView btnTees;
    @BindView(R.id.bottomLayout)
    LinearLayout bottomLayout;
    @BindView(R.id.btnHoles)
    TextView btnHoles;
    @BindView(R.id.btnNextHole)
    ImageView btnNextHole;
    @BindView(R.id.btnPreviousHole)
    ImageView btnPreviousHole;
    @BindView(R.id.holeDataParentLayout)
    RelativeLayout holeDataParentLayout;
    @BindView(R.id.holeDataLayoutGPS)
    LinearLayout holeDataLayoutGPS;
    @BindView(R.id.tvHoleValueGPS)
    TextView tvHoleValueGPS;
    @BindView(R.id.tvHcpValueGPS)
    TextView tvHcpValueGPS;
    @BindView(R.id.tvParValueGPS)
    TextView tvParValueGPS;
    @BindView(R.id.ditanceDataParentLayout)
    RelativeLayout ditanceDataParentLayout;
    @BindView(R.id.teeDataLayoutExplore)
    LinearLayout teeDataLayoutExplore;
    @BindView(R.id.map_container)
    FrameLayout mapContainer;
    @BindView(R.id.draggableView)
    View draggableView;
    @BindView(R.id.rv_teeBox)
    RecyclerView rvTeeBox;
    @BindView(R.id.btnCloseIntermediate)
    ImageView btnCloseIntermediate;
    @BindView(R.id.btnInsights)
    ImageView btnInsights;
    @BindView(R.id.quesMarkBtn)
    ImageView quesMarkBtn;
    @BindView (R.id.toIntermediateLayout)
    LinearLayout toIntermediateLayout;
    @BindView (R.id.toIntermediateDistance)
    TextView toIntermediateDistance;
    @BindView (R.id.toGreenLayout)
    LinearLayout toGreenLayout;
    @BindView (R.id.toGreenDistance)
    TextView toGreenDistance;
    @BindView (R.id.toIntermediateClub)
    TextView toIntermediateClub;
    @BindView (R.id.toGreenClub)
    TextView toGreenClub;
    @BindView(R.id.parentLayout)
    RelativeLayout parentLayout;
    //---------------------------------------------------------------------------------------------------
    //endregion

    //region Event Handlers
    //---------------------------------------------------------------------------------------------------
    private GoogleMap.OnMapClickListener _onMapClickListener = new GoogleMap.OnMapClickListener() {

        // A tap anywhere on the map becomes the new target and switches to secondary mode, which
        // redraws the whole overlay rather than calling the lighter updateSecondaryView.
        @Override
        public void onMapClick(final LatLng latLng) {
            SxsThreadHelper.startPromptThread(new Runnable() {
                @Override
                public void run() {
                    try{
                        // A Location with an empty provider name is used only as a latitude and
                        // longitude holder so that distanceTo can measure from it later.
                        Location mapClickIntermediateLocation = new Location("");
                        mapClickIntermediateLocation.setLatitude(latLng.latitude);
                        mapClickIntermediateLocation.setLongitude(latLng.longitude);
                        _intermediateLocation = mapClickIntermediateLocation;
                        renderSecondaryMode();
                    }catch(Throwable e){
                        SxsErrorHelper.handleError(e);
                    }
                }
            });
        }
    };

    private GoogleMap.OnCameraMoveStartedListener _onCameraMoveStartedListener = new GoogleMap.OnCameraMoveStartedListener() {

        @Override
        public void onCameraMoveStarted(final int i) {
            SxsThreadHelper.startPromptThread(new Runnable() {
                @Override
                public void run() {
                    try{
                        // Only camera moves caused by the user's gestures count; moves started by
                        // code, such as the moveCamera in rotateAndZoomMap, leave the mode alone.
                        // Panning in default mode enters secondary mode even with no target, so
                        // the close button shows while the overlay stays hidden.
                        if (i == REASON_GESTURE) {
                            if(_displayMode == DEFAULT_DISPLAY_MODE){
                                renderSecondaryMode();
                            }
                        }
                    }catch(Throwable t) {
                        SxsErrorHelper.handleError(t);
                    }
                }
            });
        }
    };

    private GoogleMap.OnCameraIdleListener _onCameraIdleListener = new GoogleMap.OnCameraIdleListener() {

        @Override
        public void onCameraIdle() {
            try{
                // Screen positions of the handle and labels depend on the camera, so each time a
                // camera move settles in secondary mode they are projected again from their stored
                // coordinates.
                if(_displayMode == SECONDARY_DISPLAY_MODE){
                    updateSecondaryView();
                }
            }catch(Throwable t) {
                SxsErrorHelper.handleError(t);
            }
        }
    };

    private GoogleMap.OnMapLoadedCallback _onMapLoadedCallback = new GoogleMap.OnMapLoadedCallback() {
        @Override
        public void onMapLoaded() {
            // Marks the map ready and renders once it has loaded; revealing the container is a
            // separate delayed step so the first drawing happens while it is still invisible.
            try{
                if(!_mapViewIsReady) {
                    _mapViewIsReady = true;
                }
                render();
                // Show the map container shortly after the map has loaded
                SxsThreadHelper.startOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            mapContainer.setVisibility(View.VISIBLE);
                        }catch(Throwable c){
                            SxsErrorHelper.handleError(c);
                        }
                    }
                }, 200);
            }catch(Throwable lu){
                SxsErrorHelper.handleError(lu);
            }
        }
    };

    View.OnTouchListener draggableTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(final View view, final MotionEvent motionEvent) {
            //Handle touch here
            try{
                // During a drag the finger position becomes map coordinates: the event's getX and
                // getY are relative to the handle, adding the handle's position gives parent
                // coordinates, and subtracting the top bar height moves them into the map's frame.
                // Example: handle at 300,500, touch at 25,25 and a 56-pixel bar give point
                // 325,469.
                if(motionEvent.getAction() == MotionEvent.ACTION_MOVE){
                    int draggableViewX = (int)draggableView.getX();
                    int draggableViewY = (int)draggableView.getY();
                    Point point = new Point(draggableViewX + (int)motionEvent.getX(),
                            draggableViewY + (int)motionEvent.getY() - topNavBar.getHeight());
                    LatLng latLng = _mapView.getProjection().fromScreenLocation(point);
                    Location mapClickIntermediateLocation = new Location("");
                    mapClickIntermediateLocation.setLatitude(latLng.latitude);
                    mapClickIntermediateLocation.setLongitude(latLng.longitude);
                    _intermediateLocation = mapClickIntermediateLocation;
                    // Uses the lighter update, which moves the existing markers and polyline
                    // instead of recreating them on every move event.
                    updateSecondaryView();
                }else if(motionEvent.getAction() == MotionEvent.ACTION_UP){
                    // On release the handle snaps back so its _partOfDragView point sits exactly
                    // over the stored target, removing any gap left between finger and anchor.
                    LatLng low = new LatLng(_intermediateLocation.getLatitude(), _intermediateLocation.getLongitude());
                    Point point = _mapView.getProjection().toScreenLocation(low);
                    draggableView.setX(point.x - (int)_partOfDragView);
                    draggableView.setY((point.y - (int)_partOfDragView + topNavBar.getHeight()));
                }
            }catch(Throwable e){
                SxsErrorHelper.handleError(e);
            }
            // Returning true consumes every touch on the handle, so the map below does not receive
            // the drag.
            return true;
        }
    };
    //---------------------------------------------------------------------------------------------------
    //endregion

    //region Public Methods
    //---------------------------------------------------------------------------------------------------
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try{
                    // Reads the player's looper flag, sets the banner background, reports the
                    // screen to analytics and resets per-screen state: an empty line point list,
                    // default mode, map not ready, the handle offset and the distance unit suffix.
                    SxsApplication sxsApplication = SxsApplication.getInstance();
                    SxsPlayerModel currentPlayer = sxsApplication.getCurrentPlayer();
                    SxsRuntimeModel sxsRuntimeModel = sxsApplication.getSbsRuntimeModel();
                    _isLooper = currentPlayer.isLooper();
                    SxsApplication.getInstance().getSxsNavigationActivity().setBannerAdBackground(Color.BLACK);

                    String screenName = SxsAnalyticsHelper.AnalyticsConstants.SCREEN_COURSES_EXPLORE;
                    SxsAnalyticsHelper.trackScreen(getContext(), screenName);

                    polylinePoints = new ArrayList<LatLng>();

                    _displayMode = DEFAULT_DISPLAY_MODE;
                    _mapViewIsReady = false;
                    _partOfDragView = getResources().getDimension(R.dimen.dim_25);
                    _yardsOrMetersAbbreviation = sxsRuntimeModel.getYardsOrMetersAbbreviation();
                }catch(Throwable t) {
                    SxsErrorHelper.handleError(t);
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_explore_course, container, false);

        try {
            // Binding must come first; the touch listener, the layout manager and every later
            // widget access use the bound views.
            _unbinder = ButterKnife.bind(this, view);

            // Set touch listener for draggable view
            draggableView.setOnTouchListener(draggableTouchListener);

            rvTeeBox.setLayoutManager(new LinearLayoutManager(getContext()));

            // Initialize Map Fragment
            boolean initObjects = false;
            // An instance that already holds a map fragment and a map, as when only its view is
            // recreated, skips map setup and just shows the container and renders; otherwise the
            // map is looked up and loaded from scratch.
            if(_mapFragment == null || _mapView == null) {
                initObjects = true;
            }

            if(!initObjects) {
                // If objects were previously created, we still need to configure the view
                // components like the map
                mapContainer.setVisibility(View.VISIBLE);

                SxsThreadHelper.startPromptThread(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            render();
                        }catch(Throwable t) {
                            SxsErrorHelper.handleError(t);
                        }
                    }
                });
            }else {
                // The map is a child fragment declared in the layout and found by its id in the
                // child fragment manager.
                _mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);

                // Hide all widgets but map until we have loaded it
                bottomLayout.setVisibility(View.GONE);
                // The container is kept invisible rather than gone, so it still gets a size that
                // onMapReady can read for _screenDiagonal.
                mapContainer.setVisibility(View.INVISIBLE);
                holeDataParentLayout.setVisibility(View.GONE);
                ditanceDataParentLayout.setVisibility(View.GONE);

                SxsThreadHelper.startOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        try
                        {
                            // Hole notes load asynchronously and re-render when they arrive;
                            // initView then requests the map, whose ready callback does the first
                            // full render and zoom.
                            loadHoleNotes();
                            initView();
                        }catch(Throwable t) {
                            SxsErrorHelper.handleError(t);
                        }
                    }
                });
            }

        } catch (Throwable e) {
            SxsErrorHelper.handleError(e);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        try {
            // Unbinding clears the bound view fields, which is why the delayed step in initView
            // checks mapContainer for null before using it.
            if(_unbinder != null) {
                _unbinder.unbind();
            }
        }catch(Throwable e) {
            SxsErrorHelper.handleError(e);
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try{
                    SxsApplication sxsApplication = SxsApplication.getInstance();
                    SxsPlayerModel currentPlayer = sxsApplication.getCurrentPlayer();

                    // Refreshes the looper flag for club suggestions, calls dialogStop, and
                    // redraws only when the map exists, since drawing needs _mapView.
                    _isLooper = currentPlayer.isLooper();
                    sxsApplication.dialogStop();
                    if (_mapViewIsReady) {
                        render();
                    }
                }catch(Throwable t) {
                    SxsErrorHelper.handleError(t);
                }
            }
        });
    }

    /**
     * Dispatches each bound button by its id on a prompt thread; btnHoles and btnHoleInfo both
     * open the hole picker, the question mark button opens a help page in the browser, and
     * btnCloseIntermediate returns to default mode.
     */
    @OnClick({2131362028, 2131362583, 2131362046, 2131362030, 2131362032, 2131362041, 2131361945, 2131363176,
                2131362011, 2131362062})
    public void onViewClicked(final View clickedView) {
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try{
                    SxsApplication sxsApplication = SxsApplication.getInstance();
                    switch (clickedView.getId()) {
                        case R.id.backImage:
                            sxsApplication.getSxsNavigationActivity().finishFragment();
                            break;
                        case R.id.btnPreviousHole:
                            goToPreviousHole();
                            break;
                        case R.id.btnHoles:
                            openHolePopup();
                            break;
                        case R.id.btnNextHole:
                            goToNextHole();
                            break;
                        case R.id.btnTees:
                            updateTeeType();
                            break;
                        case R.id.btnHoleInfo:
                            openHolePopup();
                            break;
                        case R.id.quesMarkBtn:
                            SxsCommandHelper.openWebBrowser(
                                    Uri.parse("https://help.example/category/367-course-details"),
                                    null,
                                    null);
                            break;
                        case R.id.btnInsights:
                            openInsights();
                            break;
                        case R.id.btnCloseIntermediate:
                            // Leaving secondary mode goes through renderDefaultMode, whose
                            // hideSecondaryView removes the overlay and forgets the target.
                            renderDefaultMode();
                            break;
                    }
                }catch(Throwable t) {
                    SxsErrorHelper.handleError(t);
                }
            }
        });
    }
    //---------------------------------------------------------------------------------------------------
    //endregion

    //region Private Methods
    //---------------------------------------------------------------------------------------------------
    private void initView() throws Throwable{
        // Requests the map only while none is held; the ready callback configures the map, wires
        // the tap and camera listeners, centers on the tee box at zoom 18, marks the map ready and
        // renders, then reveals the container after a delay.
        if(_mapView == null) {
            _mapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    try {
                        _mapView = googleMap;
                        _mapView.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                        _mapView.getUiSettings().setZoomControlsEnabled(false);
                        _mapView.getUiSettings().setMyLocationButtonEnabled(false);
                        _mapView.getUiSettings().setAllGesturesEnabled(true);
                        _mapView.getUiSettings().setTiltGesturesEnabled(false);
                        _mapView.getUiSettings().setRotateGesturesEnabled(true);
                        _mapView.getUiSettings().setMapToolbarEnabled(false);
                        _mapView.getUiSettings().setCompassEnabled(false);
                        _mapView.setTrafficEnabled(false);
                        // These listeners connect map events to the display modes: tap sets a
                        // target, a gesture leaves default mode, and camera idle re-projects the
                        // secondary overlay.
                        _mapView.setOnCameraIdleListener(_onCameraIdleListener);
                        _mapView.setOnCameraMoveStartedListener(_onCameraMoveStartedListener);
                        _mapView.setOnMapClickListener(_onMapClickListener);

                        // Initially we hide the map container until the map is fully loaded and ready,
                        // then we illuminate it
                        mapContainer.setVisibility(View.INVISIBLE);

                        // Move camera to tee box
                        int mapContainerWidth = mapContainer.getWidth();
                        int mapContainerHeight = mapContainer.getHeight();
                        float scale = getResources().getDisplayMetrics().density; // Convert pixel to scale dimension
                        // _screenDiagonal is computed here, after layout, because getZoomLevel
                        // reads it; the container size is in pixels and dividing by density
                        // converts it, for example 2000 pixels at density 2.5 gives 800.
                        _screenDiagonal = SxsMathHelper.measureDistance(0, 0, mapContainerWidth, mapContainerHeight) / scale;
                        Location teeBoxLocation = _sxsCourseHoleTeeBoxModel.getLocation();
                        CameraPosition teeBoxCameraPosition = CameraPosition.builder()
                                .target(new LatLng(teeBoxLocation.getLatitude(),teeBoxLocation.getLongitude()))
                                .zoom(18)
                                .build();
                        // Places the camera on the tee box without animation; render, called just
                        // below, then rotates and zooms it through renderTeeBoxes.
                        _mapView.moveCamera(CameraUpdateFactory.newCameraPosition(teeBoxCameraPosition));

                        // Set flag
                        if(!_mapViewIsReady) {
                            _mapViewIsReady = true;
                        }
                        render();

                        // Show container after a delay
                        SxsThreadHelper.startOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                try{
                                    // Break the runnable if the fragment has moved on
                                    if(mapContainer == null) {
                                        return;
                                    }
                                    mapContainer.setVisibility(View.VISIBLE);
                                }catch(Throwable c){
                                    SxsErrorHelper.handleError(c);
                                }
                            }
                        }, 1500);
                    }catch(Throwable t) {
                        SxsErrorHelper.handleError(t);
                    }
                }
            });
        }
    }

    /**
     * Fetches the player's notes for this course by player id and course id; success stores them
     * and re-renders so the insights icon reflects them, and failure goes to the error handler.
     * Needs _sxsCourseModel, which is set only by the course constructor.
     */
    private void loadHoleNotes() throws Throwable{
        SxsApplication sxsApplication = SxsApplication.getInstance();
        SxsPlayerModel currentPlayer = sxsApplication.getCurrentPlayer();

        // Retrieve hole notes
        int playerId = currentPlayer.getPlayerId();
        int courseId = _sxsCourseModel.getCourseId();
        SxsHoleNoteFacade.getSxsHoleNoteModels(playerId, courseId, new SxsRunnable<List<SxsHoleNoteModel>>() {
            @Override
            public void run(List<SxsHoleNoteModel> sxsHoleNoteModels) {
                try {
                    _sxsHoleNoteModels = sxsHoleNoteModels;
                    render();
                } catch (Throwable t) {
                    SxsErrorHelper.handleError(t);
                }
            }
        }, new SxsRunnable<Throwable>() {
            @Override
            public void run(Throwable throwable) {
                SxsErrorHelper.handleError(throwable);
            }
        });
    }

    /**
     * Opens the insights dialog on the main thread for the current course, tee type and hole
     * number, with -1 passed as the third argument; a null dialog result is ignored.
     */
    private void openInsights() throws Throwable{

        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {

                    // Open insights dialog

                    InsightsDialog infoDialog = new InsightsDialog(getContext(), _sxsCourseModel, -1, _teeTypeId, _sxsCourseHoleModel.getHoleNum(), new SxsRunnable<String>() {
                        @Override
                        public void run(final String dialogResult) {
                            if(dialogResult == null) {
                                return;
                            }
                            dialogResult.equalsIgnoreCase("upgrade");
                        }
                    });
                    infoDialog.show();

                } catch (Throwable t) {
                    SxsErrorHelper.handleError(t);
                }
            }
        });
    }

    /**
     * Opens the hole picker on the main thread; a chosen number above zero switches hole and tee
     * box for the current tee type and re-renders, while null, zero or negative results leave
     * everything as it was.
     */
    private void openHolePopup() throws Throwable {

        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {

                try {
                    // Hole selection dialog
                    HolesDialog sxsHolePopup = new HolesDialog(getContext(), "explore-view", _sxsCourseModel, new SxsRunnable<Integer>() {
                        @Override
                        public void run(Integer holeNum) {
                            if(holeNum == null) { return; }
                            try {
                                if(holeNum > 0) {
                                    _sxsCourseHoleModel = _sxsCourseModel.getSbsCourseHoleModelByHoleNum(holeNum);
                                    _sxsCourseHoleTeeBoxModel = _sxsCourseHoleModel.getSbsCourseHoleTeeBoxModel(_teeTypeId);

                                    render();
                                }
                            }catch(Throwable t){
                                SxsErrorHelper.handleError(t);
                            }
                        }
                    });
                    sxsHolePopup.show();
                }catch(Throwable t) {
                    SxsErrorHelper.handleError(t);
                }
            }
        });
    }

    /**
     * Steps back one hole, wrapping from the first to the last: with 18 holes, 1 − 1 = 0 is below
     * 1 so hole 18 is loaded. Assumes holes are numbered 1 up to the list size.
     */
    private void goToPreviousHole() throws Throwable{
        // Go to previous hole
        int previousHoleNum = _sxsCourseHoleModel.getHoleNum() - 1;
        if (previousHoleNum < 1) {
            // Wrap around to last hole
            previousHoleNum = _sxsCourseModel.getSbsCourseHoleModels().size();
        }
        _sxsCourseHoleModel = _sxsCourseModel.getSbsCourseHoleModelByHoleNum(previousHoleNum);
        _sxsCourseHoleTeeBoxModel = _sxsCourseHoleModel.getSbsCourseHoleTeeBoxModel(_teeTypeId);
        render();
    }

    /**
     * Steps forward one hole, wrapping past the last: with 18 holes, 18 + 1 = 19 exceeds 18 so
     * hole 1 is loaded.
     */
    private void goToNextHole() throws Throwable{
        // Go to next hole
        int nextHoleNum = _sxsCourseHoleModel.getHoleNum() + 1;
        if (nextHoleNum > _sxsCourseModel.getSbsCourseHoleModels().size()) {
            // Wrap around to first hole
            nextHoleNum = 1;
        }
        _sxsCourseHoleModel = _sxsCourseModel.getSbsCourseHoleModelByHoleNum(nextHoleNum);
        _sxsCourseHoleTeeBoxModel = _sxsCourseHoleModel.getSbsCourseHoleTeeBoxModel(_teeTypeId);
        render();
    }

    /**
     * Single entry point that redraws whatever the current mode shows; it runs after each state
     * change such as a hole switch, notes arriving or the map becoming ready.
     */
    private void render() throws Throwable {

        try {
            if (_displayMode == DEFAULT_DISPLAY_MODE) {
                renderDefaultMode();
            } else if (_displayMode == SECONDARY_DISPLAY_MODE) {
                renderSecondaryMode();
            }
        } catch (Throwable t) {
            SxsErrorHelper.handleError(t);
        }
    }

    /**
     * Switches to the default layout on the main thread: shows hole data, distance area and bottom
     * bar, hides the close button, fills the hole info and tee boxes, then clears the secondary
     * overlay. The mode changes only when the runnable runs.
     */
    private void renderDefaultMode() throws Throwable{
        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {
                try{
                    _displayMode = DEFAULT_DISPLAY_MODE;

                    // Display data parent layouts
                    holeDataParentLayout.setVisibility(View.VISIBLE);
                    ditanceDataParentLayout.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.VISIBLE);

                    btnCloseIntermediate.setVisibility(View.GONE);

                    renderHoleInfoView();
                    renderTeeBoxes();
                    hideSecondaryView();

                }catch(Throwable t) {
                    SxsErrorHelper.handleError(t);
                }
            }
        });


    }

    /**
     * Switches to the target layout on the main thread: hides the bottom bar, tee list and hole
     * info, shows the close button and draws the overlay for the current target.
     */
    private void renderSecondaryMode() throws Throwable{

        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {

                try{
                    _displayMode = SECONDARY_DISPLAY_MODE;

                    bottomLayout.setVisibility(View.GONE);
                    btnCloseIntermediate.setVisibility(View.VISIBLE);
                    partialHideTeeBoxesView();
                    hideHoleInfoView();
                    renderSecondaryView();
                }catch(Throwable t) {
                    SxsErrorHelper.handleError(t);
                }
            }
        });
    }

    private void renderHoleInfoView() throws Throwable{

        // Hole info is made visible again here because renderSecondaryMode hides it through
        // hideHoleInfoView.
        holeDataLayoutGPS.setVisibility(View.VISIBLE);

        updateHoleInfoView();
    }

    /**
     * Rebuilds the tee box list and the map pins for the current hole, then, when the map is
     * ready, turns and zooms the camera to frame tee box and green.
     */
    private void renderTeeBoxes() throws Throwable{
        // Present the selected tee type for the player


        SxsApplication sxsApplication = SxsApplication.getInstance();

        List<SxsCourseHoleTeeBoxModel> sxsCourseHoleTeeBoxModels = new ArrayList<SxsCourseHoleTeeBoxModel>();

        // Tee type 5 is left out of the list and the map
        for(SxsCourseHoleTeeBoxModel cm : _sxsCourseHoleModel.getSbsCourseHoleTeeBoxModels()) {
            if(cm.getTeeTypeId() == 5) {
                continue;
            }
            sxsCourseHoleTeeBoxModels.add(cm);
        }

        // Table View for Tee Boxes
        TeeBoxAdapter teeBoxAdapter = new TeeBoxAdapter(getContext(),  sxsCourseHoleTeeBoxModels, _teeTypeId, new SxsRunnable<Void>() {
            @Override
            public void run(Void aVoid) {
                SxsThreadHelper.startPromptThread(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            updateTeeType();
                        }catch(Throwable c){
                            SxsErrorHelper.handleError(c);
                        }
                    }
                });
            }
        });

        rvTeeBox.setAdapter(teeBoxAdapter);

        teeDataLayoutExplore.setVisibility(View.VISIBLE);

        // Add a green pin on the map
        Location greenLocation = _sxsCourseHoleModel.getGreenCenterLocation();
        LatLng greenPinLatLng = new LatLng(greenLocation.getLatitude(), greenLocation.getLongitude());

        // Reusing the green marker keeps a single flag on the map instead of adding one on each
        // render.
        if(_greenPinMarker != null) {
            // Just re-position the current marker
            _greenPinMarker.setPosition(greenPinLatLng);
        }else {
            // Create new pin and add its to map
            _greenPinMarker = addMarker(greenLocation, "", R.mipmap.flag_yellow, GREEN_PIN_TAG);
        }

        // All tee pins are removed before new ones are added, so a hole change leaves no pins from
        // the previous hole.
        if(_teeBoxPinMarkers != null) {
            // Remove current pins
            for(Marker marker : _teeBoxPinMarkers) {
                marker.remove();
            }
            _teeBoxPinMarkers.clear();
        }else {
            _teeBoxPinMarkers = new ArrayList<Marker>();
        }

        // Add new pins
        for(SxsCourseHoleTeeBoxModel cm : sxsCourseHoleTeeBoxModels) {

            if(cm.getTeeTypeId() == 5) {
                continue;
            }

            // Determine the location of the tee box and marker color
            Location teeBoxLocation = cm.getLocation();
            // getTeeImageName turns the color name into a mipmap resource name, so getIdentifier
            // here finds either the matching pin or the white pin fallback.
            String color = getTeeImageName(cm.getTeeColorType());

            if (color != null) {
                // Determine the image resource of the tee box version that
                // matches the tee box color name
                int imageResource = getResources().getIdentifier(color, "mipmap", getActivity().getPackageName());

                // Create new pin and add its to map
                Marker teeBoxPinMarker = addMarker(teeBoxLocation, "", imageResource, 0);
                teeBoxPinMarker.setDraggable(false);
                _teeBoxPinMarkers.add(teeBoxPinMarker);
            }
        }
         try{
             if(_mapViewIsReady) {
                 // Camera moves need the map, so they are skipped until _mapViewIsReady; the
                 // render made in onMapReady then applies them.
                 rotateAndZoomMap();
             }
         }catch(Throwable e)
         {
             SxsErrorHelper.handleError(e);
         }
    }

    private void updateHoleInfoView() throws Throwable {

        // With no hole every field shows "--"; otherwise hole number, par and handicap come from
        // the hole and tee box, and a handicap of zero or below also shows "--", while 7 shows
        // "7".
        if(_sxsCourseHoleModel == null) {
            tvHoleValueGPS.setText("--");
            tvHcpValueGPS.setText("--");
            tvParValueGPS.setText("--");
            return;
        }

        tvHoleValueGPS.setText(String.format("%d", _sxsCourseHoleModel.getHoleNum()));
        tvParValueGPS.setText(String.format("%d", _sxsCourseHoleTeeBoxModel.getPar()));


        if(_sxsCourseHoleTeeBoxModel.getHcp() > 0) {
            tvHcpValueGPS.setText(String.format("%d", _sxsCourseHoleTeeBoxModel.getHcp()));
        }else {
            tvHcpValueGPS.setText("--");
        }

        // Setup the hole notes button
        List<SxsHoleNoteModel> sxsHoleNoteModels = getHoleNotesForHole();
        // The insights button gets its active icon only when the current hole has at least one
        // loaded note.
        if(sxsHoleNoteModels != null && sxsHoleNoteModels.size() > 0) {
            btnInsights.setImageResource(R.mipmap.galtelio_hole_insights_leftrailicon_active);
        }else {
            btnInsights.setImageResource(R.mipmap.galtelio_hole_insights_leftrailicon);
        }
    }

    /**
     * Pushes a list of the course's tee types; when the player picks one, its tag is parsed back
     * to the id, stored in _teeTypeId and used to pick the current hole's tee box. The handler
     * changes only state; the next render draws the new tee box.
     */
    private void updateTeeType() throws Throwable{

        // Let the player pick a tee type
        SxsApplication sxsApplication = SxsApplication.getInstance();
        SxsNavigationActivity sxsNavigationActivity = sxsApplication.getSxsNavigationActivity();

        SimpleListFragment simpleListFragment = new SimpleListFragment();
        simpleListFragment.setTitle(getString(R.string.tee_type));
        simpleListFragment.setValues(getTeeTypeValues());
        simpleListFragment.setCompletionHandler(
                new SxsRunnable<SimpleListFragment.SimpleListModel>() {
                    @Override
                    public void run(SimpleListFragment.SimpleListModel simpleListModel) {
                        try
                        {
                            SxsApplication sxsApplication = SxsApplication.getInstance();
                            SxsRuntimeModel sxsRuntimeModel = sxsApplication.getSbsRuntimeModel();

                            // The tag holds the id as text, written by getTeeTypeValues from the
                            // teeTypeId stat.
                            int teeTypeId = Integer.parseInt(simpleListModel.tag);

                            _teeTypeId = teeTypeId;
                            _sxsCourseHoleTeeBoxModel = _sxsCourseHoleModel.getSbsCourseHoleTeeBoxModel(_teeTypeId);
                        }catch (Throwable t) {
                            SxsErrorHelper.handleError(t);
                        }
                    }
                });

        // Show the tee type list
        sxsNavigationActivity.startFragment(simpleListFragment);
    }

    /**
     * Builds one row per course stats entry; each map must hold teeTypeId, teeColorType and
     * teeType, and teeTypeId must be an Integer for the cast below. A missing key throws, which
     * the caller's try block hands to the error handler. The row whose id equals _teeTypeId is
     * marked selected.
     */
    private List<SimpleListFragment.SimpleListModel> getTeeTypeValues() throws Throwable {

        SxsApplication sxsApplication = SxsApplication.getInstance();
        SxsPlayerModel currentPlayer = sxsApplication.getCurrentPlayer();
        SxsRuntimeModel sxsRuntimeModel= sxsApplication.getSbsRuntimeModel();

        List<SimpleListFragment.SimpleListModel> simpleListModels = new ArrayList<SimpleListFragment.SimpleListModel>();

        for(Map<String, Object> map : _sxsCourseModel.getStats()) {

            SimpleListFragment.SimpleListModel simpleListModel = new SimpleListFragment.SimpleListModel();
            simpleListModel.tag = map.get("teeTypeId").toString();
            simpleListModel.text = map.get("teeColorType").toString();
            simpleListModel.text2 = map.get("teeType").toString();
            simpleListModel.isCurrency = false;

            simpleListModel.isSelected = false;
            if((int)map.get("teeTypeId") == _teeTypeId) {
                simpleListModel.isSelected = true;
            }
            simpleListModels.add(simpleListModel);
        }

        return simpleListModels;
    }

    /**
     * Fully redraws the target overlay: places the handle, recreates the target marker, rebuilds
     * the three line points, creates or moves the end markers and the polyline, then sets
     * distances, clubs and label positions. With no target it hides everything instead.
     */
    private void renderSecondaryView() throws Throwable{
        SxsApplication sxsApplication = SxsApplication.getInstance();
        SxsRuntimeModel sxsRuntimeModel = sxsApplication.getSbsRuntimeModel();

        if(_intermediateLocation == null) {
            hideSecondaryView();
            return;
        }

        // The handle is placed so the point _partOfDragView inside it sits on the target; the top
        // bar height is added to move from map coordinates into the handle's parent, the reverse
        // of the drag listener's subtraction.
        LatLng low = new LatLng(_intermediateLocation.getLatitude(), _intermediateLocation.getLongitude());
        Point point = _mapView.getProjection().toScreenLocation(low);
        draggableView.setX(point.x - (int)_partOfDragView);
        draggableView.setY((point.y - (int)_partOfDragView + topNavBar.getHeight()));
        draggableView.setVisibility(View.VISIBLE);

        // The target marker is recreated rather than moved on each full render.
        if(_intermediateMarker != null) {
            // Remove current pin
            _intermediateMarker.remove();
            _intermediateMarker = null;
        }
        _intermediateMarker = addMarker(_intermediateLocation, "", R.drawable.intermediate_point, INTERMEDIATE_TAG);
        _intermediateMarker.setAnchor(0.5f, 0.5f);

        if(polylinePoints.size() > 0) {
            polylinePoints.clear();
        }

        // greenCoordTeeBox holds the tee box location and greenCoord the green center; the line
        // runs tee box, target, green center.
        Location greenCoordTeeBox = _sxsCourseHoleTeeBoxModel.getLocation();
        Location greenCoord = _sxsCourseHoleModel.getGreenCenterLocation();


        polylinePoints.add(new LatLng(greenCoordTeeBox.getLatitude(), greenCoordTeeBox.getLongitude()));
        polylinePoints.add(new LatLng(_intermediateLocation.getLatitude(), _intermediateLocation.getLongitude()));
        polylinePoints.add(new LatLng(greenCoord.getLatitude(), greenCoord.getLongitude()));

        if(_intermediateStartMarker == null) {
            //add marker
            _intermediateStartMarker = addMarker(greenCoordTeeBox, "",
                    R.mipmap.sliding_dot_white, INTERMEDIATE_START_TAG);

            _intermediateStartMarker.setAnchor(0.5f, 0.5f);
        }else{
            _intermediateStartMarker.setPosition(new LatLng(greenCoordTeeBox.getLatitude(), greenCoordTeeBox.getLongitude()));
        }

        if(_intermediateEndMarker == null) {
            //add marker
            _intermediateEndMarker = addMarker(greenCoord, "",
                    R.mipmap.sliding_dot_white, INTERMEDIATE_END_TAG);

            _intermediateEndMarker.setAnchor(0.5f, 0.5f);
        }else{
            _intermediateEndMarker.setPosition(new LatLng(greenCoord.getLatitude(), greenCoord.getLongitude()));
        }

        if (_intermediatePolyline == null) {
            // Create the polyline
            PolylineOptions intermediateZoneOutlinePolylineOptions = new PolylineOptions();
            intermediateZoneOutlinePolylineOptions.addAll(polylinePoints);
            intermediateZoneOutlinePolylineOptions.color(Color.WHITE);
            intermediateZoneOutlinePolylineOptions.geodesic(false);
            intermediateZoneOutlinePolylineOptions.width(6);
            intermediateZoneOutlinePolylineOptions.clickable(false);
            _intermediatePolyline = _mapView.addPolyline(intermediateZoneOutlinePolylineOptions);

        }else {
            // Just set the points on the polyline
            _intermediatePolyline.setPoints(polylinePoints);
        }

        // Update labels
        Location greenCoordTeeBoxToTheHoleCoord =  getMiddleCordinate(_intermediateLocation, greenCoordTeeBox, true);
        Location greenCoordToTheHoleCoord =  getMiddleCordinate(_intermediateLocation, greenCoord, true);

        // distanceTo gives meters; getYardsOrMeters converts to the player's unit and %1.0f
        // rounds, so 150.6 becomes 151 followed by the unit suffix.
        double targetDist1 = greenCoordTeeBox.distanceTo(_intermediateLocation);
        double targetDist2 = _intermediateLocation.distanceTo(greenCoord);
        toIntermediateDistance.setText(String.format("%1.0f%s", sxsRuntimeModel.getYardsOrMeters(targetDist1), _yardsOrMetersAbbreviation));
        toGreenDistance.setText(String.format("%1.0f%s", sxsRuntimeModel.getYardsOrMeters(targetDist2), _yardsOrMetersAbbreviation));

        // Club suggestions show only for a looper with the runtime option on; each club label is
        // hidden when no club matches its distance.
        if(_isLooper && sxsRuntimeModel.getShouldShowClubSuggestion() ) {

            SxsPlayerModel sxsPlayerModel = sxsApplication.getCurrentPlayer();
            SxsClubModel targetIntermediateClubModel = sxsPlayerModel.getSbsClubModelForDistance(targetDist1);

            SxsClubModel targetGreenClubModel = sxsPlayerModel.getSbsClubModelForDistance(targetDist2);

            if(targetIntermediateClubModel != null){
                toIntermediateClub.setText(targetIntermediateClubModel.getClubType());
                toIntermediateClub.setVisibility(View.VISIBLE);
            }else{
                toIntermediateClub.setVisibility(View.GONE);
            }

            if(targetGreenClubModel != null){
                toGreenClub.setText(targetGreenClubModel.getClubType());
                toGreenClub.setVisibility(View.VISIBLE);
            }else{
                toGreenClub.setVisibility(View.GONE);
            }

        }else {
            toIntermediateClub.setVisibility(View.GONE);
            toGreenClub.setVisibility(View.GONE);
        }

        LatLng odTeeBox = new LatLng(greenCoordTeeBoxToTheHoleCoord.getLatitude(), greenCoordTeeBoxToTheHoleCoord.getLongitude());
        Point pointTeeBox = _mapView.getProjection().toScreenLocation(odTeeBox);
        // The tee-side label is shifted left of its anchor by width/1.1, so its right edge ends a
        // little past it: width 110 gives x − 100. It sits a third of its height below the anchor,
        // plus the top bar height for the parent's frame.
        toIntermediateLayout.setX(pointTeeBox.x - (int)((double)toIntermediateLayout.getWidth() / 1.1));
        toIntermediateLayout.setY((pointTeeBox.y + toIntermediateLayout.getHeight() /3 + topNavBar.getHeight()));

        LatLng odToTheHole = new LatLng(greenCoordToTheHoleCoord.getLatitude(), greenCoordToTheHoleCoord.getLongitude());
        Point pointTheHole = _mapView.getProjection().toScreenLocation(odToTheHole);
        // The green-side label starts at its anchor and rises by height/1.1, placing it above and
        // to the right of the point.
        toGreenLayout.setX((pointTheHole.x));
        toGreenLayout.setY((pointTheHole.y - (int)((double)toGreenLayout.getHeight() / 1.1) + topNavBar.getHeight()));

        // hideSecondaryView sets both labels to gone, so they are shown again here once
        // positioned.
        if(toIntermediateLayout.getVisibility() == View.GONE)
            toIntermediateLayout.setVisibility(View.VISIBLE);
        if(toGreenLayout.getVisibility() == View.GONE)
            toGreenLayout.setVisibility(View.VISIBLE);

    }

    /**
     * Filters the loaded notes by the current hole's course hole id; returns an empty list, not
     * null, while notes have not loaded.
     */
    private List<SxsHoleNoteModel> getHoleNotesForHole() throws Throwable {

        // Collect any notes for the specified hole number
        List<SxsHoleNoteModel> sxsHoleNoteModels = new ArrayList<SxsHoleNoteModel>();

        if (_sxsHoleNoteModels != null) {
            for (SxsHoleNoteModel sxsHoleNoteModel : _sxsHoleNoteModels) {
                if (sxsHoleNoteModel.getCourseHoleId() == _sxsCourseHoleModel.getCourseHoleId()) {
                    // Add note
                    sxsHoleNoteModels.add(sxsHoleNoteModel);
                }
            }
        }
        return sxsHoleNoteModels;
    }

    /**
     * Lighter redraw used during drags and after camera moves: repositions the handle, moves
     * existing markers and the polyline, and recomputes distances, clubs and labels. Expects
     * renderSecondaryView to have filled polylinePoints with three entries and created
     * _intermediatePolyline; only the first two points are replaced, so the green end stays as set
     * there.
     */
    private void updateSecondaryView() throws Throwable{
        SxsApplication sxsApplication = SxsApplication.getInstance();
        SxsRuntimeModel sxsRuntimeModel = sxsApplication.getSbsRuntimeModel();

        if(_intermediateLocation == null) {return; }

        LatLng low = new LatLng(_intermediateLocation.getLatitude(), _intermediateLocation.getLongitude());
        Point point = _mapView.getProjection().toScreenLocation(low);
        draggableView.setX(point.x - (int)_partOfDragView);
        draggableView.setY((point.y - (int)_partOfDragView + topNavBar.getHeight()));
        draggableView.setVisibility(View.VISIBLE);

        // When the target marker is missing it is created here, draggable unlike the one
        // renderSecondaryView adds.
        if(_intermediateMarker == null) {
            _intermediateMarker = addMarker(_intermediateLocation, "",
                    R.drawable.intermediate_point, INTERMEDIATE_TAG);
            _intermediateMarker.setDraggable(true);
            _intermediateMarker.setAnchor(0.5f, 0.5f);
        }

        Location greenCoordTeeBox = _sxsCourseHoleTeeBoxModel.getLocation();
        Location greenCoord= _sxsCourseHoleModel.getGreenCenterLocation();

        polylinePoints.set(0, new LatLng(greenCoordTeeBox.getLatitude(), greenCoordTeeBox.getLongitude()));

        polylinePoints.set(1, new LatLng(_intermediateLocation.getLatitude(), _intermediateLocation.getLongitude()));

        _intermediatePolyline.setPoints(polylinePoints);

        if(_intermediateStartMarker != null) {
            _intermediateStartMarker.setPosition(new LatLng(greenCoordTeeBox.getLatitude(), greenCoordTeeBox.getLongitude()));
        }

        if (_intermediateMarker != null) {
            _intermediateMarker.setPosition(new LatLng(_intermediateLocation.getLatitude(), _intermediateLocation.getLongitude()));
        }

        // Update labels
        Location greenCoordTeeBoxToTheHoleCoord =  getMiddleCordinate(_intermediateLocation, greenCoordTeeBox, true);
        Location greenCoordToTheHoleCoord =  getMiddleCordinate(_intermediateLocation, greenCoord, true);


        double targetDist1 = greenCoordTeeBox.distanceTo(_intermediateLocation);
        double targetDist2 = _intermediateLocation.distanceTo(greenCoord);
        toIntermediateDistance.setText(String.format("%1.0f%s", sxsRuntimeModel.getYardsOrMeters(targetDist1), _yardsOrMetersAbbreviation));
        toGreenDistance.setText(String.format("%1.0f%s", sxsRuntimeModel.getYardsOrMeters(targetDist2),_yardsOrMetersAbbreviation));

        if(_isLooper && sxsRuntimeModel.getShouldShowClubSuggestion()) {

            SxsPlayerModel sxsPlayerModel = sxsApplication.getCurrentPlayer();
            SxsClubModel targetIntermediateClubModel = sxsPlayerModel.getSbsClubModelForDistance(targetDist1);

            SxsClubModel targetGreenClubModel = sxsPlayerModel.getSbsClubModelForDistance(targetDist2);

            if(targetIntermediateClubModel != null){
                toIntermediateClub.setText(targetIntermediateClubModel.getClubType());
                toIntermediateClub.setVisibility(View.VISIBLE);
            }else{
                toIntermediateClub.setVisibility(View.GONE);
            }

            if(targetGreenClubModel != null){
                toGreenClub.setText(targetGreenClubModel.getClubType());
                toGreenClub.setVisibility(View.VISIBLE);
            }else{
                toGreenClub.setVisibility(View.GONE);
            }
        }else {
            toIntermediateClub.setVisibility(View.GONE);
            toGreenClub.setVisibility(View.GONE);
        }

        LatLng odTeeBox = new LatLng(greenCoordTeeBoxToTheHoleCoord.getLatitude(), greenCoordTeeBoxToTheHoleCoord.getLongitude());
        Point pointTeeBox = _mapView.getProjection().toScreenLocation(odTeeBox);
        toIntermediateLayout.setX(pointTeeBox.x - (int)((double)toIntermediateLayout.getWidth() / 1.1));
        toIntermediateLayout.setY((pointTeeBox.y + toIntermediateLayout.getHeight() /3 + topNavBar.getHeight()));

        LatLng odToTheHole = new LatLng(greenCoordToTheHoleCoord.getLatitude(), greenCoordToTheHoleCoord.getLongitude());
        Point pointTheHole = _mapView.getProjection().toScreenLocation(odToTheHole);
        toGreenLayout.setX((pointTheHole.x));
        toGreenLayout.setY((pointTheHole.y - (int)((double)toGreenLayout.getHeight() / 1.1) + topNavBar.getHeight()));

    }

    /**
     * Frames the hole: bounds cover the green center, the optional back and front of the green,
     * and the tee box; the bearing is the tee-to-green azimuth plus ROTATION_FOR_DIAG, e.g. 90 +
     * 30 = 120 degrees, and the zoom comes from getZoomLevel. The camera then moves without
     * animation to the bounds' center.
     */
    private void rotateAndZoomMap() throws Throwable{

        final Location greenCoordTeebox = _sxsCourseHoleTeeBoxModel.getLocation();
        final Location greenCoord = _sxsCourseHoleModel.getGreenCenterLocation();
        final Location greenLocationBack = _sxsCourseHoleModel.getGreenBackLocation();
        final Location greenLocationFront = _sxsCourseHoleModel.getGreenFrontLocation();

        final LatLngBounds.Builder builder = new LatLngBounds.Builder();

        // LatLngBounds.Builder needs at least one point before build, so the green center seeds it
        // and the other points are added with including.
        builder.include(new LatLng(greenCoord.getLatitude(), greenCoord.getLongitude()));
        LatLngBounds bounds = builder.build();

        if(greenLocationBack != null){
            bounds = bounds.including(new LatLng(greenLocationBack.getLatitude(), greenLocationBack.getLongitude()));
        }

        if(greenLocationFront != null){
            bounds = bounds.including(new LatLng(greenLocationFront.getLatitude(), greenLocationFront.getLongitude()));
        }

        bounds = bounds.including(new LatLng(greenCoordTeebox.getLatitude(), greenCoordTeebox.getLongitude()));

        final LatLngBounds allBounds = bounds;

        _azimuth = SxsMathHelper.azimuth(greenCoordTeebox, greenCoord);
        _screenRotation = _azimuth + ROTATION_FOR_DIAG;
        // Zoom and bearing are computed before the runnable so it only has to apply them to the
        // camera.
        final float zoomLevel = getZoomLevel(allBounds);

        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {
                try
                {
                    // Now set the camera position and zoom level
                    CameraPosition teeBoxCameraPosition = new
                            CameraPosition.Builder()
                            .target(allBounds.getCenter())
                            .zoom(zoomLevel)
                            .bearing((float)_screenRotation)
                            .build();

                    _mapView.moveCamera(CameraUpdateFactory.newCameraPosition(teeBoxCameraPosition));
                }catch(Throwable t) {
                    SxsErrorHelper.handleError(t);
                }
            }
        });
    }

    /**
     * Removes the whole overlay and forgets the target, so secondary mode shows nothing until a
     * new target is set by a tap or drag.
     */
    private void hideSecondaryView() throws Throwable {
        draggableView.setVisibility(View.GONE);

        toIntermediateLayout.setVisibility(View.GONE);
        toGreenLayout.setVisibility(View.GONE);

        if(_intermediateMarker != null) {
            _intermediateMarker.remove();
            _intermediateMarker = null;
        }

        if(_intermediateStartMarker != null){
            _intermediateStartMarker.remove();
            _intermediateStartMarker = null;
        }

        if(_intermediateEndMarker != null){
            _intermediateEndMarker.remove();
            _intermediateEndMarker = null;
        }

        polylinePoints.clear();

        if(_intermediatePolyline != null) {
            _intermediatePolyline.remove();
            _intermediatePolyline = null;
        }
        _intermediateLocation = null;
    }

    private void hideHoleInfoView() throws Throwable{
        holeDataLayoutGPS.setVisibility(View.GONE);
    }

    /**
     * Hides only the tee list; the pins stay on the map, unlike hideTeeBoxesView which also
     * removes them.
     */
    private void partialHideTeeBoxesView() throws Throwable {
        teeDataLayoutExplore.setVisibility(View.GONE);
    }

    /**
     * Hides the tee list and removes the green and tee pins; the green marker is nulled so the
     * next renderTeeBoxes creates a new one.
     */
    private void hideTeeBoxesView() throws Throwable {

        partialHideTeeBoxesView();

        // Get rid of any current markers being shown on the map
        if(_greenPinMarker != null) {
            _greenPinMarker.remove();
            _greenPinMarker = null;
        }

        if(_teeBoxPinMarkers != null) {
            // Remove current pins
            for(Marker marker : _teeBoxPinMarkers) {
                marker.remove();
            }
            _teeBoxPinMarkers.clear();
        }
    }

    /**
     * Maps free-text tee color names, compared case-insensitively, onto a small set of canonical
     * names, builds pin_<name> and checks that such a mipmap exists, falling back to pin_white.
     * "Navy" gives pin_navyblue, "Sky Blue" gives pin_lightblue, and an unlisted "Yellow" passes
     * through unchanged and is looked up as pin_Yellow.
     */
    private String getTeeImageName(String teeColorType) throws Throwable {
        // Determine the image resource of the tee box version that
        // matches the tee box color name
        if (   teeColorType.equalsIgnoreCase("navy blue")
                || teeColorType.equalsIgnoreCase("navy")) {
            // Navy blue
            teeColorType = "navyblue";
        }
        else if (teeColorType.equalsIgnoreCase("royal blue")) {
            // Royal blue
            teeColorType = "royalblue";
        }
        else if (   teeColorType.equalsIgnoreCase("light blue")
                || teeColorType.equalsIgnoreCase("aqua")
                || teeColorType.equalsIgnoreCase("cyan")
                || teeColorType.equalsIgnoreCase("sky blue")
                || teeColorType.equalsIgnoreCase("turquoise")) {
            // Light blue
            teeColorType = "lightblue";
        }
        else if (   teeColorType.equalsIgnoreCase("bleu")
                || teeColorType.equalsIgnoreCase("blue (l)")
                || teeColorType.equalsIgnoreCase("bluw")) {
            // Blue
            teeColorType = "blue";
        }
        else if (   teeColorType.equalsIgnoreCase("alt red")
                || teeColorType.equalsIgnoreCase("alt. red")
                || teeColorType.equalsIgnoreCase("auburn")
                || teeColorType.equalsIgnoreCase("burgandy")
                || teeColorType.equalsIgnoreCase("cherry")
                || teeColorType.equalsIgnoreCase("maroon")
                || teeColorType.equalsIgnoreCase("mauve")
                || teeColorType.equalsIgnoreCase("red")
                || teeColorType.equalsIgnoreCase("red(w)")
                || teeColorType.equalsIgnoreCase("rogue")
                || teeColorType.equalsIgnoreCase("rojo")
                || teeColorType.equalsIgnoreCase("rouge")
                || teeColorType.equalsIgnoreCase("sierra")
                || teeColorType.equalsIgnoreCase("terraccota")
                || teeColorType.equalsIgnoreCase("terracotta")
                || teeColorType.equalsIgnoreCase("ruby")
                || teeColorType.equalsIgnoreCase("sepia")) {
            // Red
            teeColorType = "red";
        }
        else if (   teeColorType.equalsIgnoreCase("bay")
                || teeColorType.equalsIgnoreCase("beige")
                || teeColorType.equalsIgnoreCase("birch")
                || teeColorType.equalsIgnoreCase("browen")
                || teeColorType.equalsIgnoreCase("brown")
                || teeColorType.equalsIgnoreCase("browne")
                || teeColorType.equalsIgnoreCase("hickory")
                || teeColorType.equalsIgnoreCase("oak")
                || teeColorType.equalsIgnoreCase("rust")
                || teeColorType.equalsIgnoreCase("sand")
                || teeColorType.equalsIgnoreCase("tan")) {
            // Brown
            teeColorType = "brown";
        }
        else if (   teeColorType.equalsIgnoreCase("bronze")
                || teeColorType.equalsIgnoreCase("copper")
                || teeColorType.equalsIgnoreCase("gold (w)")
                || teeColorType.equalsIgnoreCase("golden")
                || teeColorType.equalsIgnoreCase("light gold")) {
            // Gold
            teeColorType = "gold";
        }
        else if (   teeColorType.equalsIgnoreCase("dark green")
                || teeColorType.equalsIgnoreCase("emerald")
                || teeColorType.equalsIgnoreCase("forest")
                || teeColorType.equalsIgnoreCase("greeb")
                || teeColorType.equalsIgnoreCase("greens")
                || teeColorType.equalsIgnoreCase("grren")
                || teeColorType.equalsIgnoreCase("light green")
                || teeColorType.equalsIgnoreCase("lime")
                || teeColorType.equalsIgnoreCase("teal")
                || teeColorType.equalsIgnoreCase("jade")) {
            // Green
            teeColorType = "green";
        }
        else if (   teeColorType.equalsIgnoreCase("bengal")
                || teeColorType.equalsIgnoreCase("oreange")
                || teeColorType.equalsIgnoreCase("oronge")) {
            // Orange
            teeColorType = "orange";
        }
        else if (   teeColorType.equalsIgnoreCase("black (l)")
                || teeColorType.equalsIgnoreCase("blak")) {
            // Black
            teeColorType = "black";
        }
        else if (   teeColorType.equalsIgnoreCase("blanc")
                || teeColorType.equalsIgnoreCase("ivory")
                || teeColorType.equalsIgnoreCase("pearl")
                || teeColorType.equalsIgnoreCase("white (l)")
                || teeColorType.equalsIgnoreCase("gentlewhite")) {
            // White
            teeColorType = "white";
        }
        else if (   teeColorType.equalsIgnoreCase("grey")
                || teeColorType.equalsIgnoreCase("platinium")
                || teeColorType.equalsIgnoreCase("plat")) {
            // Gray
            teeColorType = "gray";
        }
        else if (   teeColorType.equalsIgnoreCase("indigo")
                || teeColorType.equalsIgnoreCase("magenta")
                || teeColorType.equalsIgnoreCase("pewter")
                || teeColorType.equalsIgnoreCase("pink")
                || teeColorType.equalsIgnoreCase("pïnk")
                || teeColorType.equalsIgnoreCase("pirple")
                || teeColorType.equalsIgnoreCase("salmon")
                || teeColorType.equalsIgnoreCase("violet")) {
            // Purple
            teeColorType = "purple";
        }

        // Lets see if we can find this tee box type
        String imageName = String.format("pin_%s", teeColorType);

        // Check if we were able to match the name
        int imageResource = getResources().getIdentifier(imageName, "mipmap", getActivity().getPackageName());

        // getIdentifier returns 0 when no resource matches, so any value below 1 means there is no
        // pin for this color.
        if(imageResource < 1) {
            // We could not match the color, so use a white pin
            imageName = "pin_white";
        }
        return imageName;
    }

    /**
     * Averages coordinates directly in degrees. Weighted, the result is (2·low + high)/3, one
     * third of the way from low to high: latitudes 10 and 13 give 11. Unweighted it is the plain
     * midpoint, 11.5 for the same values.
     */
    private Location getMiddleCordinate(Location low, Location high, boolean isWeighted) throws Throwable {

        Location middleCoord = new Location("");
        if(isWeighted){
            middleCoord.setLatitude((low.getLatitude() + low.getLatitude() + high.getLatitude()) / 3);
            middleCoord.setLongitude((low.getLongitude() + low.getLongitude() + high.getLongitude()) / 3);
        }else {
            middleCoord.setLatitude((low.getLatitude() + high.getLatitude()) / 2);
            middleCoord.setLongitude((low.getLongitude() + high.getLongitude()) / 2);
        }

        return middleCoord;
    }

    //function to define zoom level of map
    private float getZoomLevel(final LatLngBounds allBounds) throws Throwable{
            // Estimates the zoom at which the bounds fit into 60% of the map diagonal using
            // Mercator scaling with WORLD_DIM units per world at zoom 0; low holds the northeast
            // corner and high the southwest one.
            LatLng low = allBounds.northeast;
            LatLng high = allBounds.southwest;

            // latFraction is the bounds' height in Mercator y divided by π, the share of the
            // world's height they cover.
            final double latFraction = (calcLatRad(low.latitude) - calcLatRad(high.latitude)) / Math.PI;

            final double lngDiff = low.longitude - high.longitude;
            // A negative longitude span means the bounds cross the antimeridian, so 360 is added:
            // northeast −179 and southwest 179 give −358 + 360 = 2, a fraction of 2/360.
            final double lngFraction = ((lngDiff < 0) ? (lngDiff + 360) : lngDiff) / 360;

            // Example: a diagonal of 800 gives 480 available; a fraction of 0.0001 gives 480 / 256
            // / 0.0001 = 18750, and log2 of that is about 14.19.
            final double latZoom = calcZoom(_screenDiagonal * 0.6,  WORLD_DIM, latFraction);
            final double lonZoom = calcZoom(_screenDiagonal * 0.6, WORLD_DIM, lngFraction);

            // The smaller zoom keeps both directions in view; when all points coincide both
            // fractions are 0, both zooms are infinite and the cap returns ZOOM_MAX.
            float zoomLevel = (float) Math.min(latZoom, lonZoom);

            return Math.min(zoomLevel, ZOOM_MAX);
    }

    /**
     * Solves worldPx · 2^z · fraction = mapPx for z, giving log2(mapPx / worldPx / fraction), with
     * the base-2 log taken as a natural log divided by LN2.
     */
    private double calcZoom(double mapPx, double worldPx, double fraction) throws Throwable{
        return (Math.log(mapPx / worldPx / fraction) / LN2);
    }

    /**
     * Mercator y of a latitude, ln((1 + sin) / (1 − sin)) / 2, clamped to ±π and halved: 0° gives
     * 0 and 45° gives 0.8814 / 2 ≈ 0.4407. The clamp keeps latitudes at the poles finite.
     */
    private double calcLatRad(double lat) throws Throwable{
        final double sin = Math.sin(lat * Math.PI / 180);
        final double radX2 = Math.log((1 + sin) / (1 - sin)) / 2;
        return Math.max(Math.min(radX2, Math.PI), -Math.PI) / 2;
    }

    /**
     * Adds a non-draggable marker with the given icon resource and title and stores the tag on it;
     * callers that need dragging call setDraggable afterwards.
     */
    private Marker addMarker(Location location, String title, int icon, int tag) throws Throwable {

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(new LatLng(location.getLatitude(), location.getLongitude()));
        markerOptions.icon(BitmapDescriptorFactory.fromResource(icon));
        markerOptions.title(title);
        markerOptions.draggable(false);
        Marker newMarker = _mapView.addMarker(markerOptions);
        newMarker.setTag(tag);
        return newMarker;
    }
    //---------------------------------------------------------------------------------------------------
    //endregion

    //region Constructors
    //---------------------------------------------------------------------------------------------------
    public ExploreCourseFragment() {
    }

    /**
     * Starts on hole 1 with the tee box the hole returns for -1, and adopts that tee box's tee
     * type as _teeTypeId; a failure goes to the error handler and leaves the later fields unset.
     */
    public ExploreCourseFragment(SxsCourseModel sxsCourseModel) {
        _sxsCourseModel = sxsCourseModel;
        try {
            _sxsCourseHoleModel = sxsCourseModel.getSbsCourseHoleModelByHoleNum(1);
            _sxsCourseHoleTeeBoxModel = _sxsCourseHoleModel.getSbsCourseHoleTeeBoxModel(-1);
            _teeTypeId = _sxsCourseHoleTeeBoxModel.getTeeTypeId();
        } catch (Throwable e) {
            SxsErrorHelper.handleError(e);
        }
    }
    //---------------------------------------------------------------------------------------------------
    //endregion
}
//---------------------------------------------------------------------------------------------------
//endregion
