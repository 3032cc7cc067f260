/*
 * Shows a map around the device's location with markers for pins (events), users and companies,
 * and a top sliding drawer with details and like, dislike and comment counters for a selected pin.
 * onStart registers a broadcast receiver and polls until the main activity's Google API client
 * connects, then requests fused location updates. Each fix reaches onLocationChanged, which calls
 * startLoader. startLoader needs the map, a location and finished settings (readSettings, then
 * postReadingSettings) before it starts an Rx interval that asks LoaderService for pins, users and
 * companies around the current point. The received broadcasts make processBroadcast read every
 * stored row of one type and reconcile the markers, which are keyed by snippets of the form
 * "type:id".
 */
package kz.zallavik.app.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.UiThread;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.androidmapsextensions.GoogleMap;
import com.androidmapsextensions.MapView;
import com.androidmapsextensions.Marker;
import com.androidmapsextensions.MarkerOptions;
import com.androidmapsextensions.PolylineOptions;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.squareup.picasso.Picasso;

import hollowsoft.slidingdrawer.SlidingDrawer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import kz.zallavik.app.CarBoxApp;
import kz.zallavik.app.LoaderService;
import kz.zallavik.app.R;
import kz.zallavik.app.app.ProjectSettings;
import kz.zallavik.app.converter.CompanyConverter;
import kz.zallavik.app.converter.PinConverter;
import kz.zallavik.app.converter.SubcategoryConverter;
import kz.zallavik.app.converter.UserConverter;
import kz.zallavik.app.dto.CompanyDTO;
import kz.zallavik.app.dto.FromToCoords;
import kz.zallavik.app.dto.PinDTO;
import kz.zallavik.app.dto.SettingDTO;
import kz.zallavik.app.dto.UserDTO;
import kz.zallavik.app.fragments.core.BaseFragment;
import kz.zallavik.app.models.Credential;
import kz.zallavik.app.models.domain.Setting;
import kz.zallavik.app.pojo.LikeDislikeDTO;
import kz.zallavik.app.resource.MainRepository;
import kz.zallavik.app.utils.CircleTransform;
import kz.zallavik.app.utils.EntityManager;
import kz.zallavik.app.utils.PreferencesUtils;
import kz.zallavik.app.utils.RoundCornersTransform;
import kz.zallavik.app.utils.SettingReader;
import kz.zallavik.app.utils.TestUtil;
import kz.zallavik.app.views.events.OnSwipeTouchListener;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Marker clicks open the pin drawer or company details, and camera changes keep the compass
 * overlay turned to north.
 */
public class MapFragment extends BaseFragment implements GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraChangeListener {

    public static final int SERVICES_RESOLVE_REQUEST_CODE = 1001;
    /**
     * Passed to startResolutionForResult in checkLocationServices, so the settings dialog's result
     * returns to that activity under this code.
     */
    private static final short REQUEST_CHECK_SETTINGS = 1002;
    /**
     * Zoom used for the first camera position, for showPin and for goToMyLocation when zoom is
     * requested.
     */
    public static final int DEFAULT_ZOOM_VALUE = 17;

    @Bind(R.id.mapview)
    MapView mapView;
    /**
     * Assigned only in afterMapInit and null until then; startLoader returns early while it is
     * null, and most map calls check it first.
     */
    GoogleMap map;

    @Inject
    ProjectSettings projectSettings;

    @Inject
    Credential credential;

    @Bind(R.id.vieEventComment)
    TextView vieEventComment;

    @Bind(R.id.vieEventCommentProgress)
    ProgressBar vieEventCommentProgress;

    @Bind(R.id.vieEventDislike)
    TextView vieEventDislike;

    @Bind(R.id.vieEventDislikeProgress)
    ProgressBar vieEventDislikeProgress;

    @Bind(R.id.vieEventLike)
    TextView vieEventLike;

    @Bind(R.id.vieEventLikeProgress)
    ProgressBar vieEventLikeProgress;

    @Bind(R.id.viewAuthorName)
    TextView viewAuthorName;

    @Bind(R.id.viewAuthorPhoto)
    ImageView viewAuthorPhoto;

    @Inject
    Picasso picasso;

    @Inject
    MainRepository mainRepository;

    @Inject
    EntityManager entityManager;

    @Bind(R.id.viewCompassView)
    ImageView viewCompassView;

    @Bind(R.id.viewEventIcon)
    ImageView viewEventIcon;

    @Bind(R.id.viewEventMessage)
    TextView viewEventMessage;

    @Bind(R.id.viewEventName)
    TextView viewEventName;

    @Bind(R.id.viewEventTime)
    TextView viewEventTime;

    @Bind(R.id.viewEventTitle)
    TextView viewEventTitle;

    @Bind(R.id.viewEventView)
    ImageView viewEventView;

    @Bind(R.id.viewImage)
    ImageView viewImage;

    @Bind(R.id.viewMapEventLayout)
    View viewMapEventLayout;

    @Bind(R.id.viewMenuView)
    ImageView viewMenuView;

    @Bind(R.id.viewMyLocationView)
    ImageView viewMyLocationView;

    @Bind(R.id.viewSettingsView)
    ImageView viewSettingsView;

    @Bind(R.id.topSlidingDrawer)
    SlidingDrawer slidingDrawer;

    @Bind(R.id.content)
    View content;

    @Inject
    SettingReader settingReader;

    /**
     * Null until a fix or a last-known location arrives; onLocationChanged treats the
     * null-to-non-null change as the first fix, which moves the camera.
     */
    private Location currentLocation = null;

    /**
     * Set by readSettings from the active pin categories; null or empty makes loadDataFromServer
     * skip the pin request.
     */
    private String pinCategories = "";

    /**
     * Same role as pinCategories, for company requests.
     */
    private String companyCategories = "";

    /**
     * Sent as a string to every LoaderService request; readSettings replaces it from the
     * NOTIFICATION_RANGE setting and forces 10000 in debug mode.
     */
    private Integer radius = 1000;

    /**
     * Passed unchanged to loadCompanyOnMap together with open; neither value is changed in this
     * class.
     */
    private Integer mycar = 0;

    private Integer open = 0;

    private LocationManager locationManager = null;

    private String provider = null;

