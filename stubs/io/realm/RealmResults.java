/*
 * Stand-in for Realm (io.realm): the result of a query, a list of copies of the matching rows taken
 * when the query ran. clear() deletes those rows.
 */
package io.realm;

import java.util.AbstractList;
import java.util.List;
import java.util.Map;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final RealmStore store;
    private final Class<E> clazz;
    private final List<Object> keys;
    private final List<E> items;

    RealmResults(RealmStore store, Class<E> clazz, List<Object> keys, List<E> items) {
        this.store = store;
        this.clazz = clazz;
        this.keys = keys;
        this.items = items;
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    /**
     * Deletes every matched row; needs a write transaction open on this thread.
     */
    @Override
    public void clear() {
        Map<Object, RealmObject> table = store.writer().writable(clazz);
        for (Object key : keys) {
            table.remove(key);
        }
        keys.clear();
        items.clear();
    }
}
