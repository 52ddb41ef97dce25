package app.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Views of a list row or sheet held by kind: kind 3 is a tap-action row (container, image, name,
 * selection indicator), kind 0 the path effect sheet (add button, canvas, recycler, shape view);
 * the five-argument form holds the time zone sheet (search, recycler, tag and zone headers).
 * Callers cast each view to the type they bound.
 */
public final class ItemBinding implements ViewBinding {
    public final LinearLayout root;
    public final int kind;
    public Object container;
    public Object image;
    public Object name;
    public Object selectionIndicator;
    public Object addButton;
    public Object canvasView;
    public Object recycler;
    public Object shapeView;
    public Object search;
    public Object tagHeader;
    public Object zonesHeader;

    public ItemBinding(LinearLayout root, Object first, Object second, Object third, Object fourth, int kind) {
        this.root = root;
        this.kind = kind;
        if (kind == 3) {
            container = first;
            image = second;
            name = third;
            selectionIndicator = fourth;
        } else {
            addButton = first;
            canvasView = second;
            recycler = third;
            shapeView = fourth;
        }
    }

    public ItemBinding(LinearLayout root, Object search, Object recycler, Object tagHeader, Object zonesHeader) {
        this.root = root;
        this.kind = 1;
        this.search = search;
        this.recycler = recycler;
        this.tagHeader = tagHeader;
        this.zonesHeader = zonesHeader;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
