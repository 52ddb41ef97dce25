package watchface.settings;

/**
 * The app's own (UI) settings, each stored in the UI preferences under its name and holding its
 * default. The order is fixed: the settings sync to the watch picks how each value is sent by its
 * ordinal (ints, booleans as 2/1, strings), so constants are only added at the end. The Reserved
 * constants hold ordinals that the sync lists but no code names.
 */
public enum SettingKey {
    UISettings_GoogleFitAccountName(""), // 0
    UISettings_GoogleFitAuthenticated(false),
    UISettings_HasStoragePermission(false),
    UISettings_HasCalendarPermission(false),
    UISettings_HasCourseLocationPermission(false),
    UISettings_DeclinedPhoneInstallAppRequest(false),
    UISettings_UseEnglish(false),
    UISettings_UseDynamicTheme(true),
    UISettings_UseFullFilePickerForImages(false),
    UISettings_WearableIsAwake(false),
    UISettings_WeatherMetric(Integer.valueOf(1)), // 10
    UISettings_WeatherRainMetric(Integer.valueOf(1)),
    UISettings_WeatherWindMetric(Integer.valueOf(1)),
    UISettings_WeatherSource(Integer.valueOf(1)),
    UISettings_WeatherAllowCyclingBetweenViews(true),
    UISettings_CalendarEventsDisplayed(Integer.valueOf(1)),
    UISettings_WatchType("Unknown"),
    UISettings_AutoUpdateWatch(true),
    UISettings_CalendarHideFinishedEvents(false),
    UISettings_AutoUpdateWatchOnShareCode(true),
    UISettings_DigitalClockType(Integer.valueOf(1)), // 20
    UISettings_CalendarHideAllDayEventsFromList(false),
    UISettings_CalendarHideAllDayEventsFromCircles(false),
    UISettings_CalendarHideAllDayEventsFromIndicator(false),
    UISettings_IgnoreDst(false),
    UISettings_BurnInShifting(true),
    UISettings_BurnInShiftSize(Integer.valueOf(4)),
    UISettings_ABrightness(Integer.valueOf(100)),
    UISettings_EnforceDisableAntiAliasingInAmbient(true),
    UISettings_EnforceInwardsMovingInAmbient(false),
    UISettings_MiscContinuousSeconds(false), // 30
    UISettings_MiscAnimationsAmbientToRegular(true),
    UISettings_MiscAnimationsRegularToAmbient(true),
    UISettings_MiscAnimationsCalendar(true),
    UISettings_MiscAnimationsFit(true),
    UISettings_MiscAnimationsWeather(true),
    UISettings_MiscAnimationsTap(true),
    UISettings_UseBatterySavingMode(false),
    UISettings_ShowTouchRipples(true),
    UISettings_ShowTouchMeHereRipples(true),
    UISettings_VibrateOnTap(true), // 40
    UISettings_IBrightness(Integer.valueOf(100)),
    UISettings_IndicatorTapActionsByIndicatorType(false),
    UISettings_ShowViewOnTabChange(true),
    UISettings_CloudFullSyncRequiresWifi(false),
    UISettings_GoogleFitAllowCyclingBetweenViews(true),
    UISettings_TimeZone1("America/New_York"),
    UISettings_TimeZone1Label("New York"),
    UISettings_TimeZone2("Europe/London"),
    UISettings_TimeZone2Label("London"),
    UISettings_TimeZone3("Asia/Tokyo"), // 50
    UISettings_TimeZone3Label("Tokyo"),
    UISettings_GoogleFitDisplayedStatistics(Integer.valueOf(1)),
    UISettings_GoogleFitOverrideDisplayedStatistics(false),
    UISettings_GoogleFitChartOnChin(false),
    UISettings_AllowContinuousHR(false),
    UISettings_NotificationsNotifyWatchBatteryCharged(true),
    UISettings_GoogleFitStepsGoal(Integer.valueOf(10000)),
    UISettings_GoogleFitActivityGoal(Integer.valueOf(30)),
    UISettings_PreviewType(Integer.valueOf(1)),
    UISettings_TaskerAlwaysKeepExternalConfiguration(false), // 60
    UISettings_PhoneSendsActionToPerform(""),
    UISettings_WatchSendsActionToPerform(""),
    UISettings_ShowOnBoardingCustomizer(true),
    UISettings_DailyStepsUpdateFrequency(Integer.valueOf(1)),
    UISettings_ScreenOnTime(Integer.valueOf(1)),
    UISettings_ManualLocation(false),
    UISettings_WatchFaceUIStatusBarPosition(Integer.valueOf(1)),
    UISettings_WatchFaceUIHideStatusBar(false),
    UISettings_IsAlone(false),
    UISettings_PhoneRequestsTapActions(false), // 70
    UISettings_PhoneRequestsConnection(Long.valueOf(0L)),
    UISettings_WatchFaceUIStatusBarShowUnreadCounter(true),
    UISettings_WatchFaceUIHotWordPosition(Integer.valueOf(1)),
    UISettings_WatchFaceUIHideNotificationDot(false),
    UISettings_WatchFaceUIPeekCardsOnAmbient(true),
    UISettings_WatchFaceUIPeekCardsShort(true),
    UISettings_WatchShowsItsAvailable(Long.valueOf(0L)),
    UISettings_WatchRequestsDataAndSettings(Long.valueOf(0L)),
    UISettings_WatchFaceUIPeekCardsTranslucent(true),
    UISettings_WatchFaceUIPeekCardsAlwaysShowBackground(false), // 80
    UISettings_WeatherUpdateCount(Integer.valueOf(0)),
    UISettings_WeatherUpdateAttemptCount(Integer.valueOf(0)),
    UISettings_WeatherUpdateParams(""),
    UISettings_LastWeatherUpdate(Long.valueOf(0L)),
    UISettings_LastCompleteYRNO(Long.valueOf(0L)),
    UISettings_CloudLastLoggedUserId(""),
    UISettings_PresetSortType(Integer.valueOf(1)),
    UISettings_SelectedPreset(""),
    UISettings_SelectedPresetIsIntact(true),
    UISettings_SelectedPresetType(""), // 90
    UISettings_WatchSendsBatteryInfo(""),
    UISettings_WatchSendsLocationInfo(""),
    UISettings_WatchFaceUIShowDigitalClockOnNotificationBackground(false),
    UISettings_TapViewAction1(""),
    UISettings_TapViewAction2(""),
    UISettings_TapViewAction3(""),
    UISettings_TapViewAction4(""),
    UISettings_TapViewAction5(""),
    UISettings_TapViewAction6(""),
    UISettings_TapViewActionLeftIndicator(""), // 100
    UISettings_TapViewActionMiddleIndicator(""),
    UISettings_TapViewActionRightIndicator(""),
    UISettings_TapViewActionTopIndicator(""),
    UISettings_DefaultIndicatorTapActions(""),
    UISettings_ShowOPR(false),
    UISettings_TapViewActionHome1(""),
    UISettings_TapViewActionHome2(""),
    UISettings_TapViewActionHome3(""),
    UISettings_TapViewActionHome4(""),
    UISettings_TapViewActionHome5(""), // 110
    UISettings_TapViewActionHome6(""),
    UISettings_WatchShowsItsVersion(Integer.valueOf(0)),
    UISettings_WeatherUpdateFrequency(Integer.valueOf(30)),
    UISettings_DistanceUpdateFrequency(Integer.valueOf(20)),
    UISettings_WearableSendsTapActions(""),
    UISettings_UseAppStartAnimation(true),
    UISettings_Reserved117(""),
    UISettings_Reserved118(""),
    UISettings_Reserved119(false),
    UISettings_Reserved120(""); // 120

    /** The default: a Boolean, an Integer, a Long or a String. */
    public final Object defaultValue;

    SettingKey(Object defaultValue) {
        this.defaultValue = defaultValue;
    }
}
