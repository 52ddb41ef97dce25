package app.events;

import androidx.fragment.app.Fragment;

import app.easing.ui.BaseBottomSheetDialog;
import app.forecast.DisplayConfig;
import app.forecast.PrefsProvider;
import app.forecast.RefreshListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Result listener of a settings page's picker sheet. Kind 6: the preview watch type picked on the
 * system page is stored (UISettings_WatchType, the JSON DisplayConfig.fromJson reads) and the row
 * is refreshed.
 */
public final class EventDispatcher implements BaseBottomSheetDialog.OnResultListener {
    public final int kind;
    public final Object target;
    public final Object listener;

    public EventDispatcher(int kind, Object target, Object listener) {
        this.kind = kind;
        this.target = target;
        this.listener = listener;
    }

    @Override
    public void onResult(Object result) {
        DisplayConfig config = (DisplayConfig) result;
        JSONObject json = new JSONObject();
        try {
            json.put("name", config.displayName);
            json.put("type", config.shape.ordinal() + 1);
            json.put("width", config.width);
            json.put("height", config.height);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PrefsProvider.INSTANCE.getUiPrefs(((Fragment) target).requireContext()).edit()
                .putString("UISettings_WatchType", json.toString()).apply();
        ((RefreshListener) listener).onRefresh();
    }
}
