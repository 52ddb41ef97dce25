/*
 * Builds a FlowLayout of chips for a settings row from either enum values or string tags. One of
 * three modes is chosen by which fields are set when buildLayout runs: values with tagStates gives
 * independent checkboxes, values alone gives a single choice marked by selectedValue, and tags
 * alone gives string checkboxes. The static factories fill a fresh instance and attach its layout
 * to a ChipSelector row made by the builder. Chip input goes to EnumToggleListener,
 * ViewClickDispatcher or StringToggleListener, each given this instance and the chip's value.
 * Fields are read only while the layout is built, so they must be set before buildLayout.
 */
package app.stepper;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujielib.ui.FlowLayout;

import app.calendar.ThemeColors;
import app.datastore.NetUtils;
import app.util.DensityUtils;
import app.graphics.CanvasUtils;
import app.listeners.CallbackDispatcher3;
import app.onboarding.ViewClickDispatcher;

import java.util.HashMap;
import java.util.List;

public final class TagSelectorView {

    public CallbackDispatcher3 callback;
    /**
     * Holds the layout made by the latest buildLayout call.
     */
    public FlowLayout flowLayout;
    /**
     * Checked state per label or tag string. Only a true entry checks a chip, and a non-null map
     * next to values selects the multi-select mode.
     */
    public HashMap tagStates;
    /**
     * String tags, used only when values is null.
     */
    public List<String> tags;

    /**
     * Makes createTagCheckBox use the fixed 42 by 50 dp chip with dp-sized text instead of the
     * wrapping chip.
     */
    public boolean compact = false;
    public SelectionListener selectionListener;
    /**
     * Enum values shown in order, one chip each. If both values and tags are null, the layout is
     * empty.
     */
    public Enum[] values;
    /**
     * Compared by identity, so in single-select mode only the chip of this exact constant starts
     * checked.
     */
    public Enum selectedValue;
    /**
     * Shows read-only info tags instead of checkboxes. These tags get no listener.
     */
    public boolean showInfoTags = false;
    public TagChangeListener tagListener;
    /** Several tags may be checked at once (the tags/tagStates mode); set by the index rows. */
    public boolean multiSelect;
    /** The index row's chosen index, -1 for none. */
    public int selected = -1;
    /**
     * Zero or less leaves the FlowLayout's own row limit in place.
     */
    public int maxPerRow = -1;
    /**
     * Side length of an icon-only chip in dp. The 24dp icon is centered by padding of half the
     * remaining space.
     */
    public int itemSizeDp = 52;
    public IconProvider iconProvider;
    public LabelProvider labelProvider;
    /**
     * StyleLoadCallback sets this to whether the layer's action is null, except on shadow layers.
     */
    public boolean styleCleared = true;

    /**
     * Gives the text of a value's chip. In multi-select mode the same text is the tagStates key.
     */
    public interface LabelProvider {
        String label(Enum value);
    }

    /**
     * Gives a drawable resource id for a value's chip.
     */
    public interface IconProvider {
        int iconFor(Enum value);
    }

    public interface SelectionListener {
        void onSelected(Enum value);
    }

    /** The selection listener under the name the settings callbacks implement. */
    public interface Listener extends SelectionListener {
    }

    public interface TagChangeListener {
        void onTagAdded(String tag);

        void onTagRemoved(String tag);
    }

    /** A settings row whose chips pick one of the values; the choice goes to the listener. */
    public static ChipSelector chipRow(ChipSelector.ChipSelectorBuilder builder, ChipSelector.ChipSelectorBuilder.ChipSelectorOptions options,
            Enum[] values, Object selected, LabelProvider labels, SelectionListener listener) {
        ChipSelector row = builder.create(options);
        TagSelectorView selector = new TagSelectorView();
        selector.values = values;
        // The cast accepts an Enum or null. Any other object throws ClassCastException.
        selector.selectedValue = (Enum) selected;
        selector.labelProvider = labels;
        selector.selectionListener = listener;
        // No tagStates is set here, so buildLayout takes the single-select branch.
        row.attachView(selector.buildLayout(builder.getContext()), false);
        return row;
    }

