/*
 * Stand-in for Realm's RealmObject (see Realm).
 */
package io.realm;

import java.util.List;

public abstract class RealmObject {
    /** The store the object was created in. */
    List<RealmObject> store;

    public final void deleteFromRealm() {
        store.removeIf(object -> object == this);
    }
}
