/*
 * Shows one location on a Google MapView, optionally marked with an image loaded from a URL, and
 * navigates back to the screen that opened it. newInstance packs title, URL, coordinates, the DTO
 * and an origin string into the arguments, and onCreate reads them back into fields. onViewCreated
 * sets the title, starts the MapView and waits for the map asynchronously. When the map is ready
 * it is set up and centred at zoom 17, and if a URL was given a MarkerPlacer loads the image and
 * adds the marker once the bitmap arrives. The lifecycle overrides forward each event to the
 * MapView, and back navigation picks its target from the type of the DTO.
 */
package kz.zallavik.app.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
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

import javax.inject.Inject;

import kz.zallavik.app.CarBoxApp;
import kz.zallavik.app.R;
import kz.zallavik.app.dto.ArticleDTO;
import kz.zallavik.app.dto.CompanyDTO;
import kz.zallavik.app.dto.core.DTO;
import kz.zallavik.app.fragments.core.BaseFragment;

public class SimpleMapFragment extends BaseFragment {

    /**
     * Bundle keys for the arguments; the origin key is written as a literal in both newInstance
     * and onCreate, so those two strings must stay in step.
     */
    private static final String TITLE = "TITLE";
    private static final String IMAGE_URL = "IMAGE_URL";
    private static final String LATITUDE = "LATITUDE";
    private static final String LONGITUDE = "LONGITUDE";
    private static final String WRAP = "WRAP";
    private static final String DTO_OBJECT = "DTO_OBJECT";

    private String title;
    private String url;
    private Double latitude;
    private Double longitude;
    private boolean wrap;

    private DTO dto = null;
    /**
     * Used when no arguments are set; it is passed on to showCompanyDetails when going back to a
     * company.
     */
    private String origin = "ORIGIN_LIST";

    @Bind(R.id.mapview)
    MapView mapView;
    /**
     * Null until onMapReady runs; enableMap checks for null, but MarkerPlacer uses it directly, so
     * markers may only be placed from inside the map callback.
     */
    GoogleMap map;

    @Inject
    Picasso picasso;

    @Bind(R.id.viewFragmentTitle)
    TextView viewFragmentTitle;

