/*
 * Builds the canvas and grid settings shown in an item list dialog, and also serves as one getter
 * or setter for two of those settings. getItems creates six settings: background color, show grid,
 * snap to grid, and vertical, horizontal and radial grid lines. Each setting is built from two
 * callback objects over the same CanvasModel, so a change made through a setting goes straight to
 * the model. When used as a getter this class reports snapToGrid, and when used as a setter it
 * writes gridLinesRadial.
 */
package app.designer.listeners;

import app.easing.ui.ItemListDialog;

import com.mitazo.wristwear.pujieblack.R;

import app.shape.CanvasModel;
import app.shape.GridSetter;
import app.shape.GridSnapSetter;
import app.shape.GridToggle;
import app.shape.GridValueSetter;
import app.shape.ValueSetter;
import app.ui.items.BooleanSetting;
import app.ui.items.FloatSetting;
import app.ui.items.IntegerSetting;
import app.ui.items.Setting;

import java.util.ArrayList;

/**
 * Provides the canvas and grid settings items and reads/writes a grid value of the canvas model.
 */
public final class SettingsItemProvider implements ItemListDialog.ItemsProvider, Setting.Setter, Setting.Getter {
    /**
     * Model shared by every callback object created in getItems.
     */
    public final CanvasModel model;

    /**
     * Constructor for SettingsItemProvider.
     *
     * @param model The canvas model whose settings are provided.
     */
    public SettingsItemProvider(CanvasModel model) {
        this.model = model;
    }

    @Override
    public ArrayList getItems() {
        CanvasModel model = this.model;
        ArrayList result = new ArrayList();
        IntegerSetting item = new IntegerSetting(new ValueSetter(model, 0), new GridValueSetter(model, 0));
        // The integer item is configured by assigning its fields directly, not through the chained
        // setters the other items use.
        item.self = item;
        item.key = "Background color";
        item.summary = "Set the background color of the canvas";
        result.add(item);
        Setting item1 = new BooleanSetting(new ValueSetter(model, 1), new GridSetter(model)).setIconRes(R.drawable.grid).setKey("Show Grid").setSummary("Display the grid lines");
        result.add(item1);
        Setting item2 = new BooleanSetting(new GridToggle(model), new SettingsItemProvider(model)).setIconRes(R.drawable.grid_snap).setKey("Snap to Grid").setSummary("Snap anchorpoint to grid lines");
        result.add(item2);
        // The vertical and, below, horizontal line counts run from 0 to 640 in steps of 1 with no
        // decimals, starting at 12.
        Setting item3 = new FloatSetting(new GridSnapSetter(model), new GridValueSetter(model, 1)).setIconRes(R.drawable.grid_vertical).setTitleRes(R.string.grid_vertical_lines).setValue(12).setMin(0).setMax(640).setStep(1).setPrecision(0);
        result.add(item3);
        Setting item4 = new FloatSetting(new GridSetter(model), new GridToggle(model)).setIconRes(R.drawable.grid_horizontal).setTitleRes(R.string.grid_horizontal_lines).setValue(12).setMin(0).setMax(640).setStep(1).setPrecision(0);
        result.add(item4);
         // This instance sits in the first callback slot, where its set() writes the radial count.
         // The range is 0 to 360 in steps of 1.
         Setting item5 = new FloatSetting(new SettingsItemProvider(model), new GridSnapSetter(model)).setIconRes(R.drawable.grid_radial).setTitleRes(R.string.grid_radial).setValue(12).setMin(0).setMax(360).setStep(1).setPrecision(0);
        result.add(item5);
        return result;
    }


    @Override
    public Object get() {
        // Returns whether the model snaps to the grid.
        return this.model.snapToGrid;
    }

    @Override
    public void set(Object p0) {
        // Expects a Float; the fraction is truncated, so 12.7 stores 12 radial lines, and any
        // other type fails the cast.
        float value = (Float)p0;
        this.model.gridLinesRadial = (int)value;
    }
}
