/*
 * Shows the static font catalog as a one-column list in which each row previews a font with some
 * of its glyphs drawn in that font. The fragment takes its listener from the parent fragment in
 * onAttach and hands it to FontAdapter, which passes it to every WebFontViewHolder it creates.
 * Binding a row fills its name, glyph count and sample text, then calls startLoading, whose
 * FontLoadTask loads the typeface off the main thread and redraws the sample when it arrives.
 * releaseViews, run from onDestroy and onDetach, records the scroll position and unlinks the
 * adapter, its catalog and listener, and the list.
 */
package app.fonts;

import app.listeners.ActionDispatchListener;

import app.ui.FontItemBinding;

import app.easing.ui.MultiRoleHelper;

import app.fonts.model.FontCatalog;
import app.fonts.model.FontItem;
import font.loader.FontEntry;

import app.text.TextUtils2;

import app.util.SharedHelpers;

import app.calendar.ThemeColors;

import app.ui3.SectionedList;

import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujielib.ui.FontDisplayView;

import java.util.ArrayList;
import java.util.HashMap;

public class ListAdapterHolder extends Fragment
{
    /**
     * Index of the first visible row, saved by releaseViews; starts at 0.
     */
    public int scrollPosition;
    public RecyclerView recyclerView;
    public FontAdapter adapter;
    public WebFontViewHolder.OnInteractionListener listener;

    public ListAdapterHolder()
    {
        scrollPosition = 0;
    }

    /**
     * Saves the first visible row, then cuts the links between fragment, adapter and list so none
     * holds another after the view is gone. Because adapter ends up null, the next onCreateView
     * builds a fresh FontAdapter. A second call finds both fields null and only keeps the saved
     * position.
     */
    public final void releaseViews()
    {
        // Keeps the last known position when there is no list to read it from
        if(recyclerView != null && recyclerView.getLayoutManager() != null)
            scrollPosition = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        // With catalog cleared, a late bind of a row does nothing and getItemCount returns 0.
        if(adapter != null)
        {
            adapter.listener = null;
            adapter.catalog = null;
            adapter = null;
        }
        if(recyclerView != null)
        {
            recyclerView.setAdapter(null);
            recyclerView.setLayoutManager(null);
            recyclerView = null;
        }
    }

    /**
     * The parent fragment must implement WebFontViewHolder.OnInteractionListener; with no parent,
     * or one that does not implement it, attaching fails with a RuntimeException whose message
     * begins with the parent, or with null.
     */
    public void onAttach(Context context)
    {
        super.onAttach(context);
        if(getParentFragment() == null || !(getParentFragment() instanceof WebFontViewHolder.OnInteractionListener))
        {
            throw new RuntimeException(getParentFragment() + " parent fragment must be a WebFontViewHolder.OnInteractionListener");
        } else
        {
            listener = (WebFontViewHolder.OnInteractionListener)getParentFragment();
            return;
        }
    }

