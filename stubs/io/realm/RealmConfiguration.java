/*
 * Stand-in for Realm (io.realm): names a database. Every configuration built for the same context
 * names the same file path, and so reaches the same in-memory store.
 */
package io.realm;

import android.content.Context;

import java.io.File;

public class RealmConfiguration {

    final String path;

    private RealmConfiguration(String path) {
        this.path = path;
    }

    public static class Builder {

        private final File dir;

        public Builder(Context context) {
            dir = context.getFilesDir();
        }

        /**
         * The in-memory store has no schema versions, so there is never a migration to skip.
         */
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(new File(dir, "default.realm").getAbsolutePath());
        }
    }
}
