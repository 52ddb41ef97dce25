package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.mitazo.wristwear.pujieblack.R;

/**
 * The designer's toolbar: the main menu (add, tools, options), the layer menu shown while layers
 * are selected, and the drawing tools.
 */
public final class AdapterHolder implements ViewBinding {
    public final LinearLayout root;
    public final LinearLayout mainMenu;
    public final LinearLayout layerMenu;
    public final LinearLayout styleActions;
    public final LinearLayout layerActions;
    public final LinearLayout drawingTools;
    public final ImageView layerTypeIcon;
    public final MaterialButton addButton;
    public final MaterialButton menuButton;
    public final MaterialButton optionsButton;
    public final MaterialButton toolButton;
    public final MaterialButton transformButton;
    public final MaterialButton lockButton;
    public final MaterialButton imageButton;
    public final MaterialButton pathButton;
    public final MaterialButton shapeButton;
    public final MaterialButton shapeToolButton;
    public final MaterialButton penToolButton;
    public final MaterialButton pathToolButton;
    public final MaterialButton layerOptionsButton;
    public final MaterialButton layerActionButton;

    public AdapterHolder(LinearLayout root) {
        this.root = root;
        this.mainMenu = root.findViewById(R.id.main_menu);
        this.layerMenu = root.findViewById(R.id.layer_menu);
        this.styleActions = root.findViewById(R.id.style_actions);
        this.layerActions = root.findViewById(R.id.layer_actions);
        this.drawingTools = root.findViewById(R.id.drawing_tools);
        this.layerTypeIcon = root.findViewById(R.id.layer_type_icon);
        this.addButton = root.findViewById(R.id.add_button);
        this.menuButton = root.findViewById(R.id.menu_button);
        this.optionsButton = root.findViewById(R.id.options_button);
        this.toolButton = root.findViewById(R.id.tool_button);
        this.transformButton = root.findViewById(R.id.transform_button);
        this.lockButton = root.findViewById(R.id.lock_button);
        this.imageButton = root.findViewById(R.id.image_button);
        this.pathButton = root.findViewById(R.id.path_button);
        this.shapeButton = root.findViewById(R.id.shape_button);
        this.shapeToolButton = root.findViewById(R.id.shape_tool_button);
        this.penToolButton = root.findViewById(R.id.pen_tool_button);
        this.pathToolButton = root.findViewById(R.id.path_tool_button);
        this.layerOptionsButton = root.findViewById(R.id.layer_options_button);
        this.layerActionButton = root.findViewById(R.id.layer_action_button);
    }

    public static AdapterHolder bind(View view) {
        return new AdapterHolder((LinearLayout) view);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
