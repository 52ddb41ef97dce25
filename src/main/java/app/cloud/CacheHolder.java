/*
 * Mutable holder for one raw HashMap, shared and replaceable by reference.
 */
package app.cloud;

import java.util.HashMap;

public final class CacheHolder {
    public HashMap cache;
}
