package watchface.settings;

/**
 * Each constant names one watch face setting. Declaration order fixes ordinal() and compareTo(),
 * and values() returns the constants in this order. Add new constants just before the closing
 * semicolon, so that any ordinal held elsewhere keeps pointing at the same setting.
 */
public enum WatchSetting {
  //settings
  SetAnalogSecondsHandType              , //Seconds hand type
  /**
   * The seconds group has boolean-named toggles for the plain circle and for the fancy circle with
   * its highlight and background. The size and colour settings after them are only paired with the
   * fancy circle by their names.
   */
  ShowAnalogSecondsCircle               , //Show seconds circle
  ShowAnalogSecondsFancyCircle          , //Show seconds fancy circle
  ShowAnalogSecondsFancyCircleHighlight , //Show seconds fancy circle highlight
  ShowAnalogSecondsFancyCircleBackground, //Show seconds fancy circle background
  SetFancySecondsCircleSize             , //Size of fancy circle
  AnalogSecondsColor                    , //Color of analog seconds hand

  /**
   * Minutes settings follow the seconds pattern. They add Dimmed twins for hand type and colour,
   * but have no fancy-circle highlight or background.
   */
  SetAnalogMinutesHandType              , //Minutes hand type
  SetAnalogMinutesHandTypeDimmed        , //Minutes hand type dimmed
  ShowAnalogMinutesCircle               , //Show minutes circle
  ShowAnalogMinutesFancyCircle          , //Show minutes fancy circle
  AnalogMinutesColor                    , //Color of analog minutes hand
  AnalogMinutesColorDimmed              , //Color of analog minutes hand dimmed

  /**
   * Hours settings follow the same layout as minutes, including Dimmed twins for hand type and
   * colour.
   */
  SetAnalogHoursHandType                , //Hours hand type
  SetAnalogHoursHandTypeDimmed          , //Hours hand type dimmed
  ShowAnalogHoursCircle                 , //Show hours circle
  ShowAnalogHoursFancyCircle            , //Show hours fancy circle
  AnalogHoursColor                      , //Color of analog hours hand
  AnalogHoursColorDimmed                , //Color of analog hours hand dimmed

  /**
   * Digital clock toggles come first here. Their names suggest the 24 hour, leading zero and AM PM
   * flags only matter when the digital clock is shown.
   */
  ShowDigitalClock                      , //Show digital clock
  ShowDigital24hrClock                  , //Show 24 hour digital clock
  ShowDigitalClockLeadingZero           , //Show leading zero on hour clock
  ShowDigitalClockAMPM                  , //Show AM PM on hour clock
  ShowDigitalSecondsOnClock             , //Show seconds on digital clock
  SetDigitalClockSize                   , //Size of digital clock
  SetDigitalClockColor                  , //Color of digital clock
  SetDigitalClockColorDimmed            , //Color of digital clock dimmed

  /**
   * The top label type and day colour each have a Dimmed twin listed straight after the pair. The
   * order is type, colour, type dimmed, colour dimmed.
   */
  DigitalTopLabelType                   , //Type of digital top label
  SetDigitalClockDayColor               , //Color of digital clock day
  DigitalTopLabelTypeDimmed             , //Type of digital top label when dimmed
  SetDigitalClockDayColorDimmed         , //Color of digital clock day dimmed

  /**
   * Indicator colours for normal mode. Their Dimmed counterparts are declared much further down,
   * so the two sets are not next to each other.
   */
  IndicatorBackColor                    , //Back color of indicator circle in normal mode
  IndicatorLineColor                    , //Line color of indicator circle in normal mode
  IndicatorForeColor                    , //Fore color of indicator circle in normal mode
  IndicatorIconColor                    , //Icon color of indicator circle in normal mode
  IndicatorStatusColor                  , //Status color for indicator circle in normal mode
  IndicatorStatusColorL1                , //Status color for indicator circle in normal mode Line 1
  IndicatorStatusColorL2                , //Status color for indicator circle in normal mode Line 2
  IndicatorStatusColorL3                , //Status color for indicator circle in normal mode Line 3
  IndicatorLeftType                     , //Type of left indicator
  IndicatorMiddleType                   , //Type of middle indicator
  IndicatorRightType                    , //Type of right indicator
  IndicatorDistribute                   , //Distribute indicators

  /**
   * MiscUseMoreSpace and MiscMoveMeInwards have no comment of their own. Use them only by name.
   */
  IndicatorsReplaceOnSmallPeekCards     , //Indicators replace other items on small peek cards
  MiscUseMoreSpace                      ,
  MiscDeattachWatchHands                , //Detach watch hands
  MiscMoveMeInwards                     ,