    /** A row of multi-select chips, one per value of sample's enum; the labels in selected start checked. */
    public static ChipSelector createEnumSelector(ChipSelector.ChipSelectorBuilder builder, ChipSelector.ChipSelectorBuilder.ChipSelectorOptions options,
            app.common.ValueProvider sample, java.util.List selected, LabelProvider labels, TagChangeListener listener) {
        ChipSelector row = builder.create(options);
        TagSelectorView selector = new TagSelectorView();
        selector.values = sample.getValues();
        selector.labelProvider = labels;
        selector.multiSelect = true;
        // A fresh tagStates sends buildLayout into the multi-select branch. Each label in selected
        // is marked true, and duplicates collapse into one entry. The labels must equal the
        // strings from labels, or no chip starts checked.
        selector.tagStates = new HashMap();
        for (Object label : selected) {
            selector.tagStates.put(label, Boolean.TRUE);
        }
        selector.tagListener = listener;
        // Unlike the other two factories, this one uses setContent with the builder's layout
        // context.
        row.setContent(selector.buildLayout(builder.getLayoutContext()), false);
        return row;
    }

    /** A settings row of icon-only chips, one per value; the chosen value goes to the listener. */
    public static ChipSelector iconRow(ChipSelector.ChipSelectorBuilder builder, ChipSelector.ChipSelectorBuilder.ChipSelectorOptions options,
            Enum[] values, Object selected, IconProvider icons, SelectionListener listener) {
        ChipSelector row = builder.create(options);
        TagSelectorView selector = new TagSelectorView();
        selector.values = values;
        selector.selectedValue = (Enum) selected;
        // With no labelProvider, the single-select branch falls through to icon-only chips, which
        // draw their images from this provider.
        selector.iconProvider = icons;
        selector.selectionListener = listener;
        row.attachView(selector.buildLayout(builder.getContext()), false);
        return row;
    }

    public final FlowLayout buildLayout(Context context) {
        // Each call makes a new layout and replaces flowLayout.
        FlowLayout layout = flowLayout = new FlowLayout(context);
        // Spacing in dp: with icons both gaps are 4. Without icons the horizontal gap is 8, and
        // the vertical gap is 8 for info tags and 0 for checkboxes.
        int blah = iconProvider != null ? 4 : 8;
        int flurf = iconProvider == null ? 0 : 4;
        int hspacer = showInfoTags ? blah : flurf;

        layout.setHorizontalSpacing((int) DensityUtils.dpToPx(context, blah));
        flowLayout.setVerticalSpacing((int) DensityUtils.dpToPx(context, hspacer));

        if( maxPerRow > 0 )
            flowLayout.setMaxElementsInRow( maxPerRow );

        // Multi-select mode: each value keeps its own checked state in tagStates
        if( values != null && tagStates != null ) {
            for (Enum value : values) {
                // The label is fetched for every value, so this mode calls labelProvider for each
                // chip. The label is also the key looked up in tagStates.
                String label = labelProvider.label(value);

                if( showInfoTags )
                {
                    TextView infoTag = createInfoTag(context, label);
                    flowLayout.addView(infoTag);
                }
                else {
                    CheckBox tagCheckBox;
                    // With both providers the chip shows an icon with its label below. A plain
                    // text chip is the fallback.
                    if( iconProvider != null && labelProvider != null )  {
                        int icon = iconProvider.iconFor( value );
                        tagCheckBox = createLabeledIconCheckBox( context,labelProvider.label(value), icon );
                    }
                    else if( iconProvider != null )  {
                        int icon = iconProvider.iconFor( value );
                        tagCheckBox = createIconCheckBox( context, icon );
                    }
                    else  {
                        tagCheckBox = createTagCheckBox(context, labelProvider.label(value));
                    }
                    flowLayout.addView(tagCheckBox);
                    tagCheckBox.requestLayout();
                    // The saved state is applied before the listener is attached, so restoring
                    // checks is not reported as a change.
                    if( tagStates != null && tagStates.containsKey(label) ) {
                        if( (Boolean)tagStates.get(label) )
                            tagCheckBox.setChecked(true);
                    }

                    tagCheckBox.setOnCheckedChangeListener(new EnumToggleListener(this, value));
                }
            }
        }
        // Single-select mode: only selectedValue is checked
        else if( values != null )
        {
            for( Enum value : values )
            {
                if( showInfoTags )
                {
                    TextView infoTag = createInfoTag(context, labelProvider.label(value));
                    flowLayout.addView(infoTag);
                    infoTag.requestLayout();
                }
                else {
                    CheckBox tagCheckBox;
                    // When only one provider is set, labels take precedence over icons.
                    if( iconProvider != null && labelProvider != null )  {
                        int icon = iconProvider.iconFor( value );
                        tagCheckBox = createLabeledIconCheckBox( context,labelProvider.label(value), icon );
                    }
                    else if( labelProvider != null )  {
                        tagCheckBox = createTagCheckBox( context, labelProvider.label( value ));
                    }
                    else  {
                        int icon = iconProvider.iconFor( value );
                        tagCheckBox = createIconCheckBox( context, icon );
                    }
                    flowLayout.addView(tagCheckBox);

                    // A click listener is used rather than a checked-change listener, so the
                    // setChecked below marks the current choice without dispatching it. For
                    // example, values [A, B, C] with selectedValue B checks only the B chip.
                    tagCheckBox.setOnClickListener( new ViewClickDispatcher( this,tagCheckBox,value, 2 ) );
                    tagCheckBox.setChecked( selectedValue == (Enum)value );
                }
            }
        }
        else if( tags != null ) {
            for (String tag : tags) {
                CheckBox tagCheckBox = createTagCheckBox(context, tag);
                flowLayout.addView(tagCheckBox);
                // As in multi-select mode, saved checks are applied before the listener, so they
                // are not reported.
                if( tagStates != null && tagStates.containsKey(tag) ) {
                    if( (Boolean)tagStates.get(tag) )
                        tagCheckBox.setChecked(true);
                }
                tagCheckBox.setOnCheckedChangeListener(new StringToggleListener(this, tag));
            }
        }
        flowLayout.requestLayout();
        return flowLayout;
    }

