/*
 * Lets a service provider fill in or edit a company profile and send it through the repository in
 * a single update call. When the view is created, it loads categories and brands from the entity
 * manager and builds the phone, working-day, map-pin and photo-slot widgets. Outside registration
 * mode it also fetches the company by the stored user's service id and fills those widgets in.
 * Dialog, picker and camera callbacks change state held in fields: brand ids, day items, photo
 * slots, coordinates and the logo bitmap. saveProcess reads those fields into one DTO, and a
 * successful save stores the returned company id on the saved user before navigating.
 */
package kz.zallavik.app.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.OnClick;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import kz.zallavik.app.CarBoxApp;
import kz.zallavik.app.R;
import kz.zallavik.app.adapters.CompanyPhotoAdapter;
import kz.zallavik.app.app.ProjectSettings;
import kz.zallavik.app.converter.BrandConverter;
import kz.zallavik.app.converter.CompanyCategoryConverter;
import kz.zallavik.app.dto.BrandDTO;
import kz.zallavik.app.dto.CompanyCategoryDTO;
import kz.zallavik.app.dto.CompanyDTO;
import kz.zallavik.app.dto.CompanyDTO2;
import kz.zallavik.app.dto.PhotoDTO;
import kz.zallavik.app.dto.SheldueDTO;
import kz.zallavik.app.dto.UserDTO;
import kz.zallavik.app.fragments.core.BaseFragment;
import kz.zallavik.app.models.Credential;
import kz.zallavik.app.models.SecurityContext;
import kz.zallavik.app.pojo.DefaultResponse;
import kz.zallavik.app.pojo.WorkingDayItem;
import kz.zallavik.app.resource.MainRepository;
import kz.zallavik.app.utils.EntityManager;
import kz.zallavik.app.utils.PreferencesUtils;
import kz.zallavik.app.utils.SettingReader;
import kz.zallavik.app.views.TimeRangePickerFragment;

/**
 * The service provider's company form: name, description, address, category, served brands,
 * working days and hours, up to three phones, the place on the map, a logo and gallery photos.
 * In registration mode it creates the company; otherwise it loads and edits the user's own.
 */
