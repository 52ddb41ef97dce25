package app.calendar;

import android.content.Context;
import android.net.Uri;

import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.shape.ElementType2;
import app.shape.ElementTypes;
import font.loader.FontEntry;

/**
 * Cloud share codes: a preset (collection "presets") or a watch part (the collection of its type's
 * slug) is stored as text in Firestore under a new document id, which the share link carries after
 * the link's key (scv3/scwv3/scv3-sq for presets, the type's localized key for parts).
 */
public final class CloudPresetHelper {

    /** Told the id of the stored document, or why storing failed. */
    public interface TokenCallback {
        void onError(String message);

        void onSuccess(String id);
    }

    /** Told the stored text and the type it was stored with, or why reading failed. */
    public interface PresetCallback {
        void onError(String message);

        void onSuccess(int type, String code);
    }

    /** A decoded share link: the document id and the part type (index into ElementTypes.allTypes), -1 for a preset. */
    public static final class PresetReference {
        public final String id;
        public final int type;

        public PresetReference(String id, int type) {
            this.id = id;
            this.type = type;
        }
    }

    public static final String PRESETS = "presets";
    private static final String[] PRESET_KEYS = {"scv2", "scv3", "scwv3", "scv3-sq"};
    private static final String[] PART_KEY_SUFFIXES = {"1", "3"};

    public static boolean isNetworkAvailable(Context context) {
        return FontEntry.isNetworkAvailable(context);
    }

    public static void initFirebase(Context context, boolean force) {
        FirebaseApp.initializeApp(context);
    }

    /**
     * Signs in (anonymously when no one is signed in) and stores data with its type in the
     * collection; the callback gets the new document's id.
     */
    public static void signIn(Context context, String data, String collection, int type, TokenCallback callback) {
        initFirebase(context, false);
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.signInAnonymously().addOnCompleteListener(signIn -> {
            if (!signIn.isSuccessful()) {
                callback.onError(messageOf(signIn.getException(), "Sign in failed"));
                return;
            }
            Map<String, Object> document = new HashMap<>();
            document.put("data", data);
            document.put("type", (long) type);
            document.put("owner", auth.getUid());
            FirebaseFirestore.getInstance().collection(collection).add(document).addOnCompleteListener(write -> {
                if (write.isSuccessful()) {
                    callback.onSuccess(write.getResult().getId());
                } else {
                    callback.onError(messageOf(write.getException(), "Write failed"));
                }
            });
        });
    }

    /**
     * Reads the id and type from a share link, as a query parameter or as the path segment after
     * the key; null when the text holds no known key followed by an id.
     */
    public static PresetReference decodeReference(String code) {
        if (code == null) return null;
        Uri uri = Uri.parse(code.trim());
        for (String key : PRESET_KEYS) {
            String id = idAfter(uri, key);
            if (id != null) return new PresetReference(id, -1);
        }
        ElementType2[] types = ElementTypes.allTypes;
        for (String suffix : PART_KEY_SUFFIXES) {
            for (int i = 0; i < types.length; i++) {
                String key = ElementTypes.getLocalizedKey(types[i], suffix);
                String id = key.isEmpty() ? null : idAfter(uri, key);
                if (id != null) return new PresetReference(id, i);
            }
        }
        return null;
    }

    private static String idAfter(Uri uri, String key) {
        if (uri.isHierarchical()) {
            String id = uri.getQueryParameter(key);
            if (id != null && !id.isEmpty()) return id;
        }
        List<String> segments = uri.getPathSegments();
        for (int i = 0; i + 1 < segments.size(); i++) {
            if (segments.get(i).contentEquals(key)) return segments.get(i + 1);
        }
        return null;
    }

    /** Reads a shared preset; false, with no callback, when there is no preset reference. */
    public static boolean readDefaultPreset(PresetReference reference, PresetCallback callback) {
        if (reference == null || reference.type >= 0) return false;
        read(PRESETS, reference.id, callback);
        return true;
    }

    /** Reads a shared watch part; false, with no callback, when there is no part type with a collection. */
    public static boolean readPreset(PresetReference reference, PresetCallback callback) {
        ElementType2[] types = ElementTypes.allTypes;
        if (reference == null || reference.type < 0 || reference.type >= types.length) return false;
        String collection = ElementTypes.getSlug(types[reference.type]);
        if (collection.isEmpty()) return false;
        read(collection, reference.id, callback);
        return true;
    }

    private static void read(String collection, String id, PresetCallback callback) {
        FirebaseFirestore.getInstance().collection(collection).document(id).get().addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                callback.onError(messageOf(task.getException(), "Failed to read the shared code"));
                return;
            }
            DocumentSnapshot document = task.getResult();
            if (document == null || !document.exists()) {
                callback.onError("This shared code does not exist.");
                return;
            }
            Long type = document.getLong("type");
            callback.onSuccess(type != null ? type.intValue() : -1, document.getString("data"));
        });
    }

    private static String messageOf(Exception e, String fallback) {
        return e != null && e.getMessage() != null ? e.getMessage() : fallback;
    }
}
