// Stand-in for Cloud Firestore: one in-memory database for this process. Documents are kept by
// path; reads, queries, writes, batches and transactions work on them, and snapshot listeners
// hear every change, delivered on the main thread as the real client does.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    /** Document path -> fields. */
    final TreeMap<String, Map<String, Object>> documents = new TreeMap<>();
    final List<Runnable> watchers = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    FirebaseFirestore() {
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, Paths.trim(collectionPath));
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(this, Paths.trim(documentPath));
    }

    public WriteBatch batch() {
        return new WriteBatch(this);
    }

    public <TResult> Task<TResult> runTransaction(Transaction.Function<TResult> updateFunction) {
        Transaction transaction = new Transaction(this);
        try {
            TResult result;
            synchronized (this) {
                result = updateFunction.apply(transaction);
                transaction.commit();
            }
            return Tasks.forResult(result);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    /** Removes every document; listeners hear the removals. */
    public Task<Void> clearPersistence() {
        synchronized (this) {
            documents.clear();
        }
        changed();
        return Tasks.forResult(null);
    }

    synchronized Map<String, Object> read(String path) {
        Map<String, Object> data = documents.get(path);
        return data == null ? null : Values.copyMap(data);
    }

    /** Writes or deletes (data null) under the lock, then tells the listeners. */
    void apply(List<Write> writes) throws FirebaseFirestoreException {
        synchronized (this) {
            for (Write w : writes) {
                if (w.kind == Write.UPDATE && !documents.containsKey(w.path)) {
                    throw new FirebaseFirestoreException("No document to update: " + w.path,
                            FirebaseFirestoreException.Code.NOT_FOUND);
                }
            }
            for (Write w : writes) {
                Map<String, Object> old = documents.get(w.path);
                switch (w.kind) {
                    case Write.DELETE:
                        documents.remove(w.path);
                        break;
                    case Write.SET:
                        documents.put(w.path, Values.merge(w.merge ? old : null, w.data, false));
                        break;
                    default:
                        documents.put(w.path, Values.merge(old, w.data, true));
                }
            }
        }
        changed();
    }

    Task<Void> write(Write write) {
        List<Write> list = new ArrayList<>();
        list.add(write);
        try {
            apply(list);
            return Tasks.forResult(null);
        } catch (FirebaseFirestoreException e) {
            return Tasks.forException(e);
        }
    }

    synchronized List<DocumentSnapshot> scan(Query query) {
        List<DocumentSnapshot> matches = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : documents.entrySet()) {
            if (query.contains(e.getKey())) {
                matches.add(new QueryDocumentSnapshot(this, e.getKey(), Values.copyMap(e.getValue())));
            }
        }
        return query.apply(matches);
    }

    ListenerRegistration watch(Runnable check) {
        synchronized (watchers) {
            watchers.add(check);
        }
        post(check);
        return () -> {
            synchronized (watchers) {
                watchers.remove(check);
            }
        };
    }

    void post(Runnable r) {
        mainHandler.post(r);
    }

    private void changed() {
        List<Runnable> copy;
        synchronized (watchers) {
            copy = new ArrayList<>(watchers);
        }
        for (Runnable r : copy) {
            post(() -> {
                synchronized (watchers) {
                    if (!watchers.contains(r)) {
                        return;
                    }
                }
                r.run();
            });
        }
    }

    /** One pending write. */
    static final class Write {
        static final int SET = 0, UPDATE = 1, DELETE = 2;
        final int kind;
        final String path;
        final Map<String, Object> data;
        final boolean merge;

        Write(int kind, String path, Map<String, Object> data, boolean merge) {
            this.kind = kind;
            this.path = path;
            this.data = data == null ? null : new LinkedHashMap<>(data);
            this.merge = merge;
        }
    }
}
