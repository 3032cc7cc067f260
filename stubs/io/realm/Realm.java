/*
 * Stand-in for Realm (io.realm): a working in-memory object database with the calls this app
 * makes. getInstance hands a thread the same open instance until it has been closed as often as it
 * was opened, so nested opens and closes on one thread share one transaction. Writes run in a
 * transaction that holds the store's write lock and are seen by other threads after commit.
 */
package io.realm;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Realm implements Closeable {

    public interface Transaction {
        void execute(Realm realm);
    }

    final RealmStore store;
    private int references;
    private Map<Class<?>, LinkedHashMap<Object, RealmObject>> working;
    private Set<Class<?>> copied;

    private Realm(RealmStore store) {
        this.store = store;
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        RealmStore store = RealmStore.forPath(configuration.path);
        Realm realm = store.open.get();
        if (realm == null) {
            realm = new Realm(store);
            store.open.set(realm);
        }
        realm.references++;
        return realm;
    }

    /**
     * Wipes the database.
     */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        RealmStore store = RealmStore.forPath(configuration.path);
        store.writeLock.lock();
        try {
            store.tables = new HashMap<>();
        } finally {
            store.writeLock.unlock();
        }
        return true;
    }

    /**
     * The last close of the thread's instance ends it, cancelling a transaction left open.
     */
    @Override
    public void close() {
        if (references > 0 && --references == 0) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            store.open.remove();
        }
    }

    // Transactions
    // ====================================================================
    public void beginTransaction() {
        if (isInTransaction()) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        store.writeLock.lock();
        working = new HashMap<>(store.tables);
        copied = new HashSet<>();
    }

    public void commitTransaction() {
        checkInTransaction();
        store.tables = working;
        endTransaction();
    }

    public void cancelTransaction() {
        checkInTransaction();
        endTransaction();
    }

    /**
     * Commits when the body returns; cancels and rethrows when it throws.
     */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    boolean isInTransaction() {
        return working != null;
    }

    private void checkInTransaction() {
        if (!isInTransaction()) {
            throw new IllegalStateException("Not in a write transaction");
        }
    }

    private void endTransaction() {
        working = null;
        copied = null;
        store.writeLock.unlock();
    }

    /** What this instance reads: its own uncommitted writes, else the last commit. */
    Map<Class<?>, LinkedHashMap<Object, RealmObject>> tables() {
        return isInTransaction() ? working : store.tables;
    }

    /** The transaction's own copy of a table, made on its first change. */
    LinkedHashMap<Object, RealmObject> writable(Class<?> clazz) {
        checkInTransaction();
        if (copied.add(clazz)) {
            LinkedHashMap<Object, RealmObject> table = working.get(clazz);
            working.put(clazz, table == null ? new LinkedHashMap<>() : new LinkedHashMap<>(table));
        }
        return working.get(clazz);
    }

    // Data
    // ====================================================================

    /**
     * Inserts the object, or replaces the row with its primary key, and returns the stored copy.
     * The caller's object stays unmanaged.
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        Object key = RealmStore.upsert(this, object);
        return (E) store.copyOut(tables(), tables().get(object.getClass()).get(key), key, true);
    }

    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> out = new ArrayList<>();
        for (E object : objects) {
            out.add(copyToRealmOrUpdate(object));
        }
        return out;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }
}
