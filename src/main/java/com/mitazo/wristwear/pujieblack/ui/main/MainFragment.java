package com.mitazo.wristwear.pujieblack.ui.main;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.mitazo.wristwear.pujieblack.R;

/**
 * One page of the customizer's tabbed editor. SettingsPageAdapter creates it with the page's id
 * under "ARG_DISPLAY_CONTENT" and fills its settings rows for currentPage.
 */
public class MainFragment extends Fragment {

    /**
     * The editor's pages. CustomizerFragment, SettingsPageAdapter and the drawing surface switch on
     * the ordinal, so the order is fixed. The id is the page's title and its argument value.
     */
    public enum PageType {
        Palette(R.string.page_palette),
        WatchFaceInteractive(R.string.page_watch_face_interactive),
        WatchFaceAmbient(R.string.page_watch_face_ambient),
        WatchFaceConfiguration(R.string.page_watch_face_configuration),
        Calendar(R.string.page_calendar),
        Fitness(R.string.page_fitness),
        Weather(R.string.page_weather),
        TapDrawer(R.string.page_tap_drawer),
        WidgetConfiguration(R.string.page_widget_configuration);

        public final int id;

        PageType(int id) {
            this.id = id;
        }
    }

    /**
     * The screen that hosts the pages (CustomizerFragment).
     */
    public interface Host {
        ElementTabs getElementTabs();

        ItemStore getItemStore();
    }

    public PageType currentPage;
    /** The screen hosting this page, under the two names its callers use. */
    public Host host;
    public Host customizer;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getParentFragment() instanceof Host) {
            host = (Host) getParentFragment();
            customizer = host;
        }
    }
}
