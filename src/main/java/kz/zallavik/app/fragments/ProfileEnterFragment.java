/*
 * Loads the stored user from the preferences and uses it to fill the form. The marker strip comes
 * from MainRepository.mapMarkers and the brand spinner from EntityManager; selecting a brand loads
 * that brand's models. Photos taken with the camera or picked from the gallery stay as base64 in
 * avatar or carPhoto until save builds a UserDTO2 from the form. A successful update is written to
 * the preferences, the security context, the entity store and the main activity's profile, and
 * then the login setting is saved and the map is shown. A stored car photo is removed on its own
 * path, through RemoveClickListener.
 */
package kz.zallavik.app.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import kz.zallavik.app.CarBoxApp;
import kz.zallavik.app.R;
import kz.zallavik.app.adapters.CompanyPhotoAdapter;
import kz.zallavik.app.adapters.MarkerRVAdapter;
import kz.zallavik.app.app.ProjectSettings;
import kz.zallavik.app.converter.BrandConverter;
import kz.zallavik.app.converter.UserConverter;
import kz.zallavik.app.dto.BrandDTO;
import kz.zallavik.app.dto.MarkerDTO;
import kz.zallavik.app.dto.ModelDTO;
import kz.zallavik.app.dto.PhotoDTO;
import kz.zallavik.app.dto.UserDTO;
import kz.zallavik.app.dto.UserDTO2;
import kz.zallavik.app.fragments.core.BaseFragment;
import kz.zallavik.app.models.Credential;
import kz.zallavik.app.models.SecurityContext;
import kz.zallavik.app.models.domain.Setting;
import kz.zallavik.app.pojo.DefaultResponse;
import kz.zallavik.app.resource.MainRepository;
import kz.zallavik.app.utils.CircleTransform;
import kz.zallavik.app.utils.EntityManager;
import kz.zallavik.app.utils.PreferencesUtils;
import kz.zallavik.app.utils.SettingReader;
import kz.zallavik.app.views.fonts.RobotoEditText;

/**
 * The user's own profile: name, gender, avatar, car photo, car brand/model/year/generation and
 * the marker the map shows for the user. Opened with "IS_REGISTRATION" true after sign-up and
 * while the stored user has no last name, false from the side menu.
 */
public class ProfileEnterFragment extends BaseFragment {

    /**
     * Request codes of the photo chooser; the slot index (0 avatar, 1 car photo) is added.
     */
    private static final int REQUEST_CAMERA = 10;
    /**
     * Gallery codes 20 and 21 sit above camera codes 10 and 11, so onActivityResult can tell them
     * apart with requestCode >= REQUEST_GALLERY.
     */
    private static final int REQUEST_GALLERY = 20;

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

    @Bind(R.id.viewFirstnameView)
    RobotoEditText viewFirstnameView;
    @Bind(R.id.viewLastnameView)
    RobotoEditText viewLastnameView;
    @Bind(R.id.viewPhotoView1)
    ImageView viewPhotoView1;
    @Bind(R.id.viewGuyView)
    View viewGuyView;
    @Bind(R.id.viewGirlView)
    View viewGirlView;
    @Bind(R.id.viewVehicleBrand)
    Spinner viewVehicleBrand;
    @Bind(R.id.viewVehicleModel)
    Spinner viewVehicleModel;
    @Bind(R.id.viewPhotoView)
    ImageView viewPhotoView;
    @Bind(R.id.viewYearView)
    EditText viewYearView;
    @Bind(R.id.viewGenerationView)
    EditText viewGenerationView;
    @Bind(R.id.button)
    Button saveButton;
    @Bind(R.id.markerAva)
    RecyclerView markerAva;
    @Bind(R.id.markerAvaText)
    TextView markerAvaText;

    /**
     * Taken from the IS_REGISTRATION argument. It decides whether Back and a successful save also
     * refresh the dictionaries.
     */
    private boolean isRegistration = false;

    /**
     * The stored copy read in onViewCreated. Later callbacks use it to preselect brand, model and
     * marker and to drop a removed photo.
     */
    private UserDTO user;

