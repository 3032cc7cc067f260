/*
 * Shows one service company's profile. The company and an origin tag come from the arguments; the
 * company is then refetched from MainRepository using the device location, and the result fills
 * the map, rating, texts, photo strip, and the feedback, call and edit buttons. Data flows from
 * newInstance through onCreateView (arguments) and onViewCreated (request) to initProfile, then to
 * the getMapAsync callback, setServiceInfo and MarkerPlacer, which loads the pin image and adds
 * the marker. companyDTO, map and origin are shared state read by the click handlers, callPhone
 * and back navigation. The MapView works only because the fragment's lifecycle and drawer events
 * are forwarded to it.
 */
package kz.zallavik.app.fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.hedgehog.ratingbar.RatingBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import kz.zallavik.app.CarBoxApp;
import kz.zallavik.app.R;
import kz.zallavik.app.adapters.CompanyPhotoAdapter;
import kz.zallavik.app.app.ProjectSettings;
import kz.zallavik.app.dto.CompanyDTO;
import kz.zallavik.app.dto.PhotoDTO;
import kz.zallavik.app.dto.SheldueDTO;
import kz.zallavik.app.dto.UserDTO;
import kz.zallavik.app.dto.WorkingTime;
import kz.zallavik.app.fragments.core.BaseFragment;
import kz.zallavik.app.models.Credential;
import kz.zallavik.app.resource.MainRepository;
import kz.zallavik.app.utils.EntityManager;
import kz.zallavik.app.utils.PreferencesUtils;
import kz.zallavik.app.utils.SettingReader;
import kz.zallavik.app.utils.TestUtil;

import rx.Subscription;

/**
 * Expects a CompanyDTO in its arguments, as newInstance sets up, because onViewCreated reads the
 * company's id.
 */
public class ServiceProviderFragment extends BaseFragment {

    /**
     * Argument key for the Serializable CompanyDTO that onCreateView reads.
     */
    public static final String COMPANY_DTO = "COMPANY_DTO";

    @Inject
    ProjectSettings projectSettings;

    @Inject
    Credential credential;

    @Inject
    EntityManager entityManager;

    @Inject
    SettingReader settingReader;

    @Inject
    TestUtil testUtil;

    /**
     * Source of the company request made in onViewCreated.
     */
    @Inject
    MainRepository mainRepository;

    /**
     * MapView needs the fragment's lifecycle forwarded to it: onCreate in onViewCreated, then
     * onResume, onPause, onLowMemory and onDestroy below, plus pause and resume when the drawer
     * opens and closes.
     */
    @Bind(R.id.mapview)
    MapView mapView;

    @Bind(R.id.viewServiceName)
    TextView viewServiceName;

    @Bind(R.id.viewServiceAddress)
    TextView viewServiceAddress;

    @Bind(R.id.viewServiceTime)
    TextView viewServiceTime;

    @Bind(R.id.viewServiceInfo)
    TextView viewServiceInfo;

    @Bind(R.id.viewServiceCost)
    TextView viewServiceCost;

    @Bind(R.id.viewCall)
    FrameLayout viewCall;

    @Bind(R.id.viewFeedback)
    FrameLayout viewFeedback;

    @Bind(R.id.viewEdit)
    FrameLayout viewEdit;

    @Bind(R.id.viewRatingValue)
    TextView viewRatingValue;

    @Bind(R.id.companyRatingView)
    RatingBar companyRatingView;

    @Bind(R.id.main_toolbar)
    Toolbar mainToolbar;

    @Bind(R.id.photosLayout)
    RecyclerView photosLayout;

    /**
     * Full-size overlay for a tapped photo; while it is visible, back or a tap on it hides it
     * instead of navigating away.
     */
    @Bind(R.id.bigImageView)
    ImageView bigImageView;

    /**
     * Invoked by the view binder when bigImageView is clicked.
     */
    @OnClick(R.id.bigImageView)
    public void hideImage() {
        bigImageView.setVisibility(View.GONE);
    }