    /**
     * Each recognised action re-reads every stored entity of one type and reconciles that type's
     * markers; other action strings are ignored. Observable.defer runs the query only when
     * subscribed, and with no scheduler it runs on the caller's thread, which is the main thread
     * from the receiver and from onResume.
     */
    public void processBroadcast(String action) {
        if(action.equals("kz.zallavik.app.action.ACTION_LOAD_MAP_PIN")) {
            Observable.defer(() -> entityManager.findAllUnwrapped(new PinConverter ()))
                    .subscribe(pinDTOs -> {
                        Log.w("MARKERS", "PINS_"+pinDTOs.size());
                        // An empty result leaves the existing markers of that type in place rather
                        // than removing them.
                        if(pinDTOs != null && !pinDTOs.isEmpty()) {
                            createEventsMarkers(pinDTOs);
                        }
                    }, e -> {
                        CarBoxApp.exception(e);
                    });
        } else if(action.equals("kz.zallavik.app.action.ACTION_LOAD_MAP_USER")) {
            Observable.defer(() -> entityManager.findAllUnwrapped(new UserConverter ()))
                    .subscribe(userDTOs -> {
                        Log.w("MARKERS", "USERS_"+userDTOs.size());
                        if(userDTOs != null && !userDTOs.isEmpty()) {
                            createUsersMarkers(userDTOs);
                        }
                    }, e -> {
                        CarBoxApp.exception(e);
                    });
        } else if(action.equals("kz.zallavik.app.action.ACTION_LOAD_MAP_COMPANY")) {
            Observable.defer(() -> entityManager.findAllUnwrapped(new CompanyConverter ()))
                    .subscribe(companyDTOs -> {
                        Log.w("MARKERS", "COMPANIES_"+companyDTOs.size());
                        if(companyDTOs != null && !companyDTOs.isEmpty()) {
                            createAdvertMarkers(companyDTOs);
                        }
                    }, e -> {
                        CarBoxApp.exception(e);
                    });
        }
    }

