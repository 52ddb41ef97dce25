/*
 * Bottom sheet that edits the colours of one watch-face element on a copy. createContent copies
 * the passed element into elementState, previews it in a shape view, and adds colour rows chosen
 * by the element type's enum position. Each row's callback is a PaletteRow subclass that writes
 * the picked colour into its part of elementState and redraws the preview. The passed element is
 * only read; getResult commits the copy's shape collection and returns the copy. element must be
 * set before the content is built, because createContent dereferences it.
 */
package app.easing.ui;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.dispatch.TaggedCallback;
import app.drawing.DrawCallbacks;
import app.graphics.AnimationHost;
import app.graphics.ScreenMetrics;
import app.graphics.ViewportMapper;
import app.listeners.MultiCallback;
import app.util.DensityUtils;
import app.shape.ElementSelection;
import app.shape.ElementType2;
import app.shape.WatchFaceDocument;
import app.palette.ColorPicker;
import app.scripting.PaletteUpdateTask;
import app.util.DateUtils;
import app.sheets.SheetBinding;
import app.stepper.ChipSelector;
import app.stepper.ColorClickListener;
import app.ui.ScrollPanelBinding;
import app.ui.enums.PointerStyle;
import app.util.SharedHelpers;

import com.google.android.material.card.MaterialCardView;
import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.controls.SimpleShapeView;

public class ElementPaletteSheet extends BaseBottomSheetDialog
{
    /**
     * Handed to every colour row's click listener by addColorRow. Nothing in this class assigns
     * it, so it holds whatever the caller set, which may be null.
     */
    public AnimationHost styleHelper;

    /** The style helper that the colour swatches report picks to. */
    public final AnimationHost getPaletteListener() {
        return styleHelper;
    }
    /**
     * The element as passed in. It is read for its type, complication option and pointer style,
     * and it is never written here.
     */
    public ElementSelection element;
    /**
     * Working copy made in createContent. Every colour row writes into it, and getResult returns
     * it.
     */
    public ElementSelection elementState;
    /**
     * firstView is the image warning text, secondView the palette container the rows go into, and
     * thirdView the shape preview, matching the order passed to the constructor below.
     */
    public ScrollPanelBinding binding;
    /** The preview the shape parameter rows redraw after each change. */
    public final PreviewHolder previewHolder = new PreviewHolder();

    /**
     * Filled by createContent with the same shape view that binding holds as thirdView.
     */
    public static final class PreviewHolder {
        public View view;
    }

    public ElementPaletteSheet()
    {
        self = this;
    }

