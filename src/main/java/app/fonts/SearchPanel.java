/*
 * Shows the glyphs of one icon font in a grid under a search field, inside a parent fragment that
 * must implement WebFontViewHolder.OnInteractionListener. The font arrives in icon and refresh
 * copies it to fontItem; setupViews, run from onCreateView or from refresh while no loading view
 * exists, wires the search field and builds a SearchSuggestions adapter. Keystrokes are debounced
 * through handler and pendingSearch, and updateResults sets the count text, the loading view and
 * the search button icon. Loading-view changes are posted to the UI thread through
 * SearchPanelRunnable.
 */
package app.fonts;

import app.listeners.ActionDispatchListener;
import app.listeners.MiscActionListener;
import app.listeners.TaskRunner;

import app.dispatch.DispatchingRunnable;

import app.ui.FontPickerBinding;

import app.easing.ui.FocusChangeListener;

import app.drawing.LoadingStateView;

import app.calendar.ThemeColors;

import app.fonts.model.FontItem;

import app.forecast.PrefsUtil;

import app.ui3.SectionedList;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.transition.Fade;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mitazo.wristwear.pujieblack.R;

import java.util.ArrayList;

public class SearchPanel extends Fragment
{
    public FontPickerBinding binding;
    public LoadingStateView loadingState;
    public ListAdapterHolder.WebFontViewHolder.OnInteractionListener listener;
    /**
     * Created on the thread that builds the fragment, so posted searches run on that thread's
     * looper.
     */
    public final Handler handler = new Handler();
    /**
     * Search waiting for its 300 ms delay; each keystroke removes it and schedules a new one.
     */
    public DispatchingRunnable pendingSearch;
    public FontItem fontItem;
    public SearchSuggestions suggestions;
    /** The icon font the panel searches, as the icon sheet hands it over before refresh. */
    public lansaro.IconItem icon;

    /** Told when the search field gains focus. */
    public interface FocusHandler {
        void onFocusGained();
    }

    /** Expands the sheet that holds the panel, so the keyboard does not cover the results. */
    public final FocusHandler focusHandler = () -> {
        if (getParentFragment() instanceof app.easing.ui.BaseBottomSheetDialog)
            ((app.easing.ui.BaseBottomSheetDialog) getParentFragment()).expandSheet();
    };

    /** Shows the icon handed over in icon: its glyphs from the start, without a previous search. */
    public final void refresh() {
        fontItem = icon;
        suggestions = null;
        // Without views there is nothing to update; setupViews in onCreateView picks up fontItem
        // later.
        if (binding == null)
            return;
        // A null loadingState means setupViews never got past its guard, because fontItem was null
        // then, so the full setup runs now.
        if (loadingState == null && fontItem != null) {
            setupViews();
            return;
        }
        if (fontItem != null) {
            SearchSuggestions searchSuggestions = new SearchSuggestions();
            searchSuggestions.item = fontItem;
            searchSuggestions.listener = listener;
            searchSuggestions.refreshEntries();
            suggestions = searchSuggestions;
        }
        // With no font the adapter is set to null, which empties the grid, and updateResults then
        // shows the loading view.
        binding.recyclerView.setAdapter(suggestions);
        updateResults();
    }

    /**
     * Posts the change to the UI thread through SearchPanelRunnable kind 0; when the fragment has
     * no activity the change is dropped.
     */
    public final void setLoading(final boolean visible)
    {
        if(getActivity() == null)
        {
            return;
        } else
        {
            getActivity().runOnUiThread(new SearchPanelRunnable(this, visible, 0));
            return;
        }
    }

    /**
     * Needs both a font and inflated views and returns otherwise, so refresh can finish the job
     * later. Creating loadingState here is what refresh checks to tell a first setup from a later
     * one.
     */
    public final void setupViews()
    {
        if(fontItem == null || binding == null)
            return;
        loadingState = new LoadingStateView(binding.loadingLayout.root);
        ThemeColors.applyTheme(binding.header);
        ThemeColors.applyElevation(binding.searchCard, ThemeColors.ElevationLevel.Level2);
        // actionView and infoView start gone (8).
        binding.actionView.setVisibility(8);
        binding.infoView.setVisibility(8);
        loadingState.setIcon(R.drawable.face_man);
        SectionedList.setupGrid(binding.recyclerView, 3, 1, true, true, true, true);
        binding.searchButton.setOnClickListener(
                new MiscActionListener(this, 15));
        binding.searchInput.setOnFocusChangeListener(
                new FocusChangeListener(this, 1));
        binding.searchInput.addTextChangedListener(
                new TextWatcher()
                {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count)
                    {
                        // Debounce: the search runs 300 ms after the last keystroke
                        if(pendingSearch != null)
                            handler.removeCallbacks(pendingSearch);
                        // updateResults runs at once so the count and search button icon follow
                        // each keystroke, while the search itself waits for the delay.
                        pendingSearch = new DispatchingRunnable(6, SearchPanel.this, s.toString());
                        updateResults();
                        handler.postDelayed(pendingSearch, 300L);
                        // An empty query, as after clearing the field, is not reported to the
                        // listener.
                        if(s.toString().length() > 0)
                            listener.onQueryChanged();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                }
        );
        SearchSuggestions searchSuggestions = new SearchSuggestions();
        searchSuggestions.item = fontItem;
        searchSuggestions.listener = listener;
        searchSuggestions.refreshEntries();
        suggestions = searchSuggestions;
        binding.recyclerView.setAdapter(searchSuggestions);
        setLoading(false);
        updateResults();
    }

