/*
 * Handles the return from an activity launched by the customizer, and the dismissal of a bottom
 * sheet. On RESULT_OK it builds a preset result from the returned intent, opens the customizer
 * fragment if none is shown, and asks that fragment to confirm the preset switch. Whatever the
 * result code, it then makes the fragment's tab panel draggable again and refreshes its active
 * page. Dismissal only resumes setup.
 */
package app.customizer.callbacks;

import androidx.activity.result.ActivityResult;
import android.app.Activity;
import android.content.Intent;
import com.mitazo.wristwear.pujiewatchlib.helpers.ActivityResultHelper;
import com.mitazo.wristwear.pujieblack.ui.main.CustomizerFragment;
import com.mitazo.wristwear.pujieblack.ui.main.ElementTabs;
import com.mitazo.wristwear.pujieblack.ui.main.MitazoCustomizer;
import com.mitazo.wristwear.pujieblack.ui.main.PresetApplier.PresetResult;
import app.easing.ui.BaseBottomSheetDialog;

public final class CustomizerResultListener implements ActivityResultHelper.Callback, BaseBottomSheetDialog.OnDismissListener {
    public final MitazoCustomizer customizer;

    public CustomizerResultListener(MitazoCustomizer customizer) {
        this.customizer = customizer;
    }

    @Override
    public void onActivityResult(Object obj) {
        ActivityResult activityResult = app.result.LaunchResult.toActivityResult(obj);
        int requestCode = MitazoCustomizer.REQUEST_CODE;
        MitazoCustomizer customizer = this.customizer;
        customizer.getClass();

        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            Intent data = activityResult.getData();
            // A successful result that carries no intent is treated as an error and throws before
            // any preset is applied.
            if (data == null)
                throw new RuntimeException("There is no data returned by the library!");
            PresetResult result2 = PresetResult.fromIntent(data);
            CustomizerFragment frag = customizer.getCustomizerFragment();
            if (frag == null)
                frag = customizer.openCustomizerFragment(null, true);
            frag.confirmPresetSwitch(customizer, result2);
        }
        // Looked up again because the fragment may have been opened just above. Cancelled results
        // also reach this step, so the panel is restored in both cases.
        CustomizerFragment frag = customizer.getCustomizerFragment();
        if (frag != null) {
            ElementTabs panel = frag.presenter;
            panel.setDraggable(true);
            if (panel.getActivePage() != null)
                panel.getActivePage().refresh();
        }
    }

    @Override
    public void onDismissed() {
        int requestCode = MitazoCustomizer.REQUEST_CODE;
        customizer.resumeSetup();
    }
}
