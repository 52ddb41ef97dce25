package com.mitazo.wristwear.pujieblack.ui.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.PremiumFeatureBinding;
import app.util.SharedHelpers;

import com.mitazo.wristwear.pujieblack.R;

/**
 * The views of one element page (fragment_main_page): the settings rows' container, the element
 * list of a display-mode page, and the panel an element's adjustments open in.
 */
public final class MainFragmentBinding {
    public final RelativeLayout root;
    public final RelativeLayout contentLayout;
    public final ScrollView scrollView;
    public final ScrollView panelScrollView;
    public final RecyclerView elementList;
    /** The settings rows' container, as the page builders take it. */
    public final PremiumFeatureBinding premiumFeature;
    public final PremiumFeatureBinding featureBinding;

    public MainFragmentBinding(RelativeLayout root, ScrollView scrollView, LinearLayout payload, RecyclerView elementList, ScrollView panelScrollView) {
        this.root = root;
        this.contentLayout = root;
        this.scrollView = scrollView;
        this.panelScrollView = panelScrollView;
        this.elementList = elementList;
        this.premiumFeature = PremiumFeatureBinding.bind(payload);
        this.featureBinding = premiumFeature;
    }

    public static MainFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.fragment_main_page, parent, attach);
        RelativeLayout root = (RelativeLayout) view;
        int id = R.id.scroll_view;
        ScrollView scrollView = (ScrollView) SharedHelpers.findViewByIdRecursive(root, id);
        if (scrollView != null) {
            id = R.id.payload;
            LinearLayout payload = (LinearLayout) SharedHelpers.findViewByIdRecursive(root, id);
            if (payload != null) {
                id = R.id.element_list;
                RecyclerView list = (RecyclerView) SharedHelpers.findViewByIdRecursive(root, id);
                if (list != null) {
                    id = R.id.panel_scroll_view;
                    ScrollView panel = (ScrollView) SharedHelpers.findViewByIdRecursive(root, id);
                    if (panel != null) {
                        // The adjustment panel goes by both names (scrollView in the panel's animation listeners).
                        return new MainFragmentBinding(root, panel, payload, list, panel);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
