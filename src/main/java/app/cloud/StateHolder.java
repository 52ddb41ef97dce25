/*
 * Mutable wrapper for one CachedDocumentFile, passed unchanged to saveItemLink as the batch
 * holder.
 */
package app.cloud;

import app.async.CachedDocumentFile;

public final class StateHolder {
    public CachedDocumentFile state;
}