  /**
   * Back face tick settings come in three levels, quarter, 5 second and 1 second. Each has
   * thickness, length and colour, followed by the same three when dimmed.
   */
  BackFaceID                            , //Backface id
  BackFaceColor                         , //BackFaceColor
  BackFaceQuarterThickness              , //Thickness of quarter line indicators
  BackFaceQuarterLength                 , //Length of quarter line indicators
  BackFaceQuarterColor                  , //Color of quarter line indicators
  BackFaceQuarterThicknessDimmed        , //Thickness of quarter line indicators when dimmed
  BackFaceQuarterLengthDimmed           , //Length of quarter line indicators when dimmed
  BackFaceQuarterColorDimmed            , //Color of quarter line indicators when dimmed
  BackFace5SecondThickness              , //Thickness of 5 second line indicators
  BackFace5SecondLength                 , //Length of 5 second line indicators
  BackFace5SecondsColor                 , //Color of 5 second line indicators
  BackFace5SecondThicknessDimmed        , //Thickness of 5 second line indicators when dimmed
  BackFace5SecondLengthDimmed           , //Length of 5 second line indicators when dimmed
  BackFace5SecondsColorDimmed           , //Color of 5 second line indicators when dimmed
  BackFace1SecondThickness              , //Thickness of 1 second line indicators
  BackFace1SecondLength                 , //Length of 1 second line indicators
  BackFace1SecondsColor                 , //Color of 1 second line indicators
  BackFace1SecondThicknessDimmed        , //Thickness of 1 second line indicators when dimmed
  BackFace1SecondLengthDimmed           , //Length of 1 second line indicators when dimmed
  BackFace1SecondsColorDimmed           , //Color of 1 second line indicators when dimmed
  BackFaceLongOnSquare                  , //Longer indicator marks on square face
  BackFaceAdjustToSquare                , //Adjust backface to square

  /**
   * These Dim settings cover the digital clock and the hour and minute hands. No seconds hand
   * entry exists here.
   */
  DimShowDigitalClock                   , //Show digital clock when dimmed
  DimDigitalClockSize                   , //Size of digital clock when dimmed
  DimShowAnalogHours                    , //Show analog hours hand when dimmed
  DimShowAnalogMinutes                  , //Show analog minutes hand when dimmed

  /**
   * There is no Dimmed seconds font style, unlike hours and minutes.
   */
  SetDigitalHoursFontStyle              , //Font style for hours digits
  SetDigitalMinutesFontStyle            , //Font style for minutes digits
  SetDigitalSecondsFontStyle            , //Font style for seconds digits
  SetDigitalHoursFontStyleDimmed        , //Font style for hours digits dimmed
  SetDigitalMinutesFontStyleDimmed      , //Font style for minutes digits dimmed
  SetDigitalSmallSeconds                , //Draw seconds digits smaller

  SetDigitalTopLabelFontStyle           , //Font style for digital top label
  SetDigitalTopLabelFontStyleDimmed     , //Font style for digital top label when dimmed

  SetDigitalClockAboveAnalogClock       ,

  DigitalTopLabelSize                   , //Size of digital top label
  DigitalTopLabelSizeDimmed             , //Size of digital top label when dimmed
  DigitalTopLabelFont                   , //Font of digital top label
  DigitalTopLabelFontDimmed             , //Font of digital top label when dimmed
  DigitalClockFont                      , //Font of digital clock
  DigitalClockFontDimmed                , //Font of digital clock when dimmed
  DigitalTopLabelCapitals               , //Capitals for digital clock top-label font
  DigitalTopLabelCapitalsDimmed         , //Capitals for digital clock top-label font when dimmed
  DigitalTopLabelAlign                  , //Alignment of digital top label
  DigitalTopLabelAlignDimmed            , //Alignment of digital top label when dimmed
  /**
   * From here on, settings are appended as they were added rather than grouped by feature. Related
   * settings such as the indicator dimmed colours at IndicatorBackColorDimmed sit far from their
   * normal counterparts.
   */
  BackFaceColorDimmed                   , //Backface color on dimmed mode
  BackFaceTopColor         , //Background color
  BackFaceTopColorDimmed   , //Background color when dimmed
  BackFaceFillStyle        ,
  IndicatorFont                         , //Indicator font
  IndicatorFontStyle                    , //Indicator font style