    @Override
    public final View createContent(LayoutInflater inflater)
    {
        setTitleText("Adjust palette");

        View view = inflater.inflate(R.layout.bottomsheet_dialog_element_palette, null, false);
        // Holds the ID of the last lookup, so the failure path after the nested checks can name
        // the view that was missing.
        int id;
        id = R.id.grid_image_background;
        // Each lookup runs only if the previous one found its view. The first null leaves id at
        // that view's ID and falls through to the exception at the end.
        MaterialCardView cardImageBackground = (MaterialCardView) SharedHelpers.findViewByIdRecursive(view, id);
        if (cardImageBackground != null) {
            id = R.id.has_image_warning;
            TextView hasImageWarning = (TextView) SharedHelpers.findViewByIdRecursive(view, id);
            if (hasImageWarning != null) {
                id = R.id.palette_container;
                LinearLayout paletteContainer = (LinearLayout) SharedHelpers.findViewByIdRecursive(view, id);
                if (paletteContainer != null) {
                    id = R.id.palette_header;
                    TextView textViewPaletteHeader = (TextView) SharedHelpers.findViewByIdRecursive(view, id);
                    if (textViewPaletteHeader != null) {
                        id = R.id.scrollview;
                        ScrollView scrollView = (ScrollView) SharedHelpers.findViewByIdRecursive(view, id);
                        if (scrollView != null) {
                            id = R.id.shape_view_watch_part;
                            SimpleShapeView shapeViewWatchPart = (SimpleShapeView) SharedHelpers.findViewByIdRecursive(view, id);
                            if (shapeViewWatchPart != null) {
                                binding = new ScrollPanelBinding((LinearLayout) view, hasImageWarning, paletteContainer, scrollView, shapeViewWatchPart);
                                previewHolder.view = shapeViewWatchPart;
                                BaseBottomSheetDialog.setupScrollView(scrollView);

                                // Edits go to this copy only. element stays as passed, and the
                                // copy reaches the caller only through getResult.
                                elementState = element.copy();
                                WatchFaceDocument document = elementState.getDocument();
                                // Used only in the default branch, where it is passed to
                                // SheetBinding and PaletteUpdateTask.
                                boolean proUpgraded = app.billing.AnalyticsTracker.isEnabled();

                                ((SimpleShapeView)binding.thirdView).setComplicationOption(element.getComplicationOption());
                                ((SimpleShapeView)binding.thirdView).setShapeCollection(document, document.watchPart);

                                // The warning text is chosen in order. Image elements and tap
                                // targets get their fixed note without any change to visibility.
                                // Any other type shows the view only when the document has an
                                // image layer and clears its text otherwise.
                                boolean hasImage = document.hasImageLayer();
                                if (element.getDocument().watchPart == ElementType2.Image) {
                                    ((TextView)binding.firstView).setText(Html.fromHtml(
                                            "Note: You cannot adjust the palette of an Image element. If you convert it to a Graphic, you can edit the image layer."));
                                } else if (element.getDocument().watchPart == ElementType2.TapTarget) {
                                    ((TextView)binding.firstView).setText(Html.fromHtml(
                                            "Note: This tap target has an image icon assigned, the <b>Icon color</b> will only be used when the used tap action has a vector icon attached."));
                                } else {
                                    ((TextView)binding.firstView).setVisibility(hasImage ? View.VISIBLE : View.GONE);
                                    // Clearing matters for the next check, because the separator
                                    // there is added only when the view already holds text.
                                    if (!hasImage) {
                                        ((TextView)binding.firstView).setText("");
                                    }
                                }

                                // The note is appended rather than replacing earlier text. For a
                                // tap target, for example, the result is the tap note, a blank
                                // line, then this note. The view is made visible here even when
                                // the branch above hid it.
                                if (WatchFaceDocument.containsLayerStyle(document.shapeCollection.shapes)) {
                                    String separator = (((TextView)binding.firstView).getText().length() > 0 ? "\n\n" : "");
                                    ((TextView)binding.firstView).setText(
                                            ((TextView)binding.firstView).getText().toString() +
                                                    separator +
                                                    Html.fromHtml("Note: This element contains layers with automated colors, the colors of those layers cannot be changed in this dialog."));
                                    ((TextView)binding.firstView).setVisibility(View.VISIBLE);
                                }

                                // One builder is shared by every row built in the switch below.
                                ChipSelector.ChipSelectorBuilder chipSelectorBuilder = new ChipSelector.ChipSelectorBuilder(this);

                                // The rows offered depend on the position of the element type in its enum.
                                switch (document.watchPart.ordinal()) {
                                    // One row for the fill colour of the layer group's layer,
                                    // which TapIconColorListener writes back.
                                    case 9:
                                        ((LinearLayout)binding.secondView).addView(
                                                addColorRow(chipSelectorBuilder,
                                                        elementState.getLayerGroup().getLayer().style.fill.getColor(),
                                                        R.string.tap_target_icon_color,
                                                        new TapIconColorListener(this))
                                        );
                                        break;
                                    // Nine rows, one for each chartStyle field from colorOne to
                                    // colorNine, each with a listener that writes the same field.
                                    // The preview also gets a DrawCallbacks draw listener.
                                    case 8:
                                        // Starts at 0 by 0. The same instance goes to the mapper
                                        // and to the draw listener.
                                        ScreenMetrics screenMetrics = new ScreenMetrics(0, 0);
                                        ViewportMapper viewportMapper = new ViewportMapper(screenMetrics);

                                        ((SimpleShapeView)binding.thirdView).setDrawListener(new DrawCallbacks(this, screenMetrics, viewportMapper, 1));

                                        ((LinearLayout)binding.secondView).addView(
                                                addColorRow(chipSelectorBuilder,
                                                    elementState.chartStyle.colorOne,
                                                    R.string.indicator_bed_color,
                                                    new BedColorListener(this))
                                        );
                                        ((LinearLayout)binding.secondView).addView(
                                                addColorRow(chipSelectorBuilder,
                                                    elementState.chartStyle.colorTwo,
                                                    R.string.indicator_bottom_bed_color,
                                                    new BottomBedColorListener(this))
                                        );
                                        ((LinearLayout)binding.secondView).addView(
                                                addColorRow(chipSelectorBuilder,
                                                    elementState.chartStyle.colorThree,
                                                    R.string.indicator_back_color,
                                                    new BackColorListener(this))
                                        );
                                        ((LinearLayout)binding.secondView).addView(
                                                addColorRow(chipSelectorBuilder,
                                                    elementState.chartStyle.colorFour,
                                                    R.string.indicator_line_color,
                                                    new LineColorListener(this))
                                        );
                                        ((LinearLayout)binding.secondView).addView(
                                                addColorRow(chipSelectorBuilder,
                                                    elementState.chartStyle.colorFive,
                                                    R.string.indicator_icon_color,
                                                    new IconColorListener(this))
                                        );
                                        ((LinearLayout)binding.secondView).addView(
                                                addColorRow(chipSelectorBuilder,
                                                    elementState.chartStyle.colorSix,
                                                    R.string.indicator_fore_color,
                                                    new ForeColorListener(this))
                                        );
                                        ((LinearLayout)binding.secondView).addView(
                                                addColorRow(chipSelectorBuilder,
                                                    elementState.chartStyle.colorSeven,
                                                    R.string.indicator_value_low,
                                                    new ValueLowListener(this))
                                        );
                                        ((LinearLayout)binding.secondView).addView(
                                                addColorRow(chipSelectorBuilder,
                                                    elementState.chartStyle.colorEight,
                                                    R.string.indicator_value_medium,
                                                    new ValueMediumListener(this))
                                        );
                                        ((LinearLayout)binding.secondView).addView(
                                                addColorRow(chipSelectorBuilder,
                                                    elementState.chartStyle.colorNine,
                                                    R.string.indicator_value_high,
                                                    new ValueHighListener(this))
                                        );
                                        break;
                                    // Two rows on the digital group's stroke: its colour and the
                                    // colour of its stop at index 1. The stroke must therefore
                                    // have at least two stops, or the read below throws.
                                    case 7:
                                        ((LinearLayout)binding.secondView).addView(
                                                addColorRow(chipSelectorBuilder,
                                                        elementState.getDigitalGroup().getLayer().style.stroke.getColor(),
                                                        R.string.digital_background_top_color,
                                                        new DigitalTopColorListener(this))
                                        );
                                        ((LinearLayout)binding.secondView).addView(
                                                addColorRow(chipSelectorBuilder,
                                                    elementState.getDigitalGroup().getLayer().style.stroke.stops[1].color,
                                                    R.string.digital_background_color,
                                                    new DigitalBackgroundColorListener(this))
                                        );
                                        break;
                                    // Same two-row layout as above, but on the graphic group's
                                    // fill. It also needs at least two stops.
                                    case 5:
                                        ((LinearLayout)binding.secondView).addView(
                                                addColorRow(chipSelectorBuilder,
                                                        elementState.getGraphicGroup().getLayer().style.fill.getColor(),
                                                        R.string.digital_background_top_color,
                                                        new GraphicTopColorListener(this))
                                        );
                                        ((LinearLayout)binding.secondView).addView(
                                                addColorRow(chipSelectorBuilder,
                                                    elementState.getGraphicGroup().getLayer().style.fill.stops[1].color,
                                                    R.string.digital_background_color,
                                                    new GraphicBackgroundColorListener(this))
                                        );
                                        break;
                                    // Every other ordinal, including 6, 0 to 4 and anything above
                                    // 9, builds its palette through SheetBinding and
                                    // PaletteUpdateTask instead of fixed rows. The container's
                                    // left padding is set to 20 dp. The palette fill is posted to
                                    // the container, so it runs after createContent has returned.
                                    default:
                                        SheetBinding paletteHelper = new SheetBinding(this, document, proUpgraded);
                                        // Only a watch hand whose pointer style is not None gets
                                        // the TaggedCallback draw listener. Other elements in this
                                        // branch keep the preview's default drawing.
                                        if (document.watchPart == ElementType2.WatchHand && element.pointerStyle != PointerStyle.None)
                                            ((SimpleShapeView)binding.thirdView).setDrawListener(new TaggedCallback(4, this, document));

                                        ((LinearLayout)binding.secondView).setPadding(
                                                (int) DensityUtils.dpToPx(getThemedContext(), 20.0F),
                                                ((LinearLayout)binding.secondView).getPaddingTop(),
                                                ((LinearLayout)binding.secondView).getPaddingRight(),
                                                ((LinearLayout)binding.secondView).getPaddingBottom());
                                        ((LinearLayout)binding.secondView).post(new PaletteUpdateTask(this, document, proUpgraded, paletteHelper));
                                        break;
                                }

                                // Reached only when all six lookups succeeded. The returned root
                                // is the inflated layout itself.
                                return binding.rootLayout;
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup above returned null. getResourceName turns the remembered id
        // into its full resource name for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    /**
     * Builds one titled chip row holding a single swatch of the given colour. A click on the
     * swatch goes to a ColorClickListener built with the builder, the item, styleHelper, the row's
     * selector and colorCallback wrapped in a MultiCallback. Returns the row's container view, or
     * null when the sheet has no themed context.
     */
    public final View addColorRow(
            ChipSelector.ChipSelectorBuilder chipSelectorBuilder,
            int color,
            int titleRes,
            ColorPicker.ColorCallback colorCallback)
    {
        if (getThemedContext() == null) {
            return null;
        }

        ChipSelector.ChipSelectorBuilder.ChipSelectorOptions options = new ChipSelector.ChipSelectorBuilder.ChipSelectorOptions();
        options.titleRes = titleRes;
        // styleHelper is read when the row is built, so a later change to the field does not reach
        // rows already built.
        AnimationHost host = styleHelper;
        MultiCallback callback = new MultiCallback(colorCallback, 15);
        ChipSelector selector = chipSelectorBuilder.build(options);
        ChipSelector.ChipItem item = new ChipSelector.ChipItem();
        item.setColor(color);
        item.clickListener = new ColorClickListener(chipSelectorBuilder, item, host, selector, callback);
        selector.addItem(item);
        return selector.container.view;
    }

    @Override
    public final Object getResult()
    {
        elementState.getDocument().shapeCollection.commit();
        return elementState;
    }

    @Override
    public final void onSheetResumed() {
    }

    /** A palette row's colour pick: put on its part of the edited copy, then the preview is redrawn. */
    abstract static class PaletteRow implements ColorPicker.ColorCallback {
        /**
         * Sheet whose elementState and preview each row updates.
         */
        final ElementPaletteSheet sheet;

        PaletteRow(ElementPaletteSheet sheet) {
            this.sheet = sheet;
        }

        /**
         * Writes one colour into one field of sheet.elementState; the subclasses differ only in
         * that target.
         */
        abstract void apply(int color);

        @Override
        public final void onColorPicked(int color) {
            apply(color);
            sheet.elementState.chartStyle.refresh();
            sheet.elementState.getDocument().shapeCollection.invalidateAll();
            ((SimpleShapeView) sheet.binding.thirdView).invalidate();
        }
    }

    static final class TapIconColorListener extends PaletteRow {
        TapIconColorListener(ElementPaletteSheet sheet) { super(sheet); }
        void apply(int color) { sheet.elementState.getLayerGroup().getLayer().style.fill.setColor(color); }
    }

    /**
     * The chart rows assign chartStyle fields directly and rely on the refresh in onColorPicked
     * that follows.
     */
    static final class BedColorListener extends PaletteRow {
        BedColorListener(ElementPaletteSheet sheet) { super(sheet); }
        void apply(int color) { sheet.elementState.chartStyle.colorOne = color; }
    }

    static final class BottomBedColorListener extends PaletteRow {
        BottomBedColorListener(ElementPaletteSheet sheet) { super(sheet); }
        void apply(int color) { sheet.elementState.chartStyle.colorTwo = color; }
    }

    static final class BackColorListener extends PaletteRow {
        BackColorListener(ElementPaletteSheet sheet) { super(sheet); }
        void apply(int color) { sheet.elementState.chartStyle.colorThree = color; }
    }

    static final class LineColorListener extends PaletteRow {
        LineColorListener(ElementPaletteSheet sheet) { super(sheet); }
        void apply(int color) { sheet.elementState.chartStyle.colorFour = color; }
    }

    static final class IconColorListener extends PaletteRow {
        IconColorListener(ElementPaletteSheet sheet) { super(sheet); }
        void apply(int color) { sheet.elementState.chartStyle.colorFive = color; }
    }

    static final class ForeColorListener extends PaletteRow {
        ForeColorListener(ElementPaletteSheet sheet) { super(sheet); }
        void apply(int color) { sheet.elementState.chartStyle.colorSix = color; }
    }

    static final class ValueLowListener extends PaletteRow {
        ValueLowListener(ElementPaletteSheet sheet) { super(sheet); }
        void apply(int color) { sheet.elementState.chartStyle.colorSeven = color; }
    }

    static final class ValueMediumListener extends PaletteRow {
        ValueMediumListener(ElementPaletteSheet sheet) { super(sheet); }
        void apply(int color) { sheet.elementState.chartStyle.colorEight = color; }
    }

    static final class ValueHighListener extends PaletteRow {
        ValueHighListener(ElementPaletteSheet sheet) { super(sheet); }
        void apply(int color) { sheet.elementState.chartStyle.colorNine = color; }
    }

    static final class DigitalTopColorListener extends PaletteRow {
        DigitalTopColorListener(ElementPaletteSheet sheet) { super(sheet); }
        void apply(int color) { sheet.elementState.getDigitalGroup().getLayer().style.stroke.setColor(color); }
    }

    static final class DigitalBackgroundColorListener extends PaletteRow {
        DigitalBackgroundColorListener(ElementPaletteSheet sheet) { super(sheet); }
        /**
         * The stop is edited in place, and the same array is handed back through setStops. That
         * call is the only step here that lets the stroke react to the change.
         */
        void apply(int color) {
            app.shape.BlendState stroke = sheet.elementState.getDigitalGroup().getLayer().style.stroke;
            stroke.stops[1].color = color;
            stroke.setStops(stroke.stops);
        }
    }

    static final class GraphicTopColorListener extends PaletteRow {
        GraphicTopColorListener(ElementPaletteSheet sheet) { super(sheet); }
        void apply(int color) { sheet.elementState.getGraphicGroup().getLayer().style.fill.setColor(color); }
    }

    static final class GraphicBackgroundColorListener extends PaletteRow {
        GraphicBackgroundColorListener(ElementPaletteSheet sheet) { super(sheet); }
        /**
         * Same in-place edit as the digital row, applied to the graphic fill's stop at index 1.
         */
        void apply(int color) {
            app.shape.BlendState fill = sheet.elementState.getGraphicGroup().getLayer().style.fill;
            fill.stops[1].color = color;
            fill.setStops(fill.stops);
        }
    }
}
