package widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;

import app.ui.ItemViewHolder;

/**
 * Fills one settings row (icon, title, description, switch) of a list from the values set on it;
 * refresh() shows the title and description.
 */
public class SettingRow {
    /** The row's icon: a drawable, or a dot in a colour (round or square). */
    public static class IconStyle {
        public int resId;
        public int color;
        public boolean hasColor;
        public boolean round;

        public final void setColor(int color) {
            this.color = color;
            this.hasColor = true;
        }
    }

    public final ItemViewHolder binding;
    public String title;
    public String description;

    public SettingRow(ItemViewHolder binding) {
        this.binding = binding;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    /** setDescription under the name the watch-type rows call. */
    public final void setSubtitle(String subtitle) {
        setDescription(subtitle);
    }

    /** refresh under the name the watch-type rows call. */
    public final void applyStyle() {
        refresh();
    }

    public final void refresh() {
        binding.title.setText(title);
        binding.summary.setText(description);
        binding.summary.setVisibility(description == null || description.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public final void setIcon(IconStyle style) {
        if (style.hasColor) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(style.round ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
            dot.setColor(style.color);
            int size = Math.round(24 * binding.icon.getResources().getDisplayMetrics().density);
            dot.setSize(size, size);
            binding.icon.setImageDrawable(dot);
        } else {
            binding.icon.setImageResource(style.resId);
        }
        binding.icon.setVisibility(View.VISIBLE);
    }

    /** Shows the switch with its listener; a tap on the row (or the click listener, if given) acts too. */
    public final void setOnChangeListener(CompoundButton.OnCheckedChangeListener listener, View.OnClickListener clickListener) {
        binding.toggle.setVisibility(View.VISIBLE);
        binding.toggle.setOnCheckedChangeListener(listener);
        binding.root.setOnClickListener(clickListener != null ? clickListener : v -> binding.toggle.toggle());
    }

    /** Makes the whole row a button. */
    public final void setOnClick(View.OnClickListener listener) {
        binding.root.setOnClickListener(listener);
    }

    public final void setChecked(boolean checked) {
        binding.toggle.setChecked(checked);
    }

    /** The drawable a theme attribute (such as selectableItemBackground) names. */
    public static Drawable resolveDrawable(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.resourceId != 0 ? ContextCompat.getDrawable(context, value.resourceId) : null;
    }
}
