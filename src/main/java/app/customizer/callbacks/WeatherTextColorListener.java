package app.customizer.callbacks;

import app.settings2.TaggedCallback;
import com.mitazo.wristwear.pujieblack.ui.main.MainFragment;

/** Redraws the preview after its settings row wrote the pref (SettingsPageAdapter). */
public final class WeatherTextColorListener extends PageSettingListener {
    public WeatherTextColorListener(MainFragment fragment, TaggedCallback callback) {
        super(fragment, callback);
    }
}
