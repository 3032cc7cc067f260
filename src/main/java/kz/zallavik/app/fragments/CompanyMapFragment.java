/*
 * Shows companies and pins near the user's last saved position as clustered map markers, and opens
 * a company's details when its marker is tapped. Once the map is ready, the camera moves to the
 * saved position. loadDataFromServer then builds filters from the mode, asks MainRepository for
 * companies within the configured radius and hands the list to createMarkers. Each MarkerPlacer
 * loads an icon and only then adds the marker, whose snippet carries type and id for
 * onMarkerClick. Location updates run from onResume to onPause, and onPause saves the latest fix
 * for later camera placement and queries.
 */
package kz.zallavik.app.fragments;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.androidmapsextensions.ClusteringSettings;
import com.androidmapsextensions.GoogleMap;
import com.androidmapsextensions.MapView;
import com.androidmapsextensions.Marker;
import com.androidmapsextensions.MarkerOptions;
import com.annimon.stream.Stream;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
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

import java.util.List;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import kz.zallavik.app.CarBoxApp;
import kz.zallavik.app.R;
import kz.zallavik.app.app.ProjectSettings;
import kz.zallavik.app.converter.CompanyConverter;
import kz.zallavik.app.dto.CompanyDTO;
import kz.zallavik.app.dto.PinDTO;
import kz.zallavik.app.dto.SettingDTO;
import kz.zallavik.app.fragments.core.BaseFragment;
import kz.zallavik.app.models.domain.Setting;
import kz.zallavik.app.pojo.LookingForData;
import kz.zallavik.app.resource.MainRepository;
import kz.zallavik.app.utils.EntityManager;
import kz.zallavik.app.utils.PreferencesUtils;
import kz.zallavik.app.utils.SettingReader;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A simple {@link Fragment} subclass.
 */

