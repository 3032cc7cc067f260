/*
 * Stand-in for Realm (io.realm): the base of every stored model. An object read from the store
 * remembers its row, so it can delete it.
 */
package io.realm;

public abstract class RealmObject {

    /** The store of a read object (null while unmanaged); its row's key. */
    transient RealmStore realmStore;
    transient Object realmKey;
    /** Inside the store only: stands for the row of its class with realmKey. */
    transient boolean realmLink;

    /**
     * Deletes this object's row; needs a write transaction open on this thread.
     */
    public void removeFromRealm() {
        if (realmStore == null) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        realmStore.writer().writable(getClass()).remove(realmKey);
    }
}
