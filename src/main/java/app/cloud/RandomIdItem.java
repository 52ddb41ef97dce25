/*
 * Cloud item whose name is a fresh random UUID string on creation.
 */
package app.cloud;

import java.util.UUID;

public final class RandomIdItem extends CloudItem {
    public RandomIdItem() {
        this.name = UUID.randomUUID().toString();
    }
}
