package app.ui;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujielib.ui.CircleOutlineImageView;

/**
 * The person/preview row of a cloud card (designer, notification, trial, item details): the
 * round user image (also the overlay a loaded image fades in), a header line and a content block of
 * text, and a tag button.
 */
public final class PreviewBinding implements ViewBinding {
    /** A block of text lines; a layout leaves out the lines it does not show (null). */
    public static final class TextLines {
        public final View title;
        public final View subtitle;
        public final View primaryView;
        public final View secondaryView;

        public TextLines(View title, View subtitle, View primaryView, View secondaryView) {
            this.title = title;
            this.subtitle = subtitle;
            this.primaryView = primaryView;
            this.secondaryView = secondaryView;
        }
    }

    public final View rootView;
    public final CircleOutlineImageView userImage;
    public final TextLines header;
    public final TextLines content;
    public final View overlay;
    public final View tag;

    public PreviewBinding(View rootView, CircleOutlineImageView userImage, TextLines header, TextLines content, View overlay, View tag) {
        this.rootView = rootView;
        this.userImage = userImage;
        this.header = header;
        this.content = content;
        this.overlay = overlay;
        this.tag = tag;
    }

    public static PreviewBinding bind(View root) {
        TextLines header = new TextLines(root.findViewById(R.id.preview_header_title), root.findViewById(R.id.preview_header_subtitle), null, null);
        TextLines content = new TextLines(root.findViewById(R.id.preview_title), root.findViewById(R.id.preview_subtitle),
                root.findViewById(R.id.preview_primary), root.findViewById(R.id.preview_secondary));
        CircleOutlineImageView userImage = root.findViewById(R.id.preview_user_image);
        return new PreviewBinding(root, userImage, header, content, userImage, root.findViewById(R.id.preview_tag));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