public class CompanyMapFragment extends BaseFragment implements
		GoogleMap.OnMarkerClickListener {


	/**
	 * Filled by the view binder after the layout is inflated; null before that and after unbind,
	 * hence the null checks in the lifecycle methods.
	 */
	@Bind(R.id.mapview)
	MapView mapView;

	@Inject
	MainRepository mainRepository;

	@Inject
	SettingReader settingReader;

	@Inject
	EntityManager entityManager;

	@Inject
	ProjectSettings projectSettings;

	@Inject
	Picasso picasso;

	@Inject
	Context context;

	/**
	 * Set only inside the getExtendedMapAsync callback; null until the map is ready.
	 */
	private GoogleMap map;
	private LocationManager locationManager = null;
	/**
	 * Chosen in onResume; the listener reports "undefined" only while this is still null.
	 */
	private String provider = null;
	/**
	 * Latest fix from the listener; null until the first update arrives, which is what lets
	 * onLocationChanged move the camera exactly once.
	 */
	private Location currentLocation = null;


	private LocationListener providerListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			CompanyMapFragment.this.onLocationChanged(location, provider == null ? "undefined" : provider);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {

		}

		@Override
		public void onProviderEnabled(String provider) {

		}

		@Override
		public void onProviderDisabled(String provider) {

		}
	};

	/**
	 * Filter mode, set through invalidateMode and read each time a query is built.
	 */
	private int mode = ServiceProviderListFragment.MODE_ALL;
	/**
	 * Category taken from the arguments and sent to the server as a string; -1 when the argument
	 * is absent.
	 */
	private long categoryId = -1;

	public CompanyMapFragment() {
		super();
	}

	@Override
	public void onActivityBackPressed() throws IllegalStateException {
		throw new IllegalStateException("");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments must be non-null here, so the fragment has to be created with an arguments
		// bundle.
		categoryId = getArguments().getLong("CATEGORY", -1);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.fragment_company_map, container, false);
	}

	private int page = 1;
	private final static Integer COUNT = 250;

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The MapView needs its onCreate lifecycle call before the map can be requested
		// asynchronously.
		mapView.onCreate(savedInstanceState);
		mapView.getExtendedMapAsync(googleMap -> {
			page = 1;
			map = googleMap;
			map.setOnMarkerClickListener(this);

			map.getUiSettings().setMyLocationButtonEnabled(true);
			map.getUiSettings().setCompassEnabled(true);
			map.getUiSettings().setIndoorLevelPickerEnabled(false);
			map.getUiSettings().setMapToolbarEnabled(false);
			map.getUiSettings().setTiltGesturesEnabled(false);
			map.getUiSettings().setRotateGesturesEnabled(false);
			ClusteringSettings clusteringSettings = new ClusteringSettings();
			// Markers are clustered and added to the map as they come into view rather than all at
			// once.
			clusteringSettings.addMarkersDynamically(true);
			map.setClustering(clusteringSettings);

			MapsInitializer.initialize(context.getApplicationContext());
			// Only the my-location layer needs a location permission.
			if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
					PackageManager.PERMISSION_GRANTED
					|| ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) ==
					PackageManager.PERMISSION_GRANTED) {
				map.setMyLocationEnabled(true);
			}
			// The camera starts at the last saved position, or at fixed fallback coordinates when
			// nothing has been saved, at zoom 15.
			double lat = PreferencesUtils.getFloat(context, PreferencesUtils.KEY_LAST_LATITUDE, new Float(43.25654)).floatValue();
			double lng = PreferencesUtils.getFloat(context, PreferencesUtils.KEY_LAST_LONGITUDE, new Float(76.92848)).floatValue();
			CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(
					new LatLng(lat, lng), 15f);
			map.moveCamera(cameraUpdate);

			// Data loads only after the map exists, because createMarkers and MarkerPlacer draw on
			// map.
			loadDataFromServer(page, COUNT);

		});
	}

	@Override
	public boolean onMarkerClick(final Marker marker) {
		Long companyId;
		// Returning false for a cluster lets the map's default click handling run.
		if (marker.isCluster()) {
			// handle clicking on clusters
			return false;
		} else {
			String snippet = marker.getSnippet();
			// The snippet has the form type:id as set in MarkerPlacer, so stripping every
			// non-digit leaves the id, e.g. "venue:42" gives 42; the type is dropped, so pins are
			// looked up as companies too.
			companyId = Long.parseLong(snippet.replaceAll("[^\\d]", ""));
			// handle clicking on marker
			entityManager.findByIdUnwrapped((new CompanyConverter()), companyId)
					.subscribe(companyDTO -> {
						if (getMainActivity() != null && companyDTO != null) {
							getMainActivity().showCompanyDetails(companyDTO, "ORIGIN_PUSH");
						} else if (getMainActivity() != null) {
							CompanyDTO idOnlyCompany = new CompanyDTO();
							idOnlyCompany.setId(companyId);
							getMainActivity().showCompanyDetails(idOnlyCompany, "ORIGIN_PUSH");
						}
					}, throwable -> CarBoxApp.exception(throwable));
			// true consumes the click, so the map does not also apply its default marker handling.
			return true;
		}
	}


	@Override
	public void onResume() {
		super.onResume();
		if (mapView != null)
			mapView.onResume();

		MapsInitializer.initialize(getActivity());

		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

		Criteria criteria = new Criteria();
		criteria.setPowerRequirement(Criteria.POWER_MEDIUM);

		// The best enabled provider meeting medium power is chosen; passive is the fallback when
		// none matches, so provider is never null after this.
		provider = locationManager.getBestProvider(criteria, true);

		if (provider == null) {
			provider = LocationManager.PASSIVE_PROVIDER;
		}

		if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) ==
				PackageManager.PERMISSION_GRANTED
				|| ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) ==
				PackageManager.PERMISSION_GRANTED) {
			// Updates come with no minimum interval and after at least 1 metre of movement;
			// without a location permission none are requested and currentLocation stays null.
			locationManager.requestLocationUpdates(provider, 0, 1, providerListener);
		}
	}

	@Override
	public void onPause() {
		if (mapView != null)
			mapView.onPause();
		super.onPause();
		// The saved fix becomes the start position of the next map and the centre of later
		// queries.
		if (currentLocation != null) {
			PreferencesUtils.setFloat(context, PreferencesUtils.KEY_LAST_LATITUDE, new Float(currentLocation.getLatitude()));
			PreferencesUtils.setFloat(context, PreferencesUtils.KEY_LAST_LONGITUDE, new Float(currentLocation.getLongitude()));
		}
		if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) ==
				PackageManager.PERMISSION_GRANTED
				|| ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) ==
				PackageManager.PERMISSION_GRANTED) {
			// The listener is removed under the same permission check that registered it in
			// onResume.
			locationManager.removeUpdates(providerListener);
		}
	}

	@Override
	public void onDestroy() {
		// Errors from the map view during destroy are swallowed so that super.onDestroy always
		// runs.
		try {
			if (mapView != null)
				mapView.onDestroy();
		} catch (Exception ignored) {
		}
		super.onDestroy();
	}

	@Override
	public void onLowMemory() {
		if (mapView != null)
			mapView.onLowMemory();
		super.onLowMemory();
	}

	@Override
	public void onDrawerOpened() {
		super.onDrawerOpened();
		// Map rendering is paused while the drawer covers it and resumed when the drawer closes.
		if (mapView != null)
			mapView.onPause();
	}

	@Override
	public void onDrawerClosed() {
		super.onDrawerClosed();
		if (mapView != null)
			mapView.onResume();
	}

	@Override
	public void onLocationChanged(Location location, String provider) {
		// Only the first fix moves the camera, without animation; later fixes just replace the
		// stored location.
		if (location != null) {
			if (currentLocation == null) {
				currentLocation = location;
				goToMyLocation(false);
			} else {
				currentLocation = location;
			}
		}
	}

	public void goToMyLocation(boolean animate) {
		LatLng locationLatLng = getLocation();
		// A fix that comes before the map is ready leaves the camera to the map callback.
		if (locationLatLng != null && map != null) {
			CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(
					locationLatLng, 17f);
			if (animate) {
				map.animateCamera(cameraUpdate);
			} else {
				map.moveCamera(cameraUpdate);
			}
		}
	}

	/**
	 * With no fix yet the access throws; the exception is reported and null returned, which
	 * goToMyLocation treats as nothing to do.
	 */
	public LatLng getLocation() {
		try {
			Double lat = currentLocation.getLatitude();
			Double lng = currentLocation.getLongitude();
			return new LatLng(lat, lng);
		} catch (Exception ex) {
			CarBoxApp.exception(ex);
			return null;
		}
	}


	private void loadDataFromServer(final Integer page, final Integer count) {
		showProgress();
		// Building the filter is deferred to a background thread, and the result comes back on the
		// main thread, where the repository query is started.
		Observable.defer(
				() -> {
					// Filter flags by mode: all gives carId 0 and isOpened 0, only-my-car gives 1
					// and 0, only-open gives 0 and 1; any other mode keeps 0 and 0.
					Integer carId = 0;
					Integer isOpened = 0;
					if (mode == ServiceProviderListFragment.MODE_ALL) {
						carId = 0;
						isOpened = 0;
					} else if (mode == ServiceProviderListFragment.MODE_ONLY_MY_CAR) {
						carId = 1;
						isOpened = 0;
					} else if (mode == ServiceProviderListFragment.MODE_ONLY_OPEN) {
						carId = 0;
						isOpened = 1;
					}
					// The coordinates are the saved last position as float strings, or "0.0" when
					// none was saved.
					final String lat = PreferencesUtils.getFloat(context, PreferencesUtils.KEY_LAST_LATITUDE, new Float(0.0)).toString();
					final String lng = PreferencesUtils.getFloat(context, PreferencesUtils.KEY_LAST_LONGITUDE, new Float(0.0)).toString();
					return Observable.just(new LookingForData(carId, isOpened, lat, lng));
				})
				.subscribeOn(Schedulers.from(Executors.newCachedThreadPool()))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
						result -> {

							// The notification range setting supplies the radius; its additional
							// value is sent as is, or "1000" when that value is null.
							final SettingDTO radius = settingReader.readValue(Setting.NOTIFICATION_RANGE);

							// In debug mode carId is sent as null instead of the mode's flag.
							mainRepository.companyInRadius(
									projectSettings.getDebugMode() ? null : result.getCarId(),
									result.getIsOpened(),
									Long.toString(categoryId),
									result.getLat(),
									result.getLng(),
									radius.getAdditionalValue() != null ? radius.getAdditionalValue() : "1000")
									.subscribe(
											response -> {
												// An empty or missing list only dismisses the
												// progress dialog, and any markers already on the
												// map stay.
												if (response.getData() != null && ((List) response.getData()).size() > 0) {
													// onPostExecute runs on the main thread, where the
													// markers are created and the dialog dismissed.
													new AsyncTask<List<CompanyDTO>, Void, List<CompanyDTO>>() {
														@Override
														protected List<CompanyDTO> doInBackground(List<CompanyDTO>... params) {
															return params[0];
														}

														@Override
														protected void onPostExecute(List<CompanyDTO> companyDTOs) {
															super.onPostExecute(companyDTOs);

															createMarkers((List) response.getData());
															dissmissDialog();
														}
													}.execute((List<CompanyDTO>) response.getData());
												} else {
													dissmissDialog();
												}
											},
											e -> {
												Log.e(TAG, "onError ", e);
												dissmissDialog();
											});
						},
						e -> {
							// An error while building the filter is only logged; the progress
							// dialog is not dismissed on this path.
							Log.e(TAG, "onError ", e);
						});
	}

	private void createMarkers(final List collection) {
		if (collection != null) {
			// Clearing first replaces every marker from any earlier load.
			map.clear();
			Stream.of(collection)
					.forEach(object -> {
						// Pins get type "event" and companies get "venue"; elements of any other
						// type are skipped.
						if (object instanceof PinDTO) {
							PinDTO item = (PinDTO) object;
							createMarkersData(item.getLat(), item.getLng(), item.getIcon(), item.getId(), "event");
						} else if (object instanceof CompanyDTO) {
							CompanyDTO item = (CompanyDTO) object;
							createMarkersData(item.getLat(), item.getLng(), item.getPinUrl(), item.getId(), "venue");
						}
					});
		}
	}

	private void createMarkersData(final String lat, final String lng, String icon, final Long id, final String type) {
		// Without an attached activity the marker is not placed.
		if (getMainActivity() != null) {
			getMainActivity().runOnUiThread(new MarkerPlacer(lat, lng, icon, id, type, null));
		}
	}

	public void invalidateMode(Integer mode) {
		this.mode = mode;
		this.page = 1;
		// map must already be set by the map callback, so this is to be called only after the map
		// is ready.
		map.clear();
		loadDataFromServer(this.page, COUNT);
	}

	/**
	 * Places one marker per item. run starts loading the icon scaled to a square of imageSize
	 * pixels. The marker is added only when loading completes with a bitmap, and failures or
	 * cancellations add nothing.
	 */
	public class MarkerPlacer implements Runnable, ImageLoadingListener, ImageLoadingProgressListener {

		String lat;
		String lng;
		String icon;
		Long id;
		String type;
		Object obj;
		int imageSize;

		public MarkerPlacer(final String lat, final String lng, final String icon, final Long id, final String type, final Object obj) {
			this.lat = lat;
			this.lng = lng;
			this.icon = icon;
			this.id = id;
			this.type = type;
			this.obj = obj;
			try {
				// The marker size resource in dp is converted to pixels; if this fails, imageSize
				// stays 0.
				imageSize = SettingsFragment.dpToPx(getResources().getInteger(R.integer.marker_size));
			} catch (Exception ex) {
				CarBoxApp.exception(ex);
			}
		}

		@Override
		public void run() {
			// Items with no icon URL get no marker at all, only a debug log.
			if (icon != null && !icon.isEmpty()) {
				ImageSize targetSize = new ImageSize(imageSize, imageSize);
				// NonViewAware loads the bitmap without attaching it to a view, so the result
				// reaches only the listener callbacks.
				ImageAware imageAware = new NonViewAware(targetSize, ViewScaleType.FIT_INSIDE);
				ImageLoader.getInstance().displayImage(
						icon, imageAware, DisplayImageOptions.createSimple(), targetSize, this, this);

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
			if (loadedImage != null) {
				try {
					// Coordinates arrive as strings; one that does not parse is caught and that
					// marker is skipped.
					LatLng latLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
					MarkerOptions markerOpts = new MarkerOptions().position(latLng).
							snippet(type + ":" + id);
					markerOpts.icon(BitmapDescriptorFactory.fromBitmap(loadedImage));
					map.addMarker(markerOpts);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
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
