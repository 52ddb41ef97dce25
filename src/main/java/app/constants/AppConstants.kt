/*
 * Keeps a flat set of string literals in one singleton, each exposed through @JvmField as a public
 * static field that Java and Kotlin code read directly with no getter. Every entry is a var, so
 * any caller can reassign it at runtime and later reads see the new value. No entry refers to
 * another, so the members have no order or initialization dependency among themselves.
 */
package app.constants

/**
 * The suppression covers every member, so an entry that no code reads raises no warning.
 */
@Suppress("unused")
object AppConstants {
    @JvmField var measurementServiceClass = "com.google.android.gms.measurement.AppMeasurementService"
    @JvmField var peekByteArrayName = "peekByteArray"
    /**
     * Begins with a closing parenthesis and ends with a space, so "(3" + this + "name" yields "(3)
     * is unexpected for tag: name".
     */
    @JvmField var unexpectedForTagSuffix = ") is unexpected for tag: "
    @JvmField var fiveMinuteNumbersLabel = "5 minute numbers"
    @JvmField var firebaseMessagingTag = "FirebaseMessaging"
    @JvmField var deleteBundlesDbError = "Database error while trying to delete uploaded bundles"
    /**
     * The trailing space here has no mirror in closingBracket, so wrapping "a" with the two gives
     * "[ a]".
     */
    @JvmField var openBracketSpace = "[ "
    @JvmField var vorbisMimeType = "audio/vorbis"
    @JvmField var closingBracket = "]"
    @JvmField var aqsPrefix = "aqs."
    @JvmField var easeOutQuad = "EaseOutQuad"
    @JvmField var exactAlarmSettingsAction = "android.settings.REQUEST_SCHEDULE_EXACT_ALARM"
    @JvmField var questionMark = "?"
    /**
     * Takes four integer arguments in order; formatting with 3, 1, 7 and 12 gives "Updated tracked
     * query keys (3 added, 1 removed) for tracked query id 7 in 12ms".
     */
    @JvmField var trackedQueryKeysUpdatedFormat = "Updated tracked query keys (%d added, %d removed) for tracked query id %d in %dms"
    @JvmField var getResultExtrasLabel = "getResultExtras(...)"
    @JvmField var int64Type = "INT64"
    @JvmField var interactiveWatchFaceImpl = "InteractiveWatchFaceImpl"
    @JvmField var payedVersionLoginLabel = "PayedVersionRegisterOrLogin"
    @JvmField var emptyRedirectUrlError = "Received empty or null redirect url"
    @JvmField var currentWeatherTypeLabel = "Current weather type"
    @JvmField var closeTypeKey = "close_type"
    @JvmField var accessorException = "Unexpected exception thrown by generated accessor method."
    @JvmField var watchHands = "watch-hands"
    @JvmField var integerType = "INTEGER"
    @JvmField var weatherLightSnowLabel = "Light Snow, Thunder & Sun"
    @JvmField var roomType = "ROOM"
    @JvmField var onDestroyPrefix = "onDestroy: "
    @JvmField var conditionalPropertyError = "Conditional property not cleared since app measurement is disabled"
    @JvmField var appsKey = "apps"
    /**
     * The escaped literal holds two characters, a backslash and a v, not the vertical-tab control
     * character.
     */
    @JvmField var verticalTabEscape = "\\v"
    @JvmField var endGroupTagMismatchError = "Protocol message end-group tag did not match expected tag."
    @JvmField var decryptionPrefixMismatch = "Decryption failed (OutputPrefix mismatch)."
    @JvmField var mutableStateFlowCastError = "null cannot be cast to non-null type kotlinx.coroutines.flow.MutableStateFlow<kotlin.Boolean?>"
    @JvmField var contentInfoSignalTimeoutKey = "gads:content_info_signal_timeout_duration_in_ms"
    @JvmField var continuousEdaAction = "google.android.fitness.ContinuousEDA"
    @JvmField var ac3MimeType = "audio/ac3"
    @JvmField var thisMapLabel = "(this Map)"
    @JvmField var tokenFetchErrorPrefix = "Error fetching token: "
    @JvmField var idColumn = "_id"
    @JvmField var intermenstrualBleedingType = "IntermenstrualBleeding"
    @JvmField var getBitmapPrefix = "Get bitmap="
    @JvmField var errFormat = "%err"
    @JvmField var hourBracketLabel = "[h]"
    @JvmField var lifecycleApiWarning = "The observer class has some methods that use newer APIs which are not available in the current OS version. Lifecycles cannot access even other methods so you should make sure that your observer classes only access framework classes that are available in your min API level OR use lifecycle:compiler annotation processor."
    @JvmField var opaqueValue = "Sju5psJir2uev0AQMLh4"
    @JvmField var unexpectedEndOfStream = "unexpected end of stream"
    @JvmField var messagesKey = "messages"
    @JvmField var tooBigForMemorySuffix = " is too big to fit in memory."
    @JvmField var space = " "
    @JvmField var menuPresentersKey = "android:menu:presenters"
    @JvmField var thisPlaceholder = "<this>"
    /**
     * Prints an integral value as uppercase hex zero-padded to 32 digits, so 255 becomes thirty
     * zeros followed by "FF".
     */
    @JvmField var hex128Format = "%032X"
    @JvmField var receiverType = "RECEIVER"
    @JvmField var contentTypeHeader = "Content-Type"
}
