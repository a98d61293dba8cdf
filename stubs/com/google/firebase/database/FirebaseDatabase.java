/*
 * Stand-in for the Firebase Realtime Database, client and server in one: a small working database
 * that keeps its tree in memory for the life of the process. Only the members that the app calls.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

    /** Keys that are integers first, in numeric order, then the others in string order. */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Long x = number(a), y = number(b);
        if (x != null && y != null) return x.compareTo(y);
        if (x != null || y != null) return x != null ? -1 : 1;
        return a.compareTo(b);
    };

    private static FirebaseDatabase instance;

    /** A node is a String leaf or a TreeMap of its children in KEY_ORDER. */
    private final TreeMap<String, Object> root = new TreeMap<>(KEY_ORDER);
    private final Map<ValueEventListener, List<String>> listeners = new LinkedHashMap<>();

    public static synchronized FirebaseDatabase getInstance() {
        // Needs no FirebaseApp or network here, whereas the real getInstance goes through the
        // default FirebaseApp.
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<>());
    }

    private static Long number(String key) {
        if (!key.matches("0|-?[1-9][0-9]{0,9}")) return null;
        long n = Long.parseLong(key);
        return n == (int) n ? n : null;
    }

    /** Replaces the node at path (null deletes it) and tells the listeners at, under or above it. */
    @SuppressWarnings("unchecked")
    void write(List<String> path, Object node) {
        if (path.isEmpty()) {
            root.clear();
            // A String written at the root leaves the tree empty here, whereas the real database
            // would store it as the root's value.
            if (node instanceof Map) root.putAll((Map<String, Object>) node);
        } else {
            put(root, path, 0, node);
        }
        for (Map.Entry<ValueEventListener, List<String>> e : listeners.entrySet()) {
            int n = Math.min(path.size(), e.getValue().size());
            // Listeners are told of every write at, under or above their path, even one that
            // leaves their data unchanged.
            if (path.subList(0, n).equals(e.getValue().subList(0, n))) deliver(e.getValue(), e.getKey());
        }
    }

    @SuppressWarnings("unchecked")
    private static void put(TreeMap<String, Object> parent, List<String> path, int i, Object node) {
        String key = path.get(i);
        if (i == path.size() - 1) {
            if (node == null) parent.remove(key);
            else parent.put(key, node);
            return;
        }
        if (!(parent.get(key) instanceof TreeMap)) {
            if (node == null) return;
            parent.put(key, new TreeMap<String, Object>(KEY_ORDER));
        }
        TreeMap<String, Object> child = (TreeMap<String, Object>) parent.get(key);
        put(child, path, i + 1, node);
        // a node left with no children is gone too
        if (child.isEmpty()) parent.remove(key);
    }

    void listen(List<String> path, ValueEventListener listener) {
        listeners.put(listener, path);
        deliver(path, listener);
    }

    void unlisten(ValueEventListener listener) {
        listeners.remove(listener);
    }

    /** Hands the listener, on the main thread after this call returns, a copy of the node as it is then. */
    void deliver(final List<String> path, final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Object node = root;
            for (String key : path) node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
            listener.onDataChange(new DataSnapshot(path.isEmpty() ? null : path.get(path.size() - 1), copy(node)));
        });
    }

    @SuppressWarnings("unchecked")
    private static Object copy(Object node) {
        if (!(node instanceof Map)) return node;
        TreeMap<String, Object> c = new TreeMap<>(KEY_ORDER);
        for (Map.Entry<String, Object> e : ((Map<String, Object>) node).entrySet()) c.put(e.getKey(), copy(e.getValue()));
        return c.isEmpty() ? null : c;
    }
}
