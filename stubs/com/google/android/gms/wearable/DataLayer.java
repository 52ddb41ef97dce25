// Stand-in for the Wearable data layer that Play services runs between a phone and its watch: one
// store of data items and assets in this process, with two nodes, "phone" and "watch". What one
// program puts or sends reaches the listeners (registered ones and the manifest's
// WearableListenerServices) of the other, as a paired phone and watch would. A context belongs to
// the watch node when it is a watch face (WallpaperService) or its class name holds "Watch"
// (MitazoWatchApplication, WearableListenerWatch); every other context is the phone.
package com.google.android.gms.wearable;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.service.wallpaper.WallpaperService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

final class DataLayer {
    static final String PHONE = "phone";
    static final String WATCH = "watch";
    static final String ACTION_DATA = "com.google.android.gms.wearable.DATA_CHANGED";
    static final String ACTION_MESSAGE = "com.google.android.gms.wearable.MESSAGE_RECEIVED";
    static final String ACTION_CAPABILITY = "com.google.android.gms.wearable.CAPABILITY_CHANGED";
    static final String ACTION_BIND = "com.google.android.gms.wearable.BIND_LISTENER";

    private static DataLayer instance;

    static synchronized DataLayer get() {
        if (instance == null) {
            instance = new DataLayer();
        }
        return instance;
    }

    final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, byte[]> assets = new HashMap<>();
    private final LinkedHashMap<String, StoredItem> items = new LinkedHashMap<>();
    private final List<Registration> dataListeners = new CopyOnWriteArrayList<>();
    private final List<Registration> messageListeners = new CopyOnWriteArrayList<>();
    private final List<Registration> capabilityListeners = new CopyOnWriteArrayList<>();
    private final Map<String, Set<String>> capabilities = new HashMap<>();
    private final Set<String> present = new LinkedHashSet<>();
    private final Map<String, WearableListenerService> services = new HashMap<>();
    private Context appContext;
    private int nextRequestId = 1;

    static final class NodeImpl implements Node {
        final String id;

        NodeImpl(String id) {
            this.id = id;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getDisplayName() {
            return WATCH.equals(id) ? "Watch" : "Phone";
        }

        @Override
        public boolean isNearby() {
            return true;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof NodeImpl && ((NodeImpl) o).id.equals(id);
        }

        @Override
        public int hashCode() {
            return id.hashCode();
        }
    }

    static final class StoredItem implements DataItem {
        final Uri uri;
        final DataMap map;
        final Map<String, Asset> itemAssets = new LinkedHashMap<>();

        StoredItem(Uri uri, DataMap map) {
            this.uri = uri;
            this.map = map;
            map.collectAssets("", itemAssets);
        }

        @Override
        public Uri getUri() {
            return uri;
        }

        @Override
        public byte[] getData() {
            return map.toString().getBytes();
        }

        @Override
        public Map<String, Asset> getAssets() {
            return Collections.unmodifiableMap(itemAssets);
        }
    }

    static final class Event implements DataEvent {
        final int type;
        final DataItem item;

        Event(int type, DataItem item) {
            this.type = type;
            this.item = item;
        }

        @Override
        public int getType() {
            return type;
        }

        @Override
        public DataItem getDataItem() {
            return item;
        }
    }

    static final class Message implements MessageEvent {
        final String path;
        final byte[] data;
        final String source;
        final int requestId;

        Message(String path, byte[] data, String source, int requestId) {
            this.path = path;
            this.data = data;
            this.source = source;
            this.requestId = requestId;
        }

        @Override
        public String getPath() {
            return path;
        }

        @Override
        public byte[] getData() {
            return data;
        }

        @Override
        public String getSourceNodeId() {
            return source;
        }

        @Override
        public int getRequestId() {
            return requestId;
        }
    }

    static final class Capability implements CapabilityInfo {
        final String name;
        final Set<Node> nodes;

        Capability(String name, Set<Node> nodes) {
            this.name = name;
            this.nodes = nodes;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public Set<Node> getNodes() {
            return nodes;
        }
    }

    static final class Registration {
        final String node;
        final Object listener;
        final String path;
        final int filterType;

        Registration(String node, Object listener, Uri uri, int filterType) {
            this.node = node;
            this.listener = listener;
            this.path = uri == null ? null : uri.getPath();
            this.filterType = filterType;
        }

