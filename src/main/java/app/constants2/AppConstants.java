/*
 * Shared string constants: preference and metadata keys, state and type names, color names, and
 * message fragments that callers finish with more text. Each field is public static but not final,
 * so any code can reassign it. Fields with the same text, such as the two holding FIXED64, are
 * still separate fields and change independently.
 */
package app.constants2;

public class AppConstants {
	public static String serializedNpaMetadataKey = "serialized_npa_metadata";
	public static String onDestroyValue = "ON_DESTROY";
	public static String nestedArraysError = "Nested arrays are not supported";
	/**
	 * Ends with an open bracket, so it is only the start of a message and the caller supplies the
	 * rest.
	 */
	public static String unexpectedContentRangeMessage = "Unexpected Content-Range [";
	public static String fixed64Type = "FIXED64";
	public static String playServicesVersionOutdated = "PLAY_SERVICES_VERSION_OUTDATED";
	/**
	 * Display text for the 0 to 59 range of a minute value; it enforces nothing by itself.
	 */
	public static String minuteOfHourDescription = "Minute within the hour, eg. 0 - 59";
	public static String emptyText = "";
	public static String streamClosedState = "STREAM_CLOSED";
	public static String deferringNativeOpenMessage = "Deferring native open session: ";
	public static String emptyValue = "";
	public static String enableMultipleVideoPlaybackKey = "enable_multiple_video_playback";
	public static String adSizeSetOnceMessage = "The ad size can only be set once on AdView.";
	public static String gaLabel = "GA";
	public static String contentDescriptionLabelsMethod = "InteractiveWatchFaceImpl.getContentDescriptionLabels";
	public static String argsKey = "args";
	public static String imageWidthKey = "ImageWidth";
	public static String videoRewardUrlsKey = "video_reward_urls";
	public static String removeAction = "remove";
	public static String pjbMimeType = "application/pjb";
	public static String bValue = "b";
	public static String viewParentPrefix = "ViewParent ";
	public static String firebrickColor = "firebrick";
	public static String failedQueryPrefix = "Failed query: ";
	public static String minimumFetchIntervalKey = "minimum_fetch_interval_in_seconds";
	public static String fixed64Name = "FIXED64";
	public static String moduleContextError = "Failed to get module context";
	public static String darkMagentaColor = "darkmagenta";
	/**
	 * Starts with a comma and space so it joins after earlier text, and ends in an equals sign
	 * ready for the value.
	 */
	public static String usedDatesSeparator = ", usedDates=";
	public static String playStoreUnsignedWarning = "Play Store package is not signed -- possibly self-built package. Could not verify.";
	public static String devCertHashKey = "dev_cert_hash";
	public static String workSpecName = "WorkSpec";
	public static String waitedPrefix = "Waited ";
	public static String wakeLockTagPrefix = "androidx.core:wake:";
	public static String adSlotsKey = "adSlots";
	/**
	 * Ends with a space so the caller can append the rest of the sentence.
	 */
	public static String overwriteWarning = "This will overwrite all your current ";
}
