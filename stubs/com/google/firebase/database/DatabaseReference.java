/*
 * Stand-in for the Firebase Realtime Database's reference: a path in the in-memory database of
 * FirebaseDatabase. Only the members that the app calls.
 */
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class DatabaseReference {
    private final FirebaseDatabase db;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase db, List<String> path) {
        this.db = db;
        this.path = path;
    }

    public DatabaseReference child(String name) {
        List<String> p = new ArrayList<>(path);
        p.add(name);
        return new DatabaseReference(db, p);
    }

    /** A String is stored as a leaf, any other object as its public fields that are not null. */
    public void setValue(Object value) {
        db.write(path, node(value));
    }

    public void removeValue() {
        db.write(path, null);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        db.deliver(path, listener);
    }

    public void addValueEventListener(ValueEventListener listener) {
        db.listen(path, listener);
    }

    public void removeEventListener(ValueEventListener listener) {
        db.unlisten(listener);
    }

    private static Object node(Object value) {
        if (value == null || value instanceof String) return value;
        TreeMap<String, Object> node = new TreeMap<>(FirebaseDatabase.KEY_ORDER);
        try {
            for (Field f : value.getClass().getFields()) {
                // Only Strings become leaves, so a number or boolean field is dropped here, while
                // the real reference stores it. Public getters are not read either, unlike the
                // real mapping.
                Object v = Modifier.isStatic(f.getModifiers()) ? null : node(f.get(value));
                if (v != null) node.put(f.getName(), v);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
        return node.isEmpty() ? null : node;
    }
}
