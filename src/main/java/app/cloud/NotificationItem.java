/*
 * Holds one cloud notification document and turns it into displayable notification fields.
 * fromSnapshot copies the raw message map, date, read flag and document id, and may return null
 * for new-item notifications. load reads the map under message.data, maps its "child" collection
 * name to an ItemType and dispatches on the reason code. Simple reasons fill the fields and call
 * back at once; item, like, follower and comment reasons start asynchronous loads whose callbacks
 * fill this same object before calling the caller's callback, so callers should read the fields
 * only after that callback fires.
 */
package app.cloud;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.google.firebase.firestore.DocumentSnapshot;
import com.mitazo.wristwear.pujieblack.cloud.CloudActivity;

import java.util.HashMap;
import java.util.Map;

import app.callback.ResultCallback;
import app.common.ItemType;
import app.forecast.DisplayConfig;
import app.forecast.PrefsUtil;
import app.util.DateUtils;

public final class NotificationItem extends CloudItem {
    // notification topics and their reason codes
    public static final HashMap REASONS = new HashMap<>();
    /** The same label-to-code map, under the names the filter code uses. */
    public static final HashMap codeByLabel = REASONS;
    /**
     * All three names refer to one map object, so a put through any of them is seen through the
     * others.
     */
    public static final HashMap keyNames = REASONS;
    public HashMap message;
    public String body;
    public String description;
    public Intent intent;
    public String title;
    public ItemType itemType;
    public Bitmap thumbnail;
    public Bitmap largeIcon;
    public String reason;
    public String category;
    public String sender;
    public String userId;
    public boolean trialExpired;
    public long date;
    public boolean isRead;
    public String extra;

    static {
        REASONS.put("New items by followed users", "1");
        REASONS.put("New item comments", "2");
        REASONS.put("New item likes", "3");
        REASONS.put("New followers", "12");
        REASONS.put("New comment replies", "11");
    }

    public static NotificationItem fromSnapshot(final DocumentSnapshot documentSnapshot) {
        final NotificationItem notificationItem = new NotificationItem();

        // A missing "message" field leaves message null, which makes getData return null and load
        // report an error.
        Object o = documentSnapshot.get("message");
        notificationItem.message = ((o == null) ? null : ((HashMap) o));

        o = documentSnapshot.get("date");
        if (o != null) {
            o = (Long) o;
        } else {
            o = 0L;
        }
        // The casts expect date to be stored as an integer (Long) and is-read as a boolean; other
        // stored types throw ClassCastException.
        notificationItem.date = ((long) o);

        o = documentSnapshot.get("is-read");
        if (o != null) {
            o = (Boolean) o;
        } else {
            o = false;
        }
        notificationItem.isRead = ((boolean) o);

        notificationItem.name = documentSnapshot.getId();
        // new-item notifications are dropped when "has-mitazo" is false
        if (notificationItem.getData() != null && notificationItem.getData().containsKey("has-mitazo")) {
            // Assumes reason is present whenever has-mitazo is set; a missing reason would throw.
            final String s = (String) notificationItem.getData().get("reason");
            final Boolean b = (Boolean) notificationItem.getData().get("has-mitazo");
            // Only reason "1" is filtered: with that flag false this returns null, so callers must
            // expect null from this factory.
            if (s.equals("1")) {
                if (b) {
                    return notificationItem;
                }
                return null;
            }
        }
        return notificationItem;
    }

