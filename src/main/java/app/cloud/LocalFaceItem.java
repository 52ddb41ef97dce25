/*
 * A preset that exists only on this device: it keeps a timestamp, marks its map form with
 * is-local-item set to true, and builds a lookup key from its item type and name.
 */
package app.cloud;

import app.common.ItemType;

import java.util.HashMap;

public final class LocalFaceItem extends Preset {

    public final long timestamp;
    public SyncState source2;

    public LocalFaceItem(ItemType source, String name, long timestamp) {
        this.itemType = source;
        this.name2 = name;
        this.timestamp = timestamp;
    }

    public String getKey() {
        // Both parts are lowercased, so the key ignores case, and they are joined with no
        // separator between type and name.
        return itemType.toString().toLowerCase() + name2.toLowerCase();
    }

    @Override
    public HashMap toMap(boolean includeMetadata, boolean checkDownload, boolean includeLocalName) {
        HashMap result = super.toMap(includeMetadata, checkDownload, includeLocalName);
        result.put("is-local-item", Boolean.TRUE);
        return result;
    }
}
