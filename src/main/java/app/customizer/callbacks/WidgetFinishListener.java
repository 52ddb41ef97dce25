/*
 * When the widget reports a result, this returns RESULT_OK with the fragment's app widget id to
 * the hosting activity and finishes it, whatever the boolean says. It also exposes that activity
 * as ScreenMetrics.
 */
package app.customizer.callbacks;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import com.mitazo.wristwear.pujieblack.ui.main.CustomizerFragment;
import com.mitazo.wristwear.pujieblack.widget.MitazoBlackWidget;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

public final class WidgetFinishListener implements MitazoBlackWidget.ResultCallback {
    public final CustomizerFragment fragment;

    public WidgetFinishListener(CustomizerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean result) {
        Intent resultValue = new Intent();
        // EXTRA_APPWIDGET_ID is the extra the widget host reads to match the result to the widget
        // being configured.
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, fragment.settings.appWidgetId);
        // getActivity returns null once the fragment is detached. In that case nothing is returned
        // and nothing is finished.
        if(fragment.getActivity()!=null){
            fragment.getActivity().setResult(Activity.RESULT_OK, resultValue);
            fragment.getActivity().finish();
        }
    }

    public ScreenMetrics getHelperActivity() {
        // The cast throws ClassCastException if the activity is not a ScreenMetrics; a null
        // activity is returned as null.
        return (ScreenMetrics) fragment.getActivity();
    }
}
