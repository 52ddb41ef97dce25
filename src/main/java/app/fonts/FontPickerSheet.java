package app.fonts;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import com.mitazo.wristwear.pujieblack.R;

import app.easing.ui.BaseBottomSheetDialog;
import app.forecast.FontManager;
import app.ui.loading.FontDetailsFragment;
import app.ui.loading.FontPickerFragment;
import app.ui.loading.WebFontViewHolder;
import font.loader.FontEntry;
import font.loader.Palette;

/**
 * Font sheet: the catalogue list (FontPickerFragment) and one font's variants (FontDetailsFragment)
 * take turns in content_holder; a picked variant becomes the result as a font spec.
 */
public class FontPickerSheet extends BaseBottomSheetDialog<FontPickerSheet, FontPickerSheet.Result>
        implements WebFontViewHolder.OnInteractionListener, FontManager.FontListener {

    public static final class Result {
        public Palette font;
    }

    /** Keeps the list's filter per caller (FontManager.cache). */
    public String stateKey = "FontPicker";
    public String selectedFontName;
    public String sampleText;
    public FontPickerFragment listFragment;
    public FontDetailsFragment detailFragment;

    public FontPickerSheet() {
        self = this;
    }

    @Override
    public final View createContent(LayoutInflater inflater) {
        setTitleText("Fonts");
        setSecondaryVisibility(View.GONE);
        FrameLayout holder = new FrameLayout(inflater.getContext());
        holder.setId(R.id.content_holder);
        FontManager.loadFonts(inflater.getContext(), false).listener = this;
        showList();
        return holder;
    }

    /** A fresh list, so fonts merged since the last one are counted in its filters. */
    public final void showList() {
        listFragment = new FontPickerFragment();
        getChildFragmentManager().beginTransaction().replace(R.id.content_holder, listFragment).commit();
    }

    @Override
    public final Result getResult() {
        return null;
    }

    @Override
    public final void onVariantSelected(FontEntry font, int variant) {
        // A family of several styles shows its styles first; the style's row picks it.
        if (font.variants.length > 1 && (detailFragment == null || detailFragment.font != font)) {
            detailFragment = new FontDetailsFragment();
            detailFragment.font = font;
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
            transaction.replace(R.id.content_holder, detailFragment).addToBackStack(null).commit();
            return;
        }
        if (resultListener != null) {
            Result result = new Result();
            result.font = font.toFontSpec(variant);
            resultListener.onResult(result);
        }
        dismissSheet();
    }

    /** The row's heart already flipped and saved the favourite: only the list follows it. */
    @Override
    public final void onFontFavouriteChanged(FontEntry font) {
        onFontsChanged();
    }

    @Override
    public final void onFontsChanged() {
        if (listFragment != null) listFragment.applyFilters();
    }

    @Override
    public final String getStateKey() {
        return stateKey;
    }

    @Override
    public final String getSampleText() {
        return sampleText;
    }

    @Override
    public final String getSelectedFontName() {
        return selectedFontName;
    }

    @Override
    public final void notifyFocus() {
        expandSheet();
    }

    @Override
    public final void onLoaded() {
        if (isAdded() && detailFragment == null) showList();
    }

    @Override
    public final void onUpdated() {
        onLoaded();
    }

    @Override
    public final void onError() {
    }
}