    /**
     * Resolves the display fields from getData and reports completion through callback. loadImage
     * asks the asynchronous notifiers to fetch a sender picture, and detailed is passed only to
     * FollowedItemNotifier.
     */
    public final void load(final Context context, final boolean loadImage, final boolean detailed, final ResultCallback callback) {
        if (getData() == null) {
            callback.onError("Failed to load the notification");
            return;
        }
        final String reason = (String) getData().get("reason");
        final String child = getData().containsKey("child") ? (String) getData().get("child") : null;
        final String id = (String) getData().get("id");
        final String senderId = getData().containsKey("userId") ? (String) getData().get("userId") : null;
        final String text = getData().containsKey("body") ? (String) getData().get("body") : null;
        ItemType type;
        // An absent or unrecognized child leaves itemType null; for example "users" gives User and
        // "foo" gives null. Reasons that load items then pass that null type on.
        if (child != null) {
            if (child.contentEquals("presets")) {
                type = ItemType.Preset;
            } else if (child.contentEquals("watch-hands")) {
                type = ItemType.WatchHand;
            } else if (child.contentEquals("graphics")) {
                type = ItemType.Graphic;
            } else if (child.contentEquals("live-texts")) {
                type = ItemType.LiveText;
            } else if (child.contentEquals("users")) {
                type = ItemType.User;
            } else if (child.contentEquals("complications")) {
                type = ItemType.Complication;
            } else if (child.contentEquals("tickmarks")) {
                type = ItemType.TickMark;
            } else {
                type = null;
            }
        } else {
            type = null;
        }
        this.itemType = type;
        this.reason = reason;
        try {
            // Unknown reasons report an error to the callback; a null reason throws into the
            // catch, which reports it too.
            switch (reason) {
                case "9":
                    this.title = getData().containsKey("title") ? (String) getData().get("title") : null;
                    this.body = text;
                    this.category = "Account information";
                    this.description = "Receive a notification when there is updated information about your account.";
                    callback.onSuccess();
                    return;
                // Trial-expired notices set trialExpired and an intent to CloudActivity carrying a
                // boolean extra set to true.
                case "8": {
                    this.title = PrefsUtil.cloudName + " trial expired!";
                    this.body = text;
                    this.category = "Account information";
                    this.description = "Receive a notification when there is updated information about your account.";
                    this.trialExpired = true;
                    this.intent = new Intent(context, CloudActivity.class);
                    this.intent.putExtra("MitazoBlack.FromMain", true);
                    callback.onSuccess();
                    return;
                }
                // Maintenance notices fill the text only when signed in, then hand control to
                // handleMaintenance; this branch never calls the callback.
                case "7": {
                    final CloudRepository repository = CloudRepository.instance;
                    if (CloudRepository.isSignedIn()) {
                        this.title = PrefsUtil.cloudName + " Maintenance";
                        this.body = text;
                        this.category = "Maintenance";
                        this.description = "Receive a notification when the " + PrefsUtil.cloudName.toLowerCase() + " is in maintenance.";
                    }
                    repository.handleMaintenance();
                    return;
                }
                case "6": {
                    this.intent = new Intent(context, CloudActivity.class);
                    this.intent.putExtra("MitazoBlack.FromMain", true);
                    this.title = "New pending item";
                    this.body = "There is a new pending item, please have a look";
                    this.category = "Reviews";
                    this.description = "Receive a notification if there is a new pending item";
                    callback.onSuccess();
                    return;
                }
                case "5": {
                    this.intent = new Intent(context, CloudActivity.class);
                    this.intent.putExtra("MitazoBlack.FromMain", true);
                    this.title = "New report";
                    this.body = "There is a new report, please have a look";
                    this.category = "Reports";
                    this.description = "Receive a notification if there is a new report";
                    callback.onSuccess();
                    return;
                }
                case "4": {
                    CloudRepository.loadItemOfType(id, this.itemType, new NotificationLoadCallback(this, context, callback));
                    return;
                }
                // New-item notices also pass the UI preferences and the child name, which
                // FollowedItemNotifier receives alongside detailed and loadImage.
                case "1": {
                    final android.content.SharedPreferences prefs = app.forecast.PrefsProvider.INSTANCE.getUiPrefs(context);
                    CloudRepository.loadItemOfType(id, this.itemType, new FollowedItemNotifier(this, callback, detailed, context, loadImage, child, prefs));
                    return;
                }
                case "12":
                // Both reasons share one path, chosen by item type: a User child means a follow,
                // so the sender's profile is loaded; any other type means a like on the item with
                // this id.
                case "3": {
                    if (this.itemType == ItemType.User) {
                        CloudRepository.instance.loadUserProfile(senderId, false, new FollowerNotifier(this, context, loadImage, callback));
                        return;
                    }
                    CloudRepository.loadItemOfType(id, this.itemType, new LikeNotifier(this, senderId, context, loadImage, callback));
                    return;
                }
                // Comment and reply notices load the comment by id; the CommentNotifier chain then
                // loads the item and the author.
                case "11":
                case "2": {
                    CloudRepository.loadComment(id, new CommentNotifier(this, context, loadImage, callback));
                    return;
                }
                default:
                    // Example: reason "10" yields the error "Failed to load the notification,
                    // unknown reason 10".
                    callback.onError("Failed to load the notification, unknown reason " + reason);
                    break;
            }
        } catch (final Exception e) {
            e.printStackTrace();
            callback.onError("Failed to load the notification");
        }
    }

    /**
     * Returns the cached reason, reading it from the data map on first use when load has not set
     * it; returns null when there is no data.
     */
    public final String getReason() {
        if (this.reason != null) {
            return this.reason;
        }
        if (getData() != null) {
            this.reason = (String) getData().get("reason");
            return this.reason;
        }
        return null;
    }

    /**
     * Returns message.data as a map, or null when message is null or has no data entry. The lookup
     * runs on every call, so changes to message show up at once.
     */
    public final Map getData() {
        final HashMap message = this.message;
        Map map = null;
        if (message != null) {
            map = (Map) message.get("data");
        }
        return map;
    }

    public NotificationItem() {
        this.isRead = false;
        this.trialExpired = false;
    }

    public NotificationItem(final int i) {
    }
}
