/*
 * Fetches dictionary data (car brands and models, pin and service categories) and objects near a
 * map position from MainRepository, and stores them locally through EntityManager. The static
 * starters pack an action and string or Integer extras into an Intent, and onHandleIntent
 * dispatches on that action, handling intents one at a time on the IntentService worker thread.
 * Dictionary loads compare the caller's date with the date kept in preferences under a
 * DICTIONARY_* key, fetch only when they differ, and write the date back once saving succeeds. Map
 * loads call the repository synchronously, replace the stored entities, then broadcast the same
 * action string so listeners can reread local storage.
 */
package kz.zallavik.app;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import kz.zallavik.app.converter.BrandConverter;
import kz.zallavik.app.converter.CompanyCategoryConverter;
import kz.zallavik.app.converter.CompanyConverter;
import kz.zallavik.app.converter.ModelConverter;
import kz.zallavik.app.converter.PinCategoryConverter;
import kz.zallavik.app.converter.PinConverter;
import kz.zallavik.app.converter.SubcategoryConverter;
import kz.zallavik.app.converter.UserConverter;
import kz.zallavik.app.dto.BrandDTO;
import kz.zallavik.app.dto.CompanyCategoryDTO;
import kz.zallavik.app.dto.CompanyDTO;
import kz.zallavik.app.dto.ModelDTO;
import kz.zallavik.app.dto.PinCategoryDTO;
import kz.zallavik.app.dto.PinDTO;
import kz.zallavik.app.dto.SubcategoryDTO;
import kz.zallavik.app.dto.UserDTO;
import kz.zallavik.app.models.domain.Company;
import kz.zallavik.app.models.domain.Pin;
import kz.zallavik.app.models.domain.User;
import kz.zallavik.app.pojo.DefaultResponse;
import kz.zallavik.app.resource.MainRepository;
import kz.zallavik.app.utils.EntityManager;
import kz.zallavik.app.utils.PreferencesUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoaderService extends IntentService {

    /**
     * Page size for brandList and modelList; the paging loops below send it unchanged with every
     * page number.
     */
    public static final int SIZE = 500;
    /**
     * Built from the runtime class, so a subclass would get its own name here.
     */
    protected final String TAG = getClass().getName() + ":";
    public static final String ACTION_LOAD_CAR_BRANDS = "kz.zallavik.app.action.LOAD_CAR_BRANDS";
    public static final String ACTION_LOAD_CAR_MODELS = "kz.zallavik.app.action.LOAD_CAR_MODELS";
    public static final String ACTION_LOAD_PAY_TYPES = "kz.zallavik.app.action.LOAD_PAY_TYPES";
    public static final String ACTION_LOAD_PIN_CATEGORIES = "kz.zallavik.app.action.LOAD_PIN_CATEGORIES";
    public static final String ACTION_LOAD_PIN_SUBCATEGORIES = "kz.zallavik.app.action.LOAD_PIN_SUBCATEGORIES";
    public static final String ACTION_LOAD_SERVICE_CATEGORIES = "kz.zallavik.app.action.LOAD_SERVICE_CATEGORIES";
    /**
     * The three map actions also serve as the actions of the broadcasts sent when a map load
     * finishes, so receivers can filter on these strings.
     */
    public static final String ACTION_LOAD_MAP_PIN = "kz.zallavik.app.action.ACTION_LOAD_MAP_PIN";
    public static final String ACTION_LOAD_MAP_USER = "kz.zallavik.app.action.ACTION_LOAD_MAP_USER";
    public static final String ACTION_LOAD_MAP_COMPANY = "kz.zallavik.app.action.ACTION_LOAD_MAP_COMPANY";

    /**
     * EXTRA_DATE is read for every intent, but only start() puts it, so for map actions the date
     * is null and goes unused.
     */
    public static final String EXTRA_DATE = "kz.zallavik.app.action.EXTRA_DATE";
    public static final String EXTRA_LATITUDE = "kz.zallavik.app.action.EXTRA_LATITUDE";
    public static final String EXTRA_LONGITUDE = "kz.zallavik.app.action.EXTRA_LONGITUDE";
    public static final String EXTRA_RADIUS = "kz.zallavik.app.action.EXTRA_RADIUS";
    public static final String EXTRA_CATEGORIES = "kz.zallavik.app.action.EXTRA_CATEGORIES";
    public static final String EXTRA_MY_CAR = "kz.zallavik.app.action.EXTRA_MY_CAR";
    public static final String EXTRA_OPENED = "kz.zallavik.app.action.EXTRA_OPENED";

    /**
     * Filled either by LoaderService$$InjectAdapter.injectMembers or by the object graph in
     * onHandleIntent.
     */
    @Inject
    CarBoxApp mainApp;
    @Inject
    MainRepository mainRepository;
    @Inject
    EntityManager entityManager;

    /**
     * IntentService uses this name for its worker thread.
     */
    public LoaderService() {
        super("LoaderService");
    }

    /**
     * Used for the dictionary actions; the date is compared case-insensitively with the one stored
     * for that dictionary.
     */
    public static void start(Context context, String action, String date) {
        Intent intent = new Intent(context, LoaderService.class);
        intent.setAction(action);
        intent.putExtra(EXTRA_DATE, date);
        context.startService(intent);
    }

    /**
     * Coordinates, radius and categories travel as strings and reach the repository unchanged.
     */
    public static void loadPinsOnMap(Context context, String latitude, String longitude, String radius, String categories) {
        Intent intent = new Intent(context, LoaderService.class);
        intent.setAction(ACTION_LOAD_MAP_PIN);
        intent.putExtra(EXTRA_LATITUDE, latitude);
        intent.putExtra(EXTRA_LONGITUDE, longitude);
        intent.putExtra(EXTRA_RADIUS, radius);
        intent.putExtra(EXTRA_CATEGORIES, categories);
        context.startService(intent);
    }

    public static void loadUsersOnMap(Context context, String latitude, String longitude, String radius) {
        Intent intent = new Intent(context, LoaderService.class);
        intent.setAction(ACTION_LOAD_MAP_USER);
        intent.putExtra(EXTRA_LATITUDE, latitude);
        intent.putExtra(EXTRA_LONGITUDE, longitude);
        intent.putExtra(EXTRA_RADIUS, radius);
        context.startService(intent);
    }

    /**
     * Integer matches putExtra(String, Serializable) without unboxing, so null is allowed;
     * onHandleIntent reads these back with get() and a cast, keeping null as null.
     */
    public static void loadCompanyOnMap(Context context, String latitude, String longitude, String radius, String categories, Integer myCar, Integer opened) {
        Intent intent = new Intent(context, LoaderService.class);
        intent.setAction(ACTION_LOAD_MAP_COMPANY);
        intent.putExtra(EXTRA_LATITUDE, latitude);
        intent.putExtra(EXTRA_LONGITUDE, longitude);
        intent.putExtra(EXTRA_RADIUS, radius);
        intent.putExtra(EXTRA_CATEGORIES, categories);
        intent.putExtra(EXTRA_MY_CAR, myCar);
        intent.putExtra(EXTRA_OPENED, opened);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null mainApp is taken to mean injection has not happened yet; the object graph then
        // fills all three injected fields.
        if (mainApp == null)
            ((CarBoxApp) getApplication()).getObjectGraph().inject(this);
        // IntentService may pass a null intent, which is skipped.
        if (intent != null) {
            final String action = intent.getAction();
            try {
                // If the intent has no extras, getExtras() returns null and this throws; the catch
                // below logs it and the intent is dropped.
                String date = intent.getExtras().getString(EXTRA_DATE);
                String latitude = null, longitude = null, radius = null, categories = null;
                // A switch on a null action string throws NullPointerException, which the catch
                // below also absorbs; unknown actions fall through and do nothing.
                switch (action) {
                    case ACTION_LOAD_MAP_PIN:
                        latitude = intent.getExtras().getString(EXTRA_LATITUDE);
                        longitude = intent.getExtras().getString(EXTRA_LONGITUDE);
                        radius = intent.getExtras().getString(EXTRA_RADIUS);
                        categories = intent.getExtras().getString(EXTRA_CATEGORIES);
                        loadPinsOnMap(latitude, longitude, radius, categories);
                        break;
                    case ACTION_LOAD_MAP_USER:
                        latitude = intent.getExtras().getString(EXTRA_LATITUDE);
                        longitude = intent.getExtras().getString(EXTRA_LONGITUDE);
                        radius = intent.getExtras().getString(EXTRA_RADIUS);
                        loadUsersOnMap(latitude, longitude, radius);
                        break;
                    case ACTION_LOAD_MAP_COMPANY:
                        latitude = intent.getExtras().getString(EXTRA_LATITUDE);
                        longitude = intent.getExtras().getString(EXTRA_LONGITUDE);
                        radius = intent.getExtras().getString(EXTRA_RADIUS);
                        categories = intent.getExtras().getString(EXTRA_CATEGORIES);
                        loadAdvertOnMap(latitude, longitude, radius, categories,
                                (Integer) intent.getExtras().get(EXTRA_MY_CAR), (Integer) intent.getExtras().get(EXTRA_OPENED));
                        break;
                    // Both category actions run the same load, which saves categories and
                    // subcategories together; it reloads when either stored date differs, e.g.
                    // category date equal to date but subcategory date still "" gives true and
                    // refetches.
                    case ACTION_LOAD_PIN_CATEGORIES:
                        if (!date.equalsIgnoreCase(PreferencesUtils.getString(this, "DICTIONARY_PIN_CATEGORY", "")) || !date.equalsIgnoreCase(PreferencesUtils.getString(this, "DICTIONARY_PIN_SUBCATEGORY", "")))
                            loadResourcesForPinCategory(date);
                        break;
                    case ACTION_LOAD_PIN_SUBCATEGORIES:
                        if (!date.equalsIgnoreCase(PreferencesUtils.getString(this, "DICTIONARY_PIN_CATEGORY", "")) || !date.equalsIgnoreCase(PreferencesUtils.getString(this, "DICTIONARY_PIN_SUBCATEGORY", "")))
                            loadResourcesForPinCategory(date);
                        break;
                    // A null date makes equalsIgnoreCase throw here, which ends in the catch
                    // below.
                    case ACTION_LOAD_SERVICE_CATEGORIES:
                        if (!date.equalsIgnoreCase(PreferencesUtils.getString(this, "DICTIONARY_SERVICE_CATEGORY", "")))
                            loadResourcesForServiceCategory(date);
                        break;
                    case ACTION_LOAD_PAY_TYPES:
                        loadResoucesForPayTypes(date);
                        break;
                    // The stored model count is read first; a stored date of exactly "0" only
                    // records the new date, otherwise paging starts at 1 when no models are stored
                    // or the dates differ ("A" against "a" counts as equal).
                    case ACTION_LOAD_CAR_MODELS:
                        entityManager.findAllUnwrapped(new ModelConverter()).subscribe(entities -> {
                            long count = entities.size();
                            String currentModel = PreferencesUtils.getString(this, "DICTIONARY_CAR_MODEL", "");
                            if (currentModel.equalsIgnoreCase("0"))
                                PreferencesUtils.setString(this, "DICTIONARY_CAR_MODEL", date);
                            else if (count == 0 || !date.equalsIgnoreCase(currentModel))
                                loadResoucesForCarModels(date, 1);
                        }, throwable -> CarBoxApp.exception(throwable));
                        break;
                    // Unlike models, the preference is checked before querying storage, so a
                    // stored "0" skips the query entirely.
                    case ACTION_LOAD_CAR_BRANDS:
                        String currentBrand = PreferencesUtils.getString(this, "DICTIONARY_CAR_BRAND", "");
                        if (currentBrand.equalsIgnoreCase("0"))
                            PreferencesUtils.setString(this, "DICTIONARY_CAR_BRAND", date);
                        else {
                            entityManager.findAllUnwrapped(new BrandConverter()).subscribe(entities -> {
                                if (entities.size() == 0 || !date.equalsIgnoreCase(currentBrand))
                                    loadResoucesForCarBrands(date, 1);
                            }, throwable -> CarBoxApp.exception(throwable));
                        }
                        break;
                }
            } catch (Exception ex) {
                // Exceptions thrown while dispatching are logged and swallowed, so the service
                // moves on to the next queued intent.
                CarBoxApp.exception(ex);
            }
        }
    }

    /**
     * Returns the same list so it can be wrapped in Observable.just and its size can decide
     * whether paging continues.
     */
    public List<BrandDTO> saveBrandsList(List<BrandDTO> variants) {
        entityManager.save(variants, new BrandConverter());
        return variants;
    }

    public List<ModelDTO> saveModelsList(List<ModelDTO> variants) {
        entityManager.save(variants, new ModelConverter());
        return variants;
    }

    // Loads pages of SIZE one after another until an empty page comes back, then stores the date.
    private void loadResoucesForCarBrands(final String date, final int page) {
        // Each response is handled on a new cached pool, the save runs on another, and the result
        // returns to the main thread, where the next page is requested; e.g. 1200 brands give
        // pages 1, 2 and 3 with 500, 500 and 200 items, then page 4 is empty and the date is
        // stored.
        mainRepository
                .brandList(page, SIZE)
                .observeOn(Schedulers.from(Executors.newCachedThreadPool()))
                .subscribe(result -> {
                    List<BrandDTO> brandDTOs = result.getData();
                    // Null data also ends paging and stores the date; a failed request or save
                    // only logs, leaving the old date so the next start with this date retries.
                    if (brandDTOs != null)
                        Observable
                                .defer(() -> Observable.just(saveBrandsList(brandDTOs)))
                                .subscribeOn(Schedulers.from(Executors.newCachedThreadPool()))
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnError(throwable -> CarBoxApp.exception(throwable))
                                .subscribe(savedBrands -> {
                                    // Paging stops only on an empty page, not on a short one, so
                                    // one extra request is always made after the last data.
                                    if (savedBrands.size() > 0)
                                        loadResoucesForCarBrands(date, page + 1);
                                    else
                                        PreferencesUtils.setString(getApplicationContext(), "DICTIONARY_CAR_BRAND", date);

                                }, throwable -> CarBoxApp.exception(throwable)
                                );
                    else
                        PreferencesUtils.setString(getApplicationContext(), "DICTIONARY_CAR_BRAND", date);
                }, throwable -> CarBoxApp.exception(throwable));
    }

    /**
     * Same paging scheme as brands, using modelList and storing the date under
     * DICTIONARY_CAR_MODEL.
     */
    private void loadResoucesForCarModels(final String date, final int page) {
        mainRepository
                .modelList(page, SIZE)
                .observeOn(Schedulers.from(Executors.newCachedThreadPool()))
                .subscribe(result -> {
                    List<ModelDTO> modelDTOs = result.getData();
                    if (modelDTOs != null)
                        Observable
                                .defer(() -> Observable.just(saveModelsList(modelDTOs)))
                                .subscribeOn(Schedulers.from(Executors.newCachedThreadPool()))
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnError(throwable -> CarBoxApp.exception(throwable))
                                .subscribe(savedModels -> {
                                    if (savedModels.size() > 0)
                                        loadResoucesForCarModels(date, page + 1);
                                    else
                                        PreferencesUtils.setString(getApplicationContext(), "DICTIONARY_CAR_MODEL", date);
                                }, throwable -> CarBoxApp.exception(throwable));
                    else
                        PreferencesUtils.setString(getApplicationContext(), "DICTIONARY_CAR_MODEL", date);
                }, throwable -> CarBoxApp.exception(throwable));
    }

    private void loadResoucesForPayTypes(final String date) {

    }

    /**
     * Categories come unpaged, each carrying its subcategories, which are gathered into one list
     * and saved separately.
     */
    private void loadResourcesForPinCategory(final String date) {
        mainRepository
                .pinCategories()
                .observeOn(Schedulers.from(Executors.newCachedThreadPool()))
                .subscribe(result -> {
                    try {
                        List<SubcategoryDTO> subcategoryDTOs = new ArrayList<>();
                        List<PinCategoryDTO> pinCategoryDTOs = result.getData();
                        // Null data or a category with null subcategories throws here, is caught
                        // below, and no date is stored, so the next request refetches.
                        for (PinCategoryDTO categoryDTO : pinCategoryDTOs) {
                            subcategoryDTOs.addAll(categoryDTO.getSubcategories());
                        }
                        // Categories are saved and dated before subcategories; if the subcategory
                        // save throws, only the category date is set, and the OR check in
                        // onHandleIntent still triggers a full reload.
                        entityManager.save(pinCategoryDTOs, new PinCategoryConverter());
                        PreferencesUtils.setString(getApplicationContext(), "DICTIONARY_PIN_CATEGORY", date);
                        entityManager.save(subcategoryDTOs, new SubcategoryConverter());
                        PreferencesUtils.setString(getApplicationContext(), "DICTIONARY_PIN_SUBCATEGORY", date);
                    } catch (Exception ex) {
                        CarBoxApp.exception(ex);
                    }
                }, throwable -> CarBoxApp.exception(throwable));
    }

    /**
     * A single save followed by the date; if the save throws, the date stays unchanged and the
     * next request retries.
     */
    private void loadResourcesForServiceCategory(final String date) {
        mainRepository
                .companyCategories()
                .observeOn(Schedulers.from(Executors.newCachedThreadPool()))
                .subscribe(result -> {
                    try {
                        List<CompanyCategoryDTO> companyCategoryDTOs = result.getData();
                        entityManager.save(companyCategoryDTOs, new CompanyCategoryConverter());
                        PreferencesUtils.setString(getApplicationContext(), "DICTIONARY_SERVICE_CATEGORY", date);
                    } catch (Exception ex) {
                        CarBoxApp.exception(ex);
                    }
                }, throwable -> CarBoxApp.exception(throwable));
    }

    /**
     * Runs synchronously on the worker thread, since simplePinInRadius returns the response
     * directly rather than an Observable.
     */
    private void loadPinsOnMap(String latitude, String longitude, String radius, String categories) {
        try {
            List<PinDTO> pins;
            DefaultResponse<List<PinDTO>> result = mainRepository.simplePinInRadius(latitude, longitude, radius, categories);
            // Only a non-empty result replaces stored pins; null or empty data keeps the
            // previously stored pins, and the broadcast is sent either way.
            if (result.getData() != null && !result.getData().isEmpty()) {
                pins = result.getData();
                entityManager.deleteAllSave(Pin.class, pins, new PinConverter());
            } else {
                pins = new ArrayList<>();
            }
            // The broadcast carries no data, so receivers must read pins from local storage; an
            // exception above skips it.
            sendBroadcast(new Intent(ACTION_LOAD_MAP_PIN));
        } catch (Exception ex) {
            CarBoxApp.exception(ex);
        }
    }

    /**
     * Same flow as pins, replacing stored User entities and broadcasting ACTION_LOAD_MAP_USER.
     */
    private void loadUsersOnMap(String latitude, String longitude, String radius) {
        try {
            List<UserDTO> users;
            DefaultResponse<List<UserDTO>> result = mainRepository.simpleUserInRadius(latitude, longitude, radius);
            if (result.getData() != null && !result.getData().isEmpty()) {
                users = result.getData();
                entityManager.deleteAllSave(User.class, users, new UserConverter());
            } else {
                users = new ArrayList<>();
            }
            sendBroadcast(new Intent(ACTION_LOAD_MAP_USER));
        } catch (Exception ex) {
            CarBoxApp.exception(ex);
        }
    }

    /**
     * Sends the categories, my-car and opened filters with the coordinates and radius.
     */
    private void loadAdvertOnMap(String latitude, String longitude, String radius, String categories, Integer myCar, Integer opened) {
        try {
            List<CompanyDTO> companies;
            // The repository takes myCar, opened and categories before the coordinates; myCar and
            // opened may be null when the caller passed null.
            DefaultResponse<List<CompanyDTO>> result = mainRepository.simpleAdvertInRadius(myCar, opened, categories, latitude, longitude, radius);
            if (result.getData() != null && !result.getData().isEmpty()) {
                companies = result.getData();
                entityManager.deleteAllSave(Company.class, companies, new CompanyConverter());
            } else {
                companies = new ArrayList<>();
            }
            // Sent after stored companies are replaced, or unchanged when the result was empty; an
            // exception skips it.
            sendBroadcast(new Intent(ACTION_LOAD_MAP_COMPANY));
        } catch (Exception ex) {
            CarBoxApp.exception(ex);
        }
    }

}