  /**
   * Calendar settings are split by the maximize and widget entries. Location settings follow after
   * them.
   */
  CalendarShowCirclesOnInteractive      , //Calendar shows circles on main screen
  CalendarShowItemTiming                , //Calendar shows item timing
  CalendarTitleTextColor                , //Calendar title text color
  CalendarItemTextColor                 , //Calendar item text color
  CalendarTimeTextColor                 , //Calendar time text color
  CalendarFont                          , //Calendar text font
  CalendarFontStyle                     , //Calendar text font style
  CalendarRingColor                     , //Color of calendar ring

  MaximizeIndicatorSize                 , //Maximize indicator size
  WidgetBackOpacity                     , //Opacity of the background on widget
  WidgetIndicatorBackOpacity            , //Opacity of the background on the indicators in widget

  CalendarShowItemLocation              , //Show calendar item location
  CalendarItemLocationColor             , //Color of calendar location
  IndicatorFitWalkingColor              ,
  IndicatorFitRunningColor              ,
  IndicatorFitBikingColor               ,
  CirclesSecondThickness                ,
  CirclesSecondRadius                   ,
  CirclesMinuteThickness                ,
  CirclesMinuteRadius                   ,
  CirclesHourThickness                  ,
  CirclesHourRadius                     ,
  TickNumbersQuarterColor               ,
  TickNumbersQuarterFont                ,
  TickNumbersQuarterFontStyle           ,
  TickNumbersQuarterSize                ,
  TickNumbersQuarterRadius              ,
  TickNumbersQuarterType                ,
  TickNumbersQuarterColorDimmed         ,
  TickNumbersQuarterFontDimmed          ,
  TickNumbersQuarterFontStyleDimmed     ,
  TickNumbersQuarterSizeDimmed          ,
  TickNumbersQuarterRadiusDimmed        ,
  TickNumbersQuarterTypeDimmed          ,
  TickNumbers5SecColor                  ,
  TickNumbers5SecFont                   ,
  TickNumbers5SecFontStyle              ,
  TickNumbers5SecSize                   ,
  TickNumbers5SecRadius                 ,
  TickNumbers5SecType                   ,
  TickNumbers5SecColorDimmed            ,
  TickNumbers5SecFontDimmed             ,
  TickNumbers5SecFontStyleDimmed        ,
  TickNumbers5SecSizeDimmed             ,
  TickNumbers5SecRadiusDimmed           ,
  TickNumbers5SecTypeDimmed             ,
  /**
   * AdvancedMode sits between the tick number settings and the dimmed indicator types. Its place
   * says nothing about what it controls.
   */
  AdvancedMode                          ,
  IndicatorLeftTypeDimmed               ,
  IndicatorMiddleTypeDimmed             ,
  IndicatorRightTypeDimmed              ,
  IndicatorBackColorDimmed              ,
  IndicatorLineColorDimmed              ,
  IndicatorForeColorDimmed              ,
  IndicatorIconColorDimmed              ,
  IndicatorStatusColorDimmed            ,
  /**
   * IndicatorInnerRadius, IndicatorSize and IndicatorDistance have Dimmed twins declared later, at
   * IndicatorInnerRadiusDimmed.
   */
  IndicatorInnerRadius                  ,
  IndicatorSize                         ,
  IndicatorDistance                     ,
  SecondCircleEndingType                ,
  MinuteCircleEndingType                ,
  HourCircleEndingType                  ,
  AnalogSecondsColorBottom              ,
  AnalogMinutesColorBottom              ,
  AnalogMinutesColorDimmedBottom        ,
  AnalogHoursColorBottom                ,
  AnalogHoursColorDimmedBottom          ,
  SecondHandRadius                      ,
  MinuteHandRadius                      ,
  MinuteHandRadiusDimmed                ,
  HourHandRadius                        ,
  HourHandRadiusDimmed                  ,
  CalendarRadius                        ,
  TickQuarterRadius                     ,
  TickQuarterRadiusDimmed               ,
  Tick5SecRadius                        ,
  Tick5SecRadiusDimmed                  ,
  Tick1SecRadius                        ,
  Tick1SecRadiusDimmed                  ,
  ShowCalendarCenterRingInInteractive   ,
  ShowIndicatorOuterRings               ,
  DigitalClockBottomColor               ,
  DigitalClockBottomColorDimmed         ,
  AnalogSquareSeconds                   ,
  AnalogSquareMinutes                   ,
  AnalogSquareHours                     ,
  FitFont                               ,
  FitFontStyle                          ,
  FitTextColor                          ,
  FitIconColor                          ,
  FitHeaderTextColor                    ,
  DigitalClockPosition                  ,
  DigitalClockPositionDimmed            ,
  DigitalTopLabelPosition               ,
  DigitalTopLabelPositionDimmed         ,
  IndicatorInnerRadiusDimmed            ,
  IndicatorSizeDimmed                   ,
  IndicatorDistanceDimmed               ,
  CalendarRadiusInInteractive           ,
  WeatherFont                           ,
  WeatherFontStyle                      ,
  WeatherIconColor                      ,
  WeatherTextColor                      ,
  WeatherTypeColor                      ,
  WeatherTemperatureColor               ,
  WeatherPrecipitationColor             ,
  TapViewBackColorTop                   , //Tap view background
  TapViewBackColorBottom                , //Tap view background
  TapViewTapBackColor                   , //Tap view tap button background color
  TapViewTapLineColor                   , //Tap view line color
  TapViewTapIconColor                   , //Tap view tap icon color 
  TapViewBackFillStyle      ,