    /**
     * Initial camera target used when the map first loads, before setServiceInfo animates to the
     * company's own coordinates.
     */
    private Double currentLat = 43.2618829;
    private Double currentLng = 76.9617394;

    /**
     * Starts as the argument company and is replaced by the server copy when the response carries
     * data; read by the map, feedback and call handlers and by back navigation.
     */
    CompanyDTO companyDTO = null;

    /**
     * Null until the getMapAsync callback in initProfile; setServiceInfo and MarkerPlacer use it,
     * and both run from that callback.
     */
    GoogleMap map;

    /**
     * Screen size in pixels, set in initProfile before populatePhotosGridView reads width.
     */
    private int width = 0;
    private int height = 0;
    private int itemWidth = 0;


    /**
     * Logged-in user from preferences; stays null if reading fails, which makes every owner check
     * false.
     */
    private UserDTO user;

    /**
     * Константы
     */
    public static final String KEY_ORIGIN = "KEY_ORIGIN";
    public static final String ORIGIN_LIST = "ORIGIN_LIST";
    public static final String ORIGIN_MAP_MARKER = "ORIGIN_MAP_MARKER";
    public static final String ORIGIN_PUSH = "ORIGIN_PUSH";
    public static final String ORIGIN_MAP = "ORIGIN_MAP";
    public static final String ORIGIN_SP_PROFILE = "ORIGIN_SP_PROFILE";
    /**
     * Records where the profile was opened from; defaults to the list and chooses the back
     * destination in onActivityBackPressed.
     */
    private String origin = ORIGIN_LIST;

    private CompanyPhotoAdapter companyPhotoAdapter;

    /**
     * The company request of onViewCreated, unsubscribed when the view goes.
     */
    private Subscription subscription;

    public ServiceProviderFragment() {

    }



    /**
     * Company and origin go into the arguments bundle so they survive re-creation of the fragment.
     */
    public static ServiceProviderFragment newInstance(CompanyDTO companyDTO, String origin) {
        ServiceProviderFragment fragment = new ServiceProviderFragment();
        Bundle args = new Bundle();
        args.putSerializable(COMPANY_DTO, companyDTO);
        args.putString(KEY_ORIGIN, origin);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The origin is read only when its key is present; otherwise the ORIGIN_LIST default
        // stays.
        if(getArguments() != null) {
            companyDTO = (CompanyDTO) getArguments().getSerializable(COMPANY_DTO);
            if(getArguments().containsKey(KEY_ORIGIN)) {
                origin = getArguments().getString(KEY_ORIGIN, ORIGIN_LIST);
            }
        }
        return inflater.inflate(R.layout.fragment_service_provider, container, false);
    }

