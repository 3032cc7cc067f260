/*
 * Declares a Realm model class with no fields at all.
 */
package kz.zallavik.app.models.domain;

import io.realm.RealmObject;

public class Payed extends RealmObject {
}
