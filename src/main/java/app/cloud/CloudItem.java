/*
 * Base model for cloud items, holding a name and display flags whose defaults mark them as unset,
 * such as -1 for rank, level and order.
 */
package app.cloud;

import app.ui.enums.OwnerType;

public class CloudItem {
    public OwnerType owner = null;
    public boolean hidden = false;

    public final boolean hasOwner() {
        if (this.owner != null) {
            return true;
        }
        return false;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Delegates to getName, so a subclass that overrides getName also changes the label.
     */
    public String getLabel() {
        return getName();
    }

    public String name;
    public Boolean visible = Boolean.TRUE;
    public int rank = -1;
    public boolean flagged = false;
    public int level = -1;
    public boolean pinned = false;
    public int order = -1;
}
