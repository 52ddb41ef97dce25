package app.ui.pager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import app.forecast.ComplicationData;
import app.shape.ComplicationStyle;
import app.shape.JsonConvertible;
import app.shape.ShapeDocument;
import app.shape.VectorLayer;
import app.shape.ViewTransform;
import app.stepper.SettingsSectionBuilder;
import app.ui.items.BooleanSetting;
import app.ui.items.FloatSetting;
import app.ui.items.IntegerSetting;
import app.ui.items.Setting;

/**
 * One page of the layer style editor (StylePagerAdapter): the rows of its kind (fill, stroke,
 * drop shadow or styles) for the style of the layer in edit; each change redraws through the host.
 */
public final class StyleFragment extends Fragment {
    public static final String ARG_FRAGMENT_TYPE = "ARG_FRAGMENT_TYPE";
    public static final String ARG_POSITION = "ARG_POSITION";
    public static final int TYPE_FILL = 0;
    public static final int TYPE_STROKE = 1;
    public static final int TYPE_SHADOW = 2;
    public static final int TYPE_STYLES = 3;

    public StylePagerAdapter.Listener listener;
    public StylePagerAdapter.PageHost host;
    public JsonConvertible shape;
    public ShapeDocument stroke;
    public VectorLayer fill;
    public ComplicationStyle shadow;
    public ComplicationData styles;
    public ViewTransform effects;
    public int fragmentType;
    public int position;
    /** The page's row layout; null until the view exists. */
    public LinearLayout state;

    /** A page of the kind for the pager position. */
    public static StyleFragment newInstance(int fragmentType, int position) {
        StyleFragment fragment = new StyleFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_FRAGMENT_TYPE, fragmentType);
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        fragment.fragmentType = fragmentType;
        fragment.position = position;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            fragmentType = args.getInt(ARG_FRAGMENT_TYPE, fragmentType);
            position = args.getInt(ARG_POSITION, position);
        }
        ScrollView scroll = new ScrollView(inflater.getContext());
        state = new LinearLayout(inflater.getContext());
        state.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(state);
        bind(state);
        return scroll;
    }

    /** Fills the row layout with the rows of the page's kind for the layer's style. */
    public final void bind(LinearLayout rows) {
        if (rows == null || fill == null) {
            return;
        }
        rows.removeAllViews();
        final ComplicationStyle style = fill.style;
        ArrayList<Setting> settings = new ArrayList<>();
        switch (fragmentType) {
            case TYPE_STROKE:
                settings.add(named(new IntegerSetting(style.stroke::setColor, style.stroke::getColor), "Stroke color"));
                settings.add(named(new FloatSetting(v -> style.strokeWidth = v, () -> style.strokeWidth).setRange(0f, 100f, 0.1f).setValue(style.strokeWidth), "Stroke width"));
                break;
            case TYPE_SHADOW:
                settings.add(named(new IntegerSetting(style.shadow::setColor, style.shadow::getColor), "Shadow color"));
                settings.add(named(new FloatSetting(v -> style.shadowRadius = v, () -> style.shadowRadius).setRange(0f, 100f, 0.1f).setValue(style.shadowRadius), "Shadow radius"));
                settings.add(named(new FloatSetting(v -> style.shadowDx = v, () -> style.shadowDx).setRange(-100f, 100f, 0.1f).setValue(style.shadowDx), "Shadow X"));
                settings.add(named(new FloatSetting(v -> style.shadowDy = v, () -> style.shadowDy).setRange(-100f, 100f, 0.1f).setValue(style.shadowDy), "Shadow Y"));
                break;
            case TYPE_STYLES:
                settings.add(named(new FloatSetting(v -> style.opacity = v, () -> style.opacity).setRange(0f, 1f, 0.01f).setValue(style.opacity), "Opacity"));
                settings.add(named(new BooleanSetting(v -> style.antiAlias = v, () -> style.antiAlias), "Anti-alias"));
                break;
            default:
                settings.add(named(new IntegerSetting(style.fill::setColor, style.fill::getColor), "Fill color"));
                break;
        }
        new SettingsSectionBuilder(this, () -> {
            style.dirty = true;
            if (host != null) {
                host.refresh();
            }
        }).addItems(rows, settings, false);
    }

    private static Setting named(Setting setting, String key) {
        setting.key = key;
        return setting;
    }
}
