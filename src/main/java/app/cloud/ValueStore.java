/*
 * Holds one raw HashMap of entries with no access logic.
 */
package app.cloud;

import java.util.HashMap;

public final class ValueStore {
    public HashMap entries;
}
