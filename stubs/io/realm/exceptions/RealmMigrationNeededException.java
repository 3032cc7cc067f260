/*
 * Stand-in for Realm (io.realm): the "schema changed" error. The in-memory store has no schema
 * versions, so it never throws this; callers only catch it.
 */
package io.realm.exceptions;

public class RealmMigrationNeededException extends RuntimeException {
}
