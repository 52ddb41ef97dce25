package app.cloud;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.WriteBatch;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import app.billing.AnalyticsTracker;
import app.callback.ResultCallback;
import app.common.ActionCallback;
import app.common.BitmapCache;
import app.common.ItemType;

/**
 * The cloud service singleton (log tag "FirebaseCloudHelper"): sign-up, sign-in and the signed-in
 * user's profile, the Firestore documents of items, users, comments, reports and the server status,
 * and the images in Storage.
 */
public final class CloudRepository {
    public static final String TAG = "FirebaseCloudHelper";

    /** Hears a downloaded file, or why the download failed. */
    public interface FileCallback {
        void onSuccess(File file);

        void onFailure(Exception exception);
    }

    /** Orders of loaded item lists: DEFAULT sorts by title (a preset's name, a user's username), ignoring case. */
    public enum ItemOrder implements java.util.Comparator<CloudItem> {
        DEFAULT;

        @Override
        public int compare(CloudItem a, CloudItem b) {
            return String.CASE_INSENSITIVE_ORDER.compare(title(a), title(b));
        }

        private static String title(CloudItem item) {
            String title = item instanceof Preset ? ((Preset) item).name2 : item instanceof UserProfile ? ((UserProfile) item).username : item.getLabel();
            return title != null ? title : "";
        }
    }

    /** The item collections; users' and the server's per-collection counts are keyed by them. */
    public static final String[] keys = {"presets", "watch-hands", "graphics", "live-texts", "complications", "tickmarks"};
    public static final String[] CATEGORIES = keys;

    /** The device account type the sync adapter's account is made with. */
    public static final String ACCOUNT_TYPE = "com.mitazo.wristwear.pujieblack";

    public static final CloudRepository instance = new CloudRepository();
    public static final CloudRepository INSTANCE = instance;

    /** Set from the server status document (config/server). */
    public long lastFetchTime;
    public MaintenanceConfig maintenanceConfig;
    /** When the signed-in user's last-seen time was last written. */
    public long lastSeenUpdate;
    /** Loaded profiles by user id; the signed-in user's is kept up to date. */
    public final HashMap<String, UserProfile> profiles = new HashMap<>();
    /** Told (onSuccess with the profile, or null) whenever the signed-in user changes. */
    public final ArrayList<ResultCallback> listeners = new ArrayList<>();
    /** Parts picked for the designer this session, newest last, by item kind key. */
    public final HashMap<String, ArrayList<Preset>> parts = new HashMap<>();
    private boolean ready;
    /** CloudManager's active flag: off once a background sync has started the service; apart from readiness. */
    public boolean active = true;
    private final ArrayList<Runnable> waiting = new ArrayList<>();

    public static FirebaseFirestore getFirestore(CloudRepository repository) {
        return FirebaseFirestore.getInstance();
    }

    public static FirebaseUser getCurrentUser() {
        return FirebaseAuth.getInstance().getCurrentUser();
    }

    public static boolean isSignedIn() {
        return getCurrentUser() != null;
    }

    /** Library sync runs for a signed-in user with premium. */
    public static boolean isCloudSyncEnabled() {
        return isSignedIn() && AnalyticsTracker.isEnabled();
    }

    public final String getUserId() {
        FirebaseUser user = getCurrentUser();
        return user == null ? null : user.getUid();
    }

    // ---------------------------------------------------------------- readiness and listeners

    /** Runs the task now when the service is ready, else once setReady(true) is called. */
    public final void whenReady(Runnable task) {
        synchronized (waiting) {
            if (!ready) {
                waiting.add(task);
                return;
            }
        }
        task.run();
    }

    public final boolean isReady() {
        synchronized (waiting) {
            return ready;
        }
    }

    public final void setReady(boolean ready) {
        ArrayList<Runnable> run;
        synchronized (waiting) {
            this.ready = ready;
            if (!ready) {
                return;
            }
            run = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable r : run) {
            r.run();
        }
    }

    public final void addPart(String key, Preset part) {
        synchronized (parts) {
            ArrayList<Preset> list = parts.get(key);
            if (list == null) {
                list = new ArrayList<>();
                parts.put(key, list);
            }
            list.remove(part);
            list.add(part);
        }
    }

    /**
     * Hands the signed-in user's profile to the listener once, as enqueue does: every caller reads
     * it (admin, name) to show its owner or admin views.
     */
    public final void registerListener(ResultCallback listener) {
        enqueue(listener);
    }

    private void notifyListeners(UserProfile profile) {
        ArrayList<ResultCallback> copy;
        synchronized (listeners) {
            copy = new ArrayList<>(listeners);
        }
        for (ResultCallback l : copy) {
            l.onSuccess(profile);
        }
    }

    // ---------------------------------------------------------------- accounts

