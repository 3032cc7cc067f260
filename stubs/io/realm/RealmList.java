/*
 * Stand-in for Realm (io.realm): a list of model objects held in a model's field. Unmanaged it is a
 * plain list; the store keeps its own copy of it when the owner is saved.
 */
package io.realm;

import java.util.ArrayList;

public class RealmList<E extends RealmObject> extends ArrayList<E> {

    public RealmList() {
    }
}