    /**
     * Sizes the photo strip and attaches its adapter; width must already hold the screen width,
     * which initProfile sets before calling this.
     */
    private void populatePhotosGridView() {
        List<PhotoDTO> photoDTOs = companyDTO.getPhotos();
        // Leaves a 20 dp margin on each side and splits the rest into three columns: if dpToPx(20)
        // gives 60 on a 1080 px screen, width is 960 and each item 320 px, so two photos make a
        // centred strip 640 px wide.
        int px = SettingsFragment.dpToPx(20);
        int width = this.width - (px*2);
        int columnNumber = 3;
        int itemWidth = width / columnNumber;
        // The cast requires photosLayout's parent to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.photosLayout.getLayoutParams();
        params.height = itemWidth;
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.width = photoDTOs.size() * itemWidth;
        this.photosLayout.setLayoutParams(params);
        if(photoDTOs.size() < columnNumber) {
            for(int i = photoDTOs.size(); i < columnNumber; i++) {
            }
        }
        if(photoDTOs.size() > 0) {
            // A tap shows the photo's full image in bigImageView, but only when the adapter is not
            // in edit mode and the full URL is non-empty; remove does nothing.
            this.companyPhotoAdapter = new CompanyPhotoAdapter(getContext(), photoDTOs, itemWidth, new CompanyPhotoAdapter.ItemClickListener() {
                @Override
                public void onClick(int position) {
                    if(ServiceProviderFragment.this.companyPhotoAdapter.isEdit() == false) {
                        PhotoDTO item = ServiceProviderFragment.this.companyPhotoAdapter.getPhotos().get(position);
                        if(item.getFull() != null && item.getFull().isEmpty() == false) {
                            bigImageView.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(item.getFull(), bigImageView);
                        }
                    }
                }

                @Override
                public void remove(int position) {
                }
            }, false);
            // One column per photo puts all photos in a single row; the size check above also
            // keeps GridLayoutManager from getting a span count of zero, which it rejects.
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), photoDTOs.size());
            photosLayout.setLayoutManager(layoutManager);
            photosLayout.setAdapter(this.companyPhotoAdapter);
        }

        // An empty photo list hides the strip entirely.
        if(photoDTOs.size() == 0) {
            photosLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            // A failed read is reported and leaves user null.
            this.user = PreferencesUtils.getUser(getContext());
        }catch (IOException e) {
            CarBoxApp.exception(e);
        }
        // This progress indicator is dismissed either at the start of initProfile or in the error
        // handler.
        showProgress();
        // Null is passed instead of savedInstanceState, so the map starts without restored state
        // every time.
        mapView.onCreate(null);
        Location location = getMainActivity().getLocation();
        // The company is refetched with the device coordinates as strings; without a location, "0"
        // and "0" are sent instead.
        if(location != null) {
            subscription = mainRepository.companyById(
                    companyDTO.getId(),
                    Double.toString(location.getLatitude()),
                    Double.toString(location.getLongitude())
            ).subscribe(response -> {
                            // A response without data keeps the company from the arguments, so the
                            // profile is still built.
                            if(response.getData() != null) {
                                this.companyDTO = response.getData();
                            }
                            initProfile();
                        },
                        throwable -> {
                            // On error initProfile is not called, so the profile views are not
                            // filled; the progress is dismissed.
                            CarBoxApp.exception(throwable);
                            dissmissDialog();
                        }
                    );
        }else {
            // Same request and handlers as the branch above, only with "0" for both coordinates.
            subscription = mainRepository.companyById(
                    companyDTO.getId(),
                    "0",
                    "0"
            ).subscribe(response -> {
                        if(response.getData() != null) {
                            this.companyDTO = response.getData();
                        }
                        initProfile();
                    },
                    throwable -> {
                        CarBoxApp.exception(throwable);
                        dissmissDialog();
                    }
            );
        }
    }

    /**
     * Builds the profile views from companyDTO and is called from the subscribe callback, so the
     * view must be bound. Order matters here: width is measured before populatePhotosGridView, and
     * setServiceInfo waits for the map.
     */
    public void initProfile() {
        dissmissDialog();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        this.width = size.x;
        this.height = size.y;
        // One fifth of the screen width, e.g. 216 px on a 1080 px screen.
        this.itemWidth = this.width / 5;

        // map is assigned and setServiceInfo runs inside this callback, so the camera move and the
        // marker happen only once the map exists.
        mapView.getMapAsync(googleMap -> {
            map = googleMap;

            // The my-location layer is enabled only if either location permission is already
            // granted; no permission is requested here.
            if (ActivityCompat.checkSelfPermission(
                    getContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(
                            getContext(),
                            Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                map.setMyLocationEnabled(true);
            }
            map.getUiSettings().setAllGesturesEnabled(true);
            // A tap anywhere on the map opens the full map for this company; if lat or lng fails
            // to parse, the exception is swallowed and the tap does nothing.
            map.setOnMapClickListener(latLng -> {
                try {
                    getMainActivity().showServiceSimpleMap(
                            companyDTO.getName(),
                            companyDTO.getPinUrl(),
                            Double.parseDouble(companyDTO.getLat()),
                            Double.parseDouble(companyDTO.getLng()),
                            false,
                            companyDTO,
                            origin);
                }catch (Exception e) {

                }
            });

            map.setOnMarkerClickListener(marker -> {
                try {
                    getMainActivity().showServiceSimpleMap(
                            companyDTO.getName(),
                            companyDTO.getPinUrl(),
                            Double.parseDouble(companyDTO.getLat()),
                            Double.parseDouble(companyDTO.getLng()),
                            false,
                            companyDTO,
                            origin);
                }catch (Exception e) {

                }
                // Returning true consumes the marker click, so the map's default of centring on
                // the marker and opening its info window does not run.
                return true;
            });

            // Zoom level 15 on the fixed starting point; setServiceInfo then animates to the
            // company.
            CameraUpdate center = CameraUpdateFactory.newLatLngZoom(new LatLng(currentLat, currentLng), 15);
            map.moveCamera(center);

            setServiceInfo(companyDTO);
        });

        MapsInitializer.initialize(this.getActivity());

        mainToolbar.setNavigationOnClickListener(view -> {
            back();
        });



        // ROW 1
        Button feedbackButton = (Button) viewFeedback.findViewById(R.id.button);
        // Label is the feedbacks string, a colon and the review count, e.g. ": 12" appended for
        // twelve reviews.
        feedbackButton.setText(getString(R.string.feedbacks) + ": " + companyDTO.getReviewsCount());
        feedbackButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_chat_wh_ol_48, 0, R.drawable.clear, 0);
        feedbackButton.setOnClickListener(view -> {
            // Owners, meaning users whose serviceId equals the company id, open the feedback list
            // with true; everyone else gets false.
            if(this.user != null && this.user.getServiceId() != null && this.user.getServiceId().longValue() == companyDTO.getId().longValue()) {
                    getMainActivity().showCompanyFeedbacks(companyDTO, true, origin);
            }else {
                getMainActivity().showCompanyFeedbacks(companyDTO, false, origin);
            }
        });

        // ROW 2
        List<String> phones = new ArrayList<String>();
        Button callButton = (Button) viewCall.findViewById(R.id.button);

        // Keeps phone1 to phone3 only when they are non-null and not blank; callPhone rebuilds the
        // same list when tapped.
        if(companyDTO.getPhone1() != null && companyDTO.getPhone1().trim().isEmpty() == false) {
            phones.add(companyDTO.getPhone1());
        }
        if(companyDTO.getPhone2() != null && companyDTO.getPhone2().trim().isEmpty() == false) {
            phones.add(companyDTO.getPhone2());
        }
        if(companyDTO.getPhone3() != null && companyDTO.getPhone3().trim().isEmpty() == false) {
            phones.add(companyDTO.getPhone3());
        }
        callButton.setText(R.string.call);
        callButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_call_wh_ol_48, 0, R.drawable.clear, 0);
        callButton.setOnClickListener(view -> {
            callPhone();
        });
        // This early hide is overridden below: owners get the call button hidden, and others get
        // the same empty-list check.
        if(phones.isEmpty()) {
            viewCall.setVisibility(View.GONE);
        }

        populatePhotosGridView();

        // For the company's owner, the edit button replaces the call button; other users see call
        // (if any phone exists) and no edit button.
        if(this.user != null && this.user.getServiceId() != null && this.user.getServiceId().longValue() == companyDTO.getId().longValue()) {
            Button editButton = (Button) viewEdit.findViewById(R.id.button);
            editButton.setText(R.string.edit);
            editButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pencil_wh_ol_48, 0, R.drawable.clear, 0);
            editButton.setOnClickListener(view -> {
                getMainActivity().showSPProfile(false);
            });
            viewEdit.setVisibility(View.VISIBLE);
            viewCall.setVisibility(View.GONE);
        }else {
            // the call button stays hidden when there is no phone to call
            viewCall.setVisibility(phones.isEmpty() ? View.GONE : View.VISIBLE);
            viewEdit.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a multi-line schedule text followed by an open-or-closed line for the current moment.
     * Days are numbered Monday 1 to Sunday 7 to index the week_days array, which must have at
     * least seven entries.
     */
    @Deprecated
    public String parseSchedule(List<SheldueDTO> sheldueDTOs) throws ParseException {
        Map<Integer, String> days = new HashMap<>();
        String[] darray = getResources().getStringArray(R.array.week_days);
        for(int i = 1; i <= 7; i++) {
            days.put(new Integer(i), darray[i - 1]);
        }
        WorkingTime time = null;
        List<WorkingTime> workingTimes = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7; subtracting one and mapping 0 to 7 gives
        // Monday 1 through Sunday 7, e.g. Sunday 1 becomes 0 and then 7.
        int currentWeekDay = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if(currentWeekDay <= 0) {
            currentWeekDay = 7;
        }
        SimpleDateFormat df = new java.text.SimpleDateFormat("HH:mm:ss");
        SimpleDateFormat df1 = new java.text.SimpleDateFormat("HH:mm");

        // Year, month, date and seconds get the same values here as on each entry's start and end
        // below, so the comparison depends on the time of day (milliseconds are not reset).
        calendar.set(Calendar.YEAR, 0);
        calendar.set(Calendar.MONTH, 0);
        calendar.set(Calendar.DATE, 0);
        calendar.set(Calendar.SECOND, 0);

        boolean isOpen = false;
        for (SheldueDTO sh : sheldueDTOs) {
            // Start and end must be in "HH:mm:ss" form, or ParseException leaves the method; they
            // are displayed as "HH:mm".
            Date d = df.parse(sh.getStart());
            Date dEnd = df.parse(sh.getEnd());

            String startSFormatted = df1.format(d);
            String endSFormatted = df1.format(dEnd);

            Calendar cal = Calendar.getInstance();
            cal.setTime(d);
            cal.set(Calendar.YEAR, 0);
            cal.set(Calendar.MONTH, 0);
            cal.set(Calendar.DATE, 0);
            cal.set(Calendar.SECOND, 0);

            Calendar calEnd = Calendar.getInstance();
            calEnd.setTime(dEnd);
            calEnd.set(Calendar.YEAR, 0);
            calEnd.set(Calendar.MONTH, 0);
            calEnd.set(Calendar.DATE, 0);
            calEnd.set(Calendar.SECOND, 0);

            // Open means now lies strictly between the start and end of today's entry, so exactly
            // at the start time counts as closed.
            if(sh.getDay() == currentWeekDay) {
                if(calendar.getTime().after(cal.getTime()) && calendar.getTime().before(calEnd.getTime())) {
                    isOpen = true;
                }
            }

            // Entries are merged in list order: an entry with the same start and end as the
            // current WorkingTime extends its toDay, and any change starts a new one. For example,
            // days 1 to 5 at 09:00–18:00 and day 6 at 10:00–15:00 give two lines.
            if(workingTimes.isEmpty()) {
                time = new WorkingTime(days);
                time.setFromDay(sh.getDay());
                time.setStartTime(startSFormatted);
                time.setEndTime(endSFormatted);
                workingTimes.add(time);
            }else {
                if(startSFormatted.equals(time.getStartTime()) && endSFormatted.equals(time.getEndTime())) {
                    time.setToDay(sh.getDay());
                }else {
                    time = new WorkingTime(days);
                    time.setFromDay(sh.getDay());
                    time.setStartTime(startSFormatted);
                    time.setEndTime(endSFormatted);
                    workingTimes.add(time);
                }
            }
        }
        String out = "";

        for(WorkingTime w : workingTimes) {
            out += w.toString() + "\n";
        }

        // The last line reports the open state computed in the loop.
        out += getString(R.string.now) + ": " + (isOpen ?  getString(R.string.is_opened) : getString(R.string.is_closed));

        return out;
    }

    /**
     * Fills the texts, rating and map for the given company; any exception, such as an unparsable
     * lat or lng, stops the remaining steps and is reported, while texts already set stay.
     */
    private void setServiceInfo(CompanyDTO companyDTO) {
        try {
            // "#.#" keeps at most one decimal, e.g. 4.27 shows "4.3" and 4.0 shows "4"; a null
            // rating shows empty text.
            viewRatingValue.setText(companyDTO.getRating() != null ? new DecimalFormat("#.#").format(companyDTO.getRating()) : "");
            viewServiceName.setText(companyDTO.getName());
            viewServiceAddress.setText(companyDTO.getAdress());
            viewServiceTime.setText(companyDTO.getSheldueText());

            viewServiceInfo.setText(companyDTO.getDescription());
            // Stars take the integer part, so 4.7 gives four stars.
            companyRatingView.setStar(companyDTO.getRating() != null ? companyDTO.getRating().intValue() : 0);
            CameraUpdate center = CameraUpdateFactory.newLatLngZoom(
                    new LatLng(
                            Double.parseDouble(companyDTO.getLat()),
                            Double.parseDouble(companyDTO.getLng())
                    ), 15);
            map.animateCamera(center);
            // Type is passed as null, so the marker snippet reads "null:" followed by the id.
            MarkerPlacer markerPlacer = new MarkerPlacer(
                    companyDTO.getLat(),
                    companyDTO.getLng(),
                    companyDTO.getPinUrl(),
                    companyDTO.getId(),
                    null,
                    companyDTO);
            markerPlacer.run();
        }catch (Exception e) {
            CarBoxApp.exception(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        MapsInitializer.initialize(getActivity());
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Null if onViewCreated never ran; otherwise this stops the company request's callbacks
        // once the view is gone.
        if(subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Any exception from mapView.onDestroy is swallowed so super.onDestroy still runs.
        try {
            if(mapView != null) {
                mapView.onDestroy();
            }
        }catch (Exception e) {

        }
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        mapView.onLowMemory();
        super.onLowMemory();
    }

    @Override
    public void onDrawerOpened() {
        super.onDrawerOpened();
        // The map is paused while the drawer covers it and resumed when the drawer closes.
        mapView.onPause();
    }

    @Override
    public void onDrawerClosed() {
        super.onDrawerClosed();
        mapView.onResume();
    }

    /**
     * Offers the company's numbers for calling once CALL_PHONE is granted; without that permission
     * only a toast is shown and nothing is requested. With no phones, nothing happens.
     */
    public void callPhone() {
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getContext(), R.string.phone_call_permission_denied, Toast.LENGTH_LONG).show();
        }else {
            List<String> phones = new ArrayList<String>();
            if(companyDTO.getPhone1() != null && companyDTO.getPhone1().trim().isEmpty() == false) {
                phones.add(companyDTO.getPhone1());
            }
            if(companyDTO.getPhone2() != null && companyDTO.getPhone2().trim().isEmpty() == false) {
                phones.add(companyDTO.getPhone2());
            }
            if(companyDTO.getPhone3() != null && companyDTO.getPhone3().trim().isEmpty() == false) {
                phones.add(companyDTO.getPhone3());
            }

            if (phones.size() > 1) {
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getMainActivity());
                alertBuilder.setTitle(R.string.choose_phone_number);
                alertBuilder.setItems(phones.toArray(new CharSequence[phones.size()]), (dialogInterface, i) -> {
                    // Normalisation strips spaces, then replaces "+7" with "8", then drops dashes:
                    // "+7 123-45" becomes "+7123-45", then "8123-45", then "812345".
                    String phone = phones.get(i).replace(" ", "").replace("+7", "8").replace("-", "");
                    dialogInterface.dismiss();
                    // Choosing from the list uses ACTION_DIAL, which opens the dialer with the
                    // number filled in; the single-number path below uses ACTION_CALL, which
                    // places the call directly.
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse("tel:" + phone));
                    getMainActivity().startActivity(callIntent);
                });
                alertBuilder.setNegativeButton(R.string.cancel, (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                });
                AlertDialog alert = alertBuilder.create();
                alert.show();
            } else if (phones.size() == 1) {
                String phone = phones.get(0);
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getMainActivity());
                alertBuilder.setTitle(R.string.call_to_specified_number);
                // The dialog shows the number as stored; only the intent uses the normalised form.
                alertBuilder.setMessage(phone);
                alertBuilder.setPositiveButton(R.string.yes, (dialogInterface, i) -> {
                    String p = phones.get(0).replace(" ", "").replace("+7", "8").replace("-", "");
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:" + p));
                    getMainActivity().startActivity(callIntent);
                    dialogInterface.dismiss();
                });
                alertBuilder.setNegativeButton(R.string.no, (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                });
                AlertDialog alert = alertBuilder.create();
                alert.show();
            }
        }
    }

    public void back() {
        getMainActivity().onBackPressed();
    }

    @Override
    public void onActivityBackPressed() {
        // Back first closes an open full-size photo and only otherwise navigates by origin.
        if(bigImageView.getVisibility() == View.VISIBLE) {
            bigImageView.setVisibility(View.GONE);
        }else {
            // List and push origins return to the providers list for the company's category, SP
            // profile returns to the SP main screen, both map origins return to the map, and any
            // other value falls back to the list.
            if (origin.equals(ORIGIN_LIST)) {
                getMainActivity().showServiceProvidersList(companyDTO.getCategory());
            } else if (origin.equals(ORIGIN_PUSH)) {
                getMainActivity().showServiceProvidersList(companyDTO.getCategory());
            } else if (origin.equals(ORIGIN_SP_PROFILE)) {
                getMainActivity().showSPMainFragment();
            } else if (origin.equals(ORIGIN_MAP_MARKER)) {
                getMainActivity().showMap();
            } else if (origin.equals(ORIGIN_MAP)) {
                getMainActivity().showMap();
            } else {
                getMainActivity().showServiceProvidersList(companyDTO.getCategory());
            }
        }
    }

    /**
     * Поместить маркер на карту
     */
    public class MarkerPlacer implements Runnable, ImageLoadingListener, ImageLoadingProgressListener {

        /**
         * Pin edge length in pixels, converted from the marker_size_2 dp value; used as the target
         * size when loading the icon.
         */
        int imageSize = SettingsFragment.dpToPx(getResources().getInteger(R.integer.marker_size_2));

        String lat;
        String lng;
        String icon;
        Long id;
        String type;
        Object obj;


        public MarkerPlacer(String lat, String lng, String icon, Long id, String type, Object obj) {
            super();
            this.lat = lat;
            this.lng = lng;
            this.icon = icon;
            this.id = id;
            this.type = type;
            this.obj = obj;
        }

        /**
         * With a non-empty icon URL, the image is loaded without a view, scaled to fit inside an
         * imageSize square, and this object receives the result; without a URL no marker is added,
         * only a debug log.
         */
        public void run() {
            if(this.icon != null && this.icon.isEmpty() == false) {
                ImageSize targetSize = new ImageSize(imageSize, imageSize);
                ImageAware iwaCurrentIcon = new NonViewAware(targetSize, ViewScaleType.FIT_INSIDE);
                ImageLoader.getInstance().displayImage(this.icon, iwaCurrentIcon, DisplayImageOptions.createSimple(), targetSize, this, this);
            }else {
                Log.d(TAG, "createMarkersData#icon is null. Type: " + this.type + ", id: " + this.id );
            }
        }

        @Override
        public void onLoadingStarted(String s, View view) {

        }

        @Override
        public void onLoadingFailed(String s, View view, FailReason failReason) {
        }

        @Override
        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
            // The marker is added only when a bitmap arrives; a failed or cancelled load leaves
            // the map without it. Its position is parsed from the lat and lng strings.
            if(bitmap != null) {
                LatLng latLng = new LatLng(Double.parseDouble(this.lat), Double.parseDouble(this.lng));
                // The snippet is the type and id joined by a colon.
                MarkerOptions markerOpt = new MarkerOptions().position(latLng).snippet(type + ":" + this.id);
                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
                markerOpt.icon(bitmapDescriptor);
                map.addMarker(markerOpt);
            }

        }

        @Override
        public void onLoadingCancelled(String s, View view) {
        }

        @Override
        public void onProgressUpdate(String s, View view, int i, int i1) {

        }
    }

}
