/*
 * One row of either the font list or a font's variant list. bind records the font and variant and
 * sets the highlight, favourite button, labels and content descriptions. It then calls loadSample,
 * which shows a placeholder and starts a SampleLoadTask. The task loads the typeface off the main
 * thread and draws the sample with it, or a retry message if loading fails. Because holders are
 * recycled, bind cancels the previous task first. Name, styles and select views may be absent from
 * a layout and are checked, but sampleView isn't, so every row layout needs a font_sample view.
 */
package app.ui.loading;

import app.listeners.ActionClickListener;
import app.listeners.ClickDispatcher2;
import app.listeners.ClickHandler;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujielib.ui.FontDisplayView;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

import app.calendar.ThemeColors;

import font.loader.FontEntry;

public final class WebFontViewHolder extends RecyclerView.ViewHolder {
    public final View itemView;
    public final MaterialButton favouriteButton;
    public final FrameLayout selectedFrame;
    public final OnInteractionListener listener;
    public TextView nameView;
    public TextView stylesView;
    public FontDisplayView sampleView;
    public FontEntry font;
    public int variantIndex;
    public WebFontViewHolder.SampleLoadTask loadTask;
    public boolean sampleLoaded = false;

    public WebFontViewHolder(View itemView, OnInteractionListener listenerHost) {
        super(itemView);
        this.itemView = itemView;
        this.listener = listenerHost;

        this.selectedFrame = (FrameLayout) itemView.findViewById(R.id.frame_selected);
        View button = itemView.findViewById(R.id.btn_font_select);
        // With a select button, only the button takes clicks; otherwise the whole row does.
        if (button != null)
            button.setOnClickListener(new ClickDispatcher2(this, 14));
        else itemView.setOnClickListener(new ClickHandler(this, 9));
        if (itemView.findViewById(R.id.font_name) != null)
            this.nameView = ((TextView) itemView.findViewById(R.id.font_name));
        if (itemView.findViewById(R.id.font_styles) != null)
            this.stylesView = ((TextView) itemView.findViewById(R.id.font_styles));
        if (itemView.findViewById(R.id.font_sample) != null)
            this.sampleView = ((FontDisplayView) itemView.findViewById(R.id.font_sample));

        this.favouriteButton = ((MaterialButton) itemView.findViewById(R.id.btn_favourite));

    }

    /**
     * The placeholder is "Downloading..." in italic (style 2 is Typeface.ITALIC) at half opacity
     * and 0.4 size. The task then loads font and variantIndex, so bind must set both before
     * calling this.
     */
    public final void loadSample() {
        sampleView.setAlpha(0.5f);
        sampleView.setTextSizeFactor(0.4f);
        sampleView.setTypeface(Typeface.defaultFromStyle(2));
        sampleView.setSampleText("Downloading...");
        sampleView.setColor(ThemeColors.resolveColor(sampleView.getContext(), R.attr.colorOnSurface));
        sampleView.invalidate();
        this.loadTask = new WebFontViewHolder.SampleLoadTask();
        this.loadTask.execute(font, variantIndex, sampleView.getContext());
    }

    public final void bind(ScreenMetrics metrics, FontEntry font, int index, boolean isMini) {
        this.font = font;
        variantIndex = index;
        sampleLoaded = false;
        View root = this.itemView;
        FrameLayout select = this.selectedFrame;
        OnInteractionListener listener;

        // Set if item is selected
        if (isMini && (listener = this.listener).getSelectedFontName() != null && this.font.name.contentEquals(listener.getSelectedFontName().replace("Hidden", ""))) {
            ThemeColors.applyElevation(root, ThemeColors.ElevationLevel.Level3);
            if (select != null) select.setBackgroundColor(ThemeColors.resolveColor(root.getContext(), R.attr.colorPrimary));

        } else {
            ThemeColors.applyElevation(root, ThemeColors.ElevationLevel.Card);
            if (select != null) select.setBackgroundResource(R.color.transparent);
        }

        if (favouriteButton != null) {
            favouriteButton.setOnClickListener(new ActionClickListener(5, this, metrics));
            if (this.font != null)
                favouriteButton.setContentDescription("Toggle " + this.font.name + " as a favourite font");
        }


        // A cancelled AsyncTask runs onCancelled instead of onPostExecute, so a slow load for the
        // row's previous font can't draw over the new one.
        if (this.loadTask != null) {
            this.loadTask.cancel(true);
            this.loadTask = null;
        }

        if (nameView != null) nameView.setText(font.name);
        if (stylesView != null) {
            // E.g. "Serif • 3 styles", or "style" for a single variant.
            stylesView.setText(font.getCategory() + " " + '•' + ' ' + font.variants.length + (font.variants.length > 1 ? " styles" : " style"));
            String sampleText = this.font.name;
            sampleView.setSampleText(sampleText);
            sampleView.setColor(ThemeColors.resolveColor(sampleView.getContext(), R.attr.colorOnSurface));
        }
        View selectButton = root.findViewById(R.id.btn_font_select);
        if (selectButton != null)
            selectButton.setContentDescription("Select the " + this.font.getVariantName(this.variantIndex).toLowerCase() + " variant");


        updateFavouriteIcon();
        loadSample();
    }


