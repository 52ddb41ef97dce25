/*
 * Binds one watch-face card in a RecyclerView list of library items. The constructor shapes the
 * previews for the library mode and current screen, then finds the buttons, each optional in the
 * layout, and attaches a listener to each. Every listener receives this holder and an integer
 * code. It also hides buttons that the mode does not allow and themes the color circle. The store
 * and callbacks passed in are kept on the holder, and selectedPart is left for later assignment.
 */
package app.ui2;

import app.listeners.ClickDispatcher;
import app.listeners.ClickDispatcher2;
import app.listeners.ClickHandler;
import app.listeners.ClickHandler2;
import app.listeners.ShareListener;

import app.dialog.MenuClickListener;

import ui.watchlist.WatchListAdapter.PageCallbacks;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.controls.AspectFrameView;
import com.mitazo.wristwear.pujieblack.controls.WatchPreviewView;
import com.mitazo.wristwear.pujieblack.libraries.LibraryFragment;

import app.calendar.ThemeColors;

import app.forecast.DisplayConfig;

import app.preset.PresetManager;

public final class WatchFaceHolder extends RecyclerView.ViewHolder {
    public static final int DEFAULT_FLAGS = 0;

    /// Background artwork
    public final View background;

    /// TextView for the card label
    public final TextView titleText;
    public final TextView subtitleText;
    public final ImageView colorCircle;

    // Preview views and buttons
    public final WatchPreviewView regularPreview;
    public final WatchPreviewView ambientPreview;
    public final View chooseButton;
    public final MaterialButton applyButton;
    public final MaterialButton removeButton;
    /**
     * Kept from the constructor for use by code that holds this holder.
     */
    public final LibraryFragment.LibraryController store;
    public final PageCallbacks callbacks;

    /**
     * Not set by the constructor, so it stays null until a caller assigns the preset shown on this
     * card.
     */
    public PresetManager.StoredPreset selectedPart;

    /**
     * Both previews and every button are looked up by id, and most are null-checked, so one class
     * serves layouts that lack some of them.
     */
    public WatchFaceHolder(View container, DisplayConfig currentScreen, LibraryFragment.LibraryType mode, LibraryFragment.LibraryController store, PageCallbacks callbacks) {
        super(container);
        this.store = store;
        this.callbacks = callbacks;

        // Main watch preview
        regularPreview = container.findViewById(R.id.watch_face_preview_regular);
        ambientPreview = container.findViewById(R.id.watch_face_preview_ambient);
        // The widget branch calls regularPreview without a null check, so any layout used in
        // Widgets mode must contain the regular preview. It is forced to a square of aspect 1
        // instead of the screen shape.
        if (mode == LibraryFragment.LibraryType.Widgets) {
            regularPreview.updateShape(AspectFrameView.BackgroundType.Square, 1, true);
        } else {
            // The other modes copy the current screen's shape and aspect ratio onto each preview
            // that exists, so the card matches the target display.
            if (regularPreview != null)
                regularPreview.setScreenShape(currentScreen.shape, currentScreen.getAspectRatio(), true);
            if (ambientPreview != null)
                ambientPreview.setScreenShape(currentScreen.shape, currentScreen.getAspectRatio(), true);
        }

        // Get all component objects
        background = container.findViewById(R.id.grid_image_background);
        titleText = container.findViewById(R.id.grid_text);
        subtitleText = container.findViewById(R.id.grid_sub_text);
        colorCircle = container.findViewById(R.id.color_circle);
        View shareButton = container.findViewById(R.id.btn_share);
        if (shareButton != null)
        {
            shareButton.setOnClickListener(new ShareListener(this, 14));
        }
        applyButton = container.findViewById(R.id.btn_apply);
        if (applyButton != null) {
            applyButton.setOnClickListener(new ClickHandler2(2, this, container));
        }
        // Tasker modes keep the apply button's listener but hide the button. INVISIBLE keeps its
        // space in the layout, unlike GONE.
        if ((mode == LibraryFragment.LibraryType.Tasker || mode == LibraryFragment.LibraryType.TaskerStock) && applyButton != null) {
            applyButton.setVisibility(View.INVISIBLE);
        }
        View testButton = container.findViewById(R.id.btn_send);
        if (testButton != null) {
            testButton.setOnClickListener(new MenuClickListener(3, this, container));
        }
        removeButton = container.findViewById(R.id.btn_remove);
        if (removeButton != null) {
            removeButton.setOnClickListener(new ClickDispatcher(this, 11));
        }
        chooseButton = container.findViewById(R.id.btn_choose);
        if (chooseButton != null) {
            chooseButton.setOnClickListener(new ClickDispatcher2(this, 17));
        }

        // Adds a click event to the preview view for non-ambient displays
        if (ambientPreview == null && regularPreview != null) {
            regularPreview.setOnClickListener(new ClickHandler(this, 12));
        }

        // Hide remove and share for read-only modes
        if (mode.isReadOnly())
        {
            if (removeButton != null)
                removeButton.setVisibility(View.INVISIBLE);
            if (shareButton != null)
                shareButton.setVisibility(View.INVISIBLE);
        }

        // Set the color circle
        if (colorCircle != null) {
            // The circle is an oval filled with the theme's colorSurface, and its icon is tinted
            // with colorOnSurfaceVariant, so both follow the current theme.
            Context colorContext = colorCircle.getContext();
            int circleColor = ThemeColors.resolveColor(colorContext, R.attr.colorSurface);
            int colorHit = ThemeColors.resolveColor(colorContext, R.attr.colorOnSurfaceVariant);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(circleColor);
            colorCircle.setBackground(drawable);
            colorCircle.setColorFilter(colorHit);
        }
    }
}