    /**
     * Counts from the font's icon map when no adapter exists, else from the adapter. A count above
     * zero shows the plural text, so 12 gives the text for 12 icons; zero hides it, shows the
     * loading view and posts a TaskRunner job to the UI thread. The search button shows close
     * while the field has text and a magnifier when it is empty. binding must be set.
     */
    public final void updateResults()
    {
        // Fade(1) is Fade.IN, so views fade in as the count and loading view change.
        Fade fade = new Fade(1);
        TransitionManager.beginDelayedTransition(binding.root, fade);
        int keycount = 0;
        if(suggestions == null && fontItem != null)
            keycount = fontItem.icons.size();
        else
        if(suggestions != null)
            keycount = suggestions.getItemCount();
        if(keycount > 0)
        {
            binding.countText.setVisibility(0);
            binding.countText.setText(binding.root.getContext().getResources().getQuantityString(R.plurals.keywords_icons_count, keycount, new Object[] {
                Integer.valueOf(keycount)
            }));
        } else
        {
            binding.countText.setText("");
            binding.countText.setVisibility(8);
        }

        if(keycount == 0)
        {
            setLoading(true);
            if(getActivity() != null)
                getActivity().runOnUiThread(new TaskRunner(this, 9));
        } else
        {
            setLoading(false);
        }
        binding.searchButton.setIconResource(binding.searchInput.getText().length() > 0 ? R.drawable.close : R.drawable.magnify);
    }

    /**
     * Same parent check as ListAdapterHolder, except the message starts with the context.
     */
    public void onAttach(Context context)
    {
        super.onAttach(context);
        if(getParentFragment() == null || !(getParentFragment() instanceof ListAdapterHolder.WebFontViewHolder.OnInteractionListener))
        {
            throw new RuntimeException((new StringBuilder()).append(context).append(" parent fragment must be a WebFontViewHolder.OnInteractionListener").toString());
        } else
        {
            listener = (ListAdapterHolder.WebFontViewHolder.OnInteractionListener)getParentFragment();
            return;
        }
    }

    /**
     * setupViews needs binding, so it runs after inflation; it does nothing yet if no font has
     * been handed over.
     */
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        binding = FontPickerBinding.inflate(layoutinflater);
        setupViews();
        return binding.root;
    }

    /**
     * Unlinks the adapter from listener and font so it holds neither after the view is gone;
     * refresh or setupViews builds a new one.
     */
    public void onDestroyView()
    {
        super.onDestroyView();
        if(suggestions != null)
        {
            suggestions.listener = null;
            suggestions.item = null;
            suggestions = null;
        }
    }

    /**
     * Also drops the parent listener, which onAttach sets again.
     */
    public void onDetach()
    {
        super.onDetach();
        listener = null;
        if(suggestions != null)
        {
            suggestions.listener = null;
            suggestions.item = null;
            suggestions = null;
        }
    }

    /**
     * Grid adapter over one font's icon names; entries lists the names shown, in the order of the
     * icon map's key set when it was built.
     */
    public static final class SearchSuggestions extends RecyclerView.Adapter
    {
        public ListAdapterHolder.WebFontViewHolder.OnInteractionListener listener;
        public FontItem item;
        public ArrayList entries;

        /**
         * refreshEntries must have run after item was set, since entries is read without a null
         * check.
         */
        public int getItemCount()
        {
            if(item != null)
                return entries.size();
            else
                return 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i)
        {
            SuggestionViewHolder holder = (SuggestionViewHolder)viewHolder;
            FontItem fontitem = item;
            if(fontitem == null)
                return;
            String s = (String)entries.get(i);
            String s1 = item.icons.get(entries.get(i));
            // A name such as arrow-left becomes arrow left before PrefsUtil.formatLabel, and the
            // glyph for that name goes into iconView.
            holder.nameView.setText(PrefsUtil.formatLabel(s.replace("-", " ")));
            holder.iconView.setText(s1);
            // The icon typeface is only reloaded when the holder showed another font
            if(holder.item == null || holder.item != fontitem)
            {
                holder.item = fontitem;
                holder.iconView.setTypeface(fontitem.font.loadTypeface(holder.iconView.getContext(), 0, false));
            }
        }

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup, int i)
        {
            View view = LayoutInflater.from(viewgroup.getContext()).inflate(i, viewgroup, false);
            return new SuggestionViewHolder(view, listener);
        }

        public int getItemViewType(int i)
        {
            return R.layout.view_holder_icon_browser_details;
        }

        /**
         * Rebuilds entries only when it is missing or lacks some key of the current icon map, and
         * reports whether it did. The check runs one way: with entries [a, b, c] and keys {a, b}
         * nothing changes and it returns false, while keys {a, d} cause a rebuild and true. item
         * must be set.
         */
        public final boolean refreshEntries()
        {
            if(entries == null || !entries.containsAll(item.icons.keySet()))
            {
                entries = new ArrayList();
                entries.addAll(item.icons.keySet());
                return true;
            } else
            {
                return false;
            }
        }

    }

    /**
     * Cell of the glyph grid showing one glyph in the icon font and its name; a tap goes to
     * ActionDispatchListener with this holder.
     */
    public static final class SuggestionViewHolder extends RecyclerView.ViewHolder
    {
        public final ListAdapterHolder.WebFontViewHolder.OnInteractionListener listener;
        public final TextView iconView;
        public final TextView nameView;
        public FontItem item;

        public SuggestionViewHolder(View view, ListAdapterHolder.WebFontViewHolder.OnInteractionListener onInteractionListenerLocal)
        {
            super(view);
            ThemeColors.applyElevation(view, ThemeColors.ElevationLevel.Card);
            listener = onInteractionListenerLocal;
            iconView = (TextView)view.findViewById(R.id.icon_details_icon);
            nameView = (TextView)view.findViewById(R.id.icon_details_name);
            view.setOnClickListener(
                    new ActionDispatchListener(this, 16));
        }
    }

}
