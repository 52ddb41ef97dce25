/*
 * Caches every WatchSetting constant, in declaration order, in one shared array.
 */
package watchface.settings;

public final class SettingsRegistry {
  public static final WatchSetting[] settings = WatchSetting.values();

  public static final class ValueList {
    public static final SettingKey[] entries = SettingKey.values();
  }
}
