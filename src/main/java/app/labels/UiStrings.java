/*
 * Another flat set of public static, non-final String constants: format patterns, keys and flag
 * names, level names, colors, descriptors and message text. Several hold identical text, such as
 * the two period strings and the two fields holding the same short name, yet each stays a separate
 * field.
 */
package app.labels;

public class UiStrings {
	/**
	 * Date-time pattern: abbreviated weekday, two-digit day, abbreviated month, two-digit year,
	 * 24-hour time, then zone name.
	 */
	public static String dateTimeFormatPattern = "EEE, dd MMM yy HH:mm:ss z";
	public static String altKey = "alt";
	public static String startBeforeEndError = "startTime must be before endTime.";
	public static String closeParen = ")";
	/**
	 * Needs three integers for String.format; 4, 10 and 6 give Pos: 4, limit: 10, len: 6.
	 */
	public static String bufferPositionFormat = "Pos: %d, limit: %d, len: %d";

	public static String afaiSignalFlag = "gads:enable_afai_signal";

	/**
	 * Only a prefix ending in an open bracket; the result text and anything after it come from the
	 * caller.
	 */
	public static String successResultPrefix = "SUCCESS, result=[";
	public static String truncMode = "trunc";
	/**
	 * Begins with a comma so it can be appended directly after other text.
	 */
	public static String dimensionsSuffix = ", dim =-1.0, -1.0";
	public static String gb2312Charset = "GB2312";
	public static String versionNumberKey = "version_number";
	public static String screenOnAction = "android.intent.action.SCREEN_ON";
	public static String windowsPlatform = "Windows";
	public static String firebaseAuthName = "FirebaseAuth";
	public static String tapViewActionKey = "UISettings_TapViewAction1";
	public static String minidumpType = "minidump";
	public static String nrPrefix = "_nr";
	public static String warnLevel = "WARN";
	public static String widgetName = "Widget";
	public static String emptyText = "";
	public static String hour12Key = "hour12";
	public static String spaceSeparator = " ";
	public static String sgtmPreviewModeKey = "measurement.sgtm.preview_mode_enabled";
	public static String sessionsDisabledMessage = "Sessions SDK disabled. Not listening to lifecycle events.";
	public static String bikingHandKey = "biking.hand";
	/**
	 * Color written as a six-digit hex RGB value rather than a name.
	 */
	public static String linenColor = "#faf0e6";
	public static String emptyText2 = "";
	public static String zhMinNanLocale = "zh-min-nan";
	/**
	 * Kept exactly as written; changing the text changes which name is matched.
	 */
	public static String reflectedFieldName = "zzaq";
	public static String greaterThanOperator = "GREATER_THAN";
	public static String reflectedFieldNameAlt = "zzaZ";
	public static String snapshotType = "snapshot";
	public static String formattedPriceKey = "formattedPrice";
	public static String vfType = "vf";
	public static String channelResetMessage = "Channel successfully reset.";
	public static String protoFieldName = "zzg";
	public static String firebaseRemoteConfigName = "FirebaseRemoteConfig";
	public static String watchFaceNameParam = "params.watchFaceName";
	public static String csiConfigError = "Cannot config CSI reporter.";
	public static String dotSeparator = ".";
public static String collectionName = "collection";
	public static String protoFieldNameCopy = "zzg";
	public static String messageTypeKey = "messageType";
	public static String appLaunchBreakDeleteError = "Error deleting app launch break from local database";
	/**
	 * Starts with a comma and ends with an equals sign, ready to sit between earlier text and a
	 * value.
	 */
	public static String inverseOnSurfaceLabel = ", inverseOnSurface=";
	public static String sha256Algorithm = "SHA-256";
	public static String firebaseMessagingName = "FirebaseMessaging";
	/**
	 * One %s placeholder, filled with the dependency when formatted.
	 */
	public static String undeclaredDependencyMessage = "Attempting to request an undeclared dependency %s.";
	public static String rewardedVideoAdListenerDescriptor = "com.google.android.gms.ads.internal.reward.client.IRewardedVideoAdListener";
	public static String toLocaleUpperCaseName = "toLocaleUpperCase";
	/**
	 * JVM method descriptor: a method taking one double (D) and returning a Pressure object.
	 */
	public static String millimetersOfMercurySignature = "millimetersOfMercury(D)Landroidx/health/connect/client/units/Pressure;";
	public static String patchMethod = "PATCH";
	public static String periodSeparator = ".";
	public static String lifecycleOwnerCollectedError = "LifecycleOwner of this LifecycleRegistry is already garbage collected. It is too late to change lifecycle state.";
	public static String concatName = "concat";
	public static String networkError = "Network Error";
	/**
	 * Two %s placeholders, filled in order with the two values that could not be parsed.
	 */
	public static String loadControlParseError = "Could not parse buffer parameters in loadControl video GMSG: (%s, %s)";
}
