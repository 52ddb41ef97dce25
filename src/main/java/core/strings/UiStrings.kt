/*
 * Holds more string literals in a second singleton of the same shape: each member is a mutable
 * @JvmField, so it compiles to a public static field that any code may read or overwrite. No
 * member refers to another, so the declaration order and blank lines carry no behaviour.
 */
package core.strings

@Suppress("unused")
object UiStrings {
    /**
     * Ends with a space and no ID, so appending "title" gives "Missing required view with ID:
     * title".
     */
    @JvmField var missingViewIdMessage ="Missing required view with ID: "
    @JvmField var zzcTag = "zzc"
    @JvmField var pingTag = "zzp"
    @JvmField var sendAction = "send"
    @JvmField var taskPrefix = "mTask="
    @JvmField var emptyString = ""
    /**
     * Has no space after the colon, so appending 4 gives ", Size:4".
     */
    @JvmField var sizeSeparator = ", Size:"
    @JvmField var bottomLabel = "Bottom"
    @JvmField var hmacSha1Algorithm = "HmacSha1"
    @JvmField var googleFontsProvider = "GoogleFonts"
    @JvmField var sensorsLabel = "Sensors"
    @JvmField var dexTimePrefix = "dex.time."
    @JvmField var indexKey = "index"

    @JvmField var wakeLockLabel = "WakeLock"
    @JvmField var expiredKey = "expired"
    @JvmField var bundleSequentialIndexKey = "bundle_sequential_index"

    @JvmField var responseEpochSecondsKey = "responseSecsSinceEpoch"
    @JvmField var hasKeyword = "has"
    @JvmField var tapActionType = "TAP_ACTION"
    @JvmField var confidenceKey = "confidence"
    @JvmField var tlsProtocol = "TLS"
    @JvmField var doubleValueNotFoundError = "Couldn't find a double value"
    @JvmField var thumbPosition = "thumbPos"
    @JvmField var brushLabel = "Brush"

    @JvmField var optimizeInitializationFlag = "OPTIMIZE_INITIALIZATION"
    /**
     * One literal placed on the next source line; no line break is part of the string.
     */
    @JvmField var heifExifError =
        "Failed to read EXIF from HEIF file. Given stream is either malformed or unsupported."
    @JvmField var postBodyKey = "postBody"

    @JvmField var top40Label = "Top 40"
    @JvmField var arrayContainsAnyOperator = "ARRAY_CONTAINS_ANY"
    @JvmField var linearLabel = "Linear"
    @JvmField var heightKey = "height"

    @JvmField var playCoreTag = "PlayCore"
    /**
     * Takes an integer then a string, so 404 and "x" give "Unexpected response code 404 for x".
     */
    @JvmField var unexpectedResponseCodeFormat = "Unexpected response code %d for %s"
    @JvmField var webViewContentError = "Failed to get webview content."
    @JvmField var stringCastError = "null cannot be cast to non-null type kotlin.String"
    @JvmField var imulCall = "imul()"

    @JvmField var noApkSigningBlockError = "No APK Signing Block before ZIP Central Directory"
    @JvmField var createCredentialConfigException = "androidx.credentials.TYPE_CREATE_CREDENTIAL_PROVIDER_CONFIGURATION_EXCEPTION"
    @JvmField var complicationsKey = "complications"
    @JvmField var missingKeyMaterialError = "Cannot build without parameters and/or key material"
}