    public final void updateFavouriteIcon() {
        if (favouriteButton == null) return;
        // Favourites get a filled heart tinted colorPrimary, others an outline tinted
        // colorOnSurface.
        favouriteButton.setIconResource(font.favorite ? R.drawable.heart : R.drawable.heart_outline);
        favouriteButton.setIconTint(ColorStateList.valueOf(font.favorite ? ThemeColors.resolveColor(favouriteButton.getContext(), R.attr.colorPrimary) : ThemeColors.resolveColor(favouriteButton.getContext(), R.attr.colorOnSurface)));
    }


    /**
     * Callbacks the host implements; both fragments take it from their parent fragment, and rows
     * use getSelectedFontName for highlighting and getSampleText for the preview text.
     */
    public interface OnInteractionListener {
        void onFontFavouriteChanged(FontEntry font);
        void onVariantSelected(FontEntry font, int variant);

        void onFontsChanged();

        String getStateKey();

        String getSampleText();

        String getSelectedFontName();

        /** The picker's search field took focus: the host makes room for the keyboard. */
        void notifyFocus();
    }

    /**
     * An inner class, so it reads this holder's current font, variantIndex and views when the
     * result arrives on the main thread.
     */
    public final class SampleLoadTask extends AsyncTask {
        @Override
        public final Object doInBackground(Object[] objects) {
            FontEntry font = (FontEntry) objects[0];
            int index = ((Integer) objects[1]).intValue();
            Context context = (Context) objects[2];
            // Arguments arrive in the order loadSample passes them: font, boxed variant index,
            // context.
            return font.loadTypeface(context, index, true);
        }

        @Override
        public final void onCancelled() {
            super.onCancelled();
        }

        @Override
        public final void onPostExecute(Object result) {
            // A null result means the typeface couldn't be loaded.
            Typeface typeface = (Typeface) result;

            try {

                // The sample starts invisible and fades in over 500 ms in both outcomes.
                sampleView.setAlpha(0.0F);
                if (typeface != null) {
                    sampleView.setTextSizeFactor(1.0F);
                    // Rows without a styles label show the variant name; others show the host's
                    // sample text, falling back to the font name.
                    if (stylesView == null) {
                        sampleView.setSampleText(font.getVariantName(variantIndex));
                    } else {
                        sampleView.setSampleText(listener.getSampleText() == null ? font.name : listener.getSampleText());
                        sampleView.setColor(ThemeColors.resolveColor(sampleView.getContext(), R.attr.colorOnSurface));
                    }

                    sampleView.setTypeface(typeface);
                    sampleView.updatePaint();
                    sampleView.invalidate();
                    sampleView.setVisibility(View.VISIBLE);
                    sampleView.animate().setDuration(500L).alpha(1.0f);
                    // sampleLoaded becomes true only on success, and bind resets it for each new
                    // font.
                    sampleLoaded = true;

                } else {
                    // On failure the italic placeholder style returns, in the warning colour.
                    sampleView.setTypeface(Typeface.defaultFromStyle(2));
                    int color = sampleView.getContext().getResources().getColor(R.color.status_warning);
                    sampleView.setColor(color);
                    sampleView.setTextSizeFactor(0.4f);
                    sampleView.setVisibility(View.VISIBLE);
                    sampleView.setSampleText("Failed to load, tap to try again...");
                    sampleView.invalidate();
                    sampleView.animate().setDuration(500).alpha(1.0f);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
