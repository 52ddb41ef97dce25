package app.ui;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.mitazo.wristwear.pujielib.ui.FontDisplayView;

/** The views of one row of the font lists (layout with btn_favourite, font_name, font_sample, font_styles, frame_selected). */
public final class FontItemBinding {
    public final LinearLayout root;
    public final MaterialButton favouriteButton;
    public final TextView fontName;
    public final FontDisplayView fontSample;
    public final TextView fontStyles;
    public final FrameLayout selectedFrame;

    public FontItemBinding(LinearLayout root, MaterialButton favouriteButton, TextView fontName, FontDisplayView fontSample, TextView fontStyles, FrameLayout selectedFrame) {
        this.root = root;
        this.favouriteButton = favouriteButton;
        this.fontName = fontName;
        this.fontSample = fontSample;
        this.fontStyles = fontStyles;
        this.selectedFrame = selectedFrame;
    }
}
