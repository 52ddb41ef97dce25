/*
 * Holds one cloud preset item and converts it between a Firestore document, a JSON object and the
 * map written back to the cloud. fromSnapshot and fromJson fill the fields with defaults for any
 * missing key and map the stored deleted code to a DeleteReason. toMap and toJson write the same
 * keys back, with flags that choose whether the id, stats and approval go in. toMap also stamps
 * pubTime on the first write of an approved public item, so it changes the object it serialises.
 */
package app.cloud;

import com.google.firebase.firestore.DocumentSnapshot;

import app.async.CachedDocumentFile;
import app.common.ItemType;
import json.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Preset extends CloudItem {
    public String description = "";
    public long downloads;
    public ItemType itemType;
    public long likes;
    public String name2 = "";
    public long time;
    public String uuid;

    /**
     * An item awaits review while it is public but not yet approved; a private item never counts
     * as pending.
     */
    public final boolean isPendingReview() {
        return this.isPublic && !this.approved;
    }

    /**
     * Publication time in epoch milliseconds; 0 means never published, and toMap replaces it with
     * the current time.
     */
    public long pubTime = 0;
    /**
     * Compared with pubTime in toMap to mark a republished item as updated; defaults to time when
     * the source has no lst-time.
     */
    public long lastUpdated;
    public long deletedTime = 0;
    /**
     * Stays -1 when the source has no color.
     */
    public long color = -1;
    public List<String> tags = new ArrayList();
    /**
     * Null unless a source holds reflst; toMap writes the key only when this is non-null.
     */
    public List<String> references;
    public long contentVersion = 0;
    public DeleteReason deleted = DeleteReason.None;
    public String rejectionReason = null;
    /**
     * Starts true, but fromSnapshot sets it false when has-mitazo is absent; fromJson does not
     * read it and toMap does not write it.
     */
    public boolean hasMitazo = true;
    public boolean isPublic = false;
    public boolean free = false;
    public boolean approved = true;
    public CachedDocumentFile sync;
    /** The item's content text once a caller has loaded it; the item document does not hold it. */
    public String content;
    /**
     * Set by setPublic when the item goes from private to public.
     */
    public boolean updated = false;
    /** Whether the signed-in user already has the item (the details screen logs a view only otherwise). */
    public boolean owned = false;
    /** Per-item state kept with a listed preset (a featured copy shares it by reference). */
    public HashMap extras = new HashMap();
    /** The category the item was saved under; null while none was chosen. */
    public String categoryId;
    /** The id of the item's published copy (pub-id); null while it was never published. */
    public String cloudId;

    /**
     * Builds a preset from a Firestore document, keeping the document id in name and the display
     * name in name2. Absent fields get defaults; a document that does not exist yields a preset
     * with only name and itemType set and visible false. Numeric fields are cast to Long, so a
     * stored value of another type throws ClassCastException.
     */
    public static Preset fromSnapshot(DocumentSnapshot documentSnapshot, ItemType itemType) {
        Preset preset = new Preset();
        preset.name = documentSnapshot.getId();
        preset.itemType = itemType;
        if (documentSnapshot.exists()) {
            preset.name2 = documentSnapshot.getString("name");
            preset.uuid = documentSnapshot.getString("uuid");
            Object time = documentSnapshot.get("time");
            preset.time = (Long) (time != null ? time : 0L);
            Object info = documentSnapshot.get("info");
            preset.description = (String) (info != null ? info : "A great Mitazo Preset!");
            Object likes = documentSnapshot.get("likes");
            preset.likes = (Long) (likes != null ? likes : 0L);
            Object downloads = documentSnapshot.get("downloads");
            preset.downloads = (Long) (downloads != null ? downloads : 0L);
            Object color = documentSnapshot.get("color");
            preset.color = (Long) (color != null ? color : -1L);
            Object tags = documentSnapshot.get("taglst");
            preset.tags = (List) (tags != null ? tags : new ArrayList<>());
            Object references = documentSnapshot.get("reflst");
            preset.references = (List) (references != null ? references : new ArrayList<>());
            preset.deleted = DeleteReason.None;
            Object deleted = documentSnapshot.get("deleted");
            // An absent deleted field reads as code 0; the loop keeps None when no DeleteReason
            // has the code, so a stored 9 leaves the preset not deleted.
            int deletedCode = (int) ((Long) (deleted != null ? deleted : 0L)).longValue();
            for (DeleteReason deleteReason : DeleteReason.ALL) {
                if (deleteReason.code == deletedCode) {
                    preset.deleted = deleteReason;
                }
            }
            Object pubTime = documentSnapshot.get("pub-time");
            preset.pubTime = (Long) (pubTime != null ? pubTime : 0L);
            Object deletedTime = documentSnapshot.get("deleted-time");
            preset.deletedTime = (Long) (deletedTime != null ? deletedTime : 0L);
            Object lastTime = documentSnapshot.get("lst-time");
            // lst-time falls back to the creation time, so an item never edited reads as last
            // updated when it was made.
            preset.lastUpdated = (Long) (lastTime != null ? lastTime : preset.time);
            Boolean bool = Boolean.FALSE;
            Object isPublic = documentSnapshot.get("public");
            preset.isPublic = (Boolean) (isPublic == null ? bool : isPublic);
            Object free = documentSnapshot.get("free");
            preset.free = (Boolean) (free == null ? bool : free);
            Object approved = documentSnapshot.get("approved");
            preset.approved = (Boolean) (approved != null ? approved : Boolean.TRUE);
            preset.rejectionReason = (String) documentSnapshot.get("rejection");
            Object contentVersion = documentSnapshot.get("content-version");
            preset.contentVersion = (Long) (contentVersion != null ? contentVersion : 0L);
            Object hasMitazo = documentSnapshot.get("has-mitazo");
            // An absent has-mitazo gives false here, unlike the field's initial true.
            preset.hasMitazo = (Boolean) (hasMitazo != null ? hasMitazo : bool);
            preset.cloudId = (String) documentSnapshot.get("pub-id");
        } else {
            preset.visible = Boolean.FALSE;
        }
        return preset;
    }

    /**
     * Builds a preset from the JSON form written by toJson. name, uuid and time are required: a
     * missing one throws JSONException, which is rethrown unchecked through sneakyThrow. The other
     * keys fall back to the same defaults as fromSnapshot, except hasMitazo, which is not read and
     * keeps true.
     */
    public static Preset fromJson(JSONObject jsonObject) {
        try {
            Preset preset = new Preset();
            preset.name2 = jsonObject.getString("name");
            preset.uuid = jsonObject.getString("uuid");
            preset.time = jsonObject.getLong("time");
            preset.description = JsonUtils.optString(jsonObject, "info", "A great Mitazo Preset!");
            preset.color = JsonUtils.optInt(jsonObject, "color", -1);
            preset.likes = JsonUtils.optLong(jsonObject, "likes", 0);
            preset.downloads = JsonUtils.optLong(jsonObject, "downloads", 0);
            preset.name = JsonUtils.optString(jsonObject, "item-id", null);
            preset.tags = JsonUtils.optStringList(jsonObject, "taglst", new ArrayList<>());
            // Without reflst, references stays null, so a later toMap leaves the key out rather
            // than writing an empty list.
            if (jsonObject.has("reflst")) {
                preset.references = JsonUtils.optStringList(jsonObject, "reflst", new ArrayList<>());
            }
            preset.lastUpdated = JsonUtils.optLong(jsonObject, "lst-time", preset.time);
            preset.deleted = DeleteReason.None;
            int deletedCode = JsonUtils.optInt(jsonObject, "deleted", 0);
            for (DeleteReason deleteReason : DeleteReason.ALL) {
                if (deleteReason.code == deletedCode) {
                    preset.deleted = deleteReason;
                }
            }
            long pubTime = JsonUtils.optLong(jsonObject, "pub-time", 0);
            long deletedTime = JsonUtils.optLong(jsonObject, "deleted-time", 0);
            preset.pubTime = pubTime;
            preset.deletedTime = deletedTime;
            preset.isPublic = JsonUtils.optBoolean(jsonObject, "public", false);
            preset.approved = JsonUtils.optBoolean(jsonObject, "approved", true);
            preset.rejectionReason = JsonUtils.optString(jsonObject, "rejection", null);
            preset.free = JsonUtils.optBoolean(jsonObject, "free", false);
            preset.contentVersion = JsonUtils.optLong(jsonObject, "content-version", 0);
            preset.cloudId = JsonUtils.optString(jsonObject, "pub-id", null);
            return preset;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Matches tags by exact content, case included; a null tag list gives false. For example, tags
     * ["dark"] match "dark" but not "Dark".
     */
    public final boolean hasTag(String tag) {
        List<String> list = this.tags;
        if (list == null) {
            return false;
        }
        for (int i = 0; i < list.size(); i++) {
            if (this.tags.get(i).contentEquals(tag)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets updated only on the private-to-public change; setting public again or going private
     * leaves it alone, and nothing here clears it.
     */
    public final void setPublic(boolean isPublic) {
        if (!this.isPublic && isPublic) {
            this.updated = true;
        }
        this.isPublic = isPublic;
    }

    /**
     * Carries the same keys as toMap, and the same pubTime side effect.
     */
    public final JSONObject toJson(boolean includeId, boolean stats, boolean includeApproved) {
        return new JSONObject(toMap(includeId, stats, includeApproved));
    }

    /**
     * Writes each field under its storage key. stats adds likes and downloads, includeId adds
     * item-id when name is set, and approved is written when includeApproved is true or the item
     * is unapproved. name2 must not be null, since its lower-case copy is stored under name-lower.
     */
    public HashMap toMap(boolean includeId, boolean stats, boolean includeApproved) {
        HashMap hashMap = new HashMap();
        hashMap.put("name", this.name2);
        hashMap.put("name-lower", this.name2.toLowerCase());
        hashMap.put("uuid", this.uuid);
        hashMap.put("time", Long.valueOf(this.time));
        hashMap.put("lst-time", Long.valueOf(this.lastUpdated));
        hashMap.put("info", this.description);
        if (stats) {
            hashMap.put("likes", Long.valueOf(this.likes));
            hashMap.put("downloads", Long.valueOf(this.downloads));
        }
        hashMap.put("color", Long.valueOf(this.color));
        hashMap.put("taglst", this.tags);
        List<String> list = this.references;
        if (list != null) {
            hashMap.put("reflst", list);
        }
        hashMap.put("public", Boolean.valueOf(this.isPublic));
        hashMap.put("free", Boolean.valueOf(this.free));
        hashMap.put("deleted", Integer.valueOf(this.deleted.code));
        hashMap.put("deleted-time", Long.valueOf(this.deletedTime));
        if (includeApproved || !this.approved) {
            hashMap.put("approved", Boolean.valueOf(this.approved));
        }
        // For an approved public item, a pubTime of 0 is set to now on this object; otherwise a
        // pubTime that differs from lastUpdated adds is-updated. For example, pubTime 500 and
        // lastUpdated 900 write is-updated true and pub-time 500.
        if (this.approved && this.isPublic) {
            long published = this.pubTime;
            if (published == 0) {
                this.pubTime = System.currentTimeMillis();
            } else if (published != this.lastUpdated) {
                hashMap.put("is-updated", Boolean.TRUE);
            }
            hashMap.put("pub-time", Long.valueOf(this.pubTime));
        }
        String rejection = this.rejectionReason;
        if (rejection != null) {
            hashMap.put("rejection", rejection);
        }
        if (includeId && this.name != null) {
            hashMap.put("item-id", this.name);
        }
        hashMap.put("content-version", Long.valueOf(this.contentVersion));
        return hashMap;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Reasons an item counts as deleted, each with the integer code stored under the deleted key;
     * None (0) means not deleted.
     */
    public enum DeleteReason {
        None(0),
        UserRequested(1),
        Duplicate(2),
        Broken(3),
        ItemRename(4),
        DeleteNow(5),
        LocalDelete(6),
        MakeLocal(7);

        /**
         * values() returns a new array on each call, so one copy is cached for the code lookups in
         * fromSnapshot and fromJson.
         */
        public static final DeleteReason[] ALL = values();
        public final int code;

        DeleteReason(int code) {
            this.code = code;
        }
    }
}