public class SPProfileEnterFragment extends BaseFragment
        implements CompanyPhotoAdapter.ItemClickListener, TimeRangePickerFragment.TimeRangeActionListener {

    /**
     * Phone rows are capped by hiding the add button once this many rows exist.
     */
    private static final int MAX_PHONES = 3;
    /**
     * Number of photo slots made at start and padded back to after a company loads; the camera
     * request codes depend on it.
     */
    private static final int PHOTO_SLOTS = 6;
    /**
     * Request code for the logo; photo slots use REQUEST_PHOTO plus the slot index, so slot 2 uses
     * 103. With six slots the photo codes run 101 to 106 and never reach this one.
     */
    private static final int REQUEST_LOGO = 100;
    private static final int REQUEST_PHOTO = 101;

    @Inject
    Picasso picasso;
    @Inject
    ProjectSettings projectSettings;
    @Inject
    Credential credential;
    @Inject
    MainRepository mainRepository;
    @Inject
    EntityManager entityManager;
    @Inject
    SettingReader settingReader;
    @Inject
    SecurityContext securityContext;

    @Bind(R.id.viewSPType)
    Spinner viewSPType;
    @Bind(R.id.viewSPBrands)
    TextView viewSPBrands;
    @Bind(R.id.viewChooseBrands)
    View viewChooseBrands;
    @Bind(R.id.viewSPWorkingDays)
    LinearLayout viewSPWorkingDays;
    @Bind(R.id.time_button)
    Button timebutton;
    @Bind(R.id.viewPhoneAdd)
    View viewPhoneAdd;
    @Bind(R.id.viewSPPhones)
    LinearLayout viewSPPhones;
    @Bind(R.id.viewSPPinOnMap)
    FrameLayout viewSPPinOnMap;
    @Bind(R.id.viewSaveView)
    FrameLayout viewSaveView;
    @Bind(R.id.viewSPName)
    EditText viewSPName;
    @Bind(R.id.viewSPInfo)
    EditText viewSPInfo;
    @Bind(R.id.viewSPAddress)
    EditText viewSPAddress;
    @Bind(R.id.photosLayout)
    RecyclerView photosLayout;
    @Bind(R.id.viewPhotoView)
    ImageView viewPhotoView;

    /**
     * Read from the IS_REGISTRATION argument; it picks create-versus-edit loading, the screen
     * shown after saving and the back target.
     */
    private boolean isRegistration = false;
    private UserDTO user;
    /**
     * Stays null in registration mode or until the fetch returns; saveProcess sends a null id in
     * that case.
     */
    private CompanyDTO company;
    private List<CompanyCategoryDTO> categories = new ArrayList<>();
    private List<BrandDTO> brands = new ArrayList<>();
    /**
     * Ids chosen in the brand dialog or loaded from the company; showBrands keeps only those
     * present in brands, in brands order.
     */
    private List<Long> selectedBrandIds = new ArrayList<>();
    /**
     * Seven items, index 0 to 6 for schedule days 1 to 7; built lazily by populateWorkingDays.
     */
    private List<WorkingDayItem> days;
    /**
     * Slots shown by the adapter, where an empty PhotoDTO is a free slot.
     */
    private List<PhotoDTO> photos = new ArrayList<>();
    private CompanyPhotoAdapter adapter;
    private TimeRangePickerFragment timeRangePickerFragment;
    /**
     * Coordinates as strings, null until a pin is set or the company supplies them; the pin button
     * text depends on both being non-null.
     */
    private String lat;
    private String lng;
    /**
     * Only a logo taken with the camera in this session; it is sent as the avatar, otherwise the
     * avatar field is null.
     */
    private Bitmap logo;

    // the hours last chosen in the picker; a day switched on without hours gets these
    private int startHour = 9;
    private int startMinute = 0;
    private int endHour = 18;
    private int endMinute = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments the fragment stays in edit mode.
        if (getArguments() != null) {
            isRegistration = getArguments().getBoolean("IS_REGISTRATION", false);
        }
        return inflater.inflate(R.layout.fragment_sp_profile_enter, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If the stored user cannot be read, user stays null, and the later companyById call and
        // save handler dereference it.
        try {
            user = PreferencesUtils.getUser(getContext());
        } catch (IOException e) {
            CarBoxApp.exception(e);
        }

        // Categories and brands load on their own; each handler copes with the company arriving
        // before or after it.
        entityManager.findAllUnwrapped(new CompanyCategoryConverter())
                .subscribe(SPProfileEnterFragment$$Lambda$1.lambdaFactory$(this), SPProfileEnterFragment$$Lambda$2.lambdaFactory$());
        entityManager.findAllUnwrapped(new BrandConverter())
                .subscribe(SPProfileEnterFragment$$Lambda$3.lambdaFactory$(this), SPProfileEnterFragment$$Lambda$4.lambdaFactory$());
        viewChooseBrands.setOnClickListener(SPProfileEnterFragment$$Lambda$5.lambdaFactory$(this));
        timebutton.setOnClickListener(SPProfileEnterFragment$$Lambda$6.lambdaFactory$(this));

        // The day rows must exist before the company handler indexes into days.
        populateOnMapButton();
        populateSaveButton();
        populateAddPhone();
        populateWorkingDays();

        // the photo slots: three to a row across the screen less the 20dp side paddings
        for (int i = 0; i < PHOTO_SLOTS; i++) {
            photos.add(new PhotoDTO());
        }
        // Example: a 1080px wide screen where 20dp is 60px gives (1080 - 120) / 3 = 320px per
        // square slot.
        int side = (getResources().getDisplayMetrics().widthPixels - SettingsFragment.dpToPx(20) * 2) / 3;
        adapter = new CompanyPhotoAdapter(getContext(), photos, side, this, true);
        photosLayout.setLayoutManager(new GridLayoutManager(getContext(), 3));
        photosLayout.setNestedScrollingEnabled(false);
        photosLayout.setAdapter(adapter);

        // In registration mode the form starts empty and nothing is fetched.
        if (!isRegistration) {
            showProgress();
            mainRepository.companyById(user.getServiceId(), null, null)
                    .subscribe(SPProfileEnterFragment$$Lambda$7.lambdaFactory$(this), SPProfileEnterFragment$$Lambda$8.lambdaFactory$(this));
        }
    }

    /**
     * Fills the category spinner in list order, so spinner position i maps to categories.get(i) in
     * saveProcess. It then reapplies the company category in case the company loaded first.
     */
    void _lambda$onViewCreated$327(List list) {
        categories = list;
        List<String> names = new ArrayList<>();
        for (CompanyCategoryDTO category : categories) {
            names.add(category.getName());
        }
        ArrayAdapter<String> typeAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, names);
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        viewSPType.setAdapter(typeAdapter);
        selectCategory();
    }

    static void _lambda$onViewCreated$328(Throwable throwable) {
        CarBoxApp.exception(throwable);
    }

    /**
     * Redraws the brand text because ids from an earlier company load only show once brand names
     * are known.
     */
    void _lambda$onViewCreated$329(List list) {
        brands = list;
        showBrands();
    }

    static void _lambda$onViewCreated$330(Throwable throwable) {
        CarBoxApp.exception(throwable);
    }

    /**
     * Shows a multi-choice brand dialog seeded from selectedBrandIds. Ticks change only the local
     * checked array, so Cancel leaves the selection alone, and OK rebuilds the ids from scratch.
     */
    void _lambda$onViewCreated$331(View view) {
        String[] names = new String[brands.size()];
        boolean[] checked = new boolean[brands.size()];
        for (int i = 0; i < brands.size(); i++) {
            names[i] = brands.get(i).getName();
            checked[i] = selectedBrandIds.contains(brands.get(i).getId());
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.sp_brands);
        builder.setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                checked[which] = isChecked;
            }
        });
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selectedBrandIds.clear();
                for (int i = 0; i < brands.size(); i++) {
                    if (checked[i]) {
                        selectedBrandIds.add(brands.get(i).getId());
                    }
                }
                showBrands();
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.create().show();
    }

    /**
     * Opens the range picker preset with the last chosen hours; this fragment receives onSaveClick
     * or onCancelClick.
     */
    void _lambda$onViewCreated$332(View view) {
        timeRangePickerFragment = TimeRangePickerFragment.instantiate(startHour, startMinute, endHour, endMinute);
        timeRangePickerFragment.setTimeRangeActionListener(this);
        timeRangePickerFragment.show(getChildFragmentManager(), "TimeRangePickerFragment");
    }

    /**
     * Prefills the form from the fetched company. A null data payload leaves the form empty while
     * company stays null.
     */
    void _lambda$onViewCreated$333(DefaultResponse response) {
        dissmissDialog();
        if (response.getData() != null) {
            company = (CompanyDTO) response.getData();
            viewSPName.setText(company.getName());
            viewSPInfo.setText(company.getDescription());
            viewSPAddress.setText(company.getAdress());
            // Needed here as well as after the category load, since either may finish last.
            selectCategory();

            for (BrandDTO brand : company.getBrands()) {
                selectedBrandIds.add(brand.getId());
            }
            showBrands();

            // Only non-blank phones get a row, so a company with phones in slots 1 and 3 shows two
            // rows.
            for (String phone : new String[]{company.getPhone1(), company.getPhone2(), company.getPhone3()}) {
                if (phone != null && !phone.trim().isEmpty()) {
                    addPhone(phone);
                }
            }

            // Schedule day numbers 1 to 7 map to indexes 0 to 6; a day outside that range throws
            // here.
            for (SheldueDTO sheldue : company.getSheldue()) {
                WorkingDayItem day = days.get(sheldue.getDay() - 1);
                day.setSheldueDTO(sheldue);
                day.setActive(true);
            }
            populateWorkingDays();

            lat = company.getLat();
            lng = company.getLng();
            populateOnMapButton();

            picasso.load(company.getAvatar())
                    .placeholder(R.drawable.progress_animation)
                    .error(R.drawable.profile_photo)
                    .into(viewPhotoView);

            // Server photos take the first slots, then empty slots pad the list up to six. More
            // than six server photos are all kept.
            photos.clear();
            photos.addAll(company.getPhotos());
            while (photos.size() < PHOTO_SLOTS) {
                photos.add(new PhotoDTO());
            }
            adapter.notifyDataSetChanged();
        }
    }

    void _lambda$onViewCreated$334(Throwable throwable) {
        dissmissDialog();
        CarBoxApp.exception(throwable);
    }

    /**
     * Selects the spinner row whose id equals the company category id; with no company, or no
     * match, the selection is left as it is.
     */
    private void selectCategory() {
        if (company != null) {
            for (int i = 0; i < categories.size(); i++) {
                if (categories.get(i).getId().equals(company.getCategoryId())) {
                    viewSPType.setSelection(i);
                }
            }
        }
    }

    /**
     * Joins the selected brand names with ", ", for example "Audi, BMW"; an empty selection clears
     * the text.
     */
    private void showBrands() {
        StringBuilder text = new StringBuilder();
        for (BrandDTO brand : brands) {
            if (selectedBrandIds.contains(brand.getId())) {
                text.append(text.length() > 0 ? ", " : "").append(brand.getName());
            }
        }
        viewSPBrands.setText(text.toString());
    }

    /**
     * Also called after each change to lat/lng to refresh the label and icons.
     */
    void populateOnMapButton() {
        Button button = (Button) viewSPPinOnMap.findViewById(R.id.button);
        button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_location_wh_ol_48, 0, R.drawable.clear, 0);
        button.setText(lat != null && lng != null ? getString(R.string.sp_pin_placed, lat, lng) : getString(R.string.sp_pin_on_map));
        button.setOnClickListener(SPProfileEnterFragment$$Lambda$9.lambdaFactory$(this));
    }

    /**
     * Takes the current fix from the activity if there is one, otherwise the last stored
     * coordinates. If neither exists, it only shows a toast and keeps the old lat/lng.
     */
    void _lambda$populateOnMapButton$335(View view) {
        // the current position, else the last one stored
        Location location = getMainActivity().getLocation();
        if (location != null) {
            lat = Double.toString(location.getLatitude());
            lng = Double.toString(location.getLongitude());
        } else if (PreferencesUtils.hasValue(getContext(), PreferencesUtils.KEY_LAST_LATITUDE)) {
            // Stored as floats, so the saved string has float precision, unlike the Double text
            // used for a live fix.
            lat = PreferencesUtils.getFloat(getContext(), PreferencesUtils.KEY_LAST_LATITUDE, 0f).toString();
            lng = PreferencesUtils.getFloat(getContext(), PreferencesUtils.KEY_LAST_LONGITUDE, 0f).toString();
        } else {
            showToast(getString(R.string.sp_location_unknown));
        }
        populateOnMapButton();
    }

    void populateSaveButton() {
        Button button = (Button) viewSaveView.findViewById(R.id.button);
        button.setText(R.string.save);
        button.setOnClickListener(SPProfileEnterFragment$$Lambda$10.lambdaFactory$(this));
    }

    void _lambda$populateSaveButton$336(View view) {
        saveProcess();
    }

    void populateAddPhone() {
        viewPhoneAdd.setOnClickListener(SPProfileEnterFragment$$Lambda$11.lambdaFactory$(this));
    }

    /**
     * Adds an empty row to type into.
     */
    void _lambda$populateAddPhone$337(View view) {
        addPhone("");
    }

    /**
     * Inflates a phone row with its own remove listener, then hides the add button at three rows.
     * Example: adding the third row sets it to GONE.
     */
    private void addPhone(String phone) {
        View row = LayoutInflater.from(getContext()).inflate(R.layout.layout_sp_phone_item, viewSPPhones, false);
        ((EditText) row.findViewById(R.id.viewPhone)).setText(phone);
        row.findViewById(R.id.viewRemove).setOnClickListener(new RemoveClickListener(row));
        viewSPPhones.addView(row);
        viewPhoneAdd.setVisibility(viewSPPhones.getChildCount() < MAX_PHONES ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds the seven day rows (Monday first) on the first call and redraws them on every call.
     */
    void populateWorkingDays() {
        // Creating the days list only once keeps active flags and hours across redraws.
        if (days == null) {
            days = new ArrayList<>();
            String[] weekDays = getResources().getStringArray(R.array.week_days);
            for (int i = 0; i < 7; i++) {
                SheldueDTO sheldue = new SheldueDTO();
                sheldue.setDay(i + 1);
                days.add(new WorkingDayItem(weekDays[i], sheldue));
            }
        }
        // Every call rebuilds all rows from the days list instead of updating single rows.
        viewSPWorkingDays.removeAllViews();
        for (int i = 0; i < days.size(); i++) {
            WorkingDayItem day = days.get(i);
            View row = LayoutInflater.from(getContext()).inflate(R.layout.layout_settings_item, viewSPWorkingDays, false);
            row.findViewById(R.id.viewSettingsItemIcon).setVisibility(View.GONE);
            ((TextView) row.findViewById(R.id.viewSettingsItemTitle)).setText(day.isActive() && day.getStart() != null && day.getEnd() != null
                    ? day.getName() + "  " + formatTime(day.getStart()) + " - " + formatTime(day.getEnd())
                    : day.getName());
            ToggleButton status = (ToggleButton) row.findViewById(R.id.viewSettingsItemStatus);
            status.setChecked(day.isActive());
            // The tag carries the day index to the shared click handler; the row and its toggle
            // both flip the same day.
            status.setTag(i);
            status.setOnClickListener(SPProfileEnterFragment$$Lambda$12.lambdaFactory$(this));
            row.setTag(i);
            row.setOnClickListener(SPProfileEnterFragment$$Lambda$12.lambdaFactory$(this));
            viewSPWorkingDays.addView(row);
        }
    }

    /**
     * Flips the day's active flag. A day switched on without a start time gets the last picked
     * hours, and hours already set are kept when a day is switched off and on again.
     */
    void _lambda$populateWorkingDays$338(View view) {
        WorkingDayItem day = days.get((Integer) view.getTag());
        day.setActive(!day.isActive());
        if (day.isActive() && day.getStart() == null) {
            // Stored unpadded, such as "9:0"; formatTime pads the minutes for display.
            day.setStart(startHour + ":" + startMinute);
            day.setEnd(endHour + ":" + endMinute);
        }
        populateWorkingDays();
    }

    // "9:0" or "09:00:00" shown as "9:00"
    private String formatTime(String time) {
        String[] items = time.split(":");
        return Integer.parseInt(items[0]) + ":" + String.format("%02d", Integer.parseInt(items[1]));
    }

    @Override
    public void onSaveClick(int startHour, int startMinute, int endHour, int endMinute) {
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
        for (WorkingDayItem day : days) {
            if (day.isActive()) {
                day.setStart(startHour + ":" + startMinute);
                day.setEnd(endHour + ":" + endMinute);
            }
        }
        populateWorkingDays();
        timeRangePickerFragment.dismiss();
    }

    @Override
    public void onCancelClick() {
        timeRangePickerFragment.dismiss();
    }

    /**
     * A tap on a photo slot opens the camera chooser for that slot.
     */
    @Override
    public void onClick(int position) {
        showPhotoChooser(position);
    }

    /**
     * The adapter has already asked the person to confirm.
     */
    @Override
    public void remove(int position) {
        mainRepository.removeServicePhoto(photos.get(position).getId())
                .subscribe(SPProfileEnterFragment$$Lambda$13.lambdaFactory$(this, position), SPProfileEnterFragment$$Lambda$14.lambdaFactory$());
    }

    void _lambda$remove$339(int position, DefaultResponse response) {
        if (!parseError(response)) {
            // Replacing the slot with an empty PhotoDTO keeps six slots, so later slot indexes and
            // request codes still line up.
            photos.set(position, new PhotoDTO());
            adapter.notifyDataSetChanged();
        }
    }

    static void _lambda$remove$340(Throwable throwable) {
        CarBoxApp.exception(throwable);
    }

    /**
     * Removes a phone row after the person confirms.
     */
    class RemoveClickListener implements View.OnClickListener {

        private View row;

        RemoveClickListener(View row) {
            this.row = row;
        }

        @Override
        public void onClick(View view) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(R.string.confirmation);
            builder.setMessage(R.string.sp_sure_to_remove_phone);
            builder.setPositiveButton(R.string.yes, SPProfileEnterFragment$RemoveClickListener$$Lambda$1.lambdaFactory$(this));
            builder.setNegativeButton(R.string.no, null);
            builder.create().show();
        }

        /**
         * After any removal the count is below three, so the add button can always show again.
         */
        void _lambda$onClick$341(DialogInterface dialog, int which) {
            viewSPPhones.removeView(row);
            viewPhoneAdd.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds one DTO from the current widget and field state, then sends it with companyUpdate.
     * The id is null when creating and the loaded company id when editing.
     */
    void saveProcess() {
        showProgress();
        CompanyDTO2 dto = new CompanyDTO2();
        dto.setId(company != null ? company.getId() : null);
        dto.setName(viewSPName.getText().toString().trim());
        dto.setDescription(viewSPInfo.getText().toString().trim());
        dto.setAdress(viewSPAddress.getText().toString().trim());
        // The spinner gives -1 when nothing is selected, for example when categories have not
        // loaded, and then no category id is set.
        if (viewSPType.getSelectedItemPosition() >= 0) {
            dto.setCategoryId(categories.get(viewSPType.getSelectedItemPosition()).getId());
        }
        dto.setBrands(new ArrayList<>(selectedBrandIds));

        List<String> phones = new ArrayList<>();
        // Phones go in row order; the blank rows are sent too, as empty strings.
        for (int i = 0; i < viewSPPhones.getChildCount(); i++) {
            phones.add(((EditText) viewSPPhones.getChildAt(i).findViewById(R.id.viewPhone)).getText().toString().trim());
        }
        // a removed phone is sent empty, as a null field leaves the stored one
        dto.setPhone1(phones.size() > 0 ? phones.get(0) : "");
        dto.setPhone2(phones.size() > 1 ? phones.get(1) : "");
        dto.setPhone3(phones.size() > 2 ? phones.get(2) : "");

        dto.setLat(lat);
        dto.setLng(lng);
        // Only active days are sent; inactive ones drop out of the schedule.
        for (WorkingDayItem day : days) {
            if (day.isActive()) {
                dto.getSheldue().add(day.getSheldueDTO());
            }
        }
        dto.setAvatar(logo != null ? toBase64(logo) : null);
        // Only slots with a local Uri are encoded, and onActivityResult sets that Uri on new
        // camera photos.
        for (PhotoDTO photo : photos) {
            if (photo.getUri() != null) {
                dto.getPhotos().add(toBase64(photo.getBitmap()));
            }
        }

        mainRepository.companyUpdate(dto)
                .subscribe(SPProfileEnterFragment$$Lambda$15.lambdaFactory$(this), SPProfileEnterFragment$$Lambda$16.lambdaFactory$(this));
    }

    /**
     * On success the saved company id becomes the user's service id and the user is saved again.
     * Registration then opens the provider main screen, and editing opens the saved company's
     * details.
     */
    void _lambda$saveProcess$343(DefaultResponse response) {
        dissmissDialog();
        if (!parseError(response)) {
            CompanyDTO saved = (CompanyDTO) response.getData();
            // the side menu opens the service-provider screens once the stored user has a service
            user.setServiceId(saved.getId());
            try {
                PreferencesUtils.saveUser(getContext(), user);
            } catch (JsonProcessingException e) {
                CarBoxApp.exception(e);
            }
            if (isRegistration) {
                getMainActivity().showSPMainFragment();
            } else {
                getMainActivity().showCompanyDetails(saved, ServiceProviderFragment.ORIGIN_SP_PROFILE);
            }
        }
    }

    void _lambda$saveProcess$344(Throwable throwable) {
        dissmissDialog();
        CarBoxApp.exception(throwable);
    }

    /**
     * JPEG at quality 90, encoded as Base64 on one line with no breaks, since NO_WRAP is set.
     */
    private String toBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    @OnClick(R.id.viewPhotoView)
    public void takeProfilePhoto() {
        showPhotoChooser(-1);
    }

    /**
     * position is the photo slot, or -1 for the logo.
     */
    void showPhotoChooser(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setItems(new CharSequence[]{getString(R.string.take_photo), getString(R.string.cancel)},
                SPProfileEnterFragment$$Lambda$17.lambdaFactory$(this, position));
        builder.create().show();
    }

    /**
     * The first item, take photo, starts the camera; the cancel item does nothing.
     */
    void _lambda$showPhotoChooser$345(int position, DialogInterface dialog, int which) {
        if (which == 0) {
            // the camera hands back its picture as a small bitmap in the result
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), position < 0 ? REQUEST_LOGO : REQUEST_PHOTO + position);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        Bitmap bitmap = (Bitmap) data.getExtras().get("data");
        // The logo shows at once and is kept for the next save.
        if (requestCode == REQUEST_LOGO) {
            logo = bitmap;
            viewPhotoView.setImageBitmap(bitmap);
        } else if (requestCode >= REQUEST_PHOTO && requestCode < REQUEST_PHOTO + photos.size()) {
            int position = requestCode - REQUEST_PHOTO;
            // the photo adapter shows a local photo from a file
            File file = new File(getContext().getCacheDir(), "sp_photo_" + position + ".jpg");
            try {
                // If writing the file fails, the slot still gets the Uri and bitmap, and the
                // bitmap alone is what saveProcess encodes.
                FileOutputStream out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
            } catch (IOException e) {
                CarBoxApp.exception(e);
            }
            PhotoDTO photo = new PhotoDTO();
            photo.setUri(Uri.fromFile(file));
            photo.setBitmap(bitmap);
            photos.set(position, photo);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityBackPressed() {
        if (isRegistration) {
            getMainActivity().showSPRegistationFragment();
        } else if (company != null) {
            getMainActivity().showCompanyDetails(company, ServiceProviderFragment.ORIGIN_SP_PROFILE);
        } else {
            getMainActivity().showSPMainFragment();
        }
    }
}
