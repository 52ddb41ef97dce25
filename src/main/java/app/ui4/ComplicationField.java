package app.ui4;

/**
 * A field of a complication's data that a part can show or a script can read. The order is the
 * one ComplicationData switches on (1-4 texts, 5-7 values, 8-11 images, 12 normalized value,
 * 13-21 the "has" flags).
 */
public enum ComplicationField {
    None,
    ShortTitle,
    LongTitle,
    ShortText,
    LongText,
    Value,
    MinValue,
    MaxValue,
    Icon,
    SmallImageIconStyle,
    SmallImageImageStyle,
    LargeImage,
    NormalizedValue,
    HasShortTitle,
    HasLongTitle,
    HasShortText,
    HasLongText,
    HasIcon,
    HasSmallImage,
    HasIconStyleSmallImage,
    HasImageStyleSmallImage,
    HasLargeImage
}
