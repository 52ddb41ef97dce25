/*
 * Inflates and binds one element list row: a LinearLayout root with a square canvas, a naming
 * block, a selection indicator and a shape view. inflate finds each id in order, binds the naming
 * and indicator views through their own bind methods, and throws an exception naming the first id
 * it could not find. The constructor then derives alias fields and two small bindings: a label
 * pair from the naming block's title and description, and a check overlay from the indicator and
 * its root's parent.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import app.util.SharedHelpers;

import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.controls.SimpleShapeView;
import com.mitazo.wristwear.pujielib.ui.SquareCanvasImageView;

public final class ElementListItemBinding implements ViewBinding {
    public final LinearLayout rootLayout;
    public final LinearLayout itemLayout;
    public final SquareCanvasImageView canvasView;
    public final ActionBarItem naming;
    public final IndicatorBinding selectionIndicator;
    public final SimpleShapeView shapeView;
    /** The row's views under the names the indicator picker rows read. */
    public final SquareCanvasImageView canvas;
    public final View loadingView;
    public final View clickArea;
    public final LabelPairBinding labels;
    public final CheckOverlayBinding checkmark;

    /**
     * The derived bindings read fields of both nested arguments, so a null actionBarItem or
     * indicatorBinding throws NullPointerException here.
     */
    public ElementListItemBinding(LinearLayout linearLayout, LinearLayout linearLayout2, SquareCanvasImageView squareCanvasImageView, ActionBarItem actionBarItem, IndicatorBinding indicatorBinding, SimpleShapeView simpleShapeView) {
        this.rootLayout = linearLayout;
        this.itemLayout = linearLayout2;
        this.canvasView = squareCanvasImageView;
        this.naming = actionBarItem;
        this.selectionIndicator = indicatorBinding;
        this.shapeView = simpleShapeView;
        this.canvas = squareCanvasImageView;
        // loadingView is the shape view, and clickArea is the item layout.
        this.loadingView = simpleShapeView;
        this.clickArea = linearLayout2;
        this.labels = new LabelPairBinding(actionBarItem.title, actionBarItem.description);
        this.checkmark = new CheckOverlayBinding(indicatorBinding.indicator, (View) indicatorBinding.root.getParent());
    }

    public static ElementListItemBinding inflate(LayoutInflater layoutInflater) {
        // Inflated with no parent and not attached; the same root later serves as both rootLayout
        // and itemLayout.
        LinearLayout linearLayout = (LinearLayout) layoutInflater.inflate(R.layout.view_holder_element_list, (ViewGroup) null, false);
        // i records the id being searched so the throw below can name it.
        int i = R.id.canvas_view;
        SquareCanvasImageView squareCanvasImageView = (SquareCanvasImageView) SharedHelpers.findViewByIdRecursive(linearLayout, R.id.canvas_view);
        if (squareCanvasImageView != null) {
            i = R.id.naming;
            View findViewByIdRecursive = SharedHelpers.findViewByIdRecursive(linearLayout, R.id.naming);
            if (findViewByIdRecursive != null) {
                // The naming view is bound as an ActionBarItem before the next id is searched.
                ActionBarItem naming = ActionBarItem.bind(findViewByIdRecursive);
                i = R.id.selection_indicator;
                View findViewByIdRecursive2 = SharedHelpers.findViewByIdRecursive(linearLayout, R.id.selection_indicator);
                if (findViewByIdRecursive2 != null) {
                    IndicatorBinding selectionIndicator = IndicatorBinding.bind(findViewByIdRecursive2);
                    i = R.id.shape_view;
                    SimpleShapeView simpleShapeView = (SimpleShapeView) SharedHelpers.findViewByIdRecursive(linearLayout, R.id.shape_view);
                    if (simpleShapeView != null) {
                        // linearLayout is passed twice, so rootLayout and itemLayout are the same
                        // view.
                        return new ElementListItemBinding(linearLayout, linearLayout, squareCanvasImageView, naming, selectionIndicator, simpleShapeView);
                    }
                }
            }
        }
        // For example, if the shape view is missing, i is R.id.shape_view and the message ends
        // with that id's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(linearLayout.getResources().getResourceName(i)));
    }

    @Override // app.binding.Callback2
    public final View getRoot() {
        return this.rootLayout;
    }
}
