/*
 * Gathers public string values used elsewhere as SQL, preference and flag keys, log tags, type
 * names and message fragments. Every field is static and not final, so a reassignment anywhere
 * changes what all later readers get. None of them is used within this class.
 */
package com.google.firebase.installations.interop.strings;

/**
 * Shared string constants.
 */
public class ServiceStringConstants {

    /**
     * Creates a four-column table whose columns are all NOT NULL. Because of IF NOT EXISTS,
     * running it on every start leaves an existing table and its rows untouched.
     */
    public static String createTriggerUrisTableSql = "CREATE TABLE IF NOT EXISTS trigger_uris ( app_id TEXT NOT NULL, trigger_uri TEXT NOT NULL, timestamp_millis INTEGER NOT NULL, source INTEGER NOT NULL);";

    public static String endTimeKey = "endTime";

    public static String tcmpType = "TCMP";

    public static String idColumn = "_id";

    public static String intType = "INT";

    public static String expiredEventParamsKey = "expired_event_params";

    public static String zzfLogTag = "zzf";
    public static String countKey = "count";

    /**
     * Ends with a space, so the caller's text follows directly after the prefix.
     */
    public static String getBitmapErrorPrefix = "called getBitmap() on ";
    public static String closeParenSeparator = "): ";

    public static String nullAppIdError = "Null appIdentifier";

    public static String initMethodName = "init";

    public static String backgroundMagentaKey = "bg_magenta";

    public static String centerKey = "center";
    public static String closeBrace = "}";

    public static String rtbLoggingRegexKey = "gads:rtb_logging:regex";
    public static String childDirectedTreatmentKey = "tagForChildDirectedTreatment";

    public static String tapActionSeparator = ", tapAction=";

    public static String keyName = "key";

    public static String sourceKey = "source";
    public static String commaSeparator = ", ";

    /**
     * Opens a parenthesis that the string does not close, so whatever is appended must supply the
     * closing part.
     */
    public static String legacyKmsAeadPrefix = "LegacyKmsAead Parameters (keyUri: ";

    public static String newline = "\n";

    public static String undefinedLabel = "undefined";

    public static String sampleImagePixelsKey = "gads:nativeads:image:sample:pixels";

    public static String recycleError = "Cannot recycle a resource while it is still acquired";

    public static String bLabel = "b";
    /**
     * Begins with a space so it can follow a name directly, giving for example "x must not be
     * null".
     */
    public static String notNullSuffix = " must not be null";

    public static String algorithmKey = "alg";

    public static String gpsVersionIdKey = "GPSVersionID";

    public static String sslSocketFactoryKey = "sslSocketFactory";

    public static String sizeSeparator = ", Size:";

    public static String bytesFromSuffix = " bytes from ";

    public static String logPath = "/log";

    public static String updateNotificationPrefix = "Updating notification for ";

    public static String bannerType = "BANNER";

    public static String bleType = "BLUETOOTH_LOW_ENERGY";

    public static String pauseCircleIcon = "pause circle";

    public static String userStylePrefix = "UserStyle[";

    public static String toPrimitiveMethod = "toPrimitive";

    /**
     * Stored as text only; this class never evaluates the expression.
     */
    public static String popupNullCheck = "sActiveHandler.mPopup == null";

    public static String brdcstRcvrTagLabel = "tagWithPrefix(\"BrdcstRcvrCnstrntTrckr\")";

    public static String sendIntentExceptionExtra = "androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION";

    /**
     * A WHERE fragment with two ? placeholders, bound in order: the first is the timestamp to
     * compare against and the second the allowed difference. The cast makes the comparison against
     * the second value numeric.
     */
    public static String bundleEndTimeQuery = "abs(bundle_end_timestamp - ?) > cast(? as integer)";

    public static String mp4MimeType = "video/mp4";

    /**
     * Leaves an opening double quote unclosed, so the URL text and the closing quote have to be
     * appended after it.
     */
    public static String preloadFailedPrefix = "Preload failed for URL \"";
    public static String invalidDisplaySizeMessage = "Invalid display size: ";
    public static String stringTypeSuffix = "<String>)";
    public static String backoffPolicyKey = "backoff_policy";
    public static String clearBreakpointLabel = "Clear Breakpoint";
    public static String updateCalendarLabel = "UpdateCalendar";
    public static String containerSizesKey = "container_sizes";
    public static String ySeparator = ", y=";

}
