/*
 * Cloud item whose name comes from name3 instead of name, so getLabel follows it too.
 */
package app.cloud;

public final class NamedItem extends CloudItem {
    public String name3;

    @Override
    public final String getName() {
        return this.name3;
    }
    public CategorySource type;
    public String slug;
}
