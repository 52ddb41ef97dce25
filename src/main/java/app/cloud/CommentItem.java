/*
 * Maps a comment between a Firestore document and a plain object. fromSnapshot reads each field by
 * key and substitutes an empty string, a zero time or the User item type when a field is absent,
 * using the document id as the name. toMap writes the same keys back except the id, so the name
 * lives only in the document path.
 */
package app.cloud;

import com.google.firebase.firestore.DocumentSnapshot;

import java.util.HashMap;
import java.util.Map;

import app.common.ItemType;

public final class CommentItem extends CloudItem {

    public ItemType itemType;
    public long time;
    public String uuid;
    public String replyTo;
    public String itemUuid;
    public String text;
    /** Shown highlighted once (the comment a notification opened). */
    public boolean highlight;

    /**
     * Every string field must be stored as a string; a value of another type throws
     * ClassCastException at its cast.
     */
    public static CommentItem fromSnapshot(final DocumentSnapshot documentSnapshot) {
        final CommentItem commentItem = new CommentItem();
        commentItem.name = documentSnapshot.getId();
        final Object value = documentSnapshot.get("comment");
        String parseString;
        if (value == null) {
            parseString = "";
        } else {
            parseString = (String) value;
        }
        commentItem.text = parseString;
        final Object value2 = documentSnapshot.get("uuid");
        String parseString2;
        if (value2 == null) {
            parseString2 = "";
        } else {
            parseString2 = (String) value2;
        }
        commentItem.uuid = parseString2;
        final Object value3 = documentSnapshot.get("item-uuid");
        String parseString3;
        if (value3 == null) {
            parseString3 = "";
        } else {
            parseString3 = (String) value3;
        }
        commentItem.itemUuid = parseString3;
        final Object value4 = documentSnapshot.get("reply-to");
        String parseString4;
        if (value4 == null) {
            parseString4 = "";
        } else {
            parseString4 = (String) value4;
        }
        commentItem.replyTo = parseString4;
        final Object value5 = documentSnapshot.get("time");
        long parseLong;
        if (value5 == null) {
            parseLong = 0L;
        } else {
            // The cast needs a stored Long; any other boxed number throws ClassCastException.
            parseLong = (long) value5;
        }
        commentItem.time = parseLong;
        final Object value6 = documentSnapshot.get("item-type");
        String parseString5;
        if (value6 == null) {
            parseString5 = "User";
        } else {
            parseString5 = (String) value6;
        }
        // valueOf throws IllegalArgumentException when the stored name matches no ItemType
        // constant; a missing field falls back to User.
        commentItem.itemType = ItemType.valueOf(parseString5);
        return commentItem;
    }

    public final Map<String, Object> toMap() {
        final HashMap hashMap = new HashMap();
        hashMap.put("uuid", this.uuid);
        // Stored by enum name so that fromSnapshot can restore it with valueOf; itemType must be
        // non-null here.
        hashMap.put("item-type", this.itemType.name());
        hashMap.put("item-uuid", this.itemUuid);
        hashMap.put("comment", this.text);
        hashMap.put("time", this.time);
        hashMap.put("reply-to", this.replyTo);
        return hashMap;
    }
}