    /**
     * Reuses an adapter that survived a previous view, so rows keep their state; otherwise it
     * makes one with the listener set in onAttach, so onAttach must have run first.
     */
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        View view = layoutinflater.inflate(R.layout.fragment_recycler, viewgroup, false);
        recyclerView = (RecyclerView)view.findViewById(R.id.recycler_view);
        SectionedList.setupGrid(recyclerView, 1, 1, false, false, false, false);
        if(adapter == null)
        {
            adapter = new FontAdapter(listener);
            recyclerView.setAdapter(adapter);
        } else
        {
            recyclerView.setAdapter(adapter);
        }
        return view;
    }

    public void onDestroy()
    {
        super.onDestroy();
        releaseViews();
    }

    public void onDetach()
    {
        super.onDetach();
        listener = null;
        releaseViews();
    }

    /**
     * Adapter whose rows are the items of the static FontCatalog.instance; as an inner class it
     * uses the fragment's getContext when the catalog has to be loaded.
     */
    public final class FontAdapter extends RecyclerView.Adapter
    {
        public FontCatalog catalog;
        public WebFontViewHolder.OnInteractionListener listener;

        public FontAdapter(WebFontViewHolder.OnInteractionListener onInteractionListenerLocal)
        {
            catalog = FontCatalog.instance;
            listener = onInteractionListenerLocal;
        }

        /**
         * Loads the catalog on demand: with no items yet it calls load with the fragment's
         * context, and if items is still null it puts an empty list in place so the count is 0
         * rather than a crash. A null catalog, as left by releaseViews, also counts 0.
         */
        public int getItemCount()
        {
            if(catalog == null)
            {
                return 0;
            } else
            {
                if(catalog.items == null || catalog.items.size() == 0)
                    catalog.load(getContext(), false, null);
                if(catalog.items == null)
                    catalog.items = new ArrayList();
                return catalog.items.size();
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i)
        {
            // Every holder comes from onCreateViewHolder, which only makes WebFontViewHolder, so
            // the cast holds.
            WebFontViewHolder webFontViewHolder = (WebFontViewHolder)viewHolder;
            if(catalog != null)
            {
                // Same on-demand load as getItemCount, so a bind that comes before any count still
                // finds items.
                if(catalog.items == null || catalog.items.size() == 0)
                    catalog.load(getContext(), false, null);
                if(catalog.items == null)
                    catalog.items = new ArrayList();
                // Storing the item and clearing loaded marks the row as not yet showing its own
                // typeface; FontLoadTask sets loaded again on success.
                FontItem fontItem = webFontViewHolder.fontItem = (FontItem)catalog.items.get(i);
                webFontViewHolder.loaded = false;
                // Sample text: up to ten of the font's glyphs, each followed by a space
                HashMap<String, String> icons = fontItem.icons;
                String sample = "";
                int count = 0;
                // The glyphs chosen follow the HashMap's iteration order, not insertion order;
                // count rises after each append, so a font with twenty icons gives ten glyphs and
                // one with three gives all three.
                for(String key : icons.keySet())
                {
                    StringBuilder stringbuilder = TextUtils2.newBuilder(sample);
                    sample = MultiRoleHelper.appendAndBuild(icons.get(key), " ", stringbuilder);
                    if(++count >= 10)
                        break;
                }
                webFontViewHolder.sampleText = sample;

                // A recycled holder may still have a load running for the font it showed before;
                // after cancel that task's onPostExecute is not run, so its typeface cannot land
                // on this row.
                if(webFontViewHolder.loadTask != null)
                {
                    webFontViewHolder.loadTask.cancel(true);
                    webFontViewHolder.loadTask = null;
                }
                FontItemBinding binding = webFontViewHolder.binding;
                binding.fontName.setText(webFontViewHolder.fontItem.name);
                TextView fontStyles = binding.fontStyles;
                int size = webFontViewHolder.fontItem.icons.size();
                // The plural form is picked by the number of icons, and the same number fills the
                // format argument.
                fontStyles.setText(fontStyles.getContext().getResources().getQuantityString(R.plurals.keywords_icons_count, size, new Object[] {
                                Integer.valueOf(webFontViewHolder.fontItem.icons.size())
                }));
                // This text and color are replaced at once by startLoading's placeholder, and
                // later by onPostExecute.
                binding.fontSample.setSampleText(webFontViewHolder.sampleText);
                binding.fontSample.setColor(ThemeColors.resolveColor(binding.fontSample.getContext(), R.attr.colorOnSurface));
                webFontViewHolder.startLoading();
            }
        }

        /**
         * The view type is a layout resource id (see getItemViewType), so it is inflated directly;
         * each holder gets the adapter's listener.
         */
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup, int i)
        {
            View view = LayoutInflater.from(viewgroup.getContext()).inflate(i, viewgroup, false);
            return new WebFontViewHolder(view, listener);
        }

        /**
         * Every row uses the same layout, whose id doubles as the view type.
         */
        public int getItemViewType(int i)
        {
            return R.layout.view_holder_webfont;
        }
    }

    /**
     * Row of the font list: holds the bound FontItem, its sample text and the task loading its
     * typeface, and switches the sample view between waiting, loaded and failed looks.
     */
    public static final class WebFontViewHolder extends RecyclerView.ViewHolder
    {
        public FontItem fontItem;
        /**
         * Glyph string built in onBindViewHolder; onPostExecute shows the font's name instead when
         * it is null.
         */
        public String sampleText;
        /**
         * Running typeface load, or null; onBindViewHolder cancels it before rebinding.
         */
        public FontLoadTask loadTask;
        public boolean loaded = false;
        public final OnInteractionListener listener;
        public final FontItemBinding binding;
        /** Set by the first tap on the row; the next tap chooses the font. */
        public boolean selected;

        /** Marks the row picked: its selection frame shows. */
        public final void select() {
            selected = true;
            binding.selectedFrame.setVisibility(View.VISIBLE);
        }

        /**
         * Looks up the five required views in turn and builds the binding only when all are found.
         * id always holds the view last looked up, so the exception names the first one missing:
         * if font_sample is absent, the message ends with the resource name of font_sample. The
         * root itself must be a LinearLayout.
         */
        public WebFontViewHolder(View view, OnInteractionListener onInteractionListenerLocal)
        {
            super(view);
            listener = onInteractionListenerLocal;
            int id = R.id.btn_favourite;
            MaterialButton favouriteButton = (MaterialButton)SharedHelpers.findViewByIdRecursive(view, R.id.btn_favourite);
            if(favouriteButton != null)
            {
                id = R.id.font_name;
                TextView fontName = (TextView)SharedHelpers.findViewByIdRecursive(view, R.id.font_name);
                if(fontName != null)
                {
                    id = R.id.font_sample;
                    FontDisplayView fontSample = (FontDisplayView)SharedHelpers.findViewByIdRecursive(view, R.id.font_sample);
                    if(fontSample != null)
                    {
                        id = R.id.font_styles;
                        TextView fontStyles = (TextView)SharedHelpers.findViewByIdRecursive(view, R.id.font_styles);
                        if(fontStyles != null)
                        {
                            id = R.id.frame_selected;
                            FrameLayout selectedFrame = (FrameLayout)SharedHelpers.findViewByIdRecursive(view, R.id.frame_selected);
                            if(selectedFrame != null)
                            {
                                LinearLayout root = (LinearLayout)view;
                                binding = new FontItemBinding(root, favouriteButton, fontName, fontSample, fontStyles, selectedFrame);
                                // The favourite button starts gone (8) and the selection frame
                                // invisible (4), so the frame keeps its space until select shows
                                // it.
                                favouriteButton.setVisibility(8);
                                selectedFrame.setVisibility(4);
                                ThemeColors.applyElevation(view, ThemeColors.ElevationLevel.Card);
                                root.setOnClickListener(
                                        new ActionDispatchListener(this, 15));
                                return;
                            }
                        }
                    }
                }
            }
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        /**
         * Puts the sample in its waiting look, italic at half opacity and 0.4 size, and starts a
         * FontLoadTask. The three parameters must stay in the order doInBackground reads them:
         * font entry, the integer 0, context. fontItem must be set first, as onBindViewHolder
         * does.
         */
        public final void startLoading()
        {
            FontDisplayView fontSample = binding.fontSample;
            fontSample.setAlpha(0.5F);
            fontSample.setTextSizeFactor(0.4F);
            fontSample.setTypeface(Typeface.defaultFromStyle(2));
            fontSample.setSampleText("Downloading...");
            fontSample.setColor(ThemeColors.resolveColor(fontSample.getContext(), R.attr.colorOnSurfaceVariant));
            loadTask = new FontLoadTask();
            loadTask.execute(new Object[]{
                    fontItem.font, Integer.valueOf(0), fontSample.getContext()
            });
        }

        /**
         * Loads the typeface on a background thread and shows it, or a failure message, on the
         * main thread.
         */
        public final class FontLoadTask extends AsyncTask
        {
            public final Object doInBackground(Object ...params)
            {
                // The casts follow startLoading's parameter order; passing them in another order
                // throws ClassCastException here.
                return ((FontEntry)params[0]).loadTypeface((Context) params[2], ((Integer)params[1]).intValue(), true);
            }

            public final void onCancelled()
            {
                super.onCancelled();
            }

            /**
             * On success the sample shows the glyph text, or the font's name when none was built,
             * at full size in the normal color, and loaded becomes true; a null typeface gives an
             * italic warning text instead. Both paths start at alpha 0 and fade in over 500 ms.
             * Any exception is printed and dropped, so the main thread keeps running.
             */
            public final void onPostExecute(Object typefaceobj)
            {
                Typeface typefacelocal = (Typeface) typefaceobj;
                try
                {
                    FontDisplayView fontSample = binding.fontSample;
                    fontSample.setAlpha(0.0F);
                    if(typefacelocal != null)
                    {
                        fontSample.setTextSizeFactor(1.0F);
                        fontSample.setSampleText(sampleText == null ? fontItem.name : sampleText);
                        fontSample.setColor(ThemeColors.resolveColor(binding.fontSample.getContext(), R.attr.colorOnSurface));
                        fontSample.setTypeface(typefacelocal);
                        fontSample.updatePaint();
                        fontSample.invalidate();
                        fontSample.setVisibility(0);
                        fontSample.animate().setDuration(500L).alpha(1.0F);
                        loaded = true;
                    } else
                    {
                        fontSample.setTypeface(Typeface.defaultFromStyle(2));
                        fontSample.setColor(binding.fontSample.getContext().getResources().getColor(R.color.status_warning));
                        fontSample.setTextSizeFactor(0.4F);
                        fontSample.setVisibility(0);
                        fontSample.setSampleText("Failed to load, tap to try again...");
                        fontSample.invalidate();
                        fontSample.animate().setDuration(500L).alpha(1.0F);
                    }
                }
                catch(Exception exception) { exception.printStackTrace(); }
            }
        }

        /**
         * Callbacks a row's parent receives: a chosen font, an action on a font with a string, and
         * a change of the search query.
         */
        public static interface OnInteractionListener
        {

            public abstract void onFontAction(FontItem fontitem, String s);

            public abstract void onFontClicked(FontItem fontitem);

            public abstract void onQueryChanged();
        }

    }

    /** A cell of the icon grid. */
    public static class ItemHolder {
        /**
         * Hears which icon was picked (the icon sheet). It is the listener the grid and the detail
         * panel take from their parent: a tapped font opens its icons, a tapped icon is the result.
         */
        public interface ItemListener extends WebFontViewHolder.OnInteractionListener {
            /**
             * Reached through the default onFontClicked, with the font cast to an icon item.
             */
            void onIconSelected(lansaro.IconItem icon);

            /** The icon picked on the detail page, with its label. */
            void deliverResult(lansaro.IconItem icon, String label);

            /**
             * Both defaults cast the FontItem to lansaro.IconItem, which throws ClassCastException
             * for a plain FontItem; implementers then only write onIconSelected and deliverResult.
             */
            @Override
            default void onFontClicked(FontItem font) {
                onIconSelected((lansaro.IconItem) font);
            }

            @Override
            default void onFontAction(FontItem font, String glyph) {
                deliverResult((lansaro.IconItem) font, glyph);
            }

            /** A typed query needs nothing from the sheet: the panel filters its own list. */
            @Override
            default void onQueryChanged() {
            }
        }
    }

}
