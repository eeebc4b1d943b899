/*
 * Stand-in for Realm, whose native core loads only on Android devices and which needs Gradle's
 * bytecode transformer: objects kept for the app's process, one store per configuration, queried
 * and deleted for real. Transactions don't isolate or roll back anything.
 */
package io.realm;

import android.content.Context;

import java.util.List;

public class Realm {
    private final List<RealmObject> objects;

    private Realm(List<RealmObject> objects) {
        this.objects = objects;
    }

    public static void init(Context context) {
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        return new Realm(configuration.objects);
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        transaction.execute(this);
        commitTransaction();
    }

    public void beginTransaction() {
    }

    public void commitTransaction() {
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        try {
            E object = clazz.getDeclaredConstructor().newInstance();
            object.store = objects;
            objects.add(object);
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(objects, clazz);
    }

    public void delete(Class<? extends RealmObject> clazz) {
        objects.removeIf(clazz::isInstance);
    }

    public interface Transaction {
        void execute(Realm realm);
    }
}
