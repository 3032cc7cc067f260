/*
 * Stand-in for Realm (io.realm): a query on one model class. equalTo takes a field name or a path
 * through linked models ("pinCategory.id"); numbers match by value whatever their width.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<String> paths = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String field, Integer value) {
        return add(field, value);
    }

    public RealmQuery<E> equalTo(String field, Long value) {
        return add(field, value);
    }

    public RealmQuery<E> equalTo(String field, Boolean value) {
        return add(field, value);
    }

    private RealmQuery<E> add(String field, Object value) {
        paths.add(field);
        values.add(value);
        return this;
    }

    public RealmResults<E> findAll() {
        return run(null);
    }

    /**
     * Ascending by the field, nulls first; rows with equal values keep their stored order.
     */
    public RealmResults<E> findAllSorted(String field) {
        return run(field);
    }

    /**
     * The first match, or null.
     */
    public E findFirst() {
        RealmResults<E> all = findAll();
        return all.isEmpty() ? null : all.get(0);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private RealmResults<E> run(String sortField) {
        Map<Class<?>, LinkedHashMap<Object, RealmObject>> tables = realm.tables();
        LinkedHashMap<Object, RealmObject> table = tables.get(clazz);
        List<Map.Entry<Object, RealmObject>> matches = new ArrayList<>();
        if (table != null) {
            for (Map.Entry<Object, RealmObject> row : table.entrySet()) {
                if (matches(tables, row.getValue())) {
                    matches.add(row);
                }
            }
        }
        if (sortField != null) {
            Field f = RealmStore.field(clazz, sortField);
            matches.sort(Comparator.comparing(row -> (Comparable) RealmStore.get(f, row.getValue()),
                    Comparator.nullsFirst(Comparator.naturalOrder())));
        }
        List<Object> keys = new ArrayList<>();
        List<E> items = new ArrayList<>();
        for (Map.Entry<Object, RealmObject> row : matches) {
            keys.add(row.getKey());
            items.add((E) realm.store.copyOut(tables, row.getValue(), row.getKey(), true));
        }
        // The results hold the rows matched at this call and do not change with later commits,
        // unlike Realm, whose RealmResults update themselves as the data changes.
        return new RealmResults<>(realm.store, clazz, keys, items);
    }

    private boolean matches(Map<Class<?>, LinkedHashMap<Object, RealmObject>> tables, RealmObject row) {
        for (int i = 0; i < paths.size(); i++) {
            Object value = row;
            for (String name : paths.get(i).split("\\.")) {
                // a null link on the way matches nothing
                if (value == null) {
                    return false;
                }
                value = RealmStore.get(RealmStore.field(value.getClass(), name), value);
                if (value instanceof RealmObject) {
                    value = RealmStore.follow(tables, (RealmObject) value);
                }
            }
            if (!RealmStore.same(value, values.get(i))) {
                return false;
            }
        }
        return true;
    }
}
