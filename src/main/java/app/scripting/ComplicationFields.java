/*
 * Builds, at class load, the data items for complication content: text fields, numeric values and
 * presence flags, each tied to a ComplicationField constant and a bracketed tag. The static block
 * creates seventeen DataItems in three ordered categories. It then copies them into one list in a
 * chosen display order and appends the shared [global], [color] and [frmt] items from
 * BuiltinFunctions. Only the four text items are kept in public fields; the rest are reachable
 * only through the fields list.
 */
package app.scripting;

import app.ui4.ComplicationField;

import java.util.ArrayList;

public final class ComplicationFields {
    /**
     * Orders 0, 1 and 2 put fields, values and presence flags in that sequence, and all three rank
     * ahead of the Integer.MAX_VALUE categories of BuiltinFunctions when ranked ascending by
     * order.
     */
    private static final DataItem.ItemCategory fieldsCategory = new DataItem.ItemCategory("Complication fields", 0);
    private static final DataItem.ItemCategory valuesCategory = new DataItem.ItemCategory("Complication values", 1);
    private static final DataItem.ItemCategory containsCategory = new DataItem.ItemCategory("Complication contains data", 2);

    /**
     * Public handles for the four text items; the same instances also appear in fields.
     */
    public static final DataItem shortTitleField;
    public static final DataItem longTitleField;
    public static final DataItem shortTextField;
    public static final DataItem longTextField;
    /**
     * Raw-typed mutable list of twenty items, the seventeen complication items followed by three
     * built-ins; as a shared static list, any change made through it is seen by every user.
     */
    public static final ArrayList fields;

