/*
 * Holds a cloud user's profile, converts it between a Firestore document, a JSON string and the
 * map written to the cloud, and formats a summary line. Per-category item counts live in nrCounts
 * under keys built from "nr-" plus each of the first six entries of CloudRepository.CATEGORIES.
 * clone round-trips through toJson and fromJson, so the copy carries only what both sides handle.
 */
package app.cloud;

import com.google.firebase.firestore.DocumentSnapshot;

import json.JsonUtils;

import java.util.HashMap;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserProfile extends CloudItem {
    /**
     * Read from the mod field; PresetLoadCallback cancels its upload for a profile with this set.
     */
    public boolean mod = false;
    public String username;
    public String bio = "";
    public long likes;
    public boolean verSent;
    public boolean verified = false;
    /**
     * Default used by fromSnapshot when the document has no color; fromJson uses -1 instead.
     */
    public long color = -16777216L;
    public long joined;
    public long lastSeen;
    public boolean reviewer = false;
    /** Whether the user may like their own items; no profile source sets it, so it stays false. */
    public boolean canLikeOwnItems = false;
    public boolean admin = false;
    /** Premium granted with the cloud account (users/{id}.premium). */
    public boolean premium = false;
    public boolean banned = false;
    public String bannedReason = null;
    public SubscriptionDialogBinding subscription = null;
    public final HashMap extras = new HashMap();
    /**
     * Filled by both parsers with one Long per category, 0 when absent. summary reads its keys and
     * returns an empty string if any is missing.
     */
    public final HashMap nrCounts = new HashMap();

    /**
     * Builds a profile from a Firestore document, keyed by the document id. A document that does
     * not exist yields visible false and default fields. All reads share one try, so a field of an
     * unexpected type stops parsing there and leaves it and every later field at its default; a
     * String likes, for example, leaves likes, color and the rest unset.
     */
    public static UserProfile fromSnapshot(DocumentSnapshot documentSnapshot) {
        UserProfile userProfile = new UserProfile();
        userProfile.name = documentSnapshot.getId();
        if (documentSnapshot.exists()) {
            try {
                Object username = documentSnapshot.get("username");
                userProfile.username = (String) (username == null ? "" : username);
                Object bio = documentSnapshot.get("bio");
                userProfile.bio = (String) (bio != null ? bio : "");
                Object joined = documentSnapshot.get("joined");
                userProfile.joined = (Long) (joined != null ? joined : 0L);
                String[] categories = CloudRepository.CATEGORIES;
                // The fixed bound of 6 requires CATEGORIES to have at least six entries; any
                // beyond the sixth are not read.
                for (int i = 0; i < 6; i++) {
                    String category = categories[i];
                    HashMap hashMap = userProfile.nrCounts;
                    Object count = documentSnapshot.get("nr-" + category);
                    hashMap.put("nr-" + category, (Long) (count != null ? count : 0L));
                }
                Boolean bool = Boolean.FALSE;
                Object verSent = documentSnapshot.get("ver-sent");
                userProfile.verSent = (Boolean) (verSent == null ? bool : verSent);
                Object verified = documentSnapshot.get("verified");
                userProfile.verified = (Boolean) (verified == null ? bool : verified);
                Object likes = documentSnapshot.get("likes");
                userProfile.likes = (Long) (likes != null ? likes : 0L);
                Object color = documentSnapshot.get("color");
                userProfile.color = (Long) (color != null ? color : -16777216L);
                Object lastSeen = documentSnapshot.get("last-seen");
                userProfile.lastSeen = (Long) (lastSeen != null ? lastSeen : 0L);
                Object admin = documentSnapshot.get("admin");
                userProfile.admin = (Boolean) (admin == null ? bool : admin);
                Object premium = documentSnapshot.get("premium");
                userProfile.premium = (Boolean) (premium == null ? bool : premium);
                Object moderator = documentSnapshot.get("mod");
                // The moderator flag is read and assigned to mod.
                Boolean isModerator = (Boolean) (moderator == null ? bool : moderator);
                userProfile.mod = isModerator;
                Object banned = documentSnapshot.get("banned");
                userProfile.banned = (Boolean) (banned == null ? bool : banned);
                userProfile.bannedReason = (String) documentSnapshot.get("banned-reason");
                Object reviewer = documentSnapshot.get("reviewer");
                userProfile.reviewer = (Boolean) (reviewer != null ? reviewer : bool);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            userProfile.visible = Boolean.FALSE;
        }
        return userProfile;
    }

    /**
     * Parses the JSON form written by toJson. Malformed JSON is rethrown unchecked; a later field
     * error is printed, and the partly filled profile is returned. The ban, admin, premium, mod
     * and reviewer flags are not read and stay false. id is read last with getString, so a missing
     * id leaves name null while the other fields are kept.
     */
    public static UserProfile fromJson(String json) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
        UserProfile userProfile = new UserProfile();
        try {
            userProfile.username = JsonUtils.optString(jsonObject, "username", "");
            userProfile.bio = JsonUtils.optString(jsonObject, "bio", "");
            userProfile.joined = JsonUtils.optLong(jsonObject, "joined", 0);
            String[] categories = CloudRepository.CATEGORIES;
            for (int i = 0; i < 6; i++) {
                String category = categories[i];
                userProfile.nrCounts.put("nr-" + category, Long.valueOf(JsonUtils.optLong(jsonObject, "nr-" + category, 0)));
            }
            userProfile.verSent = JsonUtils.optBoolean(jsonObject, "ver-sent", false);
            userProfile.verified = JsonUtils.optBoolean(jsonObject, "verified", false);
            userProfile.likes = JsonUtils.optLong(jsonObject, "likes", 0);
            userProfile.color = JsonUtils.optLong(jsonObject, "color", -1);
            userProfile.lastSeen = JsonUtils.optLong(jsonObject, "last-seen", 0);
            userProfile.name = jsonObject.getString("id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userProfile;
    }

    /**
     * Appends "s" unless the count is exactly 1: (0, "Like") gives "Likes" and (1, "Like") gives
     * "Like".
     */
    public static String pluralize(long count, String word) {
        if (count == 1) {
            return word;
        }
        return word.concat("s");
    }

    @Override
    public final Object clone() {
        try {
            // fromJson rethrows a JSONException undeclared; this makes the catch below legal.
            if (false) {
                throw (JSONException) null;
            }
            return fromJson(toJson().toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds "presets • elements • followers", where elements is the sum of five element category
     * counts and followers is likes. For example, 1 preset, counts 2+1+0+0+0 and 1 like give "1
     * Watch face  •  3 Elements  •  1 Follower". A missing count key throws inside the try and
     * yields an empty string.
     */
    public final String summary() {
        String presetsPart;
        String elementsWord;
        String presetsWord;
        try {
            long elementCount = (((Long) this.nrCounts.get("nr-watch-hands")).longValue() + ((Long) this.nrCounts.get("nr-live-texts")).longValue() + ((Long) this.nrCounts.get("nr-graphics")).longValue() + ((Long) this.nrCounts.get("nr-complications")).longValue()) + ((Long) this.nrCounts.get("nr-tickmarks")).longValue();
            StringBuilder sb = new StringBuilder();
            long presetCount = ((Long) this.nrCounts.get("nr-presets")).longValue();
            if (presetCount == 1) {
                presetsWord = "Watch face";
            } else {
                presetsWord = "Watch faces";
            }
            sb.append(presetCount);
            sb.append(" ");
            sb.append(presetsWord);
            presetsPart = sb.toString();
            StringBuilder sb2 = new StringBuilder();
            if (elementCount == 1) {
                elementsWord = "Element";
            } else {
                elementsWord = "Elements";
            }
            sb2.append(elementCount);
            sb2.append(" ");
            sb2.append(elementsWord);
            String concat = presetsPart.concat("  \u2022  ").concat(sb2.toString());
            long followers = this.likes;
            if (followers == 1) {
                return concat.concat("  \u2022  ").concat(followers + " Follower");
            }
            return concat.concat("  \u2022  ").concat(followers + " Followers");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public final JSONObject toJson() {
        return new JSONObject(toMap(true, true));
    }

    /**
     * includeCounts adds every nrCounts entry plus id and likes; includeBan adds banned and
     * banned-reason. A null username is written as empty, but username-lower is then null.
     */
    public final HashMap toMap(boolean includeCounts, boolean includeBan) {
        HashMap hashMap = new HashMap();
        String name = this.username;
        if (name == null) {
            name = "";
        }
        hashMap.put("username", name);
        String lowerSource = this.username;
        hashMap.put("username-lower", lowerSource != null ? lowerSource.toLowerCase() : null);
        hashMap.put("bio", this.bio);
        hashMap.put("color", Long.valueOf(this.color));
        hashMap.put("joined", Long.valueOf(this.joined));
        hashMap.put("ver-sent", Boolean.valueOf(this.verSent));
        hashMap.put("verified", Boolean.valueOf(this.verified));
        hashMap.put("last-seen", Long.valueOf(this.lastSeen));
        if (includeBan) {
            hashMap.put("banned", Boolean.valueOf(this.banned));
            hashMap.put("banned-reason", this.bannedReason);
        }
        if (includeCounts) {
            for (String key : (Set<String>) this.nrCounts.keySet()) {
                hashMap.put(key, this.nrCounts.get(key));
            }
            hashMap.put("id", this.name);
            hashMap.put("likes", Long.valueOf(this.likes));
        }
        return hashMap;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
