/*
 * Binds the designer screen. inflate builds the layout, finds each child by id, binds the nested
 * gradient panel and toolbar through their own bind methods, and then fills the mutable fields for
 * the panel flipper, the pager, the overlay, the resize bar and the coordinate rows. The final
 * fields come from the constructor. The non-final fields are set only by inflate, so a binding
 * made with the constructor alone leaves them null.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.mitazo.wristwear.pujieblack.R;
import com.google.android.material.card.MaterialCardView;
import com.mitazo.wristwear.pujieblack.ui.vector.ZoomableDrawingSurface;

import app.adapter.AdapterHolder;

public final class EditorScreenBinding implements ViewBinding {
    public final LinearLayout rootLayout;
    public final LinearLayout firstLayout;
    public final FrameLayout frameLayout;
    public final MaterialButton firstButton;
    public final MaterialButton secondButton;
    public final RelativeLayout firstRelativeLayout;
    public final ZoomableDrawingSurface drawingSurface;
    public final LinearLayout secondLayout;
    public final GradientPanelBinding editorBinding;
    public final RelativeLayout secondRelativeLayout;
    public final MaterialCardView cardView;
    public final LinearLayout thirdLayout;
    public final TextView textView;
    public final RecyclerView layerList;
    /**
     * The binding that AdapterHolder.bind returned for the toolbar view, not the toolbar view
     * itself.
     */
    public final AdapterHolder toolbar;
    public final ViewPager stylePager;
    /** The option panels under the drawing surface, and the tool pages of the editor bar. */
    public PanelFlipper panel;
    public PanelFlipper pager;
    /** Covers the surface while a sheet animates in; hidden when the animation ends. */
    public View overlayView;
    /** The drag handle that resizes the panels under the surface. */
    public ResizeBar resizeBar;
    /** The X and Y value rows of the selected point. */
    public CoordinatePanel coordinatePanel;

    /**
     * Holds the resize handle view; inflate creates the holder and sets handle.
     */
    public static final class ResizeBar {
        public View handle;
    }

    /**
     * Holds the two coordinate rows. inflate wraps each found view in an InputFieldHolder, which
     * is why these fields are typed as Object.
     */
    public static final class CoordinatePanel {
        public Object xField;
        public Object yField;
    }

    /**
     * Stores the arguments only; panel, pager, overlayView, resizeBar and coordinatePanel stay
     * null until inflate sets them.
     */
    public EditorScreenBinding(LinearLayout linearLayout, LinearLayout linearLayout2, FrameLayout frameLayout, MaterialButton materialButton, MaterialButton materialButton2, RelativeLayout relativeLayout, ZoomableDrawingSurface zoomableDrawingSurface, LinearLayout linearLayout3, GradientPanelBinding gradientPanelBinding, RelativeLayout relativeLayout2, MaterialCardView materialCardView, LinearLayout linearLayout4, TextView textView, RecyclerView layerList, AdapterHolder toolbar, ViewPager stylePager) {
        this.rootLayout = linearLayout;
        this.firstLayout = linearLayout2;
        this.frameLayout = frameLayout;
        this.firstButton = materialButton;
        this.secondButton = materialButton2;
        this.firstRelativeLayout = relativeLayout;
        this.drawingSurface = zoomableDrawingSurface;
        this.secondLayout = linearLayout3;
        this.editorBinding = gradientPanelBinding;
        this.secondRelativeLayout = relativeLayout2;
        this.cardView = materialCardView;
        this.thirdLayout = linearLayout4;
        this.textView = textView;
        this.layerList = layerList;
        this.toolbar = toolbar;
        this.stylePager = stylePager;
    }

    /** Inflates the designer screen; its nested panel and toolbar are bound from their roots. */
    public static EditorScreenBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and attachToRoot false, so the returned root is not attached to
        // any container yet.
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.activity_watch_part_designer, null, false);
        // The findViewById results are passed on without checks, so a missing id becomes a null
        // field instead of an exception. The generic findViewById takes its type from the
        // parameter, so a view of the wrong class fails here with ClassCastException.
        EditorScreenBinding binding = new EditorScreenBinding(root, root.findViewById(R.id.first_layout), root.findViewById(R.id.frame_layout),
                root.findViewById(R.id.first_button), root.findViewById(R.id.second_button), root.findViewById(R.id.first_relative_layout),
                root.findViewById(R.id.drawing_surface), root.findViewById(R.id.second_layout),
                GradientPanelBinding.bind(root.findViewById(R.id.editor_panel)), root.findViewById(R.id.second_relative_layout),
                root.findViewById(R.id.card_view), root.findViewById(R.id.third_layout), root.findViewById(R.id.text_view),
                root.findViewById(R.id.layer_list), AdapterHolder.bind(root.findViewById(R.id.toolbar)), root.findViewById(R.id.style_pager));
        // These fields are set after construction because they are not constructor parameters.
        binding.panel = root.findViewById(R.id.panel);
        binding.pager = root.findViewById(R.id.pager);
        binding.overlayView = root.findViewById(R.id.overlay_view);
        binding.resizeBar = new ResizeBar();
        binding.resizeBar.handle = root.findViewById(R.id.handle);
        binding.coordinatePanel = new CoordinatePanel();
        View xField = root.findViewById(R.id.x_field);
        View yField = root.findViewById(R.id.y_field);
        // Each coordinate row view is wrapped in an InputFieldHolder and given as both of its
        // first two arguments; yField is built the same way.
        binding.coordinatePanel.xField = new InputFieldHolder(xField, xField, null, 1);
        binding.coordinatePanel.yField = new InputFieldHolder(yField, yField, null, 1);
        return binding;
    }

    @Override // app.binding.Callback2
    public final View getRoot() {
        return this.rootLayout;
    }
}
