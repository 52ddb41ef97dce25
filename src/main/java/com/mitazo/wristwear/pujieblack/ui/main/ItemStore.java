package com.mitazo.wristwear.pujieblack.ui.main;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

import app.forecast.WatchFaceDrawer;
import app.graphics.AnimationHost;
import app.shape.ElementCollection;
import app.shape.ElementSelection;
import app.shape.WatchFaceDocument;

import com.mitazo.wristwear.pujieblack.controls.WatchPreviewView;

/**
 * The customizer's store of the face being edited: the preview's drawer it syncs the settings
 * into, and the face's elements per display mode.
 */
public class ItemStore {

    /**
     * The face's two states, each with its own elements.
     */
    public enum DisplayMode {
        Interactive,
        Ambient;

        /** The other state. */
        public DisplayMode opposite() {
            return this == Interactive ? Ambient : Interactive;
        }

        public DisplayMode inverse() {
            return opposite();
        }

        public DisplayMode getOpposite() {
            return opposite();
        }

        /** The ambient state draws dimmed. */
        public boolean isDimmed() {
            return this == Ambient;
        }

        /** The ambient state offers the reduced set of element options. */
        public boolean isCompact() {
            return this == Ambient;
        }
    }

    public final Context context;
    /** The live preview's drawer. */
    public final WatchFaceDrawer drawerObject;
    public final ModelHolder model;
    public final boolean isWidget;
    /** The customizer owning this store (the same holder as model). */
    public final ModelHolder holder;
    /** Held while the preview renders the elements, so a list edit does not race the drawing. */
    public final Semaphore renderLock = new Semaphore(1);

    public ItemStore(Context context, WatchFaceDrawer drawerObject, ModelHolder model, boolean isWidget) {
        this.context = context;
        this.drawerObject = drawerObject;
        this.model = model;
        this.isWidget = isWidget;
        this.holder = model;
        this.settingsTarget = isWidget;
        this.state = new State(drawerObject.faceContext);
        this.controller = new Controller(new Editor(model.owner));
        this.advanced = app.forecast.PrefsUtil.getBoolean(
                app.forecast.PrefsProvider.INSTANCE.getWidgetOrMainPrefs(context, isWidget), watchface.settings.WatchSetting.AdvancedMode);
    }

    /** Whether the element panels show their advanced settings (the AdvancedMode setting). */
    public final boolean advanced;

    /** An element row changed a value of a state's elements: the list is marked changed and the preview redraws. */
    public void applyChange(DisplayMode mode, Object change) {
        notifyChanged(mode);
    }

    /** The elements of a display state: the preview drawer's own list, so edits show at once. */
    public ElementCollection getCollection(DisplayMode mode) {
        AnimationHost host = drawerObject.faceContext;
        return mode == DisplayMode.Ambient ? host.ambientElements.elements : host.interactiveElements.elements;
    }

    public ElementCollection getElements(DisplayMode mode) {
        return getCollection(mode);
    }

    public ElementCollection getList(DisplayMode mode) {
        return getCollection(mode);
    }

    public ElementCollection getGroup(DisplayMode mode) {
        return getCollection(mode);
    }

    /** The stored element for a row: the same object, else the one with its id, else null. */
    public ElementSelection findElement(DisplayMode mode, ElementSelection element) {
        ElementCollection collection = getCollection(mode);
        if (element == null) return null;
        if (collection.elements.contains(element)) return element;
        return collection.findById(element.id);
    }

    public ElementSelection find(DisplayMode mode, ElementSelection element) {
        return findElement(mode, element);
    }

    /** The element at index in a display mode's list, or null when the list has no such row. */
    public ElementSelection getElement(DisplayMode mode, int index) {
        ArrayList<ElementSelection> elements = getCollection(mode).elements;
        return index >= 0 && index < elements.size() ? elements.get(index) : null;
    }

    /** Adds an element at the top of the list, or at its end. */
    public void addItem(DisplayMode mode, ElementSelection element, boolean atTop) {
        ElementCollection collection = getCollection(mode);
        if (atTop) {
            collection.elements.add(0, element);
        } else {
            collection.elements.add(element);
        }
        notifyChanged(mode);
    }

