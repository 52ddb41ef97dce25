/*
 * Supplies StyleFragment pages to a view pager, one per entry of tabTitles, and hands each page
 * the same listener, host and style objects. setLayers stores those objects and picks the titles
 * from the kind of shape layer, getItem builds a page whose fragment type follows its title, and
 * getItemPosition rebinds an existing fragment to the current objects or drops it when its type no
 * longer matches the tab at its position. The constructor clears leftover StyleFragments so pages
 * from saved state do not come back attached to old objects.
 */
package app.ui.pager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import app.forecast.ComplicationData;
import app.shape.ArcLayer;
import app.shape.CanvasModel;
import app.shape.ComplicationImage;
import app.shape.ComplicationStyle;
import app.shape.FontIconLayer;
import app.shape.FontStyle;
import app.shape.JsonConvertible;
import app.shape.ShapeDocument;
import app.shape.VectorLayer;
import app.shape.ViewTransform;

public final class StylePagerAdapter extends FragmentStatePagerAdapter {
    public JsonConvertible shape;
    public ComplicationData styles;
    public ComplicationStyle shadow;
    public ShapeDocument stroke;
    public VectorLayer fill;
    public ViewTransform effects;
    public StylePagerAdapter.Listener listener;
    public StylePagerAdapter.PageHost host;
    /**
     * Default titles, kept until setLayers replaces them.
     */
    public String[] tabTitles = {"Fill", "Stroke", "Drop Shadow", "Styles", "Text"};

    public interface Listener {
    }

    /** The listener under the name the designer's no-op listener implements. */
    public interface StyleListener extends Listener {
    }

    /**
     * Gives pages the layer model and a way to ask for a redraw.
     */
    public interface PageHost {
        CanvasModel getLayerModel();

        void refresh();
    }

    public StylePagerAdapter(FragmentManager fm) {
        super(fm);
        removeStyleFragments(fm);
    }

    // Removes any style fragments left over in the fragment manager, committing immediately.
    public static void removeStyleFragments(FragmentManager fm) {
        // Guards against a null fragment list before starting a transaction.
        if (fm.getFragments() == null) {
            return;
        }
        FragmentTransaction transaction = fm.beginTransaction();
        for (Fragment fragment : fm.getFragments()) {
            if (fragment instanceof StyleFragment) {
                transaction.remove(fragment);
            }
        }
        // commitNow removes the fragments before the adapter creates any pages, rather than at
        // some later point.
        transaction.commitNow();
    }

    @Override
    public final int getItemPosition(Object object) {
        if (object instanceof StyleFragment) {
            StyleFragment fragment = (StyleFragment) object;
            StylePagerAdapter.Listener listener = this.listener;
            StylePagerAdapter.PageHost pageHost = this.host;
            JsonConvertible shapeLayer = this.shape;
            ShapeDocument strokeStyle = this.stroke;
            ComplicationStyle shadowStyle = this.shadow;
            VectorLayer vectorLayer = this.fill;
            ComplicationData complicationStyle = this.styles;
            ViewTransform transform = this.effects;
            fragment.listener = listener;
            fragment.host = pageHost;
            fragment.shape = shapeLayer;
            fragment.stroke = strokeStyle;
            fragment.fill = vectorLayer;
            fragment.shadow = shadowStyle;
            fragment.styles = complicationStyle;
            fragment.effects = transform;
            // The type defaults to 0 when the arguments lack ARG_FRAGMENT_TYPE.
            fragment.fragmentType = fragment.getArguments() != null && fragment.getArguments().containsKey("ARG_FRAGMENT_TYPE") ? fragment.getArguments().getInt("ARG_FRAGMENT_TYPE") : 0;
            // The position is read only when ARG_FRAGMENT_TYPE is present; otherwise it is 0.
            fragment.position = (fragment.getArguments() == null || !fragment.getArguments().containsKey("ARG_FRAGMENT_TYPE")) ? 0 : fragment.getArguments().getInt("ARG_POSITION");
            // Stale pages are dropped; after setLayers switches to {"Text", "Text Styles"}, a
            // stroke fragment at position 1 meets TYPE_STYLES and returns -2, and one at position
            // 3 is out of range.
            if (fragment.position >= this.tabTitles.length || fragment.fragmentType != typeForTitle(this.tabTitles[fragment.position])) {
                return -2;
            }
            // A matching fragment is refreshed with its saved state and keeps its place.
            fragment.bind(fragment.state);
            return fragment.position;
        }
        return -2;
    }

    private static int typeForTitle(String title) {
        // "Stroke" and "Drop Shadow" map to their own types, any title ending in "Styles" maps to
        // TYPE_STYLES, and every other title, such as "Text", "Icon", "Arc" or "Image", maps to
        // TYPE_FILL.
        return title.equals("Stroke") ? StyleFragment.TYPE_STROKE : title.equals("Drop Shadow") ? StyleFragment.TYPE_SHADOW
                : title.endsWith("Styles") ? StyleFragment.TYPE_STYLES : StyleFragment.TYPE_FILL;
    }

    /** The page for a tab: its kind follows the tab's title (the first title of a layer is its fill page). */
    @Override
    public final Fragment getItem(int position) {
        String title = this.tabTitles[position];
        // Uses the same mapping as typeForTitle; the two must stay in step or getItemPosition will
        // drop pages it just built.
        int type = title.equals("Stroke") ? StyleFragment.TYPE_STROKE : title.equals("Drop Shadow") ? StyleFragment.TYPE_SHADOW
                : title.endsWith("Styles") ? StyleFragment.TYPE_STYLES : StyleFragment.TYPE_FILL;
        StyleFragment fragment = StyleFragment.newInstance(type, position);
        fragment.listener = this.listener;
        fragment.host = this.host;
        fragment.shape = this.shape;
        fragment.stroke = this.stroke;
        fragment.fill = this.fill;
        fragment.shadow = this.shadow;
        fragment.styles = this.styles;
        fragment.effects = this.effects;
        return fragment;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        // No page titles are supplied.
        return null;
    }

    @Override
    public final int getCount() {
        return this.tabTitles.length;
    }

    public final void setLayers(StylePagerAdapter.Listener listener, StylePagerAdapter.PageHost host, JsonConvertible shapeLayer, ShapeDocument strokeStyle, VectorLayer vectorLayer, ComplicationStyle shadowStyle, ComplicationData complicationStyle, ViewTransform transform) {
        this.listener = listener;
        this.host = host;
        this.shape = shapeLayer;
        this.stroke = strokeStyle;
        this.fill = vectorLayer;
        this.shadow = shadowStyle;
        this.styles = complicationStyle;
        this.effects = transform;
        // Order matters: a FontStyle with a FontIconLayer is tested before plain FontStyle, and
        // when no case matches the previous titles stay.
        if (shapeLayer instanceof ComplicationStyle) {
            this.tabTitles = new String[]{"Fill", "Stroke", "Drop Shadow", "Styles"};
        } else if ((shapeLayer instanceof FontStyle) && (vectorLayer instanceof FontIconLayer)) {
            this.tabTitles = new String[]{"Icon"};
        } else if (shapeLayer instanceof FontStyle) {
            this.tabTitles = new String[]{"Text", "Text Styles"};
        } else if (shapeLayer instanceof ArcLayer) {
            this.tabTitles = new String[]{"Arc", "Arc Styles"};
        } else if (shapeLayer instanceof ComplicationImage) {
            this.tabTitles = new String[]{"Image", "Image Styles"};
        }
    }
}
