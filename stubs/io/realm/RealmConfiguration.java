/*
 * Stand-in for Realm's RealmConfiguration (see Realm): each configuration holds its own store.
 */
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmConfiguration {
    final List<RealmObject> objects = new ArrayList<>();

    public static class Builder {
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}
