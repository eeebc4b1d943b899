/*
 * Stand-in for Firebase's DataSnapshot (see FirebaseDatabase): the value at a path, read into
 * objects through their public fields, named by @PropertyName where they have one.
 */
package com.google.firebase.database;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public long getChildrenCount() {
        return value instanceof JSONObject ? ((JSONObject) value).length() : 0;
    }

    /** The children in the order of their keys in the data. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                children.add(new DataSnapshot(object.opt(keys.next())));
            }
        }
        return children;
    }

    /** Keys without a field are left out. */
    public <T> T getValue(Class<T> valueType) {
        if (value == null || valueType.isInstance(value)) {
            return valueType.cast(value);
        }
        if (!(value instanceof JSONObject)) {
            throw new IllegalArgumentException("Can't convert " + value + " to " + valueType.getName());
        }
        JSONObject object = (JSONObject) value;
        try {
            // Only public non-static fields are filled here. Firebase's own mapper also uses
            // public setters, and it throws DatabaseException where this throws
            // IllegalArgumentException.
            T result = valueType.getDeclaredConstructor().newInstance();
            for (Field field : fields(valueType)) {
                Object fieldValue = object.opt(name(field));
                if (fieldValue != null) {
                    // Any non-null value becomes a string through String.valueOf for a String
                    // field. Firebase refuses a number for a String field.
                    field.set(result, field.getType() == String.class ? String.valueOf(fieldValue) : fieldValue);
                }
            }
            return result;
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            throw new IllegalArgumentException("Can't convert " + value + " to " + valueType.getName(), e);
        }
    }

    /** An object's public fields as a JSON object; strings, numbers and booleans as they are. */
    static Object toJson(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        JSONObject object = new JSONObject();
        try {
            for (Field field : fields(value.getClass())) {
                object.put(name(field), toJson(field.get(value)));
            }
        } catch (IllegalAccessException | JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return object;
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Field field : type.getFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                fields.add(field);
            }
        }
        return fields;
    }

    private static String name(Field field) {
        PropertyName propertyName = field.getAnnotation(PropertyName.class);
        return propertyName != null ? propertyName.value() : field.getName();
    }
}
