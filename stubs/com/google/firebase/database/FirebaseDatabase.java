/*
 * Stand-in for the Firebase Realtime Database, which is not served to this build: the server's
 * JSON tree, held in this process. It starts from the JSON file that the system property
 * "firebase.database.file" names, and is empty without one; when that file can't be read or
 * parsed, every read ends in onCancelled, as when the server refuses.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public class FirebaseDatabase {
    public static final String DATA_FILE_PROPERTY = "firebase.database.file";
    private static FirebaseDatabase instance;

    private final String file;
    /** The tree under the key "", the first part of every path: "/homePage/mainStores". */
    private final JSONObject root = new JSONObject();
    private DatabaseError loadError;
    /** Each listener with the path it listens to. */
    final Map<ValueEventListener, String> listeners = new LinkedHashMap<>();
    private long lastKey;

    private FirebaseDatabase(String file) {
        this.file = file;
        if (file != null) {
            try {
                JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
                root.put("", data);
            } catch (IOException | JSONException e) {
                loadError = new DatabaseError("Can't read the data file " + file + ": " + e);
            }
        }
    }

    /** One database per data file: a new setting opens a new one. */
    public static synchronized FirebaseDatabase getInstance() {
        String file = System.getProperty(DATA_FILE_PROPERTY);
        if (instance == null || !Objects.equals(file, instance.file)) {
            instance = new FirebaseDatabase(file);
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    /** A new key, unique and later in order than every key made before it. */
    synchronized String newKey() {
        lastKey = Math.max(System.currentTimeMillis(), lastKey + 1);
        return "-" + lastKey;
    }

    synchronized void listen(String path, ValueEventListener listener) {
        listeners.put(listener, path);
        deliver(listener, path);
    }

    synchronized void write(String path, Object value) {
        String[] keys = path.split("/");
        JSONObject parent = root;
        try {
            for (int i = 0; i < keys.length - 1; i++) {
                JSONObject next = parent.optJSONObject(keys[i]);
                if (next == null) {
                    next = new JSONObject();
                    parent.put(keys[i], next);
                }
                parent = next;
            }
            parent.put(keys[keys.length - 1], value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        for (Map.Entry<ValueEventListener, String> entry : new ArrayList<>(listeners.entrySet())) {
            String heard = entry.getValue();
            if (heard.equals(path) || heard.startsWith(path + "/") || path.startsWith(heard + "/")) {
                deliver(entry.getKey(), heard);
            }
        }
    }

    /** Hands the listener the value at its path on the main thread, unless it is removed first. */
    private void deliver(final ValueEventListener listener, final String path) {
        new Handler(Looper.getMainLooper()).post(() -> {
            synchronized (FirebaseDatabase.this) {
                if (!path.equals(listeners.get(listener))) {
                    return;
                }
            }
            if (loadError != null) {
                listener.onCancelled(loadError);
            } else {
                listener.onDataChange(new DataSnapshot(valueAt(path)));
            }
        });
    }

    private synchronized Object valueAt(String path) {
        Object value = root;
        for (String key : path.split("/")) {
            if (!(value instanceof JSONObject)) {
                return null;
            }
            value = ((JSONObject) value).opt(key);
        }
        return value;
    }
}