    static {
        // cstitle
        shortTitleField = new DataItem();
        // The four text items never set editable, so they keep DataItem's default, whereas every
        // value and presence item below sets it to false.
        shortTitleField.field = ComplicationField.ShortTitle;
        shortTitleField.setTag("[cstitle]");
        shortTitleField.title = "Short title";
        shortTitleField.category = fieldsCategory;
        shortTitleField.description = "Descriptive field for small complications. May only be meaningful in combination with the Short text field. Should not be longer than 7 characters.";

        // cltitle
        longTitleField = new DataItem();
        longTitleField.field = ComplicationField.LongTitle;
        longTitleField.setTag("[cltitle]");
        longTitleField.title = "Long title";
        longTitleField.category = fieldsCategory;
        longTitleField.description = "Descriptive field for large, text-based complications. May only be meaningful in combination with Long text.";

        // cstext
        shortTextField = new DataItem();
        shortTextField.field = ComplicationField.ShortText;
        shortTextField.setTag("[cstext]");
        shortTextField.title = "Short text";
        shortTextField.category = fieldsCategory;
        shortTextField.description = "Primary text field for small complications, should not be longer than 7 characters.";

        // cltext
        longTextField = new DataItem();
        longTextField.field = ComplicationField.LongText;
        longTextField.setTag("[cltext]");
        longTextField.title = "Long text";
        longTextField.category = fieldsCategory;
        longTextField.description = "Primary text field for large, text-based complications.";

        // cvalue
        DataItem value = new DataItem();
        value.field = ComplicationField.Value;
        value.setTag("[cvalue]");
        value.title = "Value";
        value.category = valuesCategory;
        value.editable = false;
        value.description = "A numerical representation of the data. When shown, should lie between the minimum value and maximum value fields.";

        // cmin
        DataItem minValue = new DataItem();
        minValue.field = ComplicationField.MinValue;
        minValue.setTag("[cmin]");
        minValue.title = "Minimum value";
        minValue.category = valuesCategory;
        minValue.editable = false;
        minValue.description = "The lower bound for the range within which Value should be shown.";

        // cmax
        DataItem maxValue = new DataItem();
        maxValue.field = ComplicationField.MaxValue;
        maxValue.setTag("[cmax]");
        maxValue.title = "Maximum value";
        maxValue.category = valuesCategory;
        maxValue.editable = false;
        maxValue.description = "The upper bound for the range within which value should be shown.";

        // cnormval
        DataItem normalizedValue = new DataItem();
        // Read-only like the other values; nothing in this block computes the normalized number,
        // it only binds the tag to its field constant.
        normalizedValue.field = ComplicationField.NormalizedValue;
        normalizedValue.setTag("[cnormval]");
        normalizedValue.title = "Normalized value";
        normalizedValue.category = valuesCategory;
        normalizedValue.editable = false;
        normalizedValue.description = "The complication value, normalized to be between 0 and 1.";

        // chstitle
        DataItem hasShortTitle = new DataItem();
        // The text presence flags pair with the four text items above, letting a script test
        // whether a text is present before showing it.
        hasShortTitle.field = ComplicationField.HasShortTitle;
        hasShortTitle.setTag("[chstitle]");
        hasShortTitle.title = "Has short title";
        hasShortTitle.category = containsCategory;
        hasShortTitle.editable = false;
        hasShortTitle.description = "True or false, denoting whether the short title is present.";

        // chltitle
        DataItem hasLongTitle = new DataItem();
        hasLongTitle.field = ComplicationField.HasLongTitle;
        hasLongTitle.setTag("[chltitle]");
        hasLongTitle.title = "Has long title";
        hasLongTitle.category = containsCategory;
        hasLongTitle.editable = false;
        hasLongTitle.description = "True or false, denoting whether the long title is present.";

        // chstext
        DataItem hasShortText = new DataItem();
        hasShortText.field = ComplicationField.HasShortText;
        hasShortText.setTag("[chstext]");
        hasShortText.title = "Has short text";
        hasShortText.category = containsCategory;
        hasShortText.editable = false;
        hasShortText.description = "True or false, denoting whether the short text is present.";

        // chltext
        DataItem hasLongText = new DataItem();
        hasLongText.field = ComplicationField.HasLongText;
        hasLongText.setTag("[chltext]");
        hasLongText.title = "Has long text";
        hasLongText.category = containsCategory;
        hasLongText.editable = false;
        hasLongText.description = "True or false, denoting whether the long text is present.";

        // chicon
        DataItem hasIcon = new DataItem();
        hasIcon.field = ComplicationField.HasIcon;
        hasIcon.setTag("[chicon]");
        hasIcon.title = "Has icon";
        hasIcon.category = containsCategory;
        hasIcon.editable = false;
        hasIcon.description = "True or false, denoting whether the current complication data contains an icon.";

        // The image flags separate a plain small image, icon-style and image-style small images
        // and a large image; each has its own tag so a script can test them independently.
        DataItem hasSmallImage = new DataItem();
        hasSmallImage.field = ComplicationField.HasSmallImage;
        hasSmallImage.setTag("[chsimage]");
        hasSmallImage.title = "Has small image";
        hasSmallImage.category = containsCategory;
        hasSmallImage.editable = false;
        hasSmallImage.description = "True or false, denoting whether the current complication data contains a small image.";

        DataItem hasIconStyleSmallImage = new DataItem();
        hasIconStyleSmallImage.field = ComplicationField.HasIconStyleSmallImage;
        hasIconStyleSmallImage.setTag("[chsicimage]");
        hasIconStyleSmallImage.title = "Has icon-style small image";
        hasIconStyleSmallImage.category = containsCategory;
        hasIconStyleSmallImage.editable = false;
        hasIconStyleSmallImage.description = "True or false, denoting whether the current complication data contains a small image with icon-style.";

        DataItem hasImageStyleSmallImage = new DataItem();
        hasImageStyleSmallImage.field = ComplicationField.HasImageStyleSmallImage;
        hasImageStyleSmallImage.setTag("[chsimimage]");
        hasImageStyleSmallImage.title = "Has image-style small image";
        hasImageStyleSmallImage.category = containsCategory;
        hasImageStyleSmallImage.editable = false;
        hasImageStyleSmallImage.description = "True or false, denoting whether the current complication data contains a small image with image-style.";

        DataItem hasLargeImage = new DataItem();
        hasLargeImage.field = ComplicationField.HasLargeImage;
        hasLargeImage.setTag("[chlimage]");
        hasLargeImage.title = "Has large image";
        hasLargeImage.category = containsCategory;
        hasLargeImage.editable = false;
        hasLargeImage.description = "True or false, denoting whether the current complication data contains a large image.";

        // The array order decides the list order, values first, then text, then the "has" flags.
        // It deliberately differs from the order of declaration above.
        ArrayList list = new ArrayList(java.util.Arrays.asList(new DataItem[]{
            value,
            maxValue,
            minValue,
            normalizedValue,
            shortTextField,
            shortTitleField,
            longTextField,
            longTitleField,
            hasLongText,
            hasLongTitle,
            hasShortText,
            hasShortTitle,
            hasIcon,
            hasSmallImage,
            hasIconStyleSmallImage,
            hasImageStyleSmallImage,
            hasLargeImage
        }));
        // Reading BuiltinFunctions here makes its static initializer finish first, so these three
        // items are non-null. The appended order is global, color, format, unlike topLevelItems,
        // and timerObjects is not added, so [tmrs] is absent from this list.
        list.add(BuiltinFunctions.globalData);
        list.add(BuiltinFunctions.colorFunctions);
        list.add(BuiltinFunctions.formatFunctions);
        // Published only after all appends, so readers of fields see the complete list.
        fields = list;
    }
}
