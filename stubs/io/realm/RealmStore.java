/*
 * Stand-in for Realm (io.realm): the in-memory store behind one database path, and the copying
 * between model objects and its rows.
 *
 * Rows are private copies that are never changed once stored: a write replaces a table's map in the
 * writer's own copy, which becomes the committed state on commit, so readers on other threads need
 * no lock and see only committed data. A model held in a field or RealmList is stored as a row of
 * its own table when its class has a @PrimaryKey (the owner keeps a link to that key), and embedded
 * in the owner otherwise. Reads hand out fresh copies, which stay readable after close.
 */
package io.realm;

import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

final class RealmStore {

    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

    static synchronized RealmStore forPath(String path) {
        return STORES.computeIfAbsent(path, p -> new RealmStore());
    }

    /** One writer at a time. */
    final ReentrantLock writeLock = new ReentrantLock();

    /** The thread's open instance, shared by every getInstance on that thread until closed. */
    final ThreadLocal<Realm> open = new ThreadLocal<>();

    /** Committed tables (class to rows by key, in insertion order); replaced, never changed. */
    volatile Map<Class<?>, LinkedHashMap<Object, RealmObject>> tables = new HashMap<>();

    /** The thread's instance in a write transaction; models are deleted only through it. */
    Realm writer() {
        Realm realm = open.get();
        if (realm == null || !realm.isInTransaction()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        return realm;
    }

    // Schema, read from the model classes
    // ====================================================================
    static List<Field> fields(Class<?> clazz) {
        return FIELDS.computeIfAbsent(clazz, c -> {
            List<Field> out = new ArrayList<>();
            for (Class<?> k = c; k != null && k != RealmObject.class && k != Object.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    if (!Modifier.isStatic(f.getModifiers()) && !f.isSynthetic()) {
                        f.setAccessible(true);
                        out.add(f);
                    }
                }
            }
            return out;
        });
    }

    static Field field(Class<?> clazz, String name) {
        for (Field f : fields(clazz)) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        throw new IllegalArgumentException("Field '" + name + "' does not exist in " + clazz.getSimpleName());
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field f : fields(clazz)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                return f;
            }
        }
        return null;
    }

    /** Whole numbers of any width are one key: 5 and 5L find the same row. */
    static Object key(Object value) {
        if (value instanceof Byte || value instanceof Short || value instanceof Integer) {
            return ((Number) value).longValue();
        }
        return value;
    }

    static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            Object ka = key(a);
            Object kb = key(b);
            if (ka instanceof Long && kb instanceof Long) {
                return ka.equals(kb);
            }
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return Objects.equals(a, b);
    }

    static Object get(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Field f, Object o, Object value) {
        try {
            f.set(o, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static RealmObject create(Class<?> clazz) {
        try {
            return (RealmObject) clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz.getName() + " needs a public no-argument constructor", e);
        }
    }

    // Into the store
    // ====================================================================

    /** Stores (or replaces) a top-level object and the linked models it holds; returns its key. */
    static Object upsert(Realm realm, RealmObject object) {
        Class<?> clazz = object.getClass();
        Field pk = primaryKey(clazz);
        if (pk == null) {
            throw new IllegalArgumentException(clazz.getSimpleName() + " has no primary key defined");
        }
        Object key = key(get(pk, object));
        RealmObject row = copyIn(realm, object);
        realm.writable(clazz).put(key, row);
        return key;
    }

    private static RealmObject copyIn(Realm realm, RealmObject object) {
        RealmObject row = create(object.getClass());
        for (Field f : fields(object.getClass())) {
            Object value = get(f, object);
            if (value == null && f.isAnnotationPresent(Required.class)) {
                throw new IllegalArgumentException("Field '" + f.getName() + "' is required and cannot be null");
            }
            if (value instanceof RealmObject) {
                value = linkIn(realm, (RealmObject) value);
            } else if (value instanceof RealmList) {
                RealmList<RealmObject> list = new RealmList<>();
                for (Object item : (RealmList<?>) value) {
                    list.add(linkIn(realm, (RealmObject) item));
                }
                value = list;
            }
            set(f, row, value);
        }
        return row;
    }

    private static RealmObject linkIn(Realm realm, RealmObject value) {
        if (value == null) {
            return null;
        }
        if (primaryKey(value.getClass()) == null) {
            return copyIn(realm, value);
        }
        RealmObject link = create(value.getClass());
        link.realmLink = true;
        link.realmKey = upsert(realm, value);
        return link;
    }

    // Out of the store
    // ====================================================================

    /** The stored row a link points at (null once deleted); an embedded object as it is. */
    static RealmObject follow(Map<Class<?>, LinkedHashMap<Object, RealmObject>> tables, RealmObject value) {
        if (value == null || !value.realmLink) {
            return value;
        }
        LinkedHashMap<Object, RealmObject> table = tables.get(value.getClass());
        return table == null ? null : table.get(value.realmKey);
    }

    /** A fresh copy of a row, with the models it links to; key is null for an embedded object. */
    RealmObject copyOut(Map<Class<?>, LinkedHashMap<Object, RealmObject>> tables, RealmObject row, Object key, boolean managed) {
        RealmObject out = create(row.getClass());
        if (managed) {
            out.realmStore = this;
            out.realmKey = key;
        }
        for (Field f : fields(row.getClass())) {
            Object value = get(f, row);
            if (value instanceof RealmObject) {
                value = linkOut(tables, (RealmObject) value);
            } else if (f.getType() == RealmList.class) {
                // a stored list reads back empty, never null
                RealmList<RealmObject> list = new RealmList<>();
                for (Object item : value == null ? list : (RealmList<?>) value) {
                    RealmObject copy = linkOut(tables, (RealmObject) item);
                    // a link to a deleted row leaves the list, as in Realm
                    if (copy != null || item == null) {
                        list.add(copy);
                    }
                }
                value = list;
            }
            set(f, out, value);
        }
        return out;
    }

    private RealmObject linkOut(Map<Class<?>, LinkedHashMap<Object, RealmObject>> tables, RealmObject value) {
        RealmObject row = follow(tables, value);
        return row == null ? null : copyOut(tables, row, value.realmKey, value.realmLink);
    }
}