  /**
   * There are four home tap locations, each with the same five fields in the same order: enable,
   * show icon, X, Y and colour.
   */
  HomeTapLocation1Enable    ,
  HomeTapLocation1ShowIcon  ,
  HomeTapLocation1X         ,
  HomeTapLocation1Y         ,
  HomeTapLocation1Color     ,
  HomeTapLocation2Enable    ,
  HomeTapLocation2ShowIcon  ,
  HomeTapLocation2X         ,
  HomeTapLocation2Y         ,
  HomeTapLocation2Color     ,
  HomeTapLocation3Enable    ,
  HomeTapLocation3ShowIcon  ,
  HomeTapLocation3X         ,
  HomeTapLocation3Y         ,
  HomeTapLocation3Color     ,
  HomeTapLocation4Enable    ,
  HomeTapLocation4ShowIcon  ,
  HomeTapLocation4X         ,
  HomeTapLocation4Y         ,
  HomeTapLocation4Color     ,
  ShowIndicatorBed          ,
  ShowIndicatorBackground   ,
  ShowIndicatorLine         ,

  /**
   * These are the Dimmed line colours for IndicatorStatusColorL1 to L3, which are declared near
   * the top.
   */
  IndicatorStatusColorL1Dimmed,
  IndicatorStatusColorL2Dimmed,
  IndicatorStatusColorL3Dimmed,

  /**
   * Seconds has no Dimmed custom hand, matching the other seconds settings.
   */
  SecondsCustomHand         ,//custom hand images
  MinutesCustomHand         ,//custom hand images
  HoursCustomHand           ,//custom hand images
  MinutesCustomHandDimmed   ,//custom hand images
  HoursCustomHandDimmed     ,//custom hand images

  SecondHandThickness       ,
  MinuteHandThickness       ,
  HourHandThickness         ,
  MinuteHandThicknessDimmed ,
  HourHandThicknessDimmed   ,

  CustomInteractiveBackground,
  CustomAmbientBackground,
  CustomCalendarBackground,
  CustomFitnessBackground,
  CustomWeatherBackground,
  CustomTapDrawerBackground,
  BackFaceFillStyleDimmed,

  /**
   * There are per-indicator size and position settings for left, middle and right. The normal set
   * comes first, then the dimmed set, each ordered size, X, Y.
   */
  AllowFreeIndicatorPositioning,
  LeftIndicatorSize,
  LeftIndicatorX,
  LeftIndicatorY,
  MiddleIndicatorSize,
  MiddleIndicatorX,
  MiddleIndicatorY,
  RightIndicatorSize,
  RightIndicatorX,
  RightIndicatorY,
  LeftIndicatorSizeDimmed,
  LeftIndicatorXDimmed,
  LeftIndicatorYDimmed,
  MiddleIndicatorSizeDimmed,
  MiddleIndicatorXDimmed,
  MiddleIndicatorYDimmed,
  RightIndicatorSizeDimmed,
  RightIndicatorXDimmed,
  RightIndicatorYDimmed,

  /**
   * These X settings add to the existing DigitalClockPosition and DigitalTopLabelPosition, each
   * with a Dimmed twin.
   */
  DigitalClockPositionX,
  DigitalClockPositionXDimmed,
  DigitalTopLabelPositionX,
  DigitalTopLabelPositionXDimmed,

  DigitalTopLabelAnchor,
  DigitalTopLabelAnchorDimmed,
  DigitalClockAnchor,
  DigitalClockAnchorDimmed,

  /**
   * Font package settings come in per-item pairs with Dimmed twins, except indicator, calendar,
   * fit and weather.
   */
  IndicatorFontPackage,
  TopLabelFontPackage,
  TopLabelFontPackageDimmed,
  LiveText,
  LiveTextDimmed,
  TickNumbersQuarterFontPackage,
  TickNumbersQuarterFontPackageDimmed,
  TickNumbers5SecFontPackage,
  TickNumbers5SecFontPackageDimmed,
  CalendarFontPackage,
  FitFontPackage,
  WeatherFontPackage,