        boolean matches(String itemPath) {
            if (path == null) {
                return true;
            }
            return filterType == 1 ? itemPath.startsWith(path) : itemPath.equals(path);
        }
    }

    /** The node a context belongs to (see the top of this file). */
    static String nodeOf(Context context) {
        for (Context c = context; c != null; c = c instanceof ContextWrapper ? ((ContextWrapper) c).getBaseContext() : null) {
            if (c instanceof Activity || c instanceof Service) {
                return isWatchClass(c.getClass()) ? WATCH : PHONE;
            }
        }
        Context app = context.getApplicationContext();
        return app != null && isWatchClass(app.getClass()) ? WATCH : PHONE;
    }

    static boolean isWatchClass(Class<?> type) {
        return WallpaperService.class.isAssignableFrom(type) || type.getSimpleName().contains("Watch");
    }

    synchronized String attach(Context context) {
        Context app = context.getApplicationContext();
        if (app != null && app != appContext) {
            // Another application object means a new run of the programs: the layer starts empty.
            appContext = app;
            assets.clear();
            items.clear();
            dataListeners.clear();
            messageListeners.clear();
            capabilityListeners.clear();
            capabilities.clear();
            present.clear();
            services.clear();
        }
        String node = nodeOf(context);
        present.add(node);
        return node;
    }

    synchronized void storeAsset(String digest, byte[] data) {
        assets.put(digest, data);
    }

    synchronized byte[] assetBytes(Asset asset) {
        return asset.getData() != null ? asset.getData() : assets.get(asset.getDigest());
    }

    DataItem put(String node, PutDataRequest request) {
        StoredItem item;
        synchronized (this) {
            Uri uri = new Uri.Builder().scheme("wear").authority(node).path(request.path).build();
            item = new StoredItem(uri, request.dataMap.copy());
            items.put(uri.toString(), item);
        }
        dispatchData(new Event(DataEvent.TYPE_CHANGED, item));
        return item;
    }

    int delete(Uri uri) {
        List<StoredItem> removed = new ArrayList<>();
        synchronized (this) {
            for (StoredItem item : new ArrayList<>(items.values())) {
                if (item.uri.getPath().equals(uri.getPath()) && (uri.getAuthority() == null || uri.getAuthority().equals(item.uri.getAuthority()))) {
                    items.remove(item.uri.toString());
                    removed.add(item);
                }
            }
        }
        for (StoredItem item : removed) {
            dispatchData(new Event(DataEvent.TYPE_DELETED, item));
        }
        return removed.size();
    }

    synchronized List<DataItem> itemsAt(Uri uri) {
        List<DataItem> found = new ArrayList<>();
        for (StoredItem item : items.values()) {
            if (uri == null || item.uri.getPath().equals(uri.getPath())) {
                found.add(item);
            }
        }
        return found;
    }

    /** Every node's listeners hear of data item changes, the local node's included. */
    private void dispatchData(Event event) {
        String path = event.item.getUri().getPath();
        for (Registration r : dataListeners) {
            if (r.matches(path)) {
                DataEventBuffer buffer = new DataEventBuffer(Collections.singletonList(event));
                handler.post(() -> ((DataClient.OnDataChangedListener) r.listener).onDataChanged(buffer));
            }
        }
        for (WearableListenerService service : listenerServices(ACTION_DATA, null, event.item.getUri())) {
            DataEventBuffer buffer = new DataEventBuffer(Collections.singletonList(event));
            handler.post(() -> service.onDataChanged(buffer));
        }
    }

    /** A message reaches only the listeners of the node it is sent to. */
    int send(String from, String to, String path, byte[] data) {
        int requestId;
        synchronized (this) {
            if (!present.contains(to)) {
                return -1;
            }
            requestId = nextRequestId++;
        }
        Message message = new Message(path, data == null ? new byte[0] : data.clone(), from, requestId);
        for (Registration r : messageListeners) {
            if (r.node.equals(to) && r.matches(path)) {
                handler.post(() -> ((MessageClient.OnMessageReceivedListener) r.listener).onMessageReceived(message));
            }
        }
        for (WearableListenerService service : listenerServices(ACTION_MESSAGE, to, new Uri.Builder().scheme("wear").authority(from).path(path).build())) {
            handler.post(() -> service.onMessageReceived(message));
        }
        return requestId;
    }

