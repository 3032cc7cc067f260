/*
 * Writes DTOs through their converters into a Realm database via EntityManager and reads them
 * back. The checks cover nested data (authors, photos, brands, schedule, subcategories) and show
 * how category settings decide the active-category strings. Blocking calls run on Async's worker
 * thread through bg, and observable results are taken on the main looper through first. Writes
 * that land later are awaited by polling row counts with until. The private builders at the end
 * make the fixtures, whose fixed values the assertions check.
 */
package kz.zallavik.app.utils;

import static kz.zallavik.app.utils.Async.bg;
import static kz.zallavik.app.utils.Async.first;
import static kz.zallavik.app.utils.Async.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import io.realm.RealmConfiguration;
import kz.zallavik.app.converter.CompanyCategoryConverter;
import kz.zallavik.app.converter.CompanyConverter;
import kz.zallavik.app.converter.PinCategoryConverter;
import kz.zallavik.app.converter.PinConverter;
import kz.zallavik.app.converter.SettingCompanyCategoryConverter;
import kz.zallavik.app.converter.SettingPinCategoryConverter;
import kz.zallavik.app.converter.UserConverter;
import kz.zallavik.app.dto.AuthorDTO;
import kz.zallavik.app.dto.BrandDTO;
import kz.zallavik.app.dto.CarDTO;
import kz.zallavik.app.dto.CompanyCategoryDTO;
import kz.zallavik.app.dto.CompanyDTO;
import kz.zallavik.app.dto.DictionaryDTO;
import kz.zallavik.app.dto.PhotoDTO;
import kz.zallavik.app.dto.PinCategoryDTO;
import kz.zallavik.app.dto.PinDTO;
import kz.zallavik.app.dto.SettingCompanyCategoryDTO;
import kz.zallavik.app.dto.SettingPinCategoryDTO;
import kz.zallavik.app.dto.SheldueDTO;
import kz.zallavik.app.dto.SubcategoryDTO;
import kz.zallavik.app.dto.UserDTO;
import kz.zallavik.app.models.Coordinates;
import kz.zallavik.app.models.domain.Company;
import kz.zallavik.app.models.domain.Pin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The converters' round trips through EntityManager and the local database, built as MainModule
 * builds them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EntityManagerTest {

    /**
     * The configured application is the plain Application, so the manager is built here by hand
     * rather than by the app.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * If the schema no longer matches, the stored file is dropped instead of failing to open. The
     * database file lies under the context's files folder, which the last test relies on.
     */
    private final EntityManager em = new EntityManager(app, new RealmConfiguration.Builder(app).deleteRealmIfMigrationNeeded().build());

    @Test
    public void pinIsSavedFoundAndReplacedWithItsAuthorAndPhotos() throws Exception {
        // saveOrUpdate answers with an observable; first runs the main looper until the saved DTO
        // is delivered.
        PinDTO saved = first(em.saveOrUpdate(pin(7L, "ice"), new PinConverter()));
        assertEquals("ice", saved.getDescription());

        // The pin is looked up by its "id" field on the worker thread, because the data layer
        // refuses the main thread.
        PinDTO found = bg(() -> em.findByIdUnwrappedData(new PinConverter(), 7L, "id"));
        assertEquals("ice", found.getDescription());
        assertEquals("Ann", found.getAuthor().getFirstname());
        assertEquals("p7.jpg", found.getPhotos().get(0).getPreview());
        assertEquals(Integer.valueOf(1), found.getLikedByMe());
        // a pin read back goes into a Bundle
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(found);

        // deleteAllSave replaces every stored Pin, so pin 7 is gone and only 8 and 9 remain, in
        // the order they were given.
        bg(() -> em.deleteAllSave(Pin.class, Arrays.asList(pin(8L, "jam"), pin(9L, "crash")), new PinConverter()));
        List<PinDTO> all = bg(() -> em.findAllUnwrappedData(new PinConverter()));
        assertEquals(Arrays.asList(8L, 9L), all.stream().map(PinDTO::getId).collect(Collectors.toList()));
        // Photos stay with their own pin: the second pin, id 9, has p9.jpg.
        assertEquals("p9.jpg", all.get(1).getPhotos().get(0).getPreview());
    }

    @Test
    public void companiesKeepBrandsAndScheduleAndAreListedByCategory() throws Exception {
        // Company 1 is in category 5 and company 2 in category 6.
        bg(() -> em.deleteAllSave(Company.class, Arrays.asList(company(1L, 5L), company(2L, 6L)), new CompanyConverter()));

        // The category id is passed as a string; only company 1 matches "5".
        List<CompanyDTO> inFive = first(em.companyListByCategory("5"));
        assertEquals(1, inFive.size());
        CompanyDTO company = inFive.get(0);
        assertEquals(Long.valueOf(1), company.getId());
        // Brands keep their order, 3 then 7, and the schedule entry keeps day 2.
        assertEquals(Arrays.asList(3L, 7L), company.getBrands().stream().map(BrandDTO::getId).collect(Collectors.toList()));
        assertEquals(Integer.valueOf(2), company.getSheldue().get(0).getDay());
        assertEquals("c1.jpg", company.getPhotos().get(0).getPreview());
    }

    @Test
    public void userRoundTripsThroughTheDatabaseAndThePreferences() throws Exception {
        UserDTO user = new UserDTO();
        user.setId(11L);
        user.setFirstname("Aset");
        user.setGender(1);
        user.setCoordinates(new Coordinates(43.25, 76.95));
        CarDTO car = new CarDTO();
        car.setModelTitle("Camry");
        user.setCar(car);
        DictionaryDTO dictionary = new DictionaryDTO();
        dictionary.setId("d");
        dictionary.setPinCategoryUpdated("2020-01-01");
        user.setDictionary(dictionary);
        user.getPhotos().add(photo("u.jpg"));
        // The user must survive two stores in turn: the database here and the preferences below.
        first(em.saveOrUpdate(user, new UserConverter()));

        UserDTO found = bg(() -> em.findByIdUnwrappedData(new UserConverter(), 11L, "id"));
        PreferencesUtils.saveUser(app, found);
        UserDTO stored = PreferencesUtils.getUser(app);

        assertEquals("Aset", stored.getFirstname());
        assertEquals(Integer.valueOf(1), stored.getGender());
        // A latitude given as the double 43.25 comes back as the string "43.25".
        assertEquals("43.25", stored.getCoordinates().getLat());
        assertEquals("Camry", stored.getCar().getModelTitle());
        assertEquals("2020-01-01", stored.getDictionary().getPinCategoryUpdated());
        assertEquals("u.jpg", stored.getPhotos().get(0).getPreview());
    }

    @Test
    public void pinCategorySettingsAreMadeOnceEnabledAndFilterTheMap() throws Exception {
        // save returns before the write lands, so wait until both rows are readable.
        bg(() -> em.save(Arrays.asList(pinCategory(1L, "Road"), pinCategory(2L, "Police")), new PinCategoryConverter()));
        until(() -> bg(() -> em.findAllUnwrappedData(new PinCategoryConverter())).size() == 2);
        // Before any setting exists, both ids are already active, joined with a comma in id order.
        assertEquals("1,2", first(em.activePinCategories()));

        // One setting is made per category, and for pin categories each starts enabled.
        List<SettingPinCategoryDTO> made = first(em.findOrCreateSettingPinCategories());
        assertEquals(2, made.size());
        assertTrue(made.get(0).getEnabled());
        // The new settings are stored asynchronously, so wait for both rows before looking them up
        // again.
        until(() -> bg(() -> em.findAllUnwrappedData(new SettingPinCategoryConverter())).size() == 2);

        // found again through "pinCategory.id", not made anew
        List<SettingPinCategoryDTO> again = first(em.findOrCreateSettingPinCategories());
        assertEquals(made.get(0).getId(), again.get(0).getId());
        assertEquals(made.get(1).getId(), again.get(1).getId());
        // Each category was built with one subcategory, e.g. id 1 gets subcategory 10.
        assertEquals(1, again.get(0).getPinCategory().getSubcategories().size());

        SettingPinCategoryDTO road = again.get(0);
        // Disabling Road (id 1) leaves "2" active. The row count stays at 2, so the save updated
        // the setting rather than adding one.
        road.setEnabled(false);
        bg(() -> em.save(road, new SettingPinCategoryConverter()));
        until(() -> "2".equals(first(em.activePinCategories())));
        assertEquals(2, bg(() -> em.findAllUnwrappedData(new SettingPinCategoryConverter())).size());
    }

    @Test
    public void companyCategorySettingsStartDisabled() throws Exception {
        bg(() -> em.save(Arrays.asList(companyCategory(5L), companyCategory(6L)), new CompanyCategoryConverter()));
        until(() -> bg(() -> em.findAllUnwrappedData(new CompanyCategoryConverter())).size() == 2);

        List<SettingCompanyCategoryDTO> made = first(em.findOrCreateSettingCompanyCategories());
        assertEquals(2, made.size());
        // Company-category settings start disabled, so the active string is empty until one is
        // enabled.
        assertEquals(Boolean.FALSE, made.get(1).getEnabled());
        assertEquals("", first(em.activeCompanyCategory()));
        until(() -> bg(() -> em.findAllUnwrappedData(new SettingCompanyCategoryConverter())).size() == 2);

        // The second lookup finds the stored setting, with the same id as before.
        SettingCompanyCategoryDTO six = first(em.findOrCreateSettingCompanyCategories()).get(1);
        assertEquals(made.get(1).getId(), six.getId());
        six.setEnabled(true);
        // Enabling category 6 makes "6" the whole active string.
        bg(() -> em.save(six, new SettingCompanyCategoryConverter()));
        until(() -> "6".equals(first(em.activeCompanyCategory())));
        assertNotNull(six.getCompanyCategory());
    }

    @Test
    public void aManagerUsesTheDatabaseOfItsOwnConfiguration() throws Exception {
        // another database: the same builder on a context whose files lie in another folder
        Context elsewhere = new ContextWrapper(app) {
            // The builder places the Realm file under this folder, so the configuration points to
            // a separate database.
            @Override
            public File getFilesDir() {
                return new File(app.getFilesDir(), "other");
            }
        };
        // The application context is shared; only the database configuration differs.
        EntityManager other = new EntityManager(app, new RealmConfiguration.Builder(elsewhere).deleteRealmIfMigrationNeeded().build());
        bg(() -> other.deleteAllSave(Company.class, Arrays.asList(company(3L, 8L)), new CompanyConverter()));

        // Company 3 is visible through the other manager only, not through em.
        assertEquals(1, first(other.companyListByCategory("8")).size());
        assertEquals(0, first(em.companyListByCategory("8")).size());
    }

    // Data
    // ====================================================================
    private static PinDTO pin(Long id, String description) {
        // Fixture pin: author Ann, coordinates as strings and liked flag 1. Its one photo is named
        // after the id, e.g. 7 gives p7.jpg.
        AuthorDTO author = new AuthorDTO();
        author.setFirstname("Ann");
        PinDTO pin = new PinDTO();
        pin.setId(id);
        pin.setDescription(description);
        pin.setAuthor(author);
        pin.setLat("43.2");
        pin.setLng("76.9");
        pin.setLikedByMe(1);
        pin.getPhotos().add(photo("p" + id + ".jpg"));
        return pin;
    }

    /**
     * Fixture company: brands 3 and 7, one schedule entry for day 2 from 09:00:00, and a photo
     * named after the id, e.g. c1.jpg.
     */
    private static CompanyDTO company(Long id, Long categoryId) {
        CompanyDTO company = new CompanyDTO();
        company.setId(id);
        company.setCategoryId(categoryId);
        company.getBrands().add(new BrandDTO(3L));
        company.getBrands().add(new BrandDTO(7L));
        SheldueDTO day = new SheldueDTO();
        day.setDay(2);
        day.setStart("09:00:00");
        company.getSheldue().add(day);
        company.getPhotos().add(photo("c" + id + ".jpg"));
        return company;
    }

    private static PhotoDTO photo(String preview) {
        PhotoDTO photo = new PhotoDTO();
        // Every fixture photo has id 1, whichever pin, company or user it belongs to.
        photo.setId(1L);
        photo.setPreview(preview);
        return photo;
    }

    private static PinCategoryDTO pinCategory(Long id, String name) {
        SubcategoryDTO subcategory = new SubcategoryDTO();
        // The subcategory id is ten times the category id, e.g. 2 gives 20.
        subcategory.setId(id * 10);
        PinCategoryDTO category = new PinCategoryDTO();
        category.setId(id);
        category.setName(name);
        category.getSubcategories().add(subcategory);
        return category;
    }

    private static CompanyCategoryDTO companyCategory(Long id) {
        // Only the id is set; the category's other fields stay unset.
        CompanyCategoryDTO category = new CompanyCategoryDTO();
        category.setId(id);
        return category;
    }
}
