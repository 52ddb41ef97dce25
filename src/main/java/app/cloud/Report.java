/*
 * Report record mapped to and from a Firestore document; the document id becomes the name and is
 * not written back by toMap.
 */
package app.cloud;

import app.common.ItemType;

import com.google.firebase.firestore.DocumentSnapshot;

import java.util.HashMap;
import java.util.Map;

public final class Report extends CloudItem {
    public ItemType itemType;
    public String reportedBy;
    public boolean notified = false;
    public String reason;
    public String parentUid;
    public long reportedDate;
    public String groupUid;
    public boolean subscribed = false;
    public boolean deleted = false;
    public boolean archived = false;

    public static Report fromSnapshot(DocumentSnapshot docSnapshot) {
        Report report = new Report();
        report.name = docSnapshot.getId();
        report.groupUid = (String) docSnapshot.get("uid");
        report.reportedBy = (String) docSnapshot.get("reported-by");
        report.reason = (String) docSnapshot.get("reason");
        Object type = docSnapshot.get("item-type");
        // A missing item type defaults to "User", and an unknown name makes valueOf throw
        // IllegalArgumentException.
        report.itemType = ItemType.valueOf((String) (type == null ? "User" : type));
        Object finished = docSnapshot.get("finished");
        // The stored "finished" flag is kept in subscribed and written back under the same key.
        report.subscribed = (Boolean) (finished != null ? finished : Boolean.FALSE);
        report.parentUid = (String) docSnapshot.get("parent-uid");
        Object reportedDate = docSnapshot.get("reported-date");
        report.reportedDate = (Long) (reportedDate != null ? reportedDate : 0L);
        return report;
    }

    /**
     * itemType must be non-null here. notified, deleted and archived are not stored, and the keys
     * written are the same ones fromSnapshot reads.
     */
    public final Map<String, Object> toMap() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("uid", this.groupUid);
        hashMap.put("item-type", this.itemType.name());
        hashMap.put("reported-by", this.reportedBy);
        hashMap.put("reason", this.reason);
        hashMap.put("finished", Boolean.valueOf(this.subscribed));
        hashMap.put("parent-uid", this.parentUid);
        hashMap.put("reported-date", Long.valueOf(this.reportedDate));
        return hashMap;
    }
}