    /** Links each new ambient element to its interactive counterpart of the same group. */
    public void updateAmbient(DisplayMode mode) {
        ElementCollection ambient = getCollection(mode);
        ElementCollection other = getCollection(mode.opposite());
        for (ElementSelection element : ambient.elements) {
            if (element.linkId == null && element.groupKey != null) {
                ElementSelection counterpart = other.find(element.groupKey);
                if (counterpart != null) element.linkId = counterpart.linkId;
            }
        }
    }

    /** Replaces the document an element shows and redraws. */
    public void applyElement(DisplayMode mode, ElementSelection element, WatchFaceDocument document) {
        ElementSelection stored = findElement(mode, element);
        if (stored == null) return;
        stored.definition = document;
        stored.dirty = true;
        notifyChanged(mode);
    }

    /** Redraws the preview with the current elements of a state. */
    public void render(DisplayMode mode) {
        drawerObject.needsBitmapRefresh = true;
        drawerObject.requestRedraw();
    }

    public void refresh(DisplayMode mode) {
        render(mode);
    }

    /** A list changed: marks it changed, stores it in the face's settings, tells the pages showing it and redraws. */
    public void notifyChanged(DisplayMode mode) {
        for (ElementSelection element : getCollection(mode).elements) element.changed = true;
        AnimationHost host = drawerObject.faceContext;
        try {
            (mode == DisplayMode.Ambient ? host.ambientElements : host.interactiveElements)
                    .save(app.forecast.PrefsProvider.INSTANCE.getWidgetOrMainPrefs(context, isWidget));
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        for (ChangeListener listener : new ArrayList<>(listeners)) listener.onElementsChanged(mode);
        render(mode);
    }

    /** Keeps a state's list as it now is in the face's settings, tells the pages and redraws. */
    public void save(DisplayMode mode) {
        notifyChanged(mode);
    }

    public void onCollectionChanged(DisplayMode mode) {
        notifyChanged(mode);
    }

    /** A page showing a list of elements. */
    public interface ChangeListener {
        void onElementsChanged(DisplayMode mode);
    }

    public final List<ChangeListener> listeners = new ArrayList<>();
    /** Which prefs the element pickers read: the widget's (true) or the face's. */
    public boolean settingsTarget;

    /** The customizer as the settings pages reach it: its editor's preview and page switch. */
    public static final class Controller {
        public final Editor editor;
        /** The same editor under the name the colour panel reads. */
        public final Editor activity;

        public Controller(Editor editor) {
            this.editor = editor;
            this.activity = editor;
        }
    }

    public static final class Editor {
        public final WatchPreviewView preview;
        private final CustomizerFragment owner;

        public Editor(CustomizerFragment owner) {
            this.owner = owner;
            this.preview = owner.binding.watchPreview;
        }

        /** Brings a page of the editor on screen. */
        public void showPage(MainFragment.PageType page) {
            owner.showTab(page);
        }
    }

    public final Controller controller;

    /** What the editor shows now: the preview's drawing host and the display state in edit. */
    public static final class State {
        public final AnimationHost displayMode;
        public DisplayMode mode = DisplayMode.Interactive;

        public State(AnimationHost displayMode) {
            this.displayMode = displayMode;
        }
    }

    public final State state;

    /** Picks an element in the editor and redraws the preview (null clears the pick). */
    public void highlight(DisplayMode mode, ElementSelection element) {
        state.mode = mode;
        ElementTabs tabs = holder.owner.presenter;
        if (tabs != null) {
            tabs.setSelection(element);
        } else {
            render(mode);
        }
    }

    /** The colour panel's selector tap: toggles the element's pick (a picked element is highlighted). */
    public void apply(DisplayMode mode, ElementSelection element) {
        if (element != null) {
            element.highlighted = !element.highlighted;
        }
        highlight(mode, element != null && element.highlighted ? element : null);
    }

    /** The style values the settings rows pick, kept for the pages. */
    public final FaceModel faceModel = new FaceModel();

    /** Pushes the edited settings into the preview and, when auto update is on, to the watch. */
    public void syncWith(MainSync.SyncOptions options) {
        MainSync.syncWatch(context, drawerObject, options);
    }
}