    /**
     * latitude, longitude and wrap are unboxed by putDouble and putBoolean, so passing null for
     * any of them throws NullPointerException; title, url, dto and origin may be null.
     */
    public static SimpleMapFragment newInstance(String title, String url, Double latitude, Double longitude, Boolean wrap, DTO dto, String origin) {
        SimpleMapFragment fragment = new SimpleMapFragment();
        Bundle args = new Bundle();
        args.putString(TITLE, title);
        args.putString(IMAGE_URL, url);
        args.putDouble(LATITUDE, latitude);
        args.putDouble(LONGITUDE, longitude);
        args.putBoolean(WRAP, wrap);
        args.putSerializable(DTO_OBJECT, dto);
        args.putString("KEY_ORIGIN", origin);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, url, latitude and longitude stay null, and the map callback would
        // fail when it unboxes them or calls url.isEmpty, so the fragment must be created through
        // newInstance.
        if (getArguments() != null) {
            // getString with a default also returns "" when null was stored, so url is never null
            // after this, and the isEmpty check in the map callback is always reachable.
            url = getArguments().getString(IMAGE_URL, "");
            latitude = getArguments().getDouble(LATITUDE, 0D);
            longitude = getArguments().getDouble(LONGITUDE, 0D);

            title = getArguments().getString(TITLE, "");
            wrap = getArguments().getBoolean(WRAP, true);
            dto = (DTO) getArguments().getSerializable(DTO_OBJECT);
            origin = getArguments().getString("KEY_ORIGIN", "ORIGIN_LIST");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_simple_map, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(title);

        // MapView must receive onCreate before getMapAsync and the later lifecycle calls, or the
        // map is not initialised.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                // Kept in a field so enableMap and MarkerPlacer.onLoadingComplete can reach the
                // map after this callback returns.
                map = googleMap;
                // Only the my-location layer needs fine or coarse location, already granted.
                // Nothing here requests the permission.
                if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        || ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    map.setMyLocationEnabled(true);
                }
                enableMap(true);

                map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                    @Override
                    public void onMapClick(LatLng latLng) {
                        return;
                    }
                });

                // Tapping the marker closes the map
                map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        back();
                        // Returning true consumes the tap, so the map does not apply its default
                        // marker behaviour, such as centring or an info window, while the fragment
                        // navigates back.
                        return true;
                    }
                });
                // Zoom 17 frames a few streets around the point; the coordinates default to 0, 0
                // when missing from the arguments.
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 17);
                map.moveCamera(cameraUpdate);

                if (!url.isEmpty()) {
                    // Coordinates go in as strings and are parsed back in onLoadingComplete; id,
                    // type and obj are null, so the marker snippet becomes "null:null".
                    SimpleMapFragment.MarkerPlacer markerPlacer = new SimpleMapFragment.MarkerPlacer(Double.toString(latitude), Double.toString(longitude), url, null, null, null);
                    markerPlacer.run();
                }
            }
        });

    }

    /**
     * Only enables gestures: enableMap(false) changes nothing, and a call before the map is ready
     * is ignored.
     */
    public void enableMap(boolean enable) {
        if (enable && map != null) {
            map.getUiSettings().setAllGesturesEnabled(enable);
        }
    }

    /**
     * Exceptions from the MapView are reported through CarBoxApp.exception instead of crashing the
     * screen; the maps library is initialised with the activity after the view resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            mapView.onResume();
        } catch (Exception ex) {
            CarBoxApp.exception(ex);
        }
        MapsInitializer.initialize(this.getActivity());
    }

    /**
     * The MapView is paused before the fragment's own onPause, the reverse of the order used in
     * onResume.
     */
    @Override
    public void onPause() {
        try {
            mapView.onPause();
        } catch (Exception ex) {
            CarBoxApp.exception(ex);
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        try {
            // mapView can be null here after the view binder has unbound the fragment, so it is
            // checked before forwarding.
            if (mapView != null) {
                mapView.onDestroy();
            }
        } catch (Exception ex) {
            CarBoxApp.exception(ex);
        }
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        try {
            mapView.onLowMemory();
        } catch (Exception ex) {
            CarBoxApp.exception(ex);
        }
        super.onLowMemory();
    }

    /**
     * Does nothing when the title view is not bound.
     */
    public void setTitle(String title) {
        if (viewFragmentTitle != null) {
            viewFragmentTitle.setText(title);
        }
    }

    /**
     * Goes through the activity's back handling; the marker tap reaches the same path.
     */
    @OnClick(R.id.viewLeftArrowView)
    public void back() {
        getMainActivity().onBackPressed();
    }

    @Override
    public void onActivityBackPressed() {
        // An ArticleDTO opens the news/stock details, a CompanyDTO opens the company details with
        // the saved origin, and any other value, including null, opens the main map.
        if (dto != null && dto instanceof ArticleDTO) {
            getMainActivity().showNewsStockDetails((ArticleDTO) dto);
        } else if (dto != null && dto instanceof CompanyDTO) {
            getMainActivity().showCompanyDetails((CompanyDTO) dto, origin);
        } else {
            getMainActivity().showMap();
        }
    }

    /**
     * A non-static inner class, so it can read the fragment's resources and map; one object acts
     * as the load task and also as the loading and progress listener for its own request.
     */
    public class MarkerPlacer implements Runnable, ImageLoadingListener, ImageLoadingProgressListener {
        String lat;
        String lng;
        String icon;
        Long id;
        String type;
        Object obj;

        /**
         * Read from an integer resource in dp and converted to pixels when the placer is
         * constructed, which requires the fragment to be attached; the same value is used for
         * width and height.
         */
        int imageSize = SettingsFragment.dpToPx(getResources().getInteger(R.integer.marker_size_2));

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
            // With no icon URL, nothing is loaded and no marker is placed; only a debug log line
            // is written.
            if (icon != null && !icon.isEmpty()) {
                ImageSize targetSize = new ImageSize(imageSize, imageSize); // result Bitmap will be fit to this size
                // NonViewAware makes the loader decode into a bitmap scaled to fit inside the
                // target square without any view, and the bitmap comes back through
                // onLoadingComplete.
                ImageAware imageAware = new NonViewAware(targetSize, ViewScaleType.FIT_INSIDE);
                ImageLoader.getInstance().displayImage(icon, imageAware, DisplayImageOptions.createSimple(), targetSize, this, this);
            } else {
                Log.d(TAG, "createMarkersData#icon is null. Type: " + type + ", id: " + id);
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
            // Only a successful load places a marker; the failure and cancel callbacks leave the
            // map unchanged.
            if (loadedImage != null) {
                LatLng latLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
                // The snippet stores type and id as "type:id", from whatever values the placer was
                // built with.
                MarkerOptions markerOpts = new MarkerOptions().position(latLng).snippet(type + ":" + id);
                markerOpts.icon(BitmapDescriptorFactory.fromBitmap(loadedImage));
                map.addMarker(markerOpts);
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }

        @Override
        public void onProgressUpdate(String imageUri, View view, int current, int total) {

        }
    }

}