    /**
     * Builds a 58dp square chip with a 24dp icon above a 10dp label on the image_radio background.
     * The icon is tinted colorOnSurface when unchecked and colorPrimary when checked.
     */
    public static MaterialCheckBox createLabeledIconCheckBox(Context context, String label, int iconResId) {
        MaterialCheckBox checkBox = new MaterialCheckBox( context, null );

        Drawable iconDrawable = NetUtils.getDrawable(context, iconResId);


        // Both button drawables are cleared so that only the background and the compound icon
        // show.
        checkBox.setButtonIconDrawable(null);
        checkBox.setButtonDrawable(null);
        checkBox.setBackgroundResource( R.drawable.image_radio );

        int iconSize = (int)DensityUtils.dpToPx(context,24);
        // setCompoundDrawables uses the drawable's own bounds, so they must be set to 24dp first.
        iconDrawable.setBounds(0, 0, iconSize, iconSize);

        int color3 = ThemeColors.resolveColor(context, R.attr.colorPrimary);
        int color1 = ThemeColors.resolveColor(context, R.attr.colorOnSurface);
        int color2 = CanvasUtils.NO_COLOR;

        ColorStateList tint = new ColorStateList(
                new int[][]{
                        new int[]{ -android.R.attr.state_checked },
                        new int[]{ android.R.attr.state_checked }
                },
                new int[]{ color1, color3 }
        );

        checkBox.setCompoundDrawableTintList(tint);

        checkBox.setCompoundDrawables(null, iconDrawable, null, null);
        checkBox.setCompoundDrawablePadding( (int)DensityUtils.dpToPx(context,4) );

        checkBox.setText( label );
        int color = ThemeColors.resolveColor(context, R.attr.colorOnSurface);
        checkBox.setTextColor( color );
        float textSize = 10f;
        // DIP units keep the label at 10dp whatever the user's font scale is.
        checkBox.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);

