package com.mitazo.wristwear.pujieblack.ui.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;

import adapters.DelegatingAdapter;
import app.graphics.AnimationHost;
import app.result.LaunchResult;
import app.shape.ElementCollection;
import app.shape.ElementSelection;
import app.shape.WatchFaceDocument;
import f7.ShapeCollectionAdapter;

import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.ui.vector.MitazoWatchPartDesigner;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

/**
 * One page of the customizer's tabbed editor. SettingsPageAdapter creates it with the page's id
 * under "ARG_DISPLAY_CONTENT" and fills its settings rows for currentPage; the two display-mode
 * pages list the face's elements of their state instead.
 */
public class MainFragment extends Fragment implements ItemStore.ChangeListener {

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

        /** Makes sure the page's preview in the part designer is known before its rows are built. */
        public void prepare() {
            if (partTypes.isEmpty()) {
                partTypes.put(WatchFaceInteractive, MitazoWatchPartDesigner.PreviewView.Interactive);
                partTypes.put(WatchFaceAmbient, MitazoWatchPartDesigner.PreviewView.Ambient);
                partTypes.put(Calendar, MitazoWatchPartDesigner.PreviewView.Calendar);
                partTypes.put(Fitness, MitazoWatchPartDesigner.PreviewView.Fitness);
                partTypes.put(Weather, MitazoWatchPartDesigner.PreviewView.Weather);
                partTypes.put(TapDrawer, MitazoWatchPartDesigner.PreviewView.TapDrawer);
            }
        }
    }

    /** What the pages read of the screen around them. */
    public static final class State {
        /** The preview's drawing host. */
        public static final class Renderer {
            public final AnimationHost animationHost;

            public Renderer(AnimationHost animationHost) {
                this.animationHost = animationHost;
            }
        }

        public final boolean isWidget;
        /** Pages shown by a web host offer no copy between the display modes. */
        public boolean isWeb;
        public boolean enabled = true;
        public final Renderer renderer;

        public State(ItemStore store) {
            this.isWidget = store.isWidget;
            this.renderer = new Renderer(store.drawerObject.faceContext);
        }
    }

    /**
     * The screen that hosts the pages (CustomizerFragment). Callers reach it under several names
     * (host, customizer, session, mainHost, controller, store, editor).
     */
    public interface Host {
        ElementTabs getElementTabs();

        ItemStore getItemStore();

        default ElementTabs getTabs() {
            return getElementTabs();
        }

        default ItemStore getStore() {
            return getItemStore();
        }

        default ItemStore getItem() {
            return getItemStore();
        }

        default FaceModel getModel() {
            return getItemStore().faceModel;
        }

        default FaceModel getSession() {
            return getModel();
        }

        default State getState() {
            return new State(getItemStore());
        }
    }

    /** The element menu of a display-mode page. */
    public static final class ElementMenuState {
        public final MainFragment fragment;
        public final ItemStore.DisplayMode mode;

        public ElementMenuState(MainFragment fragment, ItemStore.DisplayMode mode) {
            this.fragment = fragment;
            this.mode = mode;
        }
    }

    /** Takes a part picked in the library or the designer. */
    public interface PartPickedHandler {
        void onPartPicked(Object part);
    }

    /** Listens to the element list of a page. */
    public interface ShapeListener extends OptionsListener {
    }

    /** Listens to an element row's options. */
    public interface OptionsListener {
    }

    /** The adjustment panel a row opens in. */
    public interface PanelState {
    }

    /** Adds the element chosen in the library to this page's display mode. */
    public final class ElementListener implements ElementDialogs.ItemSelectionListener {
        public final ItemStore.DisplayMode mode;

        public ElementListener(ItemStore.DisplayMode mode) {
            this.mode = mode;
        }

        @Override
        public void onItemSelected(ElementSelection selection) {
            host.getItemStore().addItem(mode, selection, true);
            onElementAdded(mode, selection);
        }

        @Override
        public void onElementSelected(WatchFaceDocument element) {
            ElementSelection selection = new ElementSelection();
            selection.definition = element;
            if (element != null && element.shapeCollection != null) {
                selection.name = element.shapeCollection.collectionName;
                selection.title = selection.name;
            }
            onItemSelected(selection);
        }
    }

    /** The designer's preview per page. */
    public static final HashMap<PageType, MitazoWatchPartDesigner.PreviewView> partTypes = new HashMap<>();
    public static final HashMap<PageType, MitazoWatchPartDesigner.PreviewView> partsByPage = partTypes;
    public static final HashMap<PageType, MitazoWatchPartDesigner.PreviewView> pageDesigners = partTypes;
    /** Parts picked while their page was away; dropped once handled. */
    public static final ArrayList<Object> pendingResults = new ArrayList<>();
    /** The elements open in the designer, by their id. */
    public static final HashMap<String, ElementSelection> editorCache = new HashMap<>();

    public PageType currentPage;
    public MainFragmentBinding binding;
    /** The display state a display-mode page lists; null on the settings pages. */
    public ItemStore.DisplayMode displayMode;
    public ShapeCollectionAdapter elementAdapter;
    public SharedPreferences preferences;
    /** The screen hosting this page, under the names its callers use. */
    public Host host;
    public Host customizer;
    public Host session;
    public Host mainHost;
    public Host controller;
    public Host store;
    public Host editor;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getParentFragment() instanceof Host) {
            host = (Host) getParentFragment();
            customizer = host;
            session = host;
            mainHost = host;
            controller = host;
            store = host;
            editor = host;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = MainFragmentBinding.inflate(inflater, container, false);
        return binding.root;
    }

    /** Builds the page's rows once its views exist, through the pager's adapter. */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getParentFragment() instanceof CustomizerFragment) {
            CustomizerFragment parent = (CustomizerFragment) getParentFragment();
            int position = getArguments() != null ? parent.getPagerAdapter().positionOf(getArguments().getInt("ARG_DISPLAY_CONTENT")) : -1;
            if (position >= 0) {
                parent.getPagerAdapter().bindFragment(this, position);
            }
        }
    }

    /** A display-mode page on screen makes its state the editor's current one. */
    @Override
    public void onResume() {
        super.onResume();
        if (displayMode != null && host != null) host.getItemStore().state.mode = displayMode;
    }

    @Override
    public void onDestroyView() {
        if (host != null) host.getItemStore().listeners.remove(this);
        super.onDestroyView();
    }

    /** Keeps the palette page's prefs (the face's or the widget's) for its rows. */
    public void bindPreferences(SharedPreferences prefs) {
        preferences = prefs;
    }

    /** Makes this page list the elements of a display state. */
    public void setDisplayMode(ItemStore.DisplayMode mode) {
        displayMode = mode;
        if (binding == null) return;
        if (elementAdapter == null || elementAdapter.key != mode || binding.elementList.getAdapter() != elementAdapter) {
            elementAdapter = new ShapeCollectionAdapter(mode, new MainFragmentState(this, mode, binding.elementList), new DelegatingAdapter(this, 0));
            binding.elementList.setLayoutManager(new LinearLayoutManager(binding.root.getContext()));
            binding.elementList.setAdapter(elementAdapter);
            elementAdapter.touchHelper = new ItemTouchHelper(elementAdapter.touchCallback);
            elementAdapter.touchHelper.attachToRecyclerView(binding.elementList);
        }
        ItemStore itemStore = host.getItemStore();
        if (!itemStore.listeners.contains(this)) itemStore.listeners.add(this);
        itemStore.state.mode = mode;
        binding.root.findViewById(R.id.scroll_view).setVisibility(View.GONE);
        binding.elementList.setVisibility(View.VISIBLE);
        if (binding.root.findViewById(R.id.btn_add_custom_element) == null) {
            ((android.view.ViewStub) binding.root.findViewById(R.id.add_element_stub)).inflate();
        }
        binding.root.findViewById(R.id.btn_add_custom_element).setOnClickListener(new app.easing.ui.MultiActionClickListener(5, this, mode));
        refresh();
    }

    @Override
    public void onElementsChanged(ItemStore.DisplayMode mode) {
        if (mode == displayMode) refresh();
    }

    /** Shows the current elements of the page's display state again. */
    public void refresh() {
        if (elementAdapter == null || host == null) return;
        ElementCollection collection = host.getItemStore().getCollection(displayMode);
        if (elementAdapter.items.equals(collection.elements)) {
            // The same elements: their rows are bound again in place, so an open adjustment panel stays open.
            elementAdapter.notifyItemRangeChanged(0, elementAdapter.items.size(), collection);
            return;
        }
        elementAdapter.items.clear();
        elementAdapter.items.addAll(collection.elements);
        elementAdapter.notifyDataSetChanged();
    }

    public void update() {
        refresh();
    }

    /** An element's adjustment panel covers the page: the tabs stay where they are meanwhile. */
    public void onHide() {
        host.getElementTabs().setTabsEnabled(false);
    }

    public void onShow() {
        host.getElementTabs().setTabsEnabled(true);
    }

    /** A new element went into the list: the list shows it at once. */
    public void onElementAdded(ItemStore.DisplayMode mode, ElementSelection element) {
        if (mode == displayMode) refresh();
        if (binding != null) binding.elementList.scrollToPosition(0);
    }

    /** Opens an element in the part designer; the edited part replaces the element's document. */
    public void openEditor(ItemStore.DisplayMode mode, ElementSelection element) {
        WatchFaceDocument document = (WatchFaceDocument) element.definition;
        if (document == null || !(getActivity() instanceof ScreenMetrics)) return;
        MitazoWatchPartDesigner.LaunchArgs args = new MitazoWatchPartDesigner.LaunchArgs();
        args.type = document.watchPart;
        args.name = element.name;
        args.isWidget = host.getItemStore().isWidget;
        args.document = document;
        args.mode = mode == ItemStore.DisplayMode.Ambient ? MitazoWatchPartDesigner.PreviewView.Ambient : MitazoWatchPartDesigner.PreviewView.Interactive;
        if (element.id != null) editorCache.put(element.id, element);
        MitazoWatchPartDesigner.launch((ScreenMetrics) getActivity(), args, result -> {
            if (element.id != null) editorCache.remove(element.id);
            LaunchResult launch = (LaunchResult) result;
            if (launch.resultCode != android.app.Activity.RESULT_OK || launch.data == null) return;
            String path = launch.data.getStringExtra("WatchPartFile");
            if (path == null) return;
            try {
                WatchFaceDocument edited = WatchFaceDocument.parseEncoded(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
                if (edited != null) host.getItemStore().applyElement(mode, element, edited);
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Copies all elements of a display state to the other one (toOpposite) or from it, replacing
     * the receiving state's elements; each copy stays linked to its original.
     */
    public static void applyDisplayMode(MainFragment fragment, boolean toOpposite, ItemStore.DisplayMode mode) {
        ItemStore itemStore = fragment.host.getItemStore();
        ItemStore.DisplayMode source = toOpposite ? mode : mode.opposite();
        ItemStore.DisplayMode target = source.opposite();
        ElementCollection from = itemStore.getCollection(source);
        ElementCollection to = itemStore.getCollection(target);
        to.elements.clear();
        for (ElementSelection element : from.elements) {
            ElementSelection copy = element.copy();
            copy.id = null;
            to.elements.add(copy);
        }
        itemStore.notifyChanged(target);
    }
}
