/*
 * Wraps one Realm database, named by the RealmConfiguration passed in, behind save, find and
 * delete helpers, and turns stored rows into DTOs through Converter objects. Each operation opens
 * its own Realm instance through createRealm or Realm.getInstance, does its read or write, and
 * closes that instance in a finally block. The synchronous methods throw a RuntimeException when
 * called on the Android main thread. The Observable methods instead defer their work to a fresh
 * cached thread pool and deliver results on the main thread. Failures inside an operation are
 * passed to CarBoxApp.exception and swallowed, so callers get an empty list, an empty string, null
 * or true rather than an exception. Pin and company category settings are found or created here
 * and reduced to comma-joined id strings.
 */
package kz.zallavik.app.utils;

import android.content.Context;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Log;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmObject;
import io.realm.exceptions.RealmMigrationNeededException;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;

import kz.zallavik.app.CarBoxApp;
import kz.zallavik.app.converter.CompanyCategoryConverter;
import kz.zallavik.app.converter.CompanyConverter;
import kz.zallavik.app.converter.ModelConverter;
import kz.zallavik.app.converter.PinCategoryConverter;
import kz.zallavik.app.converter.SettingCompanyCategoryConverter;
import kz.zallavik.app.converter.SettingPinCategoryConverter;
import kz.zallavik.app.converter.core.Converter;
import kz.zallavik.app.dto.CompanyCategoryDTO;
import kz.zallavik.app.dto.CompanyDTO;
import kz.zallavik.app.dto.ModelDTO;
import kz.zallavik.app.dto.PinCategoryDTO;
import kz.zallavik.app.dto.SettingCompanyCategoryDTO;
import kz.zallavik.app.dto.SettingPinCategoryDTO;
import kz.zallavik.app.dto.core.DTO;
import kz.zallavik.app.models.domain.Company;
import kz.zallavik.app.models.domain.Model;
import kz.zallavik.app.models.domain.PinCategory;
import kz.zallavik.app.models.domain.SettingCompanyCategory;
import kz.zallavik.app.models.domain.SettingPinCategory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EntityManager {
  /**
   * Built from the runtime class name plus a colon; used as the log tag when save(List, Converter)
   * receives a null list.
   */
  private final String TAG = this.getClass().getName() + ':';

  final Context context;
  final RealmConfiguration realmConfiguration;

  public EntityManager(Context context, RealmConfiguration realmConfiguration) {
    this.context = context;
    this.realmConfiguration = realmConfiguration;
  }

  /**
   * Fire-and-forget write: the caller returns at once and the item is stored later on a thread
   * from a new cached pool, so nothing tells the caller whether or when the write succeeded.
   */
  public <T extends RealmObject> void save(final T item) {

    // Looper.myLooper() returns null on a thread without a looper, so equals is false there and
    // the call passes; only a thread whose looper is the main looper is rejected.
    if (Looper.getMainLooper().equals(Looper.myLooper())) {
      throw new RuntimeException("should be in background");
    }

    Observable.defer(() -> {
      Realm r = createRealm();
      try {
        // copyToRealmOrUpdate inserts the object or overwrites the row with the same primary key;
        // if it throws, executeTransaction rolls back and the exception is caught below.
        r.executeTransaction(realm -> realm.copyToRealmOrUpdate(item));
      } catch (Exception e) {
        CarBoxApp.exception(e);
      } finally {
        if (r != null) {
          r.close();
        }
      }
      // The emitted true carries no outcome: it is emitted even after a failed write, because that
      // exception was already caught.
      return Observable.just(true);
    })
      .doOnError(throwable -> CarBoxApp.exception(throwable))
      .subscribeOn(Schedulers.from(Executors.newCachedThreadPool()))
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe();
  }

  /**
   * Same write as save(T) but on the calling thread, so it returns only after the transaction
   * committed or its failure was logged.
   */
  public <T extends RealmObject> void saveSync(final T item) {

    if (Looper.getMainLooper().equals(Looper.myLooper())) {
      throw new RuntimeException("should be in background");
    }

    Realm r = createRealm();
    try {
      r.executeTransaction(realm -> realm.copyToRealmOrUpdate(item));
    } catch (Exception e) {
      CarBoxApp.exception(e);
    } finally {
      if (r != null) {
        r.close();
      }
    }
  }

  /**
   * The whole list is written in one transaction, so either every item is stored or, on an
   * exception, none is.
   */
  public <T extends RealmObject> void save(final List<T> item) {

    if (Looper.getMainLooper().equals(Looper.myLooper())) {
      throw new RuntimeException("should be in background");
    }

    Observable.defer(() -> {
      Realm r = createRealm();
      try {
        r.executeTransaction(realm -> realm.copyToRealmOrUpdate(item));
      } catch (Exception e) {
        CarBoxApp.exception(e);
      } finally {
        if (r != null) {
          r.close();
        }
      }
      return Observable.just(true);
    })
      .subscribeOn(Schedulers.from(Executors.newCachedThreadPool()))
      .observeOn(AndroidSchedulers.mainThread())
      .doOnError(throwable -> CarBoxApp.exception(throwable))
      .subscribe();
  }

  /**
   * On failure the empty ArrayList created here is returned, so callers never receive null.
   */
  private <T extends RealmObject> List<T> findAll(Class<T> clazz) {

    if (Looper.getMainLooper().equals(Looper.myLooper())) {
      throw new RuntimeException("should be in background");
    }

    Realm r = createRealm();
    List<T> ts = new ArrayList<>();
    try {
      ts = r.where(clazz).findAll();
    } catch (Exception e) {
      CarBoxApp.exception(e);
    } finally {
      if (r != null) {
        r.close();
      }
    }
    return ts;
  }

  /**
   * fieldNames is handed to Realm's findAllSorted(String) as one field name; with that overload
   * Realm sorts in ascending order.
   */
  private <T extends RealmObject> List<T> findAllSorted(Class<T> clazz, String fieldNames) {

    if (Looper.getMainLooper().equals(Looper.myLooper())) {
      throw new RuntimeException("should be in background");
    }

    Realm r = createRealm();
    List<T> ts = new ArrayList<>();
    try {
      ts = r.where(clazz).findAllSorted(fieldNames);
    } catch (Exception e) {
      CarBoxApp.exception(e);
    } finally {
      if (r != null) {
        r.close();
      }
    }
    return ts;
  }

  /**
   * Shortcut for entities whose primary key field is called "id".
   */
  private <T extends RealmObject> T findById(Class<T> clazz, Number id) {

    if (Looper.getMainLooper().equals(Looper.myLooper())) {
      throw new RuntimeException("should be in background");
    }

    return findById(clazz, id, "id");
  }

  private <T extends RealmObject> T findById(Class<T> clazz, Number id, String primaryKey) {

    if (Looper.getMainLooper().equals(Looper.myLooper())) {
      throw new RuntimeException("should be in background");
    }

    Realm r = createRealm();
    T t = null;
    try {
      // id.intValue() narrows the number, so a Long such as 2147483648L is compared as
      // -2147483648. findFirst yields null when no row matches, and that null is returned.
      t = r.where(clazz).equalTo(primaryKey, id.intValue()).findFirst();
    } catch (Exception e) {
      CarBoxApp.exception(e);
    } finally {
      if (r != null) {
        r.close();
      }
    }
    return t;
  }

  /**
   * Always returns true. When no row has that id, findById returns null, the call inside the
   * transaction throws, and the exception is only logged.
   */
  public <T extends RealmObject> boolean deleteById(Class<T> clazz, Number id) {
    if (Looper.getMainLooper().equals(Looper.myLooper())) {
      throw new RuntimeException("should be in background");
    }

    Realm r = createRealm();
    try {
      // The row is looked up through findById, which opens and closes a second Realm instance on
      // this same thread while the outer transaction is open.
      r.executeTransaction(realm -> findById(clazz, id).removeFromRealm());
    } catch (Exception e) {
      CarBoxApp.exception(e);
    } finally {
      if (r != null) {
        r.close();
      }
    }
    return true;
  }

  /**
   * Returns true whatever happens; an exception from removeFromRealm aborts the transaction and is
   * only logged.
   */
  public <T extends RealmObject> boolean delete(T item) {

    if (Looper.getMainLooper().equals(Looper.myLooper())) {
      throw new RuntimeException("should be in background");
    }

    Realm r = createRealm();
    try {
      r.executeTransaction(realm -> {
        item.removeFromRealm();
      });
    } catch (Exception e) {
      CarBoxApp.exception(e);
    } finally {
      if (r != null) {
        r.close();
      }
    }
    return true;
  }

  /**
   * clear() on the query results removes every row of clazz inside one transaction; the method
   * returns true even if that failed.
   */
  public <T extends RealmObject> boolean deleteAll(Class clazz) {

    if (Looper.getMainLooper().equals(Looper.myLooper())) {
      throw new RuntimeException("should be in background");
    }

    Realm r = createRealm();
    try {
      r.executeTransaction(realm -> realm.where(clazz).findAll().clear());
    } catch (Exception e) {
      CarBoxApp.exception(e);
    } finally {
      if (r != null) {
        r.close();
      }
    }
    return true;
  }

  /**
   * items are DTOs turned into Realm objects by converter.from inside the transaction; the return
   * value is true in every case.
   */
  public <T extends RealmObject> boolean deleteAllSave(Class clazz, List items, Converter converter) {

    if (Looper.getMainLooper().equals(Looper.myLooper())) {
      throw new RuntimeException("should be in background");
    }

    // Clearing and inserting run in one transaction, so if conversion or insert throws the clear
    // is cancelled too and the table keeps its rows.
    Realm r = createRealm();
    try {
      r.executeTransaction(realm -> {
        realm.where(clazz).findAll().clear();
        realm.copyToRealmOrUpdate(converter.from(items));
      });
    } catch (Exception e) {
      CarBoxApp.exception(e);
      CarBoxApp.exception(e);
    } finally {
      if (r != null) {
        r.close();
      }
    }
    return true;
  }

  /**
   * Every caller must close the instance returned here, and each caller in this class does so in a
   * finally block.
   */
  private Realm createRealm() {
    if (Looper.getMainLooper().equals(Looper.myLooper())) {
      throw new RuntimeException("should be in background");
    }

    // The configuration given to the constructor names the database.
    return Realm.getInstance(realmConfiguration);
  }

  /**
   * Opens the database and hands the open instance to the caller, who must close it. Only when the
   * stored schema needs a migration are the database files deleted and a fresh, empty database
   * opened, so all data is lost in that case.
   */
  public Realm dropDatabase() {

    if (Looper.getMainLooper().equals(Looper.myLooper())) {
      throw new RuntimeException("should be in background");
    }

    Realm realm = null;
    try {
      realm = Realm.getInstance(realmConfiguration);
    } catch (RealmMigrationNeededException e) {
      try {
        Realm.deleteRealm(realmConfiguration);
        realm = Realm.getInstance(realmConfiguration);
      } catch (Exception ex) {
        // Any failure while deleting or reopening is rethrown to the caller; exceptions other than
        // RealmMigrationNeededException from the first getInstance also propagate.
        throw ex;
      }
    }
    return realm;
  }

  /**
   * Unwarped доменных моделей, т.е. преобразования из domain-моделей в DTO
   */
  public <T extends RealmObject, D extends DTO> Observable<List<D>> findAllUnwrapped(Converter<D, T> converter) {
    // Each subscription runs findAllUnwrappedData on its own worker thread and emits exactly one
    // list, which may be empty after a failure.
    return Observable
      .defer(() -> Observable.just(findAllUnwrappedData(converter)))
      .subscribeOn(Schedulers.from(Executors.newCachedThreadPool()))
      .doOnError(throwable -> CarBoxApp.exception(throwable))
      .observeOn(AndroidSchedulers.mainThread());
  }

  /**
   * Unwarped доменных моделей, т.е. преобразования из domain-моделей в DTO
   */
  public <T extends RealmObject, D extends DTO> Observable<List<D>> findAllUnwrappedSorted(Converter<D, T> converter,
                                                                                           String fieldNames) {
    return Observable
      .defer(() -> Observable.just(findAllUnwrappedDataSorted(converter, fieldNames)))
      .subscribeOn(Schedulers.from(Executors.newCachedThreadPool()))
      .doOnError(throwable -> CarBoxApp.exception(throwable))
      .observeOn(AndroidSchedulers.mainThread());
  }

  /**
   * Unwarped доменных моделей, т.е. преобразования из domain-моделей в DTO
   */
  @NonNull
  public <T extends RealmObject, D extends DTO> List<D> findAllUnwrappedData(Converter<D, T> converter) {
    // Realm остаётся открытым, пока результаты конвертируются в DTO
    Realm r = createRealm();
    // Stays the result if the query or the conversion throws, which keeps the @NonNull contract.
    List<D> ts = new ArrayList<>();
    try {
      // clazzTO supplies the Realm class to query, and toList turns each stored object into a DTO.
      ts = converter.toList(findAll(converter.clazzTO()));
    } catch (Exception e) {
      CarBoxApp.exception(e);
    } finally {
      if (r != null) {
        r.close();
      }
    }
    return ts;
  }

  /**
   * Unwarped доменных моделей, т.е. преобразования из domain-моделей в DTO
   */
  @NonNull
  public <T extends RealmObject, D extends DTO> List<D> findAllUnwrappedDataSorted(Converter<D, T> converter,
                                                                                   String fieldNames) {
    // Same flow as findAllUnwrappedData, but the rows are sorted by fieldNames before conversion.
    Realm r = createRealm();
    List<D> ts = new ArrayList<>();
    try {
      ts = converter.toList(findAllSorted(converter.clazzTO(), fieldNames));
    } catch (Exception e) {
      CarBoxApp.exception(e);
    } finally {
      if (r != null) {
        r.close();
      }
    }
    return ts;
  }

  /**
   * Unwarped доменных моделей, т.е. преобразования из domain-моделей в DTO
   */
  public <T extends RealmObject, D extends DTO> Observable<D> findByIdUnwrapped(Converter<D, T> converter, Number id) {
    // Defaults the primary key field name to "id".
    return findByIdUnwrapped(converter, id, "id");
  }

  /**
   * Unwarped доменных моделей, т.е. преобразования из domain-моделей в DTO
   */
  public <T extends RealmObject, D extends DTO> Observable<D> findByIdUnwrapped(Converter<D, T> converter,
                                                                                Number id,
                                                                                String primaryKey) {
    // Emits whatever findByIdUnwrappedData returns, which is null when the lookup or the
    // conversion threw.
    return Observable
      .defer(() -> Observable.just(findByIdUnwrappedData(converter, id, primaryKey)))
      .subscribeOn(Schedulers.from(Executors.newCachedThreadPool()))
      .doOnError(throwable -> CarBoxApp.exception(throwable))
      .observeOn(AndroidSchedulers.mainThread());
  }

  /**
   * Unwarped доменных моделей, т.е. преобразования из domain-моделей в DTO
   */
  @NonNull
  public <T extends RealmObject, D extends DTO> D findByIdUnwrappedData(Converter<D, T> converter,
                                                                        Number id,
                                                                        String primaryKey) {
    Realm r = createRealm();
    D t = null;
    try {
      // The row is fetched by findById on its own Realm instance and converted back to a DTO with
      // converter.to.
      t = converter.to(findById(converter.clazzTO(), id, primaryKey));
    } catch (Exception e) {
      CarBoxApp.exception(e);
    } finally {
      if (r != null) {
        r.close();
      }
    }
    return t;
  }

  /**
   * Сохранение DTO: преобразование в domain-модель и обратно в DTO
   */
  public <T extends RealmObject, D extends DTO> Observable<D> saveOrUpdate(D item, Converter<D, T> converter) {
    // Stores a DTO and emits the DTO rebuilt from the stored copy, so values filled in while
    // storing show in the result.
    return Observable
      .defer(() -> {
        // A list is used because the transaction lambda cannot assign a local variable; it
        // receives at most one element.
        List<D> output = new ArrayList<>();

        // Из DTO в domain-модель
        Realm r = createRealm();
        try {
          // The DTO becomes a Realm object through from, is inserted or updated by primary key,
          // and the managed copy is converted back through to before the transaction ends.
          r.executeTransaction(realm -> output.add(converter.to(realm.copyToRealmOrUpdate(converter.from(item)))));
        } catch (Exception e) {
          CarBoxApp.exception(e);
        } finally {
          if (r != null) {
            r.close();
          }
        }

        // If the transaction threw, output is still empty, so get(0) throws
        // IndexOutOfBoundsException; that error goes down the stream to doOnError and to the
        // subscriber.
        return Observable.just(output.get(0));
      })
      .subscribeOn(Schedulers.from(Executors.newCachedThreadPool()))
      .doOnError(throwable -> CarBoxApp.exception(throwable))
      .observeOn(AndroidSchedulers.mainThread());
  }

  /**
   * Save DTO, т.е. преобразование из DTO в domain-модели
   */
  public void save(DTO item, Converter converter) {
    // Checked here so a main-thread call fails on the caller's thread before any conversion
    // happens.
    if (Looper.getMainLooper().equals(Looper.myLooper())) {
      throw new RuntimeException("should be in background");
    }

    save(converter.from(item));
  }

  /**
   * Save DTO, т.е. преобразование из DTO в domain-модели
   */
  public void save(List items, Converter converter) {
    if (Looper.getMainLooper().equals(Looper.myLooper())) {
      throw new RuntimeException("should be in background");
    }

    // Only null is rejected; an empty list still reaches the asynchronous save.
    if (items == null) {
      Log.e(TAG, "save#Cannot save empty list");
    } else {
      save(converter.from(items));
    }
  }

  /**
   * Find модели по марке
   */
  public Observable<List<ModelDTO>> findModelByBrand(Number brand) {
    // Returns the models whose brandId equals brand.longValue(), sorted by name, as DTOs, or an
    // empty list if anything throws.
    return Observable.defer(() -> {
      Realm realm = createRealm();
      try {
        List<Model> output = realm.where(Model.class).equalTo("brandId", brand.longValue()).findAllSorted("name");
        // The conversion runs while the return expression is evaluated, before the finally block
        // closes the Realm instance.
        return Observable.just(new ModelConverter().toList(output));
      } catch (Exception e) {
        CarBoxApp.exception(e);
      } finally {
        if (realm != null) {
          realm.close();
        }
      }
      return Observable.just(new ArrayList<ModelDTO>());
    })
      .subscribeOn(Schedulers.from(Executors.newCachedThreadPool()))
      .doOnError(throwable -> CarBoxApp.exception(throwable))
      .observeOn(AndroidSchedulers.mainThread());
  }

  /**
   * Emits one setting DTO per stored pin category, reusing an existing setting or creating a new
   * one. All lookups share one manually opened transaction that is committed at the end.
   */
  public Observable<List<SettingPinCategoryDTO>> findOrCreateSettingPinCategories() {
    return Observable.defer(() -> {
      List<SettingPinCategoryDTO> output = new ArrayList<>();
      // Categories are loaded on their own Realm instance before this method opens its own and
      // starts the transaction.
      List<PinCategoryDTO> pinCategories = findAllUnwrappedData(new PinCategoryConverter());
      Realm realm = createRealm();
      // beginTransaction is outside the try, so if it throws there is no cancelTransaction, and
      // the error reaches doOnError and the subscriber.
      realm.beginTransaction();

      try {
        output = Stream.of(pinCategories)
          .map(pinCategory -> findOrCreateSettingPinCategory(pinCategory, realm))
          .collect(Collectors.toList());

        // output is only reassigned once the whole stream has finished, so any exception leaves it
        // as the empty list.
        realm.commitTransaction();
      } catch (Exception e) {
        realm.cancelTransaction();

        CarBoxApp.exception(e);
      } finally {
        if (realm != null) {
          realm.close();
        }
      }

      return Observable.just(output);
    })
      .subscribeOn(Schedulers.from(Executors.newCachedThreadPool()))
      .doOnError(throwable -> CarBoxApp.exception(throwable))
      .observeOn(AndroidSchedulers.mainThread());
  }

  /**
   * Same find-or-create pass as findOrCreateSettingPinCategories, for company categories. Here
   * observeOn comes before doOnError, so errors are logged on the main thread.
   */
  public Observable<List<SettingCompanyCategoryDTO>> findOrCreateSettingCompanyCategories() {
    return Observable.defer(() -> {
      List<SettingCompanyCategoryDTO> output = new ArrayList<>();
      List<CompanyCategoryDTO> companyCategories = findAllUnwrappedData(new CompanyCategoryConverter());
      Realm realm = createRealm();
      realm.beginTransaction();

      try {
        output = Stream.of(companyCategories)
          .map(companyCategory -> findOrCreateSettingCompanyCategory(companyCategory, realm))
          .collect(Collectors.toList());

        realm.commitTransaction();
      } catch (Exception e) {
        realm.cancelTransaction();

        CarBoxApp.exception(e);
      } finally {
        if (realm != null) {
          realm.close();
        }
      }

      return Observable.just(output);
    })
      .subscribeOn(Schedulers.from(Executors.newCachedThreadPool()))
      .observeOn(AndroidSchedulers.mainThread())
      .doOnError(throwable -> CarBoxApp.exception(throwable));
  }

  /**
   * Matches a setting through its linked pinCategory's id and converts the first match. If none
   * matches, a new enabled setting is built, passed to the asynchronous save, and returned as a
   * DTO at once. Null is returned only if the creation step throws, for example when save rejects
   * a main-thread call.
   */
  public SettingPinCategoryDTO findOrCreateSettingPinCategory(PinCategoryDTO pinCategory, Realm realm) {
    List<SettingPinCategoryDTO> output = new ArrayList<>();
    try {
      List<SettingPinCategory> stored = realm
        .where(SettingPinCategory.class)
        .equalTo("pinCategory.id", pinCategory.getId())
        .findAll();

      if (stored != null && stored.size() > 0) {
        SettingPinCategoryConverter settingPinCategoryConverter = new SettingPinCategoryConverter();

        return settingPinCategoryConverter.to(stored.get(0));
      }
    } catch (Exception e) {
      CarBoxApp.exception(e);
    }

    // output is never filled in this method, so every path that did not return a stored setting
    // reaches creation.
    if (output == null || output.size() <= 0) {
      try {
        SettingPinCategory settingPinCategory = new SettingPinCategory();
        // A random UUID string becomes the primary key, so each creation gives a new row rather
        // than overwriting an existing one.
        settingPinCategory.setId(UUID.randomUUID().toString());
        settingPinCategory.setPinCategory(new PinCategoryConverter().from(pinCategory));
        // New pin settings start enabled, while new company settings start disabled; this decides
        // which ids activePinCategories and activeCompanyCategory report.
        settingPinCategory.setEnabled(true);
        save(settingPinCategory);

        return new SettingPinCategoryConverter().to(settingPinCategory);
      } catch (Exception e) {
        CarBoxApp.exception(e);
      }
    }

    return null;
  }

  /**
   * Same find-or-create logic as findOrCreateSettingPinCategory, matched through
   * companyCategory.id.
   */
  public SettingCompanyCategoryDTO findOrCreateSettingCompanyCategory(CompanyCategoryDTO companyCategory,
                                                                       Realm realm) {
    List<SettingCompanyCategoryDTO> output = new ArrayList<>();
    try {
      List<SettingCompanyCategory> stored = realm
        .where(SettingCompanyCategory.class)
        .equalTo("companyCategory.id", companyCategory.getId())
        .findAll();

      if (stored != null && stored.size() > 0) {
        SettingCompanyCategoryConverter converter = new SettingCompanyCategoryConverter();
        return converter.to(stored.get(0));
      }
    } catch (Exception e) {
      CarBoxApp.exception(e);
    }

    if (output == null || output.size() <= 0) {
      try {
        // Opening and closing an instance at once throws on the main thread; the catch below then
        // makes the method return null before anything is created.
        createRealm().close();

        SettingCompanyCategory settingCompanyCategory = new SettingCompanyCategory();
        settingCompanyCategory.setId(UUID.randomUUID().toString());
        settingCompanyCategory.setCompanyCategory(new CompanyCategoryConverter().from(companyCategory));
        settingCompanyCategory.setEnabled(false);
        // Stored asynchronously, so the DTO returned next comes from the object before Realm has
        // written it.
        save(settingCompanyCategory);

        return new SettingCompanyCategoryConverter().to(settingCompanyCategory);
      } catch (Exception e) {
        CarBoxApp.exception(e);
      }
    }

    return null;
  }


  /**
   * Emits comma-joined pin category ids. For example, enabled settings for categories 3 and 7 give
   * "3,7". With no settings stored at all, every PinCategory id is joined instead. When settings
   * exist but none is enabled, or anything throws, the result is "".
   */
  public Observable<String> activePinCategories() {
    return Observable
      .defer(() -> {
        Realm r = createRealm();
        try {
          List<SettingPinCategory> localSettingPinCategories =
            r.where(SettingPinCategory.class).equalTo("enabled", true).findAll();
          if (localSettingPinCategories != null && localSettingPinCategories.size() > 0) {
            // Settings with a null pinCategory link are skipped, so they add neither an id nor an
            // empty entry between commas.
            return Observable.just(Stream.of(localSettingPinCategories)
              .filter(settingPinCategory -> (settingPinCategory != null) && (settingPinCategory.getPinCategory() != null))
              .map(settingPinCategory -> settingPinCategory.getPinCategory().getId().toString())
              .collect(Collectors.joining(",")));
          }

          // Проверяем, если список пуст, т.е. состояние юзера не установщено
          localSettingPinCategories = r.where(SettingPinCategory.class).findAll();

          // Возвращаем все категории
          if (localSettingPinCategories == null || localSettingPinCategories.isEmpty()) {
            // Reached only when no settings are stored at all. Settings that exist but are all
            // disabled fall through to the empty string.
            return Observable.just(Stream.of(r.where(PinCategory.class).findAll())
              .map(pinCategory -> pinCategory.getId().toString())
              .collect(Collectors.joining(",")));
          }
        } catch (Exception e) {
          CarBoxApp.exception(e);
        } finally {
          if (r != null) {
            r.close();
          }
        }
        return Observable.just("");
      })
      .subscribeOn(Schedulers.from(Executors.newCachedThreadPool()))
      .observeOn(AndroidSchedulers.mainThread())
      .doOnError(throwable -> CarBoxApp.exception(throwable));
  }

  /**
   * Like activePinCategories but with no fallback: when no company setting is enabled, or on any
   * error, it emits "".
   */
  public Observable<String> activeCompanyCategory() {
    return Observable
      .defer(() -> {
        Realm r = createRealm();
        try {
          List<SettingCompanyCategory> localSettingCompanyCategories =
              r.where(SettingCompanyCategory.class).equalTo("enabled", true).findAll();
          if (localSettingCompanyCategories != null && localSettingCompanyCategories.size() > 0) {
            return Observable.just(Stream.of(localSettingCompanyCategories)
                .filter(settingCompanyCategory -> (settingCompanyCategory != null) && (settingCompanyCategory.getCompanyCategory() != null))
                .map(settingCompanyCategory -> settingCompanyCategory.getCompanyCategory().getId().toString())
                .collect(Collectors.joining(",")));
          }
        } catch (Exception e) {
          CarBoxApp.exception(e);
        } finally {
          if (r != null) {
            r.close();
          }
        }
        return Observable.just("");
      })
          .subscribeOn(Schedulers.from(Executors.newCachedThreadPool()))
          .observeOn(AndroidSchedulers.mainThread())
          .doOnError(throwable -> CarBoxApp.exception(throwable));
  }

  /**
   * categoryId must be a decimal long, such as "12", which matches companies with categoryId 12. A
   * null or non-numeric value makes parseLong throw inside the try, so the result is an empty
   * list.
   */
  public Observable<List<CompanyDTO>> companyListByCategory(String categoryId) {
    return Observable
      .defer(() -> {
        Realm r = createRealm();
        try {
          List<Company> companyList = r.where(Company.class)
                  .equalTo("categoryId", Long.parseLong(categoryId))
                  .findAll();

          // Finding no matching company also falls through to the empty list returned below.
          if (companyList != null && companyList.size() > 0) {
            return Observable.just(new CompanyConverter().toList(companyList));
          }

        } catch (Exception e) {
          CarBoxApp.exception(e);
        } finally {
          if (r != null) {
            r.close();
          }
        }
        return Observable.just(new ArrayList<CompanyDTO>());
      })
          .subscribeOn(Schedulers.from(Executors.newCachedThreadPool()))
          .observeOn(AndroidSchedulers.mainThread())
          .doOnError(th -> CarBoxApp.exception(th));
  }
}
