/*
 * Feeds a RecyclerView of fonts in one of two modes. With filteredFonts set, it lists whole font
 * entries that applyFilter picked from allFonts. With only singleFont set, it lists that font's
 * variants, one row per variant index. filteredFonts wins in both counting and binding, while
 * singleFont picks the row layout, so a caller sets only one of the two. Each row is a
 * WebFontViewHolder that reports back through listener.
 */
package app.ui.loading;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

import app.forecast.FontManager;

import font.loader.FontEntry;

import java.util.ArrayList;

public final class FontAdapter extends RecyclerView.Adapter {
    public WebFontViewHolder.OnInteractionListener listener;
    public ScreenMetrics activity;
    public ArrayList allFonts;
    public FontEntry singleFont;
    public ArrayList filteredFonts;

    @Override
    public final int getItemCount() {
        return this.filteredFonts != null ? this.filteredFonts.size() : this.singleFont != null ? this.singleFont.variants.length : 0;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        WebFontViewHolder viewHolder = (WebFontViewHolder) holder;
        if (this.filteredFonts != null) {
            FontEntry entry = (FontEntry) this.filteredFonts.get(position);
            // List mode shows each font at its default variant and lets the row highlight the
            // currently selected font.
            viewHolder.bind(this.activity, (FontEntry) this.filteredFonts.get(position), entry.getDefaultVariant(), true);
        } else if (this.singleFont != null) {
            // Variant mode uses the row position itself as the variant index.
            viewHolder.bind(this.activity, this.singleFont, position, false);
        }

    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        int layoutId = this.singleFont != null ? R.layout.view_holder_webfont_style : R.layout.view_holder_webfont;
        Context context = parent.getContext();
        View v = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new WebFontViewHolder(v, this.listener);
    }

    /**
     * filteredFonts must already exist, because it is cleared and refilled in place.
     */
    public final void applyFilter(FontManager.FontQuery filterState) {
        filteredFonts.clear();
        for (FontEntry font : (ArrayList<FontEntry>) allFonts) {
            // A font is dropped in favourites-only mode if it isn't a favourite, if its key
            // contains "hidden", or if its category has no includeMap entry or an entry that isn't
            // TRUE.
            if ((filterState.enabled && !font.favorite) || font.key.contains("hidden")
                    || !filterState.includeMap.containsKey(font.getCategory())
                    || !Boolean.TRUE.equals(filterState.includeMap.get(font.getCategory()))) {
                continue;
            }
            // The first language flagged TRUE in excludeMap decides. A non-empty query must also
            // occur in the name ignoring case, e.g. "ro" matches "Roboto". A font with no flagged
            // language is never added.
            for (String language : font.languages) {
                if (filterState.excludeMap.containsKey(language) && Boolean.TRUE.equals(filterState.excludeMap.get(language))) {
                    if (filterState.query.length() > 0) {
                        if (font.name.toLowerCase().contains(filterState.query.toLowerCase())) {
                            filteredFonts.add(font);
                        }
                        break;
                    }
                    filteredFonts.add(font);
                    break;
                }
            }
        }
    }

}