    synchronized List<Node> connectedNodes(String local) {
        List<Node> nodes = new ArrayList<>();
        for (String node : present) {
            if (!node.equals(local)) {
                nodes.add(new NodeImpl(node));
            }
        }
        return nodes;
    }

    synchronized CapabilityInfo capability(String local, String name) {
        Set<Node> nodes = new HashSet<>();
        Set<String> holders = capabilities.get(name);
        for (String node : present) {
            if (!node.equals(local) && ((holders != null && holders.contains(node)) || declared(name))) {
                nodes.add(new NodeImpl(node));
            }
        }
        return new Capability(name, nodes);
    }

    /** Capabilities the programs declare in res/values (android_wear_capabilities). */
    private boolean declared(String name) {
        if (appContext == null) {
            return false;
        }
        int id = appContext.getResources().getIdentifier("android_wear_capabilities", "array", appContext.getPackageName());
        if (id == 0) {
            return false;
        }
        for (String declaredName : appContext.getResources().getStringArray(id)) {
            if (declaredName.equals(name)) {
                return true;
            }
        }
        return false;
    }

    void addCapability(String node, String name) {
        CapabilityInfo info;
        synchronized (this) {
            Set<String> holders = capabilities.get(name);
            if (holders == null) {
                holders = new HashSet<>();
                capabilities.put(name, holders);
            }
            holders.add(node);
        }
        for (Registration r : capabilityListeners) {
            if (!r.node.equals(node) && (r.path == null || r.path.equals("/" + name))) {
                CapabilityInfo changed = capability(r.node, name);
                handler.post(() -> ((CapabilityClient.OnCapabilityChangedListener) r.listener).onCapabilityChanged(changed));
            }
        }
    }

    void addDataListener(String node, Object listener, Uri uri, int filterType) {
        dataListeners.add(new Registration(node, listener, uri, filterType));
    }

    void addMessageListener(String node, Object listener, Uri uri, int filterType) {
        messageListeners.add(new Registration(node, listener, uri, filterType));
    }

    void addCapabilityListener(String node, Object listener, Uri uri, int filterType) {
        capabilityListeners.add(new Registration(node, listener, uri, filterType));
    }

    boolean removeListener(Object listener) {
        boolean removed = false;
        for (List<Registration> list : List.of(dataListeners, messageListeners, capabilityListeners)) {
            for (Registration r : list) {
                if (r.listener == listener) {
                    removed |= list.remove(r);
                }
            }
        }
        return removed;
    }

    /**
     * The manifest's listener services for an action (of one node, or of all when node is null),
     * created once and kept, as Play services keeps a bound service.
     */
    private List<WearableListenerService> listenerServices(String action, String node, Uri uri) {
        List<WearableListenerService> found = new ArrayList<>();
        Context context;
        synchronized (this) {
            context = appContext;
        }
        if (context == null) {
            return found;
        }
        Set<String> names = new LinkedHashSet<>();
        for (String a : new String[]{action, ACTION_BIND}) {
            for (Intent intent : new Intent[]{new Intent(a, uri), new Intent(a)}) {
                List<ResolveInfo> infos = context.getPackageManager().queryIntentServices(intent.setPackage(context.getPackageName()), 0);
                if (infos != null) {
                    for (ResolveInfo info : infos) {
                        names.add(info.serviceInfo.name);
                    }
                }
            }
        }
        for (String name : names) {
            try {
                Class<?> type = Class.forName(name);
                if (!WearableListenerService.class.isAssignableFrom(type) || (node != null && !node.equals(isWatchClass(type) ? WATCH : PHONE))) {
                    continue;
                }
                WearableListenerService service;
                synchronized (this) {
                    service = services.get(name);
                    if (service == null) {
                        service = (WearableListenerService) type.getDeclaredConstructor().newInstance();
                        service.attachTo(context);
                        services.put(name, service);
                    }
                }
                found.add(service);
            } catch (ClassNotFoundException e) {
                Log.w("DataLayer", "Listener service of the manifest is missing: " + name);
            } catch (ReflectiveOperationException e) {
                e.printStackTrace();
            }
        }
        return found;
    }
}
