package app.complications;

/**
 * The complication data types the designer and the providers know. The declaration order is the
 * provider order of ComplicationProvider.getProviderForType and the index ValueResolver reads.
 */
public enum ComplicationType {
    ShortText,
    Icon,
    RangedValue,
    LongText,
    SmallImage,
    LargeImage
}
