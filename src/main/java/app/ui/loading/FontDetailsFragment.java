/*
 * Shows one font in detail: its name, a two-letter glyph and sample characters drawn in its
 * default variant, its language names, and a nested list with one row per variant through a
 * FontAdapter in single-font mode. The parent fragment supplies the interaction listener. font
 * must be assigned before the view is created, since bindFontDetails runs once from onCreateView
 * and returns early without it. Adapter references are dropped when either the view or the
 * attachment ends.
 */
package app.ui.loading;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitazo.wristwear.pujieblack.R;

import app.text.TextUtils2;

import font.loader.FontEntry;

public class FontDetailsFragment extends Fragment {
    public WebFontViewHolder.OnInteractionListener interactionListener;
    public FontAdapter adapter;
    public FontEntry font;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Attaching throws unless the parent fragment implements the listener, because the variant
        // rows report their clicks to it.
        if (getParentFragment() == null || !(getParentFragment() instanceof WebFontViewHolder.OnInteractionListener))
            throw new RuntimeException(context + " parent fragment must be a WebFontViewHolder.OnInteractionListener");
        interactionListener = (WebFontViewHolder.OnInteractionListener) getParentFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fragment_font_details, container, false);

        bindFontDetails(view);
        return view;
    }

    public final void bindFontDetails(View view) {
        if (font == null || view == null) return;
        ((TextView) view.findViewById(R.id.font_name)).setText(font.name);
        int variant = font.getDefaultVariant();
        // The typeface is loaded here on the calling thread, unlike the background load the list
        // rows use.
        Typeface typeface = font.loadTypeface(view.getContext(), variant, true);
        // If no typeface loads, the glyph, characters and language text keep their layout
        // defaults, but the variant list is still built. The glyph is the first letter followed by
        // its lower-case form, e.g. "Lato" gives "Ll".
        if (typeface != null) {
            ((TextView) view.findViewById(R.id.font_glyph)).setText(font.name.substring(0, 1) + font.name.substring(0, 1).toLowerCase());
            ((TextView) view.findViewById(R.id.font_glyph)).setTypeface(typeface);
            ((TextView) view.findViewById(R.id.font_characters)).setTypeface(typeface);
            TextView text = ((TextView) view.findViewById(R.id.font_languages));
            String languageText = "";
            if (font.languages.length > 0) {
                // Each language code becomes a display name followed by ", ", and the joined text
                // is then passed to TextUtils2.trimEnd.
                for (String language : font.languages) languageText = TextUtils2.builderOf(languageText).append(FontEntry.getLanguageName(language)).append(", ").toString();
                languageText = TextUtils2.trimEnd(2, 0, languageText);
            }
            text.setText(languageText);
        }

        RecyclerView recyclerView = ((RecyclerView) ((RecyclerView) view.findViewById(R.id.recycler_view)));
        Context context = this.getContext();
        LinearLayoutManager layoutManager = new LinearLayoutManager((context));
        recyclerView.setLayoutManager(layoutManager);
        // With nested scrolling off, the variant list moves with the surrounding layout instead of
        // scrolling on its own.
        recyclerView.setNestedScrollingEnabled(false);

        FontEntry font = this.font;
        WebFontViewHolder.OnInteractionListener listener = this.interactionListener;
        FontAdapter adapter = new FontAdapter();
        // Only singleFont is set, so the adapter counts variants and inflates the style row
        // layout; activity stays null here.
        adapter.singleFont = font;
        adapter.listener = listener;
        this.adapter = adapter;
        recyclerView.setAdapter(this.adapter);
    }


    @Override
    public void onDetach() {
        super.onDetach();
        interactionListener = null;
        // Both onDetach and onDestroyView unhook the adapter, so whichever runs first leaves it
        // without activity or listener references.
        if (adapter != null) {
            adapter.activity = null;
            adapter.listener = null;
            adapter = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null) {
            adapter.activity = null;
            adapter.listener = null;
            adapter = null;
        }
    }
}
