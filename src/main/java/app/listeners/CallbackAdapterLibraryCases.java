// CallbackAdapter's stepper listener no caller hands out (blur of arc layer 15, complication image 16, complication style stepper). Also BackgroundRenderer.Callback.applyPreview (WatchPreviewView.PermissionAction, exists nowhere): no caller hands CallbackAdapter out as one.
/*
    @Override
    public final void onValueChanged(float value) {
        // Each branch applies the value and then runs the Done payload, so the preview refreshes
        // even when nothing changed.
        switch (kind) {
            case 15:
                ((ArcLayer) target).setBlur(value);
                ((Done) payload).run();
                return;
            case 16: {
                final ComplicationImage complicationImage = (ComplicationImage) target;
                // Float.compare treats NaN as equal to itself, so repeated NaN values do not
                // re-mark the image as updated.
                if (Float.compare(complicationImage.blur, value) != 0) {
                    complicationImage.blur = value;
                    complicationImage.blurChanged = false;
                    complicationImage.updated = true;
                }
                ((Done) payload).run();
                return;
            }
            default:
                ((ComplicationStyle) target).stepper.setValue(value);
                ((Done) payload).run();
                return;
        }
    }

import app.preview.PreviewAnimator.Done;
import app.shape.ArcLayer;
import app.shape.ComplicationImage;
import app.shape.ComplicationStyle;
import app.stepper.ValueStepper;
import com.mitazo.wristwear.pujieblack.controls.WatchPreviewView.PermissionAction;
implements com.mitazo.wristwear.pujiewatchlib.helpers.BackgroundRenderer.Callback
    @Override
    public final void applyPreview(boolean isPreview) {
        ((PermissionAction) target).getClass();
        // Nothing is synced unless isPreview is true.
        if (isPreview) {
            final ScreenMetrics screenMetrics = (ScreenMetrics) payload;
            SyncManager.sync(screenMetrics, new PermissionAction.PermissionRequestActionSecond(screenMetrics), true);
        }
    }

*/
