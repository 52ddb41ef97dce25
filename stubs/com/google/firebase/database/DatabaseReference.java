// Stand-in for Realtime Database's DatabaseReference: one node of the stand-in's in-memory tree; value listeners hear each write at, above or below their node.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;

public class DatabaseReference {
    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference ref);
    }

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        String p = pathString.replaceAll("^/+|/+$", "");
        return new DatabaseReference(database, path.isEmpty() ? p : path + "/" + p);
    }

    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    @SuppressWarnings("unchecked")
    private Object read() {
        Object node = database.root;
        if (path.isEmpty()) {
            return node;
        }
        for (String part : path.split("/")) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<String, Object>) node).get(part);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    public Task<Void> setValue(Object value) {
        synchronized (database) {
            Map<String, Object> node = database.root;
            String[] parts = path.split("/");
            for (int i = 0; i < parts.length - 1; i++) {
                Object next = node.get(parts[i]);
                if (!(next instanceof Map)) {
                    next = new LinkedHashMap<String, Object>();
                    node.put(parts[i], next);
                }
                node = (Map<String, Object>) next;
            }
            if (value == null) {
                node.remove(parts[parts.length - 1]);
            } else {
                node.put(parts[parts.length - 1], value instanceof Map ? new LinkedHashMap<>((Map<String, Object>) value) : value);
            }
        }
        notifyValueListeners();
        return Tasks.forResult(null);
    }

    /** Listeners at this node, above it or below it hear the node's new value. */
    private void notifyValueListeners() {
        Map<ValueEventListener, String> around = new LinkedHashMap<>();
        synchronized (database) {
            for (Map.Entry<ValueEventListener, String> l : database.valueListeners.entrySet()) {
                String p = l.getValue();
                if (p.equals(path) || p.isEmpty() || path.startsWith(p + "/") || p.startsWith(path + "/")) {
                    around.put(l.getKey(), p);
                }
            }
        }
        for (Map.Entry<ValueEventListener, String> l : around.entrySet()) {
            new DatabaseReference(database, l.getValue()).addListenerForSingleValueEvent(l.getKey());
        }
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        synchronized (database) {
            database.valueListeners.put(listener, path);
        }
        addListenerForSingleValueEvent(listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        synchronized (database) {
            database.valueListeners.remove(listener);
        }
    }

    public void setValue(Object value, CompletionListener listener) {
        setValue(value);
        listener.onComplete(null, this);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Object value;
        synchronized (database) {
            value = read();
        }
        listener.onDataChange(new DataSnapshot(getKey(), value));
    }
}
