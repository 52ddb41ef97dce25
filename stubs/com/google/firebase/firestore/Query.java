// Stand-in for Firestore's Query: filters, orders, cursors and limits evaluated over the stand-in's
// in-memory documents; get() answers once, addSnapshotListener() answers on every change.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    final FirebaseFirestore firestore;
    /** The collection path, or the collection id for a collection-group query. */
    final String collectionPath;
    final boolean group;
    final List<Filter> filters;
    final List<Order> orders;
    final long limit;
    final boolean limitToLast;
    final Object[] startAfter;

    Query(FirebaseFirestore firestore, String collectionPath, boolean group) {
        this(firestore, collectionPath, group, new ArrayList<>(), new ArrayList<>(), -1, false, null);
    }

    private Query(FirebaseFirestore firestore, String collectionPath, boolean group, List<Filter> filters,
                  List<Order> orders, long limit, boolean limitToLast, Object[] startAfter) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.group = group;
        this.filters = filters;
        this.orders = orders;
        this.limit = limit;
        this.limitToLast = limitToLast;
        this.startAfter = startAfter;
    }

    private Query with(Filter filter, Order order, long newLimit, boolean last, Object[] cursor) {
        List<Filter> f = new ArrayList<>(filters);
        if (filter != null) f.add(filter);
        List<Order> o = new ArrayList<>(orders);
        if (order != null) o.add(order);
        return new Query(firestore, collectionPath, group, f, o, newLimit, last, cursor);
    }

    public Query whereEqualTo(String field, Object value) {
        return with(new Filter(field, "==", value), null, limit, limitToLast, startAfter);
    }

    public Query whereIn(String field, List<? extends Object> values) {
        return with(new Filter(field, "in", values), null, limit, limitToLast, startAfter);
    }

    public Query orderBy(String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    public Query orderBy(String field, Direction direction) {
        return with(null, new Order(field, direction == Direction.DESCENDING), limit, limitToLast, startAfter);
    }

    public Query limit(long n) {
        return with(null, null, n, false, startAfter);
    }

    public Query startAfter(DocumentSnapshot snapshot) {
        Object[] cursor = new Object[orders.size() + 1];
        for (int i = 0; i < orders.size(); i++) {
            cursor[i] = snapshot.get(orders.get(i).field);
        }
        cursor[orders.size()] = snapshot.path;
        return with(null, null, limit, limitToLast, cursor);
    }

    public Task<QuerySnapshot> get() {
        return Tasks.forResult(new QuerySnapshot(this, firestore.scan(this), null));
    }

    public Task<QuerySnapshot> get(Source source) {
        return get();
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        final QuerySnapshot[] last = {null};
        return firestore.watch(() -> {
            List<DocumentSnapshot> now = firestore.scan(this);
            if (last[0] != null && QuerySnapshot.sameDocuments(last[0].docs, now)) {
                return;
            }
            last[0] = new QuerySnapshot(this, now, last[0]);
            listener.onEvent(last[0], null);
        });
    }

    public ListenerRegistration addSnapshotListener(java.util.concurrent.Executor executor, EventListener<QuerySnapshot> listener) {
        return addSnapshotListener((value, error) -> executor.execute(() -> listener.onEvent(value, error)));
    }

    boolean contains(String documentPath) {
        String parent = Paths.parent(documentPath);
        return group ? Paths.last(parent).equals(collectionPath) && parent.length() > 0 : parent.equals(collectionPath);
    }

    List<DocumentSnapshot> apply(List<DocumentSnapshot> all) {
        List<DocumentSnapshot> out = new ArrayList<>();
        for (DocumentSnapshot d : all) {
            boolean ok = true;
            for (Filter f : filters) {
                ok &= f.matches(Values.get(d.data, f.field));
            }
            for (Order o : orders) {
                ok &= Values.get(d.data, o.field) != Values.MISSING;
            }
            if (ok) {
                out.add(d);
            }
        }
        Collections.sort(out, this::compare);
        if (startAfter != null) {
            List<DocumentSnapshot> after = new ArrayList<>();
            for (DocumentSnapshot d : out) {
                if (compareToCursor(d) > 0) {
                    after.add(d);
                }
            }
            out = after;
        }
        if (limit >= 0 && out.size() > limit) {
            out = limitToLast ? out.subList(out.size() - (int) limit, out.size()) : out.subList(0, (int) limit);
        }
        return new ArrayList<>(out);
    }

    private int compare(DocumentSnapshot a, DocumentSnapshot b) {
        for (Order o : orders) {
            int c = Values.compare(Values.get(a.data, o.field), Values.get(b.data, o.field));
            if (c != 0) {
                return o.descending ? -c : c;
            }
        }
        boolean desc = !orders.isEmpty() && orders.get(orders.size() - 1).descending;
        int c = a.path.compareTo(b.path);
        return desc ? -c : c;
    }

    private int compareToCursor(DocumentSnapshot d) {
        for (int i = 0; i < startAfter.length; i++) {
            int c;
            boolean desc;
            if (i < orders.size()) {
                c = Values.compare(Values.get(d.data, orders.get(i).field), startAfter[i]);
                desc = orders.get(i).descending;
            } else {
                String key = String.valueOf(startAfter[i]);
                c = d.path.compareTo(key.contains("/") ? key : Paths.parent(d.path) + "/" + key);
                desc = !orders.isEmpty() && orders.get(orders.size() - 1).descending;
            }
            if (c != 0) {
                return desc ? -c : c;
            }
        }
        return 0;
    }

    static final class Filter {
        final String field;
        final String op;
        final Object value;

        Filter(String field, String op, Object value) {
            this.field = field;
            this.op = op;
            this.value = value;
        }

        boolean matches(Object v) {
            if (v == Values.MISSING) {
                return false;
            }
            switch (op) {
                case "==":
                    return Values.same(v, value);
                case "!=":
                    return !Values.same(v, value);
                case "in":
                    for (Object o : (List<?>) value) {
                        if (Values.same(v, o)) return true;
                    }
                    return false;
                case "array-contains":
                    if (v instanceof List) {
                        for (Object o : (List<?>) v) {
                            if (Values.same(o, value)) return true;
                        }
                    }
                    return false;
                default:
                    if (!Values.sameType(v, value)) {
                        return false;
                    }
                    int c = Values.compare(v, value);
                    switch (op) {
                        case ">": return c > 0;
                        case ">=": return c >= 0;
                        case "<": return c < 0;
                        default: return c <= 0;
                    }
            }
        }
    }

    static final class Order {
        final String field;
        final boolean descending;

        Order(String field, boolean descending) {
            this.field = field;
            this.descending = descending;
        }
    }
}
