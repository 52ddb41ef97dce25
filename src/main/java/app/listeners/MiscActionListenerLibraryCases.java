// MiscActionListener's kinds no caller constructs (0, 1, 10, 11, 14).
/*
            case 0:
                ComplicationType2 complicationType = (ComplicationType2) target;
                complicationType.onCloseClicked();
                return;
            case 1:
                ActivityFragmentHost host = (ActivityFragmentHost) target;
                // State is cleared only for presets not yet synced.
                if (!host.preset.synced) {
                    AnalyticsTracker.getInstance();
                    host.getChildFragmentManager();
                    AnalyticsTracker.clearState();
                }
                ActivityFragmentHost.ItemListener itemListener = host.itemListener;
                if (itemListener != null) {
                    // In copy mode a new LocalFaceItem carrying the preset's source, name, time,
                    // id and author is handed on instead of the preset itself.
                    if (host.copyMode)
                    {
                        Preset preset = host.preset;
                        LocalFaceItem localFaceItem = new LocalFaceItem(preset.itemType, preset.name2, preset.lastUpdated);
                        localFaceItem.name = host.preset.name;
                        localFaceItem.uuid = host.preset.uuid;
                        host.itemListener.onItemSelected(localFaceItem);
                    }
                    else {
                        itemListener.onItemSelected(host.preset);
                    }
                }
                return;
            case 11:
                CropSheet cropSheet = (CropSheet) target;
                CropImageView cropView = cropSheet.binding.cropView;
                // Each tap adds 90 degrees; the view receives the running total, e.g. 270 becomes
                // 360.
                cropView.setRotatedDegrees(cropView.getRotatedDegrees() + 90);
                return;
            case 14:
                ScriptEditorFragment editor = (ScriptEditorFragment) target;
                HelpIntentUtils.openUrl(
                    editor.binding.root.getContext(),
                    HelpIntentUtils.getUrl(HelpIntentUtils.HelpTopic.Automation));
                return;
import app.dispatch.ActivityFragmentHost;
import app.billing.AnalyticsTracker;
import app.cloud.LocalFaceItem;
import app.cloud.Preset;
import app.easing.ui.CropSheet;
import app.easing.ui.ScriptEditorFragment;
import com.mitazo.wristwear.pujieblack.cropper.CropImageView;
// kind 10 (no caller constructs it; SheetFragment exists nowhere):
import app.easing.ui.SheetFragment;
import app.easing.ui.AddElementAnimListener;
import app.easing.ui.BaseBottomSheetDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.button.MaterialButton;
            case 10:
                SheetFragment sheet = (SheetFragment) target;
                sheet.prepareClose();
                ((MaterialButton) sheet.headerBinding.addButton).setAlpha(0.0F);
                BaseBottomSheetDialog.animateAccelerate((RecyclerView) sheet.listBinding.list).alpha(0.0F);
                sheet.animateSheet(false, new AddElementAnimListener(sheet));
                return;
*/