  /**
   * The digital clock font packages are split into hour, minute, second, separator and AM PM. The
   * Dimmed set has no seconds entry.
   */
  DigitalClockSizeFloat,
  DigitalClockSizeFloatDimmed,
  DigitalClockFontPackageHr,
  DigitalClockFontPackageMin,
  DigitalClockFontPackageSec,
  DigitalClockFontPackageSep,
  DigitalClockFontPackageAMPM,
  DigitalClockFontPackageHrDimmed,
  DigitalClockFontPackageMinDimmed,
  DigitalClockFontPackageSepDimmed,
  DigitalClockFontPackageAMPMDimmed,

  /**
   * Live text size and position use separate Float settings, each with a Dimmed twin.
   */
  LiveTextSizeFloat,
  LiveTextSizeFloatDimmed,
  LiveTextXFloat,
  LiveTextXFloatDimmed,
  LiveTextYFloat,
  LiveTextYFloatDimmed,

  ForegroundShapeCollection,
  ForegroundShapeCollectionDimmed,
  NotificationDotColor,

  CustomTicks,
  CustomTicksDimmed,
  ProtectStatusBar,
  WatchTypeVersion,
  WidgetClipToRound,
  /**
   * The semicolon must stay after the last constant. Any new constant also has to be added at the
   * matching place in getAll(), or that method will leave it out.
   */
  ;

