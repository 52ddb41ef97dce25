/*
 * Reads an ItemCategory's order number, giving a sort key for categories.
 */
package app.scripting;

import java.util.function.ToIntFunction;

public final class SectionOrder implements ToIntFunction
{
    public SectionOrder()
    {
    }

    @Override
    public final int applyAsInt(Object obj)
    {
        return ((DataItem.ItemCategory)obj).order;
    }
}
