// Stand-in for the wearable support library's android.support.wearable.watchface.WatchFaceStyle
// (not served): the system UI options a face asks for; the stand-in host keeps them.
package android.support.wearable.watchface;

import android.content.ComponentName;
import android.os.Bundle;

public class WatchFaceStyle {
    public static final int PEEK_MODE_VARIABLE = 0;
    public static final int PEEK_MODE_SHORT = 1;
    public static final int BACKGROUND_VISIBILITY_INTERRUPTIVE = 0;
    public static final int BACKGROUND_VISIBILITY_PERSISTENT = 1;
    public static final int AMBIENT_PEEK_MODE_VISIBLE = 0;
    public static final int AMBIENT_PEEK_MODE_HIDDEN = 1;
    public static final int PEEK_OPACITY_MODE_OPAQUE = 0;
    public static final int PEEK_OPACITY_MODE_TRANSLUCENT = 1;
    public static final int PROTECT_STATUS_BAR = 1;

    private final ComponentName component;
    private final int cardPeekMode;
    private final int backgroundVisibility;
    private final int ambientPeekMode;
    private final int peekOpacityMode;
    private final int viewProtectionMode;
    private final int statusBarGravity;
    private final int hotwordIndicatorGravity;
    private final int accentColor;
    private final boolean showUnreadCountIndicator;
    private final boolean hideNotificationIndicator;
    private final boolean acceptsTapEvents;
    private final boolean hideStatusBar;

    public WatchFaceStyle(ComponentName component, int cardPeekMode, int cardProgressMode,
            int backgroundVisibility, boolean showSystemUiTime, int ambientPeekMode,
            int peekOpacityMode, int viewProtectionMode, int statusBarGravity,
            int hotwordIndicatorGravity, int accentColor, boolean showUnreadCountIndicator,
            boolean hideNotificationIndicator, boolean acceptsTapEvents, boolean hideHotwordIndicator,
            boolean hideStatusBar, Bundle extras) {
        this.component = component;
        this.cardPeekMode = cardPeekMode;
        this.backgroundVisibility = backgroundVisibility;
        this.ambientPeekMode = ambientPeekMode;
        this.peekOpacityMode = peekOpacityMode;
        this.viewProtectionMode = viewProtectionMode;
        this.statusBarGravity = statusBarGravity;
        this.hotwordIndicatorGravity = hotwordIndicatorGravity;
        this.accentColor = accentColor;
        this.showUnreadCountIndicator = showUnreadCountIndicator;
        this.hideNotificationIndicator = hideNotificationIndicator;
        this.acceptsTapEvents = acceptsTapEvents;
        this.hideStatusBar = hideStatusBar;
    }

    public ComponentName getComponent() { return component; }
    public int getCardPeekMode() { return cardPeekMode; }
    public int getBackgroundVisibility() { return backgroundVisibility; }
    public int getAmbientPeekMode() { return ambientPeekMode; }
    public int getPeekOpacityMode() { return peekOpacityMode; }
    public int getViewProtectionMode() { return viewProtectionMode; }
    public int getStatusBarGravity() { return statusBarGravity; }
    public int getHotwordIndicatorGravity() { return hotwordIndicatorGravity; }
    public int getAccentColor() { return accentColor; }
    public boolean getShowUnreadCountIndicator() { return showUnreadCountIndicator; }
    public boolean getHideNotificationIndicator() { return hideNotificationIndicator; }
    public boolean getAcceptsTapEvents() { return acceptsTapEvents; }
    public boolean getHideStatusBar() { return hideStatusBar; }
}
