// ActionRunner's kinds no caller constructs (7 loading handler, 10 task handle) and kind 6 (share image sheet; only ShareImageDialog, which nothing opens, constructs it).
/*
      case 7:
        final LoadingHandler loadingHandler = (LoadingHandler) this.target;
        loadingHandler.fragment.onLoaded();
        break;
      case 10:
        final TaskHandle taskHandle = (TaskHandle) this.target;
        taskHandle.finish(true);
        break;
import app.tasks.TaskHandle;
import app.ui.loading.LoadingHandler;
      case 6:
        final ShareImageDialog shareImageDialog = (ShareImageDialog) this.target;
        final ChipSelector.ChipSelectorBuilder chipSelectorBuilder = new ChipSelector.ChipSelectorBuilder(shareImageDialog);
        shareImageDialog.imageSource = RendererPool.acquire(shareImageDialog.getThemedContext());
        shareImageDialog.imageSource.load(shareImageDialog.getThemedContext(), shareImageDialog.imageConfig.watchFace.getConfig());
        shareImageDialog.getThemedContext();
        // Height is width times aspect ratio, but the cast binds to the ratio first, so 1.5
        // truncates to 1 and gives 256, not 384.
        final Bitmap renderPreview = PreviewRenderer.render(shareImageDialog.imageSource, new RenderOptions(), shareImageDialog.shareData, 256, (int) shareImageDialog.shareData.getAspectRatio() * 256).toBitmap(shareImageDialog.shareData.getShape());
        final Palette palette = new Palette.Builder(renderPreview).generate();
        shareImageDialog.getThemedContext();
        final ColorScheme extracted = ColorExtractor.extractScheme(renderPreview);
        shareImageDialog.backgroundColor = extracted.surface;
        shareImageDialog.foregroundColor = extracted.onPrimaryContainer;
        shareImageDialog.paletteColors.add(shareImageDialog.backgroundColor);
        shareImageDialog.paletteColors.add(extracted.primary);
        shareImageDialog.paletteColors.add(extracted.onPrimaryContainer);
        shareImageDialog.getThemedContext();
        final CorePalette palettes = CorePalette.of(ColorExtractor.extractSeedColor(renderPreview));
        final ColorScheme scheme = new ColorScheme();
        final TonalPalette primary = palettes.a1;
        // Tones 40, 100, 90 and 10 give primary, on-primary, container and on-container; the
        // secondary, tertiary and error palettes below follow the same pattern.
        scheme.primary = primary.tone(40);
        scheme.onPrimary = primary.tone(100);
        scheme.primaryContainer = primary.tone(90);
        scheme.onPrimaryContainer = primary.tone(10);
        final TonalPalette secondary = palettes.a2;
        scheme.secondary = secondary.tone(40);
        scheme.onSecondary = secondary.tone(100);
        scheme.secondaryContainer = secondary.tone(90);
        scheme.onSecondaryContainer = secondary.tone(10);
        final TonalPalette tertiary = palettes.a3;
        scheme.tertiary = tertiary.tone(40);
        scheme.onTertiary = tertiary.tone(100);
        scheme.tertiaryContainer = tertiary.tone(90);
        scheme.onTertiaryContainer = tertiary.tone(10);
        final TonalPalette error = palettes.error;
        scheme.error = error.tone(40);
        scheme.onError = error.tone(100);
        scheme.errorContainer = error.tone(90);
        scheme.onErrorContainer = error.tone(10);
        final TonalPalette neutral = palettes.n1;
        // Background and surface use near-white tone 99 with tone 10 text, which makes this a
        // light scheme.
        scheme.background = neutral.tone(99);
        scheme.onBackground = neutral.tone(10);
        scheme.surface = neutral.tone(99);
        scheme.onSurface = neutral.tone(10);
        final TonalPalette neutralVariant = palettes.n2;
        scheme.surfaceVariant = neutralVariant.tone(90);
        scheme.onSurfaceVariant = neutralVariant.tone(30);
        scheme.outline = neutralVariant.tone(50);
        scheme.outlineVariant = neutralVariant.tone(80);
        scheme.shadow = neutral.tone(0);
        scheme.scrim = neutral.tone(0);
        scheme.inverseSurface = neutral.tone(20);
        scheme.inverseOnSurface = neutral.tone(95);
        scheme.inversePrimary = primary.tone(80);
        shareImageDialog.paletteColors.add(scheme.surface);
        shareImageDialog.paletteColors.add(scheme.primary);
        shareImageDialog.paletteColors.add(scheme.onPrimaryContainer);
        // Palette swatches are added after the scheme colors and skipped when already present, so
        // each color appears in the chip rows only once.
        final Iterator iterator = Collections.unmodifiableList(palette.getSwatches()).iterator();
        while (iterator.hasNext()) {
          final Palette.Swatch entry = (Palette.Swatch) iterator.next();
          if (entry != null) {
            final int entryColor = entry.getRgb();
            if (shareImageDialog.paletteColors.contains(entryColor)) {
              continue;
            }
            shareImageDialog.paletteColors.add(entryColor);
          }
        }
        // Sorted before the rows are built so both selectors list the colors in the same order.
        PrefsUtil.sortColors(shareImageDialog.paletteColors);
        ((LinearLayout) shareImageDialog.layoutBinding.colorOptions).removeAllViews();
        final ChipSelector.ChipSelectorBuilder.ChipSelectorOptions textOptions = new ChipSelector.ChipSelectorBuilder.ChipSelectorOptions();
        textOptions.title = "Text color";
        ((LinearLayout) shareImageDialog.layoutBinding.colorOptions).addView(chipSelectorBuilder.createRow(textOptions, shareImageDialog.foregroundColor, shareImageDialog.paletteColors, new MultiCallback(shareImageDialog, 19)).binding.root);
        final ChipSelector.ChipSelectorBuilder.ChipSelectorOptions backgroundOptions = new ChipSelector.ChipSelectorBuilder.ChipSelectorOptions();
        backgroundOptions.title = "Background color";
        ((LinearLayout) shareImageDialog.layoutBinding.colorOptions).addView(chipSelectorBuilder.createRow(backgroundOptions, shareImageDialog.backgroundColor, shareImageDialog.paletteColors, new CallbackDispatcher(shareImageDialog, 18)).binding.root);
        shareImageDialog.renderShareImage();
        ((ImageView) shareImageDialog.layoutBinding.previewImage).setVisibility(0);
        ((ProgressBar) shareImageDialog.layoutBinding.progressBar).setVisibility(8);
        break;
import app.MultiCallback;
import app.async.RendererPool;
import app.cloud.PreviewRenderer;
import app.common.RenderOptions;
import app.easing.ui.ShareImageDialog;
import app.forecast.PrefsUtil;
import app.listeners.CallbackDispatcher;
import androidx.palette.graphics.Palette;
import app.scheme.ColorScheme;
import com.google.android.material.color.utilities.TonalPalette;
import app.stepper.ChipSelector;
import com.google.android.material.color.utilities.CorePalette;
import app.ui3.ColorExtractor;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import java.util.Collections;
import java.util.Iterator;
*/
