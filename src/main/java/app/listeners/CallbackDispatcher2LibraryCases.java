// CallbackDispatcher2's callbacks no caller hands it out as (share-image colour, brightness, palette page, save-button flag, profile image pick 1).
/*
        implements ChipSelector.SelectionListener,
        WatchFaceDrawer.BrightnessListener,
        ColorPicker.ColorListener,
        ChipSelector.Chip.ChipListener,
    /**
     * The value is a packed colour int; the share image is rendered again at once so the preview
     * keeps up.
     */
/*
    @Override
    public void set(int i) {
        ((ShareImageDialog)target).backgroundColor = i;
        ((ShareImageDialog)target).renderShareImage();
    }

    @Override
    public void onBrightnessChanged(float brightness) {
        ElementTabs.setBrightness(((ActivityFragmentHost)target).fragment.brightness,brightness);
    }

    @Override
    public void showPalette() {
        MainFragment.PageType pageType = MainFragment.PageType.Palette;
        ((ItemStore)target).pages.navigator.navigateTo(pageType);
    }

    @Override
    public void setFlag(boolean flag) {
        ((SaveDialogFragment) target).saveButton.enabled = flag;
    }

            case 1:
                ImagePicker.ImageResult imageResult = (ImagePicker.ImageResult) obj;
                ProfileImageEditor editor = (ProfileImageEditor) target;
                Bitmap original = imageResult.bitmap;
                // Runs on the bitmap as it was picked, before normalizing replaces it.
                new Palette.Builder(original).generate();
                // The normalized bitmap replaces the original in the result, in the editor and in
                // the image view, so all three hold the same one.
                Bitmap bitmap = CanvasUtils.normalizeBitmap(imageResult.bitmap);
                imageResult.bitmap = bitmap;
                editor.selectedBitmap = bitmap;
                ((CircleOutlineImageView) editor.binding.profileImage).setImageBitmap(bitmap);
                break;
import android.graphics.Bitmap;
import app.dispatch.ActivityFragmentHost;
import app.easing.ui.ImagePicker;
import app.easing.ui.ShareImageDialog;
import app.forecast.WatchFaceDrawer;
import app.graphics.CanvasUtils;
import app.stepper.ChipSelector;
import androidx.palette.graphics.Palette;
import com.mitazo.wristwear.pujieblack.controls.colorpicker.ColorPicker;
import com.mitazo.wristwear.pujieblack.ui.main.ElementTabs;
import com.mitazo.wristwear.pujieblack.ui.main.ItemStore;
import com.mitazo.wristwear.pujieblack.ui.main.MainFragment;
import com.mitazo.wristwear.pujielib.ui.CircleOutlineImageView;
import app.backup.BackupFileLoader;
import app.scripting.ColorSetter;
*/
