/*
 * Stand-in for Realm's RealmQuery (see Realm): the objects of a class, filtered by field values;
 * a dotted field name reads through linked objects.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Copies one class's objects from the store, narrows them per equalTo, and answers from that list.
 */
public class RealmQuery<E extends RealmObject> {
    private final List<E> matches = new ArrayList<>();

    RealmQuery(List<RealmObject> objects, Class<E> clazz) {
        for (RealmObject object : objects) {
            if (clazz.isInstance(object)) {
                matches.add(clazz.cast(object));
            }
        }
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        matches.removeIf(object -> !Objects.equals(read(object, fieldName), value));
        return this;
    }

    public E findFirst() {
        return matches.isEmpty() ? null : matches.get(0);
    }

    /**
     * A fixed copy, unlike Realm's live, auto-updating results.
     */
    public RealmResults<E> findAll() {
        return new RealmResults<>(matches);
    }

    public long count() {
        return matches.size();
    }

    private static Object read(Object object, String fieldName) {
        for (String name : fieldName.split("\\.")) {
            if (object == null) {
                return null;
            }
            try {
                Field field = object.getClass().getDeclaredField(name);
                field.setAccessible(true);
                object = field.get(object);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("No field '" + fieldName + "'", e);
            }
        }
        return object;
    }
}