    /**
     * 1 guy, 0 girl; null until the stored user or a press sets it.
     */
    private Integer gender;

    /**
     * Spinner positions index directly into these lists; each list is replaced whole when new data
     * arrives.
     */
    private List<BrandDTO> brands;
    private List<ModelDTO> models;

    /**
     * Null until the marker request succeeds; until then saveProcess sends no mapPin.
     */
    private MarkerRVAdapter markerRVAdapter;

    /**
     * New photos as base64 JPEG, null while unchanged.
     */
    private String avatar;
    private String carPhoto;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // A missing bundle or key leaves the default of false, the profile mode.
            isRegistration = getArguments().getBoolean("IS_REGISTRATION", false);
        }
        return inflater.inflate(R.layout.fragment_profile_enter, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            // PreferencesUtils.getUser declares IOException for the stored JSON; a failure is
            // reported through CarBoxApp.exception.
            user = PreferencesUtils.getUser(getContext());
        } catch (IOException e) {
            CarBoxApp.exception(e);
        }

        viewFirstnameView.setText(user.getFirstname());
        viewLastnameView.setText(user.getLastname());
        // A null gender leaves both buttons unchecked; 0 checks girl and any other value checks
        // guy. Both go through the tap handlers, so the gender field is set as well.
        if (user.getGender() != null) {
            if (user.getGender() != 0) {
                guyPressed();
            } else {
                girlPressed();
            }
        }
        // Year and generation are filled only when a car is stored. Brand and model are
        // preselected later, in the spinner callbacks.
        if (user.getCar() != null) {
            viewYearView.setText(user.getCar().getYear());
            viewGenerationView.setText(user.getCar().getGeneration());
        }

        if (user.getAvatar() != null && !user.getAvatar().isEmpty()) {
            // Shows the server's avatar, while the avatar field stays null so an unchanged picture
            // is not sent again.
            picasso.load(user.getAvatar())
                    .transform(new CircleTransform(2, Color.WHITE))
                    .placeholder(R.drawable.progress_animation)
                    .error(R.drawable.profile_photo)
                    .into(viewPhotoView);
        }

        // A stored car photo is removed on tap; an empty slot takes a new one.
        if (user.getPhotos() != null && !user.getPhotos().isEmpty()) {
            // Only the first stored photo is shown, and only it can be removed here.
            PhotoDTO photo = user.getPhotos().get(0);
            picasso.load(photo.getPreview())
                    .placeholder(R.drawable.progress_animation)
                    .error(R.drawable.app_photo)
                    .into(viewPhotoView1);
            viewPhotoView1.setOnClickListener(new RemoveClickListener(photo));
        } else {
            // For an empty slot, a tap opens the chooser for index 1, the car photo.
            viewPhotoView1.setOnClickListener(ProfileEnterFragment$$Lambda$1.lambdaFactory$(this));
        }

        markerAva.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mainRepository.mapMarkers().subscribe(ProfileEnterFragment$$Lambda$2.lambdaFactory$(this),
                ProfileEnterFragment$$Lambda$3.lambdaFactory$());

        // Brands load alongside the markers; the two fill separate views, so neither waits for the
        // other.
        loadBrands();
    }

    void _lambda$onViewCreated$241(View v) {
        showPhotoChooser(1);
    }

    /**
     * The user's current marker is preselected; MarkerRVAdapter keeps the choice on the DTOs.
     */
    void _lambda$onViewCreated$242(DefaultResponse response) {
        if (!parseErrorData(response)) {
            List<MarkerDTO> markers = (List<MarkerDTO>) response.getData();
            for (MarkerDTO marker : markers) {
                // Matches by title. A null title is never selected, and when the user has no
                // mapPin nothing is selected.
                marker.setSelected(marker.getTitle() != null && marker.getTitle().equals(user.getMapPin()));
            }
            markerRVAdapter = new MarkerRVAdapter(getContext(), markers);
            markerAva.setAdapter(markerRVAdapter);
        }
    }

    /**
     * A marker failure is only reported, and the strip stays empty.
     */
    static void _lambda$onViewCreated$243(Throwable throwable) {
        CarBoxApp.exception(throwable);
    }

    void loadBrands() {
        // Brands come from the local store, sorted by name.
        entityManager.findAllUnwrappedSorted(new BrandConverter(), "name")
                .subscribe(ProfileEnterFragment$$Lambda$4.lambdaFactory$(this),
                        ProfileEnterFragment$$Lambda$5.lambdaFactory$(this));
    }

    void _lambda$loadBrands$248(List brands) {
        this.brands = brands;
        List<String> names = new ArrayList<>();
        int selection = 0;
        // Finds the stored brand by name. The last match wins, and no match leaves position 0; a
        // matching name at index 5 gives selection 5.
        for (int i = 0; i < this.brands.size(); i++) {
            BrandDTO brand = this.brands.get(i);
            names.add(brand.getName());
            if (user.getCar() != null && brand.getName() != null && brand.getName().equals(user.getCar().getBrandTitle())) {
                selection = i;
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        viewVehicleBrand.setAdapter(adapter);
        // Every brand selection, the first one included, reloads that brand's models.
        viewVehicleBrand.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes this.brands, which was filled in the same order as the names
                // shown.
                loadModels(ProfileEnterFragment.this.brands.get(position).getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Setting the selection makes the listener load the models of the preselected brand.
        viewVehicleBrand.setSelection(selection);
    }

    void _lambda$loadBrands$249(Throwable throwable) {
        Log.e(TAG, "loadBrands#throwable: ", throwable);
    }

    void loadModels(Long brandId) {
        entityManager.findModelByBrand(brandId)
                .subscribe(ProfileEnterFragment$$Lambda$6.lambdaFactory$(this),
                        ProfileEnterFragment$$Lambda$7.lambdaFactory$(this));
    }

    void _lambda$loadModels$250(List models) {
        this.models = models;
        List<String> names = new ArrayList<>();
        int selection = 0;
        for (int i = 0; i < this.models.size(); i++) {
            ModelDTO model = this.models.get(i);
            names.add(model.getName());
            // Matches the stored model by id. With no match position 0 is kept, so switching to
            // another brand preselects that brand's first model.
            if (user.getCar() != null && model.getId() != null && model.getId().equals(user.getCar().getModelId())) {
                selection = i;
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        viewVehicleModel.setAdapter(adapter);
        viewVehicleModel.setSelection(selection);
    }

    void _lambda$loadModels$251(Throwable throwable) {
        Log.e(TAG, "loadModels#throwable: ", throwable);
    }

    @OnClick(R.id.viewGuyView)
    public void guyPressed() {
        // Sets the field that UserDTO2 sends; the cast expects the layout's view to be a
        // RadioButton.
        gender = 1;
        ((RadioButton) viewGuyView).setChecked(true);
    }

    @OnClick(R.id.viewGirlView)
    public void girlPressed() {
        gender = 0;
        ((RadioButton) viewGirlView).setChecked(true);
    }

    @OnClick(R.id.viewPhotoView)
    public void takeProfilePhoto() {
        showPhotoChooser(0);
    }

    @OnClick(R.id.button)
    public void save() {
        // When the project settings ignore HTTP requests, save only opens the map and sends
        // nothing.
        if (projectSettings.getIgnoreHttpRequests()) {
            if (getMainActivity() != null) {
                getMainActivity().showMap();
            }
        } else {
            saveProcess();
        }
    }

    void saveProcess() {
        showProgress();

        UserDTO2 userDTO2 = new UserDTO2();
        userDTO2.setFirstname(viewFirstnameView.getText().toString());
        userDTO2.setLastname(viewLastnameView.getText().toString());
        userDTO2.setGender(gender);
        // INVALID_POSITION when the model spinner is empty or has nothing selected; modelId then
        // stays null.
        int position = viewVehicleModel.getSelectedItemPosition();
        if (position != AdapterView.INVALID_POSITION) {
            userDTO2.setModelId(models.get(position).getId());
        }
        userDTO2.setYear(viewYearView.getText().toString());
        userDTO2.setGeneration(viewGenerationView.getText().toString());
        if (markerRVAdapter != null) {
            // Every selected marker overwrites mapPin, so if several are selected the last one in
            // the list is sent.
            for (MarkerDTO marker : markerRVAdapter.getData()) {
                if (marker.isSelected()) {
                    userDTO2.setMapPin(marker.getTitle());
                }
            }
        }
        // Null unless a new photo was picked on this screen, matching UserDTO2's rule for
        // unchanged photos.
        userDTO2.setAvatar(avatar);
        userDTO2.setCarPhoto(carPhoto);

        mainRepository.userUpdate(userDTO2)
                .subscribe(ProfileEnterFragment$$Lambda$8.lambdaFactory$(this),
                        ProfileEnterFragment$$Lambda$9.lambdaFactory$(this));
    }

    /**
     * The updated user replaces the stored one everywhere; setting 2 is saved as at sign-in.
     */
    void _lambda$saveProcess$253(DefaultResponse response) {
        if (!parseErrorData(response)) {
            UserDTO userDTO = (UserDTO) response.getData();
            try {
                // A serialization failure is reported, and the remaining updates still run.
                PreferencesUtils.saveUser(getContext(), userDTO);
            } catch (JsonProcessingException e) {
                CarBoxApp.exception(e);
            }
            securityContext.setUser(userDTO);
            // Nothing waits on this store update; it is started without callbacks.
            entityManager.saveOrUpdate(userDTO, new UserConverter()).subscribe();
            if (getMainActivity() != null) {
                getMainActivity().initProfile(userDTO);
            }
            // Saves Setting.USER_LOGIN as "true" with the user's id as the third argument.
            // Progress is dismissed only when this save reports back.
            settingReader.saveSettingAndRefresh(Setting.USER_LOGIN, Boolean.TRUE.toString(), userDTO.getId().toString())
                    .subscribe(ProfileEnterFragment$$Lambda$11.lambdaFactory$(this, response));
        }
    }

    /**
     * In registration mode the dictionaries follow the saved user, as sign-up loads none.
     */
    void _lambda$null$252(DefaultResponse response, SettingReader reader) {
        dissmissDialog();
        if (getMainActivity() != null) {
            getMainActivity().showMap();
            if (isRegistration) {
                getMainActivity().onDictionaryChanges((UserDTO) response.getData());
            }
        }
    }

    void _lambda$saveProcess$254(Throwable throwable) {
        // On a request failure the progress goes away and the form stays open with its input.
        dissmissDialog();
        CarBoxApp.exception(throwable);
    }

    void showPhotoChooser(int index) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getMainActivity());
        // Item 0 takes a photo and item 1 picks from the gallery; the slot index travels with the
        // callback.
        builder.setItems(new CharSequence[]{getString(R.string.take_photo), getString(R.string.profile_from_gallery)},
                ProfileEnterFragment$$Lambda$10.lambdaFactory$(this, index));
        builder.create().show();
    }

    void _lambda$showPhotoChooser$255(int index, DialogInterface dialog, int which) {
        if (which == 0) {
            // The request code is the base plus the slot, so a car photo from the gallery uses 20
            // + 1 = 21.
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA + index);
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_GALLERY + index);
        }
    }

    /**
     * The camera hands back its small picture in the "data" extra; a picked image is read from
     * its uri, scaled down.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without an intent changes nothing.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }

        Bitmap bitmap = null;
        int index;
        // Code 21 gives gallery index 1; code 11 falls to the camera branch and also gives index
        // 1.
        if (requestCode >= REQUEST_GALLERY) {
            index = requestCode - REQUEST_GALLERY;
            try {
                // A decoding error is reported and then ends at the null check below.
                bitmap = decodeUri(data.getData());
            } catch (Exception e) {
                CarBoxApp.exception(e);
            }
        } else {
            index = requestCode - REQUEST_CAMERA;
            bitmap = (Bitmap) data.getExtras().get("data");
        }
        if (bitmap == null) {
            return;
        }

        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Same encoding as the event photo: JPEG at quality 90, base64 with no line breaks.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, output);
        String base64 = Base64.encodeToString(output.toByteArray(), Base64.NO_WRAP);
        // Index 0 goes to the avatar; any other index goes to the car photo.
        if (index == 0) {
            avatar = base64;
            viewPhotoView.setImageBitmap(bitmap);
        } else {
            carPhoto = base64;
            viewPhotoView1.setImageBitmap(bitmap);
        }
    }

    /**
     * Decodes with a power-of-two sample size so the longer side is at most
     * CompanyPhotoAdapter's limit.
     */
    private Bitmap decodeUri(Uri uri) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // The first pass reads only the dimensions and decodes no pixels.
        bounds.inJustDecodeBounds = true;
        InputStream input = getContext().getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(input, null, bounds);
        input.close();

        int scale = 1;
        // Doubles the sample size until the longer side fits. With a 4000 px side and a limit of
        // 1024: 4000/1 and 4000/2 are too large, and 4000/4 = 1000 fits, so the scale is 4. Bounds
        // of -1 from an unreadable image leave the scale at 1.
        while (Math.max(bounds.outWidth, bounds.outHeight) / scale > CompanyPhotoAdapter.getImageMaxSize()) {
            scale *= 2;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = scale;
        // The first stream has been read through, so the content is opened again for the real
        // decode.
        input = getContext().getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, options);
        input.close();
        // Can be null when the content cannot be decoded; the caller then returns early.
        return bitmap;
    }

    @Override
    public void onActivityBackPressed() {
        // Back goes to the map without saving. In registration mode the dictionaries load for the
        // stored user.
        getMainActivity().showMap();
        if (isRegistration) {
            getMainActivity().onDictionaryChanges(user);
        }
    }

    /**
     * Asks before removing the stored car photo on the server; afterwards the slot takes a new
     * photo.
     */
    public class RemoveClickListener implements View.OnClickListener {

        /**
         * The stored photo whose id the removal request sends.
         */
        private PhotoDTO photo;

        public RemoveClickListener(PhotoDTO photo) {
            this.photo = photo;
        }

        @Override
        public void onClick(View v) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getMainActivity());
            builder.setTitle(R.string.confirmation);
            builder.setMessage(R.string.sure_to_remove_photo);
            // Yes removes the photo on the server; No only closes the dialog.
            builder.setPositiveButton(R.string.yes, ProfileEnterFragment$RemoveClickListener$$Lambda$1.lambdaFactory$(this));
            builder.setNegativeButton(R.string.no, ProfileEnterFragment$RemoveClickListener$$Lambda$2.lambdaFactory$());
            builder.create().show();
        }

        void _lambda$onClick$246(DialogInterface dialog, int which) {
            // Only the error path dismisses the dialog itself; the positive button already closes
            // it when pressed.
            mainRepository.removeVehiclePhoto(photo.getId())
                    .subscribe(ProfileEnterFragment$RemoveClickListener$$Lambda$3.lambdaFactory$(this),
                            ProfileEnterFragment$RemoveClickListener$$Lambda$4.lambdaFactory$(dialog));
        }

        static void _lambda$onClick$247(DialogInterface dialog, int which) {
            dialog.dismiss();
        }

        void _lambda$null$244(DefaultResponse response) {
            if (!parseErrorData(response)) {
                // Drops the photo from the cached user and rewrites the preferences, so a reopened
                // profile no longer shows it.
                user.getPhotos().remove(photo);
                try {
                    PreferencesUtils.saveUser(getContext(), user);
                } catch (JsonProcessingException e) {
                    CarBoxApp.exception(e);
                }
                viewPhotoView1.setImageResource(R.drawable.app_photo);
                // The slot now opens the chooser for the car photo, as an empty slot does from the
                // start.
                viewPhotoView1.setOnClickListener(ProfileEnterFragment$$Lambda$1.lambdaFactory$(ProfileEnterFragment.this));
            }
        }

        static void _lambda$null$245(DialogInterface dialog, Throwable throwable) {
            dialog.dismiss();
            CarBoxApp.exception(throwable);
        }
    }
}
