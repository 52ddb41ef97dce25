/*
 * Handles taps on the expand control of an item card. Once the preset has sync data, the tap
 * toggles the details. For presets it also flips the watch preview's OPR setting and slides the
 * OPR panel in or out. For complications it opens the complication data dialog. Without sync data
 * the tap loads the item instead, showing progress and disabling the expand icon until the load
 * returns.
 */
package app.dispatch;

import android.view.View;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;

import app.common.TypedCallback;
import app.forecast.PrefsProvider;
import app.ui.picker.DialogHelper;
import app.util.DensityUtils;

import com.mitazo.wristwear.pujieblack.controls.SimpleShapeView;

public final class ExpandClickListener implements View.OnClickListener {
    public final AppServices owner;

    public ExpandClickListener(AppServices owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {

        if (owner.preset.sync != null) {
            // The OPR flag is flipped here, before the panel logic below reads it, so the panel
            // follows the new value; this needs a ready preview with face settings.
            if (owner.itemType == app.common.ItemType.Preset) {
                if (owner.binding.watchPreview.ready) {
                        if (owner.binding.watchPreview.getWatchFaceDrawer().getWatchFaceDrawerObject().faceSettings != null) {
                                owner.binding.watchPreview.getWatchFaceDrawer().getWatchFaceDrawerObject().setOprEnabled(!owner.binding.watchPreview.getWatchFaceDrawer().getWatchFaceDrawerObject().faceSettings.oprSettings.enabled, true);
                        }
                }
            }
            if (owner.itemType == app.common.ItemType.Complication) {
                // The dialog starts from the preview's current shapes and option; picking an
                // option stores it, reapplies the shapes and redraws the preview.
                DialogHelper.showComplicationDataDialog(
                        owner.binding.shapePreview.getContext(),
                        owner.getChildFragmentManager(),
                        owner.binding.shapePreview.getFinalShapeCollection(),
                        owner.binding.shapePreview.getComplicationOption(),
                        new DialogHelper.ComplicationOptionCallback() {
                            @Override
                            public final void onOptionSelected(int option) {
                                owner.binding.shapePreview.setComplicationOption(option);
                                SimpleShapeView shapeView = owner.binding.shapePreview;
                                shapeView.applyShapes(shapeView.getFinalShapeCollection(), true, false, 1.5F, true);
                                owner.binding.shapePreview.invalidate();
                            }
                        }
                );
            }
            View targetRotate = owner.binding.expandIcon;
            owner.toggleDetails();
            if (owner.itemType == app.common.ItemType.Preset) {
                // The icon alternates between 0 and 180 degrees, so any angle other than 180 goes
                // to 180.
                float newRotation = targetRotate.getRotation() == 180 ? 0 : 180;
                targetRotate.animate().rotation(newRotation).start();

                // the panel only slides in when it is enabled in the settings
                boolean opr = owner.binding.watchPreview.ready
                        && owner.binding.watchPreview.getWatchFaceDrawer().getWatchFaceDrawerObject().faceSettings != null
                        && owner.binding.watchPreview.getWatchFaceDrawer().getWatchFaceDrawerObject().faceSettings.oprSettings.enabled;
                // The panel is only shown when this UI preference allows it, and the preference
                // defaults to true; with it off the panel is hidden and slid away.
                boolean showOpr = PrefsProvider.INSTANCE.getUiPrefs(owner.getContext()).getBoolean("UISettings_ShowOPR", true);
                if (!showOpr) opr = false;
                // A gone panel is first moved below its resting spot, by its height plus 32 passed
                // through dpToPx, so the slide-in starts off screen; otherwise the panel is
                // hidden.
                if (owner.binding.oprPanel.getVisibility() == View.GONE && showOpr) {
                    owner.binding.oprPanel.setTranslationY(DensityUtils.dpToPx(owner.getContext(), owner.binding.oprPanel.getHeight() + 32));
                    owner.binding.oprPanel.setVisibility(View.VISIBLE);
                } else {
                    owner.binding.oprPanel.setVisibility(View.GONE);
                }
                // With OPR enabled the panel slides up to rest with an overshoot; otherwise it
                // slides back to the offset with an anticipating motion, both over 300 ms.
                if (opr) {
                    owner.binding.oprPanel.animate()
                            .setInterpolator(new OvershootInterpolator())
                            .setDuration(300)
                            .translationY(0);
                } else {
                    owner.binding.oprPanel.animate()
                            .setInterpolator(new AnticipateInterpolator())
                            .setDuration(300)
                            .translationY(DensityUtils.dpToPx(owner.getContext(), owner.binding.oprPanel.getHeight() + 32));
                }
            }
        } else {
            owner.binding.progressBar.setVisibility(View.VISIBLE);
            // Disabling the icon stops further taps from starting another load while this one
            // runs.
            owner.binding.expandIcon.setEnabled(false);
            owner.loadItem(new TypedCallback() {
                @Override
                public void onError(Exception ignored) {
                    owner.binding.progressBar.setVisibility(View.INVISIBLE);
                }
                @Override
                public void onCancelled() {
                }
                @Override
                public void onSuccess(Object ignored) {
                    owner.binding.expandIcon.setEnabled(true);
                    // This click does not toggle the details itself; a successful load only
                    // re-enables the icon, refreshes the layout and hides the progress bar.
                    owner.updateLayout();
                    owner.binding.progressBar.setVisibility(View.INVISIBLE);
                }
            });

        }
    }
}