  /**
   * This returns a new array on every call, so a caller can change its copy without affecting
   * others. It holds every constant in declaration order, the same contents as values(), and it is
   * kept by hand rather than built from values().
   */
  public static WatchSetting[] getAll() {
    // Keep this list in exactly the same order as the declarations above. Callers can then expect
    // getAll()[i] to match values()[i].
    return new WatchSetting[] {
        SetAnalogSecondsHandType              , //Seconds hand type
        ShowAnalogSecondsCircle               , //Show seconds circle
        ShowAnalogSecondsFancyCircle          , //Show seconds fancy circle
        ShowAnalogSecondsFancyCircleHighlight , //Show seconds fancy circle highlight
        ShowAnalogSecondsFancyCircleBackground, //Show seconds fancy circle background
        SetFancySecondsCircleSize             , //Size of fancy circle
        AnalogSecondsColor                    , //Color of analog seconds hand

        SetAnalogMinutesHandType              , //Minutes hand type
        SetAnalogMinutesHandTypeDimmed        , //Minutes hand type dimmed
        ShowAnalogMinutesCircle               , //Show minutes circle
        ShowAnalogMinutesFancyCircle          , //Show minutes fancy circle
        AnalogMinutesColor                    , //Color of analog minutes hand
        AnalogMinutesColorDimmed              , //Color of analog minutes hand dimmed

        SetAnalogHoursHandType                , //Hours hand type
        SetAnalogHoursHandTypeDimmed          , //Hours hand type dimmed
        ShowAnalogHoursCircle                 , //Show hours circle
        ShowAnalogHoursFancyCircle            , //Show hours fancy circle
        AnalogHoursColor                      , //Color of analog hours hand
        AnalogHoursColorDimmed                , //Color of analog hours hand dimmed

        ShowDigitalClock                      , //Show digital clock
        ShowDigital24hrClock                  , //Show 24 hour digital clock
        ShowDigitalClockLeadingZero           , //Show leading zero on hour clock
        ShowDigitalClockAMPM                  , //Show AM PM on hour clock
        ShowDigitalSecondsOnClock             , //Show seconds on digital clock
        SetDigitalClockSize                   , //Size of digital clock
        SetDigitalClockColor                  , //Color of digital clock
        SetDigitalClockColorDimmed            , //Color of digital clock dimmed

        DigitalTopLabelType                   , //Type of digital top label
        SetDigitalClockDayColor               , //Color of digital clock day
        DigitalTopLabelTypeDimmed             , //Type of digital top label when dimmed
        SetDigitalClockDayColorDimmed         , //Color of digital clock day dimmed

        IndicatorBackColor                    , //Back color of indicator circle in normal mode
        IndicatorLineColor                    , //Line color of indicator circle in normal mode
        IndicatorForeColor                    , //Fore color of indicator circle in normal mode
        IndicatorIconColor                    , //Icon color of indicator circle in normal mode
        IndicatorStatusColor                  , //Status color for indicator circle in normal mode
        IndicatorStatusColorL1                , //Status color for indicator circle in normal mode Line 1
        IndicatorStatusColorL2                , //Status color for indicator circle in normal mode Line 2
        IndicatorStatusColorL3                , //Status color for indicator circle in normal mode Line 3
        IndicatorLeftType                     , //Type of left indicator
        IndicatorMiddleType                   , //Type of middle indicator
        IndicatorRightType                    , //Type of right indicator
        IndicatorDistribute                   , //Distribute indicators

        IndicatorsReplaceOnSmallPeekCards     , //Indicators replace other items on small peek cards
        MiscUseMoreSpace                      ,
        MiscDeattachWatchHands                , //Detach watch hands
        MiscMoveMeInwards                     ,

        BackFaceID                            , //Backface id
        BackFaceColor                         , //BackFaceColor
        BackFaceQuarterThickness              , //Thickness of quarter line indicators
        BackFaceQuarterLength                 , //Length of quarter line indicators
        BackFaceQuarterColor                  , //Color of quarter line indicators
        BackFaceQuarterThicknessDimmed        , //Thickness of quarter line indicators when dimmed
        BackFaceQuarterLengthDimmed           , //Length of quarter line indicators when dimmed
        BackFaceQuarterColorDimmed            ,
        BackFace5SecondThickness              , //Thickness of 5 second line indicators
        BackFace5SecondLength                 , //Length of 5 second line indicators
        BackFace5SecondsColor                 , //Color of 5 second line indicators
        BackFace5SecondThicknessDimmed        , //Thickness of 5 second line indicators when dimmed
        BackFace5SecondLengthDimmed           , //Length of 5 second line indicators when dimmed
        BackFace5SecondsColorDimmed           ,
        BackFace1SecondThickness              , //Thickness of 1 second line indicators
        BackFace1SecondLength                 , //Length of 1 second line indicators
        BackFace1SecondsColor                 , //Color of 1 second line indicators
        BackFace1SecondThicknessDimmed        , //Thickness of 1 second line indicators when dimmed
        BackFace1SecondLengthDimmed           , //Length of 1 second line indicators when dimmed
        BackFace1SecondsColorDimmed           ,
        BackFaceLongOnSquare                  , //Longer indicator marks on square face
        BackFaceAdjustToSquare                , //Adjust backface to square

        DimShowDigitalClock                   , //Show digital clock when dimmed
        DimDigitalClockSize                   , //Size of digital clock when dimmed
        DimShowAnalogHours                    , //Show analog hours hand when dimmed
        DimShowAnalogMinutes                  , //Show analog minutes hand when dimmed

        SetDigitalHoursFontStyle              , //Font style for hours digits
        SetDigitalMinutesFontStyle            , //Font style for minutes digits
        SetDigitalSecondsFontStyle            , //Font style for seconds digits
        SetDigitalHoursFontStyleDimmed        , //Font style for hours digits dimmed
        SetDigitalMinutesFontStyleDimmed      , //Font style for minutes digits dimmed
        SetDigitalSmallSeconds                , //Draw seconds digits smaller

        SetDigitalTopLabelFontStyle           , //Font style for digital top label
        SetDigitalTopLabelFontStyleDimmed     , //Font style for digital top label when dimmed

        SetDigitalClockAboveAnalogClock       ,

        DigitalTopLabelSize                   , //Size of digital top label
        DigitalTopLabelSizeDimmed             , //Size of digital top label when dimmed
        DigitalTopLabelFont                   , //Font of digital top label
        DigitalTopLabelFontDimmed             , //Font of digital top label when dimmed
        DigitalClockFont                      , //Font of digital clock
        DigitalClockFontDimmed                , //Font of digital clock when dimmed
        DigitalTopLabelCapitals               , //Capitals for digital clock top-label font
        DigitalTopLabelCapitalsDimmed         , //Capitals for digital clock top-label font when dimmed
        DigitalTopLabelAlign                  , //Alignment of digital top label
        DigitalTopLabelAlignDimmed            , //Alignment of digital top label when dimmed
        BackFaceColorDimmed                   ,
        BackFaceTopColor         ,
        BackFaceTopColorDimmed   ,
        BackFaceFillStyle        ,
        IndicatorFont                         , //Indicator font
        IndicatorFontStyle                    , //Indicator font style
        CalendarShowCirclesOnInteractive      , //Calendar shows circles on main screen
        CalendarShowItemTiming                , //Calendar shows item timing
        CalendarTitleTextColor                , //Calendar title text color
        CalendarItemTextColor                 , //Calendar item text color
        CalendarTimeTextColor                 , //Calendar time text color
        CalendarFont                          , //Calendar text font
        CalendarFontStyle                     , //Calendar text font style
        CalendarRingColor                     , //Calendar ring color
        MaximizeIndicatorSize                 , //Maximize indicator size
        WidgetBackOpacity                     ,
        WidgetIndicatorBackOpacity            ,

        CalendarShowItemLocation              ,
        CalendarItemLocationColor             ,

        IndicatorFitWalkingColor              ,
        IndicatorFitRunningColor              ,
        IndicatorFitBikingColor               ,
        CirclesSecondThickness                ,
        CirclesSecondRadius                   ,
        CirclesMinuteThickness                ,
        CirclesMinuteRadius                   ,
        CirclesHourThickness                  ,
        CirclesHourRadius                     ,
        TickNumbersQuarterColor               ,
        TickNumbersQuarterFont                ,
        TickNumbersQuarterFontStyle           ,
        TickNumbersQuarterSize                ,
        TickNumbersQuarterRadius              ,
        TickNumbersQuarterType                ,
        TickNumbersQuarterColorDimmed         ,
        TickNumbersQuarterFontDimmed          ,
        TickNumbersQuarterFontStyleDimmed     ,
        TickNumbersQuarterSizeDimmed          ,
        TickNumbersQuarterRadiusDimmed        ,
        TickNumbersQuarterTypeDimmed          ,

        TickNumbers5SecColor                  ,
        TickNumbers5SecFont                   ,
        TickNumbers5SecFontStyle              ,
        TickNumbers5SecSize                   ,
        TickNumbers5SecRadius                 ,
        TickNumbers5SecType                   ,
        TickNumbers5SecColorDimmed            ,
        TickNumbers5SecFontDimmed             ,
        TickNumbers5SecFontStyleDimmed        ,
        TickNumbers5SecSizeDimmed             ,
        TickNumbers5SecRadiusDimmed           ,
        TickNumbers5SecTypeDimmed             ,

        AdvancedMode                          ,
        IndicatorLeftTypeDimmed               ,
        IndicatorMiddleTypeDimmed             ,
        IndicatorRightTypeDimmed              ,
        IndicatorBackColorDimmed              ,
        IndicatorLineColorDimmed              ,
        IndicatorForeColorDimmed              ,
        IndicatorIconColorDimmed              ,
        IndicatorStatusColorDimmed            ,

        IndicatorInnerRadius                  ,
        IndicatorSize                         ,
        IndicatorDistance                     ,

        SecondCircleEndingType                ,
        MinuteCircleEndingType                ,
        HourCircleEndingType                  ,

        AnalogSecondsColorBottom              ,
        AnalogMinutesColorBottom              ,
        AnalogMinutesColorDimmedBottom        ,
        AnalogHoursColorBottom                ,
        AnalogHoursColorDimmedBottom          ,

        SecondHandRadius                      ,
        MinuteHandRadius                      ,
        MinuteHandRadiusDimmed                ,
        HourHandRadius                        ,
        HourHandRadiusDimmed                  ,
        CalendarRadius                        ,
        TickQuarterRadius                     ,
        TickQuarterRadiusDimmed               ,
        Tick5SecRadius                        ,
        Tick5SecRadiusDimmed                  ,
        Tick1SecRadius                        ,
        Tick1SecRadiusDimmed                  ,
        ShowCalendarCenterRingInInteractive   ,
        ShowIndicatorOuterRings               ,
        DigitalClockBottomColor               ,
        DigitalClockBottomColorDimmed         ,

        AnalogSquareSeconds                   ,
        AnalogSquareMinutes                   ,
        AnalogSquareHours                     ,
        FitFont                               ,
        FitFontStyle                          ,
        FitTextColor                          ,
        FitIconColor                          ,
        FitHeaderTextColor                    ,
        DigitalClockPosition                  ,
        DigitalClockPositionDimmed            ,
        DigitalTopLabelPosition               ,
        DigitalTopLabelPositionDimmed         ,
        IndicatorInnerRadiusDimmed            ,
        IndicatorSizeDimmed                   ,
        IndicatorDistanceDimmed               ,
        CalendarRadiusInInteractive           ,

        WeatherFont                           ,
        WeatherFontStyle                      ,
        WeatherIconColor                      ,
        WeatherTextColor                      ,
        WeatherTypeColor                      ,
        WeatherTemperatureColor               ,
        WeatherPrecipitationColor             ,

        TapViewBackColorTop                   , //Tap view background top
        TapViewBackColorBottom                , //Tap view background bottom
        TapViewTapBackColor                   , //Tap view tap button background color
        TapViewTapLineColor                   , //Tap view line color
        TapViewTapIconColor                   , //Tap view tap icon color 
        TapViewBackFillStyle                  , //Tap view background fill style

        HomeTapLocation1Enable                ,
        HomeTapLocation1ShowIcon              ,
        HomeTapLocation1X                     ,
        HomeTapLocation1Y                     ,
        HomeTapLocation1Color                 ,
        HomeTapLocation2Enable    ,
        HomeTapLocation2ShowIcon  ,
        HomeTapLocation2X         ,
        HomeTapLocation2Y         ,
        HomeTapLocation2Color     ,
        HomeTapLocation3Enable    ,
        HomeTapLocation3ShowIcon  ,
        HomeTapLocation3X         ,
        HomeTapLocation3Y         ,
        HomeTapLocation3Color     ,
        HomeTapLocation4Enable    ,
        HomeTapLocation4ShowIcon  ,
        HomeTapLocation4X         ,
        HomeTapLocation4Y         ,
        HomeTapLocation4Color     ,

        ShowIndicatorBed          ,
        ShowIndicatorBackground   ,
        ShowIndicatorLine         ,

        IndicatorStatusColorL1Dimmed ,
        IndicatorStatusColorL2Dimmed ,
        IndicatorStatusColorL3Dimmed ,
        SecondsCustomHand            ,
        MinutesCustomHand            ,
        HoursCustomHand              ,
        MinutesCustomHandDimmed      ,
        HoursCustomHandDimmed        ,

        SecondHandThickness          ,
        MinuteHandThickness          ,
        HourHandThickness            ,
        MinuteHandThicknessDimmed    ,
        HourHandThicknessDimmed      ,
        CustomInteractiveBackground  ,
        CustomAmbientBackground      ,
        CustomCalendarBackground     ,
        CustomFitnessBackground      ,
        CustomWeatherBackground      ,
        CustomTapDrawerBackground    ,
        BackFaceFillStyleDimmed      ,
        AllowFreeIndicatorPositioning,
        LeftIndicatorSize            ,
        LeftIndicatorX               ,
        LeftIndicatorY               ,
        MiddleIndicatorSize          ,
        MiddleIndicatorX             ,
        MiddleIndicatorY             ,
        RightIndicatorSize           ,
        RightIndicatorX              ,
        RightIndicatorY              ,
        LeftIndicatorSizeDimmed      ,
        LeftIndicatorXDimmed         ,
        LeftIndicatorYDimmed         ,
        MiddleIndicatorSizeDimmed    ,
        MiddleIndicatorXDimmed       ,
        MiddleIndicatorYDimmed       ,
        RightIndicatorSizeDimmed     ,
        RightIndicatorXDimmed        ,
        RightIndicatorYDimmed        ,
        DigitalClockPositionX        ,
        DigitalClockPositionXDimmed  ,
        DigitalTopLabelPositionX     ,
        DigitalTopLabelPositionXDimmed,
        DigitalTopLabelAnchor        ,
        DigitalTopLabelAnchorDimmed  ,
        DigitalClockAnchor           ,
        DigitalClockAnchorDimmed     ,
        IndicatorFontPackage         ,
        TopLabelFontPackage          ,
        TopLabelFontPackageDimmed    ,
        LiveText                     ,
        LiveTextDimmed               ,
        TickNumbersQuarterFontPackage,
        TickNumbersQuarterFontPackageDimmed,
        TickNumbers5SecFontPackage          ,
        TickNumbers5SecFontPackageDimmed    ,
        CalendarFontPackage                 ,
        FitFontPackage                      ,
        WeatherFontPackage                  ,
        DigitalClockSizeFloat               ,
        DigitalClockSizeFloatDimmed         ,
        DigitalClockFontPackageHr           ,
        DigitalClockFontPackageMin          ,
        DigitalClockFontPackageSec          ,
        DigitalClockFontPackageSep          ,
        DigitalClockFontPackageAMPM         ,
        DigitalClockFontPackageHrDimmed     ,
        DigitalClockFontPackageMinDimmed    ,
        DigitalClockFontPackageSepDimmed    ,
        DigitalClockFontPackageAMPMDimmed   ,
        LiveTextSizeFloat                   ,
        LiveTextSizeFloatDimmed             ,
        LiveTextXFloat                      ,
        LiveTextXFloatDimmed                ,
        LiveTextYFloat                      ,
        LiveTextYFloatDimmed                ,
        ForegroundShapeCollection           ,
        ForegroundShapeCollectionDimmed     ,
        NotificationDotColor                ,
        CustomTicks                         ,
        CustomTicksDimmed                   ,
        ProtectStatusBar                    ,
        WatchTypeVersion                    ,
        WidgetClipToRound                   ,
    };
  }
}