        int size = (int)DensityUtils.dpToPx(context,58);
        float v = 34 / 2f;
        // hpad is 17dp in pixels and is halved when applied. At density 2 that is 34px, halved to
        // 17px on each side.
        int hpad = (int) DensityUtils.dpToPx( context,v );
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                size, size
        );

        int vpad1 = (int) DensityUtils.dpToPx(context,8);
        int vpad2 = (int) DensityUtils.dpToPx(context,4);
        checkBox.setPadding(hpad/2, vpad1, hpad/2, vpad2);

        checkBox.setLayoutParams(layoutParams);
        checkBox.setGravity(Gravity.CENTER);


        return checkBox;
    }

    /**
     * The root of layout_info_tag must be a TextView. A null root throws with the message
     * rootView.
     */
    public static TextView createInfoTag(Context context, String text) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_info_tag, null, false);
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        TextView infoTag = (TextView) view;
        infoTag.setText(text);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        infoTag.setLayoutParams(params);
        return infoTag;
    }

    public final CheckBox createTagCheckBox(Context context, String text) {
        CheckBox checkBox = new CheckBox(context);

        // The compact style uses the number checkbox drawable as both the button and the
        // background.
        if(compact) {
            checkBox.setButtonDrawable(R.drawable.tag_number_checkbox_inset);
            checkBox.setBackgroundResource(R.drawable.tag_number_checkbox_inset);
        }else {
            checkBox.setButtonDrawable(R.drawable.tag_checkbox_inset);
            checkBox.setBackgroundResource(R.drawable.tag_checkbox_inset);
        }

        checkBox.setId(View.generateViewId());
        // Style 0 is Typeface.NORMAL.
        Typeface nametypeFace = Typeface.create("sans-serif-medium", 0);
        checkBox.setText(text);
        checkBox.setSingleLine(true);
        checkBox.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        if(compact) {
            int width = (int) DensityUtils.dpToPx(context, 42);
            int height = (int) DensityUtils.dpToPx(context, 50);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            checkBox.setLayoutParams(params);
            int hpadding = (int) DensityUtils.dpToPx(context, 0);
            int vpadding = (int) DensityUtils.dpToPx(context, 15);
            checkBox.setPadding(hpadding, vpadding, hpadding, vpadding);
            // Compact text is set in dp and so ignores the font scale. The normal chip's 14sp text
            // follows it.
            checkBox.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        }else {
            ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            checkBox.setLayoutParams(params);
            int hpadding = (int) DensityUtils.dpToPx(context, 16);
            int vpadding = (int) DensityUtils.dpToPx(context, 15);
            checkBox.setPadding(hpadding, vpadding, hpadding, vpadding);
            checkBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }

        checkBox.setGravity(Gravity.CENTER);
        int textColor = ThemeColors.resolveColor(context, R.attr.colorOnSurface);
        checkBox.setTextColor(textColor);
        checkBox.setTypeface(nametypeFace);


        return checkBox;
    }

    /**
     * The size comes from itemSizeDp, so unlike createLabeledIconCheckBox this is an instance
     * method.
     */
    public final MaterialCheckBox createIconCheckBox(Context context, int iconResId) {
        MaterialCheckBox checkBox = new MaterialCheckBox( context, null );

        Drawable iconDrawable = NetUtils.getDrawable(context, iconResId);

        checkBox.setButtonIconDrawable(null);
        checkBox.setButtonDrawable(null);
        checkBox.setBackgroundResource( R.drawable.image_radio );

        int iconSize = (int)DensityUtils.dpToPx(context,24);
        iconDrawable.setBounds(0, 0, iconSize, iconSize);

        // The cleared button drawable is replaced by the icon, so the icon itself is the chip's
        // button.
        checkBox.setButtonDrawable( iconDrawable );
        // For example, itemSizeDp 52 gives (52 - 24) / 2 = 14dp per side, leaving exactly 24dp for
        // the icon.
        int padding = (int)DensityUtils.dpToPx(context,(itemSizeDp-24)/2f);
        checkBox.setPadding( padding, padding, padding, padding );
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                (int)DensityUtils.dpToPx(context,itemSizeDp), (int)DensityUtils.dpToPx(context,itemSizeDp)
        );

        checkBox.setLayoutParams(layoutParams);

        return checkBox;
    }
}