    /**
     * Receives fused location updates. The same instance has to be passed to removeLocationUpdates
     * in stopRequestLocations for the updates to stop.
     */
    private LocationListener providerListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // The provider field is not assigned in this class, so "undefined" is what
            // onLocationChanged receives here.
            MapFragment.this.onLocationChanged(location, provider==null?"undefined":provider);
        }
    };

    /**
     * Registered on the main activity in onStart and unregistered in onStop. ACTION_ADD_PIN places
     * one serialized pin directly, without reconciling, and every other action goes to
     * processBroadcast.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ACTION_ADD_PIN)) {
                try {
                    // A missing or wrongly typed "PIN" extra throws here and is reported by the
                    // catch below, so no marker is added and the receiver returns normally.
                    PinDTO pin = (PinDTO)intent.getSerializableExtra("PIN");
                    createMarkersData(pin.getLat(), pin.getLng(), pin.getPinUrl(), pin.getId(), TYPE_EVENT, pin);
                }catch (Exception ex){
                    CarBoxApp.exception(ex);
                }
                return;
            } else {
                processBroadcast(action);
            }
        }
    };

    private long time = System.currentTimeMillis();


    /**
     * Also added to the IntentFilter in onStart; any sender must use this exact string.
     */
    public static String ACTION_ADD_PIN = "ACTION_ADD_PIN";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // A stored user with no last name makes the main activity open the profile screen
            // before the map layout is inflated; any failure here is only printed.
            UserDTO user = PreferencesUtils.getUser(getContext() == null?getActivity():getContext());
            if(user!=null && user.getLastname()==null && getMainActivity() != null) {
                getMainActivity().showProfile(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inflater.inflate(R.layout.fragment_map, container, false);
    }

    @Inject
    TestUtil testUtil;

    /**
     * Takes the ready map, configures its controls and traffic layer, and places the camera. The
     * camera uses the fused last location, then the floats saved by onPause, then (0,0). It ends
     * with readSettings, so the map is already set when postReadingSettings calls startLoader.
     */
    public void afterMapInit(GoogleMap googleMap, boolean showTraffic) {
        try
        {
            this.map = googleMap;
            map.setOnMarkerClickListener(this);
            map.getUiSettings().setMyLocationButtonEnabled(false);
            map.getUiSettings().setCompassEnabled(false);
            map.getUiSettings().setIndoorLevelPickerEnabled(false);
            map.getUiSettings().setMapToolbarEnabled(false);
            map.getUiSettings().setTiltGesturesEnabled(false);
            // When traffic is on, loadTrafficJams also draws the server's coloured segments as
            // polylines over the layer.
            map.setTrafficEnabled(showTraffic);
            if(showTraffic) {
                loadTrafficJams();
            }
            // Lets onCameraChange keep the compass overlay's rotation in step with the map
            // bearing.
            map.setOnCameraChangeListener(this);

            if(getContext() != null) {
                MapsInitializer.initialize(getContext());

                if (ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                }
                // Turns on the map's own location layer; its built-in button stays hidden because
                // viewMyLocationView calls goToMyLocation instead.
                map.setMyLocationEnabled(true);
            }

            try {
                // Fails when there is no main activity or its client is not connected; the
                // exception is printed and the saved coordinates are used instead.
                currentLocation = LocationServices.FusedLocationApi.getLastLocation(getMainActivity().getGoogleApiClient());
            }catch (Exception ex){
                ex.printStackTrace();
            }

            // Example: no fix and nothing saved yet means both getFloat calls return their 0
            // default, so the camera opens on (0,0) at zoom 17.
            double lat = 0d;
            double lng = 0d;

            if(currentLocation!=null) {
                lat = currentLocation.getLatitude();
                lng = currentLocation.getLongitude();
            } else {
                lat = PreferencesUtils.getFloat(getContext(), PreferencesUtils.KEY_LAST_LATITUDE, new Float(lat));
                lng = PreferencesUtils.getFloat(getContext(), PreferencesUtils.KEY_LAST_LONGITUDE, new Float(lng));
            }


            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                     new LatLng(lat, lng), DEFAULT_ZOOM_VALUE);
             map.moveCamera(cameraUpdate);

            // Runs last because its completion calls startLoader, which returns immediately while
            // map is null.
            this.readSettings();

        } catch (Exception ex){
            CarBoxApp.exception(ex);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The MapView needs each lifecycle call forwarded; onResume, onPause, onDestroy and
        // onLowMemory below do the same.
        mapView.onCreate(savedInstanceState);

        // The background step does nothing. The task only makes onPostExecute run later on the
        // main thread, after onViewCreated has returned.
        new AsyncTask<Void, Void, Void>(){
            @Override
            protected Void doInBackground(Void... voids) {
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                try
                {
                    // The fragment may have detached before the task finished; in that case
                    // nothing is initialised.
                    if(getContext()==null)
                        return;
                    MapsInitializer.initialize(getContext());

                    if (ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        // without a location permission the map is not set up
                    } else {
                        // Started only when at least one location permission is granted; without
                        // either one this path does nothing more.
                        new MapFragmentTrafficTask(MapFragment.this).execute();
                    }

                } catch (Exception e) {
                    CarBoxApp.exception(e);
                }
            }
        }.execute();

        // When the details drawer closes, the overlay buttons come back and the content view's
        // touch listener consumes every touch on that view.
        slidingDrawer.setOnDrawerCloseListener(() -> {
                MapFragment.this.frezze(false);
                content.setOnTouchListener((v, event) -> {
                    return true;
                });
        });

        // While the drawer is open, lifting a finger or swiping up on the content view closes it
        // again.
        slidingDrawer.setOnDrawerOpenListener(() -> {

            MapFragment.this.frezze(true);

            MapFragment.this.content.setOnTouchListener(new OnSwipeTouchListener(getContext()){
                @Override
                public boolean onUp(MotionEvent motionEvent) {
                    MapFragment.this.slidingDrawer.animateClose();
                    return super.onUp(motionEvent);
                }

                @Override
                public void onSwipeTop() {
                    super.onSwipeTop();
                    MapFragment.this.slidingDrawer.animateClose();
                }
            });
        });
    }

    @Override
    public boolean isDrawerEnabled() {
        return true;
    }

    @OnClick(R.id.viewMenuView)
    public void showMenu() {
        if(getMainActivity() != null) {
            getMainActivity().showDrawer();
        }
    }

    @OnClick(R.id.viewSettingsView)
    public void showSettings() {
        if(getMainActivity() != null) {
            getMainActivity().showSettings();
        }
    }

    @OnClick(R.id.viewCompassView)
    public void rotateMap() {
        // Keeps target, zoom and tilt from the current position and animates only the bearing back
        // to 0.
        map.animateCamera(CameraUpdateFactory.newCameraPosition(
                CameraPosition.builder(map.getCameraPosition()).bearing(0).build()));


    }

    @OnClick(R.id.viewMyLocationView)
    public void moveCameraToMyLocation() {
        goToMyLocation(true, true);
    }

    @OnClick(R.id.viewEventView)
    public void placeEvent() {
        // Needs a known location; before the first fix the tap does nothing.
        if(getMainActivity() != null && currentLocation != null) {
            double lat = currentLocation.getLatitude();
            double lon = currentLocation.getLongitude();

            getMainActivity().showPlaceEvent(lat, lon);
        }
    }

    @OnClick(R.id.vieEventComment)
    public void commentEvent() {
        if(getMainActivity() != null) {
            // Reads the selected pin from local storage by lastPinId and opens its comments with
            // that stored copy.
            entityManager.findByIdUnwrapped(new PinConverter (), lastPinId)
                    .subscribe(new Action1<PinDTO>() {
                        @Override
                        public void call(PinDTO pin) {
                            getMainActivity().showRoadEventComments(pin);
                        }
                    });
        }
    }

    /**
     * Id of the pin shown in the drawer, or -1 when none is shown. showPin and onMarkerClick set
     * it, and like or dislike return early while it is -1 or lower.
     */
    private Long lastPinId = -1l;

    @OnClick(R.id.vieEventLike)
    public void likeEvent() {
        // Both buttons are hidden and made unclickable while the request runs, so a second tap
        // cannot send another vote. Both counters are rewritten from the response, because it
        // carries the like and the wrong totals and the user's own flags (1 means selected).
        if (lastPinId == null || lastPinId <= -1)
            return;
            vieEventDislike.setClickable(false);
            vieEventDislike.setVisibility(View.INVISIBLE);
            vieEventDislikeProgress.setVisibility(View.VISIBLE);
            vieEventLike.setClickable(false);
            vieEventLike.setVisibility(View.INVISIBLE);
            vieEventLikeProgress.setVisibility(View.VISIBLE);
            mainRepository.pinLike(lastPinId)
                    .subscribe(response -> {
                        try {
                            LikeDislikeDTO dto = response.getData();
                            vieEventDislike.setText("" + dto.getWrongs());
                            vieEventDislike.setSelected(dto.getWrongByMe() == 1);
                            vieEventLike.setText("" + dto.getLikes());
                            vieEventLike.setSelected(dto.getLikedByMe() == 1);
                        } catch (Exception ex) {
                            CarBoxApp.exception(ex);
                        }
                        // The buttons are restored after a successful response even when reading
                        // its data threw. An error restores them too, then closes the drawer.
                        vieEventDislike.setClickable(true);
                        vieEventDislike.setVisibility(View.VISIBLE);
                        vieEventDislikeProgress.setVisibility(View.INVISIBLE);
                        vieEventLike.setClickable(true);
                        vieEventLike.setVisibility(View.VISIBLE);
                        vieEventLikeProgress.setVisibility(View.INVISIBLE);
                    }, throwable -> {
                        Log.e(TAG, "onError ", throwable);
                        vieEventDislike.setClickable(true);
                        vieEventDislike.setVisibility(View.VISIBLE);
                        vieEventDislikeProgress.setVisibility(View.INVISIBLE);
                        vieEventLike.setClickable(true);
                        vieEventLike.setVisibility(View.VISIBLE);
                        vieEventLikeProgress.setVisibility(View.INVISIBLE);
                        slidingDrawer.animateClose();
                    });
    }

    @OnClick(R.id.vieEventDislike)
    public void dislikeEvent() {
        // The dislike side is called "wrong" on the server; otherwise this works exactly like
        // likeEvent.
        if (lastPinId == null || lastPinId <= -1)
            return;
        vieEventDislike.setClickable(false);
        vieEventDislike.setVisibility(View.INVISIBLE);
        vieEventDislikeProgress.setVisibility(View.VISIBLE);
        vieEventLike.setClickable(false);
        vieEventLike.setVisibility(View.INVISIBLE);
        vieEventLikeProgress.setVisibility(View.VISIBLE);
        mainRepository.pinWrong(lastPinId)
                .subscribe(response -> {
                    try {
                        LikeDislikeDTO dto = response.getData();
                        vieEventDislike.setText("" + dto.getWrongs());
                        vieEventDislike.setSelected(dto.getWrongByMe() == 1);
                        vieEventLike.setText("" + dto.getLikes());
                        vieEventLike.setSelected(dto.getLikedByMe() == 1);
                    } catch (Exception ex) {
                        CarBoxApp.exception(ex);
                    }
                    vieEventDislike.setClickable(true);
                    vieEventDislike.setVisibility(View.VISIBLE);
                    vieEventDislikeProgress.setVisibility(View.INVISIBLE);
                    vieEventLike.setClickable(true);
                    vieEventLike.setVisibility(View.VISIBLE);
                    vieEventLikeProgress.setVisibility(View.INVISIBLE);
                }, throwable -> {
                    Log.e(TAG, "onError ", throwable);
                    vieEventDislike.setClickable(true);
                    vieEventDislike.setVisibility(View.VISIBLE);
                    vieEventDislikeProgress.setVisibility(View.INVISIBLE);
                    vieEventLike.setClickable(true);
                    vieEventLike.setVisibility(View.VISIBLE);
                    vieEventLikeProgress.setVisibility(View.INVISIBLE);
                    slidingDrawer.animateClose();
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Blocks startLoader until the fresh readSettings below finishes and sets the flag again.
        settingsAreRead = false;
        readSettings();
        if (this.mapView != null) {
            this.mapView.onResume();
        }

        // A pin id stored under "SHOW_PIN" is shown once; the key is removed right after the
        // lookup is subscribed, so later resumes do not show it again. Ids of 0 or lower are
        // ignored.
        long id = PreferencesUtils.getLong(getContext(), "SHOW_PIN", -1l);

        if(id > 0) {
            entityManager.findByIdUnwrapped(new PinConverter (), id)
                    .subscribe(dto -> {
                        showPin(dto);
                    },throwable -> {
                        CarBoxApp.exception(throwable);
                    });
            PreferencesUtils.remove(getContext(), "SHOW_PIN");
        }

        // onPause clears the map, so after a pause and resume the three marker types are redrawn
        // from stored data without waiting for the next server load.
        if(map!=null && map.getDisplayedMarkers().isEmpty()) {
            processBroadcast("kz.zallavik.app.action.ACTION_LOAD_MAP_PIN");
            processBroadcast("kz.zallavik.app.action.ACTION_LOAD_MAP_USER");
            processBroadcast("kz.zallavik.app.action.ACTION_LOAD_MAP_COMPANY");
        }
    }

    public void loadTrafficJams() {
        mainRepository.getTrafficStat().subscribe(data -> {
            try {
                renderTrafficJams(data.getData());
            } catch (Exception ex){
                CarBoxApp.exception(ex);
            }
        });
    }

    /**
     * Each entry becomes one two-point polyline. Coordinates arrive as strings and the colour is
     * parsed with Color.parseColor, for example "#FF0000". An entry that fails to parse is
     * reported and skipped, and the rest are still drawn.
     */
    public void renderTrafficJams(List<FromToCoords> coords) {
        if(coords != null) {
            for(FromToCoords coord : coords) {
                try {
                    PolylineOptions opts = new PolylineOptions();
                    opts.add(new LatLng(Double.parseDouble(coord.getFrom().getLat()), Double.parseDouble(coord.getFrom().getLng())));
                    opts.add(new LatLng(Double.parseDouble(coord.getTo().getLat()),Double.parseDouble(coord.getTo().getLng())));
                    opts.color(Color.parseColor(coord.getColor()));
                    // Attaching the source entry lets the polyline be traced back to its data
                    // later.
                    opts.data(coord);
                    map.addPolyline(opts);
                } catch (Exception ex)
                {
                    CarBoxApp.exception(ex);
                }
            }
        }
    }

    /**
     * Only with a location permission, and only when the main activity exists, is the device's
     * location setting checked against the given request. The context falls back to the main
     * activity when getContext() is null.
     */
    private void checkLocationServices(LocationRequest locationRequest) {
        Context context = getContext();
        if(context == null && getMainActivity()!=null) {
            context = getMainActivity();
        }
        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
            builder.addLocationRequest(locationRequest);
            builder.setAlwaysShow(true);
            if(getMainActivity() != null) {
                PendingResult<LocationSettingsResult> result =
                        LocationServices.SettingsApi.checkLocationSettings(getMainActivity().getGoogleApiClient(), builder.build());
                result.setResultCallback((settingsResult) -> {
                    final Status status = settingsResult.getStatus();
                    // Only RESOLUTION_REQUIRED is handled: the system dialog opens to change
                    // settings. Every other status code is ignored, and failures to start the
                    // dialog are swallowed.
                    switch (status.getStatusCode()) {
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            // ask the user to change the location settings
                            try {
                                status.startResolutionForResult(getMainActivity()!=null?getMainActivity():getActivity(), REQUEST_CHECK_SETTINGS);
                            } catch (Exception e) {
                            }
                            break;
                    }
                });
            }
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * Marker snippets are built as TYPE + ":" + id, for example "event:42", and onMarkerClick
     * chooses its branch from the prefix. User markers match neither branch, so a click on one
     * only updates lastPinId.
     */
    private String TYPE_USER = "user";
    private String TYPE_ADVERT = "advert";
    private String TYPE_EVENT = "event";

    /**
     * Set when loadDataPeriodically starts and cleared on the first tick, on an error or by
     * stopLoadDataPeriodically; while it is set, new start requests return at once.
     */
    private boolean loading = false;

    /**
     * Runs on a cached thread pool and switches back to the main thread for postReadingSettings,
     * which runs on success and on error alike. So the loader is always considered again, even
     * when a setting failed to parse.
     */
    public void readSettings() {
        // Cleared first so no request uses stale categories. An empty-string result leaves the
        // field null, and loadDataFromServer then skips that type.
        pinCategories = null;
        companyCategories = null;
        Observable.defer(()->{
            entityManager.activePinCategories()
                    .subscribe(result -> {
                        if (result != null && !result.equals("")) {
                            pinCategories = result;
                        }
                    }, ex -> {
                        pinCategories = null;
                    });
            entityManager.activeCompanyCategory()
                    .subscribe(result -> {
                        if (result != null && !result.equals("")) {
                            companyCategories = result;
                        }
                    }, ex -> {
                        companyCategories = null;
                    });

            SettingDTO radiusSetting = settingReader.readValue(Setting.NOTIFICATION_RANGE);
            if (radiusSetting != null && radiusSetting.getAdditionalValue() != null) {
                // A non-numeric value throws here and sends the chain to its error path, so radius
                // keeps its old value and alwaysSwitchedOn is not re-read.
                radius = new Integer(radiusSetting.getAdditionalValue());
            }

            if (projectSettings.getDebugMode()) {
                radius = 10000;
            }
            // "true" is supplied as the fallback when the setting is read, and any text other than
            // "true" (case ignored) gives false.
            alwaysSwitchedOn = Boolean.parseBoolean(settingReader.readValue(Setting.SCREEN_ALWAYS_SWITCH_ON, "true").getValue());

            return Observable.just(true);
        })
            .subscribeOn(Schedulers.from(Executors.newCachedThreadPool()))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(result->{
                this.postReadingSettings();
            }, e->{
                this.postReadingSettings();
            });
    }

    /**
     * Applies the keep-screen-on choice to the host window, then marks settings as read so that
     * startLoader may begin or restart loading.
     */
    public void postReadingSettings() {
        if (this.getActivity() != null) {
            if (alwaysSwitchedOn) {
                this.getActivity().getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                this.getActivity().getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
        settingsAreRead = true;
        this.startLoader();
    }

    /**
     * Filled by readSettings; onPause clears the window flag whatever this holds.
     */
    private boolean alwaysSwitchedOn = false;

    /**
     * Shows a pin chosen from outside the map, for example through "SHOW_PIN". It moves the camera
     * if the map exists, opens the drawer, resets the three counters to spinners and loads the
     * pin's details. A missing coordinate becomes "0", so a pin with no latitude is centred at
     * latitude 0.
     */
    public void showPin(PinDTO pin) {
        this.lastPinId = pin.getId();
            String lat = null;
            String lng = null;

            if (pin.getLat() != null)  {
                lat = pin.getLat();
            } else {
                 lat = "0";
            }
            if (pin.getLng() != null) {
                lng = pin.getLng();
            } else {
                lng = "0";
            }

            if (lat != null && lng != null && pin != null) {

                // Coordinates are strings; text that does not parse as a number throws
                // NumberFormatException out of this method.
                Double lt = new Double(lat);
                Double ln = new Double(lng);

                if(map != null) {
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                            new LatLng(lt, ln), DEFAULT_ZOOM_VALUE);
                    map.animateCamera(cameraUpdate);
                }

                slidingDrawer.animateOpen();

                vieEventLike.setVisibility(View.INVISIBLE);
                vieEventLikeProgress.setVisibility(View.VISIBLE);
                vieEventLike.setSelected(false);
                vieEventLike.setText("");

                vieEventDislike.setVisibility(View.INVISIBLE);
                vieEventDislikeProgress.setVisibility(View.VISIBLE);
                vieEventDislike.setSelected(false);
                vieEventDislike.setText("");

                vieEventComment.setVisibility(View.INVISIBLE);
                vieEventCommentProgress.setVisibility(View.VISIBLE);
                vieEventComment.setSelected(false);
                vieEventComment.setText("");

                loadPinInfo(pin);
            }
    }

    @Override
    public void onStart() {
        super.onStart();

        IntentFilter filter = new IntentFilter();

        // These four actions are the ones the receiver handles; the receiver is attached only when
        // the main activity exists.
        filter.addAction("kz.zallavik.app.action.ACTION_LOAD_MAP_PIN");
        filter.addAction("kz.zallavik.app.action.ACTION_LOAD_MAP_USER");
        filter.addAction("kz.zallavik.app.action.ACTION_LOAD_MAP_COMPANY");
        filter.addAction(ACTION_ADD_PIN);

        if(getMainActivity() != null) {
            getMainActivity().registerReceiver(broadcastReceiver, filter);
        }

        // A connected client's last location seeds currentLocation only when none is known yet, so
        // an existing fix is not replaced by an older one.
        if (ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if(getMainActivity() != null && getMainActivity().getGoogleApiClient().isConnected()) {
                Location location = LocationServices.FusedLocationApi.getLastLocation(getMainActivity().getGoogleApiClient());
                if(this.currentLocation == null && location != null) {
                    this.currentLocation = location;
                }
            }
        }

        check();
    }

    // waits until the Google API client is connected before requesting locations
    private void check() {
        // Re-posts itself every 500 ms until the client connects, and stops retrying if the main
        // activity goes away. Example: a client that connects 1.2 s after onStart is found on the
        // check at 1.5 s.
        if(getMainActivity() != null && getMainActivity().getGoogleApiClient().isConnected()) {
            startRequestLocations();
        } else if(getMainActivity() != null) {
            new Handler().postDelayed(() -> {
                check();
            }, 500);
        }
    }

    private void startRequestLocations() {
        try {
            if (ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                // High accuracy, updates only after at least 2 metres of movement, and a 20-second
                // interval between updates.
                LocationRequest locationRequest = new LocationRequest();
                locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                locationRequest.setSmallestDisplacement(2);
                locationRequest.setInterval(20 * 1000);

                if(getMainActivity() != null) {
                    LocationServices.FusedLocationApi.requestLocationUpdates(getMainActivity().getGoogleApiClient(), locationRequest, providerListener);
                }
                // Runs after the updates are requested, so a resolution dialog is shown while the
                // request is already registered.
                checkLocationServices(locationRequest);
            }
        } catch (Exception ex){
            CarBoxApp.exception(ex);
        }
    }

    private void stopRequestLocations() {
        try {
            if (ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // Removal uses the same listener instance that startRequestLocations registered.
                if (this.providerListener != null && getMainActivity() != null) {
                    LocationServices.FusedLocationApi.removeLocationUpdates(this.getMainActivity().getGoogleApiClient(), providerListener);
                }
            }
        } catch (Exception ex) {
            CarBoxApp.exception(ex);
        }
    }

    @Override
    public void onPause() {

        if(getMainActivity()!=null) {
            getMainActivity().getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // Stops the periodic loader; onResume restarts it through readSettings once settings are
        // read again.
        stopLoadDataPeriodically();

        if(map!=null) {
            // Removes every marker and polyline, which is why onResume redraws markers when none
            // are displayed.
            map.clear();
        }

        // Saved as floats and read back by afterMapInit when no fused location is available.
        // Floats keep only about seven significant digits, so the saved position is slightly
        // rounded.
        if (currentLocation != null) {
            PreferencesUtils.setFloat(getContext(), PreferencesUtils.KEY_LAST_LATITUDE, new Float(currentLocation.getLatitude()));
            PreferencesUtils.setFloat(getContext(), PreferencesUtils.KEY_LAST_LONGITUDE, new Float(currentLocation.getLongitude()));
        }

        if (this.mapView != null)
            this.mapView.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        // The receiver and the location updates that onStart set up, and the loader that a fix
        // may have started again since onPause; onResume starts the loader.
        try {
            if(this.broadcastReceiver != null && getMainActivity()!=null) {
                // unregisterReceiver throws when the receiver was never registered, for example
                // when onStart had no main activity; the catch reports it and the rest of onStop
                // still runs.
                this.getMainActivity().unregisterReceiver(broadcastReceiver);
            }
        } catch (Exception ex) {
            CarBoxApp.exception(ex);
        }

        stopRequestLocations();

        stopLoadDataPeriodically();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        try {
            if (this.mapView != null)
                this.mapView.onDestroy();
        } catch (Exception ex) {

        }
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        if (this.mapView != null)
            this.mapView.onLowMemory();
        super.onLowMemory();
    }

    /**
     * The navigation drawer from the base class covers the map, so the MapView is paused while it
     * is open and resumed when it closes; the top sliding drawer does not do this.
     */
    @Override
    public void onDrawerOpened() {
        super.onDrawerOpened();
        if (this.mapView != null)
            this.mapView.onPause();
    }

    @Override
    public void onDrawerClosed() {
        super.onDrawerClosed();
       if (this.mapView != null)
            this.mapView.onResume();
    }

    /**
     * Hides the five overlay buttons while the details drawer is open and shows them again when it
     * closes. enableMap does nothing when passed false, so freezing leaves the map's gestures as
     * they were.
     */
    public void frezze(boolean freeze) {
        try {
            if (freeze) {
                viewMenuView.setVisibility(View.INVISIBLE);
                viewSettingsView.setVisibility(View.INVISIBLE);
                viewMyLocationView.setVisibility(View.INVISIBLE);
                viewEventView.setVisibility(View.INVISIBLE);
                viewCompassView.setVisibility(View.INVISIBLE);
            } else {
                viewMenuView.setVisibility(View.VISIBLE);
                viewSettingsView.setVisibility(View.VISIBLE);
                viewMyLocationView.setVisibility(View.VISIBLE);
                viewEventView.setVisibility(View.VISIBLE);
                viewCompassView.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            CarBoxApp.exception(ex);
        }
        enableMap(freeze == false);
    }

    /**
     * Turns all gestures back on, re-attaches this fragment as the marker click listener, and
     * hides the built-in controls again.
     */
    public void enableMap (boolean enable) {
        if (enable && map != null) {
            map.setOnMarkerClickListener(this);
            map.getUiSettings().setAllGesturesEnabled(enable);
            map.getUiSettings().setMyLocationButtonEnabled(false);
            map.getUiSettings().setCompassEnabled(false);
            map.getUiSettings().setIndoorLevelPickerEnabled(false);
            map.getUiSettings().setMapToolbarEnabled(false);
        }
    }

    @Override
    public void onActivityBackPressed() throws IllegalStateException {
        throw new IllegalStateException("not implemented");
    }

    /**
     * Cluster markers return false, so the map's default click behaviour applies to them. For any
     * other marker, every non-digit character of the snippet is removed to get the id, so
     * "event:42" gives lastPinId 42. Returning true stops the default info window and camera move.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        System.out.println("MapFragment.onMarkerClick#marker: " + marker);
        if (!marker.isCluster()) {
            lastPinId = Long.parseLong(marker.getSnippet().replaceAll("[^\\d]", ""));
            if (marker.getSnippet().startsWith(TYPE_EVENT)) {
                // The app photo stands in as the author's picture until setPinInfo loads the real
                // avatar.
                picasso.load(R.drawable.app_photo)
                        .transform(new CircleTransform(2, ContextCompat.getColor(getContext(), R.color.grey_dark)))
                        .placeholder(R.drawable.progress_animation)
                        .error(R.drawable.profile_photo)
                        .into(viewAuthorPhoto);

                slidingDrawer.animateOpen();

                vieEventLike.setVisibility(View.INVISIBLE);
                vieEventLikeProgress.setVisibility(View.VISIBLE);
                vieEventLike.setSelected(false);
                vieEventLike.setText("");

                vieEventDislike.setVisibility(View.INVISIBLE);
                vieEventDislikeProgress.setVisibility(View.VISIBLE);
                vieEventDislike.setSelected(false);
                vieEventDislike.setText("");

                vieEventComment.setVisibility(View.INVISIBLE);
                vieEventCommentProgress.setVisibility(View.VISIBLE);
                vieEventComment.setSelected(false);
                vieEventComment.setText("");

                viewAuthorName.setText("");

                // The marker's attached pin fills the drawer immediately from local data, then
                // loadPinInfo asks the server for a fresh copy.
                PinDTO dto = marker.getData();
                if(dto != null) {
                    setPinInfo(dto);
                    loadPinInfo(dto);
                }
            } else if (marker.getSnippet().startsWith(TYPE_ADVERT)) {
                // A company marker skips the drawer and opens the company details screen.
                CompanyDTO companyDTO = marker.getData();
                if(companyDTO!=null && this.getMainActivity() != null) {
                    this.getMainActivity().showCompanyDetails(companyDTO, "ORIGIN_MAP_MARKER");
                }
            }
        } else {
            return false;
        }

        return true;
    }

    /**
     * Without a known location the call does nothing. animate picks a smooth animation over an
     * instant jump, and zoom picks zoom 17 over keeping the current zoom.
     */
    public void goToMyLocation(boolean animate, boolean zoom) {
        LatLng location = getLocation();
        if (location != null) {

            CameraUpdate cameraUpdate;
            if (zoom) {
                cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                        location, DEFAULT_ZOOM_VALUE);
            } else {
                cameraUpdate = CameraUpdateFactory.newLatLng(location);
            }

            if (animate) {
                if(map != null) {
                    map.animateCamera(cameraUpdate);
                }
            } else {
                if(map != null) {
                    map.moveCamera(cameraUpdate);
                }
            }
        }
    }


    /**
     * Converts currentLocation to a LatLng and returns null when there is no fix yet, which stops
     * startLoader from starting.
     */
    public LatLng getLocation() {
        try {
            if(currentLocation != null){
                Double lat = currentLocation.getLatitude();
                Double lng = currentLocation.getLongitude();
                return new LatLng(lat, lng);
            }
        } catch (Exception ex){
            CarBoxApp.exception(ex);
        }
        Log.w("SCHEDULER", "LOCATION IS NULL");
        return null;
    }

    /**
     * Called on each interval tick. Every request sits in its own try block, so one failing does
     * not stop the others. Coordinates and radius are sent as strings; for example latitude 43.25
     * and the default radius become "43.25" and "1000".
     */
    private void loadDataFromServer(){
        LatLng latLng = getLocation();
            try
            {
                if(pinCategories!=null && !pinCategories.isEmpty()) {
                    LoaderService.loadPinsOnMap(getContext(), Double.toString(latLng.latitude), Double.toString(latLng.longitude), radius.toString(), pinCategories);
                }
            } catch (Exception ex){
                CarBoxApp.exception(ex);
            }

            try {
                // Users are always requested; pins and companies need non-empty categories.
                LoaderService.loadUsersOnMap(getContext(), Double.toString(latLng.latitude), Double.toString(latLng.longitude), radius.toString());
            } catch (Exception ex){
                CarBoxApp.exception(ex);
            }

            try {
                if(companyCategories!=null && !companyCategories.isEmpty()) {
                    LoaderService.loadCompanyOnMap(getContext() == null ? getActivity() : getContext(), Double.toString(latLng.latitude), Double.toString(latLng.longitude), radius.toString(), companyCategories, mycar, open);
                }
            } catch (Exception ex) {
                CarBoxApp.exception(ex);
            }
    }

    /**
     * Reconciles pin markers with the stored pins. A marker whose data is no longer in the
     * collection (compared with equals) is removed on a later main-thread message. Every pin
     * marker's snippet is recorded, and any pin without a matching "event:id" snippet gets a new
     * marker.
     */
    @UiThread
    private void createEventsMarkers(List<PinDTO> collection)
    {
        List<String> ids = new ArrayList<>();

        for (Marker m : map.getMarkers())
        {
            if(m.getData() instanceof PinDTO) {
                if(!collection.contains(m.getData())) {
                    // The removal is posted as a separate message, so it runs after this loop has
                    // finished walking the marker list.
                    new Handler().post(new MarkerRemover(m));
                }
                try {
                    if(m!=null &&  m.getSnippet()!=null) {
                        ids.add(m.getSnippet());
                    }
                } catch (Exception ex) {
                    CarBoxApp.exception(ex);
                }
            }
        }

        for(PinDTO pinDTO : collection) {
            // Example: a pin with id 42 is skipped when a marker with snippet "event:42" is
            // already on the map.
            if(!ids.contains(TYPE_EVENT+":"+pinDTO.getId())) {
                createMarkersData(pinDTO.getLat(), pinDTO.getLng(), pinDTO.getPinUrl(), pinDTO.getId(),TYPE_EVENT, pinDTO);
            }
        }
    }

    /**
     * Same reconciliation for users, except that a marker queued for removal is not counted as
     * present, so a user whose marker is being removed can get a new one in this pass.
     */
    @UiThread
    private void createUsersMarkers(List<UserDTO> collection)
    {
        List<String> ids = new ArrayList<>();

        for(Marker m : map.getMarkers()){
            if(m.getData() instanceof UserDTO) {
                if(!collection.contains(m.getData())) {
                    new Handler().post(new MarkerRemover(m));
                    continue;
                }
                try {
                    if (m != null && m.getSnippet() != null) {

                        ids.add(m.getSnippet());
                    }
                } catch (Exception ex) {
                    CarBoxApp.exception(ex);
                }
            }
        }
        for(UserDTO userDTO : collection)
        {
            if (!ids.contains(TYPE_USER + ":" + userDTO.getId())){

                // A user's position comes from the nested coordinates object, not from lat and lng
                // fields of its own.
                createMarkersData(userDTO.getCoordinates().getLat(),
                        userDTO.getCoordinates().getLng(),
                        userDTO.getPinUrl(),
                        userDTO.getId(),
                        TYPE_USER, userDTO);
            }
        }
    }

    /**
     * Same reconciliation for companies, with snippets of the form "advert:id".
     */
    @UiThread
    private void createAdvertMarkers(List<CompanyDTO> collection)
    {
        List<String> ids = new ArrayList<String>();

        for(Marker m : map.getMarkers()){
            if(m.getData() instanceof  CompanyDTO){
                if(!collection.contains(m.getData())) {
                    new Handler().post(new MarkerRemover(m));
                    continue;
                }

                try {
                    if(m!=null && m.getSnippet()!=null) {
                        ids.add(m.getSnippet());
                    }
                } catch (Exception ex) {
                    CarBoxApp.exception(ex);
                }
            }
        }

        for(CompanyDTO companyDTO : collection)
        {
                if (!ids.contains(TYPE_ADVERT + ":" + companyDTO.getId())) {
                    createMarkersData(companyDTO.getLat(),
                            companyDTO.getLng(),
                            companyDTO.getPinUrl(),
                            (companyDTO.getId()),
                            TYPE_ADVERT, companyDTO);
                }
        }
    }

    /**
     * Hides the marker, removes it from the map and drops the reference, so running the same
     * instance twice does nothing the second time.
     */
    class MarkerRemover implements Runnable{
        Marker marker;

        public MarkerRemover(Marker marker) {
            this.marker = marker;
        }

        public Marker getMarker() {
            return marker;
        }

        public void setMarker(Marker marker) {
            this.marker = marker;
        }

        @Override
        public void run() {
            if(marker!=null){
                marker.setVisible(false);
                marker.remove();
                marker = null;
            }
        }
    }


    /**
     * Loads the marker icon through Universal Image Loader and adds the marker only when the
     * bitmap arrives. No marker is added when the icon URL is empty, or when loading fails or is
     * cancelled, so that entity stays off the map until a later reconcile finds its snippet
     * missing and tries again.
     */
    public class MarkerPlacer implements Runnable, ImageLoadingListener, ImageLoadingProgressListener {

        /**
         * Square icon size in pixels, converted from the marker_size integer resource (in dp) when
         * the placer is created.
         */
        int imageSize = SettingsFragment.dpToPx(getResources().getInteger(R.integer.marker_size));

        String lat;
        String lng;
        String icon;
        Long id;
        String type;
        Object obj;

        public MarkerPlacer(String lat, String lng, String icon, Long id, String type, Object obj) {
            this.lat = lat;
            this.lng = lng;
            this.icon = icon;
            this.id = id;
            this.type = type;
            this.obj = obj;
        }

        @Override
        public void run() {
            if(icon!=null && !icon.isEmpty()) {
                ImageSize imageSize = new ImageSize(this.imageSize, this.imageSize);

                // NonViewAware lets the loader decode a bitmap of the requested size without an
                // ImageView to show it in.
                ImageAware imageAware = new NonViewAware(imageSize, ViewScaleType.FIT_INSIDE);
                ImageLoader.getInstance().displayImage(icon, imageAware, DisplayImageOptions.createSimple(), imageSize, this, this);
            } else {
                Log.d(TAG, "createMarkersData#icon is null. Type: "+type+", id: "+id);
            }
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
        }
        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        }
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            try
            {
                if (loadedImage != null && lat != null && lng != null)
                {
                    // Coordinates are parsed only here; a bad string throws and is reported by the
                    // catch, and no marker is added.
                    LatLng latLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
                    MarkerOptions markerOpts = new MarkerOptions()
                            .position(latLng)
                            .snippet(type+":"+id);

                    if(type.equals(TYPE_EVENT)) {
                        // Event icons are anchored at their bottom-right corner, so that corner
                        // sits on the pin's position; other types keep the default anchor.
                        markerOpts.anchor(1f,1f);
                    }
                    markerOpts.icon(BitmapDescriptorFactory.fromBitmap(loadedImage));
                    Marker marker = map.addMarker(markerOpts);
                    // The source object attached here is what the reconcile methods compare with
                    // equals and what onMarkerClick reads.
                    marker.setData(obj);
                }
            } catch (Exception ex) {
                CarBoxApp.exception(ex);
            }
        }
        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }
        @Override
        public void onProgressUpdate(String imageUri, View view, int current, int total) {
        }
    }

    @UiThread
    private void createMarkersData(String lat, String lng, String icon, Long id, String type, Object obj)
    {
        // A Handler built with no looper uses the calling thread's looper, so from the main thread
        // the placer runs as a later message on that thread.
        new Handler().post(new MarkerPlacer(lat, lng, icon, id, type, obj));
    }

    /**
     * Shows progress images and clears the text, fills the drawer from the local copy, then
     * requests the server copy by id.
     */
    private void loadPinInfo(PinDTO pinDTO) {

            try {

                viewImage.setImageResource(R.drawable.progress_animation);

                viewEventIcon.setImageResource(R.drawable.progress_animation);
                viewEventMessage.setText("");
                viewEventTitle.setText("");

                setPinInfo(pinDTO);
                loadPinInfoProcess(pinDTO.getId());
            } catch (Exception ex) {
                CarBoxApp.exception(ex);
            }
    }

    private void loadPinInfoProcess(Long id) {
        // Only with a working connection is the server asked for the pin.
        if(testUtil.hasNetworkAndInternet()) {

            mainRepository.pinById(id)
                    .subscribe(response -> {
                        // A response without an error is saved to local storage on a new thread
                        // and shown in the drawer. The three counters are shown again whether or
                        // not the response carried an error, while a failed request closes the
                        // drawer.
                        if (!this.parseErrorData(response)) {
                            Observable.defer(() -> {
                                entityManager.save(response.getData(), new PinConverter ());
                                return Observable.just(true);
                            })
                                    .subscribeOn(Schedulers.newThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe();

                            setPinInfo(response.getData());
                        }
                        vieEventLike.setVisibility(View.VISIBLE);
                        vieEventLikeProgress.setVisibility(View.INVISIBLE);
                        vieEventComment.setVisibility(View.VISIBLE);
                        vieEventCommentProgress.setVisibility(View.INVISIBLE);

                        vieEventDislike.setVisibility(View.VISIBLE);
                        vieEventDislikeProgress.setVisibility(View.INVISIBLE);
                    }, throwable -> {
                        Log.e(TAG, "onError ", throwable);
                        slidingDrawer.animateClose();
                    });
        }
    }

    /**
     * Fills the drawer from one pin. Each part is shown only when its data is present, so fields
     * of a previous pin can remain until they are overwritten.
     */
    private void setPinInfo(PinDTO pinDTO){
        if (pinDTO != null)
        {
            try {
                if(pinDTO.getAuthor()!=null && pinDTO.getAuthor().getFirstname()!=null && pinDTO.getAuthor().getLastname()!=null){
                    viewAuthorName.setText(pinDTO.getAuthor().getFirstname()+" "+pinDTO.getAuthor().getLastname());
                }

                try {
                    if(pinDTO.getDate() != null) {
                        // The date is a string of seconds and is multiplied to milliseconds; for
                        // example "1500000000" becomes 1500000000000. It is shown relative to now
                        // in whole days.
                        Long date = Long.parseLong(pinDTO.getDate()) * 1000l;
                        Long now = System.currentTimeMillis();
                        viewEventTime.setText(DateUtils.getRelativeTimeSpanString(date, now, DateUtils.DAY_IN_MILLIS));
                    }
                } catch (Exception ex) {
                    CarBoxApp.exception(ex);
                }

                if (pinDTO.getSubcategory() != null && pinDTO.getSubcategory().getNameFull() != null) {
                    viewEventTitle.setText(pinDTO.getSubcategory().getNameFull());
                    ImageLoader.getInstance().displayImage(pinDTO.getSubcategory().getImage(), viewEventIcon);
                } else {
                    // Without an embedded subcategory, the title and icon come from the stored
                    // subcategory with the pin's subcategory id.
                    entityManager.findByIdUnwrapped(new SubcategoryConverter(), pinDTO.getSubcategoryId())
                            .subscribe((pinCategoryDto) -> {
                                if (pinCategoryDto != null) {
                                    viewEventTitle.setText(pinCategoryDto.getName());
                                    if (pinCategoryDto.getImage() != null) {
                                        picasso.load(pinCategoryDto.getImage())
                                                .placeholder(R.drawable.progress_animation)
                                                .error(R.drawable.app_photo)
                                                .into(viewEventIcon);
                                    }
                                }
                            });
                }
                if(pinDTO.getDescription()!=null && !pinDTO.getDescription().trim().isEmpty()) {
                    // A non-blank description is shown in double quotes; a blank or missing one
                    // hides the message view completely.
                    viewEventMessage.setText("\""+pinDTO.getDescription()+"\"");
                    viewEventMessage.setVisibility(View.VISIBLE);
                }else{
                    viewEventMessage.setVisibility(View.GONE);
                }

                if (pinDTO.getLikes() != null) {
                    vieEventLike.setText(pinDTO.getLikes().toString());
                    vieEventLike.setSelected(pinDTO.getLikedByMe() == 1);
                }

                if (pinDTO.getComments() != null) {
                    vieEventComment.setText(pinDTO.getComments().toString());
                }

                if (pinDTO.getWrong() != null) {
                    vieEventDislike.setText(pinDTO.getWrong().toString());
                    vieEventDislike.setSelected(pinDTO.getWrongByMe() == 1);
                }

                if (pinDTO.getAuthor() != null && pinDTO.getAuthor().getAvatar() != null && !pinDTO.getAuthor().getAvatar().isEmpty()) {
                    picasso.load(pinDTO.getAuthor().getAvatar())
                            .transform(new CircleTransform(2, ContextCompat.getColor(getContext(), R.color.grey_dark)))
                            .placeholder(R.drawable.progress_animation)
                            .error(R.drawable.profile_photo)
                            .into(viewAuthorPhoto);
                }

                // Only the first photo's preview is shown. With no photos, the image and its
                // parent container are hidden and the image is reset to the app photo.
                if (pinDTO.getPhotos() != null){
                    if(pinDTO.getPhotos().size()>0) {
                        String preview = pinDTO.getPhotos().get(0).getPreview();
                        viewImage.setVisibility(View.VISIBLE);
                        ((ViewGroup)viewImage.getParent()).setVisibility(View.VISIBLE);
                        picasso.load(preview)
                                .transform(new RoundCornersTransform(2, ContextCompat.getColor(getContext(), R.color.grey_dark)))
                                .placeholder(R.drawable.progress_animation)
                                .error(R.drawable.app_photo)
                                .into(viewImage);
                    } else {
                        viewImage.setVisibility(View.GONE);
                        ((ViewGroup)viewImage.getParent()).setVisibility(View.GONE);
                        viewImage.setImageResource(R.drawable.app_photo);
                    }
                } else {
                    viewImage.setVisibility(View.GONE);
                    ((ViewGroup)viewImage.getParent()).setVisibility(View.GONE);
                    viewImage.setImageResource(R.drawable.app_photo);
                }
            } catch (Exception ex) {
                CarBoxApp.exception(ex);
            }
        }
    }

    /**
     * Each fix goes to the main activity as floats. The first fix moves the camera to it with zoom
     * 17 and starts the loader. Later fixes only update currentLocation and start the loader when
     * it is not running, so a running schedule is not reset on every update.
     */
    @Override
    public void onLocationChanged(Location location, String provider) {
        if (location != null) {
            getMainActivity().setLocation((float) location.getLatitude(), (float) location.getLongitude());
            if(MapFragment.this.currentLocation==null) {
                currentLocation = location;
                MapFragment.this.goToMyLocation(false, true);
                MapFragment.this.startLoader();
            } else {
                currentLocation = location;
                if(!internetLoaderWork){
                    MapFragment.this.startLoader();
                }
            }
        }
    }

    /**
     * False from onResume until postReadingSettings finishes; startLoader does nothing while it is
     * false.
     */
    private boolean settingsAreRead = false;

    /**
     * True while the interval should keep running. takeWhile checks it on every tick, so clearing
     * it ends the stream at the next tick even without an unsubscribe.
     */
    private boolean internetLoaderWork = false;

    private volatile Subscription internetUpdater;

    /**
     * interval(10, 60, SECONDS) ticks first after 10 seconds and then every 60, so server loads
     * run at about 10, 70 and 130 seconds after the start. Ticks are delivered on the main thread,
     * and any previous subscription is cancelled before the new one is made.
     */
    public synchronized void loadDataPeriodically() {
        Log.w("SCHEDULER", "LOADER");
        if(loading)
            return;
        loading = true;
        internetLoaderWork = true;
        Log.w("SCHEDULER","LOADER_" + Boolean.toString(internetUpdater!=null));
        if(internetUpdater != null) {
            internetUpdater.unsubscribe();
        }
        internetUpdater = Observable.interval(10,60, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.from(Executors.newCachedThreadPool()))
                .observeOn(AndroidSchedulers.mainThread())
                .takeWhile(tick -> {
                    Log.w("SCHEDULER", "CALL_" + internetLoaderWork);
                    return internetLoaderWork;
                })
                .subscribe(tick -> {
                    Log.w("SCHEDULER", "CALL");
                    loadDataFromServer();
                    loading = false;
                }, throwable -> {
                    Log.e(TAG, "loadDataPeriodically#throwable: ", throwable);
                    loading = false;
                });

    }

    /**
     * Needs the map, a location and read settings. When the loader is already running it is
     * stopped and started again, so every call that passes the checks restarts the schedule.
     * Example: settings finishing at time 0 give the first server load at about 10 seconds.
     */
    public synchronized void startLoader() {
        if(map == null)
            return;
        if(getLocation() != null) {
            if(this.settingsAreRead) {
                if (internetLoaderWork == true) {
                    this.stopLoadDataPeriodically();
                }
                if (internetLoaderWork == false) {
                    loadDataPeriodically();
                }
            }
        }
    }

    /**
     * Cancels the interval and resets both flags; with nothing running it only resets the flags.
     */
    public synchronized void stopLoadDataPeriodically(){
        Log.w("SCHEDULER", "STOPPED");
        try {
            if (internetUpdater != null) {
                internetUpdater.unsubscribe();
                internetUpdater = null;
            }
        } catch (Exception ex) {
            Log.e(TAG, "onError ", ex);
        }
        loading = false;
        internetLoaderWork = false;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        if(cameraPosition != null) {
            if (viewCompassView != null) {
                // The overlay turns opposite to the bearing, so it keeps pointing north: a bearing
                // of 90 degrees rotates it by -90.
                viewCompassView.setRotation(-cameraPosition.bearing);
            }
        }
    }

}
