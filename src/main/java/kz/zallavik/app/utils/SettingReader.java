/*
 * Keeps the settings list loaded through EntityManager in memory and answers lookups by integer
 * code. Loading and saving run inside Observable.defer on a cached thread pool and deliver the
 * reader on the Android main thread. The constructor and any lookup that finds the cache empty
 * start a load without waiting for it, so an early readValue may find no entry and fall back to a
 * default.
 */
package kz.zallavik.app.utils;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import kz.zallavik.app.CarBoxApp;
import kz.zallavik.app.converter.SettingConverter;
import kz.zallavik.app.dto.SettingDTO;
import kz.zallavik.app.models.domain.Setting;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SettingReader {

    private final String TAG = getClass().getName()+":";

    /**
     * Replaced as a whole, and only by a non-empty result, so an empty store keeps the previous
     * list.
     */
    private List<SettingDTO> settings = new ArrayList<>();

    private final EntityManager entityManager;

    public SettingReader(EntityManager entityManager){
        this.entityManager = entityManager;
        readLastSettings().subscribe();
    }

    public SettingDTO readValue(int code){
        return readValue(code, null);
    }

    public SettingDTO readValue(int code, String defaultValue){
        // The reload runs in the background; this lookup still searches the current, possibly
        // empty, list.
        if (settings==null||settings.size()==0){
            readLastSettings().subscribe();
        }
        Optional<SettingDTO> found = Stream.of(settings).filter(setting -> setting.getCode() == code).findFirst();
        // A missing code gives SettingDTO(code, default), e.g. readValue(5, "x") yields code 5
        // with "x"; with a null default it gives a no-arg SettingDTO.
        return found.isPresent()?found.get():(defaultValue==null?new SettingDTO():new SettingDTO(code, defaultValue));
    }

    public Observable<SettingReader> saveSettingAndRefresh(int code, String value){
        return saveSettingAndRefresh(code, value, null);
    }

    public Observable<SettingReader> saveSettingAndRefresh(int code, String value, String additionalValue){
        // defer delays the save and reload until subscription; nothing is written if the returned
        // Observable is never subscribed.
        return Observable.defer(() -> {
            entityManager.saveSync(new Setting( code, value, additionalValue));
            readLastSettingsData();
            return Observable.just(this);
        }).subscribeOn(Schedulers.from(Executors.newCachedThreadPool())).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<SettingReader> readLastSettings(){
        return Observable.defer(() -> {
            readLastSettingsData();
            return Observable.just(this);
        }).subscribeOn(Schedulers.from(Executors.newCachedThreadPool())).observeOn(AndroidSchedulers.mainThread());
    }

    private void readLastSettingsData() {
        try {
            // Errors thrown while starting the query are caught and reported; the list changes
            // only when a result arrives.
            entityManager.findAllUnwrapped(new SettingConverter()).subscribe(result -> {
                if (result != null && result.size() > 0) {
                    settings = result;
                }
            });
        } catch (Exception e) {
            CarBoxApp.exception(e);
        }
    }

}