    /**
     * Signs up with e-mail and password: creates the account, writes its profile with the chosen
     * user name and pushes it (pushProfile). The callback hears the new profile.
     */
    public final void signUp(Context context, String email, String password, String username, ResultCallback callback) {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, password).addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                callback.onFailure(task.getException());
                return;
            }
            UserProfile profile = new UserProfile();
            profile.name = getUserId();
            profile.username = username;
            profile.joined = System.currentTimeMillis();
            profile.lastSeen = profile.joined;
            for (String key : keys) {
                profile.nrCounts.put("nr-" + key, 0L);
            }
            cacheProfile(profile.name, profile, true, new ResultCallback(19) {
                @Override
                public void onSuccess() {
                    pushProfile(CloudRepository.this, profile.name, email, password, callback);
                }

                @Override
                public void onError(String message) {
                    callback.onFailure(new Exception(message));
                }
            });
        });
    }

    /** Signs in with e-mail and password, then loads the profile (AuthSuccessCallback pushes it). */
    public final void signIn(Context context, String email, String password, ActionCallback callback) {
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, password).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                handleSignIn(this, context, false, callback);
            } else {
                callback.onError(task.getException().getMessage());
            }
        });
    }

    /** Signs in (or, with signUp, up) with a Google account's id token. */
    public final void signInWithGoogle(Context context, String idToken, boolean signUp, ActionCallback callback) {
        AuthCredential credential = GoogleAuthProvider.getCredential(idToken, null);
        // A new Google account still needs its profile: handleSignIn makes it once sign-up passed.
        ActionCallback done = !signUp ? callback : new ActionCallback() {
            @Override
            public void onSuccess() {
                handleSignIn(CloudRepository.this, context, true, callback);
            }

            @Override
            public void onCancelled() {
                callback.onCancelled();
            }

            @Override
            public void onError(String error) {
                callback.onError(error);
            }
        };
        new SignInCompleteListener(this, context, FirebaseAuth.getInstance(), signUp, done).start(credential);
    }

    /**
     * After a sign-in: loads the profile (making one on sign-up), keeps it, tells the listeners and
     * reports success; an unverified e-mail account gets its verification e-mail once.
     */
    public static void handleSignIn(CloudRepository repository, Context context, boolean signUp, ActionCallback callback) {
        FirebaseUser user = getCurrentUser();
        if (user == null) {
            callback.onError("Not signed in");
            return;
        }
        repository.loadUserProfile(user.getUid(), true, new ResultCallback(20) {
            @Override
            public void onSuccess(Object result) {
                UserProfile profile = (UserProfile) result;
                if (!profile.visible) {
                    if (!signUp) {
                        repository.clearSession();
                        callback.onError("There is no profile for this account, please sign up first");
                        return;
                    }
                    profile.visible = Boolean.TRUE;
                    profile.username = user.getDisplayName() != null ? user.getDisplayName() : "";
                    profile.joined = System.currentTimeMillis();
                    for (String key : keys) {
                        profile.nrCounts.put("nr-" + key, 0L);
                    }
                }
                profile.lastSeen = System.currentTimeMillis();
                profile.verified = user.isEmailVerified();
                cacheProfile(profile.name, profile, false, new ResultCallback(19) {
                    @Override
                    public void onSuccess() {
                        if (!user.isEmailVerified() && !profile.verSent) {
                            user.sendEmailVerification();
                            profile.verSent = true;
                            cacheProfile(profile.name, profile, false, null);
                        }
                        repository.notifyListeners(profile);
                        callback.onSuccess();
                    }

                    @Override
                    public void onError(String message) {
                        callback.onError(message);
                    }
                });
            }

            @Override
            public void onError(Exception exception) {
                callback.onError(exception.getMessage());
            }
        });
    }

    /**
     * Writes the signed-in user's profile (users/{id}; a first sign-in makes it), then through
     * DisplayNameUpdater the account's private info (users/{id}/users-info/{id}: e-mail and FCM
     * token) and the account's display name; the callback hears the profile.
     */
    public static void pushProfile(CloudRepository repository, String userId, String email, String password, ResultCallback callback) {
        repository.loadUserProfile(userId, true, new ResultCallback(20) {
            @Override
            public void onSuccess(Object result) {
                UserProfile profile = (UserProfile) result;
                if (!profile.visible) {
                    FirebaseUser user = getCurrentUser();
                    profile.visible = Boolean.TRUE;
                    profile.username = user != null && user.getDisplayName() != null ? user.getDisplayName() : "";
                    profile.joined = System.currentTimeMillis();
                    for (String key : keys) {
                        profile.nrCounts.put("nr-" + key, 0L);
                    }
                }
                profile.lastSeen = System.currentTimeMillis();
                synchronized (repository.profiles) {
                    repository.profiles.put(userId, profile);
                }
                getFirestore(repository).collection("users").document(userId).set(profile.toMap(true, false), SetOptions.merge())
                        .addOnCompleteListener(new DisplayNameUpdater(repository, userId, email, profile.username, callback, profile));
            }

            @Override
            public void onError(Exception exception) {
                callback.onFailure(exception);
            }
        });
    }

    /** Makes the device account, named by the e-mail, that the sync adapter (SyncService) works for. */
    public final void syncAccount(Context context, String email, String token, boolean force, ActionCallback callback) {
        AccountManager.get(context).addAccountExplicitly(new Account(email, ACCOUNT_TYPE), null, null);
        callback.onSuccess();
    }

    public final void sendPasswordReset(String email, ActionCallback callback) {
        FirebaseAuth.getInstance().sendPasswordResetEmail(email).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                callback.onSuccess();
            } else {
                callback.onError(task.getException().getMessage());
            }
        });
    }

    /** Signs out and forgets the signed-in user's profile. */
    public final void clearSession() {
        String uid = getUserId();
        FirebaseAuth.getInstance().signOut();
        if (uid != null) {
            profiles.remove(uid);
        }
        notifyListeners(null);
    }

    // ---------------------------------------------------------------- profiles

    /** Hands the signed-in user's profile (loaded when not kept yet) to the callback. */
    public final void enqueue(app.common.TypedCallback callback) {
        String uid = getUserId();
        if (uid == null) {
            callback.onError(new Exception("Not signed in"));
            return;
        }
        UserProfile kept;
        synchronized (profiles) {
            kept = profiles.get(uid);
        }
        if (kept != null && kept.extras.get(ItemType.User.getKey()) instanceof CacheHolder) {
            callback.onSuccess(kept);
            return;
        }
        // The signed-in user's profile carries what they follow, per kind (CategoryLoader).
        getFirestore(this).collection("users").document(uid).get().addOnCompleteListener(new CategoryLoader(this, true, new ResultCallback(20) {
            @Override
            public void onSuccess(Object result) {
                synchronized (profiles) {
                    profiles.put(uid, (UserProfile) result);
                }
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(Exception exception) {
                if (exception == null) {
                    // no profile document: read as any profile (not visible)
                    loadUserProfile(uid, true, callback);
                } else {
                    callback.onError(exception);
                }
            }
        }));
    }

    /** users/{uid} as a UserProfile (visible false when there is none); force skips the kept one. */
    public final void loadUserProfile(String uid, boolean force, app.common.TypedCallback callback) {
        UserProfile kept;
        synchronized (profiles) {
            kept = profiles.get(uid);
        }
        if (kept != null && !force) {
            callback.onSuccess(kept);
            return;
        }
        getFirestore(this).collection("users").document(uid).get().addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                callback.onError(task.getException());
                return;
            }
            UserProfile profile = UserProfile.fromSnapshot(task.getResult());
            if (profile.visible) {
                synchronized (profiles) {
                    profiles.put(uid, profile);
                }
            }
            callback.onSuccess(profile);
        });
    }

    /** A user found by the search, read like any profile. */
    public final void fetchItemDirect(String uid, boolean force, ResultCallback callback) {
        loadUserProfile(uid, force, callback);
    }

    /** Keeps a user (so opening the profile needs no second read) or a collection shown in the feed. */
    public final void recordItem(CloudItem item) {
        if (item instanceof CategorySource) {
            app.AppServices.instance.addCategory((CategorySource) item);
        }
        if (item instanceof UserProfile && item.name != null) {
            synchronized (profiles) {
                profiles.put(item.name, (UserProfile) item);
            }
        }
    }

    /** The user a report is about (users/{uid}), for the report row. */
    public final void loadReportTarget(String uid, ResultCallback callback) {
        loadUserProfile(uid, false, callback);
    }

    /** Writes the edited profile to users/{uid} (merged); an admin's edit also writes the ban fields. */
    public static void saveProfile(String uid, UserProfile profile, boolean admin, ResultCallback callback) {
        getFirestore(instance).collection("users").document(uid).set(profile.toMap(false, admin), SetOptions.merge())
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        callback.onSuccess();
                    } else {
                        callback.onFailure(task.getException().getMessage());
                    }
                });
    }

    /** Loads the signed-in user's profile again and reports through an ActionCallback. */
    public static void loadUserProfile(CloudRepository repository, Context context, boolean force, ActionCallback callback) {
        String uid = repository.getUserId();
        if (uid == null) {
            callback.onError("Not signed in");
            return;
        }
        repository.loadUserProfile(uid, true, new ResultCallback(20) {
            @Override
            public void onSuccess(Object result) {
                repository.notifyListeners((UserProfile) result);
                callback.onSuccess();
            }

            @Override
            public void onError(Exception exception) {
                callback.onError(exception.getMessage());
            }
        });
    }

    /** Writes a profile to users/{uid} (merged, so counts kept by the server stay). */
    public static void cacheProfile(String uid, UserProfile profile, boolean includeCounts, ResultCallback callback) {
        synchronized (instance.profiles) {
            instance.profiles.put(uid, profile);
        }
        getFirestore(instance).collection("users").document(uid).set(profile.toMap(includeCounts, false), SetOptions.merge())
                .addOnCompleteListener(task -> {
                    if (callback == null) {
                        return;
                    }
                    if (task.isSuccessful()) {
                        callback.onSuccess();
                    } else {
                        callback.onError(task.getException().getMessage());
                    }
                });
    }

    /**
     * Reads a user's account info (users/{id}/users-info/{id}: e-mail and subscription purchase)
     * into the profile's subscription; withStatus also reads the subscription's status.
     */
    public final void fetchSubscription(UserProfile user, boolean withStatus, ResultCallback callback) {
        getFirestore(this).collection("users").document(user.name).collection("users-info").document(user.name).get()
                .addOnCompleteListener(new UserInfoLoader(this, user, withStatus, callback));
    }

    /** Storage path of a user's avatar. */
    public static String imagePath(String uid) {
        return "users/" + uid + "/profile.png";
    }

    /** The user's avatar as a Bitmap (onFailure when there is none). */
    public final void loadImage(String uid, ResultCallback callback) {
        FirebaseStorage.getInstance().getReference(imagePath(uid)).getBytes(4L * 1024 * 1024).addOnCompleteListener(task -> {
            Bitmap bitmap = task.isSuccessful() ? BitmapFactory.decodeByteArray(task.getResult(), 0, task.getResult().length) : null;
            if (bitmap != null) {
                callback.onSuccess(bitmap);
            } else {
                callback.onFailure(task.getException() != null ? task.getException() : new Exception("No image"));
            }
        });
    }

    /** Shows the user's avatar in the view (the view keeps its placeholder when there is none). */
    public static void loadAvatar(ImageView view, String uid, ResultCallback callback) {
        FirebaseStorage.getInstance().getReference(imagePath(uid)).getDownloadUrl().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                Glide.with(view).load(task.getResult()).into(view);
                if (callback != null) {
                    callback.onSuccess(task.getResult());
                }
            } else if (callback != null) {
                callback.onFailure(task.getException());
            }
        });
    }

    public final void loadUserImage(ImageView view, String uid, ResultCallback callback) {
        loadAvatar(view, uid, callback);
    }

    /** Loads the user's avatar into a Glide target through the given request manager (a card's). */
    public final void loadAvatar(Context context, com.bumptech.glide.request.target.Target<android.graphics.drawable.Drawable> target, String uid,
            com.bumptech.glide.RequestManager requestManager) {
        FirebaseStorage.getInstance().getReference(imagePath(uid)).getDownloadUrl().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                requestManager.load(task.getResult()).into(target);
            }
        });
    }

    /** PNG-encodes the bitmap into Storage. */
    public static void uploadBitmap(Context context, Bitmap bitmap, StorageReference reference, ResultCallback callback) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        reference.putBytes(out.toByteArray()).addOnCompleteListener(task -> {
            if (callback == null) {
                return;
            }
            if (task.isSuccessful()) {
                callback.onSuccess();
            } else {
                callback.onError(task.getException().getMessage());
            }
        });
    }

    /** Storage folder of a published item: {collection}/{owner}/{item id}. */
    public static String itemPath(String collection, String uuid, String id) {
        return collection + "/" + uuid + "/" + id;
    }

    /**
     * Uploads a publish's rendered previews (the cache's bitmaps, as name.png) into the item's
     * Storage folder; the callback hears when all are stored.
     */
    public static void uploadItem(Context context, String collection, String uuid, String id, BitmapCache previews, ResultCallback callback) {
        ArrayList<String> names = previews == null ? new ArrayList<>() : new ArrayList<>(previews.cache.keySet());
        uploadNext(context, itemPath(collection, uuid, id), previews, names, 0, callback);
    }

    private static void uploadNext(Context context, String folder, BitmapCache previews, ArrayList<String> names, int index, ResultCallback callback) {
        if (index >= names.size()) {
            callback.onSuccess();
            return;
        }
        uploadBitmap(context, previews.cache.get(names.get(index)), storage(folder + "/" + names.get(index) + ".png"), new ResultCallback(19) {
            @Override
            public void onSuccess() {
                uploadNext(context, folder, previews, names, index + 1, callback);
            }

            @Override
            public void onError(String message) {
                callback.onError(message);
            }
        });
    }

    /** Uploads the item's file (the local library's copy the holder names) into its Storage folder. */
    public static void saveItemLink(String collection, String uuid, String id, StateHolder holder, ActionCallback callback) {
        byte[] content = holder.state == null ? null : holder.state.readBytes();
        if (content == null) {
            callback.onError("The item's file could not be read");
            return;
        }
        storage(itemPath(collection, uuid, id) + "/content").putBytes(content).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                callback.onSuccess();
            } else {
                callback.onError(task.getException().getMessage());
            }
        });
    }

    private static StorageReference storage(String path) {
        return FirebaseStorage.getInstance().getReference(path);
    }

    /** Copies a Storage file (an item's file or preview) to a local file. */
    public static void downloadFile(String path, File target, FileCallback callback) {
        FirebaseStorage.getInstance().getReference(path).getFile(target)
                .addOnSuccessListener(new DownloadSuccessListener(callback, target))
                .addOnFailureListener(new FileFailureForwarder(callback));
    }

    /** Downloads a published item's file ({@link #saveItemLink}'s copy) and hands it on as a StateHolder. */
    public static void loadCloudItem(Context context, String collection, String uuid, String id, app.common.TypedCallback callback) {
        File target = new File(context.getCacheDir(), collection + "-" + id);
        downloadFile(itemPath(collection, uuid, id) + "/content", target, new FileCallback() {
            @Override
            public void onSuccess(File file) {
                StateHolder holder = new StateHolder();
                holder.state = new app.async.CachedDocumentFile(androidx.documentfile.provider.DocumentFile.fromFile(file));
                callback.onSuccess(holder);
            }

            @Override
            public void onFailure(Exception exception) {
                callback.onFailure(exception);
            }
        });
    }

    /** An item's file for the save sheet ({@link #loadCloudItem} under the name it calls). */
    public static void downloadItem(Context context, String collection, String uuid, String id, ResultCallback callback) {
        loadCloudItem(context, collection, uuid, id, callback);
    }

    /** A published face's file for the onboarding's samples, as {@link #loadCloudItem} gives it. */
    public final void getPresetSync(Context context, String collection, String uuid, String id, app.common.TypedCallback callback) {
        loadCloudItem(context, collection, uuid, id, callback);
    }

    /** Uploads an avatar to the given Storage path. */
    public static void uploadImage(Context context, Bitmap bitmap, String path, ResultCallback callback) {
        uploadBitmap(context, bitmap, FirebaseStorage.getInstance().getReference(path), callback);
    }

    // ---------------------------------------------------------------- items

    public static DocumentReference itemDocument(ItemType itemType, String id) {
        return FirebaseFirestore.getInstance().collection(itemType.getCollectionName()).document(id);
    }

    /** {collection}/{id} as a Preset (null when it does not exist). */
    public static void loadItemOfType(String id, ItemType itemType, ResultCallback callback) {
        itemDocument(itemType, id).get().addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                callback.onFailure(task.getException());
            } else {
                callback.onSuccess(task.getResult().exists() ? Preset.fromSnapshot(task.getResult(), itemType) : null);
            }
        });
    }

    /**
     * The owner's item of that name (the document whose uuid and name match), or onError. Any
     * reason but None is first written as the item's deleted code (with its time).
     */
    public static void loadItem(String uid, String name, ItemType itemType, Preset.DeleteReason reason, ResultCallback callback) {
        FirebaseFirestore.getInstance().collection(itemType.getCollectionName()).whereEqualTo("uuid", uid).whereEqualTo("name", name)
                .limit(1).get().addOnCompleteListener(task -> {
                    if (!task.isSuccessful() || task.getResult().isEmpty()) {
                        callback.onError(task.isSuccessful() ? new Exception("No item named " + name) : task.getException());
                        return;
                    }
                    Preset preset = Preset.fromSnapshot(task.getResult().getDocuments().get(0), itemType);
                    if (reason == Preset.DeleteReason.None) {
                        callback.onSuccess(preset);
                        return;
                    }
                    preset.deleted = reason;
                    preset.deletedTime = System.currentTimeMillis();
                    HashMap<String, Object> update = new HashMap<>();
                    update.put("deleted", reason.code);
                    update.put("deleted-time", preset.deletedTime);
                    itemDocument(itemType, preset.name).update(update).addOnCompleteListener(t -> {
                        if (t.isSuccessful()) {
                            callback.onSuccess(preset);
                        } else {
                            callback.onError(t.getException());
                        }
                    });
                });
    }

    /** Counts one more download of the item whose content was taken: {collection}/{name}.downloads. */
    public final void recordView(String collection, Preset preset) {
        getFirestore(this).collection(collection).document(preset.name).update("downloads", FieldValue.increment(1));
        preset.downloads++;
    }

    /** The document each collection in the editor came from (its name is edited as the title). */
    private final java.util.WeakHashMap<CategorySource, String> collectionIds = new java.util.WeakHashMap<>();

    /** collections/{id} for the collection editor, with the title as its name (onFailure when missing). */
    public static void fetchCollection(String id, ResultCallback callback) {
        FirebaseFirestore.getInstance().collection(ItemType.Collection.getCollectionName()).document(id).get().addOnCompleteListener(task -> {
            if (!task.isSuccessful() || !task.getResult().exists()) {
                callback.onFailure(task.isSuccessful() ? new Exception("No collection " + id) : task.getException());
                return;
            }
            CategorySource source = CategorySource.fromSnapshot(task.getResult());
            source.name = source.name2;
            instance.collectionIds.put(source, id);
            callback.onSuccess(source);
        });
    }

    /** Writes the editor's fields back to the collection's document (merged). */
    public final void saveCollection(CategorySource source, ResultCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("name", source.name);
        map.put("description", source.description);
        map.put("order", source.order);
        map.put("show-in-gallery", source.showInGallery);
        map.put("show-on-part-gallery", source.showOnPartGallery);
        map.put("draft", source.isDraft);
        map.put("add-big-item", source.addBigItem);
        map.put("big-item-id", source.bigItemId);
        map.put("view-type", source.viewDisplayType.name());
        map.put("display-type", source.collectionDisplayType.name());
        source.name2 = source.name;
        String id = collectionIds.get(source);
        getFirestore(this).collection(ItemType.Collection.getCollectionName()).document(id != null ? id : source.name).set(map, SetOptions.merge())
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        callback.onSuccess(source);
                    } else {
                        callback.onFailure(task.getException());
                    }
                });
    }

    /** The signed-in Auth user, whose items a sync touches. */
    public final FirebaseUser getSession() {
        return getCurrentUser();
    }

    /** The user's item of that name marked with the reason (loadItem), as the local-item upload starts. */
    public static void syncItem(FirebaseUser user, String name, ItemType itemType, Preset.DeleteReason reason, ResultCallback callback) {
        instance.saveResource(user, name, itemType, reason, callback);
    }

    /** The user's item under its old name marked with the reason (ItemRename), as a local rename goes up. */
    public static void renameRemote(FirebaseUser user, String name, ItemType itemType, Preset.DeleteReason reason, ResultCallback callback) {
        loadItem(user.getUid(), name, itemType, reason, callback);
    }

    /** The owner's item of that name marked with the reason (loadItem). */
    public static void removeItem(String uid, String name, ItemType itemType, Preset.DeleteReason reason, ResultCallback callback) {
        loadItem(uid, name, itemType, reason, callback);
    }

    /** Likes or unlikes the item on the user's list named after its collection (toggleFavourite). */
    public final void verifyAccess(String listName, UserProfile user, CloudItem item, ResultCallback callback) {
        toggleFavourite(listName, user, item, callback);
    }

    /**
     * Shows a published item's preview for the display ({collection}/{owner}/{id}/{shape key}.png,
     * as uploadItem stores them) in the Glide target; the callback hears the image's address.
     */
    public final void loadItemPreview(Context context, com.bumptech.glide.request.target.ViewTarget<? extends android.widget.ImageView, android.graphics.drawable.Drawable> target,
            String key, String uid, String id, app.forecast.DisplayConfig displayConfig, ResultCallback callback) {
        String collection = key;
        for (ItemType t : ItemType.values()) {
            if (t.getKey().equals(key)) {
                collection = t.getCollectionName();
            }
        }
        storage(itemPath(collection, uid, id) + "/" + displayConfig.getShapeKey() + ".png").getDownloadUrl().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                Glide.with(target.getView()).load(task.getResult()).into(target);
                if (callback != null) {
                    callback.onSuccess(task.getResult());
                }
            } else if (callback != null) {
                callback.onFailure(task.getException());
            }
        });
    }

    /**
     * A card's cloud thumbnail: the item's preview for the display (where uploadItem stores it),
     * fetched as a Bitmap through the card list's request manager, from its cache only when
     * offline; the callback gets the Bitmap.
     */
    public final void loadThumbnail(app.calendar.ImageRequestManager manager, boolean offline, String key, String uid, String id,
            app.forecast.DisplayConfig displayConfig, ResultCallback callback) {
        String collection = key;
        for (ItemType t : ItemType.values()) {
            if (t.getKey().equals(key)) {
                collection = t.getCollectionName();
            }
        }
        storage(itemPath(collection, uid, id) + "/" + displayConfig.getShapeKey() + ".png").getDownloadUrl().addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                callback.onFailure(task.getException());
                return;
            }
            manager.asBitmap().load(task.getResult()).onlyRetrieveFromCache(offline).into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                    callback.onSuccess(resource);
                }

                @Override
                public void onLoadCleared(android.graphics.drawable.Drawable placeholder) {
                }

                @Override
                public void onLoadFailed(android.graphics.drawable.Drawable errorDrawable) {
                    callback.onError("The thumbnail could not be loaded");
                }
            });
        });
    }

    /**
     * The owner's item of that name, or null when there is none (the name check before a save); a
     * reason other than None is written on the item as loadItem writes it.
     */
    public static void updateProfile(String uid, String name, ItemType itemType, Preset.DeleteReason reason, app.common.TypedCallback callback) {
        FirebaseFirestore.getInstance().collection(itemType.getCollectionName()).whereEqualTo("uuid", uid).whereEqualTo("name", name)
                .limit(1).get().addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        callback.onError(task.getException());
                    } else if (task.getResult().isEmpty()) {
                        callback.onSuccess(null);
                    } else if (reason == null || reason == Preset.DeleteReason.None) {
                        callback.onSuccess(Preset.fromSnapshot(task.getResult().getDocuments().get(0), itemType));
                    } else {
                        loadItem(uid, name, itemType, reason, new ResultCallback(20) {
                            @Override
                            public void onSuccess(Object result) {
                                callback.onSuccess(result);
                            }

                            @Override
                            public void onError(Exception exception) {
                                callback.onError(exception);
                            }
                        });
                    }
                });
    }

    /** updateProfile as the part library's save calls it. */
    public final void saveItem(String uid, String name, ItemType itemType, Preset.DeleteReason reason, app.common.TypedCallback callback) {
        updateProfile(uid, name, itemType, reason, callback);
    }

    /** setItemStatus as the make-local removal calls it. */
    public static void deleteItem(Context context, ItemType itemType, String id, Preset.DeleteReason reason, ActionCallback callback) {
        setItemStatus(context, itemType, id, reason, callback);
    }

    /** setItemStatus under the name the item cards use. */
    public static void setDeleteReason(Context context, ItemType itemType, String id, Preset.DeleteReason reason, ActionCallback callback) {
        setItemStatus(context, itemType, id, reason, callback);
    }

    /** The signed-in user's profile (enqueue). */
    public final void loadUserProfile(app.common.TypedCallback callback) {
        enqueue(callback);
    }

    /** The signed-in user's item of that name, as loadItem gives it (the reload before re-saving). */
    public final void saveResource(FirebaseUser user, String name, ItemType itemType, Preset.DeleteReason reason, ResultCallback callback) {
        loadItem(user.getUid(), name, itemType, reason, callback);
    }

    /** Items of a kind changed after the given time: the owner's, newest last. */
    public static Query lastTimeQuery(String key, String uid, String field) {
        ItemType itemType = ItemType.Preset;
        for (ItemType t : ItemType.values()) {
            if (t.getKey().equals(key)) {
                itemType = t;
            }
        }
        return FirebaseFirestore.getInstance().collection(itemType.getCollectionName()).whereEqualTo("uuid", uid).orderBy(field);
    }

    /** Sets the item's deleted code (and time); DeleteNow removes the document. */
    public static void setItemStatus(Context context, ItemType itemType, String id, Preset.DeleteReason reason, ActionCallback callback) {
        DocumentReference document = itemDocument(itemType, id);
        Task<Void> task;
        if (reason == Preset.DeleteReason.DeleteNow) {
            task = document.delete();
        } else {
            HashMap<String, Object> update = new HashMap<>();
            update.put("deleted", reason.code);
            update.put("deleted-time", reason == Preset.DeleteReason.None ? 0L : System.currentTimeMillis());
            task = document.update(update);
        }
        task.addOnCompleteListener(t -> {
            if (callback == null) {
                return;
            }
            if (t.isSuccessful()) {
                callback.onSuccess();
            } else {
                callback.onError(t.getException().getMessage());
            }
        });
    }

    /** Writes the item (Preset.toMap) to {collection}/{name}, merging; moderators also write approval. */
    public final void updateItem(Context context, String key, Preset preset, Object extra, boolean moderator, Object extra2, ActionCallback callback) {
        ItemType itemType = preset.itemType;
        for (ItemType t : ItemType.values()) {
            if (t.getKey().equals(key)) {
                itemType = t;
            }
        }
        preset.lastUpdated = System.currentTimeMillis();
        itemDocument(itemType, preset.name).set(preset.toMap(false, false, moderator), SetOptions.merge()).addOnCompleteListener(t -> {
            if (t.isSuccessful()) {
                callback.onSuccess();
            } else {
                callback.onError(t.getException().getMessage());
            }
        });
    }

    /** The ids on one of the user's lists (users/{uid}/{key}) as a FollowStatus (TaskResultListener kind 1). */
    public final void checkStatus(String key, UserProfile user, ResultCallback callback) {
        getFirestore(this).collection("users").document(user.name).collection(key).get()
                .addOnCompleteListener(new TaskResultListener(callback, 1));
    }

    /** Whether the user has the item among their favourites (users/{uid}/{key}/{id}, the list setFavorite writes). */
    public static void checkFavourite(String key, UserProfile user, CloudItem item, ResultCallback callback) {
        FirebaseFirestore.getInstance().collection("users").document(user.name).collection(key).document(item.name).get()
                .addOnCompleteListener(task -> callback.onSuccess(task.isSuccessful() && task.getResult().exists()));
    }

    /**
     * Likes (adds to the user's favourites list, users/{id}/{listName}/{item}) or, when it is one
     * already, unlikes an item: FavoriteToggleCallback updates the user's kept list and this writes
     * the change; the callback hears whether the item is a favourite now.
     */
    public final void toggleFavourite(String listName, UserProfile user, CloudItem item, ResultCallback callback) {
        CollectionReference list = FirebaseFirestore.getInstance().collection("users").document(user.name).collection(listName);
        list.get().addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                callback.onError(task.getException());
                return;
            }
            CacheHolder kept = new CacheHolder();
            kept.cache = new HashMap();
            for (DocumentSnapshot liked : task.getResult().getDocuments()) {
                kept.cache.put(liked.getId(), Boolean.TRUE);
            }
            user.extras.put(listName, kept);
            new FavoriteToggleCallback(this, user, listName, item, callback).onSuccess(kept.cache.containsKey(item.getName()));
        });
    }

    /**
     * Writes a like change: the entry in the user's list and the item's like count (for an item of
     * a collection) or the user's follower count (for a user).
     */
    public static void setFavorite(String listName, UserProfile user, CloudItem item, boolean wasFavorite, ResultCallback callback) {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        DocumentReference like = db.collection("users").document(user.name).collection(listName).document(item.getName());
        WriteBatch batch = db.batch();
        if (wasFavorite) {
            batch.delete(like);
        } else {
            HashMap<String, Object> value = new HashMap<>();
            value.put("time", System.currentTimeMillis());
            batch.set(like, value);
        }
        DocumentReference counted = item instanceof UserProfile ? db.collection("users").document(item.getName())
                : item instanceof Preset && ((Preset) item).itemType != null ? itemDocument(((Preset) item).itemType, item.getName()) : null;
        if (counted != null) {
            HashMap<String, Object> count = new HashMap<>();
            count.put("likes", FieldValue.increment(wasFavorite ? -1 : 1));
            batch.set(counted, count, SetOptions.merge());
        }
        batch.commit().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                callback.onSuccess();
            } else {
                callback.onError(task.getException().getMessage());
            }
        });
    }

    /** Forgets the kept profiles, so the next reads come from the store. */
    public final void invalidateCache() {
        synchronized (profiles) {
            profiles.clear();
        }
    }

    // ---------------------------------------------------------------- comments

    public static void loadComment(String id, ResultCallback callback) {
        FirebaseFirestore.getInstance().collection("comments").document(id).get().addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                callback.onFailure(task.getException());
            } else {
                callback.onSuccess(task.getResult().exists() ? CommentItem.fromSnapshot(task.getResult()) : null);
            }
        });
    }

    /** Adds the comment under comments/ and reports success (19) or the error. */
    public final void postComment(CommentItem comment, ResultCallback callback) {
        comment.time = System.currentTimeMillis();
        if (comment.uuid == null) {
            comment.uuid = getUserId();
        }
        DocumentReference document = FirebaseFirestore.getInstance().collection("comments").document();
        comment.name = document.getId();
        document.set(comment.toMap()).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                callback.onSuccess();
            } else {
                callback.onError(task.getException().getMessage());
            }
        });
    }

    // ---------------------------------------------------------------- reports and server status

    public static void submitReport(Report report, ActionCallback callback) {
        report.reportedDate = System.currentTimeMillis();
        FirebaseFirestore.getInstance().collection("reports").add(report.toMap()).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                callback.onSuccess();
            } else {
                callback.onError(task.getException().getMessage());
            }
        });
    }

    public static void markReportFinished(Report report) {
        HashMap<String, Object> update = new HashMap<>();
        update.put("finished", true);
        FirebaseFirestore.getInstance().collection("reports").document(report.name).set(update, SetOptions.merge());
    }

    /** Reads the server status document (maintenance, minimum version, counts). */
    public final void fetchMaintenance(ResultCallback callback) {
        FirebaseFirestore.getInstance().collection("config").document("server").get()
                .addOnCompleteListener(new ConfigOrItemListener(this, callback));
    }

    /** A maintenance message arrived: the server status is read again (and kept). */
    public final void handleMaintenance() {
        fetchMaintenance(new ResultCallback(20) {
        });
    }

    /** The status read last, or (when never read) a fresh read whose result goes to the callback. */
    public final MaintenanceConfig getMaintenance(ResultCallback callback) {
        if (maintenanceConfig == null || callback != null) {
            fetchMaintenance(callback);
        }
        return maintenanceConfig;
    }
}
