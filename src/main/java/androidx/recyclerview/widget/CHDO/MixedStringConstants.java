/*
 * Holds a flat set of unrelated public string values, such as map keys, labels, log tags, type
 * names and message fragments, for other code to read by field name. The fields are static but not
 * final, so any code can reassign one, and every later reader then sees the new value.
 */
package androidx.recyclerview.widget.CHDO;

/**
 * Shared string constants.
 */
public class MixedStringConstants {

    public static String timestampKey = "timestamp";
    public static String uuidKey = "uuid";

    public static String plutoLabel = "Pluto";

    public static String signInResultCodeKey = "signInResultCode";

    public static String thisKeyword = "this";

    public static String screenlockRequiredError = "DeviceManagementScreenlockRequired";

    public static String valueSeparator = ", value = ";

    public static String bufferLimitCheck = "s.limit == s.pos";

    public static String closeReasonSeparator = ", closeReason=";

    public static String nonPersonalizedAdsKey = "non_personalized_ads";

    public static String keysKey = "keys";

    /**
     * The text starts with a period and a space, so it reads as a tail appended to a sentence
     * built elsewhere rather than as a whole message.
     */
    public static String invalidKeyMessage = ". Keys must not contain '/', '.', '#', '$', '[', or ']'";

    public static String southLabel = "South";

    public static String readyEventDispatchError = "Error occurred while dispatching ready Event.";

    public static String fieldTransformsPrefix = "fieldTransforms_";

    public static String millisecondsUnit = "ms";
    public static String softwareLabel = "Software";
    public static String presetDetailsKey = "PresetDetails";
    public static String factoryNullMessage = "factory == null";
    public static String localNoAccountModeKey = "local_no_account_mode";
    public static String journalTempFileName = "journal.tmp";
    /**
     * Contains a %x specifier, so it must go through String.format with one integer argument,
     * which is rendered in hexadecimal.
     */
    public static String streamTeardownMessage = "(%x) Performing stream teardown";
    public static String tlsCipherSuiteName = "TLS_DHE_DSS_WITH_3DES_EDE_CBC_SHA";
    public static String fragmentPrefix = "Fragment ";
    public static String unrecognizedEnumName = "UNRECOGNIZED";
    public static String itemListKey = "item_list";
    public static String slashSeparator = "/";
    public static String jsExtension = "js";
    public static String intTypeName = "INT";
    public static String previousScreenKey = "ga_previous_screen";
    public static String booleanTypeName = "BOOLEAN";
    public static String widthKey = "width";
    /**
     * A JVM method descriptor: four parameters (Context, Scriptable, Scriptable, Object[]) and an
     * Object return type, written in the slash-separated internal class-name form.
     */
    public static String rhinoFunctionSignature = "(Lorg/mozilla/javascript/Context;Lorg/mozilla/javascript/Scriptable;Lorg/mozilla/javascript/Scriptable;[Ljava/lang/Object;)Ljava/lang/Object;";
    public static String equalsSign = "=";
    public static String userEngagementEvent = "user_engagement";
    public static String zzkLogTag = "zzk";
    public static String runningState = "running";
    public static String hashFailureMessage = "Hash generation failed.";
    public static String authTokenFetchedMessage = "Successfully fetched auth token.";
    /**
     * Plain text of a Java expression; nothing here evaluates it.
     */
    public static String arrayToStringExpression = "java.util.Arrays.toString(this)";
    public static String emptyString = "";

}
